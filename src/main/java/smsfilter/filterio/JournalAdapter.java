/*
 * Binds one inbox entry to a journal row, showing the sender, the formatted time and the message
 * body.
 */
package smsfilter.filterio;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import singulapps.smsfilter.pro.R;

import smsfilter.classes.ItemListAdapter;
import smsfilter.io.SmsUtil;

/**
 * Journal view adapter.
 */
public final class JournalAdapter extends ItemListAdapter {
    public JournalAdapter (JournalPanel holder, Context context, int textViewResourceId) {
	// Every row uses the journal_item layout whatever textViewResourceId is passed.
	super (context, R.layout.journal_item);
    }

    @Override
    protected final void bindView (Object obj, View row, int index) {
	InboxEntry entry = (InboxEntry) obj;
	TextView phone = (TextView) row.findViewById (R.id.phoneNumber);
	TextView time = (TextView) row.findViewById (R.id.smsTime);
	TextView text = (TextView) row.findViewById (R.id.smsText);

	// The contact name is shown when JournalLoader matched the number to a contact; otherwise the
	// raw phone number is shown.
	if (entry.contactName != null) {
	    phone.setText (entry.contactName);
	} else {
	    phone.setText (entry.phoneNumber);
	}
        // entry.time holds the inbox date column parsed as a long.
        time.setText (SmsUtil.formatTime (entry.time));
	text.setText (entry.body);
    }
}
