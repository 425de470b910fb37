/*
 * Replaces Camera's static open and its takePicture for the tests. open fails while busy is set
 * and otherwise records the opened camera. takePicture answers at once with the next queued JPEG.
 * focus() fires the autofocus callback that ShadowCamera recorded, which in CameraPreview takes
 * the picture.
 */
package org.bridalor.cam;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;

import java.util.ArrayDeque;
import java.util.Deque;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/**
 * Stands in for the camera device: each picture it takes is the next JPEG in shots, and focus
 * ends when the test calls focus(). With busy set it cannot be opened.
 */
@Implements(Camera.class)
public class ShadowTestCamera extends ShadowCamera {

    static final Deque<byte[]> shots = new ArrayDeque<byte[]>();
    static boolean busy;
    /**
     * Holds the last camera opened; takePicture and focus() use it rather than the instance they
     * are called on, so only one camera at a time is supported.
     */
    private static Camera opened;

    @Implementation
    protected static Camera open() {
        if (busy) {
            throw new RuntimeException("Fail to connect to camera service");
        }
        opened = ShadowCamera.open();
        return opened;
    }

    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
            Camera.PictureCallback jpeg) {
        // remove() throws NoSuchElementException when no shot is queued, so a test must queue one
        // JPEG per picture taken.
        jpeg.onPictureTaken(shots.remove(), opened);
    }

    static void focus() {
        // Needs a prior autoFocus call on the opened camera, which registers the callback this
        // fires.
        shadowOf(opened).invokeAutoFocusCallback(true, opened);
    }
}
