/*
 * Click handler that turns the dialog's text field into a new editor entry, closes the dialog, and
 * then refreshes the list.
 */
package smsfilter.classes;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

final class AddTextFilterListener implements View.OnClickListener {
	
	private FilterEditor editor;
	private final EditText input;
	private final Dialog dialog;
	private final FilterCallback callback;

	AddTextFilterListener(FilterEditor editor, EditText i, Dialog d, FilterCallback c) {
		this.editor = editor;
		this.input = i;
		this.dialog = d;
		this.callback = c;
	}
	@Override
	public final void onClick(View view) {
		// The text is read before the dialog is dismissed, and an empty field still yields an
		// entry made of the prefix character alone.
		FilterEditor.addEntry(editor, String.valueOf('\u02a7') + input.getText().toString(), true);
    	dialog.dismiss();
    	callback.refresh();
	}
}
