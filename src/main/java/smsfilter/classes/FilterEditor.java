/*
 * Holds the entries of one sender list, decides which entries fit an SMS's sender during the
 * check, and builds the dialogs that add, edit or show entries. Each entry is a string whose first
 * char is its kind and whose remaining chars are its value. Contact entries find their numbers in
 * contacts, which restoreState fills from the contact map saved with the whole set. getState
 * returns the live entries list, which save writes as it is. During the check, fitting entries are
 * reported as spans and a miss as a whole-message result.
 */
package smsfilter.classes;

import android.app.Dialog;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import singulapps.smsfilter.pro.R;

import smsfilter.app.FilterActivity;
import smsfilter.app.MyApplication;
import smsfilter.filterio.ContactImporter;
import smsfilter.filterio.ContactPickListener;
import smsfilter.filterio.JournalAdapter;
import smsfilter.filterio.JournalLoader;
import smsfilter.filterio.JournalPanel;
import smsfilter.filterio.OkDialog;
import smsfilter.io.SmsUtil;
import smsfilter.io.WriterUtil;

/**
 * White or black list of senders. The first char of an entry is its kind: '\u01be' a phone
 * number, '\u01bf' a contact key, '\u01c2' any sender in the phone's contacts, '\u02a7' a text.
 */
public class FilterEditor extends FilterType {

    /**
     * An entry's index here is both its row position in the list and the span index passed to
     * addSpan.
     */
    ArrayList entries = new ArrayList();
    /**
     * Contact key -> SmsFilterTypes.Contact, for the contact entries.
     */
    public HashMap contacts = new HashMap();
    /**
     * This flag is also saved with the group, and it is what the time-group and sender-list
     * lookups compare through isSortable.
     */
    protected final boolean white;
    protected String title;
    private boolean enabled = true;

    public FilterEditor(boolean white) {
        this.white = white;
        // The title is chosen from the flag and is not saved; a loaded group gets it again from
        // this constructor.
        title = MyApplication.getResString(white ? R.string.sender_white_list : R.string.sender_black_list);
    }

    /**
     * Adds the entry unless it is listed; returns whether it was added.
     */
    public static boolean addEntry(FilterEditor editor, String entry, boolean warnIfListed) {
        // contains compares exact strings, so the same number written with different formatting is
        // added a second time.
        if (editor.entries.contains(entry)) {
            if (warnIfListed) {
                MyApplication.showToast(R.string.item_already_listed, Toast.LENGTH_LONG);
            }
            return false;
        }
        editor.entries.add(entry);
        return true;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final String getChildTitle(int position) {
        final String entry = (String) entries.get(position);
        // A contact entry shows the saved display name, or its raw key when the contact map does
        // not have that key.
        switch (entry.charAt(0)) {
        case '\u01bf':
            final SmsFilterTypes.Contact contact = (SmsFilterTypes.Contact) contacts.get(entry.substring(1));
            return contact != null ? contact.displayName : entry.substring(1);
        case '\u01c2':
            return MyApplication.getResString(R.string.special_entry);
        default:
            return entry.substring(1);
        }
    }

    @Override
    public final int getChildCount() {
        return entries.size();
    }

    @Override
    public final int getChildIcon(int position) {
        // Every row gets 0.
        return 0;
    }

    @Override
    public final void removeEntry(int position) {
        // Later entries shift down one place, so their positions and span indexes change.
        entries.remove(position);
    }

    @Override
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    @Override
    public final boolean isSortable() {
        // the white flag, as the time filter reports its own
        return white;
    }

    @Override
    public int getType() {
        // Saved as the kind code; load turns 1 back into a FilterEditor.
        return 1;
    }

    @Override
    public final Object getState() {
        // Returns the live list, not a copy.
        return entries;
    }

    @Override
    public final void restoreState(Object state, HashMap allContacts) {
        // A state that is not an ArrayList keeps the current entries and logs a warning.
        if (state instanceof ArrayList) {
            // The loaded list replaces the entries. contacts gains only keys that belong to a
            // contact entry here and are also in the saved map; any other contact entry shows its
            // key and fits no SMS.
            entries = (ArrayList) state;
            for (Object entry : entries) {
                final String key = ((String) entry).substring(1);
                if (((String) entry).charAt(0) == '\u01bf' && allContacts.containsKey(key)) {
                    contacts.put(key, allContacts.get(key));
                }
            }
        } else {
            WriterUtil.logWarning();
        }
    }

    /**
     * Each entry that fits adds a span; when none fits the whole message gets the opposite
     * verdict.
     */
    @Override
    public final void matches(TimedSms sms, FilterMatches m) {
        // A disabled list adds nothing, although check already skips disabled groups.
        if (!enabled) return;
        boolean found = false;
        for (int i = 0; i < entries.size(); ++i) {
            if (fits((String) entries.get(i), sms)) {
                // Each fitting entry adds its own span at its index, so two fitting entries give
                // two spans; check only needs the count to rise.
                m.addSpan(getType(), i, 0, white);
                found = true;
            }
        }
        // For example, a white list whose entries all miss reports the whole message with the flag
        // false.
        if (!found) m.addWhole(getType(), 0, !white);
    }

    protected boolean fits(String entry, TimedSms sms) {
        // The value is the entry without its kind char.
        final String value = entry.substring(1);
        switch (entry.charAt(0)) {
        case '\u01be':
            // compare matches numbers that are written differently, not only identical strings.
            return PhoneNumberUtils.compare(sms.label, value);
        case '\u01bf':
            final SmsFilterTypes.Contact contact = (SmsFilterTypes.Contact) contacts.get(value);
            if (contact != null) {
                for (Object number : contact.phoneNumbers) {
                    if (PhoneNumberUtils.compare(sms.label, (String) number)) return true;
                }
            }
            return false;
        // Fits any sender for whom a contact name is found.
        case '\u01c2':
            return SmsUtil.getContactName(sms.label) != null;
        default:
            // Text entries and any unknown kind are checked with containsAlike on the sender's
            // chars and the value.
            return SmsUtil.containsAlike(sms.label.toCharArray(), value.toCharArray());
        }
    }

    private static Dialog newDialog(FilterActivity activity, int layout) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // The back key closes the dialog, but a touch outside it does not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void showEditor(FilterActivity activity, FilterCallback callback) {
        // Each option gets its own listener, which holds this list, the dialog and, for most
        // options, the activity and the set.
        final Dialog dialog = newDialog(activity, R.layout.sender_editor);
        ((TextView) dialog.findViewById(R.id.dlgTitle)).setText(title);
        dialog.findViewById(R.id.optContact).setOnClickListener(new PickContactListener(this, dialog, activity, callback));
        dialog.findViewById(R.id.optNumber).setOnClickListener(new PickPhoneNumberListener(this, dialog, activity, callback));
        dialog.findViewById(R.id.optText).setOnClickListener(new AddFilterListener(this, dialog, activity, callback));
        dialog.findViewById(R.id.optSpecial).setOnClickListener(new AddSpecialFilterListener(this, dialog, callback));
        dialog.findViewById(R.id.optTime).setOnClickListener(new AddTimeFilterListener(this, dialog, activity, callback));
        dialog.findViewById(R.id.optInbox).setOnClickListener(new InboxSenderListener(this, dialog, activity, callback));
        dialog.findViewById(R.id.btnCancel).setOnClickListener(new CancelDialogListener(this, dialog));
        dialog.show();
    }

    /**
     * Asks for a text entry.
     */
    final void showAddFilter(FilterActivity activity, FilterCallback callback) {
        final Dialog dialog = newDialog(activity, R.layout.edit_entry);
        ((TextView) dialog.findViewById(R.id.dlgTitle)).setText(R.string.add_text);
        final EditText input = (EditText) dialog.findViewById(R.id.editText);
        dialog.findViewById(R.id.btnPick).setVisibility(View.GONE);
        dialog.findViewById(R.id.btnOK).setOnClickListener(new AddTextFilterListener(this, input, dialog, callback));
        dialog.findViewById(R.id.btnCancel).setOnClickListener(new CloseDialogListener(this, dialog));
        dialog.show();
    }

    /**
     * Opens the editor of the time group with this list's flag, made when there is none.
     */
    final void showAddTimeFilter(FilterActivity activity, FilterCallback callback) {
        // Takes the first time group whose flag equals this list's flag.
        SmsFilterTypes.DateFilter timeFilter = null;
        for (Object group : callback.filters) {
            if (group instanceof SmsFilterTypes.DateFilter && ((FilterType) group).isSortable() == white) {
                timeFilter = (SmsFilterTypes.DateFilter) group;
                break;
            }
        }
        if (timeFilter == null) {
            timeFilter = new SmsFilterTypes.DateFilter(white);
            callback.filters.add(timeFilter);
            // A new time group is added and saved before its editor opens, so it stays even if the
            // editor is cancelled.
            callback.refresh();
        }
        timeFilter.showEditor(activity, callback);
    }

    /**
     * Lists the received SMS; a tap adds its sender.
     */
    final void showInboxSenders(FilterActivity activity, FilterCallback callback) {
        final JournalPanel panel = new JournalPanel(activity);
        panel.dialog = newDialog(activity, R.layout.inbox_dialog);
        // The panel's dialog, adapter and progress bar are all set before the loader starts.
        panel.adapter = new JournalAdapter(panel, activity, R.layout.journal_item);
        panel.progressBar = (ProgressBar) panel.dialog.findViewById(R.id.progressBar1);
        final ListView list = (ListView) panel.dialog.findViewById(R.id.listView1);
        list.setAdapter(panel.adapter);
        // A tap on a row goes to a ContactImporter for this list and set.
        list.setOnItemClickListener(new ContactPickListener(panel, new ContactImporter(this, callback)));
        panel.dialog.show();
        new JournalLoader(panel).execute();
    }

    @Override
    public final void showInfo(int position, FilterActivity activity, FilterCallback callback) {
        final String entry = (String) entries.get(position);
        final char kind = entry.charAt(0);
        // Number and text entries open an editable dialog; contact and special entries open only
        // an info dialog.
        if (kind == '\u01be' || kind == '\u02a7') {
            final Dialog dialog = newDialog(activity, R.layout.edit_entry);
            final TextView dlgTitle = (TextView) dialog.findViewById(R.id.dlgTitle);
            final EditText input = (EditText) dialog.findViewById(R.id.editText);
            final View btnPick = dialog.findViewById(R.id.btnPick);
            input.setText(entry.substring(1));
            if (kind == '\u01be') {
                dlgTitle.setText(R.string.edit_number);
                // Only number entries get the pick button; for text entries it is hidden.
                btnPick.setOnClickListener(new PickNumberTextListener(this, activity, input));
                dialog.findViewById(R.id.btnOK).setOnClickListener(new EditFilterItemListener(this, position, input, dialog, callback));
                dialog.findViewById(R.id.btnCancel).setOnClickListener(new HideDialogListener(this, dialog));
            } else {
                dlgTitle.setText(R.string.edit_text);
                btnPick.setVisibility(View.GONE);
                dialog.findViewById(R.id.btnOK).setOnClickListener(new EditFilterTextListener(this, position, input, dialog, callback));
                dialog.findViewById(R.id.btnCancel).setOnClickListener(new DismissDialogListener(this, dialog));
            }
            dialog.show();
        } else {
            final OkDialog dialog = new OkDialog(activity);
            dialog.getTitleView().setText(getChildTitle(position));
            // Contact entries get the contact text; every other kind that reaches here gets the
            // special text.
            dialog.getQuestionView().setText(kind == '\u01bf' ? R.string.flt_info_contact : R.string.flt_info_special);
            dialog.getOkButton().setOnClickListener(new DismissHolderListener(this, dialog));
            dialog.dialog.show();
        }
    }
}
