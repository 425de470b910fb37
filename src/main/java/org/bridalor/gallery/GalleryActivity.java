/*
 * Shows a horizontal strip of thumbnails for the stored pairs above a large preview of one pair's
 * first image. onCreate fills an ImgAdapter from the image directory and previews index 0 when any
 * file exists. Each click in the strip replaces the preview and records currentFileNo. A single
 * tap on the preview opens ParaActivity at that index, or closes the screen when nothing is shown.
 * The string and int constants are the intent extras and kind values that the 3D viewers read.
 */
package org.bridalor.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.IOException;

import org.bridalor.R;
import org.bridalor.cam.CameraActivity;
import org.bridalor.gallery.para.ParaActivity;

public class GalleryActivity extends Activity implements View.OnTouchListener,
		GestureDetector.OnGestureListener {

	/**
	 * Intent extra for the zero-based index into the pair list sorted by descending name.
	 */
	public static final String FILE_NO = "fileNo";

	public static final String GALLERY_KIND = "galleryKind";

	public static final String GALLERY_PROGRESS = "progress";

	/**
	 * Abstract3DActivity shows help and the seek bar for the para and cross kinds and hides them
	 * for the others.
	 */
	public static final int GALLERY_KIND_PARA = 0;
	public static final int GALLERY_KIND_CROSS = 1;
	public static final int GALLERY_KIND_ANIM = 2;
	public static final int GALLERY_KIND_SH = 3;

	private Gallery gallery;

	private ImageView imgView;

	/**
	 * -1 means no preview; it becomes 0 or the clicked position once an image is shown.
	 */
	private int currentFileNo = -1;

	private GestureDetector gestureDetector;

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// no title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		gestureDetector = new GestureDetector(this, this);
		
		setContentView(R.layout.gallery);

		imgView = (ImageView) findViewById(R.id.ImageView01);
		imgView.setOnTouchListener(this);

		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);

		// Same directory that Abstract3DActivity.makeFileList reads, filtered and sorted the same
		// way, so indexes match between the screens.
		String loadDirName = CameraActivity.IMG_DIR;
		CameraActivity.checkDir(loadDirName);

		// Load gallery with the photos
		final ImgAdapter imgAdapter = new ImgAdapter(this);

		// load images file list
		try {
			int fileNum = imgAdapter.loadImage(loadDirName);
			if (fileNum == 0) {
				Toast.makeText(this, "No picture yet", Toast.LENGTH_LONG)
						.show();
			} else {
				// Index 0 is the file whose name sorts last, since the order is descending; it is
				// loaded at display size.
				imgView.setImageBitmap(imgAdapter.getContentBitmap(0, display
						.getWidth(), display.getHeight()));
				currentFileNo = 0;
			}
		} catch (IOException e) {
			// On an IOException the strip is still set up with the empty adapter, and
			// currentFileNo stays -1.
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}

		gallery = (Gallery) findViewById(R.id.examplegallery);
		gallery.setAdapter(imgAdapter);

		// On selection of the image in gallery
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView parent, View v, int position,
					long id) {
				// Each click decodes the file again at display size; the thumbnail is not reused.
				imgView.setImageBitmap(imgAdapter.getContentBitmap(position,
						display.getWidth(), display.getHeight()));
				currentFileNo = position;
			}
		});

	}

	public boolean onTouch(View v, MotionEvent evt) {
		if (v == imgView) {
			gestureDetector.onTouchEvent(evt);
		}
		return true;
	}

	// ////////////////////////////////////////////////////////////////////////////////
	// Gesture Listener Interface
	// ////////////////////////////////////////////////////////////////////////////////

	public boolean onDown(MotionEvent e) {
		return false;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	public void onLongPress(MotionEvent e) {

	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	public void onShowPress(MotionEvent e) {

	}

	public boolean onSingleTapUp(MotionEvent e) {

		// With nothing shown, a tap closes the screen.
		if (currentFileNo < 0) {
			finish();
			return true;
		} else {
			Intent intent = new Intent(this, ParaActivity.class);
			// No progress extra is added, so the viewer falls back to its own default.
			intent.putExtra(FILE_NO, currentFileNo);
			// Always opens parallel mode.
			intent.putExtra(GALLERY_KIND, GALLERY_KIND_PARA);
			startActivityForResult(intent, 0);
			return false;
		}
	}
}
