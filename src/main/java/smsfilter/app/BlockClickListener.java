package smsfilter.app;

import android.view.View;

import smsfilter.classes.FilterRecord;
import smsfilter.filterio.SmsDialog;
import smsfilter.io.SmsUtil;

/**
 * Invokes when user clicked on 'Block SMS'
 */
final class BlockClickListener implements View.OnClickListener {
    private final SmsDialog dialog;
    private final FilterRecord sms;
    private SuspectSmsTask parent;

    BlockClickListener (SuspectSmsTask task, FilterRecord rec, SmsDialog dlg) {
        parent = task;
        sms = rec;
        dialog = dlg;
    }

    /**
     * Block path: unlike Allow and Cancel it never puts the SMS into the inbox; it goes to the
     * journal.
     */
    @Override
    public final void onClick (View v) {
        SmsUtil.saveToJournal (sms, false);
        // Same call as the Allow path but with false: a black list.
        PopupActivity.addToSenderList (parent.activity, sms.label, false);
        dialog.dismiss();
        PopupActivity.close (parent.activity);
    }
}
