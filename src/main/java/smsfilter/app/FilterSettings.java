package smsfilter.app;

/**
 * The user's settings for a blocked or suspect SMS.
 */
public final class FilterSettings {
    /** post a notification when an SMS is blocked */
    public boolean enabled = true;
    /** blink the LED with that notification */
    public boolean light = true;
    /** 0 pass a suspect SMS, 1 block it, 2 ask with the popup */
    public int defaultAction = 2;
}
