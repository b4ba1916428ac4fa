package smsfilter.classes;

import android.view.View;

import smsfilter.filterio.SmsDialog;
import smsfilter.io.SmsUtil;

/**
 * Puts the entry's number, body and time back into the inbox, then drops the entry from the list
 * and deletes its file.
 */
final class RestoreToInboxListener implements View.OnClickListener
{
    private JournalController controller;
    private final SmsDialog dialog;
    private final JournalEntry entry;
    private final int position;
    
    RestoreToInboxListener(JournalController controller, SmsDialog popup, JournalEntry entry,
            int position)
    {
        this.controller = controller;
    	this.dialog = popup;
        this.entry = entry;
        this.position = position;
    }
    
    @Override
    public final void onClick(View view)
    {
        dialog.dismiss();
        SmsUtil.putIntoInbox(entry.phoneNumber, entry.body, entry.time);
        controller.adapter.removeItem(position);
        SmsUtil.deleteFile(entry.filePath);
    }
}
