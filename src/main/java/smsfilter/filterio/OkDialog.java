/*
 * Builds an untitled, cancellable dialog from ok_dialog whose OK button already closes it. Callers
 * fill the title and question through the getters and call show themselves.
 */
package smsfilter.filterio;

import android.app.Activity;
import android.app.Dialog;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import singulapps.smsfilter.pro.R;

public final class OkDialog {
    
    public final Dialog dialog;
    
    public OkDialog(final Activity activity) {
        
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.ok_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        
        OnClickListener okListener = new OkClickListener(this);
        getOkButton().setOnClickListener(okListener);
    }

    /**
     * Each getter looks the view up again on every call. This works because setContentView already
     * ran in the constructor.
     */
    public final TextView getTitleView() {
        return (TextView) dialog.findViewById(R.id.dlgTitle);
    }
    
    public final TextView getQuestionView() {
        return (TextView) dialog.findViewById(R.id.dlgQuestion);
    }

    public final TextView getOkButton() {
        return (TextView) dialog.findViewById(R.id.dlgOK);
    }

}
