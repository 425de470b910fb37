/*
 * Shows an image pair as a flicker animation. setRect fits both bitmaps into one aspect-preserving
 * rectangle sized from mImage01. stereoDraw then paints one image opaque and the other over it at
 * alpha 192, swapping their order each frame. stereoDraw reposts drawThread every 20 ms, so
 * drawing goes on until surfaceDestroyed removes the pending callback or lockCanvas returns null.
 */
package org.bridalor.gallery.anim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.SurfaceHolder;

import org.bridalor.gallery.Abstract3DSurfaceView;

public class AnimSurfaceView extends Abstract3DSurfaceView {

  /**
   * Chooses which image lies underneath on the next frame; it is flipped after every draw.
   */
  protected boolean leftDraw = true;

  protected Paint bitmapPaint = new Paint();
  protected Rect srcRect;
  protected Rect dstRect;

  public AnimSurfaceView(Context context) {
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

  /**
   * Letterboxes the image. For a 1080x1920 canvas and a 1000x500 image, subRate is below zero,
   * rate is 1.08 and offsetY is (1920-540)/2 = 690, so dstRect is (0,690,1080,1230); equal ratios
   * leave both offsets at zero.
   */
  private void setRect() {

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
      offsetY = (int) ((mHeight - (mImage01.getHeight() * rate)) / 2);
    }
    dstRect = new Rect(offsetX, offsetY, mWidth - offsetX, mHeight - offsetY);
    srcRect = new Rect(0, 0, mImage01.getWidth(), mImage01.getHeight());
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    super.surfaceDestroyed(holder);

    mHandler.removeCallbacks(drawThread);
  }

  @Override
  public void loadImages() {
    super.loadImages();

    setRect();
  }

  /**
   * A null canvas skips stereoDraw, which also skips the repost, so the loop stops there.
   */
  @Override
  public void reDraw() {
    Canvas canvas = mHolder.lockCanvas();
    if (canvas != null) {
      stereoDraw(canvas);
      mHolder.unlockCanvasAndPost(canvas);
    }
  }

  @Override
  protected void stereoDraw(Canvas canvas) {
    canvas.drawColor(Color.BLACK);

    // Covers a draw that arrives before loadImages has set the rectangles.
    if (dstRect == null) {
      setRect();
    }

    bitmapPaint.setAlpha(192);
    if (leftDraw) {
      canvas.drawBitmap(mImage02, srcRect, dstRect, null);
      canvas.drawBitmap(mImage01, srcRect, dstRect, bitmapPaint);
    } else {
      canvas.drawBitmap(mImage01, srcRect, dstRect, null);
      canvas.drawBitmap(mImage02, srcRect, dstRect, bitmapPaint);
    }
    leftDraw = !leftDraw;

    // Removing first keeps at most one frame queued, even when reDraw is also called directly.
    mHandler.removeCallbacks(drawThread);
    mHandler.postDelayed(drawThread, 20);
  }

  private final Runnable drawThread = new Runnable() {
    @Override
    public void run() {
      reDraw();
    }
  };

  @Override
  public void onPause() {
  }

  @Override
  public void onResume() {
  }
}
