package smsfilter.app;

import android.view.View;

import smsfilter.classes.FilterRecord;
import smsfilter.filterio.SmsDialog;

/**
 * Invokes when user clicked on 'Allow SMS'
 */
final class AllowClickListener implements View.OnClickListener {
    private SuspectSmsTask parent;
    private final SmsDialog dialog;
    private final FilterRecord sms;

    AllowClickListener (SuspectSmsTask task, FilterRecord record, SmsDialog dlg) {
        parent = task;
        sms = record;
        dialog = dlg;
    }

    /**
     * Allow path: puts the SMS into the inbox as the cancel path does, then adds its sender to a
     * white list where Block adds it to a black list, then the dialog closes.
     */
    @Override
    public final void onClick (View v) {
        PopupActivity.putIntoInbox (parent.activity, sms.label, sms.value, sms.timestamp);
        PopupActivity.addToSenderList (parent.activity, sms.label, true);
        dialog.dismiss();
        // Runs after the dialog is dismissed, once per click.
        PopupActivity.close (parent.activity);
    }
}
