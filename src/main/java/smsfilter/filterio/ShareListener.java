/*
 * Saves the filters under the typed name in the app's external cache folder, then opens a share
 * chooser with that file attached. Plain files already in that folder are deleted first, so
 * earlier shared files do not pile up. The chooser starts only when the save succeeds; otherwise,
 * or on any exception, the failure toast is shown.
 */
package smsfilter.filterio;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

import singulapps.smsfilter.pro.R;

import smsfilter.classes.FilterCallback;
import smsfilter.io.SmsUtil;
import smsfilter.io.WriterUtil;

final class ShareListener implements OnClickListener {
    
    private ExportController controller;
    private final EditText filenameField;

    ShareListener(ExportController exportController, EditText filenameField) {
        this.controller = exportController;
        this.filenameField = filenameField;
    }

    public final void onClick(View v) {
        
        controller.exportDialog.dismiss();
        final String path;
        // As in SaveToSdListener, slashes become underscores, but the name backup is not remapped
        // here.
        final String fileName = filenameField.getText().toString().replace('/', '_');
        boolean success = false;
        try {
            if(!SmsUtil.isExternalStorageWritable()) {
                Toast.makeText(controller.activity, 
                        R.string.dlg_export_cant_save_to_sd, 
                        Toast.LENGTH_LONG).show();
                return;
            }
            
            // getExternalCacheDir can return null when storage is unavailable. listFiles then
            // throws, and the catch leads to the failure toast.
            final File backupDir = controller.activity.getExternalCacheDir();
            
            final File[] emptyBackups = backupDir.listFiles();
            if(emptyBackups != null) {
                for(File emptiedFile : emptyBackups) {
                    // Only plain files are removed; subdirectories stay.
                    if(emptiedFile.isFile()) {
                        emptiedFile.delete();
                    }
                }
            }
            
            final StringBuilder filePath = new StringBuilder(512);
            filePath.append(backupDir.getAbsolutePath());
            filePath.append("/");
            filePath.append(fileName);
            filePath.append(".smsfilters");
            path = filePath.toString();

            final Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, controller.activity.getString(R.string.share_text));
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, controller.activity.getString(R.string.share_subject));
            // The stream points at the path before the file exists; it is written just below.
            sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            
            final FilterCallback filters = controller.activity.getFilters();
            if(filters.save(path, 0)) {
                // Clears the modified flag as exportTo does, though no success toast is shown on
                // this path.
                filters.setModified(false);
                controller.activity.startActivity(
                        Intent.createChooser(sendIntent, 
                                controller.activity.getString(R.string.share_selector)));
                success = true;                  
            }
        } catch (Exception e) {
            WriterUtil.logException();
        }
        if(!success) {
            Toast.makeText(controller.activity, R.string.filters_not_exported, Toast.LENGTH_LONG).show();
        }
    }
    
}
