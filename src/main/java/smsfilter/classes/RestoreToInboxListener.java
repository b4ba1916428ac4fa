package smsfilter.classes;

import android.support.v4.app.ActivityCompatHoneycomb;
import android.view.View;

import smsfilter.filterio.SmsDialog;

/**
 * Passes the entry's number, body and time on, then drops the entry from the list and passes its
 * file on.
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
        ActivityCompatHoneycomb.a(entry.phoneNumber, entry.body, entry.time);
        controller.adapter.removeItem(position);
        ActivityCompatHoneycomb.a(entry.filePath);
    }
}
