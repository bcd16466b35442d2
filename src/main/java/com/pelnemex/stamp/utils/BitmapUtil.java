package com.pelnemex.stamp.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapUtil {
    /**
     * A copy scaled by the same factor in both directions.
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, float scale) {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
