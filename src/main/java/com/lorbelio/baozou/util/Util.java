/*
 * Reads a channel marker from the installed APK by scanning the names of its zip entries. Both
 * methods open the APK at sourceDir, walk its entries and strip the marker from a matching name,
 * and they close the file in finally even when reading fails. getMetaInfValue takes the marker
 * from the caller and stops at the first name that contains it. getChannel reads the marker from a
 * string resource, keeps the last match and falls back to a default.
 */
package com.lorbelio.baozou.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.lorbelio.baozou.R;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * @Description: (从apk包中读取渠道号)
 */

public class Util {
    public static String getMetaInfValue(Context context,String start_flag) {
        String channel = null;
        //获取apk包的信息
        ApplicationInfo appinfo = context.getApplicationInfo();
        //获取到渠道包的路径
        String sourceDir = appinfo.sourceDir;
        ZipFile zipfile = null;
        try {
            //通过io流获取到渠道包的入口
            zipfile = new ZipFile(sourceDir);
            //获取apk内的所有条目
            Enumeration<?> entries = zipfile.entries();
            //遍历所有条目
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                //找到名称中包含标记的条目
                if (entryName.contains(start_flag)) {
                    // replace removes every occurrence of the marker, not only a leading one; with
                    // marker prefix_ the name prefix_abc yields abc.
                    channel = entryName.replace(start_flag, "");
                    break;
                }
            }
        } catch (IOException e) {
            // On an I/O failure the method returns whatever it has found so far, which is null if
            // no match came first.
            e.printStackTrace();
        } finally {
            if (zipfile != null){
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return channel;
    }

    public static String getChannel(Context context){
        String channel = null;
        String start_flag = context.getResources().getString(R.string.channel);
        //获取apk包的信息
        ApplicationInfo appinfo = context.getApplicationInfo();
        //获取到渠道包的路径
        String sourceDir = appinfo.sourceDir;
        ZipFile zipfile = null;
        try {
            //通过io流获取到渠道包的入口
            zipfile = new ZipFile(sourceDir);
            //获取apk内的所有条目
            Enumeration<?> entries = zipfile.entries();
            //遍历所有条目
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                //找到以标记开头的条目，取最后一个
                if (entryName.startsWith(start_flag)) {
                    // With no break, the whole entry list is always scanned.
                    channel = entryName.replace(start_flag, "");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null){
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Covers both no match and a name equal to the marker, which replace turns into an empty
        // string.
        if (TextUtils.isEmpty(channel)) channel = "guanfang";
        return channel;
    }
}
