/*
 * Handles the replace choice by writing the filters over the existing file of that name in the
 * export folder.
 */
package smsfilter.filterio;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import singulapps.smsfilter.pro.R;

import smsfilter.classes.FilterCallback;

final class ReplaceListener implements OnClickListener {
    
    private ExportController controller;
    private final OkCancelDialog dialog;
    private final String fileName;
    private final FilterCallback filters;

    ReplaceListener(ExportController exportController, OkCancelDialog okDialog,
            String fileName, FilterCallback filters) {
        this.controller = exportController;
        this.dialog = okDialog;
        this.fileName = fileName;
        this.filters = filters;
    }

    public final void onClick(View v) {

        dialog.dialog.dismiss();
        
        final StringBuilder filePath = new StringBuilder(512);
        filePath.append(ExportController.getExportDirectory());
        filePath.append("/");
        filePath.append(fileName);
        filePath.append(".smsfilters");
        // exportTo shows the success toast itself, so only failure needs a message here. The path
        // is built as in SaveToSdListener, so it names the file that raised the prompt.
        if (!controller.exportTo(filters, filePath.toString())) {

            Toast.makeText(controller.activity, R.string.filters_not_exported,
                    Toast.LENGTH_LONG).show();
        }
    }
    
}
