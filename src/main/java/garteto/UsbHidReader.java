/*
 * Pulls raw bytes from a HID device on a background thread and queues them one by one for other
 * code to consume. The thread loops only while running is true, which starts as false, so running
 * must be set before readThread is started.
 */
package garteto;

import android.util.Log;

import java.util.concurrent.ConcurrentLinkedQueue;

public class UsbHidReader {

    public static final String TAG = "garteto.ba";

    public HidReadThread readThread;
    public volatile boolean running;

    private HidDevice device;

    private final int maxQueueSize = 64;
    public ConcurrentLinkedQueue<Byte> recvQueue;

    public UsbHidReader() {

        device = HidDeviceFactory.create();

        recvQueue = new ConcurrentLinkedQueue<Byte>();

        Log.d(TAG, "UsbHidThread Init");
        readThread = new HidReadThread();       // read from hid device

    }

    public final class HidReadThread extends Thread {

        @Override
        public final void run() {
            Log.d(TAG, "UsbHidThread run1");

            // The queue is emptied at each start, so bytes left from an earlier run are dropped.
            recvQueue.clear();
            while (running) {
                if (device != null) {
                    try {

                        // Polled in a tight loop; a null result adds nothing and the loop reads
                        // again at once.
                        byte[] dataBuf = device.read();
                        if (dataBuf != null) {
                            Log.d(TAG, "hid recv:" + ByteUtils.toHex(dataBuf));
                            for (int i = 0; i < dataBuf.length; i++) {
                                recvQueue.add(dataBuf[i]);
                            }


                        }
                    }  catch (NullPointerException e) {
                        // The exception is logged and the loop keeps reading rather than ending
                        // the thread.
                        e.printStackTrace();
                    }
                }
            }
        }

    }
}
