/*
 * Robolectric UI tests for the filter editing screen. Each test saves a set of groups, starts
 * FilterActivity and takes the activity's live FilterCallback. It then clicks rows, dialogs and
 * popups built by the list adapter. Results are checked both on the live set and on a second
 * FilterCallback loaded from storage, which proves that each edit was saved. Later tests also
 * write .smsfilters files to the export directory and read them back for export, sharing and
 * import.
 */
package smsfilter.classes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TimePicker;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import singulapps.smsfilter.pro.R;

import smsfilter.Providers;
import smsfilter.app.FilterActivity;
import smsfilter.filterio.ExportController;

@RunWith(RobolectricTestRunner.class)
public class FilterSetTest {
    private ActivityController<FilterActivity> controller;
    private FilterActivity activity;
    private FilterCallback set;

    @Before
    public void setUp() {
        // Runs AsyncTask work inline on the calling thread, so loads and saves finish before the
        // next assertion.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Export and import read and write the export directory, so external storage must report
        // mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
    }

    /**
     * Saves the groups first so the activity starts with them, then idles the looper so posted
     * startup work is done before set is read.
     */
    private void start(FilterType... groups) {
        FilterCallback saved = new FilterCallback(null);
        for (FilterType group : groups) saved.filters.add(group);
        // A null path with 0 writes the default saved set that reloaded() later reads back.
        saved.save(null, 0);
        controller = Robolectric.buildActivity(FilterActivity.class).setup();
        ShadowLooper.idleMainLooper();
        activity = controller.get();
        set = activity.getFilters();
    }

    /**
     * Builds a group row through the adapter itself, so the click listeners it wires are the ones
     * under test.
     */
    private View groupRow(int group) {
        ExpandableListView list = set.listAdapter.getListView();
        return set.listAdapter.getGroupView(group, false, null, list);
    }

    private View childRow(int group, int child) {
        ExpandableListView list = set.listAdapter.getListView();
        return set.listAdapter.getChildView(group, child, false, null, list);
    }

    private Dialog openEditor(int group) {
        groupRow(group).findViewById(R.id.addFilterItem).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Opens the add dialog of group 0 and picks an option; idling lets the follow-up dialog appear
     * before it is returned.
     */
    private Dialog senderOption(int option) {
        openEditor(0).findViewById(option).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    private void typeAndOk(Dialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.editText)).setText(text);
        dialog.findViewById(R.id.btnOK).performClick();
    }

    /**
     * Answers the activity's pending startActivityForResult with RESULT_OK and the given Uri, as a
     * picker would.
     */
    private void pickResult(Uri data) {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(data));
    }

    /**
     * A separate FilterCallback loaded from storage, so its contents show what was saved rather
     * than what is in memory.
     */
    private FilterType reloaded(int group) {
        FilterCallback saved = new FilterCallback(null);
        saved.load(null);
        return (FilterType) saved.filters.get(group);
    }

    @Test
    public void senderListEditorAddsEachKindOfEntry() {
        start(new FilterEditor(false));
        FilterEditor senders = (FilterEditor) set.filters.get(0);

        // The sender list gains one entry of each kind in order: contact, picked number, text and
        // special, giving titles 0 to 3.
        Uri contact = Providers.contact("7", "Ann", "+15550007777");
        senderOption(R.id.optContact);
        pickResult(contact);
        Uri phone = Uri.parse("content://com.android.contacts/data/phones/9");
        // The phone row gives data1 as the number and data2 as its type, and the number becomes
        // the entry title.
        Providers.answer(phone, new String[] {"data1", "data2"}, new Object[] {"+15550009999", "2"});
        senderOption(R.id.optNumber);
        pickResult(phone);
        typeAndOk(senderOption(R.id.optText), "BANK");
        // The special option opens no dialog and adds its entry at once.
        senderOption(R.id.optSpecial);
        assertEquals(4, senders.getChildCount());
        assertEquals("Ann", senders.getChildTitle(0));
        assertEquals("+15550009999", senders.getChildTitle(1));
        assertEquals("BANK", senders.getChildTitle(2));
        assertEquals(activity.getString(R.string.special_entry), senders.getChildTitle(3));

        // Adding the special entry again shows the already-listed toast and leaves the count at 4.
        senderOption(R.id.optSpecial);
        assertEquals(activity.getString(R.string.item_already_listed), ShadowToast.getTextOfLatestToast());
        assertEquals(4, senders.getChildCount());

        // The time option adds a new DateFilter group at index 1, here spanning 22:00 to 06:00,
        // instead of a sender entry.
        Dialog time = senderOption(R.id.optTime);
        ((TimePicker) time.findViewById(R.id.timePicker1)).setCurrentHour(22);
        ((TimePicker) time.findViewById(R.id.timePicker2)).setCurrentHour(6);
        time.findViewById(R.id.btnAppendFilter).performClick();
        SmsFilterTypes.DateFilter blockTime = (SmsFilterTypes.DateFilter) set.filters.get(1);
        assertFalse(blockTime.isSortable());
        assertEquals(1, blockTime.getChildCount());

        // Reloading from storage gives the same four entries, with the contact still titled by its
        // name.
        assertEquals(4, ((FilterEditor) reloaded(0)).getChildCount());
        assertEquals("Ann", ((FilterEditor) reloaded(0)).getChildTitle(0));
        assertEquals(4, set.listAdapter.getChildrenCount(0));
    }

    @Test
    public void inboxSenderIsAddedAsContactOrNumber() {
        start(new FilterEditor(true));
        FilterEditor senders = (FilterEditor) set.filters.get(0);
        Providers.contact("5", "Bob", "+15550005555");
        Providers.answer(Uri.parse("content://sms/inbox"), new String[] {"type", "address", "body", "date"},
                new Object[] {"1", "+15550005555", "hi", "1000"}, new Object[] {"1", "+15550006666", "yo", "2000"});
        Dialog inbox = senderOption(R.id.optInbox);
        ListView list = (ListView) inbox.findViewById(R.id.listView1);
        // Each inbox message becomes one row, so two messages give two rows.
        assertEquals(2, list.getAdapter().getCount());
        // The first row's sender matches contact Bob, so a contact entry titled "Bob" is added.
        list.performItemClick(null, 0, 0);
        assertEquals("Bob", senders.getChildTitle(0));
        Providers.answer(Uri.parse("content://sms/inbox"), new String[] {"type", "address", "body", "date"},
                new Object[] {"1", "+15550006666", "yo", "2000"});
        inbox = senderOption(R.id.optInbox);
        ((ListView) inbox.findViewById(R.id.listView1)).performItemClick(null, 0, 0);
        assertEquals("\u01be+15550006666", senders.entries.get(1));
        Providers.contact("5", "Bob", "+15550005555");
        Providers.answer(Uri.parse("content://sms/inbox"), new String[] {"type", "address", "body", "date"},
                new Object[] {"1", "+15550005555", "hi", "1000"});
        inbox = senderOption(R.id.optInbox);
        ((ListView) inbox.findViewById(R.id.listView1)).performItemClick(null, 0, 0);
        // Bob's contact is already listed at index 0, so picking his number again stores a plain
        // number entry at index 2.
        assertEquals("\u01be+15550005555", senders.entries.get(2));
    }

    @Test
    public void wordTimeAndCustomEditorsAddTheirEntries() {
        start(new MessageTextFilter(false), new SmsFilterTypes.DateFilter(true), new CustomFilter());
        // The word group's add dialog takes free text, and the typed word becomes the entry title.
        typeAndOk(openEditor(0), "casino");
        assertEquals("casino", set.getGroup(0).getChildTitle(0));

        Dialog time = openEditor(1);
        ((TimePicker) time.findViewById(R.id.timePicker1)).setCurrentHour(9);
        ((TimePicker) time.findViewById(R.id.timePicker1)).setCurrentMinute(0);
        ((TimePicker) time.findViewById(R.id.timePicker2)).setCurrentHour(18);
        ((TimePicker) time.findViewById(R.id.timePicker2)).setCurrentMinute(30);
        time.findViewById(R.id.btnAppendFilter).performClick();
        // Times are shown as zero-padded HH:mm pairs, so 9:00 and 18:30 read "09:00 - 18:30".
        assertEquals("09:00 - 18:30", set.getGroup(1).getChildTitle(0));

        // Each built-in check option adds one entry, four in all, and a repeat is refused with the
        // already-listed toast.
        int[] options = {R.id.blockUrls, R.id.numberInText, R.id.diffLangInWord, R.id.senderIsntNumber};
        for (int option : options) openEditor(2).findViewById(option).performClick();
        assertEquals(4, set.getGroup(2).getChildCount());
        openEditor(2).findViewById(R.id.blockUrls).performClick();
        assertEquals(activity.getString(R.string.item_already_listed), ShadowToast.getTextOfLatestToast());
        assertEquals(4, ((CustomFilter) reloaded(2)).getChildCount());
    }

    @Test
    public void entryDetailsEditNumbersTextsAndTimes() {
        FilterEditor senders = new FilterEditor(false);
        FilterEditor.addEntry(senders, "\u01be+15550001111", false);
        FilterEditor.addEntry(senders, "\u02a7PROMO", false);
        FilterEditor.addEntry(senders, "\u01c2", false);
        SmsFilterTypes.DateFilter time = new SmsFilterTypes.DateFilter(false);
        SmsFilterTypes.DateFilter.addInterval(time, new SmsFilterTypes.DateFilter.TimeInterval(60, 120), false);
        start(senders, time);
        senders = (FilterEditor) set.filters.get(0);

        // The details button on a number entry opens an edit dialog; picking a phone row replaces
        // the number before OK.
        childRow(0, 0).findViewById(R.id.listrowDetails).performClick();
        Dialog number = ShadowDialog.getLatestDialog();
        Uri phone = Uri.parse("content://com.android.contacts/data/phones/3");
        Providers.answer(phone, new String[] {"data1", "data2"}, new Object[] {"+15550003333", "2"});
        number.findViewById(R.id.btnPick).performClick();
        pickResult(phone);
        number.findViewById(R.id.btnOK).performClick();
        assertEquals("+15550003333", senders.getChildTitle(0));

        childRow(0, 1).findViewById(R.id.listrowDetails).performClick();
        typeAndOk(ShadowDialog.getLatestDialog(), "SALE");
        assertEquals("SALE", senders.getChildTitle(1));

        // A special entry has nothing to edit, so its details show only an info text.
        childRow(0, 2).findViewById(R.id.listrowDetails).performClick();
        assertEquals(activity.getString(R.string.flt_info_special),
                ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dlgQuestion)).getText().toString());

        // The entry spans 60 to 120 minutes (01:00 to 02:00); setting only the start hour to 20
        // keeps the end, giving "20:00 - 02:00".
        childRow(1, 0).findViewById(R.id.listrowDetails).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((TimePicker) edit.findViewById(R.id.timePicker1)).setCurrentHour(20);
        edit.findViewById(R.id.btnAppendFilter).performClick();
        assertEquals("20:00 - 02:00", set.getGroup(1).getChildTitle(0));
        assertEquals("20:00 - 02:00", reloaded(1).getChildTitle(0));
    }

    @Test
    public void entriesAndGroupsAreDeletedAndMoved() {
        MessageTextFilter words = new MessageTextFilter(false);
        FilterEditor.addEntry(words, "\u02a7a", false);
        FilterEditor.addEntry(words, "\u02a7b", false);
        start(new FilterEditor(true), words, new CustomFilter());

        // Deleting word "a" shifts "b" to index 0, and the saved copy drops to one entry.
        childRow(1, 0).findViewById(R.id.deleteItem).performClick();
        assertEquals("b", set.getGroup(1).getChildTitle(0));
        assertEquals(1, reloaded(1).getChildCount());

        View row = groupRow(1).findViewById(R.id.listrowGroup);
        // A long click on a group row opens a popup with move and delete buttons.
        row.performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btnMoveUp).performClick();
        // Moving the word group up puts its type, 2, at index 0; moving it down again restores
        // type 1 there.
        assertEquals(2, reloaded(0).getType());
        groupRow(0).findViewById(R.id.listrowGroup).performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btnMoveDown).performClick();
        assertEquals(1, reloaded(0).getType());

        groupRow(2).findViewById(R.id.listrowGroup).performLongClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The last group cannot move further down, so that button is disabled.
        assertFalse(menu.findViewById(R.id.btnMoveDown).isEnabled());
        menu.findViewById(R.id.btnDelete).performClick();
        // Delete first asks for confirmation, so the count stays at 3 until OK is pressed.
        assertEquals(3, set.filters.size());
        ShadowDialog.getLatestDialog().findViewById(R.id.dlgOK).performClick();
        assertEquals(2, set.filters.size());
        FilterCallback saved = new FilterCallback(null);
        saved.load(null);
        assertEquals(2, saved.filters.size());
    }

    @Test
    public void exportSavesRenamesReplacesSharesAndLoadsBack() throws Exception {
        FilterEditor senders = new FilterEditor(false);
        FilterEditor.addEntry(senders, "\u01be+15550001111", false);
        start(senders, new CustomFilter());
        File exported = new File(ExportController.getExportDirectory(), "mine.smsfilters");

        // Exporting twice under the same name writes mine.smsfilters first, then raises a dialog
        // for the name clash.
        for (int i = 0; i < 2; ++i) {
            activity.exportFilters();
            Dialog export = ShadowDialog.getLatestDialog();
            ((EditText) export.findViewById(R.id.filenameEdit)).setText("mine");
            export.findViewById(R.id.btnToSdCard).performClick();
        }
        assertTrue(exported.isFile());
        // Confirming that dialog writes the second export as "mine (1).smsfilters" next to the
        // first file.
        ShadowDialog.getLatestDialog().findViewById(R.id.dlgOK).performClick();
        assertTrue(new File(ExportController.getExportDirectory(), "mine (1).smsfilters").isFile());

        activity.exportFilters();
        Dialog export = ShadowDialog.getLatestDialog();
        ((EditText) export.findViewById(R.id.filenameEdit)).setText("mine");
        // Send writes a copy into the external cache directory and starts a chooser to share it.
        export.findViewById(R.id.btnSend).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(new File(activity.getExternalCacheDir(), "mine.smsfilters").isFile());

        FilterCallback loaded = new FilterCallback(null);
        // Loading by path reads the exported file back, giving the sender list and then the custom
        // group, whose type is 4.
        loaded.load(exported.getAbsolutePath());
        assertEquals(2, loaded.filters.size());
        assertEquals("+15550001111", ((FilterType) loaded.filters.get(0)).getChildTitle(0));
        assertEquals(4, ((FilterType) loaded.filters.get(1)).getType());
    }

    @Test
    public void importReplacesTheSetWithTheChosenFile() {
        MessageTextFilter words = new MessageTextFilter(true);
        FilterEditor.addEntry(words, "\u02a7hello", false);
        FilterCallback file = new FilterCallback(null);
        file.filters.add(words);
        // The export directory may not exist yet, so it is created before the file is saved into
        // it.
        new File(ExportController.getExportDirectory()).mkdirs();
        file.save(ExportController.getExportDirectory() + "/words.smsfilters", 0);
        start();
        // Advances the main looper clock by three seconds so delayed tasks posted at startup run
        // before the import.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        activity.findViewById(R.id.btnImport).performClick();
        ListView files = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView1);
        // Picking the only listed file replaces the whole set, so the one group from the file is
        // all that remains, and the saved copy matches.
        files.performItemClick(null, 0, 0);
        assertEquals(1, set.filters.size());
        assertEquals("hello", set.getGroup(0).getChildTitle(0));
        assertEquals("hello", reloaded(0).getChildTitle(0));
    }
}
