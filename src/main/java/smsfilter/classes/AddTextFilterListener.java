package smsfilter.classes;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

/**
 * Adds the typed text as a text entry and refreshes the list.
 */
final class AddTextFilterListener implements View.OnClickListener {
	
	private FilterEditor p;
	private final EditText input;
	private final Dialog dialog;
	private final FilterCallback callback;

	AddTextFilterListener(FilterEditor p, EditText i, Dialog d, FilterCallback c) {
		this.p = p;
		this.input = i;
		this.dialog = d;
		this.callback = c;
	}
	@Override
	public final void onClick(View view) {
		FilterEditor.addEntry(p, String.valueOf('\u02a7') + input.getText().toString(), true);
    	dialog.dismiss();
    	callback.refresh();
	}
}
