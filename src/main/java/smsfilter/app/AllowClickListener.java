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
     * Allow path: the same call the cancel path makes, then a second call with true where Block
     * passes false, then the dialog closes.
     */
    @Override
    public final void onClick (View arg2) {
        PopupActivity.access$100 (parent.activity, sms.label, sms.value, sms.timestamp);
        PopupActivity.access$200 (parent.activity, sms.label, true);
        dialog.dismiss();
        // Runs after the dialog is dismissed, once per click.
        PopupActivity.access$000 (parent.activity);
    }
}
