package garteto;

public final class DeviceInfo {
    public static String openResult;
}
