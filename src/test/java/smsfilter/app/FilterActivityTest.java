package smsfilter.app;

import static org.junit.Assert.*;

import android.support.v4.view.ViewPager;
import android.widget.ExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import singulapps.smsfilter.pro.R;

@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest {
    @Test
    public void mainScreenShowsFilterAndJournalPages() {
        FilterActivity activity = Robolectric.buildActivity(FilterActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertNotNull(activity.findViewById(R.id.filterList));
        assertNotNull(activity.findViewById(R.id.btnMenu));
    }
}
