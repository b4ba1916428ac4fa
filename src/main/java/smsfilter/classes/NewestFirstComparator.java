/*
 * Orders files by last-modified time, newest first, because the arguments are compared in reverse
 * order.
 */
package smsfilter.classes;

import java.io.File;
import java.util.Comparator;

final class NewestFirstComparator implements Comparator
{
    NewestFirstComparator(LoadJournalTask owner)
    {
        
    }
    
    @Override
    public final int compare(Object a, Object b)
    {
        return Long.compare(((File) b).lastModified(), ((File) a).lastModified());
    }
}
