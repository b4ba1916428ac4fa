/*
 * One expandable group: a title, a child count, and per-child titles and icon resources.
 */
package smsfilter.classes;

public abstract class FilterGroup
{
    public abstract String getTitle();

    public abstract String getChildTitle(int childPosition);

    public abstract int getChildCount();

    public abstract int getChildIcon(int childPosition);
}
