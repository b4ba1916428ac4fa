/*
 * Click listener that dismisses an OK/Cancel dialog and then calls the owner's refresh.
 */
package smsfilter.classes;

import android.view.View;

import smsfilter.filterio.OkCancelDialog;

public final class RefreshAfterDismissListener implements View.OnClickListener
{
    private FilterCallback owner;
    private final OkCancelDialog dialog;
    
    public RefreshAfterDismissListener(FilterCallback owner, OkCancelDialog dialog)
    {
        this.owner = owner;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View v)
    {
        this.dialog.dialog.dismiss();
        this.owner.refresh();
    }
}
