/*
 * Handles the clear journal menu item: it closes the popup menu first, then asks the owning
 * activity to clear its logs.
 */
package smsfilter.filterio;

import android.view.View;

/**
 * Invokes when 'clear journal' is chosen.
 */
final class ClearLogsClickListener implements View.OnClickListener {
    private OptionsMenu menu;

    ClearLogsClickListener (OptionsMenu subj) {
        menu = subj;
    }

    @Override
    public final void onClick (View v) {
        menu.popup.dismiss ();
        menu.activity.clearLogs();
    }
}
