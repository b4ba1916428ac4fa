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
        // The difference is in whole minutes, so files modified in the same minute compare as
        // equal.
        return (int) (( 
                ((File)b).lastModified() - _a.lastModified()) / 
                (60L * 1000L));
    }
}
