/*
 * Runs on a worker thread to fetch the card number: it builds a TLV request, sends it through the
 * controller's BlueManager and turns the reply into a map holding the parsed tags plus a status
 * under key "0000". It then stores that map on the controller and posts message 1022, whose case
 * in SwipeHandler reads it.
 */
package garteto;

import java.util.Map;

public final class CardNumberTask
    implements Runnable
{

    public CardNumberTask(SwipeHandler swipehandler)
    {
        handler = swipehandler;
    }

    @Override
    public final void run()
    {
        SwipeController swipecontroller = handler.controller;
        BlueManager bluemanager = swipecontroller.protocol;
        Map map = DebugLog.storeAndNewMap("BlueManager", "getCardNumber...");
        // Two TLVs are joined as hex text and converted to bytes only once, so the request is the
        // byte form of the concatenated hex.
        byte[] request = ByteUtils.fromHex(BlueManager.buildTlv("01", "06") + BlueManager.buildTlv("02", "00000000ffffff000000"));
        // The packet is kept on the BlueManager and built with its current seq, so the send below
        // uses the same bytes.
        bluemanager.packet = PackageBuilder.buildPackage('\u00d1', '"', bluemanager.seq, request);
        byte[] response = bluemanager.transmit(bluemanager.packet, 0);
        DebugLog.appendAndStore(response, DebugLog.newBuilder("receiveRes::"), "BlueManager");
        if(response != null)
        {
            // 48 and 55 are the character codes of '0' and '7'. A bare two-byte reply "07" gives
            // status "0002", the same mapping used when those bytes sit at offsets 4 and 5 of a
            // longer reply.
            if(response.length == 2 && response[0] == 48 && response[1] == 55)
            {
                map.put("0000", "0002");
            } else
            if(response.length > 5)
            {
                byte status1 = response[4];
                byte status2 = response[5];
                if(status1 == 48 && status2 == 48)
                {
                    map.put("0000", "0000");
                    // Bytes from offset 6 on are the TLV payload, e.g. a 20-byte reply yields 14
                    // payload bytes; replies of 3 to 5 bytes fall to status "0001".
                    int length = response.length - 6;
                    byte[] payload = new byte[length];
                    System.arraycopy(response, 6, payload, 0, length);
                    Map tags = ByteUtils.toMap(ByteUtils.parseTlv(payload));
                    if(tags == null)
                        map.put("0000", "0001");
                    else
                        map.putAll(tags);
                } else
                if(status1 == 48 && status2 == 55)
                    map.put("0000", "0002");
                else
                if(status1 == 48 && status2 == 54)
                    map.put("0000", "0003");
                else
                if(status1 == 48 && status2 == 57)
                    map.put("0000", "0005");
                else
                    map.put("0000", "0001");
            } else
            {
                map.put("0000", "0001");
            }
        } else
        {
            map.put("0000", "0001");
        }
        // The map is published before the message is posted, so the 1022 case finds it.
        swipecontroller.responseMap = map;
        handler.controller.handler.sendEmptyMessage(1022);
    }

    public final SwipeHandler handler;
}
