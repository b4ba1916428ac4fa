/*
 * Handles a click by dismissing the given dialog and then asking its FilterEditor to list inbox
 * senders. The activity and callback it was built with are passed on, so the picked sender reaches
 * the same callback.
 */
package smsfilter.classes;

import android.app.Dialog;
import android.view.View;

import smsfilter.app.FilterActivity;

/**
 * Closes the chooser, then lists the inbox to pick a sender from.
 */
final class InboxSenderListener implements View.OnClickListener {

	private FilterEditor editor;
	private final Dialog dialog;
	private final FilterActivity activity;
	private final FilterCallback callback;

	InboxSenderListener(FilterEditor editor, Dialog d, FilterActivity a, FilterCallback c) {
		this.editor = editor;
		this.dialog = d;
		this.activity = a;
		this.callback = c;
	}
	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		editor.showInboxSenders(activity, callback);
	}
}
