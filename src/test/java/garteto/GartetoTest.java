package garteto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.bluetooth.BluetoothDevice;

import com.melvevia.fintechjhatpatpay.ServerTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cardreader.CardReader;

/* garteto's own rules: frames, TLV, amounts, the card-kind dispatch and errors, against the stand-in reader. */
public class GartetoTest extends ServerTest {

    static class Events implements SwipeListener {
        final List<String> seen = new ArrayList<>();
        Map<String, String> card;

        public void onConnected() { seen.add("connected"); }
        public void onConnectFailed() { seen.add("failed"); }
        public void onConnectTimeout() { seen.add("timeout"); }
        public void onDisconnected() { seen.add("disconnected"); }
        public void onDeviceFound(BluetoothDevice device) { }
        public void onScanFinished() { }
        public void onCardRead(Map<String, String> card) { this.card = card; seen.add("card"); }
        public void onError(int code) { seen.add("error " + code); }
    }

    private SwipeController linked(CardReader reader, Events events) {
        pairReader();
        SwipeController controller = new SwipeController(events);
        controller.connect(READER);
        plugReader(reader, () -> controller);
        waitFor(() -> events.seen.contains("connected"));
        return controller;
    }

    @Test
    public void aFrameIsBuiltWithItsBinaryLengthAndComesBackThroughTheReader() {
        assertEquals("414600052F1D080100033E", ByteUtils.toHex(PackageBuilder.buildPackage('\u001d', '\b', '\u0001', new byte[]{0})));
        byte[] body = ByteUtils.fromHex(BlueManager.buildTlv("01", "3C") + BlueManager.buildTlv("DF35", repeat("9F02", 80)));
        assertEquals("length of '/'+cmd+sub+seq+body, binary", "414600AB", ByteUtils.toHex(PackageBuilder.buildPackage('\u001c', '\u0001', '\u0001', body)).substring(0, 8));

        SwipeController controller = linked(new CardReader("02", "6521000011112222", "2812", "09"), new Events());
        Map<String, String> reply = controller.protocol.command('\u001c', '\u0001', ByteUtils.toHex(body));
        assertEquals("0000", reply.get("0000"));
        assertEquals("02", reply.get("01"));
    }

    private static String repeat(String s, int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(s);
        return b.toString();
    }
}
