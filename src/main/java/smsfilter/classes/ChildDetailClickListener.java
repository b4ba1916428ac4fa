/*
 * Row-click listener for one child row: passes the group and child indices fixed when the row was
 * built on to the model's onChildClick.
 */
package smsfilter.classes;

import android.view.View;

final class ChildDetailClickListener implements View.OnClickListener
{
    private FilterListAdapter adapter;
    private final int group;
    private final int child;
    
    ChildDetailClickListener(FilterListAdapter adapter, int group, int child)
    {
        this.adapter = adapter;
    	this.group = group;
        this.child = child;
    }
    
    @Override
    public final void onClick(View view)
    {
        adapter.model.onChildClick(group, child);
    }
}
