package smsfilter.classes;

import android.view.View;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import smsfilter.app.FilterActivity;
import smsfilter.app.FilterSettings;
import smsfilter.app.MyApplication;
import smsfilter.io.SmsUtil;
import smsfilter.io.WriterUtil;

/**
 * The filter set: the groups in the order of the check, saved and loaded as one file, and the
 * source of the filter list.
 */
public final class FilterCallback extends SmsFilterTypes {

    /**
     * Groups in check order; check stops at the first group that adds a span.
     */
    public final ArrayList filters = new ArrayList();
    public final FilterActivity activity;
    public FilterListAdapter listAdapter = null;
    /**
     * Told when the last group is deleted.
     */
    public FilterActivity emptyListener = null;
    private boolean modified = false;

    public FilterCallback(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getGroupCount() {
        return filters.size();
    }

    @Override
    public final FilterGroup getGroup(int groupPosition) {
        return (FilterGroup) filters.get(groupPosition);
    }

    @Override
    public final void removeChild(int groupPosition, int childPosition) {
        ((FilterType) filters.get(groupPosition)).removeEntry(childPosition);
        refresh();
    }

    @Override
    public final void showGroupMenu(int groupPosition, View target) {
        new GroupMenuPopup(this, groupPosition, target);
    }

    @Override
    public final void toggleGroup(int groupPosition) {
        ((FilterType) filters.get(groupPosition)).showEditor(activity, this);
    }

    @Override
    public final void onChildClick(int groupPosition, int childPosition) {
        ((FilterType) filters.get(groupPosition)).showInfo(childPosition, activity, this);
    }

    @Override
    protected final boolean applyFilter(String entry, int matchType) {
        // Every entry is accepted; the call only marks the set as changed.
        modified = true;
        return true;
    }

    public final void setModified(boolean modified) {
        this.modified = modified;
    }

    /**
     * Saves the set and redraws the list.
     */
    public final void refresh() {
        // Every edit that calls this is written to the app's file at once.
        save(null, 0);
        notifyChanged();
    }

    public final void apply() {
        notifyChanged();
    }

    private static String ownFile() {
        return MyApplication.getContext().getFilesDir().getAbsolutePath() + "/filters.bin";
    }

    /**
     * Writes each group's kind, white flag, enabled flag and state, then the contacts that the
     * sender lists name. A null path is the app's own file.
     */
    public final boolean save(String path, int mode) {
        final HashMap contacts = new HashMap();
        FileOutputStream fileStream = null;
        ObjectOutputStream objectStream = null;
        try {
            fileStream = new FileOutputStream(path == null ? ownFile() : path);
            objectStream = new ObjectOutputStream(fileStream);
            // The layout load expects: count, then per group its type, white flag, enabled flag
            // and state, then one contacts map. Change save and load together.
            objectStream.writeInt(filters.size());
            for (Object group : filters) {
                final FilterType filter = (FilterType) group;
                objectStream.writeInt(filter.getType());
                objectStream.writeBoolean(filter.isSortable());
                objectStream.writeBoolean(filter.isEnabled());
                objectStream.writeObject(filter.getState());
                if (filter instanceof FilterEditor) {
                    // The contacts of all sender lists go into one map; a key in two lists keeps
                    // the later list's contact.
                    contacts.putAll(((FilterEditor) filter).contacts);
                }
            }
            objectStream.writeObject(contacts);
            // Closed inside the try, so an error while flushing returns false; the quiet closes in
            // finally cover the earlier failures.
            objectStream.close();
            return true;
        } catch (Exception e) {
            WriterUtil.logException();
            return false;
        } finally {
            SmsUtil.closeQuietly(objectStream);
            SmsUtil.closeQuietly(fileStream);
        }
    }

    /**
     * Replaces the groups with those saved at path (null: the app's own file); a missing or bad
     * file leaves them as they are.
     */
    public final void load(String path) {
        FileInputStream fileStream = null;
        ObjectInputStream objectStream = null;
        try {
            fileStream = new FileInputStream(path == null ? ownFile() : path);
            objectStream = new ObjectInputStream(fileStream);
            final int count = objectStream.readInt();
            final ArrayList groups = new ArrayList();
            final ArrayList states = new ArrayList();
            // States are held back and restored only after the shared contacts map, written last,
            // has been read.
            for (int i = 0; i < count; ++i) {
                final int type = objectStream.readInt();
                final boolean white = objectStream.readBoolean();
                final FilterType filter;
                switch (type) {
                case 1: filter = new FilterEditor(white);
                break;
                case 2: filter = new MessageTextFilter(white);
                break;
                case 3: filter = new SmsFilterTypes.DateFilter(white);
                break;
                // Any kind other than 1 to 3 becomes a CustomFilter.
                default: filter = new CustomFilter();
                break;
                }
                // The reads follow save's order: enabled flag, then state.
                filter.setEnabled(objectStream.readBoolean());
                states.add(objectStream.readObject());
                groups.add(filter);
            }
            final HashMap contacts = (HashMap) objectStream.readObject();
            for (int i = 0; i < count; ++i) {
                ((FilterType) groups.get(i)).restoreState(states.get(i), contacts);
            }
            // Replaced only after the whole file has been read and restored, so a failure part way
            // leaves the old groups.
            filters.clear();
            filters.addAll(groups);
        } catch (Exception e) {
            WriterUtil.logException();
        } finally {
            SmsUtil.closeQuietly(objectStream);
            SmsUtil.closeQuietly(fileStream);
        }
    }

    /**
     * Runs the enabled groups in list order: the first span a group adds decides, 1 for a
     * positive one (pass), -1 for a negative one (spam). Without one, a negative whole-message
     * match gives 0 (suspect: the default action decides), else 1.
     */
    public final int check(FilterSettings settings, FilterRecord record) {
        // A new match record for each check, so spans from an earlier SMS never count.
        final TimedSms sms = new TimedSms(record, new ArrayList());
        final FilterMatches matches = new FilterMatches();
        for (Object group : filters) {
            final FilterType filter = (FilterType) group;
            if (!filter.isEnabled()) continue;
            // Counts taken before the group runs, so only the spans this group adds decide.
            final int positive = matches.positiveSpanCount;
            final int negative = matches.negativeSpanCount;
            filter.matches(sms, matches);
            // Positive is tested first, so it wins when one group adds both kinds.
            if (matches.positiveSpanCount > positive) return 1;
            if (matches.negativeSpanCount > negative) return -1;
        }
        // For instance, an enabled white sender list that no entry fits adds a whole match with
        // the opposite verdict; if no later group adds a span, that can give 0.
        return matches.negativeWholeCount > 0 ? 0 : 1;
    }
}
