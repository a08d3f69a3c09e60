package com.velnorio.rinnai.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * Pictures kept on the phone: portraits and gateway title pictures are saved as jpg files in one
 * folder per user or gateway id, &lt;external storage&gt;/Cloudwarm/&lt;id&gt;/, and the newest file
 * of a folder is the one shown.
 */
public class FileUtil {
    /**
     * Root folder of the saved pictures, ending in "/".
     */
    public static final String CLOUDWARM_ROOT_PATH = rootPath();

    /**
     * Read anew on each use, so the folder follows the current external storage.
     */
    private static String rootPath() {
        return Environment.getExternalStorageDirectory().getPath() + "/Cloudwarm/";
    }

    /**
     * The folder of this user or gateway id (it may not exist).
     */
    public static File getFile(String id) {
        return new File(rootPath() + id);
    }

    /**
     * Deletes a file, or a folder with everything in it. A missing file is ignored.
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

    /**
     * The most recently modified file in the folder whose name ends in "." + extension, or null
     * when the folder does not exist or holds no such file.
     */
    public static File getLatestFile(String folderPath, String extension) {
        File[] files = new File(folderPath).listFiles();
        File latest = null;
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith("." + extension)
                        && (latest == null || file.lastModified() > latest.lastModified())) {
                    latest = file;
                }
            }
        }
        return latest;
    }

    /**
     * The newest jpg in the folder of this user or gateway id, or null.
     */
    public static File getFolderLatestImageFile(String id) {
        return getLatestFile(rootPath() + id, "jpg");
    }

    /**
     * Whether the portrait named iconName is saved for this user id (as iconName + ".jpg").
     */
    public static boolean hasPortrait(String id, String iconName) {
        return new File(rootPath() + id, iconName + ".jpg").exists();
    }

    /**
     * Writes the bitmap as a jpg named fileName into the folder of this user or gateway id,
     * creating the folder, and returns the file's path; null if it could not be written.
     */
    public static String saveFile(Context context, String id, String fileName, Bitmap bitmap) {
        File folder = getFile(id);
        folder.mkdirs();
        File file = new File(folder, fileName);
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Hex MD5 of the file's bytes; null for a null or unreadable file.
     */
    public static String getFileMD5(File file) {
        if (file == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int length;
                while ((length = in.read(buffer)) != -1) {
                    digest.update(buffer, 0, length);
                }
            } finally {
                in.close();
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Hex MD5 of the bitmap encoded as saveFile writes it, so it equals getFileMD5 of the saved
     * file.
     */
    public static String getBitmapMD5(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(out.toByteArray()));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decodes the picture behind a content or file uri; null if it cannot be opened or decoded.
     */
    public static Bitmap decodeUriAsBitmap(Context context, Uri uri) {
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }
}
