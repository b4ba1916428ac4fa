/*
 * Shared state of the journal view. JournalLoader reads the dialog and adapter, and clears the
 * progress bar once it is hidden.
 */
package smsfilter.filterio;

import android.app.Dialog;
import android.widget.ProgressBar;

import smsfilter.app.FilterActivity;

/**
 * Journal view.
 */
public final class JournalPanel {
    public final FilterActivity activity;
    public JournalAdapter adapter;
    public ProgressBar progressBar;
    public Dialog dialog = null;

    public JournalPanel (FilterActivity act) {
	activity = act;
    }
}
