package daldelin.freevideodownloader.video.downloader.app.searchvideoenging.builderpacl;

import android.webkit.MimeTypeMap;

import java.util.HashMap;
import java.util.Locale;

/**
 * Guesses a file's MIME type from the extension in its name.
 */
public class MimeTypes {

    // common media types, used when the platform table does not know an extension
    private static final HashMap<String, String> MEDIA_TYPES = new HashMap<String, String>();

    static {
        MEDIA_TYPES.put("mp4", "video/mp4");
        MEDIA_TYPES.put("m4v", "video/mp4");
        MEDIA_TYPES.put("3gp", "video/3gpp");
        MEDIA_TYPES.put("3gpp", "video/3gpp");
        MEDIA_TYPES.put("3g2", "video/3gpp2");
        MEDIA_TYPES.put("webm", "video/webm");
        MEDIA_TYPES.put("mkv", "video/x-matroska");
        MEDIA_TYPES.put("flv", "video/x-flv");
        MEDIA_TYPES.put("avi", "video/x-msvideo");
        MEDIA_TYPES.put("mov", "video/quicktime");
        MEDIA_TYPES.put("mpeg", "video/mpeg");
        MEDIA_TYPES.put("mpg", "video/mpeg");
        MEDIA_TYPES.put("mp3", "audio/mpeg");
        MEDIA_TYPES.put("m4a", "audio/mp4");
        MEDIA_TYPES.put("aac", "audio/aac");
        MEDIA_TYPES.put("wav", "audio/x-wav");
        MEDIA_TYPES.put("ogg", "audio/ogg");
        MEDIA_TYPES.put("amr", "audio/amr");
        MEDIA_TYPES.put("wma", "audio/x-ms-wma");
        MEDIA_TYPES.put("jpg", "image/jpeg");
        MEDIA_TYPES.put("jpeg", "image/jpeg");
        MEDIA_TYPES.put("png", "image/png");
        MEDIA_TYPES.put("gif", "image/gif");
        MEDIA_TYPES.put("webp", "image/webp");
        MEDIA_TYPES.put("bmp", "image/bmp");
    }

    /**
     * Returns the MIME type for the extension after the last dot of fileName, compared without
     * regard to case, so "Clip.MP4" gives "video/mp4". The platform's table is asked first and the
     * list above second. Returns null when the name has no extension or the extension is unknown.
     */
    public static String getMimeType(String fileName) {
        int dot = fileName.lastIndexOf('.');
        if (dot < 0 || dot == fileName.length() - 1) {
            return null;
        }
        String extension = fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (type == null) {
            type = MEDIA_TYPES.get(extension);
        }
        return type;
    }
}
