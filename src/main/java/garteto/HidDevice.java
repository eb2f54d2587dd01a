package garteto;

/* A USB HID reader: one report per read. */
public interface HidDevice {
    /**
     * Each call gives back one report as raw bytes.
     */
    byte[] read();
}
