package com.framework.base.fw.utils.miscutils;

import java.io.File;

public class FileUtils {
    /** Creates the folders of a file path, e.g. "/a/b/c.txt" makes "/a/b". */
    public static boolean makeDirs(String filePath) {
        File folder = new File(filePath).getParentFile();
        if (folder == null) {
            return false;
        }
        return folder.isDirectory() || folder.mkdirs();
    }
}
