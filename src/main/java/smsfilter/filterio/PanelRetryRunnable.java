/*
 * Polls for the import panel every two seconds on the handler's thread. Once found, it stores the
 * panel in the controller and starts the scan; there is no retry limit.
 */
package smsfilter.filterio;

import android.os.Handler;

import singulapps.smsfilter.pro.R;

final class PanelRetryRunnable implements Runnable {
    
    private ImportController controller;
    private final Handler handler;

    PanelRetryRunnable(ImportController importController, Handler handler) {
        this.controller = importController;
        this.handler = handler;
    }

    public final void run() {
        controller.importPanel = controller.activity.getContentView().findViewById(R.id.importQuestion);
            
        if(controller.importPanel != null) {
            controller.scanForFilters();
        } else {
            handler.postDelayed(this, 2000L);
        }
    }
    
}
