/*
 * Loads an image from a content Uri in two passes and writes bitmaps out as PNG files. decodeUri
 * first reads only the bounds, picks a power-of-two sample size, decodes, and then scales the
 * result down exactly to the limit. save creates any missing parent folders before compressing.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.game.AppContextHolder;

/**
 * Decodes picked images at a bounded size and stores them as PNG files.
 */
public class BitmapUtil {
    /**
     * Decodes the image so that its longer side is at most maxPx (never upscaled). Null when it
     * cannot be decoded.
     */
    public static Bitmap decodeUri(Uri uri, int maxPx) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Each pass opens the Uri anew because the first decode consumes the stream.
        try (InputStream in = AppContextHolder.appContext.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size while half the current result would still reach maxPx, so the
        // decoded side never drops below the limit. A 4000 px side with maxPx 1000 stops at sample
        // 4 and decodes about 1000 px.
        while (maxPx > 0 && longSide / (options.inSampleSize * 2) >= maxPx) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap;
        try (InputStream in = AppContextHolder.appContext.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        // A maxPx of 0 or less skips both the sampling and the scaling, so the full-resolution
        // decode is returned as is.
        if (bitmap == null || maxPx <= 0) {
            return bitmap;
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Sampling only halves, so an exact fit needs this step. A 3000 px side with maxPx 1000
        // decodes at sample 2 to 1500 px, then is scaled by 0.667 to 1000.
        if (side > maxPx) {
            float scale = (float) maxPx / side;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            // createScaledBitmap can return the source itself when the size is unchanged, so the
            // source is recycled only when a new bitmap was made.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return bitmap;
    }

    public static void save(Bitmap bitmap, String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
