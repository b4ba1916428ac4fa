package smsfilter.app;

import android.content.DialogInterface;

import smsfilter.classes.FilterRecord;
import smsfilter.filterio.SmsDialog;

/**
 * Invokes when user cancels the dialog.
 */
final class CancelListener implements DialogInterface.OnCancelListener {
    private final SmsDialog dialog;
    private final FilterRecord sms;
    private SuspectSmsTask parent;

    CancelListener (SuspectSmsTask task, FilterRecord record, SmsDialog dlg) {
        parent = task;
        sms = record;
        dialog = dlg;
    }

    /**
     * Cancel (back key) puts the SMS into the inbox as Allow does but skips the addToSenderList
     * call that Allow and Block both make.
     */
    @Override
    public final void onCancel (DialogInterface dlg) {
        PopupActivity.putIntoInbox (parent.activity, sms.label, sms.value, sms.timestamp);
        dialog.dismiss();
        PopupActivity.close (parent.activity);
    }
}
