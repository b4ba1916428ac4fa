/*
 * Imports the chosen file: dismisses the list dialog and hides the panel. It then loads the file
 * into the activity's filters, applies them and saves them with a null path.
 */
package smsfilter.filterio;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import java.io.File;

import smsfilter.classes.FilterCallback;

final class ImportItemClickListener implements OnItemClickListener {

    private ImportController controller;
    private final Dialog dialog;

    ImportItemClickListener(ImportController importController, Dialog dialog) {
        this.controller = importController;
        this.dialog = dialog;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.dialog.dismiss();
        // position indexes the adapter's item list directly, matching the order the list shows.
        FoundFile filterFile = (FoundFile) controller.adapter.getItems().get(position);
        File file = filterFile.file;
        controller.hide();
        final FilterCallback filters = controller.activity.getFilters();
        filters.load(file.getAbsolutePath());
        filters.apply();
        filters.save(null, 0);
    }

}
