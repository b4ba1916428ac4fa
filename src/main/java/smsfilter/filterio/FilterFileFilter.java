/*
 * Accepts files whose extension, compared case-insensitively, is smsfilters. With no dot,
 * lastIndexOf gives -1 and the whole name is compared.
 */
package smsfilter.filterio;

import java.io.File;
import java.io.FileFilter;

final class FilterFileFilter implements FileFilter {

    FilterFileFilter(FilterScanTask scanTask) {
    }

    public final boolean accept(final File file) {
        final String fileName = file.getName();
        int dotPos = fileName.lastIndexOf('.');
        String extension = fileName.substring(dotPos + 1, fileName.length());
        return extension.equalsIgnoreCase("smsfilters");
    }
    
}
