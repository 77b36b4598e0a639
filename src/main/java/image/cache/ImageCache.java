/*
 * String-keyed bitmap cache contract reporting its current and maximum size.
 */
package image.cache;

import android.graphics.Bitmap;

public interface ImageCache {

    void put(String key, Bitmap value);

    Bitmap get(String key);

    int size();

    int getMaxSize();

}
