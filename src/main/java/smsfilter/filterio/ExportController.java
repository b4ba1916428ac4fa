/*
 * Builds and shows the export dialog and hands the typed name to SaveToSdListener or
 * ShareListener. It also writes filters to a given path and reports the outcome. exportDialog
 * holds the dialog most recently shown, and both listeners dismiss it through that field.
 * getExportDirectory gives the external-storage folder that exports are written to, and
 * ImportController scans the same folder.
 */
package smsfilter.filterio;

import android.app.Dialog;
import android.os.Environment;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

import singulapps.smsfilter.pro.R;

import smsfilter.app.FilterActivity;
import smsfilter.app.MyApplication;
import smsfilter.classes.FilterCallback;
import smsfilter.io.WriterUtil;

public final class ExportController {

    Dialog exportDialog = null;
    
    final FilterActivity activity;
    
    public ExportController(final FilterActivity activity) {
        this.activity = activity;
    }
    
    public static final String getExportDirectory() {
        
        // On any failure this empty string is returned, and callers append "/name.smsfilters" to
        // it unchanged.
        String directory = "";
        try {
            final File sdcard = Environment.getExternalStorageDirectory();
            directory = sdcard.getAbsolutePath() + "/"
                    + MyApplication.getResString(R.string.app_dir);
        } catch (Exception e) {
            WriterUtil.logException();
        }
        return directory;
    }

    public final void showExportDialog(String fileName) {
        
        exportDialog = new Dialog(activity);
        exportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exportDialog.setContentView(R.layout.export_dialog);
        exportDialog.setCancelable(true);
        // Back still cancels the dialog, but a stray touch outside it does not.
        exportDialog.setCanceledOnTouchOutside(false);

        EditText filenameField = (EditText) exportDialog.findViewById(R.id.filenameEdit);
        // With null the field keeps the layout's default text; ExportCancelListener passes the
        // earlier name back in here.
        if(fileName != null) {
            filenameField.setText(fileName);
        }
        exportDialog.findViewById(R.id.btnToSdCard).
            setOnClickListener(new SaveToSdListener(this, filenameField));
        exportDialog.findViewById(R.id.btnSend).
            setOnClickListener(new ShareListener(this, filenameField));
        
        exportDialog.show();
    }
    
    /**
     * @return true if export went okay
     */
    final boolean exportTo(FilterCallback filters, String path) {
        final boolean success;
        // On success the modified flag is cleared so the filters count as saved; on failure
        // nothing is shown here and callers show their own not-exported toast.
        if(filters.save(path, 0)) {
            Toast.makeText(activity, activity.getString(R.string.filters_exported) + " " 
                    + path, Toast.LENGTH_LONG).show();
            filters.setModified(false);
            success = true;                  
        } else {
            success = false;
        }
        return success;
    }

}
