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
        final File _a = (File) a;
        return Long.compare(((File)b).lastModified(), _a.lastModified());
    }
}
