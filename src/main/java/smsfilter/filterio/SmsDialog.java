/*
 * Shows one SMS in a title-less dialog with its sender, formatted time and scrollable body. The
 * caller supplies the two button listeners, their labels, the title and an optional cancel
 * listener. Each show builds a new dialog and keeps it in a field so that dismiss can close it.
 * dismiss does nothing when no dialog is held.
 */
package smsfilter.filterio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import singulapps.smsfilter.pro.R;

import smsfilter.io.SmsUtil;

/**
 * View SMS and choose action.
 */
public final class SmsDialog {
    private final Activity activity;
    /**
     * Null when no dialog is shown; dismiss sets it back to null.
     */
    private Dialog dialog = null;

    public SmsDialog (Activity remoteActivity) {
        activity = remoteActivity;
    }

    public final void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public final void show (String sender, String smsText, long unixTime,
                      View.OnClickListener allowListener,
                      View.OnClickListener blockListener,
                      DialogInterface.OnCancelListener cancelListener,
                      int allowTitleId, int blockTitleId, int diagTitleId) {
        // The view is inflated without a parent because the Dialog supplies the container in
        // setContentView.
        LayoutInflater inflater = (LayoutInflater)activity.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate (R.layout.view_sms, null);

        TextView dlgTitle =  (TextView) contentView.findViewById (R.id.dlgTitle);
        TextView dlgCancel = (TextView) contentView.findViewById (R.id.btnCancel);
        TextView dlgOK = (TextView) contentView.findViewById (R.id.btnOK);
        // The cancel-labelled button carries the block listener and label, and the OK button
        // carries the allow listener and label.
        dlgCancel.setOnClickListener (blockListener);
        dlgCancel.setText (blockTitleId);
        dlgOK.setOnClickListener (allowListener);
        dlgOK.setText (allowTitleId);

        TextView txtSender =  (TextView) contentView.findViewById (R.id.txtSender);
        TextView txtDate = (TextView) contentView.findViewById (R.id.txtDate);
        TextView txtSms = (TextView) contentView.findViewById (R.id.txtSms);
        txtSender.setText (sender);
        // The date stays on one line and scrolls sideways instead of wrapping.
        txtDate.setHorizontallyScrolling (true);
        txtDate.setText (SmsUtil.formatTime (unixTime));
        txtSms.setText (smsText);
        // Long message bodies scroll inside the text view.
        txtSms.setMovementMethod (new ScrollingMovementMethod());
        dlgTitle.setText (diagTitleId);
        // Calling show again before dismiss replaces the reference, and dismiss then reaches only
        // the newer dialog.
        dialog = new Dialog (activity);
        dialog.requestWindowFeature (Window.FEATURE_NO_TITLE);
        dialog.setContentView (contentView);
        dialog.setCancelable (true);
        // The back key cancels the dialog, but a touch outside it does not.
        dialog.setCanceledOnTouchOutside (false);

        // With a null listener the back key still cancels the dialog, but no callback runs.
        if (cancelListener != null) {
            dialog.setOnCancelListener (cancelListener);
        }
        dialog.show();
    }
}
