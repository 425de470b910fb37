/*
 * The preview surface drives the camera's life: surfaceCreated opens the camera and attaches the
 * surface, surfaceChanged starts the preview, and surfaceDestroyed stops and releases it. As a
 * result, camera is null whenever no surface exists or opening failed. autoFocus acts as the
 * shutter, and onAutoFocus and onPictureTaken finish the shot. The JPEG and its decoded bitmap go
 * to CameraActivity for the current state, and then the state advances and the preview restarts.
 */
package org.bridalor.cam;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import java.io.IOException;

import org.bridalor.R;

/**
 * Camera preview at the bottom of CameraActivity's stack. The camera is opened when the surface
 * is created and released when it goes; each JPEG taken moves the activity to its next state.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback,
        Camera.AutoFocusCallback, Camera.PictureCallback {

    private final CameraActivity activity;
    /**
     * Null before the surface exists, after it is destroyed and after a failed open; autoFocus and
     * the surface callbacks check for null before use.
     */
    private Camera camera;

    public CameraPreview(CameraActivity activity) {
        super(activity);
        this.activity = activity;
        getHolder().addCallback(this);
    }

    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // open() gives null on a device with no back camera, and throws when it is in use.
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            // A null from open() fails in setPreviewDisplay with a NullPointerException, so camera
            // may already be null here; a camera that did open is released and cleared, so
            // surfaceChanged and autoFocus see none.
            if (camera != null) {
                camera.release();
                camera = null;
            }
            Toast.makeText(activity, R.string.msg_camera_busy, Toast.LENGTH_LONG).show();
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (camera != null) {
            camera.startPreview();
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * The shutter: with af the picture is taken once focus is done, else at once.
     */
    public void autoFocus(boolean af) {
        if (camera == null) {
            return;
        }
        if (af) {
            camera.autoFocus(this);
        } else {
            camera.takePicture(null, null, this);
        }
    }

    public void onAutoFocus(boolean success, Camera camera) {
        camera.takePicture(null, null, this);
    }

    public void onPictureTaken(byte[] data, Camera camera) {
        Bitmap shot = BitmapFactory.decodeByteArray(data, 0, data.length);
        // Only shots taken in STATE_INIT and STATE_ONE are stored; in any other state nothing is
        // kept, but nextState and changeViewByState still run.
        if (activity.getState() == CameraActivity.STATE_INIT) {
            activity.createDateTaken();
            activity.setJpegData1(data);
            activity.setImageOverlay1(shot);
        } else if (activity.getState() == CameraActivity.STATE_ONE) {
            activity.setJpegData2(data);
            activity.setImageOverlay2(shot);
        }
        activity.nextState();
        activity.changeViewByState();
        // takePicture stops the device preview, so the preview is restarted here for the next
        // shot.
        camera.startPreview();
    }
}
