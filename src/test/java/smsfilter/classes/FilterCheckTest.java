/*
 * Unit tests for the message filter rules, run under Robolectric. Each test builds filter groups
 * in memory, puts them into a fresh FilterCallback through check(), and compares the returned code
 * for one FilterRecord. The assertions show that a matching block group gives -1 and a matching
 * allow group gives 1. An allow group that does not match gives 0, and a message no group decides
 * gives 1. Groups are tried in list order, and the first one that decides wins.
 */
package smsfilter.classes;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import smsfilter.Providers;
import smsfilter.app.Preferences;

@RunWith(RobolectricTestRunner.class)
public class FilterCheckTest {
    /**
     * 10 * 60 + 30 = 630 minutes, times 60000 gives 37,800,000 ms; adding 3,600,000 ms moves it to
     * 11:30.
     */
    private static final long TEN_THIRTY = (10 * 60 + 30) * 60000L;

    /**
     * Builds a new set holding only the given groups, in argument order since order decides which
     * group wins, then checks one record against the app settings.
     */
    private static int check(String sender, String body, long time, FilterType... groups) {
        FilterCallback set = new FilterCallback(null);
        for (FilterType group : groups) set.filters.add(group);
        return set.check(Preferences.getSettings(), new FilterRecord(sender, body, time));
    }

    private static FilterEditor senders(boolean white, String... entries) {
        FilterEditor list = new FilterEditor(white);
        for (String entry : entries) FilterEditor.addEntry(list, entry, false);
        return list;
    }

    private static MessageTextFilter words(boolean white, String... words) {
        MessageTextFilter list = new MessageTextFilter(white);
        for (String word : words) FilterEditor.addEntry(list, "\u02a7" + word, false);
        return list;
    }

    @Test
    public void senderListsMatchNumbersContactsSpecialAndText() {
        FilterEditor black = senders(false, "\u01be+1 555 000 1111");
        assertEquals(-1, check("+15550001111", "hi", 0, black));
        assertEquals(1, check("+15550002222", "hi", 0, black));

        // This entry names the key "k-1"; the contact map entry added below supplies the phone
        // numbers it matches.
        FilterEditor white = senders(true, "\u01bfk-1");
        SmsFilterTypes.Contact ann = new SmsFilterTypes.Contact();
        ann.phoneNumbers.add("+15550003333");
        white.contacts.put("k-1", ann);
        assertEquals(1, check("+15550003333", "hi", 0, white));
        assertEquals(0, check("+15550004444", "hi", 0, white));

        Providers.contact("8", "Eve", "+15550008888");
        assertEquals(-1, check("+15550008888", "hi", 0, senders(false, "\u01c2")));
        assertEquals(1, check("+15550009999", "hi", 0, senders(false, "\u01c2")));

        assertEquals(-1, check("MyBANK", "hi", 0, senders(false, "\u02a7BANK")));
        assertEquals(1, check("MyCLUB", "hi", 0, senders(false, "\u02a7BANK")));
    }

    @Test
    public void wordListsMatchWholeWordsWithLookAlikeLetters() {
        assertEquals(-1, check("1", "play casino now", 0, words(false, "casino")));
        assertEquals(-1, check("1", "play c\u0430sino now", 0, words(false, "casino")));
        assertEquals(1, check("1", "play casinos now", 0, words(false, "casino")));
        assertEquals(1, check("1", "play basino now", 0, words(false, "casino")));
        assertEquals(1, check("1", "your code is 42", 0, words(true, "code")));
        assertEquals(0, check("1", "hello", 0, words(true, "code")));
    }

    @Test
    public void timeWindowsAllowOrBlockByTimeOfDay() {
        SmsFilterTypes.DateFilter allow = new SmsFilterTypes.DateFilter(true);
        // 600 to 660 minutes is 10:00 to 11:00, so 10:30 falls inside and 11:30 falls outside with
        // result 0.
        SmsFilterTypes.DateFilter.addInterval(allow, new SmsFilterTypes.DateFilter.TimeInterval(600, 660), false);
        assertEquals(1, check("1", "hi", TEN_THIRTY, allow));
        assertEquals(0, check("1", "hi", TEN_THIRTY + 3600000L, allow));

        SmsFilterTypes.DateFilter block = new SmsFilterTypes.DateFilter(false);
        // Start 1320 (22:00) is after end 660 (11:00), so the window wraps past midnight and still
        // covers 10:30.
        SmsFilterTypes.DateFilter.addInterval(block, new SmsFilterTypes.DateFilter.TimeInterval(1320, 660), false);
        assertEquals(-1, check("1", "hi", TEN_THIRTY, block));
        assertEquals(1, check("1", "hi", TEN_THIRTY + 3600000L, block));
    }

    @Test
    public void builtInChecksBlockLinksNumbersMixedAlphabetsAndNamedSenders() {
        CustomFilter checks = new CustomFilter();
        checks.addBlockUrlEntry();
        checks.addNumberInTextEntry();
        checks.addDiffLangEntry();
        checks.addSenderNotNumberEntry();
        assertEquals(-1, check("+15550001111", "see http://example.com", 0, checks));
        assertEquals(-1, check("+15550001111", "call 8 800 555 35 35", 0, checks));
        assertEquals(-1, check("+15550001111", "fr\u0435e gift", 0, checks));
        assertEquals(-1, check("PROMO", "hello", 0, checks));
        // This text has no link, no long digit run and no mixed alphabets, and the sender is a
        // number, so it passes with 1.
        assertEquals(1, check("+15550001111", "see you at 5", 0, checks));
    }

    @Test
    public void firstDecidingGroupWinsAndDisabledGroupsAreSkipped() {
        FilterEditor friend = senders(true, "\u01be+15550001111");
        MessageTextFilter spam = words(false, "casino");
        // Swapping the order of the same two groups flips the result, because the group checked
        // first decides.
        assertEquals(1, check("+15550001111", "casino night", 0, friend, spam));
        assertEquals(-1, check("+15550001111", "casino night", 0, spam, friend));
        spam.setEnabled(false);
        // A disabled group is skipped, so an otherwise empty set passes with 1.
        assertEquals(1, check("+15550002222", "casino night", 0, spam));
        assertEquals(0, check("+15550002222", "casino night", 0, spam, friend));
    }
}
