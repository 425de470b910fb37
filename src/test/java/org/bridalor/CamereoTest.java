/*
 * Launches the menu activity the way a launcher does, from the manifest's launch intent. It then
 * checks that the menu lists two rows, each with the expected text and an icon, and that each row
 * opens its own screen.
 */
package org.bridalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.bridalor.cam.CameraActivity;
import org.bridalor.gallery.GalleryActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CamereoTest {

    @Test
    public void menuRowsOpenTheCameraAndTheGallery() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Camereo menu = Robolectric.buildActivity(Camereo.class, launch).setup().get();
        ListView list = menu.findViewById(R.id.menuList);
        // Rows exist as children only after setup() has taken the activity through resume and made
        // it visible, which lays the list out.
        assertEquals(2, list.getChildCount());

        int[] texts = {R.string.menu_take_picture, R.string.menu_look_picture};
        Class<?>[] opens = {CameraActivity.class, GalleryActivity.class};
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            assertEquals(menu.getString(texts[i]),
                    ((TextView) row.findViewById(R.id.menuText)).getText().toString());
            assertNotNull(((ImageView) row.findViewById(R.id.menuIcon)).getDrawable());

            // getNextStartedActivity removes the intent from the queue, so the second pass sees
            // only the intent its own click started.
            list.performItemClick(row, i, i);
            assertEquals(opens[i].getName(),
                    shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
