/*
 * Finds other apps whose incoming-SMS receivers rank ahead of this app and, if there are any,
 * shows a dialog that lists them. doInBackground builds the list away from the main thread.
 * onPostExecute posts a runnable built from that list to the activity's content view.
 * showReinstallDialog builds the dialog itself. The dialog's cancel button gets a listener that
 * writes to the same preferences object, which this task holds for that purpose.
 */
package smsfilter.filterio;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import java.util.List;

import singulapps.smsfilter.pro.R;

import smsfilter.app.FilterActivity;
import smsfilter.app.MyApplication;
import smsfilter.io.WriterUtil;

public final class ConflictingReceiversTask extends AsyncTask {
    final SharedPreferences prefs;
    final FilterActivity activity;

    public ConflictingReceiversTask (FilterActivity act, SharedPreferences prf) {
        prefs = prf;
        activity = act;
    }

    private String findConflictingReceivers () {
        String result = null;
        try {
            PackageManager pm = activity.getPackageManager();
            Intent i = new Intent ("android.provider.Telephony.SMS_RECEIVED");
            // The platform returns the matching receivers ordered from highest to lowest priority,
            // so entries before this app's own entry are the ones that receive the broadcast
            // first.
            final List<ResolveInfo> intentReceivers = pm.queryBroadcastReceivers (i, PackageManager.GET_RESOLVED_FILTER | PackageManager.GET_INTENT_FILTERS);
            final String myPackageName = MyApplication.getOwnPackage();
            final StringBuilder sb = new StringBuilder();
            int pos = 0;
            for (ResolveInfo info : intentReceivers) {
                final String packageName = info.activityInfo.packageName;
                // The loop stops at this app's first entry, so receivers after it are never
                // listed. If this app is absent, every receiver is listed.
                if (packageName.equals (myPackageName)) {
                    break;
                }
                // pos counts the foreign receivers seen before this app. Example: for the order A,
                // B, self, C, pos ends at 2 and the text holds lines for A and B only.
                pos++;
                CharSequence label = pm.getApplicationLabel (info.activityInfo.applicationInfo);
                sb.append (" \u25CF ");
                // An app with a null or empty label is shown by its package name instead.
                if ((label != null) && (label.length() > 0)) {
                    sb.append (label);
                } else {
                    sb.append (packageName);
                }
                sb.append ("\n");
            }

            // If this app comes first, pos stays 0 and the method returns null, so no dialog
            // follows.
            if ((pos != 0) && (sb.length() != 0)) {
                result = sb.toString();
            }
        } catch (Exception e) {
            WriterUtil.logException();
        }

        return result;
    }

    static void showReinstallDialog (ConflictingReceiversTask task, String receivers) {
        try {
            OkCancelDialog dlg = new OkCancelDialog (task.activity);
            dlg.titleView().setText (R.string.dlg_reinstall_title);
            TextView question = dlg.questionView();
            // The format string receives two arguments: the bulleted receiver list and the app's
            // title string.
            question.setText (String.format (task.activity.getString (R.string.dlg_reinstall_txt), receivers,
                    task.activity.getString (R.string.title_text)));
            // The receiver list can be longer than the dialog, so the question view scrolls, with
            // extra line spacing between the entries.
            question.setMovementMethod (new ScrollingMovementMethod());
            question.setLineSpacing (0.0F, 1.25F);
            // This replaces the plain dismiss listener that OkCancelDialog put on the cancel
            // button with one that also turns the check off.
            dlg.cancelButton().setText (R.string.dlg_reinstall_dont_check);
            dlg.cancelButton().setOnClickListener (new DontCheckClickListener (task, dlg));
            dlg.dialog.show();
        } catch (Exception e) {
            WriterUtil.logException();
        }
    }

    @Override
    protected final Object doInBackground (Object... args) {
        return findConflictingReceivers();
    }

    @Override
    protected final void onPostExecute (Object obReceivers) {
        final String conflictingReceivers = (String)obReceivers;

        // A null or empty result means no receiver ranks ahead of this app, so nothing is shown.
        if ((conflictingReceivers != null) && (! conflictingReceivers.isEmpty())) {
            activity.getContentView().post (new ReinstallRunnable (this, conflictingReceivers));
        }
    }
}
