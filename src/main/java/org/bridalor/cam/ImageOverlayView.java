/*
 * Shows one taken picture stretched with FIT_XY to the view's bounds, ignoring its aspect ratio;
 * clear() empties and hides it, so stepping back leaves no old shot visible.
 */
package org.bridalor.cam;

import android.content.Context;
import android.widget.ImageView;

/**
 * A shot laid over the camera preview, stretched like the preview to the whole screen.
 */
public class ImageOverlayView extends ImageView {

    public ImageOverlayView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_XY);
    }

    /** Drops the picture and hides the view. */
    public void clear() {
        setImageDrawable(null);
        setVisibility(INVISIBLE);
    }
}
