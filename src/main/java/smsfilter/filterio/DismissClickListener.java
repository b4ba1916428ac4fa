/*
 * Click listener that only dismisses its OkCancelDialog; one instance serves both the OK and the
 * cancel buttons.
 */
package smsfilter.filterio;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    private OkCancelDialog holder;

    DismissClickListener (OkCancelDialog h) {
        holder = h;
    }

    @Override
    public final void onClick (View v) {
        holder.dialog.dismiss();
    }
}
