/*
 * Gallery screen for the animation mode: it runs the shared 3D activity setup, sets the mode label
 * when it exists, and supplies an AnimSurfaceView for drawing.
 */
package org.bridalor.gallery.anim;

import android.os.Bundle;

import org.bridalor.R;
import org.bridalor.gallery.Abstract3DActivity;

public class AnimActivity extends Abstract3DActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // txtMode stays null when Abstract3DActivity stopped early (wrong file no.).
    if (txtMode != null)
      txtMode.setText(R.string.gallery_mode_anim);
  }

  @Override
  protected void createSurfaceView() {
    mSurfaceView = new AnimSurfaceView(AnimActivity.this);
  }
}
