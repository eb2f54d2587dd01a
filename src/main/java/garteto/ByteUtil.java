package garteto;

import android.os.SystemClock;

public final class ByteUtil {
    public static void sleepMillis(int ms) {
        SystemClock.sleep(ms);
    }

    public static String toHex(byte[] data) {
        return ByteUtils.toHex(data);
    }
}
