/*
 * Adapts a FilterGroupSource to an ExpandableListView: group and child counts and titles are read
 * from the model on every call, and each built row wires click listeners that carry the row's
 * group and child indices back to the model. Child rows show a title, an optional icon and a
 * delete button; group rows get a drawable background from FilterGroupDrawable plus toggle,
 * long-click and add-item listeners. The list view reference is set from outside and is used by
 * other classes to reset group expansion.
 */
package smsfilter.classes;

import android.app.Activity;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import singulapps.smsfilter.pro.R;

import smsfilter.app.MyApplication;
import smsfilter.drawing.FilterGroupDrawable;

public final class FilterListAdapter extends BaseExpandableListAdapter
{
    /**
     * Package-visible so the click listeners can call back into the model directly.
     */
    final FilterGroupSource model;
    /**
     * Null until setListView is called; DeleteGroupConfirmListener dereferences it through
     * getListView.
     */
    ExpandableListView listView;
    private LayoutInflater inflater;

    public FilterListAdapter(FilterGroupSource model)
    {
        this.model = model;
        this.inflater = (LayoutInflater) MyApplication.getInstance()
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Registered last, so the model receives an adapter whose fields are already set.
        model.attachAdapter(this);
    }
    
    public final ExpandableListView getListView() {
        return listView;
    }

    public final void setListView(ExpandableListView listview) {
        this.listView = listview;
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition)
    {
        return model.getGroup(groupPosition).getChildTitle(childPosition);
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition)
    {
        // All ids are 0 and hasStableIds is false, so the list cannot rely on ids to track rows
        // across changes.
        return 0L;
    }
    
    @Override
    public final View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        FilterGroup group = model.getGroup(groupPosition);
        // A fresh row is inflated on every call and convertView is not reused, so each listener
        // below is bound to the current indices.
        convertView = this.inflater.inflate(R.layout.listrow_details, null);
        TextView txtCompleteMessage = (TextView) convertView.findViewById(R.id.filterItem);
        txtCompleteMessage.setText(group.getChildTitle(childPosition));
        convertView.findViewById(R.id.listrowDetails).setOnClickListener(new ChildDetailClickListener(
                this, groupPosition, childPosition));
        ImageView imgCompleteMessage = (ImageView) convertView.findViewById(R.id.contactImg);
        int imgResource = group.getChildIcon(childPosition);
        // A resource id of 0 means no icon; INVISIBLE rather than GONE keeps the icon's space in
        // the row layout.
        if (imgResource == 0) {
            imgCompleteMessage.setVisibility(View.INVISIBLE);
        } else {
            imgCompleteMessage.setVisibility(View.VISIBLE);
            imgCompleteMessage.setImageResource(imgResource);
        }
        ImageView imgDeleteContact = (ImageView) convertView.findViewById(R.id.deleteItem);
        imgDeleteContact.setOnClickListener(new ChildDeleteClickListener(this,
                groupPosition, childPosition));
        return convertView;
    }

    @Override
    public final int getChildrenCount(int groupPosition)
    {
        return model.getGroup(groupPosition).getChildCount();
    }

    @Override
    public final Object getGroup(int groupPosition)
    {
        return model.getGroup(groupPosition);
    }

    @Override
    public final int getGroupCount()
    {
        return model.getGroupCount();
    }

    @Override
    public final long getGroupId(int groupPosition)
    {
        return 0L;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, 
            View convertView, ViewGroup parent)
    {
        convertView = inflater.inflate(R.layout.listrow_group, null);
        FilterGroup group = (FilterGroup) getGroup(groupPosition);
        TextView txtGroupName = (TextView) convertView
                .findViewById(R.id.checkedTextView1);
        txtGroupName.setText(group.getTitle());
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) txtGroupName.getLayoutParams();
        // The background is built from the title's left margin and the expanded state, so it is
        // recreated whenever the group row is redrawn.
        StateListDrawable background = FilterGroupDrawable.create(
                lp.leftMargin, isExpanded);
        View listrowGroup = convertView.findViewById(R.id.listrowGroup);
        listrowGroup.setBackgroundDrawable(background);
        listrowGroup.setOnLongClickListener(new GroupLongClickListener(this,
                groupPosition));
        listrowGroup.setOnClickListener(new GroupToggleClickListener(this,
                groupPosition));
        convertView.findViewById(R.id.addFilterItem).setOnClickListener(
                new GroupItemClickListener(this, groupPosition));
        return convertView;
    }

    @Override
    public final boolean hasStableIds()
    {
        return false;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition)
    {
        // Children are not selectable; taps reach the model only through the listeners set on the
        // row's views.
        return false;
    }

    @Override
    public final void onGroupCollapsed(int groupPosition)
    {
        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public final void onGroupExpanded(int groupPosition)
    {
        super.onGroupExpanded(groupPosition);
    }
}
