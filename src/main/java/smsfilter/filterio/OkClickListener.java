/*
 * Closes the owning OkDialog's dialog when its OK button is clicked.
 */
package smsfilter.filterio;

import android.view.View;
import android.view.View.OnClickListener;

final class OkClickListener implements OnClickListener {
    
    private OkDialog owner;

    OkClickListener(OkDialog okDialog) {
        owner = okDialog;
    }

    public final void onClick(View v) {
        owner.dialog.dismiss();
    }
    
}
