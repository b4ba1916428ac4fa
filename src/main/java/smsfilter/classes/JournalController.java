/*
 * Drives the journal screen: it owns the list adapter, starts a background LoadJournalTask to fill
 * it in batches, and opens an options dialog for a tapped entry or for an entry requested by id. A
 * request for an entry that is not loaded yet is remembered in pendingId and retried after each
 * batch and when loading completes. The view lifecycle methods decide when to reload and when to
 * clear notifications.
 */
package smsfilter.classes;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

import singulapps.smsfilter.pro.R;

import smsfilter.app.FilterActivity;
import smsfilter.filterio.SmsDialog;
import smsfilter.io.SmsUtil;
import smsfilter.io.WriterUtil;

public final class JournalController implements JournalLoadListener, JournalViewLifecycle
{
    private final FilterActivity activity;
    JournalAdapter adapter;
    private ProgressBar progressBar;
    /**
     * Id of an entry waiting to be shown, or -1 when none is waiting.
     */
    private int pendingId = -1;
    private boolean resumed = false;
    /**
     * True while a load task runs, so a second start does not clear the list under it.
     */
    private boolean loading = false;

    public JournalController(FilterActivity activity)
    {
        this.activity = activity;
    }
    
    private final void startLoading()
    {
        // Created here on first use; onResume may still find it null.
        if (adapter == null) {
            adapter = new JournalAdapter(this, activity, R.layout.journal_item);
        }
        if (loading) return;
        if (progressBar != null){
            progressBar.setVisibility(View.VISIBLE);
        }
        loading = true;
        // Clearing before the task runs keeps entries from being added twice.
        adapter.clear();
        new LoadJournalTask(this).execute();
    }
    
    @Override
    public final void onLoadComplete()
    {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        loading = false;
        if (pendingId >= 0) {
            showEntryById(pendingId);
        }
    }
    
    public final void showEntryById(int sourceId)
    {
        final List<JournalEntry> entries = adapter.getItems();
        // Searches from the end of the list; a match clears pendingId before the dialog opens.
        for (int i = entries.size() - 1; i >= 0; --i) {
            JournalEntry entry = entries.get(i);
            if (entry.id != sourceId) continue;
            pendingId = -1;
            showEntryOptions(entry, i);
            return;
        }
        // not loaded yet: show it once it arrives
        pendingId = sourceId;
    }
    
    @Override
    public final void onViewCreated(View view)
    {
        startLoading();
        // Loading starts even without a view, so the adapter exists before it is bound to the list
        // below.
        if (view == null) return;
        ListView journal = (ListView) view.findViewById(R.id.listView1);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        journal.setAdapter(adapter);
        journal.setOnItemClickListener(new JournalItemClickListener(this));
        
        if (resumed) {
            SmsUtil.cancelNotifications(0, SmsUtil.getJournalSize() - 1);
        }
        WriterUtil.logInfo();
    }
    
    @Override
    public final void onEntriesLoaded(ArrayList entries)
    {
        // The progress bar is hidden as soon as the first batch arrives.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        adapter.addItems(entries);
        if (pendingId >= 0) {
            showEntryById(pendingId);
        }
    }
    
    final void showEntryOptions(JournalEntry entry, int position)
    {
        SmsDialog popup = new SmsDialog(activity);
        String sender = entry.contactName != null ? 
                (entry.contactName + "\n(" + entry.phoneNumber + ")" ):
                entry.phoneNumber;
        View.OnClickListener delListener = new DeleteEntryListener(this, popup, 
                position, entry);
        View.OnClickListener toSms = new RestoreToInboxListener(this, popup,
                entry, position);
        popup.show(sender, entry.body, entry.time, toSms, 
                delListener, null, R.string.btn_to_inbox,
                R.string.btn_delete, R.string.view_sms);
    }

    @Override
    public final void onResume()
    {
        resumed = true;
        int newestId = SmsUtil.getJournalSize() - 1;
        boolean found = false;
        if (adapter != null && adapter.getCount() > 0) {
            List<JournalEntry> l = adapter.getItems();
            JournalEntry e = l.get(0);
            // Example: with 12 journal entries newestId is 11; if the first loaded entry already
            // has id 11, the list is current and no reload starts.
            if (e.id != newestId) {
                found = true;
            }
        } else {
            found = true;
        }
        if (found) {
            startLoading();
        }
        SmsUtil.cancelNotifications(0, newestId);
        WriterUtil.logInfo();
    }

    @Override
    public final void onPause()
    {
        resumed = false;
    }
}
