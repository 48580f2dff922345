/*
 * Stream helpers built on one 8 KB copy loop. readRawResource buffers a raw resource in memory and
 * decodes it, copyToFile streams to disk, and formatSize turns byte counts into short labels.
 */
package app.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import app.game.AppContextHolder;

/**
 * Reads and writes raw data: the games' raw resources and picked media files.
 */
public class GameDataLoader {
    /**
     * The whole raw resource as UTF-8 text, or "" when it cannot be read (the JSON parse of the
     * callers then fails and leaves their lists empty).
     */
    public static String readRawResource(int resId) {
        try (InputStream in = AppContextHolder.appContext.getResources().openRawResource(resId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            // Decoding only after the whole copy keeps multi-byte UTF-8 characters that straddle
            // two buffers intact.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            // The error is logged and swallowed, so callers see the same result as for an empty
            // resource.
            return "";
        }
    }

    /**
     * Writes the stream to path, making the parent folder when missing, and closes the stream.
     */
    public static void copyToFile(InputStream in, String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            copy(in, out);
        } finally {
            // The input is closed in finally, so it is closed even when opening or writing the
            // file fails; the caller gives up the stream.
            in.close();
        }
    }

    /**
     * A byte count for people: 10485760 gives "10.0 MB" (si: units of 1000 instead of 1024).
     */
    public static String formatSize(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) {
            return bytes + " B";
        }
        // Picks the largest unit not above the value, capped at 6 for E. 10485760 bytes gives a
        // log ratio of about 2.33, so exp is 2 and the unit is M.
        int exp = Math.min(6, (int) (Math.log(bytes) / Math.log(unit)));
        // exp-1 indexes the prefix letters from k at exp 1, so 1500 with si gives "1.5 kB".
        // Locale.US keeps the decimal point a dot.
        return String.format(Locale.US, "%.1f %cB", bytes / Math.pow(unit, exp), "kMGTPE".charAt(exp - 1));
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
