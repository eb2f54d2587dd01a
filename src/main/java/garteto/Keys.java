/*
 * Holds two key strings: defaultKey, read from a system property with a fallback, and sharedKey,
 * decoded from hex at class load with one char per byte.
 */
package garteto;

public final class Keys
{
    
    public static String defaultKey = System.getProperty("garteto.default.key", "12345678");
    
	public static String sharedKey;
    static
    {
        new String(ByteUtils.toChars(ByteUtils.fromHex("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA")));
        sharedKey = new String(ByteUtils.toChars(ByteUtils.fromHex("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA")));
    }
}
