/*
 * Runs request and reply commands with the reader over state.connection. command builds a frame
 * from cmd, sub, seq and TLV hex. transmit sends it and polls the receive buffer for up to 60
 * seconds, and the reply's status bytes and tags become a string map. seq rises after each full
 * send and prepare sets it back to 1. transmit waits only while the receive index is 0, which
 * reset sets.
 */
package garteto;

import android.os.Handler;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/* Command/response engine over the Bluetooth link: sends an "AF" frame and waits for the reader's reply frame. */
public final class BlueManager {
    public static final DateFormat dateFormat = new SimpleDateFormat("yyMMdd", Locale.US);
    public static final DateFormat timeFormat = new SimpleDateFormat("HHmmss", Locale.US);
    public byte[] packet;
    /**
     * A char is 16-bit unsigned, so after 0xFFFF the increment wraps seq to 0.
     */
    public char seq = 1;
    public final SocketThread state = new SocketThread();
    final Handler handler;

    BlueManager(Handler handler) {
        this.handler = handler;
    }

    /* Tag + BER length + value, all hex. */
    public static String buildTlv(String tag, String value) {
        // The length counts hex pairs. Value "0102" with tag "01" gives "01020102". 200 bytes get
        // "81C8", and 300 bytes get "82012C".
        int n = value.length() / 2;
        return tag + (n < 0x80 ? "" : n < 0x100 ? "81" : "82") + String.format(n < 0x100 ? "%02X" : "%04X", n) + value;
    }

    public static String tlvIfSet(String tag, String value) {
        // A null or empty value adds nothing, so optional fields drop out of a concatenated TLV
        // string.
        return value == null || value.isEmpty() ? "" : buildTlv(tag, value);
    }

    /* Sends the frame and returns the reply body: '/', cmd, sub, seq, 2 ASCII status bytes, then TLV; null when none came. */
    public byte[] transmit(byte[] frame, int expected) {
        SocketConnection connection = state.connection;
        // seq advances only after sendData reports the whole frame written.
        if (frame == null || connection.sendData(frame, expected) != frame.length) return null;
        seq++;
        long end = System.currentTimeMillis() + 60000;
        try {
            while (SocketConnection.getRecvIndex(connection) == 0) {
                if (!connection.connected || System.currentTimeMillis() > end) return null;
                Thread.sleep(5);
            }
        } catch (InterruptedException e) {
            return null;
        }
        byte[] b = SocketConnection.getBuffer(connection);
        // Bytes 2 and 3 hold the big-endian body length. For 0x00 0x0A the body is bytes 4 to 13.
        int len = (b[2] & 0xFF) << 8 | (b[3] & 0xFF);
        return Arrays.copyOfRange(b, 4, 4 + len);
    }

    /* One command; the reply as a map: "0000" = status (0000 ok, 0002 cancelled, 0001 error) plus the reply's tags. */
    Map<String, String> command(char cmd, char sub, String tlv) {
        packet = PackageBuilder.buildPackage(cmd, sub, seq, ByteUtils.fromHex(tlv));
        byte[] reply = transmit(packet, 0);
        Map<String, String> map = new HashMap<>();
        // A reply shorter than 6 bytes has no status pair, so tags stays null and the status
        // becomes 0001.
        Map<String, String> tags = reply == null || reply.length < 6 ? null : ByteUtils.toMap(ByteUtils.parseTlv(Arrays.copyOfRange(reply, 6, reply.length)));
        if (tags != null && reply[4] == '0' && reply[5] == '0') map.putAll(tags);
        // Status '0','7' maps to 0002. Any pair other than "00" or "07" maps to 0001.
        map.put("0000", tags == null ? "0001" : reply[4] == '0' && reply[5] == '0' ? "0000" : reply[4] == '0' && reply[5] == '7' ? "0002" : "0001");
        return map;
    }

    public Map<String, String> readSignature(int offset, int len) {
        // Offset 256 becomes "0100", so tag 01 is "01020100", and the length goes under tag 02 the
        // same way.
        return command('\u001c', '\u0010', buildTlv("01", String.format("%04X", offset)) + buildTlv("02", String.format("%04X", len)));
    }

    public void prepare() {
        seq = 1;
    }

    public void reset() {
        SocketConnection.setRecvIndex(state.connection, 0);
    }

    public void disconnect() {
        state.connection.disconnect();
        // The handler learns of the disconnect through message 1004.
        state.connected = false;
        handler.sendEmptyMessage(1004);
    }
}
