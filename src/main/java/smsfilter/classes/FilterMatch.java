package smsfilter.classes;

// Describes one match at filtering
public final class FilterMatch {

    /**
     * The type of the filter that made the match.
     */
    public int filterType;
    public boolean positive;

	/**
	 * Only filterType and positive are stored; the message index, word number and subtype are
	 * dropped.
	 */
	public FilterMatch(int messageIndex, int wordNumber, int filterType, int subtype, boolean positive)
	{
		this.filterType = filterType;
		this.positive = positive;    // mark if this is positive or negative match
	}
}
