package smsfilter.classes;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import smsfilter.app.FilterActivity;

/**
 * Fragment that inflates the layout named in its arguments and hands it to the running
 * FilterActivity to set up as a tab.
 */
public final class MyFragment extends Fragment {
	
    @Override
	public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        // Passes true to b() on creation, before any view is built.
        b(true);
    }

    /**
     * Inflates the screen layout given in the arguments and lets the
     * running activity set up the tab.
     */
    @Override
	public View a(LayoutInflater inflater, ViewGroup container) {
        final int screen = h.getInt("EXTRA_SCREEN");
    	final int tab = h.getInt("EXTRA_TAB_ID");
    	final View view = inflater.inflate(screen, container, false);
    	
    	final FilterActivity activity = FilterActivity.getInstance();
    	// If no activity instance is registered, the view is returned without tab setup.
    	if (activity != null) activity.setupTab(view, tab);  

        return view;
    }

    public static final MyFragment newInstance(int screen, int tab) {
    	final MyFragment f = new MyFragment();

        // Supply the screen layout and tab id as arguments.
        Bundle args = new Bundle(1);
        args.putInt("EXTRA_SCREEN", screen);
        args.putInt("EXTRA_TAB_ID", tab);
        // Arguments may only be set before the fragment becomes active, and f stays negative until
        // then.
        if (f.f >= 0) { throw new IllegalStateException("Fragment already active"); }
        f.h = args;

        return f;
    }
    
}
