/*
 * Builds a popup menu from the options_menu layout and shows it at once below an anchor view. Each
 * item gets a click listener that holds this menu; the listener closes the popup and calls the
 * matching action on the activity. The touch interceptor also closes the popup when a touch falls
 * outside the touched view. All listeners reach the activity and popup through this object's
 * package-private fields.
 */
package smsfilter.filterio;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import singulapps.smsfilter.pro.R;

import smsfilter.app.FilterActivity;

/**
 * Popup options menu shown below an anchor view.
 */
public final class OptionsMenu {
    final FilterActivity activity;
    final PopupWindow popup;

    public OptionsMenu (FilterActivity fa, View anchorView) {
        activity = fa;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
        View menu = inflater.inflate (R.layout.options_menu, null);
        View testSMSView = menu.findViewById (R.id.btnTestSMS);
        View preferencesView = menu.findViewById (R.id.btnPreferences);
        View clearLogsView = menu.findViewById (R.id.btnClearLogs);
        View clearFiltersView = menu.findViewById (R.id.btnClearFilters);
        View infoView = menu.findViewById (R.id.btnInfo);
        View exportView = menu.findViewById (R.id.btnExport);

        // The listeners are created before popup is assigned. They read it only when clicked, by
        // which time the constructor has set it.
        testSMSView.setOnClickListener (new TestSmsClickListener (this));
        preferencesView.setOnClickListener (new PreferencesClickListener (this));
        clearLogsView.setOnClickListener (new ClearLogsClickListener (this));
        clearFiltersView.setOnClickListener (new ClearFiltersClickListener (this));
        infoView.setOnClickListener (new InfoClickListener (this));
        exportView.setOnClickListener (new ExportClickListener (this));

        popup = new PopupWindow (menu,
	    					     android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
		    				     android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches are delivered to the popup so that MenuTouchListener can see them and
        // close the menu.
        popup.setOutsideTouchable (true);
        popup.setTouchable (true);
        // An empty bitmap drawable serves as the background; PopupWindow uses a set background to
        // handle outside touches and dismissal.
        popup.setBackgroundDrawable (new BitmapDrawable());
        popup.setTouchInterceptor (new MenuTouchListener (this));

        Resources r = activity.getResources();
	    // The top margin dimension is converted to whole pixels and used as the vertical drop-down
	    // offset; the horizontal offset stays 0.
	    int popupUpOfs = r.getDimensionPixelOffset (R.dimen.opt_menu_margin_top);
	    Point offset = new Point (0, popupUpOfs);
        popup.showAsDropDown (anchorView, offset.x, offset.y);
    }
}
