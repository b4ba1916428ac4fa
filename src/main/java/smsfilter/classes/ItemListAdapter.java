/*
 * Base list adapter that keeps its items in one untyped list and reuses or inflates each row from
 * a fixed layout. Subclasses fill the rows by overriding bindView. Items change only through the
 * add, remove and clear methods, and each of these notifies the view except addItem.
 */
package smsfilter.classes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ItemListAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private int layoutRes;

	private ArrayList items;
	
	public ItemListAdapter(Context context, int res) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutRes = res;
		items = new ArrayList();
	}
	
	@Override
	public final int getCount() {
		return (items != null) ? items.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell items apart.
		return 0;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is, and a new row is inflated without a parent view.
		if (convertView == null) convertView = inflater.inflate(layoutRes, null); 
		bindView(items.get(position), convertView, position);
		return convertView;
	}
	
	/**
	 * The default does nothing; subclasses set the row's views from the item here.
	 */
	protected void bindView(Object item, View view, int position) {	}
	
	public final List getItems() {
		// This is a read-only view of the live list, so later additions and removals show through
		// it.
		return Collections.unmodifiableList(items);
	}
	
	public final void removeItem(int position) {
		items.remove(position);
		notifyDataSetChanged();
	}
	
	public final void addItem(Object item) {
		// This does not call notifyDataSetChanged, so the view learns of the item only on a later
		// notify.
		items.add(item);
	}
	
	public final void addItems(ArrayList items) {
		this.items.addAll(items);
		notifyDataSetChanged();
	}
	
	public final void clear() {
		items.clear();
		notifyDataSetChanged();
	}

	
}
