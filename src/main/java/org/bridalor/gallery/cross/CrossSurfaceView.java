/*
 * Draws a stereo pair side by side, with mImage02 in the left half and mImage01 in the right. Both
 * are scaled by a fit factor times pinchScale, and a white dot is drawn above each image. When
 * zoom pushes an image past half the width, equal strips are cropped from both source edges so it
 * stays in its half. stereoDraw2 is another layout that fits from the whole-canvas aspect ratio
 * into the middle band of the height.
 */
package org.bridalor.gallery.cross;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.SurfaceHolder;

import org.bridalor.gallery.Abstract3DSurfaceView;

public class CrossSurfaceView extends Abstract3DSurfaceView {

  public CrossSurfaceView(Context context) {
    super(context);
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    super.surfaceCreated(holder);
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    super.surfaceChanged(holder, format, width, height);
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    super.surfaceDestroyed(holder);
  }

  protected void stereoDraw(Canvas canvas) {
    canvas.drawColor(Color.BLACK);

    // Fits each image to half the width; if that is too tall, it fits to the height and shrinks to
    // 75%. For a 1000x800 canvas and a 400x300 image, scaleT is 1.25 and the height of 375 fits.
    float scaleT = (0.5f * mWidth) / mImage01.getWidth();
    if (mImage01.getHeight() * scaleT > mHeight) {
      scaleT = ((float) mHeight / (float) mImage01.getHeight()) * 0.75f;
    }
    scaleT *= pinchScale;

    int x = (int) (0.5f * mWidth - (mImage01.getWidth() * scaleT));
    int y = (int) (0.5f * (mHeight - (mImage01.getHeight() * scaleT)));

    // With pinchScale 2, scaleT is 2.5 and x = 500-1000 = -500, so sx = (500/2.5)/2 = 100. Source
    // columns 100..300 then fill 0..500, which keeps the 2.5 scale.
    int sx = 0;
    if (x < 0) {
      sx = (int) ((-x / scaleT) / 2);
      x = 0;
    }

    Rect rect1 = new Rect(x, y, mWidth / 2, mHeight - y);
    Rect rect2 = new Rect(sx, 0, mImage02.getWidth() - sx, mImage02.getHeight());
    canvas.drawBitmap(mImage02, rect2, rect1, null);

    // The right rectangle mirrors the left one about the centre line and ends x pixels from the
    // right edge.
    Rect rect3 = new Rect(mWidth / 2, y, mWidth - x, mHeight - y);
    Rect rect4 = new Rect(sx, 0, mImage01.getWidth() - sx, mImage01.getHeight());
    canvas.drawBitmap(mImage01, rect4, rect3, null);

    Paint paint = new Paint();
    paint.setColor(Color.argb(0xFF, 0xFF, 0xFF, 0xFF));
    paint.setAntiAlias(true);

    int width;
    if (x >= 0) {
      width = mWidth / 2 - x;
    } else {
      width = mWidth / 2;
    }

    // The dots sit 30 px above the image top, centred on each drawn half; with x = 0 and width 500
    // they land at 250 and 750.
    canvas.drawCircle(mWidth / 2 - width / 2, y - 30, 10.0f, paint);
    canvas.drawCircle(mWidth / 2 + width / 2, y - 30, 10.0f, paint);
  }

  protected void stereoDraw2(Canvas canvas) {
    canvas.drawColor(Color.BLACK);

    int offsetX = 0;
    int offsetY = 0;

    float cvRate = (float) mWidth / (float) mHeight;
    float imRate = (float) mImage01.getWidth() / (float) mImage01.getHeight();
    float subRate = cvRate - imRate;

    if (subRate > 0) {
      float rate = (float) mHeight / (float) mImage01.getHeight();
      offsetX = (int) ((mWidth - (mImage01.getWidth() * rate)) / 2);
    } else if (subRate < 0) {
      float rate = (float) mWidth / (float) mImage01.getWidth();
      // Dividing by 4 here halves the centring shift. For a 1000x800 canvas and a 400x300 image,
      // rate is 2.5 and offsetY is (800-750)/4 = 12, so the images span rows 212..588.
      offsetY = (int) ((mHeight - (mImage01.getHeight() * rate)) / 4);
    }

    Rect rect1 = new Rect(offsetX, mHeight / 4 + offsetY, mWidth / 2, mHeight / 4 * 3 - offsetY);
    Rect rect2 =
        new Rect(0, 0, mImage02.getWidth(), mImage02.getHeight());
    canvas.drawBitmap(mImage02, rect2, rect1, null);

    Rect rect3 =
        new Rect(mWidth / 2, mHeight / 4 + offsetY, mWidth - offsetX, mHeight / 4 * 3 - offsetY);
    Rect rect4 =
        new Rect(0, 0, mImage01.getWidth(), mImage01.getHeight());
    canvas.drawBitmap(mImage01, rect4, rect3, null);

    Paint paint = new Paint();
    paint.setColor(Color.argb(0xFF, 0xFF, 0xFF, 0xFF));
    paint.setAntiAlias(true);

    canvas.drawCircle(mWidth / 4 + (offsetX / 2), mHeight / 4 - 30, 10.0f, paint);
    canvas.drawCircle(mWidth / 4 * 3 - (offsetX / 2), mHeight / 4 - 30, 10.0f, paint);
  }


  @Override
  public void onPause() {
  }

  @Override
  public void onResume() {
  }
}
