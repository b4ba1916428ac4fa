/*
 * Exports the filters to the export folder under the name typed in the export dialog. It checks
 * that storage is writable, creates the folder if needed, and writes directly when the file is
 * new. When the file exists it shows a prompt instead: replace runs ReplaceListener, rename runs
 * RenameListener, and cancel reopens the export dialog. The failure toast here covers write errors
 * and exceptions, but not the prompt path.
 */
package smsfilter.filterio;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

import singulapps.smsfilter.pro.R;

import smsfilter.classes.FilterCallback;
import smsfilter.io.SmsUtil;
import smsfilter.io.WriterUtil;

final class SaveToSdListener implements OnClickListener {
    
    private ExportController controller;
    private final EditText filenameField;

    SaveToSdListener(ExportController exportController, EditText filenameField) {
        this.controller = exportController;
        this.filenameField = filenameField;
    }

    public final void onClick(View v) {
        
        controller.exportDialog.dismiss();
        final String path;
        // Slashes become underscores, so "a/b" is saved as a_b.smsfilters in the export folder
        // rather than in a subfolder.
        final String fileName = filenameField.getText().toString().replace('/', '_');
        boolean success = false;
        try {
            if(!SmsUtil.isExternalStorageWritable()) {
                Toast.makeText(controller.activity, 
                        R.string.dlg_export_cant_save_to_sd, 
                        Toast.LENGTH_LONG).show();
                // Returns before the generic failure toast, so only the storage message is shown.
                return;
            }
            final String backupFileName;
            // The mapped name is also what the prompt and its listeners use.
            if(fileName.equals("backup")) {
                backupFileName = "user-backup";
            } else {
                backupFileName = fileName;
            }
            final StringBuilder filePath = new StringBuilder(512);
            filePath.append(ExportController.getExportDirectory());
            final File exportDir = new File(filePath.toString());
            if(!exportDir.exists()) {
                // The result of mkdirs is not checked; if it fails, the later write reports the
                // failure.
                exportDir.mkdirs();
            }
            
            filePath.append("/");
            filePath.append(backupFileName);
            filePath.append(".smsfilters");
            path = filePath.toString();
            
            final FilterCallback filters = controller.activity.getFilters();
            final File exportFile = new File(path);
            if(exportFile.isFile() && exportFile.exists()) {
                // Set only to suppress the failure toast below; the prompt's listeners report the
                // real outcome.
                success = true;
                
                final OkCancelDialog okDialog = new OkCancelDialog(controller.activity);
                okDialog.dialog.setOnCancelListener(new ExportCancelListener(controller, backupFileName));
                final ReplaceListener replaceListener = new ReplaceListener(controller, okDialog, 
                        backupFileName, filters);
                // Replace sits on the cancel button and rename on the OK button, matching the
                // labels set below.
                okDialog.cancelButton().setOnClickListener(replaceListener);
                final RenameListener renameListener = new RenameListener(controller, okDialog, 
                        filters, backupFileName);
                okDialog.okButton().setOnClickListener(renameListener);

                okDialog.titleView().setText(R.string.replace_rename_title);
                okDialog.questionView().setText(
                        String.format(controller.activity.getString(R.string.replace_rename_text), 
                            backupFileName));
                okDialog.cancelButton().setText(R.string.btn_replace);
                okDialog.okButton().setText(R.string.btn_rename);
                okDialog.dialog.show();
            } else {
                success = controller.exportTo(filters, path);
            }
        } catch (Exception e) {
            WriterUtil.logException();
        }
        if(!success) {
            Toast.makeText(controller.activity, R.string.filters_not_exported, Toast.LENGTH_LONG).show();
        }
    }
    
}
