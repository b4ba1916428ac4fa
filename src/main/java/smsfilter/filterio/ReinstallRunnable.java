package smsfilter.filterio;

/**
 * Shows the reinstall warning once the main view is ready.
 */
final class ReinstallRunnable implements Runnable {
    private final ConflictingReceiversTask task;
    private final String receivers;

    /**
     * Keeps the task and receiver text until run, so the dialog can be posted for later.
     */
    ReinstallRunnable (ConflictingReceiversTask t, String r) {
        task = t;
        receivers = r;
    }

    @Override
    public final void run () {
        ConflictingReceiversTask.showReinstallDialog (task, receivers);
    }
}
