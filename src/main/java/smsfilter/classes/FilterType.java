/*
 * Abstract contract that every filter kind fills in. It covers info and editor dialogs, the enable
 * flag, state save and restore, and matching a TimedSms into FilterMatches. It also declares a
 * numeric type, a sortable flag and entry removal.
 */
package smsfilter.classes;

import java.util.HashMap;

import smsfilter.app.FilterActivity;

// base class for all types of filters
public abstract class FilterType extends FilterGroup {

    protected FilterType() {
    }

    public abstract void showInfo(int i, FilterActivity ctx,
                                  FilterCallback cb);

    public abstract void setEnabled(boolean enabled);

    public abstract boolean isEnabled();

    public abstract Object getState();

    public abstract void restoreState(Object state, HashMap fw);

    public abstract void showEditor(FilterActivity ctx,
                                    FilterCallback cb);

    /**
     * Implementations add their results to m rather than returning them.
     */
    public abstract void matches(TimedSms sms, FilterMatches m);

    public abstract int getType();

    public abstract boolean isSortable();

    public abstract void removeEntry(int i);
}
