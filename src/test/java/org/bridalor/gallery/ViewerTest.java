/*
 * Runs the parallel, cross and flicker viewers on pairs from Host, with ShadowScreenSurfaceView
 * supplying an 800x480 bitmap as the display. It checks what lands on each half of the screen, the
 * position text, moving through pairs by button and swipe, the zoom bar, switching between viewers
 * and opening help. It also checks the message for an index past the end of the list, and that the
 * help screen shows its kind's texts and closes on a touch.
 */
package org.bridalor.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;

import org.bridalor.Host;
import org.bridalor.R;
import org.bridalor.gallery.anim.AnimActivity;
import org.bridalor.gallery.cross.CrossActivity;
import org.bridalor.gallery.para.ParaActivity;
import org.bridalor.help.HelpActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowScreenSurfaceView.class)
public class ViewerTest {

    /**
     * The display size handed to show(); the sample points in assertSides are fractions of it.
     */
    private static final int W = 800;
    private static final int H = 480;

    /** The parallel viewer as the gallery's preview opens it, on the first (newest) pair. */
    private static ParaActivity openPara() {
        GalleryActivity gallery = GalleryActivityTest.openGallery();
        Host.tap(gallery.findViewById(R.id.ImageView01));
        return Host.startNext(gallery, ParaActivity.class);
    }

    private static Abstract3DSurfaceView surface(Abstract3DActivity viewer) {
        ViewGroup content = viewer.findViewById(android.R.id.content);
        // In the viewer's layout, the surface is the first child of the first content child.
        return (Abstract3DSurfaceView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    private static String text(Abstract3DActivity viewer, int id) {
        return ((TextView) viewer.findViewById(id)).getText().toString();
    }

    /** The colours at the middle of the left and right halves of the screen. */
    private static void assertSides(Bitmap screen, int left, int right) {
        // With W 800 and H 480, these are the points (200, 240) and (600, 240), the middle of each
        // half.
        Host.assertColor(left, screen.getPixel(W / 4, H / 2));
        Host.assertColor(right, screen.getPixel(W * 3 / 4, H / 2));
    }

    @Test
    public void parallelViewerShowsThePairAndMovesThroughTheList() throws Exception {
        Host.savePairs(3);
        ParaActivity para = openPara();
        SurfaceView view = surface(para);
        Bitmap screen = ShadowScreenSurfaceView.show(view, W, H);
        // With three pairs and the newest opened, the viewer shows pair 2 as "1/3".
        assertSides(screen, Host.left(2), Host.right(2));
        assertEquals("1/3", text(para, R.id.imageNo));
        assertEquals(para.getString(R.string.gallery_mode_para), text(para, R.id.galleryMode));

        View buttons = para.findViewById(R.id.galleryButtonBar);
        // Each tap on the surface toggles the button bar.
        Host.tap(view);
        assertTrue(buttons.isShown());
        Host.tap(view);
        assertFalse(buttons.isShown());

        para.findViewById(R.id.nextButton).performClick();
        // Work posted by the move runs only when the main looper is idled, so the looper is idled
        // before the text and screen are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/3", text(para, R.id.imageNo));
        assertSides(screen, Host.left(1), Host.right(1));
        // A leftward swipe of half the width moves forward one pair, to "3/3"; the rightward swipe
        // below moves back to "2/3".
        Host.swipe(view, -W / 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3/3", text(para, R.id.imageNo));
        Host.swipe(view, W / 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/3", text(para, R.id.imageNo));

        // At scale 1.0 the pictures leave black above them; at 2.0 they fill the screen.
        assertEquals(Color.BLACK, screen.getPixel(W / 4, 40));
        ((SeekBar) para.findViewById(R.id.seekGallery)).setProgress(20);
        // Progress 20 gives a pinch scale of 2.0, after which the pixel that was black shows the
        // left picture's colour.
        assertEquals(2.0f, surface(para).getPinchScale(), 0.001f);
        Host.assertColor(Host.left(1), screen.getPixel(W / 4, 40));

        para.findViewById(R.id.helpButton).performClick();
        Intent help = shadowOf(para).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        // The help screen is told which viewer asked for it, here GALLERY_KIND_PARA.
        assertEquals(GalleryActivity.GALLERY_KIND_PARA,
                help.getIntExtra(GalleryActivity.GALLERY_KIND, -1));

        para.findViewById(R.id.crossButton).performClick();
        // Switching viewers closes the current one; the new viewer keeps the position "2/3" and
        // the zoom progress 20.
        assertTrue(para.isFinishing());
        CrossActivity cross = Host.startNext(para, CrossActivity.class);
        assertEquals("2/3", text(cross, R.id.imageNo));
        assertEquals(20, ((SeekBar) cross.findViewById(R.id.seekGallery)).getProgress());
    }

    @Test
    public void crossViewerSwapsTheSidesAndSwitchesBack() throws Exception {
        Host.savePairs(2);
        ParaActivity para = openPara();
        para.findViewById(R.id.crossButton).performClick();
        CrossActivity cross = Host.startNext(para, CrossActivity.class);
        Bitmap screen = ShadowScreenSurfaceView.show(surface(cross), W, H);
        // With two pairs the newest is pair 1, and the cross viewer puts its right picture on the
        // left half and its left picture on the right.
        assertSides(screen, Host.right(1), Host.left(1));
        assertEquals(cross.getString(R.string.gallery_mode_cross), text(cross, R.id.galleryMode));

        cross.findViewById(R.id.helpButton).performClick();
        assertEquals(GalleryActivity.GALLERY_KIND_CROSS, shadowOf(cross).getNextStartedActivity()
                .getIntExtra(GalleryActivity.GALLERY_KIND, -1));
        cross.findViewById(R.id.paraButton).performClick();
        ParaActivity back = Host.startNext(cross, ParaActivity.class);
        // Back in parallel mode, the position is still the first of two.
        assertEquals("1/2", text(back, R.id.imageNo));
    }

    @Test
    public void flickerViewerDrawsThePicturesInTurn() throws Exception {
        Host.savePairs(1);
        // The flicker viewer is started directly with FILE_NO 0 and GALLERY_KIND_ANIM.
        Intent intent = new Intent(Intent.ACTION_VIEW).setClassName("org.bridalor",
                AnimActivity.class.getName())
                .putExtra(GalleryActivity.FILE_NO, 0)
                .putExtra(GalleryActivity.GALLERY_KIND, GalleryActivity.GALLERY_KIND_ANIM);
        AnimActivity anim = Robolectric.buildActivity(AnimActivity.class, intent).setup().get();
        // In this mode, help and the zoom bar are hidden.
        assertEquals(View.INVISIBLE, anim.findViewById(R.id.helpButton).getVisibility());
        assertEquals(View.INVISIBLE, anim.findViewById(R.id.seekGallery).getVisibility());

        Bitmap screen = ShadowScreenSurfaceView.show(surface(anim), W, H);
        int first = screen.getPixel(W / 2, H / 2);
        // Each 20 ms of looper time changes which picture is on top: pair 0's left is red (255, 0,
        // 0) and its right is blue (0, 0, 255), so red leads first and blue second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        int second = screen.getPixel(W / 2, H / 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // The picture on top (three quarters opaque) decides the colour: _01, then _02, then _01.
        assertTrue(Color.red(first) > Color.blue(first));
        assertTrue(Color.blue(second) > Color.red(second));
        // After two changes, the screen is back to exactly the first picture.
        assertEquals(first, screen.getPixel(W / 2, H / 2));
    }

    @Test
    public void aWrongIndexShowsAMessage() throws Exception {
        Host.savePairs(1);
        // With one pair only index 0 is valid, so 1 is past the end.
        Intent intent = new Intent().putExtra(GalleryActivity.FILE_NO, 1);
        Robolectric.buildActivity(ParaActivity.class, intent).setup();
        assertEquals("wrong file no.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpShowsItsKindAndATouchClosesIt() {
        int[] titles = {R.string.help_title_para, R.string.help_title_cross};
        int[] details = {R.string.help_detail_para, R.string.help_detail_cross};
        for (int kind = 0; kind < 2; kind++) {
            // Kind 0 brings the parallel viewer's title and text, and kind 1 the cross viewer's.
            Intent intent = new Intent().putExtra(GalleryActivity.GALLERY_KIND, kind);
            HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
            assertEquals(help.getString(titles[kind]),
                    ((TextView) help.findViewById(R.id.helpTitle)).getText().toString());
            assertEquals(help.getString(details[kind]),
                    ((TextView) help.findViewById(R.id.helpDetail)).getText().toString());
            assertNotNull(((ImageView) help.findViewById(R.id.helpIcon)).getDrawable());
            // A tap on helpView closes the help screen.
            Host.tap(help.findViewById(R.id.helpView));
            assertTrue(help.isFinishing());
        }
    }
}
