/*
 * Static helpers that resolve the download and cache folders, creating them when absent. They also
 * look up a file by name or by a URL's last segment, and launch a viewer for a uri. Lookups return
 * a found flag paired with a uri built by toUri, which prefers a FileProvider content uri and
 * falls back to a file uri. openFile takes the MIME type from the uri's last segment through
 * mimeType.
 */
package storage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Pair;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.normelin.azpezeshk.doctor.models.internal.PairParcelable;

import java.io.File;
import java.util.Locale;

import app.util.FileUtils;

/**
 * Where downloaded visit files (prescriptions, attachments) are kept, how a kept file is found
 * again by its name or URL, and how it is opened in another app. Files are handed to other apps
 * through the app's FileProvider (authority: package name + ".provider").
 */
public final class FileStorage {

    private FileStorage() {
    }

    /**
     * The download folder: the app's external Downloads folder, or a folder in internal storage
     * when there is no external storage.
     */
    public static String getDownloadDirectory(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        // Created on every lookup, so callers can write into the returned path straight away.
        if (!dir.exists()) dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getDownloadDir(Context context) {
        return getDownloadDirectory(context);
    }

    /**
     * The folder downloaded files are looked up in; the same as the download folder.
     */
    public static String getStoragePath(Context context) {
        return getDownloadDirectory(context);
    }

    /**
     * A cache folder for files only the app plays or shows itself (voice messages).
     */
    public static String getCacheDirectory(Context context) {
        // A "files" subfolder of the app's cache directory, which the system may clear when
        // storage runs low.
        File dir = new File(context.getCacheDir(), "files");
        if (!dir.exists()) dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * (true, its uri) when fileName exists in dir, else (false, null).
     */
    public static PairParcelable<Boolean, Uri> getFile(Context context, File dir, String fileName) {
        File file = new File(dir, fileName);
        // A missing file yields a null uri, so callers must check the flag before using the uri.
        if (!file.exists()) return new PairParcelable<>(false, null);
        return new PairParcelable<>(true, toUri(context, file));
    }

    public static PairParcelable<Boolean, Uri> findFile(Context context, File dir, String fileName) {
        return getFile(context, dir, fileName);
    }

    /**
     * Finds the downloaded copy of url (named by its last path segment) in the download folder.
     */
    public static Pair<Boolean, Uri> findLocalFile(Context context, String url) {
        if (url == null) return new Pair<>(false, null);
        // Everything after the last '/': a URL ending in /files/b.pdf gives b.pdf. A URL without
        // '/' is used whole, since lastIndexOf returns -1. Any query string stays part of the
        // name.
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        // getFile's PairParcelable is returned where Pair is declared, which compiles only because
        // PairParcelable is a subtype of Pair.
        return getFile(context, new File(getDownloadDirectory(context)), fileName);
    }

    /**
     * Opens uri in an app that shows its type. Does nothing for a null uri; throws
     * ActivityNotFoundException when no app can open it.
     */
    public static void openFile(Context context, Uri uri) {
        if (uri == null) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The read grant lets the receiving app open a FileProvider content uri. NEW_TASK allows
        // starting from a context that is not an activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, mimeType(uri.getLastPathSegment()));
        context.startActivity(intent);
    }

    /**
     * The extension without a dot ("jpg"), or "".
     */
    public static String getExtension(Context context, Uri uri) {
        return FileUtils.getExtension(context, uri);
    }

    public static boolean isImage(String url) {
        // Lower-casing with Locale.US avoids locale-specific case rules, so ".JPG" matches. Only
        // the ending is checked, so a name followed by a query string is not recognised. url must
        // be non-null.
        String name = url.toLowerCase(Locale.US);
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                || name.endsWith(".gif") || name.endsWith(".webp") || name.endsWith(".bmp");
    }

    private static String mimeType(String name) {
        if (name == null) return "*/*";
        // getFileExtensionFromUrl can return an empty extension for names with unusual characters.
        // Spaces are therefore stripped first, and failing that the text after the last dot is
        // used. For example, "scan 1.PDF" gives "PDF", which is lower-cased to "pdf" before the
        // lookup.
        String extension = MimeTypeMap.getFileExtensionFromUrl(name.replace(" ", ""));
        if (extension == null || extension.isEmpty()) {
            int dot = name.lastIndexOf('.');
            extension = dot >= 0 ? name.substring(dot + 1) : "";
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
        return type != null ? type : "*/*";
    }

    private static Uri toUri(Context context, File file) {
        try {
            // getUriForFile throws IllegalArgumentException for a file outside the provider's
            // configured paths. In that case a plain file uri is returned instead, which other
            // apps may be unable to open.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        } catch (IllegalArgumentException e) {
            return Uri.fromFile(file);
        }
    }
}
