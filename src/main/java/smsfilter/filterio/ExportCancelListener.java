/*
 * Reopens the export dialog when the replace-or-rename prompt is cancelled. It passes back the
 * name already chosen, so the user can edit it instead of losing the export.
 */
package smsfilter.filterio;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

final class ExportCancelListener implements OnCancelListener {
    
    private ExportController controller;
    private final String fileName;

    ExportCancelListener(ExportController exportController, String fileName) {
        this.controller = exportController;
        this.fileName = fileName;
    }

    public final void onCancel(DialogInterface dialog) {
        controller.showExportDialog(fileName);
    }
    
}
