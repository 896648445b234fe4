package com.lorretra.applib.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Intents for taking, picking and cropping a photo. Crops are written to external storage as
 * small.jpg, or small_&lt;position&gt;_&lt;index&gt;.jpg for the numbered variants.
 */
public class BitmapUtil {
    /**
     * Must equal the provider authority declared in the manifest, otherwise getUriForFile throws
     * IllegalArgumentException.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "com.dongdong.smart.fileprovider";
    /**
     * Width and height of the crop output, in pixels.
     */
    private static final int CROP_SIZE = 300;

    /**
     * Camera capture writing the full picture to uri.
     */
    public static Intent getCameraIntent(Uri uri) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write into a content uri, such as one from this app's FileProvider.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    /**
     * Gallery pick of one image.
     */
    public static Intent getPickIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    /**
     * Square crop of uri into small.jpg.
     */
    public static Intent startPhotoZoom(Uri uri) {
        // The file name is fixed, so each crop replaces the previous one.
        return getCropIntent(uri, new File(Environment.getExternalStorageDirectory(), "small.jpg"));
    }

    /**
     * Square crop of uri into small_position_index.jpg.
     */
    public static Intent startPhotoZoom(Uri uri, int position, int index) {
        // The position and index in the name let several crops exist side by side.
        return getCropIntent(uri, getCropFile(position, index));
    }

    /**
     * Square crop of a file of this app (shared through its FileProvider) into small.jpg.
     */
    public static Intent startPhotoZoom(Context context, File file) {
        return startPhotoZoom(getProviderUri(context, file));
    }

    /**
     * Square crop of a file of this app (shared through its FileProvider) into
     * small_position_index.jpg.
     */
    public static Intent startPhotoZoom(Context context, File file, int position, int index) {
        return startPhotoZoom(getProviderUri(context, file), position, index);
    }

    private static Uri getProviderUri(Context context, File file) {
        return FileProvider.getUriForFile(context.getApplicationContext(), FILE_PROVIDER_AUTHORITY, file);
    }

    private static File getCropFile(int position, int index) {
        return new File(Environment.getExternalStorageDirectory(), "small_" + position + "_" + index + ".jpg");
    }

    private static Intent getCropIntent(Uri uri, File output) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // A 1:1 aspect gives a square selection, which is scaled to CROP_SIZE on each side.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CROP_SIZE);
        intent.putExtra("outputY", CROP_SIZE);
        intent.putExtra("scale", true);
        // The cropped picture goes to the output file instead of coming back as a bitmap in the
        // result intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        return intent;
    }
}
