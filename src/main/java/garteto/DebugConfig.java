/*
 * Holds a process-wide, mutable debug switch that starts as true.
 */
package garteto;

public final class DebugConfig {

    public static boolean enabled = true;
}
