package smsfilter.app;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;

import singulapps.smsfilter.pro.R;

import smsfilter.classes.AddFilterDialog;
import smsfilter.filterio.ListDialog;

/**
 * Opens the list of filter kinds; the chosen one is added as a new group.
 */
final class AddGroupListener implements View.OnClickListener {
    private final FilterActivity activity;

    AddGroupListener(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The kinds come from the filter_kinds array and are handed to the dialog as a fresh list
        // on each tap.
        new ListDialog(activity, new AddFilterDialog(activity.getFilters()),
                new ArrayList(Arrays.asList(activity.getResources().getStringArray(R.array.filter_kinds))));
    }
}
