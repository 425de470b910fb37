/*
 * Shows a full-screen help page with no title bar, whose title, text and icon come from the
 * gallery kind in the launching intent. onCreate fills the views and registers the activity as the
 * scroll view's touch listener, and onTouch then closes the page.
 */
package org.bridalor.help;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import org.bridalor.R;
import org.bridalor.gallery.GalleryActivity;

public class HelpActivity extends Activity implements OnTouchListener {

	/**
	 * Kept so that onTouch can tell touches on the help page from touches on other views.
	 */
	private ScrollView view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Must run before setContentView, since Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.help);

		view = (ScrollView) findViewById(R.id.helpView);
		view.setOnTouchListener(this);

		// A missing extra reads as para and shows the para help; kinds other than para or cross keep
		// the layout's own text and icon.
		int galleryKind = getIntent().getIntExtra(GalleryActivity.GALLERY_KIND,
				GalleryActivity.GALLERY_KIND_PARA);

		TextView title = (TextView) findViewById(R.id.helpTitle);
		TextView detail = (TextView) findViewById(R.id.helpDetail);
		ImageView icon = (ImageView) findViewById(R.id.helpIcon);
		if (galleryKind == GalleryActivity.GALLERY_KIND_PARA) {
			title.setText(R.string.help_title_para);
			detail.setText(R.string.help_detail_para);
			icon.setImageResource(R.drawable.button_para_01);
		} else if (galleryKind == GalleryActivity.GALLERY_KIND_CROSS) {
			title.setText(R.string.help_title_cross);
			detail.setText(R.string.help_detail_cross);
			icon.setImageResource(R.drawable.button_cross_01);
		}
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Any touch action, even the first press, ends the activity; returning true consumes it,
		// so the scroll view itself never scrolls.
		if(v == this.view)
			finish();
		return true;
	}
}
