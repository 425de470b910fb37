/*
 * Opens the gallery from the menu with pairs that Host has laid into IMG_DIR. It checks that the
 * strip holds one entry per pair, newest first, and that the large preview shows the selected
 * pair's left picture. It also checks that tapping the preview starts ParaActivity for the
 * selected index, or closes the gallery when there are no pictures.
 */
package org.bridalor.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Gallery;
import android.widget.ImageView;

import org.bridalor.Host;
import org.bridalor.R;
import org.bridalor.gallery.para.ParaActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    /** Opens the gallery from the menu's second row. */
    static GalleryActivity openGallery() {
        return Host.fromMenu(1, GalleryActivity.class);
    }

    private static int previewColor(GalleryActivity gallery) {
        ImageView preview = gallery.findViewById(R.id.ImageView01);
        // The centre pixel is compared against the single colour the picture was made of.
        Bitmap bitmap = ((BitmapDrawable) preview.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void stripListsNewestFirstAndPreviewOpensTheParallelViewer() throws Exception {
        Host.savePairs(3);
        GalleryActivity gallery = openGallery();
        Gallery strip = gallery.findViewById(R.id.examplegallery);
        ImgAdapter adapter = (ImgAdapter) strip.getAdapter();
        // Three pairs are six files but only three entries, because each entry stands for a pair
        // and is named by its _01 file.
        assertEquals(3, adapter.getCount());
        assertEquals(Host.name(2, "_01"), adapter.getContentBitmapFile(0).getName());
        assertEquals(Host.name(0, "_01"), adapter.getContentBitmapFile(2).getName());
        assertNotNull(((ImageView) strip.getChildAt(0)).getDrawable());
        // The newest pair is selected at start, so the preview shows pair 2's left colour.
        Host.assertColor(Host.left(2), previewColor(gallery));

        // A click with no view is enough to move the selection to index 1, which is pair 1.
        strip.performItemClick(null, 1, 1);
        Host.assertColor(Host.left(1), previewColor(gallery));

        Host.tap(gallery.findViewById(R.id.ImageView01));
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ParaActivity.class.getName(), intent.getComponent().getClassName());
        // FILE_NO carries the strip position, which here is 1.
        assertEquals(1, intent.getIntExtra(GalleryActivity.FILE_NO, -1));
    }

    @Test
    public void withNoPictureATapCloses() {
        Host.clean();
        GalleryActivity gallery = openGallery();
        // With IMG_DIR empty, the gallery reports this as it opens, and a tap on the preview
        // closes it.
        assertEquals("No picture yet", ShadowToast.getTextOfLatestToast());
        Host.tap(gallery.findViewById(R.id.ImageView01));
        assertTrue(gallery.isFinishing());
    }
}
