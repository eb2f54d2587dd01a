/*
 * Holds one public, mutable name that stays null until set.
 */
package garteto;

public final class NamedItem {
    public String name;
}
