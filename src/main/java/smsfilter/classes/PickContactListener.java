/*
 * Click handler that closes its dialog and launches the system contact picker. A
 * ContactResultHandler bound to the same editor and callback receives the picked contact.
 */
package smsfilter.classes;

import android.app.Dialog;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import smsfilter.app.FilterActivity;

final class PickContactListener implements View.OnClickListener {

	private FilterEditor editor;
	private final Dialog dialog;
	private final FilterActivity activity;
	private final FilterCallback callback;

	PickContactListener(FilterEditor editor, Dialog d, FilterActivity a, FilterCallback c) {
		this.editor = editor;
		this.dialog = d;
		this.activity = a;
		this.callback = c;
	}
	@Override
	public final void onClick(View view) {
		dialog.dismiss(); 
    	// ACTION_PICK on the contacts table yields a contact URI, which ContactResultHandler hands
    	// to loadContact.
    	final Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		activity.startForResult(intent, new ContactResultHandler(editor, callback));
	}
}
