/*
 * Supplies thumbnails for the gallery strip from the _01 pair files of a directory, and full-size
 * bitmaps of the same files on request. loadImage fills fileList using the same filter and
 * descending name order as Abstract3DActivity.makeFileList, and every other method indexes into
 * that list. Thumbnails are decoded at 128 by 96 on each getView call.
 */
package org.bridalor.gallery;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bridalor.R;
import org.bridalor.common.FileComparator;
import org.bridalor.common.Util;

public class ImgAdapter extends BaseAdapter {

	private static final int THUMBNAIL_WIDTH = 128;

	private static final int THUMBNAIL_HEIGHT = 96;

	private Context context;

	/**
	 * Background resource id from the theme, 0 when it is not set.
	 */
	int GalItemBg;

	private List<File> fileList;

	private List<Bitmap> imageList;

	public ImgAdapter(Context c) {
		context = c;

		TypedArray typArray = context
				.obtainStyledAttributes(R.styleable.GalleryTheme);
		// The theme's gallery item background, or 0 when it is not set.
		GalItemBg = typArray.getResourceId(
				R.styleable.GalleryTheme_android_galleryItemBackground, 0);
		typArray.recycle();

		fileList = new ArrayList<File>();
		imageList = new ArrayList<Bitmap>();

	}

	/**
	 * Load images for gallery.
	 * 
	 * @param loadDirName
	 *            the load dir name
	 * 
	 * @return the int
	 * 
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public int loadImage(String loadDirName) throws IOException {

		// Appends to fileList, which is not cleared here, and returns its size after appending.
		File loadDir = new File(loadDirName);
		if (!loadDir.exists()) {
			throw new IOException("Image directory is not found");
		}
		if (!loadDir.canRead()) {
			throw new IOException("Image directory cannot readable");
		}

		File[] imgList = loadDir.listFiles(new FilenameFilter() {
			public boolean accept(File dir, String filename) {
				return filename.matches(".+_01\\.(JPEG|jpeg|jpg)$");
			}
		});

		FileComparator fileCmp = new FileComparator();
		fileCmp.setDescending(true);

		// listFiles returns null when the directory cannot be listed; nothing is added then.
		if (imgList != null && imgList.length > 0) {
			Arrays.sort(imgList, fileCmp);
			for (File imgFile : imgList) {
				fileList.add(imgFile);
			}
		}

		return fileList.size();

	}

	public int getCount() {

		return fileList.size();

	}

	/**
	 * The position itself, boxed, stands as the item.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		// A new view is built on every call and convertView is not reused. A failed decode leaves
		// the view without a bitmap but still with its background.
		ImageView imgView = new ImageView(context);

		if (fileList.size() > 0) {

			Bitmap image = null;
			try {
				image = Util.loadBitmap(fileList.get(position), THUMBNAIL_WIDTH,
						THUMBNAIL_HEIGHT);
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (image != null) {
				imgView.setImageBitmap(image);
			}

		}
		imgView.setLayoutParams(new Gallery.LayoutParams(THUMBNAIL_WIDTH,
				THUMBNAIL_HEIGHT));
		imgView.setScaleType(ImageView.ScaleType.FIT_XY);

		imgView.setBackgroundResource(GalItemBg);
		return imgView;

	}

	public Bitmap getContentBitmap(int position, int width, int height) {
		// Null when position is past the end, e.g. position 3 with three files, or when decoding
		// fails.
		if (fileList.size() < (position + 1)) {
			return null;
		} else {
			File file01 = fileList.get(position);
			Bitmap contentBitmap = null;
			try {
				contentBitmap = Util.loadBitmap(file01,
						width,height);
			} catch (IOException e) {
				return null;
			}
			return contentBitmap;
		}
	}
	
	public File getContentBitmapFile(int position){
		if (fileList.size() < (position + 1)) {
			return null;
		} else {
			return fileList.get(position);
		}
	}

}
