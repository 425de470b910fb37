/*
 * Drives the app as a user would and stands in for the camera's storage in tests. startNext and
 * fromMenu chain activities by reading the intent the previous activity started, and tap and swipe
 * send raw touch events. clean, savePairs and the name and colour helpers fill IMG_DIR with
 * one-colour JPEG pairs. Tests read those colours back with assertColor, which tolerates JPEG
 * loss.
 */
package org.bridalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.bridalor.cam.CameraActivity;
import org.robolectric.Robolectric;

/**
 * What the tests do as the user and the host: start the activity that another one started, touch
 * the screen, and lay pairs of pictures into CameraActivity.IMG_DIR as the camera saves them.
 */
public class Host {

    /** Starts the activity that from last started, checking that it is cls. */
    public static <T extends Activity> T startNext(Activity from, Class<T> cls) {
        // Takes only the last started intent and removes it, so a second call for the same start
        // finds no intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup() runs the activity through create, start and resume with the intent it was
        // started with, so its extras reach it.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Starts the menu and opens the screen of its given row. */
    public static <T extends Activity> T fromMenu(int row, Class<T> cls) {
        Camereo menu = Robolectric.buildActivity(Camereo.class).setup().get();
        ListView list = menu.findViewById(R.id.menuList);
        list.performItemClick(list.getChildAt(row), row, row);
        return startNext(menu, cls);
    }

    public static void tap(View view) {
        // With dx 0 only a down and an up are sent, both at the centre and 20 ms apart.
        swipe(view, 0);
    }

    /** A fast horizontal drag across the middle of the view; dx > 0 is to the right. */
    public static void swipe(View view, int dx) {
        long t = SystemClock.uptimeMillis();
        // The start point is moved back by half of dx so the drag is centred: on an 800-wide view
        // with dx -400, down is at x 600, move at x 400 and up at x 200.
        float x = view.getWidth() / 2f - dx / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        if (dx != 0) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE,
                    x + dx / 2f, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    /** Empties IMG_DIR; its parent is made, as on a device whose storage is mounted. */
    public static void clean() {
        File dir = new File(CameraActivity.IMG_DIR);
        dir.getParentFile().mkdirs();
        File[] files = dir.listFiles();
        // listFiles gives null while IMG_DIR does not exist yet; then there is nothing to delete.
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    /** Saves pairs 0 to n-1; a larger number is a later stamp. */
    public static void savePairs(int n) throws IOException {
        // Each call starts from an empty directory, so exactly n pairs are present afterwards.
        clean();
        CameraActivity.checkDir(CameraActivity.IMG_DIR);
        for (int i = 0; i < n; i++) {
            write(name(i, "_01"), jpeg(left(i)));
            write(name(i, "_02"), jpeg(right(i)));
        }
    }

    public static String name(int pair, String suffix) {
        // The pair number becomes the single digit before the time, so names sort in pair order
        // for pairs 0 to 8. With suffix "_01" the name ends in "__01.jpg", the form
        // CameraActivityTest expects CameraActivity to write.
        return "2026-12-0" + (pair + 1) + "_10.00.00_" + suffix + ".jpg";
    }

    /** The colour of pair i's left (_01) and right (_02) picture. */
    public static int left(int pair) {
        // Left pictures lean red and right ones blue, and green rises by 100 per pair: pair 1's
        // left is (255, 100, 0) and its right is (0, 100, 255).
        return Color.rgb(255, 100 * pair, 0);
    }

    public static int right(int pair) {
        return Color.rgb(0, 100 * pair, 255);
    }

    /** A 320x240 JPEG of one colour. */
    public static byte[] jpeg(int color) {
        // UtilTest relies on this 320x240 size when it expects a half-size thumbnail of 160x120.
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    private static void write(String name, byte[] data) throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File(CameraActivity.IMG_DIR, name))) {
            out.write(data);
        }
    }

    /** JPEG is lossy: each channel may be off by a little. */
    public static void assertColor(int expected, int actual) {
        // Alpha is not compared; each colour channel passes while it is within 23 of the expected
        // value.
        assertTrue(String.format("expected #%08x, was #%08x", expected, actual),
                Math.abs(Color.red(expected) - Color.red(actual)) < 24
                        && Math.abs(Color.green(expected) - Color.green(actual)) < 24
                        && Math.abs(Color.blue(expected) - Color.blue(actual)) < 24);
    }
}
