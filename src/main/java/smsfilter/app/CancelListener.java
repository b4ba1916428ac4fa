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
     * Cancel (back key) makes the same first call as Allow but skips the access$200 call that
     * Allow and Block both make.
     */
    @Override
    public final void onCancel (DialogInterface arg0) {
        PopupActivity.access$100 (parent.activity, sms.label, sms.value, sms.timestamp);
        dialog.dismiss();
        PopupActivity.access$000 (parent.activity);
    }
}
