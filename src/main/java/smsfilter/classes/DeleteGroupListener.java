/*
 * Opens a confirmation dialog for deleting one filter group from the group menu, and closes the
 * menu popup right after the dialog is shown.
 */
package smsfilter.classes;

import android.view.View;

import singulapps.smsfilter.pro.R;

import smsfilter.filterio.OkCancelDialog;

final class DeleteGroupListener implements View.OnClickListener
{
    private GroupMenuPopup menu;
    private final int position;
    
    DeleteGroupListener(GroupMenuPopup menu, int position)
    {
    	this.menu = menu;
        this.position = position;
    }
    
    @Override
    public final void onClick(final View target)
    {
        FilterCallback owner = menu.owner;
    	final OkCancelDialog dialog = new OkCancelDialog(owner.activity);
        dialog.titleView().setText(R.string.confirm_deleting_group);
        // The question shows the title of the filter at the position captured when the menu was
        // built.
        dialog.questionView().setText(((FilterType)owner.filters.get(position)).getTitle());
        dialog.okButton().setOnClickListener(new DeleteGroupConfirmListener(owner, dialog, position));
        dialog.dialog.show();
        menu.popup.dismiss();
    }
}
