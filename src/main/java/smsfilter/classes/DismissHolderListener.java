/*
 * Click handler that dismisses whatever dialog the OkDialog holder references at the moment of the
 * click.
 */
package smsfilter.classes;

import android.view.View;

import smsfilter.filterio.OkDialog;

final class DismissHolderListener implements View.OnClickListener {
	
	private final OkDialog holder;

	DismissHolderListener(FilterEditor editor, OkDialog h) {
		this.holder = h;
	}
	@Override
	public final void onClick(View view) {
    	holder.dialog.dismiss();
	}
}
