/*
 * Robolectric tests drive FilterActivity through its own views and menu. Each test first seeds
 * stored state: filter sets through FilterCallback.save, journal files through SmsUtil, export
 * files on disk, or fake installed packages. Then start builds the activity, and the test clicks
 * views or menu items and checks dialogs, adapters and what was saved. AsyncTask work runs inline
 * because setUp swaps the executor, and tearDown takes down whichever activity start built last.
 */
package smsfilter.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import singulapps.smsfilter.pro.R;

import smsfilter.classes.CustomFilter;
import smsfilter.classes.FilterCallback;
import smsfilter.classes.FilterEditor;
import smsfilter.classes.FilterRecord;
import smsfilter.classes.FilterType;
import smsfilter.filterio.ExportController;
import smsfilter.io.SmsUtil;

@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest {
    /**
     * This is the last activity built by start; tearDown uses it to end the activity, and the
     * reinstall test replaces it by calling start again.
     */
    private ActivityController<FilterActivity> controller;

    /**
     * setup() creates, starts and resumes the activity. Idling the main looper afterwards runs
     * work posted during startup, such as loading and the start-up dialogs, before the test looks
     * at views.
     */
    private FilterActivity start(Intent intent) {
        controller = Robolectric.buildActivity(FilterActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    @Before
    public void setUp() {
        // AsyncTask background work then runs on the calling thread when the task is executed, so
        // loads and saves finish before the next test line.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        // Pauses, stops and destroys the activity so it cannot leak dialogs or state into the next
        // test.
        if (controller != null) controller.pause().stop().destroy();
    }

    /**
     * Saves a set holding the given groups in order, so an activity started afterwards loads
     * exactly these groups.
     */
    static void saveSet(FilterType... groups) {
        FilterCallback set = new FilterCallback(null);
        for (FilterType group : groups) set.filters.add(group);
        set.save(null, 0);
    }

    /**
     * Opens the popup menu from the menu button and clicks the item in the newest popup window.
     * Idling afterwards lets the item's posted work finish.
     */
    private void menu(FilterActivity activity, int item) {
        activity.findViewById(R.id.btnMenu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(item).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static TextView text(Dialog dialog, int id) {
        return (TextView) dialog.findViewById(id);
    }

    @Test
    public void mainScreenShowsBothPagesAndTheMenu() {
        FilterActivity activity = start(null);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // The pager has two pages, and tapping the journal tab moves it to index 1.
        assertEquals(2, pager.getAdapter().getCount());
        assertNotNull(activity.findViewById(R.id.filterList));
        assertNotNull(activity.findViewById(R.id.listView1));
        activity.findViewById(R.id.tabJournal).performClick();
        assertEquals(1, pager.getCurrentItem());
        activity.findViewById(R.id.btnMenu).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void eachFilterKindAddsItsGroup() {
        FilterActivity activity = start(null);
        // This gives the expected type for each kind row. Pairs of rows share a type, and only
        // rows 0, 2 and 4 should be sortable. For example, row 3 expects type 2 and not sortable,
        // and row 6 expects type 4 and not sortable.
        int[] types = {1, 1, 2, 2, 3, 3, 4};
        for (int position = 0; position < 7; ++position) {
            activity.findViewById(R.id.btnAddFilter).performClick();
            ListView kinds = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
            assertEquals(7, kinds.getAdapter().getCount());
            // The set starts empty, and each click appends one group, so the group added by row
            // "position" sits at that same index.
            kinds.getAdapter().getView(position, null, kinds).performClick();
            FilterType added = (FilterType) activity.getFilters().filters.get(position);
            assertEquals(types[position], added.getType());
            assertEquals(position % 2 == 0 && position < 6, added.isSortable());
        }
        assertEquals(7, activity.getFilters().listAdapter.getGroupCount());
        // Loading into a fresh FilterCallback checks that every add was also written to storage.
        FilterCallback saved = new FilterCallback(null);
        saved.load(null);
        assertEquals(7, saved.filters.size());
    }

    @Test
    public void testSmsShowsTheVerdictOfTheFilters() {
        FilterEditor black = new FilterEditor(false);
        // A black list holding one sender entry. A message from that sender should be blocked, and
        // one from any other sender should pass.
        FilterEditor.addEntry(black, "\u01be+15550001111", false);
        saveSet(black);
        FilterActivity activity = start(null);
        menu(activity, R.id.btnTestSMS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.smsText)).setText("hello");
        ((EditText) dialog.findViewById(R.id.senderText)).setText("+15550001111");
        dialog.findViewById(R.id.btnTest).performClick();
        TextView result = text(dialog, R.id.testResult);
        // A blocked verdict shows both the spam text and the failed background colour.
        assertEquals(activity.getString(R.string.test_sms_block_as_spam), result.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.test_sms_failed),
                ((ColorDrawable) result.getBackground()).getColor());
        ((EditText) dialog.findViewById(R.id.senderText)).setText("+15550002222");
        // The same text from another sender passes the filters.
        dialog.findViewById(R.id.btnTest).performClick();
        assertEquals(activity.getString(R.string.test_sms_success), result.getText().toString());
        dialog.findViewById(R.id.btnClose).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void preferencesAreTheSettingsOfTheCheck() {
        FilterActivity activity = start(null);
        menu(activity, R.id.btnPreferences);
        // Robolectric only records the started intent, so the Preferences activity is built from
        // it by hand.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Preferences.class.getName(), started.getComponent().getClassName());
        Preferences preferences = Robolectric.buildActivity(Preferences.class, started).setup().get();
        ((CheckBoxPreference) preferences.findPreference("notify")).setChecked(false);
        ((CheckBoxPreference) preferences.findPreference("light")).setChecked(false);
        ((ListPreference) preferences.findPreference("defaultAction")).setValue("1");
        // Settings are read back from what the preference screen stored. Unchecking "notify" shows
        // up as enabled false, and the list value "1" shows up as defaultAction 1.
        FilterSettings settings = Preferences.getSettings();
        assertFalse(settings.enabled);
        assertFalse(settings.light);
        assertEquals(1, settings.defaultAction);
    }

    @Test
    public void clearJournalEmptiesTheJournalPage() {
        // One journal record is saved before start, so the journal page opens with one row.
        SmsUtil.saveToJournal(new FilterRecord("+15550001111", "spam", 1000L), false);
        FilterActivity activity = start(null);
        ListView journal = (ListView) activity.findViewById(R.id.listView1);
        assertEquals(1, journal.getAdapter().getCount());
        menu(activity, R.id.btnClearLogs);
        assertEquals(0, SmsUtil.getJournalDir().listFiles().length);
        assertEquals(0, journal.getAdapter().getCount());
    }

    @Test
    public void clearFiltersEmptiesAndSavesTheSetAndOffersImport() throws Exception {
        // External storage is marked mounted, and a saved set file is placed in the export
        // directory, before the stored set is cleared.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        saveSet(new CustomFilter());
        File exportDir = new File(ExportController.getExportDirectory());
        exportDir.mkdirs();
        new File(exportDir, "old.smsfilters").createNewFile();
        FilterActivity activity = start(null);
        menu(activity, R.id.btnClearFilters);
        // Advances the main looper clock by three seconds, so tasks posted with a delay up to that
        // long run before the checks.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(activity.getFilters().filters.isEmpty());
        FilterCallback saved = new FilterCallback(null);
        saved.load(null);
        assertTrue(saved.filters.isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.importQuestion).getVisibility());
    }

    @Test
    public void infoAndExportOpenTheirDialogs() {
        FilterActivity activity = start(null);
        menu(activity, R.id.btnInfo);
        assertEquals(activity.getString(R.string.info_title),
                text(ShadowDialog.getLatestDialog(), R.id.dlgTitle).getText().toString());
        menu(activity, R.id.btnExport);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btnToSdCard));
    }

    @Test
    public void emptySetOffersTheSavedFilterSets() throws Exception {
        File exportDir = new File(ExportController.getExportDirectory());
        exportDir.mkdirs();
        new File(exportDir, "home.smsfilters").createNewFile();
        new File(exportDir, "work.smsfilters").createNewFile();
        // The three files, including one named only "smsfilters", should be reported as a count of
        // 3 in the found-files text.
        new File(exportDir, "smsfilters").createNewFile();
        FilterActivity activity = start(null);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.importQuestion).getVisibility());
        assertEquals(String.format(activity.getString(R.string.txt_found_filters), 3),
                ((TextView) activity.findViewById(R.id.txtFoundFiles)).getText().toString());
    }

    @Test
    public void conflictingReceiverWarnsUntilTurnedOff() {
        // Fakes another installed package whose receiver takes SMS_RECEIVED at the highest
        // priority; this is the case the start-up check warns about.
        ComponentName other = new ComponentName("com.other.sms", "com.other.sms.Receiver");
        PackageInfo info = new PackageInfo();
        info.packageName = other.getPackageName();
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = other.getPackageName();
        ActivityInfo receiver = new ActivityInfo();
        receiver.packageName = other.getPackageName();
        receiver.name = other.getClassName();
        receiver.applicationInfo = info.applicationInfo;
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.installPackage(info);
        packages.addOrUpdateReceiver(receiver);
        IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        filter.setPriority(Integer.MAX_VALUE);
        packages.addIntentFilterForReceiver(other, filter);

        FilterActivity activity = start(null);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.dlg_reinstall_title), text(warning, R.id.dlgTitle).getText().toString());
        // Cancelling the warning must store checkPriority as false.
        text(warning, R.id.dlgCancel).performClick();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("checkPriority", true));
        // The first activity is destroyed and the recorded dialogs are reset, so a null latest
        // dialog after the restart proves the warning was not shown again.
        controller.pause().stop().destroy();
        ShadowDialog.reset();
        start(null);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void notificationTapOpensThatJournalEntry() {
        SmsUtil.saveToJournal(new FilterRecord("+15550001111", "first", 1000L), false);
        SmsUtil.saveToJournal(new FilterRecord("+15550002222", "second", 2000L), false);
        // Records are saved in the order "first", "second", and the SMS_ID extra 1 should open the
        // journal page with the "second" entry in a dialog.
        FilterActivity activity = start(new Intent().putExtra("SMS_ID", 1));
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        Dialog entry = ShadowDialog.getLatestDialog();
        assertEquals("second", text(entry, R.id.txtSms).getText().toString());
    }
}
