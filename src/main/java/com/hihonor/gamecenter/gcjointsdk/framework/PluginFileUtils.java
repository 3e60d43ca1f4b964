/*
 * Files of the plugin install: asset and install names are "<prefix>_<version>.img|apk" (group 2 of
 * the name pattern is the version), installed in files/gcjoint_plugins. PluginManager uses it.
 */
package com.hihonor.gamecenter.gcjointsdk.framework;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Pattern;

public final class PluginFileUtils {
    private static final String INSTALL_DIR = "gcjoint_plugins";
    private static final String LIB_DIR = "gcjoint_lib";
    private static final String DEX_DIR = "gcjoint_dex";

    private PluginFileUtils() {
    }

    /**
     * Group 1 is the quoted prefix, group 2 the version digits, group 3 the extension. Example:
     * plugin name "core.apk" gives prefix "core", so "core_12.img" matches with version "12".
     * Quoting keeps any dots in the prefix literal.
     */
    public static Pattern getPluginNamePattern(String pluginName) {
        return Pattern.compile("(" + Pattern.quote(getPluginFilePrefix(pluginName)) + ")_(\\d+)\\.(img|apk)");
    }

    /**
     * Only the last extension is cut, so "a.b.apk" gives "a.b". A name without a dot is returned
     * whole.
     */
    public static String getPluginFilePrefix(String pluginName) {
        int dot = pluginName.lastIndexOf('.');
        return dot < 0 ? pluginName : pluginName.substring(0, dot);
    }

    /**
     * The folder is created on every call; the result of mkdirs is not checked.
     */
    public static File getInstallDir(Context context) {
        File dir = new File(context.getFilesDir(), INSTALL_DIR);
        dir.mkdirs();
        return dir;
    }

    /**
     * Context.getDir creates the folder if needed under the app's private data, with an "app_"
     * prefix on the name.
     */
    public static String getLibDir(Context context) {
        return context.getDir(LIB_DIR, Context.MODE_PRIVATE).getAbsolutePath();
    }

    public static String getDexDir(Context context) {
        return context.getDir(DEX_DIR, Context.MODE_PRIVATE).getAbsolutePath();
    }

    /** Clears what is left at the path and makes its folder. */
    public static void prepareTempDir(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        // Removes whatever stands at the path, a single file or a whole folder tree.
        deleteFile(file);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
    }

    /**
     * The input stream is not closed here, so it stays with the caller. On an IOException the
     * result is false, and a partial file may remain at the path.
     */
    public static boolean copyStream(InputStream in, String path) {
        if (path == null) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(path)) {
            byte[] buffer = new byte[8192];
            int count;
            // The loop stops at end of stream (-1) and also at a read that returns 0.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Depth first: children are deleted before their parent, since a non-empty folder cannot be
     * deleted. Failures are ignored.
     */
    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    public static boolean copyFile(String from, String to) {
        if (from == null) {
            return false;
        }
        // A missing source raises FileNotFoundException, which is caught below and returned as
        // false.
        try (InputStream in = new FileInputStream(from)) {
            return copyStream(in, to);
        } catch (IOException e) {
            return false;
        }
    }

    /** Copies through a temporary file, so a broken copy never stands at the target path. */
    public static boolean copyFileSafely(String from, String to) {
        if (to == null) {
            return false;
        }
        // The copy is written next to the target under the target's name plus ".tmp".
        String temp = to + ".tmp";
        if (!copyFile(from, temp)) {
            // A partial temporary file is removed, so a failed copy leaves no leftovers.
            new File(temp).delete();
            return false;
        }
        File target = new File(to);
        // The old target is deleted before the rename. Between these two steps no file stands at
        // the target, and if the rename fails the copy stays at the .tmp path.
        target.delete();
        return new File(temp).renameTo(target);
    }
}
