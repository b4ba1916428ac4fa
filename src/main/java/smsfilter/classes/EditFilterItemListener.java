package smsfilter.classes;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

final class EditFilterItemListener implements View.OnClickListener {
	
	private FilterEditor p;
	private final int index;
	private final EditText input;
	private final Dialog dialog;
	private final FilterCallback callback;

	EditFilterItemListener(FilterEditor p, int i, EditText t, Dialog d, FilterCallback c) {
		this.p = p;
		this.index = i;
		this.input = t;
		this.dialog = d;
		this.callback = c;
	}
	@Override
	public final void onClick(View view) {
    	final ArrayList filters = p.entries;
		// Overwrites in place without a duplicate check, unlike addEntry.
		filters.set(index, String.valueOf('\u01be') + input.getText().toString());
    	dialog.dismiss();
    	callback.refresh();
	}
}
