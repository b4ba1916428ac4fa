package smsfilter.classes;

import android.app.Dialog;
import android.view.View;

final class AddSpecialFilterListener implements View.OnClickListener {

	private FilterEditor p;
	private final Dialog dialog;
	private final FilterCallback callback;

	AddSpecialFilterListener(FilterEditor p, Dialog d, FilterCallback c) {
		this.p = p;
		this.dialog = d;
		this.callback = c;
	}
	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		// The chooser is dismissed before the entry is added and the list refreshed.
		FilterEditor.addEntry(p, "\u01c2", true);
    	callback.refresh();
	}
}
