/*
 * Gives every SurfaceView its own Screen holder, so a view's drawing code gets a canvas only after
 * show() has made a bitmap for it. show() also tells the view's callbacks that the surface exists
 * at that size. Tests read the returned bitmap after drawing, since it remains the live target of
 * later draws.
 */
package org.bridalor.gallery;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Stands in for the display's surface: it gives no canvas until show() creates it, then
 * lockCanvas draws into the bitmap that show() returns.
 */
@Implements(SurfaceView.class)
public class ShadowScreenSurfaceView extends ShadowSurfaceView {

    private final Screen screen = new Screen();

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return screen;
    }

    /** Creates the view's surface at width x height, as the display does. */
    public static Bitmap show(SurfaceView view, int width, int height) {
        // Shadow.extract finds the shadow bound to this view, so each view's screen and bitmap are
        // separate.
        Screen screen = ((ShadowScreenSurfaceView) Shadow.extract(view)).screen;
        screen.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (SurfaceHolder.Callback callback : screen.getCallbacks()) {
            callback.surfaceCreated(screen);
            // The surface is reported as created and then changed, the order in which a display
            // announces a new surface.
            callback.surfaceChanged(screen, PixelFormat.RGBA_8888, width, height);
        }
        return screen.bitmap;
    }

    private static class Screen extends FakeSurfaceHolder {
        private Bitmap bitmap;

        @Override
        public Canvas lockCanvas() {
            // Before show() there is no bitmap, so drawing code gets null, as it would when no
            // surface exists.
            return bitmap == null ? null : new Canvas(bitmap);
        }
    }
}
