/*
 * Stand-in for PRDownloader's Progress (com.mindorks.android:prdownloader), which is not served:
 * bytes received so far and the expected total.
 */
package download;

public class DownloadProgress {
    public long currentBytes;
    public long totalBytes;

    public DownloadProgress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
