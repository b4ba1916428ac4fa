package smsfilter.app;

import android.content.BroadcastReceiver;
import android.os.Bundle;

import smsfilter.io.WriterUtil;

/**
 * Waits, then aborts or lets through the SMS broadcast depending on the filter decision.
 */
final class AbortBroadcastThread extends Thread {
    private final Bundle bundle;
    private final BroadcastReceiver.PendingResult pendingResult;

    AbortBroadcastThread (SmsReceiver rcv, Bundle bndl, BroadcastReceiver.PendingResult pr) {
        super();
        bundle = bndl;
        pendingResult = pr;
    }

    /**
     * Holds the pending broadcast for a fixed delay so a decision can be recorded before the SMS
     * is let through or stopped.
     */
    @Override
    public final void run () {
        // wait before deciding on the broadcast
        try {
            // 8000 ms; an interrupt only cuts the wait short, the decision below still runs.
            Thread.sleep (8000);
        } catch (InterruptedException e) {
            WriterUtil.logException();
        }

        if (SmsReceiver.isSmsAllowed (bundle)) { // allow SMS delivery
            pendingResult.clearAbortBroadcast();
        } else { // prevent SMS broadcast
            pendingResult.abortBroadcast();
        }

        // Must follow the abort choice so the result is delivered; skipping it leaves the
        // broadcast pending.
        pendingResult.finish();
    }
}
