package garteto;

/* One parsed TLV: tag of 1 or 2 bytes, length, value as hex. */
public final class TlvEntry {
    public int tagLen;
    public char tag;
    /**
     * Used only when tagLen is 2.
     */
    public char tag2;
    public int length;
    public String value;
}
