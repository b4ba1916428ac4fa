/*
 * Controls the import panel. The first show locates the panel, retrying through PanelRetryRunnable
 * until the activity's view contains it, then starts a single scan of the export folder. Later
 * calls only make the panel visible. The adapter is created once and shared with the scan task and
 * the dialog listeners.
 */
package smsfilter.filterio;

import android.os.Handler;
import android.view.View;

import singulapps.smsfilter.pro.R;

import smsfilter.app.FilterActivity;

public final class ImportController {
    
    final FilterActivity activity;
    /**
     * Set when a scan starts, not when it ends, so repeated show calls never start a second scan.
     */
    private boolean loaded = false;
    View importPanel;
    ImportItemAdapter adapter;

    public ImportController(final FilterActivity activity) {
        this.activity = activity;
        this.adapter = new ImportItemAdapter(this, this.activity, R.layout.import_item);
    }
    
    public final void show() {
        if(loaded) {
            if(importPanel != null) {
                importPanel.setVisibility(View.VISIBLE);
            }
        } else {
            if(importPanel == null) {
                final Handler  handler = new Handler();
                new PanelRetryRunnable(this, handler).run();
            } else {
                scanForFilters();
            }
        }
    }
    
    public final void hide() {
        if(importPanel != null) {
            importPanel.setVisibility(View.INVISIBLE); 
        }
    }
    
    final void scanForFilters() {
        loaded = true;
        
        final String filterDirectory = ExportController.getExportDirectory();
        
        new FilterScanTask(this).execute(new String[] { filterDirectory });
    }

}
