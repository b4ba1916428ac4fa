/*
 * Builds and shows a dialog with a list whose rows come from the given items, styled and handled
 * by the options object. The ChoiceAdapter rows read the activity, options and dialog fields back
 * through this object. A row tap calls options.onItemSelected, then dismisses the dialog and nulls
 * it.
 */
package smsfilter.filterio;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import smsfilter.io.SmsUtil;

/**
 * Dialog that contains a list of items.
 */
public final class ListDialog {
    Activity activity;
    ListDialogOptions options;
    Dialog dialog;

    public ListDialog (Activity act, ListDialogOptions opts, ArrayList lst) {
	activity = act;
	options = opts;

	dialog = new Dialog (activity);
	dialog.requestWindowFeature (Window.FEATURE_NO_TITLE);
	dialog.setContentView (options.layout);
	// The back key closes the dialog, but a touch outside it does not.
	dialog.setCancelable (true);
	dialog.setCanceledOnTouchOutside (false);

	ChoiceAdapter menuAdapter = new ChoiceAdapter (this,
	    					       activity,
						       android.R.layout.simple_list_item_1,
						       lst);

	// Searches the content view for a ListView. If none is found, the adapter is not attached and
	// the list stays empty.
	ListView menuList = (ListView) SmsUtil.findViewOfType (
						dialog.getWindow().getDecorView().findViewById (android.R.id.content),
						ListView.class);
	if (menuList != null) {
	    menuList.setAdapter (menuAdapter);
	}
	// titleId names the view and messageId the string resource placed in it.
	TextView question = (TextView) dialog.findViewById (options.titleId);
	question.setText (act.getResources().getString (options.messageId));
	// The constructor shows the dialog itself; callers do not call show.
	dialog.show();
    }
}
