/*
 * Runs on a thread that owns the activity's views and shows the allow-or-block question for one
 * suspect SMS, then logs. Each listener gets this task, the record and the dialog, and reads the
 * activity back from this task's field.
 */
package smsfilter.app;

import singulapps.smsfilter.pro.R;

import smsfilter.classes.FilterRecord;
import smsfilter.filterio.SmsDialog;
import smsfilter.io.WriterUtil;

/**
 * Task that launches a question dialog whether the SMS were to be blocked or not.
 */
final class SuspectSmsTask implements Runnable {
    private final SmsDialog dialog;
    private final String label;
    private final FilterRecord sms;
    PopupActivity activity;

    SuspectSmsTask (PopupActivity act, SmsDialog dlg, String lbl, FilterRecord txt) {
        activity = act;
        dialog = dlg;
        label = lbl;
        sms = txt;
    }

    @Override
    public final void run (){
        // Allow goes on the OK button and Block on the cancel-labelled one; the cancel listener
        // fires when the back key cancels the dialog.
        dialog.show(label, sms.value, sms.timestamp,
                new AllowClickListener(this, sms, dialog),
                new BlockClickListener(this, sms, dialog),
                new CancelListener(this, sms, dialog),
                R.string.btn_allow_sms, R.string.btn_block_sms,
                R.string.txt_received_suspect_sms);

        WriterUtil.logInfo();
    }
}
