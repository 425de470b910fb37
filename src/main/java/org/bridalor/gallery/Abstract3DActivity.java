/*
 * Shows one stereo image pair from the image directory full screen and lets the user step through
 * the pairs, switch viewing mode and scale the picture. onCreate reads the start index, kind and
 * scale progress from the intent, builds the file list with makeFileList, gets the surface view
 * from the subclass through createSurfaceView, and stacks that view under an inflated button
 * overlay. Flings and the prev and next buttons move the shared index mImageFileNo with a sliding
 * animation. The seek bar sets the surface's pinch scale. Switching mode starts a sibling activity
 * with the same extras and finishes this one.
 */
package org.bridalor.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bridalor.R;
import org.bridalor.cam.CameraActivity;
import org.bridalor.common.FileComparator;
import org.bridalor.gallery.cross.CrossActivity;
import org.bridalor.gallery.para.ParaActivity;
import org.bridalor.help.HelpActivity;

public abstract class Abstract3DActivity extends Activity implements
		View.OnClickListener, View.OnTouchListener, GestureDetector.OnGestureListener,
		SeekBar.OnSeekBarChangeListener {

	/**
	 * Kind value from the intent, compared against the GalleryActivity kind constants; it decides
	 * whether help and the seek bar are visible and is passed on to the help screen.
	 */
	protected int galleryKind;

	protected String mImageFileName;

	/**
	 * Pair files ending in _01, sorted by name in descending order; mImageFileNo indexes into it.
	 */
	protected List<File> fileList;

	/**
	 * Zero-based index of the shown pair; prevImage and nextImage keep it between 0 and
	 * fileList.size() - 1.
	 */
	protected int mImageFileNo;

	protected GestureDetector gestureDetector;

	/**
	 * parallax view
	 */
	protected Abstract3DSurfaceView mSurfaceView;

	protected FrameLayout mContainer;

	/**
	 * Inflated overlay holding the buttons and the seek bar; it starts hidden and a single tap
	 * toggles it.
	 */
	protected LinearLayout mButtons;

	protected LinearLayout buttonBar;

	protected Button buttonPara;

	protected Button buttonCross;

	protected Button buttonNext;

	protected Button buttonPrev;

	protected Button buttonHelp;

	protected Button buttonSh;

	protected TextView txtImageNo;

	protected TextView txtMode;

	protected SeekBar seekGallery;

	protected View view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// no title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Intent intent = getIntent();
		// When the extras are missing, the defaults are index 0 and the para kind.
		int fileNo = intent.getIntExtra(GalleryActivity.FILE_NO, 0);
		galleryKind = intent.getIntExtra(GalleryActivity.GALLERY_KIND,
				GalleryActivity.GALLERY_KIND_PARA);

		// set touch listener
		gestureDetector = new GestureDetector(this, this);
		// load stereo picture file list
		int fileSize = 0;
		try {
			// On failure the activity stays open with no content and mSurfaceView stays null,
			// which is why onPause and onResume check it.
			fileSize = makeFileList();
		} catch (IOException e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
			e.printStackTrace();
			return;
		}

		// At least fileNo + 1 files are needed, e.g. fileNo 4 needs five; otherwise only a toast
		// is shown and no views are built.
		if (fileSize < (fileNo + 1)) {
			Toast.makeText(this, "wrong file no.", Toast.LENGTH_LONG).show();
		} else {

			mImageFileNo = fileNo;

			mImageFileName = fileList.get(fileNo).getAbsolutePath();

			mContainer = new FrameLayout(this);
			setContentView(mContainer);

			// The subclass must assign mSurfaceView here, because the next lines use it directly.
			createSurfaceView();
			mSurfaceView.setOnTouchListener(this); // 3D view
			// The name must be set before the surface is laid out, since surfaceChanged loads the
			// bitmaps from it.
			mSurfaceView.setImageFileName(mImageFileName);
			mContainer.addView(mSurfaceView);

			// buttons
			mButtons = (LinearLayout) getLayoutInflater().inflate(
					R.layout.gallery_buttons, null);
			// The overlay is in the content view before the lookups below, so findViewById can
			// reach the buttons defined in gallery_buttons.
			mContainer.addView(mButtons);
			
			// An empty View added last, so it sits above the surface and the buttons in the frame.
			view = new View(this);
			mContainer.addView(view);

			// buttons
			buttonPara = (Button) findViewById(R.id.paraButton);
			buttonPara.setOnClickListener(this);
			buttonCross = (Button) findViewById(R.id.crossButton);
			buttonCross.setOnClickListener(this);
			buttonNext = (Button) findViewById(R.id.nextButton);
			buttonNext.setOnClickListener(this);
			buttonPrev = (Button) findViewById(R.id.prevButton);
			buttonPrev.setOnClickListener(this);
			buttonHelp = (Button) findViewById(R.id.helpButton);
			buttonHelp.setOnClickListener(this);
			
			seekGallery = (SeekBar) findViewById(R.id.seekGallery);
			seekGallery.setOnSeekBarChangeListener(this);
			
			// The para and cross kinds show help and the seek bar. Any other kind hides both.
			if (galleryKind == GalleryActivity.GALLERY_KIND_PARA) {
				buttonHelp.setVisibility(View.VISIBLE);
				seekGallery.setVisibility(View.VISIBLE);
			} else if (galleryKind == GalleryActivity.GALLERY_KIND_CROSS) {
				buttonHelp.setVisibility(View.VISIBLE);
				seekGallery.setVisibility(View.VISIBLE);
			} else {
				buttonHelp.setVisibility(View.INVISIBLE);
				seekGallery.setVisibility(View.INVISIBLE);
			}
			buttonBar = (LinearLayout) findViewById(R.id.galleryButtonBar);
			mButtons.setVisibility(View.INVISIBLE);

			txtImageNo = (TextView) findViewById(R.id.imageNo);
			// One-based position over the total, e.g. index 0 of 5 files shows "1/5".
			txtImageNo.setText((mImageFileNo + 1) + "/" + fileList.size());

			txtMode = (TextView) findViewById(R.id.galleryMode);

			// With no extra, progress 10 gives scale 1.0.
			int progress = intent.getIntExtra(
					GalleryActivity.GALLERY_PROGRESS, 10);
			seekGallery.setProgress(progress);
			// From 10 up the scale is progress / 10, e.g. 25 gives 2.5. Below 10 it is 0.5 plus a
			// tenth of progress / 2 in integer division, so 0 and 1 give 0.5, and 8 and 9 give
			// 0.9.
			if (progress >= 10) {
				mSurfaceView.setPinchScale(0.1f * progress);
			} else {
				mSurfaceView.setPinchScale(0.5f + 0.1f * (progress / 2));
			}
		}
	}

	/**
	 * Rebuilds fileList from CameraActivity.IMG_DIR and returns its size; throws IOException when
	 * the directory is missing or unreadable after checkDir has run.
	 */
	protected int makeFileList() throws IOException {

		fileList = new ArrayList<File>();

		String loadDirName = CameraActivity.IMG_DIR;

		CameraActivity.checkDir(loadDirName);

		File loadDir = new File(loadDirName);
		if (!loadDir.exists()) {
			throw new IOException("Image directory is not found");
		}
		if (!loadDir.canRead()) {
			throw new IOException("Image directory cannot readable");
		}

		File[] imgList = loadDir.listFiles(new FilenameFilter() {
			public boolean accept(File dir, String filename) {
				// Accepts names with at least one character before _01 and a .JPEG, .jpeg or .jpg
				// ending, e.g. "a_01.jpg" but not "_01.jpg" or "a_02.jpg".
				return filename.matches(".+_01\\.(JPEG|jpeg|jpg)$");
			}
		});

		FileComparator fileCmp = new FileComparator();
		// Descending name order puts "b_01.jpg" before "a_01.jpg". ImgAdapter.loadImage uses the
		// same filter and order, so an index from the gallery strip names the same file here.
		fileCmp.setDescending(true);

		// listFiles returns null when the path is not a directory or cannot be read; the list then
		// stays empty and 0 is returned.
		if (imgList != null && imgList.length > 0) {
			Arrays.sort(imgList, fileCmp);
			for (File imgFile : imgList) {
				fileList.add(imgFile);
			}
		}

		return fileList.size();
	}

	protected void prevImage() {
		// At index 0 nothing happens.
		if (mImageFileNo != 0) {

			// Slides the view right by its own width over 500 ms; the index and the image change
			// only when the slide ends.
			TranslateAnimation translate = new TranslateAnimation(0, mSurfaceView
					.getWidth(), 0, 0);
			translate.setDuration(500);

			translate.setAnimationListener(new Animation.AnimationListener() {

				public void onAnimationStart(Animation animation) {

				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationEnd(Animation animation) {

					mImageFileNo = mImageFileNo - 1;
					mImageFileName = fileList.get(mImageFileNo)
							.getAbsolutePath();
					mSurfaceView.setImageFileName(mImageFileName);
					// loadImages with no arguments reuses the size stored by the last
					// surfaceChanged.
					mSurfaceView.loadImages();
					mSurfaceView.reDraw();
					txtImageNo.setText((mImageFileNo + 1) + "/"
							+ fileList.size());
					
				}
			});

			mSurfaceView.startAnimation(translate);

		}
	}

	protected void nextImage() {
		// Runs only when a later pair exists, e.g. with 5 files only from indexes 0 to 3.
		if (fileList.size() > mImageFileNo + 1) {

			// Mirror of prevImage: the view slides left, then the index advances.
			TranslateAnimation translate = new TranslateAnimation(0, -mSurfaceView
					.getWidth(), 0, 0);
			translate.setDuration(500);

			translate.setAnimationListener(new Animation.AnimationListener() {

				public void onAnimationStart(Animation animation) {

				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationEnd(Animation animation) {

					mImageFileNo = mImageFileNo + 1;
					mImageFileName = fileList.get(mImageFileNo).getAbsolutePath();
					mSurfaceView.setImageFileName(mImageFileName);
					mSurfaceView.loadImages();
					mSurfaceView.reDraw();
					txtImageNo.setText((mImageFileNo + 1) + "/"
							+ fileList.size());

				}
			});

			mSurfaceView.startAnimation(translate);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Null when onCreate stopped early.
		if (mSurfaceView != null) {
			mSurfaceView.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mSurfaceView != null) {
			mSurfaceView.onResume();
		}
	}

	public boolean onTouch(View v, MotionEvent evt) {
		// Only touches on the surface reach the gesture detector. Returning true for every event
		// keeps the rest of each gesture coming to this listener.
		if (v == mSurfaceView) {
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
		Log.v("ReoCamera", "-------------- onFling ");
		float diffx = e2.getX() - e1.getX();
		float diffy = e2.getY() - e1.getY();
		// Flings that start in the top quarter of the surface are ignored, e.g. above y 200 on a
		// view 800 pixels high.
		if (e1.getY() < mSurfaceView.getHeight() / 4) {
			// do nothing : status bar semi hidden
			return true;
		}
		// Only mainly horizontal flings count: left to right goes to the previous pair, right to
		// left to the next.
		if (Math.abs(diffx) > Math.abs(diffy)) {
			if (diffx > 0) {
				// right flip
				prevImage();
			} else {
				// left flip
				nextImage();
			}
		}
		return true;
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
		if (mButtons.getVisibility() == View.VISIBLE) {
			mButtons.setVisibility(View.INVISIBLE);
		} else {
			mButtons.setVisibility(View.VISIBLE);
		}
		return false;
	}

	// ////////////////////////////////////////////////////////////////////////////////
	// Click Listener Interface
	// ////////////////////////////////////////////////////////////////////////////////

	public void onClick(View v) {
		// A mode switch passes the current index, the target kind and the seek bar progress, then
		// finishes, so only the new viewer stays on the back stack.
		if (v == buttonPara) {
			Intent intent = new Intent(this, ParaActivity.class);
			intent.putExtra(GalleryActivity.FILE_NO, mImageFileNo);
			intent.putExtra(GalleryActivity.GALLERY_KIND,
					GalleryActivity.GALLERY_KIND_PARA);
			intent.putExtra(GalleryActivity.GALLERY_PROGRESS, seekGallery.getProgress());
			startActivity(intent);
			finish();
		} else if (v == buttonCross) {
			Intent intent = new Intent(this, CrossActivity.class);
			intent.putExtra(GalleryActivity.FILE_NO, mImageFileNo);
			intent.putExtra(GalleryActivity.GALLERY_KIND,
					GalleryActivity.GALLERY_KIND_CROSS);
			intent.putExtra(GalleryActivity.GALLERY_PROGRESS, seekGallery.getProgress());
			startActivity(intent);
			finish();
		} else if (v == buttonNext) {
			nextImage();
		} else if (v == buttonPrev) {
			prevImage();
		} else if (v == buttonHelp) {
			Intent intent = new Intent(this, HelpActivity.class);
			intent.putExtra(GalleryActivity.GALLERY_KIND, galleryKind);
			// Help gets the current kind; the request code is 0.
			startActivityForResult(intent, 0);
		}
	}

	// ////////////////////////////////////////////////////////////////////////////////
	// Key Listener Interface
	// ////////////////////////////////////////////////////////////////////////////////

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back finishes the activity, and returning true for any key code reports every key as
			// handled.
			finish();
			break;
		}
		return true;
	}
	
	// ////////////////////////////////////////////////////////////////////////////////
	// Seek Bar Listener Interface
	// ////////////////////////////////////////////////////////////////////////////////
	
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		
		// Same mapping as in onCreate. It also runs for changes made in code, since fromUser is
		// not checked, and reDraw skips drawing when no canvas is available.
		if (seekBar == seekGallery) {
			if(progress >= 10) {
				mSurfaceView.setPinchScale(0.1f * progress);
			} else {		
				mSurfaceView.setPinchScale(0.5f + 0.1f * (progress / 2));
			}
			mSurfaceView.reDraw();
			
		}
		
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
	
	/**
	 * Must assign mSurfaceView; onCreate calls it once, right after the file checks pass.
	 */
	protected abstract void createSurfaceView();

}
