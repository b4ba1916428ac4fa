/*
 * Opens a list dialog of the found filter files when the import button is pressed. It is backed by
 * the controller's shared adapter, so it shows the latest scan results. A picked entry goes to
 * ImportItemClickListener, which gets this dialog so it can dismiss it.
 */
package smsfilter.filterio;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ListView;

import singulapps.smsfilter.pro.R;

final class ImportButtonListener implements OnClickListener {
    
    private ImportController controller;

    ImportButtonListener(ImportController importController) {
        this.controller = importController;
    }

    public final void onClick(View v) {
        final Dialog dialog = new Dialog(controller.activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.import_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        
        ListView listView = (ListView) dialog.findViewById(R.id.listView1);
        listView.setAdapter(controller.adapter);
        
        listView.setOnItemClickListener(new ImportItemClickListener(controller, dialog));
        
        dialog.show();
       
    }
    
}
