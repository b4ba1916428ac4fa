/*
 * Wraps a title-less dialog built from the ok_cancel_dialog layout. Accessors expose its title,
 * question and two buttons, and both buttons start out just closing the dialog.
 */
package smsfilter.filterio;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import singulapps.smsfilter.pro.R;

public final class OkCancelDialog {
    public final Dialog dialog;

    public OkCancelDialog (Activity activity) {
        dialog = new Dialog (activity);
        dialog.requestWindowFeature (Window.FEATURE_NO_TITLE);
        dialog.setContentView (R.layout.ok_cancel_dialog);
        dialog.setCancelable (true);
        dialog.setCanceledOnTouchOutside (false);

        // Both buttons share one listener at first. Callers such as ConflictingReceiversTask
        // replace a button's listener to add their own action.
        View.OnClickListener dismissListener = new DismissClickListener (this);
        okButton().setOnClickListener (dismissListener);
        cancelButton().setOnClickListener (dismissListener);
    }

    /**
     * Each accessor does a fresh findViewById on the dialog, so a call returns the view currently
     * in the layout.
     */
    public final TextView titleView() {
        return (TextView) dialog.findViewById (R.id.dlgTitle);
    }

    public final TextView questionView() {
        return (TextView) dialog.findViewById (R.id.dlgQuestion);
    }

    public final TextView cancelButton() {
        return (TextView) dialog.findViewById (R.id.dlgCancel);
	}

    public final TextView okButton() {
        return (TextView) dialog.findViewById (R.id.dlgOK);
    }
}
