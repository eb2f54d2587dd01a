/*
 * Captures 16-bit PCM from the microphone, or reads it back from a stored file, on a background
 * thread and passes each chunk to a native decoder whose output bytes collect in encodedBytes.
 * startRecord launches RecordThread and stopRecord ends it. The two sides coordinate through the
 * volatile recording flag and the state field, which the thread moves to 1 once its source is open
 * and to 2 when it exits. Chunks can also be kept for a raw file written at stop, or queued in
 * pcmChunks.
 */
package garteto;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.Log;

import com.mf.audio.decode.NativeAudioDecode;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class AudioRecorder {
    public static ConcurrentLinkedQueue<Byte> encodedBytes = new ConcurrentLinkedQueue<>();
    /**
     * Cleared completely, not trimmed, once it holds more than 100 chunks.
     */
    public static ConcurrentLinkedQueue<short[]> pcmChunks = new ConcurrentLinkedQueue<>();
    /**
     * Counts samples across all sessions and is never reset here.
     */
    public static int totalSamples = 0;
    public static String fileSuffix;
    private static RecordThread recordThread;
    private static int sampleRate = 44100;
    private static int bitsPerSample = 16;
    private static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    private static volatile boolean recording = false;
    private static ArrayList<short[]> recordedChunks = new ArrayList<>();
    private static boolean streamingEnabled = false;
    private static boolean saveToFile = false;
    /**
     * 0 while idle or starting, 1 once the source is open, 2 after the thread has finished;
     * stopRecord resets it to 0.
     */
    private static int state = 0;
    private static int bpsBase = 1;
    /**
     * Element 0 minus one is the mode handed to the native decoder.
     */
    private static int[] decodeParams = { 1,0 };
    public static boolean decodedFlag = false;
    private static String playbackFile = null;
    public static int audioSource = MediaRecorder.AudioSource.MIC;

    public static int getBpsBase() {
        return bpsBase;
    }

    public static void setBpsBase(int bpsBase) {
        AudioRecorder.bpsBase = bpsBase;
        Log.w("mf.audio.record", "setBpsBase " + bpsBase);
    }

    /**
     * Waits up to 100 × 100 ms = 10 s for a previous session to reach state 0, then starts a
     * thread and waits up to 10 s more for state 1. Neither wait reports a timeout.
     */
    public static void startRecord(boolean save) {
        Log.i("mf.audio.record", "startRecord ");

        for (int trycount = 100; state != 0 && trycount > 0; trycount--) {
            SystemClock.sleep(100);
            Log.e("mf.audio.record", "startRecord wait status " + state);
        }

        saveToFile = save;
        streamingEnabled = false;

        recording = true;
        decodedFlag = false;
        recordedChunks.clear();

        // The native library fills this with a NUL-terminated version string, and readCString
        // reads at most its first 64 bytes.
        byte[] ver = new byte[64];
        NativeAudioDecode.lib_ver(ver);
        Log.w("mf.audio.record", "lib ver:" + StorageUtils.readCString(ver));

        // Reset here too, or a stale 1 left by an earlier thread would end the next wait at once.
        state = 0;
        recordThread = new RecordThread();
        recordThread.start();

        for (int trycount = 100; state != 1 && trycount > 0; trycount--) {
            SystemClock.sleep(100);
            Log.i("mf.audio.record", "startRecord wait status2 " + state);
        }
    }

    public static void setDecodeParams(int[] params) {
        decodeParams = params;
    }

    /**
     * The native call reports how many bytes it wrote through outSize[0]. A return of 1 latches
     * decodedFlag until the next startRecord.
     */
    public static void decodeChunk(short[] samples) {
        byte[] decodedPcm = new byte[4096];
        int[] outSize = new int[1];
        int smp = samples.length;
        int ret = NativeAudioDecode.decode_mode_proc(decodeParams[0] -1, samples, smp, decodedPcm, outSize);
        if (ret == 1) {
            decodedFlag = true;
        }
        if (outSize[0] > 0) {
            for (int i = 0; i < outSize[0]; i++) {
                encodedBytes.add(decodedPcm[i]);
            }

            Log.d("mf.audio.record", "recv data1:" + outSize[0]);
        }
    }

    /**
     * Clearing recording ends the thread's loop. The wait of up to 100 × 300 ms = 30 s lets the
     * thread stop adding to recordedChunks before they are saved.
     */
    public static void stopRecord() {
        if (recording == false) {
            return;
        }

        recording = false;

        for (int trycount = 100; state != 2 && trycount > 0; trycount--) {
            SystemClock.sleep(300);
            Log.i("mf.audio.record", "stopRecord wait status " + state);
        }


        if (saveToFile) {
            saveWaveFile();
            recordedChunks.clear();
        }
        // Lets the next startRecord skip its first wait.
        state = 0;
    }

    /**
     * RecordThread calls this after its playback overrides, so those values reach the native side.
     */
    public static void initDecodeMode() {
        Log.w("mf.audio.record", "decodeModeInit " + (decodeParams[0]-1 ) + " " + bpsBase);
        NativeAudioDecode.decode_mode_init(decodeParams[0] -1, bpsBase);
    }

    /**
     * Writes raw samples with no header, taking samples × 16 / 8 bytes; three 1000-sample chunks
     * give 6000 bytes.
     */
    private static void saveWaveFile() {
        int size = recordedChunks.size();
        int sample_no = 0;
        for (int i=0;i<size;i++) {
            sample_no += recordedChunks.get(i).length;
        }
        byte[] data = new byte[sample_no * bitsPerSample / 8];
        // Only logs the mismatch; the copy below still uses the earlier count.
        if (size != recordedChunks.size()) {
            Log.w("mf.audio.record", "save error");
        }

        int n = 0;
        for (int i=0;i<size;i++) {
            short[] samples = recordedChunks.get(i);
            for (int j=0;j<samples.length;j++) {
                // Low byte first: the sample 0x1234 becomes 0x34 then 0x12.
                data[n + 1] = (byte)((samples[j] >> 8) & 0xff);
                data[n + 0] = (byte)(samples[j] & 0xff);
                n += 2;
            }
        }

        // The file name is this timestamp, a dash and fileSuffix, plus ".xnv". An empty recording
        // writes no file.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Calendar calendar = Calendar.getInstance();
        Date date = new Date(calendar.getTimeInMillis());
        String dateString = formatter.format(date);

        //save file
        String fpath = StorageUtils.getAudioFilePath("audio", dateString + "-" + AudioRecorder.fileSuffix);

        if (data.length != 0) {
            byte[] buf = data;

            String filename = fpath;
            filename += ".xnv";

            // write file
            FileOutputStream fos;
            try {
                fos = new FileOutputStream(filename, false);
                Log.w("MfAudioMisc", "saveWaveFile:" + filename + " " + buf.length);
                try {
                    fos.write(buf);
                } finally {
                    fos.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Producer of a session: it loops reading, copying, storing and decoding chunks until
     * recording is cleared or playback input runs out.
     */
    static final class RecordThread
            extends Thread {
        int bufferSize;

        public RecordThread() {
            // Ten times the platform minimum; the same number is mBuffer's sample capacity and the
            // read length.
            this.bufferSize = (10 * AudioRecord.getMinBufferSize(sampleRate, bitsPerSample, audioFormat));
        }

        @Override
        public final void run() {
            try {
                state = 0;

                int trycount = 10;
                AudioRecord mAudioRecord = null;

                // Playback forces decodeParams[0] to 3 and bpsBase to 1 before initDecodeMode,
                // overriding whatever the caller set.
                if (playbackFile != null) {
                    decodeParams[0] = 3;
                    bpsBase = 1;
                }

                int bSize = this.bufferSize;
                AudioRecorder.initDecodeMode();
                short[] mBuffer = new short[bSize];
                FileInputStream fis = null;

                if (playbackFile == null) {
                    try {
                        mAudioRecord = new AudioRecord(audioSource, sampleRate, bitsPerSample, audioFormat, this.bufferSize);
                        Log.i("mf.audio.record", "mAudioRecord.getState() " + mAudioRecord.getState());

                        // Each pass decrements trycount and, while it stays above zero, releases
                        // the recorder, sleeps 500 ms and rebuilds it. At most nine rebuilds occur
                        // before startRecording is tried anyway.
                        while (mAudioRecord.getState() == AudioRecord.STATE_UNINITIALIZED && trycount > 0) {// audiorecord state is not initialized
                            if (--trycount > 0) {
                                mAudioRecord.release();
                                SystemClock.sleep(500);
                                Log.e("mf.audio.record", "new AudioRecord  trycount=" + trycount);
                                mAudioRecord = new AudioRecord(audioSource, sampleRate, bitsPerSample, audioFormat, this.bufferSize);
                            }
                        }

                        try {
                            mAudioRecord.startRecording();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        // A null recorder makes the first read below throw. The outer handler
                        // catches that, and state still reaches 2.
                        mAudioRecord = null;
                        e.printStackTrace();
                    }
                } else {
                    String fpath = StorageUtils.getAudioFilePath("audio", playbackFile);
                    fis = new FileInputStream(fpath);
                }

                // Set even if opening failed, so startRecord's second wait ends.
                state = 1;

                while (recording) {
                    int bufferReadResult = 0;

                    if (playbackFile == null) {
                        bufferReadResult = mAudioRecord.read(mBuffer, 0, bSize);
                    } else {
                        byte[] buffer = new byte[bSize * 2];
                        int len = fis.read(buffer, 0, bSize * 2);
                        // End of input ends the session without a call to stopRecord.
                        if (len == -1) {
                            break;
                        }
                        for (int n=0;n<len;n+=2) {
                            // Masking the low byte stops its sign bit spreading, so bytes 0x34,
                            // 0x12 give 0x1234. An odd trailing byte is not counted by len / 2.
                            mBuffer[n/2] = (short)((buffer[n + 1] << 8) | (buffer[n + 0] & 0xff));
                        }
                        bufferReadResult = len / 2;
                    }

                    if (bufferReadResult > 0) {
                        // mBuffer is reused by the next read, so each kept chunk needs its own
                        // copy.
                        short[] audioSamples = new short[bufferReadResult];
                        System.arraycopy(mBuffer, 0, audioSamples, 0, bufferReadResult);
                        totalSamples += bufferReadResult;
                        if (saveToFile) {
                            recordedChunks.add(audioSamples);
                        }
                        if (streamingEnabled) {
                            pcmChunks.add(audioSamples);
                            if (pcmChunks.size() > 100) {
                                pcmChunks.clear();
                            }
                        }
                        decodeChunk(audioSamples);
                    }
                }
                if (playbackFile == null) {
                    try {
                        if (mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                            mAudioRecord.stop();

                            // Polls every 100 ms with no limit.
                            while (mAudioRecord.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
                                Log.w("mf.audio.record", " wait ! AudioRecord.RECORDSTATE_STOPPED ");
                                SystemClock.sleep(100);
                            }
                        } else {
                            Log.w("mf.audio.record", "stop mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED");
                        }
                        mAudioRecord.release();
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                } else {
                    fis.close();
                }
            } catch (Throwable t) {
                Log.e("mf.audio.record", t.toString());
            }
            // Reached even after a throw, so stopRecord's wait can end.
            state = 2;
        }
    }
}
