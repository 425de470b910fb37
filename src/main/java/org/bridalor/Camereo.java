/*
 * Shows a full-screen menu of two rows and opens the picture-taking screen or the gallery screen,
 * depending on which row is tapped. onCreate fills menuList through createMenu and hands it to a
 * ReoAdapter, and onItemClick picks the screen to start from the tapped row's position.
 */
package org.bridalor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.bridalor.cam.CameraActivity;
import org.bridalor.gallery.GalleryActivity;

public class Camereo extends Activity implements AdapterView.OnItemClickListener {
    public static final String TAG = "ReoCamera";
    private ListView listView;
    private List<ReoMenu> menuList;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Window features have to be requested before setContentView adds content, or Android
        // throws, so this call must stay above the layout inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);

        listView = (ListView) findViewById(R.id.menuList);
        listView.setOnItemClickListener(this);

        // menuList is null until createMenu runs, so it has to come before the adapter is built
        // from it.
        createMenu();
        listView.setAdapter(new ReoAdapter(this, R.layout.reo_row, menuList));
    }

    /**
     * The order of the adds sets the row positions: take picture is 0 and look at pictures is 1,
     * which onItemClick relies on.
     */
    private void createMenu() {

        menuList = new ArrayList<ReoMenu>();

        ReoMenu menu1 = new ReoMenu();
        menu1.setTextId(R.string.menu_take_picture);
        menu1.setIconId(R.drawable.take_picture);
        menuList.add(menu1);

        ReoMenu menu2 = new ReoMenu();
        menu2.setTextId(R.string.menu_look_picture);
        menu2.setIconId(R.drawable.look_picture);
        menuList.add(menu2);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        ReoMenu m = (ReoMenu) listView.getItemAtPosition(position);

        if (m != null) {

            // The screen is chosen by position, not by the ReoMenu item, so reordering createMenu
            // changes which screen each row opens.
            if (position == 0) {
                Intent intent = new Intent(this, CameraActivity.class);
                startActivityForResult(intent, 0);
            } else if (position == 1) {
                Intent intent = new Intent(this, GalleryActivity.class);
                startActivityForResult(intent, 0);
            }
        }
    }
}
