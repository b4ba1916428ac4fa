/*
 * Collects the matches reported for one message. Spans go to matchedSpans and whole-message
 * results to matchedWhole, each wrapped in a FilterMatch. Separate positive and negative counters
 * are updated from the natural flag.
 */
package smsfilter.classes;

import java.util.ArrayList;

// Describes filter matches of text/message
public final class FilterMatches {

    public ArrayList matchedSpans = new ArrayList();
    public ArrayList matchedWhole = new ArrayList();
    public int messageIndex = 0;
    public int positiveSpanCount = 0;
    public int negativeSpanCount = 0;

    private int positiveWholeCount = 0;
    public int negativeWholeCount = 0;

    public final void addSpan(int filterType, int wordNumber, int subtype, boolean natural) {
        matchedSpans.add(new FilterMatch(messageIndex, wordNumber, filterType, subtype, natural));

        if (natural)
            positiveSpanCount++;
        else
            negativeSpanCount++;
    }

    /**
     * Whole-message matches pass -1 as their word number, since they point at no single entry.
     */
    public final void addWhole(int filterType, int subtype, boolean natural) {
        matchedWhole.add(new FilterMatch(messageIndex, -1, filterType, subtype, natural));

        if (natural)
            positiveWholeCount++;
        else
            negativeWholeCount++;
    }

}
