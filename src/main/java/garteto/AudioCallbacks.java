package garteto;

/* Where the audio-jack reader reports the jack being plugged or pulled. */
public final class AudioCallbacks {
    public interface Listener {
        void onHeadsetPlugged(String name);

        void onHeadsetUnplugged(String name);
    }

    public static Listener listener;
}
