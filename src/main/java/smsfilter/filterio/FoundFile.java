package smsfilter.filterio;

import java.io.File;

/**
 * Pairs a found file with its display name, taken as everything before the last dot (the whole
 * name when it has none).
 */
final class FoundFile {
    
    public final File file;
    public final String name;
    
    public FoundFile(File file) {
        this.file = file;
        final String fileName = file.getName();
        int dotPos = fileName.lastIndexOf('.');
        this.name = dotPos < 0 ? fileName : fileName.substring(0, dotPos);
    }

}
