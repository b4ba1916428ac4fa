/*
 * Turns a list of items into the rows of a list dialog. Each row is inflated from the owning
 * dialog's option layout, and its text view gets a click listener bound to that row's position.
 */
package smsfilter.filterio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * List dialog item adapter.
 */
final class ChoiceAdapter extends ArrayAdapter {
    ListDialog owner;
    private List items;

    @SuppressWarnings("unchecked")
    public ChoiceAdapter (ListDialog od, Context context, int textViewResourceId, List objs) {
	super (context, android.R.layout.simple_list_item_1, objs);
	owner = od;
	items = objs;
    }

    @Override
    public final View getView (int pos, View convertView, ViewGroup parent) {
	LayoutInflater inflater = (LayoutInflater) owner.activity.getSystemService
	    (Context.LAYOUT_INFLATER_SERVICE);
	// A fresh row is inflated on every call and convertView is ignored, so no row is recycled; a
	// null inflation result is returned as is.
	View v = inflater.inflate (owner.options.itemLayout, null);
	if (v != null) {
	    TextView text = (TextView) v.findViewById (owner.options.itemTextId);
	    text.setOnClickListener (new ChoiceClickListener (this, pos));
	    // Each item is cast to CharSequence, so the list must hold only CharSequence values.
	    text.setText ((CharSequence) items.get (pos));
	}
	return v;
    }
}
