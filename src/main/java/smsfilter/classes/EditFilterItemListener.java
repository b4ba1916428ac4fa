/*
 * Click handler that overwrites one existing editor entry with the dialog's text, then closes the
 * dialog and refreshes the list.
 */
package smsfilter.classes;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

final class EditFilterItemListener implements View.OnClickListener {
	
	private FilterEditor editor;
	private final int index;
	private final EditText input;
	private final Dialog dialog;
	private final FilterCallback callback;

	EditFilterItemListener(FilterEditor editor, int i, EditText t, Dialog d, FilterCallback c) {
		this.editor = editor;
		this.index = i;
		this.input = t;
		this.dialog = d;
		this.callback = c;
	}
	@Override
	public final void onClick(View view) {
		// This uses the same prefix character as picked phone numbers and writes straight into
		// entries, bypassing addEntry. The index must still be in range.
		editor.entries.set(index, String.valueOf('\u01be') + input.getText().toString());
    	dialog.dismiss();
    	callback.refresh();
	}
}
