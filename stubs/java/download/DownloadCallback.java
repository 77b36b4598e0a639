/*
 * Stand-in for PRDownloader's OnDownloadListener (com.mindorks.android:prdownloader), which is not
 * served. Called on the main thread when a download of download.Downloader ends.
 */
package download;

public interface DownloadCallback {
    void onDownloadComplete();

    void onError(DownloadError error);
}
