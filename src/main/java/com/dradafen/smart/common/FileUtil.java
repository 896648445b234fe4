/*
 * Gives the external storage root path and deletes a cached avatar file inside the app's private
 * files directory, named by the uppercase MD5 hex of its object key.
 */
package com.dradafen.smart.common;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class FileUtil {

    /**
     * 获取外部存储的根目录路径(SD卡)。
     */
    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    public static void deleteAvatarFile(Context context, String objectKey) {
        if (context == null || TextUtils.isEmpty(objectKey)) {
            LogUtil.e("FileUtil", "deleteAvatarImageFile context 或 objectKey 为空 objectKey=[" + objectKey + "]");
            return;
        }
        try {
            // The name is Md5Util.md5Hex of the key, so a given key always maps to the same
            // 32-character file name.
            String path = new StringBuilder()
                    .append(context.getFilesDir().getCanonicalPath())
                    .append("/")
                    .append(Md5Util.md5Hex(objectKey))
                    .toString();
            File file = new File(path);
            if (file.exists()) {
                boolean b = file.delete();
                LogUtil.i("FileUtil", "deleteAvatarImageFile result=" + b);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
