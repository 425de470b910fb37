/*
 * Runs a two-shot camera screen. A FrameLayout stacks a camera preview, two image overlays, a
 * paint view and a button bar, and an int state (INIT, ONE, TWO) decides which guides, buttons and
 * overlays changeViewByState shows. The shutter only asks the preview to autofocus, and the public
 * setters (setJpegData1/2, setImageOverlay1/2, nextState, createDateTaken) let other code feed
 * captured shots back. Save writes both JPEGs under IMG_DIR with one shared timestamp name,
 * registers them with MediaStore and resets to INIT. Back steps the state down and closes the
 * screen when it drops below INIT.
 */
package org.bridalor.cam;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore.Images.Media;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.bridalor.R;

public class CameraActivity extends Activity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {

    public static final int STATE_INIT = 0;
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;

    /**
     * Evaluated once, when the class loads, as the external storage root with "/Camereo" appended.
     */
    public static final String IMG_DIR = Environment
            .getExternalStorageDirectory().toString()
            + "/Camereo";

    private CameraPreview preview;
    private Button buttonBack;
    private Button buttonSave;
    private Button buttonShutter;
    private ToggleButton buttonAf;
    private SeekBar seekOverlayAlpha;
    /**
     * Raw JPEG bytes of the first and second shot. changeViewByState drops both on INIT and only
     * the second on ONE.
     */
    private byte[] jpegData1, jpegData2;
    /**
     * Starts at 0, the int default, which equals STATE_INIT.
     */
    private int state;

    private ImageOverlayView imageOverlayView1;
    private ImageOverlayView imageOverlayView2;

    /**
     * Both date fields are set together by createDateTaken. The string is used as the file-name
     * prefix and the millis go into the DATE_TAKEN column.
     */
    private String dateTaken;
    private long dateTakenMillis;
    private PaintView paintView;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = getLayoutInflater();
        LinearLayout buttonsLayout = (LinearLayout) inflater.inflate(R.layout.buttons,
                null);

        // FrameLayout draws its children in the order they are added, so the preview sits at the
        // bottom, then overlay 2, overlay 1 and the paint view, with the buttons on top.
        FrameLayout layout = new FrameLayout(this);
        setContentView(layout);

        // プレビュー管理クラスをセット
        preview = new CameraPreview(this);
        layout.addView(preview);

        imageOverlayView2 = new ImageOverlayView(this);
        // The second overlay stays fully opaque, while the first overlay's alpha follows the seek
        // bar.
        imageOverlayView2.setAlpha(255);
        layout.addView(imageOverlayView2);

        imageOverlayView1 = new ImageOverlayView(this);
        layout.addView(imageOverlayView1);

        paintView = new PaintView(this);
        layout.addView(paintView);

        layout.addView(buttonsLayout);

        // シャッターボタン

        buttonShutter = (Button) findViewById(R.id.shutterButton);
        buttonShutter.setOnClickListener(this);

        // The AF toggle has no listener; its checked state is only read when the shutter is
        // clicked.
        buttonAf = (ToggleButton) findViewById(R.id.afButton);

        buttonBack = (Button) findViewById(R.id.backButton);
        buttonBack.setOnClickListener(this);
        buttonSave = (Button) findViewById(R.id.saveButton);
        buttonSave.setOnClickListener(this);

        seekOverlayAlpha = (SeekBar) findViewById(R.id.seekOverlayAlpha);
        seekOverlayAlpha.setOnSeekBarChangeListener(this);
        // Starts overlay 1's alpha at the seek bar's layout progress, so view and bar agree before
        // the user moves the bar.
        imageOverlayView1.setAlpha(seekOverlayAlpha.getProgress());

        changeViewByState();
    }

    public void setImageOverlay1(Bitmap bitmap) {
        imageOverlayView1.setImageBitmap(bitmap);
    }

    public void setVisibilityImageOverlay1(int visible) {
        imageOverlayView1.setVisibility(visible);
    }

    public void setImageOverlay2(Bitmap bitmap) {
        imageOverlayView2.setImageBitmap(bitmap);
    }

    public void setVisibilityImageOverlay2(int visible) {
        imageOverlayView2.setVisibility(visible);
    }
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * There is no upper bound here. Any state above TWO matches no branch in changeViewByState, so
     * the view is left as it was.
     */
    public void nextState() {
        this.state++;
    }

    /**
     * Going back from INIT clamps the state to 0 and leaves the activity.
     */
    public void preState() {
        this.state--;
        if (this.state < 0) {
            this.state = 0;
            finish();
        }
    }

    /**
     * Rebuilds the screen from state alone. For example, ONE shows the shutter, AF and seek bar,
     * hides save, shows overlay 1 and clears the second shot, so returning to ONE forces a retake.
     */
    public void changeViewByState() {
        TextView guideView1 = (TextView) findViewById(R.id.cameraGuide);
        TextView guideView2 = (TextView) findViewById(R.id.cameraGuide2);

        if (state == STATE_INIT) {
            guideView1.setText(R.string.camera_guide_init);
            guideView2.setText(R.string.camera_guide2_init);
            buttonSave.setVisibility(View.INVISIBLE);
            buttonShutter.setVisibility(View.VISIBLE);
            buttonAf.setVisibility(View.VISIBLE);
            imageOverlayView1.clear();
            imageOverlayView2.clear();
            seekOverlayAlpha.setVisibility(View.INVISIBLE);
            jpegData1 = null;
            jpegData2 = null;
        } else if (state == STATE_ONE) {
            guideView1.setText(R.string.camera_guide_one);
            guideView2.setText(R.string.camera_guide2_one);
            buttonSave.setVisibility(View.INVISIBLE);
            buttonShutter.setVisibility(View.VISIBLE);
            buttonAf.setVisibility(View.VISIBLE);
            imageOverlayView2.clear();
            setVisibilityImageOverlay1(View.VISIBLE);
            seekOverlayAlpha.setVisibility(View.VISIBLE);
            jpegData2 = null;
        } else if (state == STATE_TWO) {
            guideView1.setText(R.string.camera_guide_two);
            guideView2.setText(R.string.camera_guide2_two);
            buttonSave.setVisibility(View.VISIBLE);
            buttonShutter.setVisibility(View.INVISIBLE);
            buttonAf.setVisibility(View.INVISIBLE);
            setVisibilityImageOverlay1(View.VISIBLE);
            setVisibilityImageOverlay2(View.VISIBLE);
            seekOverlayAlpha.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // The buttons are matched by reference against the stored fields.
        if (view == buttonShutter) {
            preview.autoFocus(buttonAf.isChecked());
        } else if (view == buttonBack) {
            preState();
            // Back from TWO to ONE goes through changeViewByState, which clears jpegData2 and
            // overlay 2.
            changeViewByState();
        } else if (view == buttonSave) {
            savePictures();
        }
    }

    private void savePictures() {
        String dir = IMG_DIR;
        checkDir(dir);

        // The second file is only written if the first succeeded. Both share dateTaken, so the two
        // names differ only by suffix.
        boolean success = savePicture(dir, dateTaken, jpegData1, "_01");
        if (success) {
            success = savePicture(dir, dateTaken, jpegData2, "_02");
        }

        if (success) {
            Toast.makeText(this, R.string.msg_picture_saved, Toast.LENGTH_LONG)
                    .show();
        } else {
            Toast.makeText(this, R.string.msg_picture_saved_failed,
                    Toast.LENGTH_LONG).show();
        }
        // Resets even after a failure, which discards both shots.
        setState(STATE_INIT);
        changeViewByState();
    }

    private boolean savePicture(String dir, String dateTaken, byte[] data,
            String suffix) {

        FileOutputStream fout = null;
        // The name is the dateTaken prefix, an underscore, the suffix and ".jpg".
        String fileName = dateTaken + "_" + suffix + ".jpg";

        try {
            fout = new FileOutputStream(dir + "/" + fileName);
            fout.write(data);

            // メディアデータベースに登録
            ContentResolver cr = this.getContentResolver();
            // The 7 is only an initial capacity; five keys are put.
            ContentValues cv = new ContentValues(7);
            cv.put(Media.TITLE, fileName);
            cv.put(Media.DISPLAY_NAME, fileName);
            cv.put(Media.DATE_TAKEN, dateTakenMillis);
            cv.put(Media.MIME_TYPE, "image/jpeg");
            cv.put(Media.DATA, dir + "/" + fileName);
            // Registration runs only after the write has succeeded, and DATA holds the absolute
            // path of the file.
            cr.insert(Media.EXTERNAL_CONTENT_URI, cv);

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The stream is closed on both paths. A close failure is only logged and does not
            // change the returned value.
            try {
                if (fout != null) {
                    fout.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * 指定したDirがない場合に新規作成
     */

    public static void checkDir(String dir) {
        // File.mkdir creates only the last path component, so the storage root must already exist.
        File f = new File(dir);
        if (!f.exists()) {
            f.mkdir();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
        // Passes the bar's progress directly as the alpha of overlay 1; overlay 2 is unaffected.
        if (seekBar == seekOverlayAlpha) {
            imageOverlayView1.setAlpha(progress);
        }
    }

    /**
     * Empty because the interface requires it; only progress changes are used.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public void setJpegData1(byte[] data) {
        this.jpegData1 = data;
    }

    public void setJpegData2(byte[] data) {
        this.jpegData2 = data;
    }

    public void createDateTaken() {
        // The clock is read once, so the file name and the DATE_TAKEN column describe the same
        // instant.
        long dateTaken = System.currentTimeMillis();
        this.dateTakenMillis = dateTaken;
        this.dateTaken = DateFormat.format("yyyy-MM-dd_kk.mm.ss", dateTaken)
                .toString();
    }
}
