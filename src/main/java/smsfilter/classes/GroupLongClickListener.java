/*
 * Opens the model's group menu for its fixed position, passing the pressed view. It returns true
 * so the long press counts as consumed.
 */
package smsfilter.classes;

import android.view.View;

final class GroupLongClickListener implements View.OnLongClickListener {

    private FilterListAdapter owner;
    private final int position;

    GroupLongClickListener(FilterListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    public final boolean onLongClick(View v) {
        owner.model.showGroupMenu(position, v);
        return true;
    }
}
