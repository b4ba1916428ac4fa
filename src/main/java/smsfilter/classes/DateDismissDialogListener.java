/*
 * Closes the dialog it was built with when its view is clicked, and makes no change of its own.
 */
package smsfilter.classes;

import android.app.Dialog;
import android.view.View;

final class DateDismissDialogListener implements View.OnClickListener {

    DateDismissDialogListener(SmsFilterTypes.DateFilter filter, Dialog dialog)
    {
        this.dialog = dialog;
    }


    public final void onClick(View view) {
        dialog.dismiss();
    }

    private Dialog dialog;
}
