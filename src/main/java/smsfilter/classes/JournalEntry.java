/*
 * Plain holder for one journal message, filled by SmsUtil.readJournalEntry and LoadJournalTask.
 */
package smsfilter.classes;

public class JournalEntry
{
    public String contactName = null;
    public String filePath = null;
    public String phoneNumber = null;
    public String body = null;
    public long time = 0;
    public int id = 0;
}
