/*
 * Handles the test SMS menu item: it closes the popup menu first, then asks the owning activity to
 * send a test SMS.
 */
package smsfilter.filterio;

import android.view.View;

/**
 * Test SMS menu item click listener.
 */
final class TestSmsClickListener implements View.OnClickListener {
    private OptionsMenu menu;

    TestSmsClickListener (OptionsMenu subj) {
        menu = subj;
    }

    @Override
    public final void onClick (View v) {
        menu.popup.dismiss();
        menu.activity.sendTestSms ();
    }
}
