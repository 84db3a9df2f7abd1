/*
 * Static helpers for an MD5 hex digest, an 11-digit mobile-number check, the app's version name
 * and update file name, and the size and clearing of the app's internal and external cache
 * directories. The two cache helpers share the recursive walkers getFolderSize and deleteFiles,
 * and both walkers accept a null directory.
 */
package com.belrolix.tools;

import android.content.Context;

import java.io.File;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * 通用工具
 */
public class Tools {

    /**
     * md5 摘要，小写十六进制
     */
    public static String md5(String string) {
        try {
            // Hashes the UTF-8 bytes; any exception, including one from a null string, returns an
            // empty string instead.
            byte[] bytes = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // b & 0xff drops the sign so every byte prints as exactly two digits; for example,
                // -1 gives ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 是否为手机号：1 开头的 11 位数字
     */
    public static boolean isMobileNO(String mobiles) {
        // Matches 1, then a digit from 3 to 9, then nine more digits; 13812345678 passes and
        // 12812345678 fails. A null argument throws.
        return mobiles.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 本地版本名
     */
    public static String getPackageLocCode(Context context) throws Exception {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }

    /**
     * 更新包的文件名
     */
    public static String getDownLoadAPKName(Context context, String versionNum) {
        // For example, version 1.2.0 gives <packageName>_1.2.0.apk.
        return context.getPackageName() + "_" + versionNum + ".apk";
    }

    /**
     * 内部与外部缓存的大小，如 "1.25M"
     */
    public static String getCacheSizeInt(Context context) {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        // There are 1048576 bytes per M, so 1310720 bytes gives 1.25M; Locale.US keeps the decimal
        // point a dot.
        return String.format(Locale.US, "%.2fM", size / 1048576.0);
    }

    /**
     * 清除内部与外部缓存的文件
     */
    public static void clearIntExtCache(Context context) {
        deleteFiles(context.getCacheDir());
        deleteFiles(context.getExternalCacheDir());
    }

    private static long getFolderSize(File dir) {
        long size = 0;
        // A null dir, such as a missing external cache, or an unlistable one counts as zero.
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                // Recurses into subfolders and adds their file sizes; a folder's own entry isn't
                // counted.
                size += f.isDirectory() ? getFolderSize(f) : f.length();
            }
        }
        return size;
    }

    private static void deleteFiles(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteFiles(f);
                } else {
                    // Subfolders themselves are left in place, only the files inside them are
                    // removed, and a failed delete is ignored.
                    f.delete();
                }
            }
        }
    }
}
