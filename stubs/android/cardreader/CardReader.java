/* Stand-in for the Bluetooth SPP micro-ATM card reader (a device): the peer at the far end of the app's RFCOMM socket
   (under Robolectric, the streams of the shadow BluetoothSocket). It reads garteto's "AF" frames ("AF", 2-byte binary
   length, '/', command, sub-command, sequence, body, 0x03, XOR check) and answers each from the card it holds:
   1C/01 wait for a card -> the card kind (01 magnetic, 02 chip, 03 contactless); D1/22 magnetic read -> PAN, expiry,
   track 2; 1C/08 chip and 1C/05 contactless EMV transaction -> the card's EMV tags with the request's amount, type and
   date, an application cryptogram over them and the card's decision (DF75: 09 go online with PIN, 05 declined).
   A command for another kind of card is answered with status 06; 1D/08 (cancel) gets no answer. */
package cardreader;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class CardReader {
    private final String kind;
    private final String pan;
    private final String expiry;
    private final String decision;
    private int atc;

    /* kind 01/02/03, PAN, expiry YYMM, the card's decision on an EMV transaction (DF75). */
    public CardReader(String kind, String pan, String expiry, String decision) {
        this.kind = kind;
        this.pan = pan;
        this.expiry = expiry;
        this.decision = decision;
    }

    /* Serves the frames the app writes to fromApp, answering into toApp, until 30 s pass without a frame. */
    public void attach(InputStream fromApp, OutputStream toApp) {
        Thread thread = new Thread(() -> {
            ByteArrayOutputStream pending = new ByteArrayOutputStream();
            long last = System.currentTimeMillis();
            try {
                while (System.currentTimeMillis() - last < 30000) {
                    int n = fromApp.available();
                    if (n <= 0) {
                        Thread.sleep(5);
                        continue;
                    }
                    byte[] chunk = new byte[n];
                    pending.write(chunk, 0, fromApp.read(chunk));
                    last = System.currentTimeMillis();
                    byte[] buf = pending.toByteArray();
                    while (buf.length >= 4 && (buf[0] != 'A' || buf[1] != 'F')) buf = new byte[0];
                    while (buf.length >= 4 && buf.length >= len(buf) + 6) {
                        byte[] reply = answer(Arrays.copyOfRange(buf, 0, len(buf) + 6));
                        if (reply != null) {
                            toApp.write(reply);
                            toApp.flush();
                        }
                        buf = Arrays.copyOfRange(buf, len(buf) + 6, buf.length);
                    }
                    pending.reset();
                    pending.write(buf);
                }
            } catch (Exception e) {
                // the link is gone
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    private static int len(byte[] frame) {
        return (frame[2] & 0xFF) << 8 | (frame[3] & 0xFF);
    }

    private byte[] answer(byte[] frame) throws Exception {
        int n = len(frame);
        byte lrc = 0;
        for (int i = 2; i < 4 + n; i++) lrc ^= frame[i];
        char cmd = (char) (frame[5] & 0xFF), sub = (char) (frame[6] & 0xFF);
        String body = hex(Arrays.copyOfRange(frame, 8, 4 + n));
        if (frame[5 + n] != lrc) return reply(frame, "01", "");
        if (cmd == 0x1D && sub == 0x08) return null;
        if (cmd == 0x1C && sub == 0x01) return reply(frame, "00", tlv("01", kind));
        String track2 = pan + "D" + expiry + "2201000000";
        track2 += track2.length() % 2 == 1 ? "F" : "";
        if (cmd == 0xD1 && sub == 0x22) {
            if (!kind.equals("01")) return reply(frame, "06", "");
            return reply(frame, "00", tlv("01", "00") + tlv("05", pan + (pan.length() % 2 == 1 ? "F" : "")) + tlv("06", expiry)
                    + tlv("08", "01") + tlv("0A", track2));
        }
        if (cmd == 0x1C && (sub == 0x08 || sub == 0x05)) {
            if (!kind.equals(sub == 0x08 ? "02" : "03")) return reply(frame, "06", "");
            Map<String, String> request = parse(parse(body).get("01"));
            String amount = request.containsKey("9F02") ? request.get("9F02") : "000000000000";
            String type = request.containsKey("9C") ? request.get("9C") : "00";
            String date = request.get("9A");
            String atcHex = String.format("%04X", ++atc);
            String cryptogram = hex(MessageDigest.getInstance("SHA-256").digest((pan + amount + type + date + atcHex).getBytes())).substring(0, 16);
            String tags = tlv("5A", pan) + tlv("57", track2) + tlv("5F24", expiry + "31") + tlv("5F34", "01") + tlv("82", "3900")
                    + tlv("84", "A0000005241010") + tlv("9F06", "A0000005241010") + tlv("95", "0000008000") + tlv("9A", date)
                    + tlv("9C", type) + tlv("9F02", amount) + tlv("9F03", "000000000000") + tlv("5F2A", "0356") + tlv("9F1A", "0356")
                    + tlv("9F10", "0110A00000000000") + tlv("9F26", cryptogram) + tlv("9F27", "80") + tlv("9F33", "E0F0C8")
                    + tlv("9F34", "420300") + tlv("9F35", "22") + tlv("9F36", atcHex) + tlv("9F37", atcHex + "5A5A")
                    + tlv("9F41", String.format("%08d", atc)) + tlv("DF75", decision);
            return reply(frame, "00", tlv("01", tags));
        }
        return reply(frame, "01", "");
    }

    /* "AF", length, '/' cmd sub seq of the command, status, TLV, 0x03, XOR of length..TLV. */
    private static byte[] reply(byte[] command, String status, String tlvHex) {
        byte[] tlv = bytes(tlvHex);
        int n = 6 + tlv.length;
        byte[] out = new byte[n + 6];
        out[0] = 'A';
        out[1] = 'F';
        out[2] = (byte) (n >> 8);
        out[3] = (byte) n;
        System.arraycopy(command, 4, out, 4, 4);
        out[8] = (byte) status.charAt(0);
        out[9] = (byte) status.charAt(1);
        System.arraycopy(tlv, 0, out, 10, tlv.length);
        out[4 + n] = 3;
        for (int i = 2; i < 4 + n; i++) out[5 + n] ^= out[i];
        return out;
    }

    private static String tlv(String tag, String value) {
        int n = value.length() / 2;
        return tag + (n < 0x80 ? String.format("%02X", n) : n < 0x100 ? String.format("81%02X", n) : String.format("82%04X", n)) + value;
    }

    private static Map<String, String> parse(String hex) {
        Map<String, String> map = new HashMap<>();
        byte[] b = bytes(hex == null ? "" : hex);
        for (int i = 0; i < b.length; ) {
            int t = b[i] & 0xFF;
            int tagLen = t == 0x5F || t == 0x9F || t == 0xDF ? 2 : 1;
            String tag = hex(Arrays.copyOfRange(b, i, i + tagLen));
            i += tagLen;
            int n = b[i++] & 0xFF;
            if (n == 0x81) n = b[i++] & 0xFF;
            else if (n == 0x82) n = (b[i++] & 0xFF) << 8 | (b[i++] & 0xFF);
            map.put(tag, hex(Arrays.copyOfRange(b, i, i + n)));
            i += n;
        }
        return map;
    }

    private static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02X", x));
        return s.toString();
    }

    private static byte[] bytes(String hex) {
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return b;
    }
}
