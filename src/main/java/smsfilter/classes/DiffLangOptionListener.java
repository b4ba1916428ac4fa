/*
 * Handles a tap on the mixed-language option in the custom filter editor. It adds that type code
 * with a duplicate warning, refreshes through the callback and closes the dialog.
 */
package smsfilter.classes;

import android.app.Dialog;
import android.view.View;

final class DiffLangOptionListener implements View.OnClickListener {

    private CustomFilter filter;
    private final FilterCallback callback;
    private final Dialog dialog;

    DiffLangOptionListener(CustomFilter filter, FilterCallback callback, Dialog dialog)
    {
        this.filter = filter;
        this.callback = callback;
        this.dialog = dialog;
    }


    public final void onClick(View v) {
        // Add new entry
        filter.addTypeCode('\u0166', true);
        // The refresh happens even when the code was already present.
        callback.refresh();

        // Close dialog
        dialog.dismiss();
    }
}
