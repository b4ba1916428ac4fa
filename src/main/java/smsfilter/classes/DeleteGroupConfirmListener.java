/*
 * Confirms a group deletion: closes the dialog, removes the filter at the stored position,
 * refreshes the owner, then resets the expandable list and fires the owner's empty listener once
 * no filters remain.
 */
package smsfilter.classes;

import android.view.View;
import android.widget.ExpandableListView;

import smsfilter.filterio.OkCancelDialog;

final class DeleteGroupConfirmListener implements View.OnClickListener
{
    private FilterCallback owner;
    private final OkCancelDialog dialog;
    private final int position;
    
    DeleteGroupConfirmListener(FilterCallback owner, OkCancelDialog dialog, int position)
    {
        this.owner = owner;
        this.dialog = dialog;
        this.position = position;
    }
    
    @Override
    public final void onClick(View target)
    {
        this.dialog.dialog.dismiss();
        owner.filters.remove(position);
        owner.refresh();
        final ExpandableListView l = this.owner.listAdapter.getListView();
        int n = this.owner.listAdapter.getGroupCount();
        // Each group goes through collapse, expand and collapse, so every group ends up collapsed
        // after the removal.
        for (int i = 0; i < n; ++i) {
            l.collapseGroup(i);
            l.expandGroup(i);
            l.collapseGroup(i);
        }
        l.invalidate();
        if (owner.filters.isEmpty() && owner.emptyListener != null) {
            this.owner.emptyListener.onEmpty();
        }
    }
}
