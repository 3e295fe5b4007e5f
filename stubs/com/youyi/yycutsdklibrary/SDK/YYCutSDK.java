package com.youyi.yycutsdklibrary.SDK;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Small replacement of the maker's library (yycutsdklibrary), written from the app's callers.
 * Cuts the image at a path at once: Squar gives the centred largest square, Rect the whole image.
 */
public class YYCutSDK {
    public static YYCutSDK getInstance(Activity activity) {
        return new YYCutSDK();
    }

    /** The flag is the maker's option, unused here (the app always passes true). */
    public void cut(String path, boolean flag, CutShape cutShape, OnYYCutListener listener) {
        // Robolectric's legacy graphics decode a missing file to a blank bitmap, hence the check.
        Bitmap bitmap = new File(path).canRead() ? BitmapFactory.decodeFile(path) : null;
        if (bitmap == null) {
            listener.result(false, "图片读取失败", null);
            return;
        }
        if (cutShape == CutShape.Squar) {
            int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
        }
        listener.result(true, "裁剪成功", bitmap);
    }

    public enum CutShape {
        Squar, Rect
    }

    public interface OnYYCutListener {
        void result(boolean ok, String msg, Bitmap bitmap);
    }
}
