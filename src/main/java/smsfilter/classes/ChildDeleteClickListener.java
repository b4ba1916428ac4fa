/*
 * Delete-icon listener for one child row: passes the group and child indices fixed when the row
 * was built on to the model's removeChild.
 */
package smsfilter.classes;

import android.view.View;

final class ChildDeleteClickListener implements View.OnClickListener
{
    private FilterListAdapter adapter;
    private final int group;
    private final int child;
    
    ChildDeleteClickListener(FilterListAdapter adapter, int group, int child)
    {
        this.adapter = adapter;
        this.group = group;
        this.child = child;
    }
    
    @Override
    public final void onClick(View view)
    {
        adapter.model.removeChild(group, child);
    }
}
