/*
 * Lists exported filter files off the UI thread and fills ImportController's adapter with them.
 * doInBackground scans the first given path with FilterFileFilter and sorts the matches newest
 * first. onPostExecute runs on the UI thread and replaces the adapter contents. If files were
 * found and the panel exists, it shows the panel with the count and wires its import button to
 * ImportButtonListener.
 */
package smsfilter.filterio;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.Collections;

import singulapps.smsfilter.pro.R;

import smsfilter.io.WriterUtil;

final class FilterScanTask extends AsyncTask {
    
    private ImportController controller;

    FilterScanTask(ImportController importController) {
        super();
        this.controller = importController;
    }

    private final File[] scanFiles(String... scanPaths) {

        // Stays null when listFiles returns null for a missing or unreadable directory; any
        // exception also yields null.
        File[] foundFiles = null;
        try {
            FileFilter filterFilter = new FilterFileFilter(this);
            File filterDirectory = new File(scanPaths[0]);
            foundFiles = filterDirectory.listFiles(filterFilter);
            if (foundFiles != null && foundFiles.length > 0) {
                // Arrays.asList is backed by the array, so sorting the list reorders foundFiles
                // itself.
                Collections.sort(Arrays.asList(foundFiles), new ModifiedTimeComparator(this));
            }
        } catch (Exception e) {
            WriterUtil.logException();
            foundFiles = null;
        }
        return foundFiles;
    }
    
    protected final Object doInBackground(Object... scanPaths) {
        // The cast holds because ImportController passes a String[], which the raw varargs call
        // receives as the array itself.
        return scanFiles((String[])scanPaths);
    }

    protected final void onPostExecute(Object object) {
        final File[] foundFiles = (File[])object;
        super.onPostExecute(foundFiles);
        ImportController importController = controller;
        int numberOfFiles = 0;
        // Clearing first makes a rescan replace the list rather than append to it; with no files
        // the list ends empty.
        importController.adapter.clear();
        if (foundFiles != null) {
            numberOfFiles = foundFiles.length;
            for (File file : foundFiles) {
                importController.adapter.addItem(new FoundFile(file));
            }
        }
        // With zero files the panel is left as it is, not hidden.
        if (numberOfFiles > 0 && importController.importPanel != null) {
            importController.importPanel.setVisibility(View.VISIBLE);
            
            TextView foundFilesText = (TextView) importController.importPanel.findViewById(R.id.txtFoundFiles);
            foundFilesText.setText(String.format(
                    importController.activity.getString(R.string.txt_found_filters),
                    numberOfFiles));
            
            View importButton = importController.importPanel.findViewById(R.id.btnImport);
            // Each scan sets a fresh listener, replacing the previous one.
            importButton.setOnClickListener(new ImportButtonListener(importController));
        }
    }
    
}
