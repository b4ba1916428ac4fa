/*
 * Background task that deletes journal files whose last-modified time is before a cutoff; it
 * returns null, and any failure is logged rather than thrown.
 */
package smsfilter.classes;

import android.os.AsyncTask;

import java.io.File;

import smsfilter.io.SmsUtil;
import smsfilter.io.WriterUtil;

/**
 * Removes files older than the cutoff time.
 */
public final class DeleteOldFilesTask extends AsyncTask
{
    private final long cutoffTime;
    
    /**
     * Files modified strictly before cutoffTime, in milliseconds, are deleted.
     */
    public DeleteOldFilesTask(long cutoffTime)
    {
        this.cutoffTime = cutoffTime;
    }
    
    private Void deleteOldFiles()
    {
        try {
            File journal = SmsUtil.getJournalDir();
            // A missing journal directory, or a plain file in its place, ends the task without
            // deleting anything.
            if (!journal.exists() || !journal.isDirectory()) return null;
            for (final File f : journal.listFiles()) {
                // A file modified exactly at the cutoff is kept.
                if (f.lastModified() >= this.cutoffTime) continue;
                f.delete();
            }
        } catch (Exception ex) {
            WriterUtil.logException();
        }
        return null;
    }
    
    protected final Object doInBackground(Object ... params)
    {
        return deleteOldFiles();
    }
}
