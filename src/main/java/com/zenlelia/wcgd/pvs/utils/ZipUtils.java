/*
 * Extracts a zip stored in the assets by reading the same asset twice. The first pass only counts
 * entries so progress can be given as a fraction. The second pass writes each entry through copy,
 * which reuses one buffer, drains the current entry and closes that file's stream. An IOException
 * in either pass is logged and ends the whole extraction with -1, and any files already written
 * are left in place.
 */
package com.zenlelia.wcgd.pvs.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a zip from the app's assets into a folder.
 */
public class ZipUtils {

    public interface UnZipListener {
        void progress(long entryNum, long totalNum, float progress);
    }

    /**
     * Extracts assetName into outDir; existing files are kept unless reWrite. Reports progress
     * after each entry. Returns 0 on success, -1 on failure.
     */
    public static int unZip(Context context, String assetName, String outDir, boolean reWrite, UnZipListener listener) {
        try {
            long total = 0;
            // Only entry headers are read here, so directory entries count too: three files in one
            // folder give a total of 4.
            ZipInputStream counter = new ZipInputStream(context.getAssets().open(assetName));
            try {
                while (counter.getNextEntry() != null) {
                    total++;
                }
            } finally {
                counter.close();
            }

            long done = 0;
            byte[] buffer = new byte[8192];
            ZipInputStream zis = new ZipInputStream(context.getAssets().open(assetName));
            try {
                ZipEntry entry;
                while ((entry = zis.getNextEntry()) != null) {
                    File file = new File(outDir, entry.getName());
                    if (entry.isDirectory()) {
                        file.mkdirs();
                    } else if (reWrite || !file.exists()) {
                        // Parent folders are created because a file entry may come before its
                        // directory entry, or have none at all.
                        file.getParentFile().mkdirs();
                        copy(zis, new FileOutputStream(file), buffer);
                    }
                    done++;
                    if (listener != null) {
                        // Skipped existing files still count as done: with 4 entries, the second
                        // one reports 2, 4 and 0.5.
                        listener.progress(done, total, total == 0 ? 1f : (float) done / total);
                    }
                }
            } finally {
                zis.close();
            }
            return 0;
        } catch (IOException e) {
            LogUtils.e("unZip", assetName, e.toString());
            return -1;
        }
    }

    private static void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        try {
            int len;
            // On a ZipInputStream, read returns -1 at the end of the current entry, so only that
            // entry is copied; out is closed here, but the zip stream stays open.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            out.close();
        }
    }
}
