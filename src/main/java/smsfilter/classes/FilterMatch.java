package smsfilter.classes;

// Describes one match at filtering
public final class FilterMatch {

    /**
     * Receives the constructor's third argument, which FilterMatches passes the filter type.
     */
    public int start;
    public boolean positive;

	/**
	 * Only start and pos are stored; word, subtype and end are dropped.
	 */
	public FilterMatch(int word, int subtype, int start, int end, boolean pos)
	{
		this.start = start;
		positive = pos;    // mark if this is positive or negative match
	}
}
