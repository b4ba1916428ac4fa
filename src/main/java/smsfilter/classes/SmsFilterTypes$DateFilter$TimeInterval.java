package smsfilter.classes;

import android.annotation.SuppressLint;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Daily time window in minutes from midnight (0–1439). Both ends are inclusive.
 */
public final class SmsFilterTypes$DateFilter$TimeInterval implements Serializable {
	
	public int startMinute;
	public int endMinute;
	private boolean overnight;
	
	public SmsFilterTypes$DateFilter$TimeInterval(int start, int end) {
		this.startMinute = start;
		this.endMinute = end;

		// When start is not before end, the window wraps past midnight; equal ends mean the whole
		// day.
		this.overnight = (start >= end);
	}
	
	@SuppressLint("SimpleDateFormat")
	public final String formatRange() {
		final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		return 
				sdf.format(new Date(0, 0, 0, startMinute / 60, startMinute % 60)) + " - " +
				sdf.format(new Date(0, 0, 0, endMinute / 60, endMinute % 60));
	}
	
	public final boolean contains(int minutes) {
		// An overnight window, for example 1320 to 360, matches 1400 and also 100.
		if (overnight) return (minutes >= startMinute || minutes <= endMinute);
		return (minutes >= startMinute && minutes <= endMinute);
	}	
	
	public final boolean sameAs(SmsFilterTypes$DateFilter$TimeInterval i) {
		return (startMinute == i.startMinute && endMinute == i.endMinute && overnight == i.overnight);
	}
}
