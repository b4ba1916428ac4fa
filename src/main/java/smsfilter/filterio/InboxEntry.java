package smsfilter.filterio;

/**
 * Received SMS record with an optional contact key.
 */
public final class InboxEntry extends smsfilter.classes.JournalEntry {
    /**
     * Null when no contact was matched for the number.
     */
    public String contactKey = null;
}
