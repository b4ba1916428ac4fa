/*
 * Handles the info menu item: it closes the popup menu, then shows an OK dialog with the info
 * title and text.
 */
package smsfilter.filterio;

import android.text.method.ScrollingMovementMethod;
import android.view.View;

import singulapps.smsfilter.pro.R;

/**
 * Info menu item click listener.
 * Opens a scrollable info dialog.
 */
final class InfoClickListener implements View.OnClickListener {
    private OptionsMenu menu;

    InfoClickListener (OptionsMenu subj) {
        menu = subj;
    }

    @Override
    public final void onClick (View v) {
        menu.popup.dismiss();

        OkDialog dlg = new OkDialog (menu.activity);
    	dlg.getTitleView().setText (R.string.info_title);
        dlg.getQuestionView().setText (R.string.info_text);
        // The info text can exceed the dialog's height, so its view scrolls.
        dlg.getQuestionView().setMovementMethod (new ScrollingMovementMethod());
        dlg.dialog.show ();
    }
}
