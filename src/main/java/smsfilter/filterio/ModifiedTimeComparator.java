package smsfilter.filterio;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files newest first, comparing modification times in whole minutes.
 */
final class ModifiedTimeComparator implements Comparator {
    ModifiedTimeComparator(FilterScanTask filterScanTask) {
    }

    public final int compare(Object object1, Object object2) {
        final File file1 = (File) object1;
        final File file2 = (File) object2;
        // Times less than 60000 ms apart compare as equal, e.g. a 59 s gap gives 0.
        return (int) ((file2.lastModified() - file1.lastModified()) / 60000L);
    }
}
