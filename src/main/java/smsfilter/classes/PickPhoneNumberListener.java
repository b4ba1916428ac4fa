/*
 * Click handler that closes its dialog and asks for a single phone-number item through
 * ACTION_GET_CONTENT, with a PhoneNumberResultHandler receiving the result.
 */
package smsfilter.classes;

import android.app.Dialog;
import android.content.Intent;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;

import smsfilter.app.FilterActivity;

final class PickPhoneNumberListener implements View.OnClickListener {

	private FilterEditor editor;
	private final Dialog dialog;
	private final FilterActivity activity;
	private final FilterCallback callback;

	PickPhoneNumberListener(FilterEditor editor, Dialog d, FilterActivity a, FilterCallback c) {
		this.editor = editor;
		this.dialog = d;
		this.activity = a;
		this.callback = c;
	}
	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);  
        // Setting the phone item MIME type limits the request to phone-number rows rather than
        // whole contacts.
        intent.setType(Phone.CONTENT_ITEM_TYPE);
		activity.startForResult(intent, new PhoneNumberResultHandler(editor, callback));
	}
}
