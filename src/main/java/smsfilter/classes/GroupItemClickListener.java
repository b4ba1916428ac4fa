/*
 * Forwards a click on a group row to the owning adapter's model, toggling the group at the
 * position captured at construction.
 */
package smsfilter.classes;

import android.view.View;

final class GroupItemClickListener implements View.OnClickListener {

    private FilterListAdapter owner;
    private final int position;

    GroupItemClickListener(FilterListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    public final void onClick(View v) {
        owner.model.toggleGroup(position);
    }
}
