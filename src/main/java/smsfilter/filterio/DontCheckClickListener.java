/*
 * Reinstall dialog's "don't check" button: it closes the dialog and stores checkPriority as false
 * in the task's preferences.
 */
package smsfilter.filterio;

import android.content.SharedPreferences;
import android.view.View;

final class DontCheckClickListener implements View.OnClickListener {
    private ConflictingReceiversTask task;
    private final OkCancelDialog dialog;

    DontCheckClickListener (ConflictingReceiversTask t, OkCancelDialog dlg) {
        task = t;
        dialog = dlg;
    }

    @Override
    public final void onClick (View v) {
        dialog.dialog.dismiss();
        SharedPreferences.Editor editor = task.prefs.edit();
        editor.putBoolean ("checkPriority", false);
        // commit writes synchronously, so the flag is saved before this click handler returns.
        editor.commit();
    }
}
