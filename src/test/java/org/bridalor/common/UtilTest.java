/*
 * Writes a 320x240 JPEG to a temporary file and checks loadBitmap's sampling and its failures.
 */
package org.bridalor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.nio.file.Files;

import org.bridalor.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void loadBitmapSamplesDownAndFailsOnAFileThatIsNoPicture() throws Exception {
        File file = File.createTempFile("shot", ".jpg");
        Files.write(file.toPath(), Host.jpeg(Color.RED));

        Bitmap thumbnail = Util.loadBitmap(file, 128, 96);
        // 128x96 fits into 320x240 twice over but not four times, so the sample size is 2 and each
        // side is halved.
        assertEquals(160, thumbnail.getWidth());
        assertEquals(120, thumbnail.getHeight());
        // A width and height of 0 skip sampling and decode the file at full size.
        assertEquals(320, Util.loadBitmap(file, 0, 0).getWidth());

        Files.write(file.toPath(), new byte[] {1, 2, 3});
        // Three bytes are not an image, so the bounds pass finds no size; a missing file fails the
        // same way.
        assertThrows(java.io.IOException.class, () -> Util.loadBitmap(file, 128, 96));
        assertThrows(java.io.IOException.class,
                () -> Util.loadBitmap(new File(file.getPath() + ".gone"), 128, 96));
    }
}
