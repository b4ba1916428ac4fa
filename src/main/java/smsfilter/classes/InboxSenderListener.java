package smsfilter.classes;

import android.app.Dialog;
import android.view.View;

import smsfilter.app.FilterActivity;

/**
 * Closes the chooser, then lists the inbox to pick a sender from.
 */
final class InboxSenderListener implements View.OnClickListener {

	private FilterEditor p;
	private final Dialog dialog;
	private final FilterActivity activity;
	private final FilterCallback callback;

	InboxSenderListener(FilterEditor p, Dialog d, FilterActivity a, FilterCallback c) {
		this.p = p;
		this.dialog = d;
		this.activity = a;
		this.callback = c;
	}
	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		p.showInboxSenders(activity, callback);
	}
}
