/*
 * Expands or collapses the adapter's list view group at a fixed position. It chooses by the
 * group's current expanded state, so each click flips that state.
 */
package smsfilter.classes;

import android.view.View;

final class GroupToggleClickListener implements View.OnClickListener {

    private FilterListAdapter owner;
    private final int position;

    GroupToggleClickListener(FilterListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    public final void onClick(View v) {
        boolean willExpand = !owner.listView.isGroupExpanded(position);
        if (willExpand)
            owner.listView.expandGroup(position);
        else
            owner.listView.collapseGroup(position);
    }
}
