/*
 * Handles the rename choice by exporting under the first free numbered name in the export folder.
 */
package smsfilter.filterio;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import java.io.File;

import singulapps.smsfilter.pro.R;

import smsfilter.classes.FilterCallback;

final class RenameListener implements OnClickListener {
    
    private ExportController controller;
    private final OkCancelDialog dialog;
    private final FilterCallback filters;
    private final String fileName;

    RenameListener(ExportController exportController, OkCancelDialog okDialog, 
            FilterCallback filters, String fileName) {
        this.controller = exportController;
        this.dialog = okDialog;
        this.filters = filters;
        this.fileName = fileName;
    }

    public final void onClick(View v) {
        dialog.dialog.dismiss();
        final StringBuilder filePath = new StringBuilder(512);
        filePath.append(ExportController.getExportDirectory());
        // Kept so the path can be cut back to the directory before the next number is tried.
        final int length = filePath.length();
        boolean success = false;
        // Tries numbers 1 to 99. With directory D and name list, the first try is D/list
        // (1).smsfilters; if that exists, D/list (2).smsfilters is next. If all 99 exist, nothing
        // is written and the failure toast shows.
        for (int i = 1; i < 100; i++) {
            filePath.append("/");
            filePath.append(fileName);
            filePath.append(" (");
            filePath.append(i);
            filePath.append(").");
            filePath.append("smsfilters");
            final File exportFile = new File(filePath.toString());
            if (exportFile.isFile() && exportFile.exists()) {
                filePath.setLength(length);
                continue;
            }
            // Only one write is attempted; a failed write does not move on to the next number.
            success = controller.exportTo(filters, filePath.toString());
            break;
        }
        if (!success) {
            Toast.makeText(controller.activity,
                    R.string.filters_not_exported, Toast.LENGTH_LONG).show();
        }
    }
    
}
