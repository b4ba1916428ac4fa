/*
 * Bound by JournalController.showEntryOptions to the delete button of an entry's dialog, with the
 * list position captured when that dialog was built.
 */
package smsfilter.classes;

import android.view.View;

import smsfilter.filterio.SmsDialog;
import smsfilter.io.SmsUtil;

/**
 * Removes the entry from the list and then deletes its file, after closing the dialog.
 */
final class DeleteEntryListener implements View.OnClickListener
{
    private JournalController controller;
    private final SmsDialog dialog;
    private final int position;
    private final JournalEntry entry;
    
    DeleteEntryListener(JournalController controller, SmsDialog popup, int position, JournalEntry entry)
    {
        this.controller = controller;
    	this.dialog = popup;
        this.position = position;
        this.entry = entry;
    }
    
    @Override
    public final void onClick(View view)
    {
        dialog.dismiss();
        // The stored position is removed, not the entry object, so this relies on the list being
        // unchanged since the dialog opened.
        controller.adapter.removeItem(position);
        SmsUtil.deleteFile(entry.filePath);
    }
}
