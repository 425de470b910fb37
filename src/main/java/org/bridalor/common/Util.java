/*
 * Holds static helpers. loadBitmap first reads only a picture's size, then decodes the file again
 * with a sample size chosen from that size.
 */
package org.bridalor.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;

public class Util {

    /**
     * Decodes a JPEG file sampled down by a power of two while it stays at least width x height;
     * a size of 0 decodes it whole. Throws IOException when the file cannot be read or decoded.
     */
    public static Bitmap loadBitmap(File file, int width, int height) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        // The bounds pass returns no bitmap, so a missing or unreadable file shows only as the
        // lack of a positive size.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("cannot read " + file.getName());
        }

        int sampleSize = 1;
        // Example with a 320x240 file and a 128x96 target: sample 2 gives 160x120, which still
        // covers both sides, while sample 4 would give 80x60, so the loop stops at 2. With a width
        // or height of 0 the last test fails at once and the sample stays 1.
        while (options.outWidth / (sampleSize * 2) >= width
                && options.outHeight / (sampleSize * 2) >= height
                && width > 0 && height > 0) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;

        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + file.getName());
        }
        return bitmap;
    }
}
