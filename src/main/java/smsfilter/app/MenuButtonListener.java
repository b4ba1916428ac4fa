/*
 * Each tap builds a new OptionsMenu for the activity, anchored to the tapped view; nothing is kept
 * between taps.
 */
package smsfilter.app;

import android.view.View;

import smsfilter.filterio.OptionsMenu;

/**
 * Opens the options menu under the menu button.
 */
final class MenuButtonListener implements View.OnClickListener {
    private final FilterActivity activity;

    MenuButtonListener(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        new OptionsMenu(activity, view);
    }
}
