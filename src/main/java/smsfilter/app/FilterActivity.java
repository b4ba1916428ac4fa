/*
 * Hosts the filter list and the journal in a two-page pager, and keeps itself in a static field so
 * other components can reach the live filter set. onCreate loads the saved filters and creates the
 * journal and import controllers before it builds the pages; setupTab then binds each page's view
 * by its index. Activity results go through startForResult, which queues a handler that
 * onActivityResult later finds by request code. An empty filter set, either at start or after
 * clearing, opens the import dialog through onEmpty.
 */
package smsfilter.app;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.ArrayList;

import singulapps.smsfilter.pro.R;

import smsfilter.classes.DeleteOldFilesTask;
import smsfilter.classes.DialogCancelListener;
import smsfilter.classes.FilterCallback;
import smsfilter.classes.FilterListAdapter;
import smsfilter.classes.FragmentListPagerAdapter;
import smsfilter.classes.JournalController;
import smsfilter.classes.MyFragment;
import smsfilter.classes.TestSmsClickListener;
import smsfilter.filterio.ConflictingReceiversTask;
import smsfilter.filterio.ExportController;
import smsfilter.filterio.ImportController;

/**
 * The main screen: the filter page and the journal page, with the menu button above them.
 */
public final class FilterActivity extends FragmentActivity {
    /**
     * Static, so getInstance and onJournalChanged work without a reference to the activity; null
     * until onCreate runs and again after onDestroy.
     */
    private static FilterActivity instance = null;

    private FilterCallback filters;
    private JournalController journal;
    private ImportController importController;
    private View contentView;
    /**
     * Handlers waiting for a result, in the order they were started; each is removed when its
     * result comes back, so one handler serves one result.
     */
    private final ArrayList resultHandlers = new ArrayList();

    /**
     * The live activity, or null when none is shown.
     */
    public static final FilterActivity getInstance() {
        return instance;
    }

    /**
     * May be called from any thread; the journal of the live activity reloads on the UI thread.
     */
    public static final void onJournalChanged() {
        // Read into a local once, so the null check and the post use the same activity even if the
        // field changes in between.
        final FilterActivity activity = instance;
        if (activity != null) {
            // The reload is posted to the UI thread because the caller may be on any thread and
            // views may only be changed there.
            activity.runOnUiThread(new JournalReloadRunnable(activity));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, so getInstance returns this activity from here on.
        instance = this;
        filters = new FilterCallback(this);
        filters.emptyListener = this;
        // A fresh set with a null path reads the app's own file; when that file is missing or bad
        // the list stays empty, and the import dialog below opens.
        filters.load(null);
        journal = new JournalController(this);
        importController = new ImportController(this);

        contentView = getLayoutInflater().inflate(R.layout.main, null);
        setContentView(contentView);
        // The order of the pages gives the indexes that the tabs, setupTab and the SMS_ID jump all
        // use: 0 filters, 1 journal.
        final ArrayList pages = new ArrayList();
        pages.add(MyFragment.newInstance(R.layout.filters, 0));
        pages.add(MyFragment.newInstance(R.layout.journal, 1));
        final ViewPager pager = (ViewPager) contentView.findViewById(R.id.pager);
        pager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), pages));
        contentView.findViewById(R.id.tabFilters).setOnClickListener(new TabClickListener(pager, 0));
        contentView.findViewById(R.id.tabJournal).setOnClickListener(new TabClickListener(pager, 1));
        contentView.findViewById(R.id.btnMenu).setOnClickListener(new MenuButtonListener(this));

        // With no saved groups, for example on first start, the saved filter sets are offered at
        // once.
        if (filters.filters.isEmpty()) {
            importController.show();
        }
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The receiver check is on by default and runs on each create until the preference turns
        // it off.
        if (prefs.getBoolean("checkPriority", true)) {
            new ConflictingReceiversTask(this, prefs).execute();
        }
        // opened from a blocked-SMS notification: show that entry
        final int smsId = getIntent().getIntExtra("SMS_ID", -1);
        // A normal launch has no SMS_ID extra, so it reads the default -1 and skips this block;
        // any id of 0 or more switches to page 1 and reloads the journal before it looks up the
        // entry.
        if (smsId >= 0) {
            pager.setCurrentItem(1);
            reloadJournal();
            journal.showEntryById(smsId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The journal resumes after the activity and pauses before it, so each is the mirror of
        // the other.
        journal.onResume();
    }

    @Override
    protected void onPause() {
        journal.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cleared only while the field still points here, so a newer activity created before this
        // one is destroyed keeps its entry.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Wires a page once its fragment has made its view: 0 the filter page, 1 the journal page.
     */
    public final void setupTab(View view, int tab) {
        // Any tab other than 0 is treated as the journal page.
        if (tab == 0) {
            final ExpandableListView list = (ExpandableListView) view.findViewById(R.id.filterList);
            // A new adapter is made each time the page view is created, and it is stored on the
            // filter set so the set and the list share it.
            filters.listAdapter = new FilterListAdapter(filters);
            filters.listAdapter.setListView(list);
            list.setAdapter(filters.listAdapter);
            view.findViewById(R.id.btnAddFilter).setOnClickListener(new AddGroupListener(this));
        } else {
            journal.onViewCreated(view);
        }
    }

    public final View getContentView() {
        return contentView;
    }

    public final FilterCallback getFilters() {
        return filters;
    }

    public final void startForResult(Intent intent, ActivityResultHandler handler) {
        // The handler is queued before the activity starts, so it is in place when the result with
        // the same request code comes back.
        resultHandlers.add(handler);
        startActivityForResult(intent, handler.getRequestCode());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Linear scan: the first handler with a matching code is removed before it runs, and the
        // loop stops there. Two handlers with the same code therefore get one result each, in
        // queue order. A result that matches no handler is ignored, and the handler's boolean
        // return is not used.
        for (int i = 0; i < resultHandlers.size(); ++i) {
            final ActivityResultHandler handler = (ActivityResultHandler) resultHandlers.get(i);
            if (handler.getRequestCode() == requestCode) {
                resultHandlers.remove(i);
                handler.onActivityResult(resultCode, data);
                return;
            }
        }
    }

    /**
     * The last filter group is gone: offer the saved filter sets.
     */
    public final void onEmpty() {
        importController.show();
    }

    public final void clearFilters() {
        // The empty set is also written to the app's own file, so a restart starts empty too.
        filters.filters.clear();
        filters.reset();
        filters.save(null, 0);
        onEmpty();
    }

    public final void clearLogs() {
        new DeleteOldFilesTask(System.currentTimeMillis()).execute();
        reloadJournal();
    }

    final void reloadJournal() {
        // Calls onViewCreated again with a null view. Callers are the journal-change runnable,
        // clearLogs and the SMS_ID jump in onCreate.
        journal.onViewCreated(null);
    }

    public final void exportFilters() {
        new ExportController(this).showExportDialog(null);
    }

    public final void openPreferences() {
        startActivity(new Intent(this, Preferences.class));
    }

    public final void sendTestSms() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.test_sms);
        final TimePicker timePicker = (TimePicker) dialog.findViewById(R.id.timePicker);
        // The time picker uses 24-hour format; the test listener receives the live filter set and
        // the dialog's fields, so a typed message is checked against the current filters.
        timePicker.setIs24HourView(true);
        dialog.findViewById(R.id.btnTest).setOnClickListener(new TestSmsClickListener(filters,
                (EditText) dialog.findViewById(R.id.smsText), (EditText) dialog.findViewById(R.id.senderText),
                timePicker, (TextView) dialog.findViewById(R.id.testResult)));
        dialog.findViewById(R.id.btnClose).setOnClickListener(new DialogCancelListener(filters, dialog));
        dialog.show();
    }
}
