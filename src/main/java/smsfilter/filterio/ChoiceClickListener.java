/*
 * Passes a tapped row's position to the owning dialog's options callback, then dismisses that
 * dialog and clears the owner's reference to it.
 */
package smsfilter.filterio;

import android.view.View;

/**
 * Processes click events in list dialog.
 */
final class ChoiceClickListener implements View.OnClickListener {
    private ChoiceAdapter adapter;
    private final int position;

    ChoiceClickListener (ChoiceAdapter ca, int position) {
	adapter = ca;
	this.position = position;
    }

    @Override
    public final void onClick (View v) {
	adapter.owner.options.onItemSelected (position);
	adapter.owner.dialog.dismiss();
	adapter.owner.dialog = null;
    }
}
