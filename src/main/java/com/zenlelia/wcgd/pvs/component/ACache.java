package com.zenlelia.wcgd.pvs.component;

import com.zenlelia.wcgd.pvs.utils.CommonUtil;

import java.io.File;
import java.util.Locale;

/**
 * Cache folder helpers: delete it and tell its size.
 */
public class ACache {

    /**
     * Deletes dir with everything under it; true when it is gone.
     */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        return dir.delete();
    }

    /**
     * Total size of the files under dir, readable: "0B", "512B", "3.4KB", "1.2MB", "2.0GB".
     */
    public static String getCacheSize(File dir) {
        double size = 0;
        for (File file : CommonUtil.getFile(dir)) {
            size += file.length();
        }
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return unit == 0 ? (long) size + units[0] : String.format(Locale.US, "%.1f%s", size, units[unit]);
    }
}
