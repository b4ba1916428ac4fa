package smsfilter.app;

/**
 * Reloads the journal page after a new entry was written.
 */
final class JournalReloadRunnable implements Runnable {
    private final FilterActivity activity;

    JournalReloadRunnable(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Runs on the UI thread, where onJournalChanged posts it.
        activity.reloadJournal();
    }
}
