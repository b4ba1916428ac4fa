/*
 * Robolectric tests check SmsReceiver's verdicts and the screens that follow from them. Each test
 * seeds a saved filter set or journal files, then either broadcasts an SMS_RECEIVED intent built
 * by Pdus or calls SmsReceiver.isSmsAllowed on its extras. The checks cover broadcast abort,
 * journal files, notifications, the popup for suspect senders, inbox inserts and filter lists
 * saved back to storage. AsyncTasks run inline through setUp's executor swap.
 */
package smsfilter.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBroadcastPendingResult;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import singulapps.smsfilter.pro.R;

import smsfilter.Providers;
import smsfilter.classes.FilterCallback;
import smsfilter.classes.FilterEditor;
import smsfilter.classes.FilterRecord;
import smsfilter.classes.JournalEntry;
import smsfilter.classes.MessageTextFilter;
import smsfilter.io.SmsUtil;

@RunWith(RobolectricTestRunner.class)
public class SmsReceiverTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Saves a set whose only group is a word list (a MessageTextFilter) when "words" is true, or a
     * plain FilterEditor otherwise. The group holds one entry.
     */
    private static FilterCallback saveSet(boolean white, String entry, boolean words) {
        FilterCallback set = new FilterCallback(null);
        FilterEditor list = words ? new MessageTextFilter(white) : new FilterEditor(white);
        FilterEditor.addEntry(list, entry, false);
        set.filters.add(list);
        set.save(null, 0);
        return set;
    }

    /**
     * Lists the journal files, one per journaled message.
     */
    private static File[] journal() {
        return SmsUtil.getJournalDir().listFiles();
    }

    /**
     * Returns every insert the shadow content resolver has recorded; the tests use it to see
     * messages written to the SMS inbox.
     */
    private List<ShadowContentResolver.InsertStatement> inserts() {
        return shadowOf(app.getContentResolver()).getInsertStatements();
    }

    /**
     * Reloads the saved set from storage and returns the group at that index, so the checks see
     * what was persisted, not the in-memory set.
     */
    private static FilterEditor savedList(int group) {
        FilterCallback set = new FilterCallback(null);
        set.load(null);
        return (FilterEditor) set.filters.get(group);
    }

    @Test
    public void blockedSmsIsStoppedJournaledAndAnnounced() throws Exception {
        saveSet(false, "\u02a7casino", true);
        // Two parts, "big casino " and "night", are joined into the body "big casino night", so
        // the word match sees the whole text.
        Intent sms = Pdus.smsReceived("+15550001111", "big casino ", "night");
        // An ordered broadcast is used because only ordered broadcasts can be aborted by the
        // receiver.
        app.sendOrderedBroadcast(sms, null);
        ShadowLooper.idleMainLooper();
        BroadcastReceiver receiver = shadowOf(app).getReceiversForIntent(sms).get(0);
        BroadcastReceiver.PendingResult result = shadowOf(receiver).getOriginalPendingResult();
        ((ShadowBroadcastPendingResult) Shadow.extract(result)).getFuture().get(30, TimeUnit.SECONDS);
        assertTrue(result.getAbortBroadcast());

        JournalEntry entry = SmsUtil.readJournalEntry(journal()[0]);
        assertEquals("+15550001111", entry.phoneNumber);
        assertEquals("big casino night", entry.body);
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        Notification notification = notifications.getNotification(entry.id);
        // The notification is found by the journal entry's id, its tap intent must carry that id
        // as SMS_ID, and cancelNotification must remove it by the same id.
        assertEquals(-37888, notification.ledARGB);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(entry.id, tap.getIntExtra("SMS_ID", -1));
        SmsUtil.cancelNotification(entry.id);
        assertNull(notifications.getNotification(entry.id));
    }

    @Test
    public void passedSmsIsLetThroughAndNotWritten() {
        // The sender is on the white list, so the message is allowed without a journal file or a
        // popup.
        saveSet(true, "\u01be+15550001111", false);
        assertTrue(SmsReceiver.isSmsAllowed(Pdus.smsReceived("+15550001111", "hello").getExtras()));
        assertEquals(0, journal().length);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void suspectSmsFollowsTheDefaultAction() {
        // The sender is not on the white list, so the message is suspect. defaultAction "0" lets
        // it through, while "1" blocks it and writes one journal file. With notify off, no
        // notification is posted.
        saveSet(true, "\u01be+15550009999", false);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("defaultAction", "0").putBoolean("notify", false).commit();
        assertTrue(SmsReceiver.isSmsAllowed(Pdus.smsReceived("+15550001111", "hello").getExtras()));
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("defaultAction", "1").commit();
        assertFalse(SmsReceiver.isSmsAllowed(Pdus.smsReceived("+15550001111", "hello").getExtras()));
        assertEquals(1, journal().length);
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    /**
     * With the default action left unset, a suspect message is held back and PopupActivity is
     * started. That activity is built from the captured intent.
     */
    private PopupActivity popup(String sender) {
        assertFalse(SmsReceiver.isSmsAllowed(Pdus.smsReceived(sender, "are you there").getExtras()));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PopupActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(PopupActivity.class, started).setup().get();
    }

    @Test
    public void popupAllowsBlocksOrLetsThroughOnBack() {
        saveSet(true, "\u01be+15550009999", false);
        Providers.contact("4", "Dan", "+15550001111");
        PopupActivity activity = popup("+15550001111");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The sender line shows the contact name from Providers.contact, a newline, and then the
        // number in parentheses.
        assertEquals("Dan\n(+15550001111)", ((TextView) dialog.findViewById(R.id.txtSender)).getText().toString());
        // OK writes the message to the SMS inbox and adds the sender as child 1 of group 0, after
        // the seeded entry at child 0.
        dialog.findViewById(R.id.btnOK).performClick();
        assertTrue(activity.isFinishing());
        ContentValues inbox = inserts().get(0).getContentValues();
        assertEquals("content://sms/inbox", inserts().get(0).getUri().toString());
        assertEquals("are you there", inbox.getAsString("body"));
        assertEquals("+15550001111", savedList(0).getChildTitle(1));

        popup("+15550002222");
        // Cancel journals the message and saves a new non-sortable group 1 whose first child is
        // the sender; no inbox insert is added.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        assertEquals(1, journal().length);
        assertFalse(savedList(1).isSortable());
        assertEquals("+15550002222", savedList(1).getChildTitle(0));
        assertEquals(1, inserts().size());

        activity = popup("+15550003333");
        // Cancelling the dialog itself lets the message through: the activity finishes, a second
        // inbox insert appears, and the set still has 2 groups.
        ShadowDialog.getLatestDialog().cancel();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertEquals(2, inserts().size());
        FilterCallback set = new FilterCallback(null);
        set.load(null);
        assertEquals(2, set.filters.size());
    }

    @Test
    public void journalListsNewestFirstAndRestoresOrDeletes() {
        Providers.contact("6", "Fay", "+15550006666");
        SmsUtil.saveToJournal(new FilterRecord("+15550006666", "older", 1000L), false);
        // The first file is backdated by ten minutes, so the later file should be listed first
        // even though both are saved moments apart.
        journal()[0].setLastModified(System.currentTimeMillis() - 600000L);
        SmsUtil.saveToJournal(new FilterRecord("+15550007777", "newer", 2000L), false);
        ActivityController<FilterActivity> controller = Robolectric.buildActivity(FilterActivity.class).setup();
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) controller.get().findViewById(R.id.listView1);
        assertEquals("newer", ((JournalEntry) list.getAdapter().getItem(0)).body);
        assertEquals("Fay", ((JournalEntry) list.getAdapter().getItem(1)).contactName);

        // Tapping row 0 and pressing OK restores "newer" to the inbox and removes it from the
        // list. Tapping the remaining row and pressing Cancel deletes it without any insert.
        list.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
        assertEquals("newer", inserts().get(0).getContentValues().getAsString("body"));
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, journal().length);
        assertEquals(1, inserts().size());
        controller.pause().stop().destroy();
    }

    @Test
    public void journalOrdersEntriesSecondsApartNewestFirst() {
        for (int i = 0; i < 3; ++i) SmsUtil.saveToJournal(new FilterRecord("+15550001111", "sms " + i, i), false);
        File[] files = journal();
        long now = System.currentTimeMillis();
        // Modification times are set 60, 40 and 20 seconds back, so files[2] is newest. List row i
        // should therefore hold files[2 - i]; for example, row 0 holds files[2].
        for (int i = 0; i < 3; ++i) files[i].setLastModified(now - 20000L * (3 - i));
        ActivityController<FilterActivity> controller = Robolectric.buildActivity(FilterActivity.class).setup();
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) controller.get().findViewById(R.id.listView1);
        for (int i = 0; i < 3; ++i) {
            assertEquals(SmsUtil.readJournalEntry(files[2 - i]).body, ((JournalEntry) list.getAdapter().getItem(i)).body);
        }
        controller.pause().stop().destroy();
    }
}
