/*
 * Gallery screen for the cross mode: it runs the shared 3D activity setup, sets the mode label
 * when it exists, and supplies a CrossSurfaceView for drawing.
 */
package org.bridalor.gallery.cross;

import android.os.Bundle;

import org.bridalor.R;
import org.bridalor.gallery.Abstract3DActivity;

public class CrossActivity extends Abstract3DActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // txtMode stays null when Abstract3DActivity stopped early (wrong file no.).
    if (txtMode != null)
      txtMode.setText(R.string.gallery_mode_cross);
  }

  @Override
  protected void createSurfaceView() {
    mSurfaceView = new CrossSurfaceView(CrossActivity.this);
  }
}
