/*
 * Handles the preferences menu item: it closes the popup menu first, then asks the owning activity
 * to open the preferences.
 */
package smsfilter.filterio;

import android.view.View;

/**
 * Preferences menu item click listener.
 */
final class PreferencesClickListener implements View.OnClickListener {
    private OptionsMenu menu;

    PreferencesClickListener (OptionsMenu subj) {
        menu = subj;
    }

    @Override
    public final void onClick (View v) {
        menu.popup.dismiss();
        menu.activity.openPreferences();
    }
}
