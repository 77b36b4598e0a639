/*
 * Streams a file as an OkHttp request body and reports upload progress on the Android main thread.
 * writeTo copies the file to the sink in 2048-byte chunks. For each chunk it posts a
 * ProgressRunnable that snapshots the running total. When the runnable runs, it turns that total
 * into a percentage and hands it to the UploadProgressListener, together with the request code,
 * request id and tag given to the constructor.
 */
package api;

import android.os.Handler;
import android.os.Looper;

import okio.BufferedSink;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FileRequestBody extends RequestBody {
    private File file;
    private MediaType mediaType;
    private int requestCode;
    private int requestId;
    private UploadProgressListener listener;
    private Object tag;

    public FileRequestBody(File file, MediaType mediaType, int requestCode, int requestId, UploadProgressListener listener, Object tag) {
        this.mediaType = mediaType;
        this.file = file;
        this.requestCode = requestCode;
        this.requestId = requestId;
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public long contentLength() {
        // The declared length is read from the file on each call, and writeTo streams whatever the
        // file holds at that moment. Both assume the file does not change during the upload.
        return file.length();
    }

    @Override
    public MediaType contentType() {
        return mediaType;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long total;
        int tmp;
        total = 0;
        int BUFFER_SIZE = 2048;
        byte[] tmpBuffer = new byte[BUFFER_SIZE];
        long fileLength = file.length();
        // A new stream is opened on each call, so a repeated writeTo reads again from the start.
        // The finally block closes the stream even if a sink write throws.
        FileInputStream in = new FileInputStream(file);
        // Bound to the main looper, so listener callbacks run on the UI thread rather than on the
        // thread OkHttp writes on.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        try {
            // Progress is posted after each chunk is counted. For a 5000-byte file with 2048-byte
            // chunks, the posts carry 2048, 4096 and 5000.
            while ((tmp = in.read(tmpBuffer)) != -1) {
                total += tmp;
                mainHandler.post(new ProgressRunnable(total, fileLength, requestCode));
                sink.write(tmpBuffer, 0, tmp);
            }
        } finally {
            in.close();
        }
    }

    private class ProgressRunnable implements Runnable {
        private long bytesWritten;
        private long totalBytes;
        private int requestCode;

        public ProgressRunnable(long bytesWritten, long totalBytes, int requestCode) {
            this.bytesWritten = bytesWritten;
            this.totalBytes = totalBytes;
            this.requestCode = requestCode;
        }

        @Override
        public void run() {
            // The percentage is truncated to an integer and computed in long before dividing. For
            // example, 2048 of 5000 bytes gives 204800 / 5000 = 40.
            int prg = (int) (this.bytesWritten * 100 / this.totalBytes);
            // is80 is true only above 80 percent, so exactly 80 gives false. requestId and tag are
            // read from the outer body instance.
            listener.onProgress(prg, this.bytesWritten, this.totalBytes, this.requestCode, requestId, prg > 80, tag);
        }
    }

    public interface UploadProgressListener {
        void onProgress(int progress, long bytesWritten, long totalBytes, int requestCode, int requestId, boolean is80, Object tag);
    }

}
