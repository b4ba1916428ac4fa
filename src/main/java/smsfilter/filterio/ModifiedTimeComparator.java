/*
 * Used by FilterScanTask so the newest export appears first in the import list.
 */
package smsfilter.filterio;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files newest first by modification time.
 */
final class ModifiedTimeComparator implements Comparator {
    ModifiedTimeComparator(FilterScanTask filterScanTask) {
    }

    public final int compare(Object object1, Object object2) {
        final File file1 = (File) object1;
        final File file2 = (File) object2;
        // Swapping the arguments gives descending order, and Long.compare avoids the overflow that
        // subtracting timestamps could cause.
        return Long.compare(file2.lastModified(), file1.lastModified());
    }
}
