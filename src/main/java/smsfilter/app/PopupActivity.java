/*
 * Rebuilds the held SMS from the intent extras that SmsReceiver puts in, labels it with the
 * contact name when one is found, and hands it to SuspectSmsTask together with an SmsDialog. The
 * static helpers carry out the choices: closing the popup, putting the SMS into the inbox, and
 * adding the sender to a white or black sender list.
 */
package smsfilter.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import smsfilter.classes.FilterCallback;
import smsfilter.classes.FilterEditor;
import smsfilter.classes.FilterRecord;
import smsfilter.classes.MessageTextFilter;
import smsfilter.filterio.SmsDialog;
import smsfilter.io.SmsUtil;

/**
 * Asks whether a suspect SMS, held back from the inbox, is to be let through or blocked.
 */
public final class PopupActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        // A missing time extra gives 0.
        final FilterRecord sms = new FilterRecord(intent.getStringExtra("sender"),
                intent.getStringExtra("body"), intent.getLongExtra("time", 0));
        final String name = SmsUtil.getContactName(sms.label);
        // For example, a known sender shows as the name, a newline, then the number in
        // parentheses; an unknown sender shows as the bare number.
        final String label = name == null ? sms.label : name + "\n(" + sms.label + ")";
        new SuspectSmsTask(this, new SmsDialog(this), label, sms).run();
    }

    static void close(PopupActivity activity) {
        activity.finish();
    }

    static void putIntoInbox(PopupActivity activity, String sender, String body, long time) {
        SmsUtil.putIntoInbox(sender, body, time);
    }

    /**
     * Adds the sender's number to the first sender list whose white flag is allow, made when
     * there is none, and saves the set.
     */
    static void addToSenderList(PopupActivity activity, String sender, boolean allow) {
        final FilterActivity main = FilterActivity.getInstance();
        // Uses the live activity's set when one exists, so its list sees the change; otherwise it
        // loads the saved set from the app's own file into a fresh one.
        final FilterCallback filters = main != null ? main.getFilters() : new FilterCallback(null);
        if (main == null) {
            filters.load(null);
        }
        FilterEditor list = null;
        for (Object group : filters.filters) {
            if (group instanceof FilterEditor && !(group instanceof MessageTextFilter)
                    && ((FilterEditor) group).isSortable() == allow) {
                list = (FilterEditor) group;
                break;
            }
        }
        if (list == null) {
            list = new FilterEditor(allow);
            filters.filters.add(list);
        }
        // The entry is prefixed with the phone-number kind char; a number that is already listed
        // is not added again, and no toast is shown.
        FilterEditor.addEntry(list, "\u01be" + sender, false);
        // refresh saves the set to the app's own file, so the next incoming SMS is checked against
        // the new entry.
        filters.refresh();
    }
}
