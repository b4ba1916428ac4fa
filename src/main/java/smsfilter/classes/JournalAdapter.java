/*
 * Binds one journal entry to a list row, showing the contact name when there is one and otherwise
 * the phone number, with the formatted time and the message body.
 */
package smsfilter.classes;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import singulapps.smsfilter.pro.R;

import smsfilter.io.SmsUtil;

final class JournalAdapter extends ItemListAdapter
{
    public JournalAdapter(JournalController controller, Context ctx, int layoutId)
    {
        super(ctx, R.layout.journal_item);
    }
    
    @Override
    protected final void bindView(Object item, View view, int position)
    {
        JournalEntry entry = (JournalEntry) item;
        TextView sender = (TextView) view.findViewById(R.id.phoneNumber);
        TextView sent = (TextView) view.findViewById(R.id.smsTime);
        TextView content = (TextView) view.findViewById(R.id.smsText);
        // contactName is filled by LoadJournalTask; null falls back to the number.
        if (entry.contactName != null){
            sender.setText(entry.contactName);
        } else {
            sender.setText(entry.phoneNumber);
        }
        sent.setText(SmsUtil.formatTime(entry.time));
        content.setText(entry.body);
    }
}
