package com.rallelin.SmartHome.utils;

import java.io.File;
import java.math.BigDecimal;

/**
 * Measures and deletes cache folders for the settings screen.
 */
public class CleanDataUtils {

    private static CleanDataUtils instance;

    public static synchronized CleanDataUtils getInstance() {
        if (instance == null) {
            instance = new CleanDataUtils();
        }
        return instance;
    }

    /**
     * Total size in bytes of the files under the folder; a missing folder counts as 0.
     */
    public long getFolderSize(File file) {
        long size = 0;
        File[] files = file.listFiles();
        // listFiles returns null for a plain file or a missing path. A file then counts its own
        // length and a missing path counts 0.
        if (files == null) {
            return file.isFile() ? file.length() : 0;
        }
        for (File f : files) {
            // Subfolders are summed recursively, and folders themselves add nothing.
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    /**
     * Deletes everything under the path; the folder itself is removed only when deleteThisPath
     * is true.
     */
    public void deleteFolderFile(String filePath, boolean deleteThisPath) {
        File file = new File(filePath);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    deleteFolderFile(f.getAbsolutePath(), true);
                }
            }
        }
        // A plain file is always deleted. A folder is deleted only when asked, after its contents
        // are gone, since a non-empty folder cannot be deleted.
        if (deleteThisPath || !file.isDirectory()) {
            file.delete();
        }
    }

    /**
     * Formats a byte count as B, KB, MB, GB or TB with two decimals, e.g. 1536 gives "1.50KB".
     */
    public static String getFormatSize(long size) {
        // Examples: 500 gives "500B", 1536 / 1024 = 1.5 gives "1.50KB", and 3 * 1024^3 gives
        // "3.00GB".
        double kiloByte = size / 1024d;
        if (kiloByte < 1) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = kiloByte;
        int unit = 0;
        // Scaling stops at TB, so 2048 TB stays "2048.00TB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
