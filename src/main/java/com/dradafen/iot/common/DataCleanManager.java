/*
 * Measures and empties a directory tree. getCacheSize walks the tree recursively, adds up file
 * lengths, then scales the sum by 1024 until it fits a unit. cleanInternalCache deletes everything
 * under the context's cache directory but keeps the directory itself.
 */
package com.dradafen.iot.common;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's cache directory.
 */
public class DataCleanManager {

    public static void cleanInternalCache(Context context) {
        deleteChildren(context.getCacheDir());
    }

    /**
     * The size of the file or directory tree, formatted as B, KB, MB or GB.
     */
    public static String getCacheSize(File file) {
        // Missing files count as 0. A directory that cannot be listed also adds nothing.
        double size = getFolderSize(file);
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        // The unit stops at GB, so 2048 GB stays "2048.00GB". For example, 1536 bytes divides
        // once, giving "1.50KB".
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // Bytes are shown as a whole number without decimals, for example "500B".
        return unit == 0 ? ((long) size) + units[0] : String.format(Locale.ENGLISH, "%.2f%s", size, units[unit]);
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteChildren(File dir) {
        if (dir == null || !dir.isDirectory()) return;
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File child : files) {
            // Children are emptied first because File.delete fails on a non-empty directory. A
            // failed delete is ignored and the loop goes on.
            if (child.isDirectory()) deleteChildren(child);
            child.delete();
        }
    }
}
