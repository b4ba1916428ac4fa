/*
 * Model behind FilterListAdapter: it serves groups by index and receives child removals, child
 * clicks, group toggles and menu requests; the adapter's constructor hands itself over through
 * attachAdapter.
 */
package smsfilter.classes;

import android.view.View;

public abstract class FilterGroupSource
{
    public abstract int getGroupCount();

    public abstract FilterGroup getGroup(int groupPosition);

    public abstract void removeChild(int groupPosition, int childPosition);

    public abstract void showGroupMenu(int groupPosition, View target);

    public abstract void attachAdapter(FilterListAdapter adapter);

    public abstract void toggleGroup(int groupPosition);

    public abstract void onChildClick(int groupPosition, int childPosition);
}
