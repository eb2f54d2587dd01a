package garteto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.melvevia.fintechjhatpatpay.ServerTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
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

    /* A reader that answers the app's frames, in turn, with these bodies (hex: 2 ASCII status bytes, then TLV). */
    private SwipeController answering(Events events, String... bodies) {
        pairReader();
        SwipeController controller = new SwipeController(events);
        controller.connect(READER);
        waitFor(() -> SocketConnection.getSocket(controller.protocol.state.connection) != null);
        ShadowBluetoothSocket socket = shadowOf(SocketConnection.getSocket(controller.protocol.state.connection));
        new Thread(() -> {
            try {
                DataInputStream in = new DataInputStream(socket.getOutputStreamSink());
                for (String body : bodies) {
                    byte[] head = new byte[8];
                    in.readFully(head);
                    in.readFully(new byte[((head[2] & 0xFF) << 8 | (head[3] & 0xFF)) - 2]);
                    socket.getInputStreamFeeder().write(PackageBuilder.buildPackage((char) (head[5] & 0xFF), (char) head[6], (char) head[7], ByteUtils.fromHex(body)));
                }
            } catch (IOException e) {
                // the link is gone
            }
        }).start();
        waitFor(() -> events.seen.contains("connected"));
        return controller;
    }

    @Test
    public void aFrameIsBuiltWithItsBinaryLengthAndComesBackThroughTheReader() throws IOException {
        assertEquals("414600052F1D080100033E", ByteUtils.toHex(PackageBuilder.buildPackage('\u001d', '\b', '\u0001', new byte[]{0})));
        byte[] body = ByteUtils.fromHex(BlueManager.buildTlv("01", "3C") + BlueManager.buildTlv("DF35", repeat("9F02", 80)));
        assertEquals("length of '/'+cmd+sub+seq+body, binary", "414600AB", ByteUtils.toHex(PackageBuilder.buildPackage('\u001c', '\u0001', '\u0001', body)).substring(0, 8));

        SwipeController controller = linked(new CardReader("02", "6521000011112222", "2812", "09"), new Events());
        Map<String, String> reply = controller.protocol.command('\u001c', '\u0001', ByteUtils.toHex(body));
        assertEquals("0000", reply.get("0000"));
        assertEquals("02", reply.get("01"));

        shadowOf(SocketConnection.getSocket(controller.protocol.state.connection)).getInputStreamFeeder().close();
        waitFor(() -> !controller.protocol.state.connection.connected);
    }

    @Test
    public void aConnectionConnectsAgain() {
        pairReader();
        SocketConnection connection = new SocketConnection(READER);
        assertTrue(connection.connect(5000));
        assertTrue(connection.connect(5000));
        connection.disconnect();
    }

    @Test
    public void tlvIsParsedWithOneAndTwoByteTagsAndLongLengthsAndRefusedWhenShort() {
        String longValue = repeat("AB", 130);
        Map<String, String> map = ByteUtils.toMap(ByteUtils.parseTlv(ByteUtils.fromHex(
                "5A0865210000111122229F0206000000050000DF7501095F24032812319F108182" + longValue)));
        assertEquals("6521000011112222", map.get("5A"));
        assertEquals("000000050000", map.get("9F02"));
        assertEquals("09", map.get("DF75"));
        assertEquals("281231", map.get("5F24"));
        assertEquals(longValue, map.get("9F10"));
        assertNull("a length past the data", ByteUtils.parseTlv(ByteUtils.fromHex("9F020600000005")));
    }

    @Test
    public void anAmountBecomesTwelveDigitsOfPaise() {
        assertEquals("000000050000", ByteUtils.padAmount("500"));
        assertEquals("000000010050", ByteUtils.padAmount("100.5"));
        assertEquals("000000010055", ByteUtils.padAmount("100.555"));
        assertEquals("000000010000", ByteUtils.padAmount("100."));
        assertEquals("", ByteUtils.padAmount("1.2.3"));
    }

    @Test
    public void eachKindOfCardIsReadByItsOwnTask() {
        Events magnetic = new Events();
        SwipeController reader = linked(new CardReader("01", "4111110000003333", "2709", "09"), magnetic);
        reader.startTrans(2, "500");
        waitFor(() -> magnetic.card != null);
        assertEquals(CardType.MAGNETIC, reader.cardType);
        assertEquals("4111110000003333", magnetic.card.get("CARDNUMBER"));
        assertEquals("4111110000003333D27092201000000F", magnetic.card.get("TRACK2"));
        assertNull(magnetic.card.get("ICCARDFLAG"));

        Events contactless = new Events();
        SwipeController controller = linked(new CardReader("03", "6521000011112222", "2812", "09"), contactless);
        controller.startTrans(2, "500");
        waitFor(() -> contactless.card != null);
        assertEquals(CardType.CONTACTLESS, controller.cardType);
        assertEquals("01", contactless.card.get("ICCARDFLAG"));
        assertEquals("6521000011112222", contactless.card.get("CARDNUMBER"));
        assertEquals("2812", contactless.card.get("EXPIRED"));
        assertTrue("field 55 carries the amount and cash type", contactless.card.get("ICDATA").contains("9C01019F0206000000050000"));
    }

    @Test
    public void aCardThatDeclinesReachesTheListenerAsAnErrorCode() {
        Events events = new Events();
        linked(new CardReader("02", "6521000011112222", "2812", "05"), events).startTrans(4, "");
        waitFor(() -> events.seen.contains("error 1005"));
        assertNull(events.card);
    }

    @Test
    public void aShortReplyIsAnErrorAndAChipCardWithoutTag5AIsStillRead() {
        Events magnetic = new Events();
        answering(magnetic, "3030010101", "30300508652100").startTrans(2, "500");
        waitFor(() -> magnetic.seen.contains("error 1001"));

        Events chip = new Events();
        String track2 = "6521000011112222D28122201000000F";
        answering(chip, "3030010102", "3030" + BlueManager.buildTlv("01", BlueManager.buildTlv("57", track2) + "4203652100DF750109")).startTrans(2, "500");
        waitFor(() -> chip.card != null);
        assertEquals(track2, chip.card.get("TRACK2"));
        assertTrue(chip.card.get("ICDATA").contains("4203652100"));
    }

    @Test
    public void aPinBlockAMoneyBlockAndASignatureReachTheListener() {
        Events events = new Events();
        SwipeController controller = answering(events, "30300103ABCDEF");
        Map<String, String> reply = new HashMap<>();
        reply.put("0000", "0000");
        reply.put("01", "0003");
        controller.responseMap = reply;
        controller.handler.sendEmptyMessage(1073);
        waitFor(() -> events.card != null);
        assertEquals("ABCDEF", events.card.get("SIGNATURE"));

        reply.put("01", "1A2B3C4D5E6F7081");
        controller.responseMap = reply;
        controller.handler.sendEmptyMessage(1032);
        waitFor(() -> events.card.containsKey("PINBLOCK"));
        assertEquals("1A2B3C4D5E6F7081", events.card.get("PINBLOCK"));

        reply.put("01", "000000050000");
        controller.handler.sendEmptyMessage(1068);
        waitFor(() -> events.card.containsKey("MONEYBLOCK"));
        assertEquals("000000050000", events.card.get("MONEYBLOCK"));
    }

    @Test
    public void aBluetoothHeadsetThatDisconnectsIsNoLongerConnected() {
        Context context = RuntimeEnvironment.getApplication();
        HeadsetPlugReceiver receiver = new HeadsetPlugReceiver((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
        Intent intent = new Intent("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
        receiver.onReceive(context, intent.putExtra("android.bluetooth.profile.extra.STATE", BluetoothProfile.STATE_CONNECTED));
        assertTrue(receiver.hfpConnected);
        receiver.onReceive(context, intent.putExtra("android.bluetooth.profile.extra.STATE", BluetoothProfile.STATE_DISCONNECTED));
        assertFalse(receiver.hfpConnected);
    }

    private static String repeat(String s, int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(s);
        return b.toString();
    }
}
