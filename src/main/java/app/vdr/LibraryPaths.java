package app.vdr;

import common.StoragePaths;

import host.AppHost;

import java.io.File;

public abstract class LibraryPaths {

    /** Base directory with a trailing separator. */
    public static final String DIR;

    /** Path of libVdr.so inside that directory. */
    public static final String VDR_LIBRARY;

    static {
        // Both paths are resolved once, at class load, so the AppHost context must exist before
        // first access.
        String fileDir = StoragePaths.getDirectoryPath(AppHost.getContext());
        String separator = File.separator;
        DIR = fileDir + separator;
        // The path is built from a second directory lookup instead of from DIR.
        VDR_LIBRARY = StoragePaths.getDirectoryPath(AppHost.getContext()) + separator + "libVdr.so";
    }
}
