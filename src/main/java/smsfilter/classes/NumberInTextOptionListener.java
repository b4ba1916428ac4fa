/*
 * Handles a tap on the number-in-text option in the custom filter editor. It adds that type code
 * with a duplicate warning, refreshes through the callback and closes the dialog.
 */
package smsfilter.classes;

import android.app.Dialog;
import android.view.View;

final class NumberInTextOptionListener implements View.OnClickListener {

    private final FilterCallback callback;
    private CustomFilter filter;
    private final Dialog dialog;

    NumberInTextOptionListener(CustomFilter filter, FilterCallback callback, Dialog dialog)
    {
        this.filter = filter;
        this.callback = callback;
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        // Add new entry
        filter.addTypeCode('\u01dd', true);
        // The refresh runs even when the code was already listed.
        callback.refresh();

        // Close dialog
        dialog.dismiss();
    }
}
