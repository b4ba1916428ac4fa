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
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the fragment across configuration changes, set before any view is built.
        setRetainInstance(true);
    }

    /**
     * Inflates the screen layout given in the arguments and lets the
     * running activity set up the tab.
     */
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final int screen = getArguments().getInt("EXTRA_SCREEN");
    	final int tab = getArguments().getInt("EXTRA_TAB_ID");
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
        f.setArguments(args);

        return f;
    }
    
}
