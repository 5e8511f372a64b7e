/*
 * FilenameFilter that ignores the directory and tests only the name's prefix.
 */
package obfuscated;

import java.io.File;
import java.io.FilenameFilter;

public final class PrefixFilenameFilter implements FilenameFilter {

    @Override
    public final boolean accept(File dir, String filename) {
        return filename.startsWith("");
    }

}
