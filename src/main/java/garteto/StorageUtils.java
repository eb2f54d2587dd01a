/*
 * Reads NUL-terminated text out of fixed byte buffers and builds audio file paths on external
 * storage, creating the directory when it is missing.
 */
package garteto;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.UnsupportedEncodingException;

public final class StorageUtils {

    /**
     * Copies the smallest of size, buf.length and src.length and returns that count; size 8 with a
     * 4-byte src copies 4.
     */
    private static int copyBytes(byte[] buf, byte[] src, int size) {
        try {
            int i;

            if (size > buf.length) {
                size = buf.length;
            }
            if (size > src.length) {
                size = src.length;
            }
            for (i = 0; i < size; i++) {
                buf[i] = src[i];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    private static String decodeString(byte[] b, int l, String enc) {
        String s = "";
        if (l<=0) {
            return "";
        }
        byte[] b_data = new byte[l];
        copyBytes(b_data, b, l);
        try {
            s = new String(b_data, enc);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return s;
    }
    
    /**
     * Scans at most 64 bytes for the first zero and decodes the bytes before it as UTF-8, so "ab"
     * followed by zero yields "ab". The array must be 64 long unless a zero comes earlier.
     */
    public static String readCString(byte[] b) {
        int i;
        for (i=0; i<64; i++) {
            if (b[i]==0) {
                break;
            }
        }
        if (i>=64) {
            i = 64;
        }
        return decodeString(b, i, "UTF8");
    }


    private static String fallbackDir;

    public static String getAudioFilePath(String dirname, String filename) {
        String dir = null;

        if (Environment.getExternalStorageState().equals("mounted")) {
            dir = Environment.getExternalStorageDirectory().toString();
        } else {
            dir = fallbackDir;
        }

        if (dirname.length() > 0) {
            dir += File.separator + dirname;
        }

        File path = new File(dir);
        if (path.exists() == false) {
            // mkdir creates only the last level, so the parent must exist; a failure is logged and
            // the path is still returned.
            if( path.mkdir() == false) {
                Log.v("MfAudioMisc", "file.mkdir error " + dir);
            }
        }

        return dir + File.separator + filename;
    }
}
