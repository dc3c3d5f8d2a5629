/*
 * Turns a byte count into text in 1024-based units, picking the largest unit the value reaches;
 * for example, 1073741824 gives 1.0 GB.
 */
package com.pro.android.dream.smart.messengers.util.ui;

public class FormatUtil {
    public static String formatSize(long size) {
        if (size >= (1024L * 1024L * 1024L)) {
            float size1 = size / (1024.0f * 1024.0f * 1024.0f);
            return String.format("%.1f GB", size1);
        } else if (size >= (1024L * 1024L)) {
            float size1 = size / (1024.0f * 1024.0f);
            // Above 100 the decimal is dropped: 153600 bytes gives 150 KB, while 1536 gives 1.5
            // KB.
            if (size1 > 100.0f) {
                return String.format("%.0f MB", size1);
            }
            return String.format("%.1f MB", size1);
        } else if (size >= 1024L) {
            float size1 = size / 1024.0f;
            if (size1 > 100.0f) {
                return String.format("%.0f KB", size1);
            }
            return String.format("%.1f KB", size1);
        } else {
            return String.format("%d B", size);
        }
    }
}
