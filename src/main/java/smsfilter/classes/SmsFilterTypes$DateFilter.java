package smsfilter.classes;

import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.ArrayList;
import java.util.HashMap;

import singulapps.smsfilter.pro.R;

import smsfilter.app.FilterActivity;
import smsfilter.app.MyApplication;
import smsfilter.io.WriterUtil;

/**
 * Time-of-day filter whose entries are TimeInterval objects; allow decides whether a match permits
 * or blocks.
 */
public final class SmsFilterTypes$DateFilter extends FilterType {
	
	private boolean allow;
	private String title;

	protected ArrayList intervals;
	
	private boolean enabled;
	
	public SmsFilterTypes$DateFilter(boolean allow) {
		this.allow = allow;
		this.intervals = new ArrayList();
		title = MyApplication.getResString(allow ? R.string.allow_time : R.string.block_time);
		enabled = true;
	}
	
	// Adds the interval unless an equal one is already listed.
	static void addInterval(SmsFilterTypes$DateFilter filter, SmsFilterTypes$DateFilter$TimeInterval interval, boolean flag) {
		for (SmsFilterTypes$DateFilter$TimeInterval listed : (ArrayList<SmsFilterTypes$DateFilter$TimeInterval>) filter.intervals) {
			if (interval.sameAs(listed)) {
				MyApplication.showToast(R.string.item_already_listed, 1);
				return;
			}
		}
		filter.intervals.add(interval);
	}
	
	@Override
	public final String getTitle() {
		return title;
	}
	
	@Override
	public final String getChildTitle(int position) {
		return ((SmsFilterTypes$DateFilter$TimeInterval)intervals.get(position)).formatRange();
	}
	
	@Override
	public final void restoreState(Object state, HashMap map) {
		// Only an ArrayList state replaces the intervals; anything else leaves the current list in
		// place.
		if (state instanceof ArrayList) {
			intervals = (ArrayList) state;
		} else { 
			WriterUtil.open();
		}
	}
	
	@Override
	public final Object getState() {
		// Returns the live list, so saved state and the filter share one object.
		return intervals;
	}
	
	@Override
	public final void setEnabled(boolean enable) {
		enabled = enable;
	}
	
	@Override
	public final boolean isEnabled() {
		return enabled;
	}	
	
	@Override
	public final boolean isSortable() {
		// Only allow filters report themselves as sortable.
		return allow;
	}
	
	@Override
	public final int getType() {
		return 3;
	}
	
	@Override
	public final int getChildIcon(int position) {
		return R.drawable.i_time;
	}

	@Override
	public final int getChildCount() {
		return intervals.size();
	}

	@Override
	public final void removeEntry(int position) {
		intervals.remove(position);
	}

	/**
	 * If any interval contains the message time, a span is added for each matching position with
	 * the allow flag.
	 */
	@Override
	public final void matches(TimedSms record, FilterMatches matches) {
		boolean block = false;
		if (enabled) {

			int filterP = 0;
			for (SmsFilterTypes$DateFilter$TimeInterval i : (ArrayList<SmsFilterTypes$DateFilter$TimeInterval>)intervals) {
				if (i.contains(record.minuteOfDay)) {
					block = true;
					matches.addSpan(3, filterP, -2, allow);
				}
				filterP++;
			}
			// If no interval matches, the whole message gets the opposite verdict, so an allow
			// window blocks messages outside it.
			if (!block) matches.addWhole(3, -2, !allow);
			
		}
	}

	@Override
	public final void showEditor(final FilterActivity activity, final FilterCallback callback) {
        final Dialog dialog = new Dialog(activity);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.add_time_filter);
		dialog.setCancelable(true);
		// Back cancels the dialog but touches outside do not, so an accidental tap keeps the
		// chosen times.
		dialog.setCanceledOnTouchOutside(false);

		final TextView dlgTitle = (TextView) dialog.findViewById(R.id.dlgTitle);
		final TextView btnAppend = (TextView) dialog.findViewById(R.id.btnAppendFilter);
		final TextView btnCancel = (TextView) dialog.findViewById(R.id.btnCancelFilter);
		
		{
	    	final TimePicker timePicker1 = (TimePicker) dialog.findViewById(R.id.timePicker1);
	    	final TimePicker timePicker2 = (TimePicker) dialog.findViewById(R.id.timePicker2);
	        
	    	// The editor uses 24-hour pickers to match the minute-of-day storage.
	    	timePicker1.setIs24HourView(true);
	    	timePicker2.setIs24HourView(true);
	    	
	        btnAppend.setOnClickListener(new TimeIntervalAddListener(this, timePicker1, timePicker2, dialog, callback));
		}

        btnCancel.setOnClickListener(new DismissDialogListener2(this, dialog));
        
        dlgTitle.setText(title);
        dialog.show();	
	}
	
	@Override
	public final void showInfo(final int position, final FilterActivity activity, final FilterCallback callback) {
        final Dialog dialog = new Dialog(activity);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.add_time_filter);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);

		final TextView dlgTitle = (TextView) dialog.findViewById(R.id.dlgTitle);
		final TextView btnAppend = (TextView) dialog.findViewById(R.id.btnAppendFilter);
		final TextView btnCancel = (TextView) dialog.findViewById(R.id.btnCancelFilter);
		
		{
	    	final TimePicker timePicker1 = (TimePicker) dialog.findViewById(R.id.timePicker1);
	    	final TimePicker timePicker2 = (TimePicker) dialog.findViewById(R.id.timePicker2);
	        
	    	timePicker1.setIs24HourView(true);
	    	timePicker2.setIs24HourView(true);
	    	
	    	// The pickers are preloaded with the stored interval, split into hours and minutes.
	    	final SmsFilterTypes$DateFilter$TimeInterval ti = (SmsFilterTypes$DateFilter$TimeInterval)intervals.get(position);
	    	timePicker1.setCurrentHour(ti.startMinute / 60);
	    	timePicker1.setCurrentMinute(ti.startMinute % 60);
	    	timePicker2.setCurrentHour(ti.endMinute / 60);
	    	timePicker2.setCurrentMinute(ti.endMinute % 60);
	    	
	        btnAppend.setText(R.string.btn_replace);
	        // The same layout serves for editing, with the add button relabelled to replace the
	        // interval at position.
	        btnAppend.setOnClickListener(new TimeIntervalUpdateListener(this, timePicker1, timePicker2, position, dialog, callback));
		}

        btnCancel.setOnClickListener(new CancelDialogListener2(this, dialog));
        
        dlgTitle.setText(title);
        dialog.show();	
	}
	
}
