/*
 * Shared base for filter groups, plus the time-of-day filter. The base holds one attached list
 * adapter, which notifyChanged and reset notify, and leaves applyFilter to subclasses. Static
 * helpers read a contact's id, name and phone numbers from the Android contacts provider.
 * DateFilter keeps a list of TimeInterval values and tests each message's minute of day against
 * them in matches. It also opens 24-hour time-picker dialogs whose buttons pass the picker views
 * to add and update listeners.
 */
package smsfilter.classes;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.view.Window;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import singulapps.smsfilter.pro.R;

import smsfilter.app.FilterActivity;
import smsfilter.app.MyApplication;
import smsfilter.io.WriterUtil;

public abstract class SmsFilterTypes extends FilterGroupSource {
	
	/**
	 * This is null until attachAdapter runs, and notifyChanged does nothing before then.
	 */
	protected FilterListAdapter adapter = null;

	public static final boolean loadContact(Uri uri, Contact contact) {
	    // This changes only if the first query returns a row, so the method returns true only when
	    // the has-phone column reads "1".
	    String hasPhone = "";
	    {  
	        Cursor cursor = null, phones = null;
	        try {
	            
	            final ContentResolver cr = MyApplication.getContext().getContentResolver();
	            // Queries the picked contact with all columns, but only the first row is read.
	            cursor = cr.query(uri, null, null, null, null);

	            if (cursor.moveToFirst()) {
	                        
	                contact.contactId = cursor.getString(cursor.getColumnIndex(Contacts._ID));
	                
	                contact.displayName = cursor.getString(cursor.getColumnIndex(Contacts.DISPLAY_NAME));
	                hasPhone = cursor.getString(cursor.getColumnIndex(Contacts.HAS_PHONE_NUMBER));
	            }
	            // Phone rows are matched by contact id. If the first query found no row, the id
	            // the Contact already held is used.
	            phones = cr.query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + " = ?", new String[] { contact.contactId }, null);
	            while (phones.moveToNext()) {
	            	final String num = phones.getString(phones.getColumnIndex(Phone.NUMBER));
	                // Numbers are appended, so reusing one Contact object adds to its earlier
	                // numbers.
	                contact.phoneNumbers.add(num);
	            }
	            
	        } catch (Exception e) {
	        	// Any exception is logged and swallowed, and the fields and numbers read before it
	        	// stay in the contact.
	        	WriterUtil.logException();

	        } finally {
	            // Both cursors are closed here whether or not the queries succeeded.
	            if (cursor != null) cursor.close();
	            if (phones != null) phones.close();
	        }
		}
		return hasPhone.equals("1");
	}

	public static final boolean loadContactById(String id, Contact contact) { 
	    // Builds the contact's content URI by appending the id to the contacts base path.
	    return loadContact(Uri.parse("content://com.android.contacts/contacts/" + id), contact);
	}
	
	protected abstract boolean applyFilter(final String entry, final int matchType);
	
	public final void notifyChanged() {
		if (adapter != null) adapter.notifyDataSetChanged();
	}

	@Override
	public final void attachAdapter(FilterListAdapter adapter) {
		this.adapter = adapter;
	}

	public final void reset() {
		notifyChanged();
		// The adapter is notified first, then the filter is applied with a null entry and match
		// type 0.
		applyFilter(null, 0);
	}

	public static final class Contact implements Serializable {

		public String contactId = "";
		public String displayName = "";
		/**
		 * Raw list of number strings, filled by loadContact.
		 */
		public ArrayList phoneNumbers = new ArrayList();

	}

	public static final class DateFilter extends FilterType {

		/**
		 * This flag also decides isSortable and the flags passed in matches.
		 */
		private boolean allow;
		private String title;

		/**
		 * The elements are TimeInterval, and restoreState may swap in a whole new list.
		 */
		protected ArrayList intervals;

		private boolean enabled;

		public DateFilter(boolean allow) {
			this.allow = allow;
			this.intervals = new ArrayList();
			// The title text is chosen once, from the allow flag.
			title = MyApplication.getResString(allow ? R.string.allow_time : R.string.block_time);
			enabled = true;
		}

		// Adds the interval unless an equal one is already listed.
		static void addInterval(DateFilter filter, TimeInterval interval, boolean flag) {
			// Linear scan using sameAs, so any listed interval with the same start and end counts
			// as already present.
			for (TimeInterval listed : (ArrayList<TimeInterval>) filter.intervals) {
				if (interval.sameAs(listed)) {
					MyApplication.showToast(R.string.item_already_listed, Toast.LENGTH_LONG);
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
			return ((TimeInterval)intervals.get(position)).formatRange();
		}

		@Override
		public final void restoreState(Object state, HashMap map) {
			if (state instanceof ArrayList) {
				// Adopts the saved list object itself without checking its element types. Any
				// other state leaves the current intervals in place and logs a warning.
				intervals = (ArrayList) state;
			} else { 
				WriterUtil.logWarning();
			}
		}

		@Override
		public final Object getState() {
			// Returns the live list, so later edits also change the returned state.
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
			return allow;
		}

		@Override
		public final int getType() {
			// Constant 3, the same value that matches passes to addSpan and addWhole.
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
			// The position must be a valid index into intervals.
			intervals.remove(position);
		}

		@Override
		public final void matches(TimedSms record, FilterMatches matches) {
			// A disabled filter adds nothing to matches.
			boolean block = false;
			if (enabled) {

				int filterP = 0;
				for (TimeInterval i : (ArrayList<TimeInterval>)intervals) {
					if (i.contains(record.minuteOfDay)) {
						block = true;
						// Adds one span per containing interval, tagged with that interval's
						// index, so overlapping intervals add several spans.
						matches.addSpan(3, filterP, -2, allow);
					}
					filterP++;
				}
				// A whole-message match is added only when no interval contains the minute, and
				// its flag is inverted: an allow filter passes false, a block filter true.
				if (!block) matches.addWhole(3, -2, !allow);

			}
		}

		@Override
		public final void showEditor(final FilterActivity activity, final FilterCallback callback) {
	        final Dialog dialog = new Dialog(activity);

	        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.add_time_filter);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(false);

			// The same layout, with its title, two pickers and two buttons, also serves showInfo.
			final TextView dlgTitle = (TextView) dialog.findViewById(R.id.dlgTitle);
			final TextView btnAppend = (TextView) dialog.findViewById(R.id.btnAppendFilter);
			final TextView btnCancel = (TextView) dialog.findViewById(R.id.btnCancelFilter);

			{
		    	final TimePicker timePicker1 = (TimePicker) dialog.findViewById(R.id.timePicker1);
		    	final TimePicker timePicker2 = (TimePicker) dialog.findViewById(R.id.timePicker2);

		    	timePicker1.setIs24HourView(true);
		    	timePicker2.setIs24HourView(true);

		        // timePicker1 is the start picker and timePicker2 the end picker, matching how
		        // showInfo fills them.
		        btnAppend.setOnClickListener(new TimeIntervalAddListener(this, timePicker1, timePicker2, dialog, callback));
			}

	        btnCancel.setOnClickListener(new DateDismissDialogListener(this, dialog));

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

		    	final TimeInterval ti = (TimeInterval)intervals.get(position);
		    	// Minutes of day are split into hour and minute; for example, 1350 gives hour 22
		    	// and minute 30.
		    	timePicker1.setCurrentHour(ti.startMinute / 60);
		    	timePicker1.setCurrentMinute(ti.startMinute % 60);
		    	timePicker2.setCurrentHour(ti.endMinute / 60);
		    	timePicker2.setCurrentMinute(ti.endMinute % 60);

		        btnAppend.setText(R.string.btn_replace);
		        // Unlike showEditor, the button is relabelled, and its listener also receives the
		        // position of the interval shown.
		        btnAppend.setOnClickListener(new TimeIntervalUpdateListener(this, timePicker1, timePicker2, position, dialog, callback));
			}

	        // Cancel here uses DateCancelDialogListener rather than the dismiss listener used by
	        // showEditor.
	        btnCancel.setOnClickListener(new DateCancelDialogListener(this, dialog));

	        dlgTitle.setText(title);
	        dialog.show();	
		}


		/**
		 * Times are minutes since midnight, and contains treats both start and end as inclusive.
		 */
		public static final class TimeInterval implements Serializable {

			public int startMinute;
			public int endMinute;
			private boolean overnight;

			public TimeInterval(int start, int end) {
				this.startMinute = start;
				this.endMinute = end;

				// An equal start and end also counts as overnight, so such an interval contains
				// every minute.
				this.overnight = (start >= end);
			}

			@SuppressLint("SimpleDateFormat")
			public final String formatRange() {
				final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
				// Only the hour and minute matter to the HH:mm format; for example, 570 and 1020
				// give "09:30 - 17:00".
				return 
						sdf.format(new Date(0, 0, 0, startMinute / 60, startMinute % 60)) + " - " +
						sdf.format(new Date(0, 0, 0, endMinute / 60, endMinute % 60));
			}

			public final boolean contains(int minutes) {
				// For example, 22:00 to 06:00 is 1320 to 360: minute 30 passes the second test,
				// while minute 720 fails both.
				if (overnight) return (minutes >= startMinute || minutes <= endMinute);
				// A same-day range: 540 to 1020 holds every minute from 540 through 1020.
				return (minutes >= startMinute && minutes <= endMinute);
			}	

			public final boolean sameAs(TimeInterval i) {
				// Compares by value and is used by addInterval to reject repeats.
				return (startMinute == i.startMinute && endMinute == i.endMinute && overnight == i.overnight);
			}
		}
	}
}
