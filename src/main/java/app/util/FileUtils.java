/*
 * Copies content picked through Uris into the app's external files directory and derives names and
 * extensions for them. copyUriToFile resolves the Uri and asks createDestinationFile for a
 * timestamped target named after getFileName's display name, then streams the bytes with
 * copyStream. createFileForType only builds a target File, choosing the suffix from the message
 * type. getExtension and getFileName query the ContentResolver and fall back to "" or the last
 * path segment.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.util.Pair;
import android.webkit.MimeTypeMap;

import com.normelin.azpezeshk.doctor.models.service.MessageModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtils {
    /**
     * Copies in 4 KB chunks until read returns -1 and returns the byte count. Neither stream is
     * closed here.
     */
    private static long copyStream(InputStream input, OutputStream output) throws IOException {
        final int DEFAULT_BUFFER_SIZE = 4096;
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        long count = 0;
        int n;
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }

    /**
     * The name is "mediapp_", a second-precision timestamp, then the original name with no
     * separator. Two copies of the same name within one second map to the same File. The Pair
     * holds the original name and the File.
     */
    public static Pair<String, File> createDestinationFile(Context context, Uri uri) {
        String path = context.getExternalFilesDir(null).getAbsolutePath();
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date(System.currentTimeMillis()));
        String originalFileName = getFileName(context, uri);
        String destinationPath = "mediapp_" + timeStamp + lastSegment(originalFileName);
        File newFile = new File(path + "/" + destinationPath);
        AppUtils.logDebug("FileUtils",destinationPath);
        return new Pair<>(originalFileName, newFile);
    }

    /**
     * VOICE gets ".mp3" and IMAGE gets ".jpg". Other types take the original name's extension, dot
     * included. Unlike createDestinationFile, the Pair's first value is the generated name.
     */
    public static Pair<String, File> createFileForType(Context context, Uri uri, MessageModel.MessageTypes type) {
        String path = context.getExternalFilesDir(null).getAbsolutePath();
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date(System.currentTimeMillis()));
        String componentFileName = "";
        String suffix = ".file";
        switch (type) {
            case VOICE:
                suffix = ".mp3";
                break;
            case IMAGE:
                suffix = ".jpg";
                break;
            default:
                String originalFileName = lastSegment(getFileName(context, uri));
                try {
                    // A name without '.' makes lastIndexOf return -1, so substring throws and the
                    // ".file" suffix is kept.
                    suffix = originalFileName.substring(originalFileName.lastIndexOf("."));
                } catch (StringIndexOutOfBoundsException ignored) {

                }
        }
        componentFileName = "mediapp_" + timeStamp + suffix;
        File newFile = new File(path + "/" + componentFileName);
        AppUtils.logDebug("FileUtils",componentFileName);
        return new Pair<>(componentFileName, newFile);
    }


    /**
     * Drops any directory part of a display name that contains '/'; null stays null.
     */
    private static String lastSegment(String name) {
        return name == null ? null : new File(name).getName();
    }

    /**
     * Nothing happens unless "mediapp" exists in external storage. File.delete removes a directory
     * only when it is empty.
     */
    public static void deleteFolder(File folder) {
        if (folder == null)
            return;

        if (!new File(Environment.getExternalStorageDirectory(), "mediapp").exists())
            return;

        if (folder.isDirectory()) {
            folder.delete();
        }

    }

    /**
     * A Uri whose string does not contain "content" is rebuilt as a file Uri from its path before
     * it is opened. The Pair holds the original display name and the written file.
     */
    public static Pair<String, File> copyUriToFile(Context context, Uri uri) throws IOException {
        if (!uri.toString().contains("content")) {
            uri = Uri.fromFile(new File(uri.getPath()));
        }
        InputStream is = context.getContentResolver().openInputStream(uri);

        Pair<String, File> pair = createDestinationFile(context, uri);
        File file = pair.second;
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (is != null) {
            copyStream(is, os);
            is.close();
        }
        if (os != null)
            os.close();
        return new Pair<>(pair.first, file);
    }

    /**
     * Maps the resolver's MIME type to an extension without a dot, for example image/jpeg to jpg.
     * Returns "" for a null Uri, an unknown type or any exception.
     */
    public static String getExtension(Context context, Uri uri) {

        if (uri == null) {
            return "";
        }

        String type = "";
        try {
            ContentResolver cR = context.getContentResolver();
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getExtensionFromMimeType(cR.getType(uri));
            if (type == null) {
                type = "";
            }
        } catch (Exception e) {

        }
        return type;
    }

    /**
     * A content Uri is queried for DISPLAY_NAME in its first row, and the cursor is closed by
     * try-with-resources. If that yields null, or the scheme is not content, the text after the
     * last '/' of the path is used, for example /a/b/photo.png gives photo.png.
     */
    @SuppressLint("Range")
    public static String getFileName(Context context, Uri uri) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            }
        }
        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }
}
