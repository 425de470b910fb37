/*
 * On each onDraw, draws a white cross centred in the view with no background, so the layers below
 * stay visible through it.
 */
package org.bridalor.cam;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Transparent layer above the overlays with a thin cross at the centre, to line up the second
 * shot with the first.
 */
public class PaintView extends View {

    /**
     * Half the length of each arm, in pixels: on an 800x480 view the horizontal line runs from x
     * 380 to x 420 at y 240.
     */
    private static final int ARM = 20;

    private final Paint paint = new Paint();

    public PaintView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;
        canvas.drawLine(cx - ARM, cy, cx + ARM, cy, paint);
        canvas.drawLine(cx, cy - ARM, cx, cy + ARM, paint);
    }
}
