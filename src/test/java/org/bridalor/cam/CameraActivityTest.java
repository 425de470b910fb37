/*
 * Checks CameraActivity's two-shot capture flow against ShadowTestCamera, which returns queued
 * JPEGs and holds autofocus until the test releases it. Before each test, the shadow's queue and
 * busy flag are reset and IMG_DIR is emptied. Each test opens the camera from the menu, then
 * creates the preview's surface by hand. The tests follow the state from STATE_INIT through
 * STATE_ONE to STATE_TWO and back, checking guide texts, overlays, buttons, saved files,
 * MediaStore inserts and the behaviour of a busy camera.
 */
package org.bridalor.cam;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.provider.MediaStore.Images.Media;
import android.text.format.DateFormat;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.bridalor.Host;
import org.bridalor.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTestCamera.class)
public class CameraActivityTest {

    private CameraActivity camera;
    private ViewGroup stack;

    @Before
    public void setUp() {
        // The shadow's fields are static and outlive a test, so leftovers from an earlier test
        // would otherwise be taken as shots.
        ShadowTestCamera.shots.clear();
        ShadowTestCamera.busy = false;
        Host.clean();
    }

    /** Opens the camera from the menu's first row, and shows its preview's surface. */
    private void openCamera() {
        camera = Host.fromMenu(0, CameraActivity.class);
        // As these tests use it, the activity's root is a stack whose children are the preview at
        // index 0, the second shot's overlay at 1 and the first shot's overlay at 2.
        stack = (ViewGroup) ((ViewGroup) camera.findViewById(android.R.id.content)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder =
                shadowOf((CameraPreview) stack.getChildAt(0)).getFakeSurfaceHolder();
        // Calling surfaceCreated on every registered callback opens the camera through
        // CameraPreview; the surface change sent next starts its preview.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        holder.emitSurfaceChanged(PixelFormat.RGBA_8888, 480, 320);
    }

    private void click(int id) {
        // performClick returns true only when the view has a click listener, so this also checks
        // that one is set.
        assertTrue(camera.findViewById(id).performClick());
    }

    private String text(int id) {
        return ((TextView) camera.findViewById(id)).getText().toString();
    }

    @Test
    public void twoShotsAreSavedAsAPair() throws Exception {
        byte[] shot1 = Host.jpeg(Color.RED);
        byte[] shot2 = Host.jpeg(Color.BLUE);
        // Shots are taken in queue order: the first press gets shot1 and the second gets shot2.
        ShadowTestCamera.shots.addAll(Arrays.asList(shot1, shot2));
        openCamera();
        assertEquals(camera.getString(R.string.camera_guide_init), text(R.id.cameraGuide));

        // The autofocus toggle is still off, so takePicture runs at once and the first JPEG
        // arrives before click returns.
        click(R.id.shutterButton);
        assertEquals(CameraActivity.STATE_ONE, camera.getState());
        assertEquals(camera.getString(R.string.camera_guide_one), text(R.id.cameraGuide));
        assertEquals(camera.getString(R.string.camera_guide2_one), text(R.id.cameraGuide2));
        ImageOverlayView overlay1 = (ImageOverlayView) stack.getChildAt(2);
        assertEquals(View.VISIBLE, overlay1.getVisibility());
        assertNotNull(overlay1.getDrawable());
        ((SeekBar) camera.findViewById(R.id.seekOverlayAlpha)).setProgress(40);
        assertEquals(40, overlay1.getImageAlpha());

        ((ToggleButton) camera.findViewById(R.id.afButton)).setChecked(true);
        click(R.id.shutterButton);
        // With autofocus on, the press only starts focusing; no picture exists until focus()
        // completes it, so the state has not moved yet.
        assertEquals(CameraActivity.STATE_ONE, camera.getState());
        ShadowTestCamera.focus();
        assertEquals(CameraActivity.STATE_TWO, camera.getState());
        assertNotNull(((ImageOverlayView) stack.getChildAt(1)).getDrawable());
        assertEquals(View.VISIBLE, camera.findViewById(R.id.saveButton).getVisibility());
        assertEquals(View.INVISIBLE, camera.findViewById(R.id.shutterButton).getVisibility());
        assertEquals(View.INVISIBLE, camera.findViewById(R.id.afButton).getVisibility());

        click(R.id.saveButton);
        File[] saved = new File(CameraActivity.IMG_DIR).listFiles();
        Arrays.sort(saved);
        assertEquals(2, saved.length);
        // Sorting puts "__01" before "__02"; the part the two names share is the timestamp.
        String stamp = saved[0].getName().replace("__01.jpg", "");
        assertEquals(stamp + "__02.jpg", saved[1].getName());
        // The files hold the camera's bytes unchanged, not a re-encoded bitmap.
        assertArrayEquals(shot1, Files.readAllBytes(saved[0].toPath()));
        assertArrayEquals(shot2, Files.readAllBytes(saved[1].toPath()));
        List<ShadowContentResolver.InsertStatement> inserts =
                shadowOf(camera.getContentResolver()).getInsertStatements();
        assertEquals(2, inserts.size());
        ContentValues values = inserts.get(1).getContentValues();
        assertEquals(saved[1].getPath(), values.getAsString(Media.DATA));
        Long taken = values.getAsLong(Media.DATE_TAKEN);
        assertNotNull(taken);
        // The stamp in the file names is the DATE_TAKEN value formatted to the second, so both
        // come from the moment createDateTaken ran at the first shot.
        assertEquals(stamp, DateFormat.format("yyyy-MM-dd_kk.mm.ss", taken).toString());
        assertEquals(camera.getString(R.string.msg_picture_saved),
                ShadowToast.getTextOfLatestToast());
        assertEquals(CameraActivity.STATE_INIT, camera.getState());
        assertEquals(camera.getString(R.string.camera_guide_init), text(R.id.cameraGuide));
    }

    @Test
    public void backStepsBackThenCloses() {
        ShadowTestCamera.shots.add(Host.jpeg(Color.RED));
        openCamera();
        click(R.id.shutterButton);

        // Back in STATE_ONE drops the first shot and returns to STATE_INIT without closing the
        // activity.
        click(R.id.backButton);
        assertEquals(CameraActivity.STATE_INIT, camera.getState());
        assertEquals(camera.getString(R.string.camera_guide_init), text(R.id.cameraGuide));
        assertEquals(View.INVISIBLE, stack.getChildAt(2).getVisibility());
        assertFalse(camera.isFinishing());

        // Back in STATE_INIT closes the activity.
        click(R.id.backButton);
        assertTrue(camera.isFinishing());
    }

    @Test
    public void aCameraInUseShowsBusyAndTakesNothing() {
        // With busy set, open() throws, and CameraPreview catches that and shows the busy message.
        ShadowTestCamera.busy = true;
        openCamera();
        assertEquals(camera.getString(R.string.msg_camera_busy),
                ShadowToast.getTextOfLatestToast());
        // The shutter still clicks, but with no camera autoFocus returns at once and no shot comes
        // back.
        click(R.id.shutterButton);
        assertEquals(CameraActivity.STATE_INIT, camera.getState());
    }
}
