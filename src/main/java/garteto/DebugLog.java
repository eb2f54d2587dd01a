package garteto;

import java.util.HashMap;

public final class DebugLog {

    /** Concatenates two strings */
    public static String concat(String a, String b) {
        return a + b;
    }

    /** Creates a new StringBuilder with the given initial content */
    public static StringBuilder newBuilder(String value) {
        return new StringBuilder().append(value);
    }

    /** Appends the hex representation of the given bytes to the builder, then outputs a debug log */
    public static void appendAndStore(byte[] bytes, StringBuilder stringBuilder, String tag) {
        stringBuilder.append(ByteUtils.toHex(bytes));
        ByteUtils.logDebug(tag, stringBuilder.toString());
    }

    /** Outputs a debug log and then creates and returns a new HashMap */
    public static HashMap storeAndNewMap(String tag, String message) {
        ByteUtils.logDebug(tag, message);
        return new HashMap();
    }
}
