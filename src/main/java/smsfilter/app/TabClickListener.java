package smsfilter.app;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Turns the pager to the page of the tapped tab.
 */
final class TabClickListener implements View.OnClickListener {
    private final ViewPager pager;
    private final int page;

    TabClickListener(ViewPager pager, int page) {
        this.pager = pager;
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        // page is the pager index: 0 filters, 1 journal, as FilterActivity sets them.
        pager.setCurrentItem(page);
    }
}
