package smsfilter.filterio;

import java.io.File;

/**
 * Pairs a found file with its display name, taken as everything before the last dot.
 */
final class FoundFile {
    
    public final File file;
    public final String name;
    
    public FoundFile(File file) {
        this.file = file;
        final String fileName = file.getName();
        int dotPos = fileName.lastIndexOf('.');
        // Requires a dot in the name; FilterFileFilter also accepts a file named "smsfilters" with
        // no dot, and then dotPos -1 makes substring throw.
        this.name = fileName.substring(0, dotPos);
    }

}
