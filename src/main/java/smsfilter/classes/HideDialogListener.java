/*
 * Click handler that dismisses its dialog and does nothing else to entries or the list.
 */
package smsfilter.classes;

import android.app.Dialog;
import android.view.View;

final class HideDialogListener implements View.OnClickListener {
	
	private final Dialog dialog;

	HideDialogListener(FilterEditor editor, Dialog d) {
		this.dialog = d;
	}
	@Override
	public final void onClick(View view) {
    	dialog.dismiss();
	}
}
