package garteto;

/* No USB HID reader is supported in this build: nothing opens one. */
public final class HidDeviceFactory {
    public static HidDevice create() {
        return null;
    }
}
