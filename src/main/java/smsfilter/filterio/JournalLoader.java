/*
 * Reads the SMS inbox and fills the journal panel's adapter in batches, matching each sender to a
 * contact. onPreExecute opens the cursor and moves it to the first row. doInBackground walks the
 * rows, onProgressUpdate appends each batch, and onPostExecute closes the cursor and shows the
 * empty-inbox text when nothing was added. These stages share the cursor field and rely on
 * AsyncTask running them in that order.
 */
package smsfilter.filterio;

import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import singulapps.smsfilter.pro.R;

import smsfilter.app.MyApplication;
import smsfilter.io.SmsUtil;
import smsfilter.io.WriterUtil;

/**
 * Loads journal entries asynchronously.
 */
public final class JournalLoader extends AsyncTask {
    /**
     * Null means there is nothing to read: either the query failed or the inbox was empty.
     */
    private Cursor cursor;
    private JournalPanel holder;

    public JournalLoader (JournalPanel h) {
        holder = h;
    }

    private Void queryInbox() {
        if (cursor != null) {
            ArrayList<InboxEntry> batch = new ArrayList<InboxEntry>();
            // This is a do-while because onPreExecute already placed the cursor on the first row.
            do {
                InboxEntry entry = new InboxEntry();
                try {
                    // Rows whose type column lacks "1" are skipped. In a do-while, continue jumps
                    // to the loop condition, so moveToNext still runs.
                    if (! cursor.getString (cursor.getColumnIndexOrThrow("type")).contains("1")) {
                        continue;
                    }
                    entry.phoneNumber = cursor.getString (cursor.getColumnIndexOrThrow("address"));
                    entry.body = cursor.getString (cursor.getColumnIndexOrThrow("body"));
                    entry.time = Long.parseLong (cursor.getString (cursor.getColumnIndexOrThrow("date")));
                } catch (Exception e) {
                    WriterUtil.logException();
                }

                // findContact fills slot 0 with the contact key and slot 1 with the display name.
                String[] contactInfo = new String[2];
                if (SmsUtil.findContact (entry.phoneNumber, contactInfo)) {
                    entry.contactName = contactInfo[1];
                    entry.contactKey = contactInfo[0];
                }

                batch.add (entry);

                // A batch is published once it holds five entries. Example: 12 inbox rows give
                // batches of 5 and 5 here, and the last 2 are sent after the loop.
                if (batch.size() > 4 ) {
                    publishProgress (new ArrayList[] {batch});
                    // A new list is started so the published batch is never touched again while
                    // the UI thread adds it.
                    batch = new ArrayList<InboxEntry>();
                }
            } while (cursor.moveToNext());

            if (! batch.isEmpty()) {
                publishProgress (new ArrayList[] {batch});
            }
        }

        return null;
    }

    /**
     * The field is cleared only when this call closes an open cursor.
     */
    private final void closeCursor () {
        if ((cursor != null) && (! cursor.isClosed())) {
            cursor.close();
            cursor = null;
        }
    }

    @Override
    protected final Object doInBackground (Object... args) {
        return queryInbox();
    }

    @Override
    protected final void onPostExecute (Object obRst) {
        super.onPostExecute (obRst);
        closeCursor();
        // Both views are looked up in the panel's dialog, so holder.dialog must be set before the
        // task finishes.
        TextView v = (TextView) holder.dialog.findViewById (R.id.noItemsInInbox);
        ListView list = (ListView) holder.dialog.findViewById (R.id.listView1);
        if (holder.adapter.getCount() == 0) {
            v.setVisibility (View.VISIBLE);
            list.setVisibility (View.GONE);
        }
        // This also hides the spinner when no batch arrived, for example for an empty inbox.
        if (holder.progressBar != null) {
            holder.progressBar.setVisibility (View.INVISIBLE);
            holder.progressBar = null;
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // AsyncTask runs onPreExecute on the thread that calls execute, so the query happens
        // there, before the background step.
        cursor = MyApplication.getContext().getContentResolver().query (Uri.parse("content://sms/inbox"),
                null, null, null, null);
        // moveToFirst fails on an empty result, so the cursor is closed and nulled, and queryInbox
        // then publishes nothing.
        if ((cursor != null) && (! cursor.moveToFirst())) {
            closeCursor();
        }
    }

    @Override
    protected final void onProgressUpdate (Object... values) {
        if (values != null) {
            // Each value is one batch from publishProgress. The spinner is hidden when the first
            // batch arrives, and the null check keeps that to once.
            for (ArrayList<InboxEntry> batch : (ArrayList<InboxEntry>[])values) {
                if (holder.progressBar != null) {
                    holder.progressBar.setVisibility (View.INVISIBLE);
                    holder.progressBar = null;
                }
                holder.adapter.addItems (batch);
            }
        }
    }
}
