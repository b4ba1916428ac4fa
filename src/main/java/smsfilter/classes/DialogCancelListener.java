/*
 * Click listener that cancels a dialog; cancel rather than dismiss also runs the dialog's cancel
 * listener, if one is set.
 */
package smsfilter.classes;

import android.app.Dialog;
import android.view.View;

public final class DialogCancelListener implements View.OnClickListener
{
    private final Dialog dialog;
    
    public DialogCancelListener(FilterCallback owner, Dialog dialog)
    {
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View target)
    {
        dialog.cancel();
    }
}
