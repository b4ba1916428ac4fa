/*
 * Plain holder for a label, a text value and a timestamp. The copy constructor copies the three
 * fields, sharing the same String objects.
 */
package smsfilter.classes;

public class FilterRecord {

	public String label = null;
	public String value = null;
	
	public long timestamp = 0;

	public FilterRecord() {}
	public FilterRecord(String label, String value, long timestamp)
	{
		this.label = label;
		this.value = value;
		this.timestamp = timestamp;
	}
	
	public FilterRecord(FilterRecord entry)
	{
		label = entry.label;
		value = entry.value;
		timestamp = entry.timestamp;
	}
}
