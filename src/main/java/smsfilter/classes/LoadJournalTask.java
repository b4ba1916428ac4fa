/*
 * Reads up to 500 of the newest journal files on a background thread and hands the parsed entries
 * to a listener in batches. Each batch goes through publishProgress, so onEntriesLoaded runs on
 * the UI thread, and onPostExecute reports completion even when nothing was read or an exception
 * was logged.
 */
package smsfilter.classes;

import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import smsfilter.io.SmsUtil;
import smsfilter.io.WriterUtil;

public final class LoadJournalTask extends AsyncTask
{
    private final JournalLoadListener listener;
    
    public LoadJournalTask(JournalLoadListener l)
    {
        this.listener = l;
    }
    
    private Void loadEntries()
    {
        try {
            ArrayList batch = new ArrayList();
            File journal = SmsUtil.getJournalDir();
            WriterUtil.logInfo();
            if (!journal.exists() || !journal.isDirectory()) return null;
            final File[] files = journal.listFiles();
            if (files == null || files.length <= 0) return null;
            // Sorting the Arrays.asList view reorders the files array itself, newest first.
            Collections.sort(Arrays.asList(files), new NewestFirstComparator(this));
            int count = Math.min(files.length, 500);
            for (int i = 0; i < count; ++i) {
                JournalEntry entry = SmsUtil.readJournalEntry(files[i]);
                if (entry != null) {
                    // Each entry's contact name is looked up here, off the UI thread.
                    entry.contactName = SmsUtil.getContactName(entry.phoneNumber);
                    batch.add(entry);
                }
                // hand entries over in small batches
                if (batch.size() <= 6) continue;
                // A batch is published once it holds 7 entries; for 20 readable files the listener
                // gets 7, 7 and then 6 after the loop.
                publishProgress(new ArrayList[] { batch });
                batch = new ArrayList();
            }
            if (!batch.isEmpty()) {
                publishProgress(new ArrayList[] { batch });
            }
        } catch (Exception ex) {
            WriterUtil.logException();
        }
        return null;
    }
    
    protected final Object doInBackground(Object ... params)
    {
        return loadEntries();
    }
    
    protected final void onPostExecute(Object result)
    {
        super.onPostExecute(result);
        listener.onLoadComplete();
    }
    
    protected final void onProgressUpdate(Object ... values)
    {
        ArrayList[] items = (ArrayList[]) values;
        if (items == null) return;
        for (ArrayList a : items) {
            this.listener.onEntriesLoaded(a);
        }
    }
}
