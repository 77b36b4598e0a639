/*
 * Options are collected on an ImagePicker through chained setters. start() then attaches a
 * PickerFragment that holds a reference back to it. The fragment launches the pick intent from
 * onCreate and receives the activity result. It passes that result to deliver, which decodes the
 * bitmap, scales it, writes a JPEG into the cache directory and reports through the listener. The
 * fragment then removes itself. The listener is the only output, so without one the result is
 * dropped.
 */
package picker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import listeners.ImagePickerListener;

/**
 * Picks one image from the gallery or the camera and hands it back as a JPEG file in the cache
 * directory, scaled down so neither side exceeds the max size (when one is set). The pick runs
 * through a small headless fragment added to the activity, which receives the activity result.
 * No crop library is on the class path, so the crop request is kept but the image is not cropped.
 */
public class ImagePicker {
    private final Activity activity;
    /**
     * The longest allowed side in pixels; zero or a negative value turns scaling off (see scale).
     */
    private int maxSize;
    private boolean crop;
    private boolean camera;
    /**
     * Takes precedence over camera: when it is set, buildIntent returns the bare capture intent
     * and no gallery is offered.
     */
    private boolean cameraOnly;
    /**
     * May stay null: deliver then returns at once, and a launch failure in onCreate is not
     * reported.
     */
    private ImagePickerListener listener;

    private ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static ImagePicker with(Activity activity) {
        return new ImagePicker(activity);
    }

    public ImagePicker setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public ImagePicker compress(int maxSize) {
        return setMaxSize(maxSize);
    }

    public ImagePicker enableCrop() {
        this.crop = true;
        return this;
    }

    public ImagePicker crop() {
        return enableCrop();
    }

    /**
     * Offers the camera beside the gallery.
     */
    public ImagePicker enableCamera() {
        this.camera = true;
        return this;
    }

    public ImagePicker cameraOnly() {
        this.cameraOnly = true;
        return this;
    }

    public ImagePicker setResultListener(ImagePickerListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        // The cast requires a FragmentActivity; any other Activity throws ClassCastException here.
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        PickerFragment fragment = new PickerFragment();
        // Set before the add so that onCreate finds it. A fragment the system recreates on its own
        // has a null picker and removes itself without picking.
        fragment.picker = this;
        // Committing while allowing state loss lets the pick start even after the activity has
        // saved its state.
        manager.beginTransaction().add(fragment, PickerFragment.TAG).commitAllowingStateLoss();
    }

    /**
     * With both flags off, the chooser lists only gallery apps. With camera set, the capture
     * intent is added as an extra initial choice.
     */
    private Intent buildIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraOnly)
            return cameraIntent;
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT);
        gallery.addCategory(Intent.CATEGORY_OPENABLE);
        gallery.setType("image/*");
        // A null title leaves the chooser with the system's default title.
        Intent chooser = Intent.createChooser(gallery, null);
        if (camera)
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent});
        return chooser;
    }

    /**
     * Any result other than RESULT_OK, or missing data, counts as a cancel. A null bitmap, an I/O
     * error or any other exception goes to onError instead.
     */
    private void deliver(int resultCode, @Nullable Intent data) {
        if (listener == null)
            return;
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onCancelled("cancelled");
            return;
        }
        try {
            Bitmap bitmap;
            // A gallery pick comes back as a content uri, which is read through the content
            // resolver.
            if (data.getData() != null) {
                try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } else {
                // The camera without an output uri returns a small bitmap under "data".
                bitmap = (Bitmap) data.getExtras().get("data");
            }
            // decodeStream gives null when the data is not a decodable image.
            if (bitmap == null) {
                listener.onError("no image");
                return;
            }
            bitmap = scale(bitmap);
            // The current millisecond in the name gives each pick its own file in the cache
            // directory.
            File file = new File(activity.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Always written as JPEG at quality 90, whatever the source format was.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            listener.onPicked(Uri.fromFile(file), file.getAbsolutePath());
        } catch (Exception e) {
            listener.onError(e.getMessage());
        }
    }

    /**
     * Keeps the aspect ratio. For example, a 4000x3000 image with maxSize 1000 gives a ratio of
     * 0.25 and a 1000x750 result. An image already within maxSize is returned as the same object.
     */
    private Bitmap scale(Bitmap bitmap) {
        int largest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (maxSize <= 0 || largest <= maxSize)
            return bitmap;
        float ratio = (float) maxSize / largest;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * ratio),
                Math.round(bitmap.getHeight() * ratio), true);
    }

    /**
     * Starts the pick when added and passes the result back, then removes itself.
     */
    public static class PickerFragment extends Fragment {
        static final String TAG = "picker.ImagePicker";
        /**
         * onActivityResult ignores any result that carries a different request code.
         */
        private static final int REQUEST_PICK = 3417;
        ImagePicker picker;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // picker is null when the fragment was created without going through start(), for
            // example when the system restores it.
            if (picker == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            try {
                // Launched from onCreate, so the pick begins as soon as the add transaction runs.
                startActivityForResult(picker.buildIntent(), REQUEST_PICK);
            } catch (Exception e) {
                // Reached, for example, when no app can handle the intent. The listener is told,
                // and the fragment removes itself so it does not linger.
                if (picker.listener != null)
                    picker.listener.onError(e.getMessage());
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_PICK)
                return;
            picker.deliver(resultCode, data);
            // Removed after every result for this request, so each start() works with a fresh
            // fragment.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
