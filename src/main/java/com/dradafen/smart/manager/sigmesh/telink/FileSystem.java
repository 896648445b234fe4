/*
 * Stores one serializable object per file in the app's private files folder and reads it back with
 * Java serialization. A write replaces the whole file. Both directions log and swallow every
 * exception, reporting failure as false or null.
 */
package com.dradafen.smart.manager.sigmesh.telink;

import android.content.Context;

import com.dradafen.smart.common.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps serializable objects as files in the app's private files folder.
 */
public class FileSystem {

    /**
     * Returns true only once the object is written and flushed; a failing close afterwards is
     * ignored and leaves that result as it is.
     */
    public static boolean writeAsObject(Context context, String fileName, Object object) {
        File file = new File(context.getFilesDir(), fileName);
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(object);
            out.flush();
            return true;
        } catch (Exception e) {
            LogUtil.e("FileSystem", "writeAsObject failed " + fileName, e);
            return false;
        } finally {
            // Closing in finally releases the stream on the success path and the failure path
            // alike.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * The object stored under that name, or null when there is none or it cannot be read.
     */
    public static Object readAsObject(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        // Checked first so that a name never written returns null without an error being logged.
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            // The caller must cast the result; a file that no longer deserializes into the present
            // classes ends in the catch below and yields null.
            return in.readObject();
        } catch (Exception e) {
            LogUtil.e("FileSystem", "readAsObject failed " + fileName, e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
