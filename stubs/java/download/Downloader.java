/*
 * Stand-in for PRDownloader (com.mindorks.android:prdownloader: PRDownloader, DownloadRequestBuilder,
 * DownloadRequest), which is not served. Same calls: initialize, download(url, dir, name).build(),
 * setOnProgressListener, start(listener). The file is fetched with OkHttp on a background thread;
 * progress and the result are posted to the main thread. Only the members the app calls.
 */
package download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class Downloader {

    private static OkHttpClient client;
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final AtomicInteger ids = new AtomicInteger();

    private Downloader() {
    }

    public static void initialize(Context context) {
        client();
    }

    private static synchronized OkHttpClient client() {
        if (client == null) client = new OkHttpClient();
        return client;
    }

    public static RequestBuilder download(String url, String dirPath, String fileName) {
        return new RequestBuilder(url, dirPath, fileName);
    }

    /** PRDownloader's DownloadRequestBuilder. */
    public static final class RequestBuilder {
        private final String url, dirPath, fileName;

        RequestBuilder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public Request build() {
            return new Request(url, dirPath, fileName);
        }
    }

    /** PRDownloader's DownloadRequest. */
    public static final class Request {
        private final String url, dirPath, fileName;
        private OnProgressListener progressListener;

        Request(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public Request setOnProgressListener(OnProgressListener listener) {
            this.progressListener = listener;
            return this;
        }

        /** Starts the download and returns its id. */
        public int start(DownloadCallback callback) {
            // The id here is a running counter, so the same url, folder and file name get a new id
            // on every start. PRDownloader instead derives the id from the url, folder and file
            // name, so repeating a request gives the same id.
            int id = ids.incrementAndGet();
            executor.execute(() -> run(callback));
            return id;
        }

        private void run(DownloadCallback callback) {
            File dir = new File(dirPath);
            File target = new File(dir, fileName);
            File temp = new File(dir, fileName + ".temp");
            try (Response response = client().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    post(() -> callback.onError(new DownloadError(response.code())));
                    return;
                }
                if (!dir.exists()) dir.mkdirs();
                ResponseBody body = response.body();
                long total = body.contentLength();
                long current = 0;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        current += n;
                        if (progressListener != null) {
                            DownloadProgress progress = new DownloadProgress(current, total > 0 ? total : current);
                            post(() -> progressListener.onProgress(progress));
                        }
                    }
                }
                if (target.exists()) target.delete();
                if (!temp.renameTo(target)) throw new java.io.IOException("rename failed: " + target);
                post(callback::onDownloadComplete);
            } catch (Exception e) {
                temp.delete();
                post(() -> callback.onError(new DownloadError(0)));
            }
        }
    }

    /** PRDownloader's OnProgressListener. */
    public interface OnProgressListener {
        void onProgress(DownloadProgress progress);
    }

    private static void post(Runnable r) {
        mainHandler.post(r);
    }
}
