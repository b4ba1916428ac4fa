/*
 * Feeds a FragmentPagerAdapter from a caller-supplied list. The page count is the list size, and
 * each page is the element at that index.
 */
package smsfilter.classes;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public final class FragmentListPagerAdapter extends FragmentPagerAdapter {
	
	public FragmentListPagerAdapter(FragmentManager fm, List f) {
		super(fm);
		fragments = f;
	}
	
	@Override
	public final int getCount() {
		return fragments.size();
	}

	@Override
	public final Fragment getItem(int id) {		
		// Elements that are not Fragments fail here with a ClassCastException.
		return (Fragment)fragments.get(id);
	}
	
	private List fragments;
}
