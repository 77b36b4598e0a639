/*
 * Stand-in for PRDownloader's Error (com.mindorks.android:prdownloader), which is not served: the
 * HTTP status of a refused download (0 when the connection or the file failed).
 */
package download;

public class DownloadError {
    private final int responseCode;

    public DownloadError(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
