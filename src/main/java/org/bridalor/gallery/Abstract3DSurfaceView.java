/*
 * Holds one pair of bitmaps, the _01 file and its _02 partner, both scaled to the surface size,
 * and draws them through the subclass's stereoDraw on the holder's canvas. surfaceChanged loads
 * the pair, stores the size for later reloads and draws once. reDraw draws again after a file or
 * scale change, and surfaceDestroyed recycles both bitmaps.
 */
package org.bridalor.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import org.bridalor.common.Util;

public abstract class Abstract3DSurfaceView extends SurfaceView implements
		SurfaceHolder.Callback {

	protected SurfaceHolder mHolder;

	protected Context mContext;

	protected Bitmap mImage01;

	protected Bitmap mImage02;

	protected String mImageFileName;

	/**
	 * Last size passed to surfaceChanged; it stays 0 until the surface is laid out and is what
	 * loadImages() reuses.
	 */
	protected int mWidth = 0;

	protected int mHeight = 0;

	protected final Handler mHandler = new Handler();

	/**
	 * Set from the activity's seek bar mapping; 1 until then.
	 */
	protected float pinchScale = 1f;

	public Abstract3DSurfaceView(Context context) {
		super(context);
		mContext = context;
		mHolder = getHolder();
		mHolder.addCallback(this);
		mWidth = 0;
		mHeight = 0;
	}

	public void surfaceCreated(SurfaceHolder holder) {
		Log.v("ReoCamera", "##################### surfaceCreated "
				+ getWidth() + "," + getHeight());
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		Log.v("ReoCamera", "==================== surfaceChanged " + width
				+ "," + height);
		loadImages(width, height);
		mWidth = width;
		mHeight = height;
		// lockCanvas returns null when the surface is not ready, and drawing is then skipped.
		Canvas canvas = mHolder.lockCanvas();
		if (canvas != null) {

			stereoDraw(canvas);

			mHolder.unlockCanvasAndPost(canvas);
		}

	}

	public void reDraw() {
		Canvas canvas = mHolder.lockCanvas();
		if (canvas != null) {
			stereoDraw(canvas);
			mHolder.unlockCanvasAndPost(canvas);
		}
	}

	protected abstract void stereoDraw(Canvas canvas);

	public void loadImages() {
		loadImages(mWidth, mHeight);
	}

	public void loadImages(int width, int height) {
		// mImageFileName must be set first, because new File with a null name throws.
		File file01 = new File(mImageFileName);
		try {
			// The old bitmap is recycled before the load; if the load fails the field stays null.
			if (mImage01 != null) {
				mImage01.recycle();
				mImage01 = null;
			}
			mImage01 = Util.loadBitmap(file01, width,
					height);
		} catch (IOException e) {
			Toast.makeText(mContext, "file01 load failed", Toast.LENGTH_LONG)
					.show();
			e.printStackTrace();
		}

		// the second image of the pair has the same name with _02
		String fileName02 = mImageFileName.replace("_01.jpg", "_02.jpg");
		File file02 = new File(fileName02);

		try {
			if (mImage02 != null) {
				mImage02.recycle();
				mImage02 = null;
			}
			mImage02 = Util.loadBitmap(file02, width,
					height);
		} catch (IOException e) {
			Toast.makeText(mContext, "file02 load failed", Toast.LENGTH_LONG)
					.show();
			e.printStackTrace();
		}

	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		if (mImage01 != null) {
			mImage01.recycle();
			mImage01 = null;
		}
		if (mImage02 != null) {
			mImage02.recycle();
			mImage02 = null;
		}
	}

	public void setImageFileName(String mImageFileName) {
		this.mImageFileName = mImageFileName;
	}

	public void setPinchScale(float pinchScale) {
		this.pinchScale = pinchScale;
	}

	public float getPinchScale() {
		return pinchScale;
	}

	
	public abstract void onPause();
	
	public abstract void onResume();
}
