/*
 * Reads a whole assets file into a String by copying it in 1 KB chunks into an in-memory buffer
 * and decoding the bytes as UTF-8; any failure, such as a missing file, is printed and yields an
 * empty string.
 */
package com.belrolix.widget.wheelview.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 工具类
 */
public class Utils {

    /**
     * 读取assets下的文本文件（UTF-8），读不到返回""
     */
    public static String readAssert(Context context, String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
