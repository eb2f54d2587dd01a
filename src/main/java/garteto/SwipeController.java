package garteto;

import android.bluetooth.BluetoothDevice;

import java.util.Map;

/* The reader controller: the state of the running card operation, the listener it reports to and the command engine. */
public final class SwipeController {
    public boolean busy;
    public Map<String, String> responseMap;
    public Map<String, String> resultMap;
    public final SwipeListener listener;
    public CardType cardType;
    public String cardNumber;
    public final SwipeHandler handler;
    public BluetoothDevice scanResult;
    public final BlueManager protocol;
    public int tradeType;
    public String amount;
    public int transType;

    public SwipeController(SwipeListener listener) {
        this.listener = listener;
        handler = new SwipeHandler(this);
        protocol = new BlueManager(handler);
    }

    public void connect(String mac) {
        new Thread(new StartConnectRunnable(this, mac)).start();
    }

    /* Waits for a card on the reader (1014), then reads it and runs the EMV transaction of tradeType:
       2 withdrawal, 3 deposit, 4 balance enquiry, others without amount or 9C. */
    public void startTrans(int tradeType, String amount) {
        this.tradeType = tradeType;
        this.amount = amount;
        transType = 1;
        busy = true;
        new Thread(() -> {
            responseMap = protocol.command('\u001c', '\u0001', BlueManager.buildTlv("01", "3C"));
            handler.sendEmptyMessage(1014);
        }).start();
    }

    public void disconnect() {
        handler.sendEmptyMessage(1065);
    }
}
