/*
 * Three outcome callbacks: only onPicked carries the image, while onError and onCancelled each get
 * a message string.
 */
package listeners;

import android.net.Uri;

/**
 * Result of picker.ImagePicker: the picked image's uri and file path, or why nothing came back.
 */
public interface ImagePickerListener {
    void onPicked(Uri uri, String path);

    void onError(String message);

    void onCancelled(String message);
}
