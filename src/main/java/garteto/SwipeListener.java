package garteto;

import android.bluetooth.BluetoothDevice;

import java.util.Map;

/* What SwipeController reports to the screen that drives the reader. */
public interface SwipeListener {
    void onConnected();

    void onConnectFailed();

    void onConnectTimeout();

    void onDisconnected();

    /**
     * Called once per device a scan finds. onScanFinished marks the end of the scan.
     */
    void onDeviceFound(BluetoothDevice device);

    void onScanFinished();

    /* The card's data: CARDNUMBER, TRACK2, EXPIRED, and for chip cards ICDATA (field 55), CRDSQN, ICCARDFLAG;
       or the reader's PINBLOCK, MONEYBLOCK or SIGNATURE, each in a map of its own. */
    void onCardRead(Map<String, String> card);

    /**
     * Failures arrive as a numeric code only.
     */
    void onError(int code);
}
