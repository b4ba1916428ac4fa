/*
 * Wraps a filter record with its minute of the UTC day; for example, 90,000,000 ms gives 1500 %
 * 1440 = 60. It also stores a caller-given parts list.
 */
package smsfilter.classes;

import java.util.ArrayList;

public final class TimedSms extends FilterRecord {
	public final int minuteOfDay;
	public final ArrayList parts;

	public TimedSms(FilterRecord record, ArrayList parts) {
		super(record);
		minuteOfDay = (int) ((record.timestamp / (1000 * 60)) % (24 * 60)); 
		this.parts = parts;
	}
}
