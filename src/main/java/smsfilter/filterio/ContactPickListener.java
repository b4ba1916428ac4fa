/*
 * When a journal row is tapped, this closes the journal dialog and passes the tapped entry to the
 * importer, which saves its sender.
 */
package smsfilter.filterio;

import android.view.View;
import android.widget.AdapterView;

/**
 * Processes sender choose action.
 */
public final class ContactPickListener implements AdapterView.OnItemClickListener {
    private final ContactImporter chooser;
    private JournalPanel holder;

    public ContactPickListener (JournalPanel holder, ContactImporter chooser) {
	this.holder = holder;
	this.chooser = chooser;
    }

    @Override
    public final void onItemClick (AdapterView av, View v, int position,
				   long id) {
	holder.dialog.dismiss ();
	// The row position indexes the panel adapter's item list directly, so that list must stay in
	// the order the rows are shown.
	InboxEntry entry = (InboxEntry) holder.adapter.getItems().get (position);
	chooser.saveSender (entry);
    }
}
