/*
 * On click, opens a content picker for one phone-number item through the activity's result
 * mechanism. A PickedTextHandler built with the editor and the EditText receives the picked
 * result.
 */
package smsfilter.classes;

import android.content.Intent;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.EditText;

import smsfilter.app.FilterActivity;

/**
 * Asks for one phone number; PickedTextHandler puts it into the edited text.
 */
final class PickNumberTextListener implements View.OnClickListener {

	private FilterEditor editor;
	private final FilterActivity activity;
	private final EditText input;

	PickNumberTextListener(FilterEditor editor, FilterActivity a, EditText i) {
		this.editor = editor;
		this.activity = a;
		this.input = i;
	}
	@Override
	public final void onClick(View view) {
		final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		// The phone-item MIME type limits the pick to a single number row instead of a whole
		// contact.
		intent.setType(Phone.CONTENT_ITEM_TYPE);
		activity.startForResult(intent, new PickedTextHandler(editor, input));
	}
}
