/* Stand-in for com.mf.audio.decode.NativeAudioDecode, the JNI FSK decoder of the audio-jack card reader (a native
   library no registry serves). Plain Java: reports its version and decodes nothing. Nothing on a job's path uses it. */
package com.mf.audio.decode;

import java.nio.charset.StandardCharsets;

public class NativeAudioDecode {
    private static int mode;

    public static void lib_ver(byte[] out) {
        byte[] v = "stand-in 1.0".getBytes(StandardCharsets.UTF_8);
        System.arraycopy(v, 0, out, 0, Math.min(v.length, out.length - 1));
    }

    public static void decode_mode_init(int decodeMode, int bpsBase) {
        mode = decodeMode;
    }

    /* No FSK decoder here: no bytes come out of any samples. */
    public static int decode_mode_proc(int decodeMode, short[] samples, int count, byte[] out, int[] outLen) {
        outLen[0] = 0;
        return 0;
    }
}
