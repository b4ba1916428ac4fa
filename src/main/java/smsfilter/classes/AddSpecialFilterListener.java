/*
 * Click handler that closes its dialog, appends a fixed one-character entry to the editor, and
 * then refreshes the list through the callback.
 */
package smsfilter.classes;

import android.app.Dialog;
import android.view.View;

final class AddSpecialFilterListener implements View.OnClickListener {

	private FilterEditor editor;
	private final Dialog dialog;
	private final FilterCallback callback;

	AddSpecialFilterListener(FilterEditor editor, Dialog d, FilterCallback c) {
		this.editor = editor;
		this.dialog = d;
		this.callback = c;
	}
	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		// Nothing follows the prefix character here, unlike the text and phone-number entries.
		FilterEditor.addEntry(editor, "\u01c2", true);
    	callback.refresh();
	}
}
