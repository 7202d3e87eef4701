/*
 * Helpers for files on disk: finding and creating the public pictures folder, creating folder
 * chains, and copying or writing files. copyFile and writeFile both create the destination's
 * parent folders through makeFolders before opening any stream. They catch IOException, print it
 * and return false, so callers must check the boolean.
 */
package com.lanvevik.gallery.panorama.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class FileUtil {

    /**
     * The public pictures directory, made if missing; "" when there is none.
     */
    public static String getPictureDirectory() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // A null directory or a folder that can neither be found nor created both give "" rather
        // than a path.
        if (dir == null || !makeFolders(dir.getAbsolutePath())) {
            return "";
        }
        return dir.getAbsolutePath();
    }

    /**
     * True when the folder exists afterwards.
     */
    public static boolean makeFolders(String path) {
        if (StringUtils.isEmpty(path)) {
            return false;
        }
        File folder = new File(path);
        // isDirectory is checked first, so an existing folder counts as success. mkdirs also
        // creates missing parents, and it returns false when a plain file already sits at that
        // path.
        return folder.isDirectory() || folder.mkdirs();
    }

    public static boolean copyFile(String sourcePath, String destPath) {
        File dest = new File(destPath);
        // A bare file name has no parent, so the folder step is skipped and the relative path is
        // resolved against the working directory.
        if (dest.getParentFile() != null && !makeFolders(dest.getParent())) {
            return false;
        }
        try (InputStream in = new FileInputStream(sourcePath);
             OutputStream out = new FileOutputStream(dest)) {
            // Copies in 8 KB chunks. read returns -1 at end of stream, and only the first len
            // bytes of the last, partly filled chunk are written.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // try-with-resources closes both streams, the output first and then the input, even
            // when the loop throws.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes the text to the file, making its folder first; an existing file is overwritten.
     */
    public static boolean writeFile(String filePath, String content) {
        File file = new File(filePath);
        if (file.getParentFile() != null && !makeFolders(file.getParent())) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // Always encoded as UTF-8, whatever the platform's default charset is.
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
