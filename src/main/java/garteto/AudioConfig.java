/*
 * One static connection flag shared by the whole package.
 */
package garteto;

public final class AudioConfig {
    public static boolean deviceConnected;
}
