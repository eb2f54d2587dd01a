/*
 * Turns worker results and device events into listener callbacks on the thread that owns this
 * handler. Most cases read the controller's shared responseMap, which a worker filled before
 * posting the message, check its status under "0000", then map TLV tags to an onCardRead map or an
 * onError code. Cases 1021, 1025 and 1069 set controller.busy and start the card read workers, and
 * most result cases clear it again. Case 1014 reads the card type from the open result and posts
 * one of those three start messages, so a read runs: open result, worker read, result case,
 * callback.
 */
package garteto;

import android.os.Handler;
import android.os.Message;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class SwipeHandler extends Handler
{

    public SwipeHandler(SwipeController swipecontroller)
    {
        // The no-argument Handler constructor binds to the Looper of the constructing thread, so
        // every case below and every listener call runs there.
        super();
        controller = swipecontroller;
    }

    @Override
    public final void handleMessage(Message message)
    {
        int what = message.what;
        switch(what)
        {
        case 1014:
        {
            // Busy is cleared first, so the busy checks below let the follow-up read message be
            // posted.
            controller.busy = false;
            SwipeController swipecontroller = controller;
            Map<String, String> map = swipecontroller.responseMap;
            ByteUtils.logDebug("CAFSwipeController", "dealOpenDevice...");
            if(map == null)
            {
                ByteUtils.logDebug("CAFSwipeController", "dealOpenDevice...tMap is null");
                swipecontroller.listener.onError(1001);
                return;
            }
            String status = map.get("0000");
            if("0001".equals(status))
            {
                swipecontroller.listener.onError(1001);
                return;
            }
            // Statuses "0002", "0006" and "0007" end the case with no callback; any other status,
            // including a missing one, goes on to read the tags.
            if(!"0002".equals(status) && !"0006".equals(status) && !"0007".equals(status))
            {
                // the first character reports which kind of card was inserted
                String cardFlag = map.get("01");
                // Tag 01 "02" posts 1025 for a chip read, "01" posts 1021 for a magnetic read,
                // "03" posts 1069 for a contactless read, other values give error 1001, and a
                // missing tag does nothing.
                if(cardFlag != null)
                {
                    if("02".equals(cardFlag))
                    {
                        swipecontroller.cardType = CardType.IC;
                        if(!swipecontroller.busy)
                            swipecontroller.handler.sendEmptyMessage(1025);
                    } else
                    if("01".equals(cardFlag))
                    {
                        swipecontroller.cardType = CardType.MAGNETIC;
                        if(!swipecontroller.busy)
                            swipecontroller.handler.sendEmptyMessage(1021);
                    } else
                    if(!"03".equals(cardFlag))
                    {
                        swipecontroller.listener.onError(1001);
                    } else
                    {
                        swipecontroller.cardType = CardType.CONTACTLESS;
                        if(!swipecontroller.busy)
                            swipecontroller.handler.sendEmptyMessage(1069);
                    }
                }
                // Tag 02 is stored in the static DeviceInfo.openResult whatever the card type
                // branch did.
                String openResult = map.get("02");
                if(openResult != null)
                    DeviceInfo.openResult = openResult;
            }
            return;
        }

        case 1028:
        {
            controller.busy = false;
            SwipeController swipecontroller = controller;
            Map<String, String> map = swipecontroller.responseMap;
            ByteUtils.logDebug("CAFSwipeController", "dealPBOCTransTwoTLV...");
            String status = map.get("0000");
            if("0001".equals(status))
            {
                swipecontroller.listener.onError(1001);
                return;
            }
            // "0002" ends silently and "0003" gives error 2006; other statuses go on to the DF75
            // decision.
            if(!"0002".equals(status))
            {
                if("0003".equals(status))
                {
                    swipecontroller.listener.onError(2006);
                    return;
                }
                // With DF75 present, "01", "02" and "04" end with no callback, "05" gives 1005 and
                // any other value 1006; a DF75 key mapped to null reports nothing. Without DF75
                // the error is 2008.
                if(map.containsKey("DF75"))
                {
                    String decision = map.get("DF75");
                    if(decision != null)
                    {
                        if(decision.equals("01") || decision.equals("02") || decision.equals("04"))
                            return;
                        if(decision.equals("05"))
                            swipecontroller.listener.onError(1005);
                        else
                            swipecontroller.listener.onError(1006);
                    }
                    return;
                }
                swipecontroller.listener.onError(2008);
            }
            return;
        }

        case 1032:
        {
            controller.busy = false;
            SwipeController swipecontroller = controller;
            Map<String, String> map = swipecontroller.responseMap;
            ByteUtils.logDebug("CAFSwipeController", "dealPinBlock...");
            if(map == null)
            {
                swipecontroller.listener.onError(1001);
                return;
            }
            HashMap hashmap = new HashMap<>();
            String status = map.get("0000");
            if("0001".equals(status))
            {
                swipecontroller.listener.onError(1001);
                return;
            }
            // Tag 01 carries the pin block; it is handed to onCardRead under "PINBLOCK", and its
            // absence is error 1001.
            if(!"0002".equals(status) && !"0006".equals(status) && !"0007".equals(status))
            {
                String pinBlock = map.get("01");
                if(pinBlock == null)
                {
                    swipecontroller.listener.onError(1001);
                    return;
                }
                hashmap.put("PINBLOCK", pinBlock);
                swipecontroller.listener.onCardRead(hashmap);
            }
            return;
        }

        case 1021:
            // Busy is set before the worker starts, so the busy checks in case 1014 do not post
            // another read while this one runs.
            controller.busy = true;
            (new Thread(new CardNumberTask(this))).start();
            return;

        case 1022:
        {
            controller.busy = false;
            SwipeController swipecontroller = controller;
            Map<String, String> map = swipecontroller.responseMap;
            // cardData is set to null on every path except success, which is what keeps onCardRead
            // from firing after an error.
            Map<String, String> cardData = new HashMap<>();
            ByteUtils.logDebug("CAFSwipeController", "getTrackInfoTLV...");
            String status = map.get("0000");
            // Only the success path breaks out of this block, so every other path falls through to
            // the null assignment at its end.
            trackInfo:
            {
                // "0002" and "0005" end with no callback and a null result; "0003" gives error
                // 2005.
                if("0001".equals(status))
                {
                    swipecontroller.listener.onError(1001);
                } else
                if(!"0002".equals(status))
                {
                    if("0003".equals(status))
                    {
                        swipecontroller.listener.onError(2005);
                    } else
                    if(!"0005".equals(status))
                    {
                        // Error 1002 covers a missing or non-"00" tag 01 and a missing PAN; once
                        // PAN and expiry exist but the track flag is empty, "00" or "FF", the code
                        // becomes 2002.
                        int errorCode = 1002;
                        String result = map.get("01");
                        if(result != null && "00".equals(result))
                        {
                            String pan = map.get("05");
                            if(pan != null)
                            {
                                // Every "F" is removed, e.g. "6222021234567890FFF" becomes
                                // "6222021234567890"; the result is also kept on the controller.
                                swipecontroller.cardNumber = pan.replaceAll("F", "");
                                cardData.put("CARDNUMBER", swipecontroller.cardNumber);
                                String expiry = map.get("06");
                                if(expiry != null)
                                {
                                    cardData.put("EXPIRED", expiry);
                                    String trackFlag = map.get("08");
                                    if(trackFlag != null && trackFlag.length() != 0 && !"00".equals(trackFlag) && !"FF".equals(trackFlag))
                                    {
                                        String track2 = map.get("0A");
                                        if(track2 != null && track2.length() > 0)
                                        {
                                            cardData.put("TRACK2", track2);
                                            // Lengths are counts of characters in the track
                                            // string, e.g. a 37-character track 2 gives "37";
                                            // track 2 is added only when non-empty, track 3
                                            // whenever present.
                                            cardData.put("TRACK2LENGTH", String.valueOf(track2.length()));
                                        }
                                        String track3 = map.get("0B");
                                        if(track3 != null)
                                        {
                                            cardData.put("TRACK3", track3);
                                            cardData.put("TRACK3LENGTH", String.valueOf(track3.length()));
                                        }
                                        // A successful magnetic read is marked NEEDPIN "01".
                                        cardData.put("NEEDPIN", "01");
                                        break trackInfo;
                                    }
                                    errorCode = 2002;
                                }
                            }
                        }
                        swipecontroller.listener.onError(errorCode);
                    }
                }
                cardData = null;
            }
            // resultMap is overwritten even with null, so an earlier result is not delivered
            // again.
            swipecontroller.resultMap = cardData;
            if(controller.resultMap != null)
                controller.listener.onCardRead(controller.resultMap);
            return;
        }

        case 1025:
            // Busy is set before the chip read worker starts, as for the magnetic read.
            controller.busy = true;
            (new Thread(new PbocTransTask(this))).start();
            return;

        case 1026:
        {
            controller.busy = false;
            SwipeController swipecontroller = controller;
            Map<String, String> map = swipecontroller.responseMap;
            // The map to fill comes from DebugLog.storeAndNewMap; on success it is the map passed
            // to onCardRead.
            Map cardData = DebugLog.storeAndNewMap("CAFSwipeController", "dealPBOCTransTLV...");
            String status = map.get("0000");
            pbocTrans:
            {
                // "0001" gives 1001, "0002" ends silently and "0003" gives 2006, each with a null
                // result.
                if("0001".equals(status))
                {
                    swipecontroller.listener.onError(1001);
                    cardData = null;
                } else
                if("0002".equals(status))
                {
                    cardData = null;
                } else
                if("0003".equals(status))
                {
                    swipecontroller.listener.onError(2006);
                    cardData = null;
                } else
                {
                    // Tag 57 (track 2) is required; without it the error is 2002.
                    String track2 = map.get("57");
                    if(track2 != null)
                    {
                        cardData.put("TRACK2LENGTH", String.valueOf(track2.length()));
                        cardData.put("TRACK2", track2);
                        // Tag 5A is optional, but if it is made only of "F" padding the number
                        // becomes empty and the read fails with 1002.
                        String pan = map.get("5A");
                        if(pan != null)
                        {
                            swipecontroller.cardNumber = pan.replaceAll("F", "");
                            if("".equals(swipecontroller.cardNumber))
                            {
                                swipecontroller.listener.onError(1002);
                                cardData = null;
                                break pbocTrans;
                            }
                            cardData.put("CARDNUMBER", swipecontroller.cardNumber);
                        }
                        // A missing or empty card sequence number or expiry is sent as "00".
                        String cardSeqNo = map.get("5F34");
                        if(cardSeqNo != null && !"".equals(cardSeqNo))
                            cardData.put("CRDSQN", cardSeqNo);
                        else
                            cardData.put("CRDSQN", "00");
                        String expiry = map.get("5F24");
                        if(expiry != null && !"".equals(expiry))
                            cardData.put("EXPIRED", expiry);
                        else
                            cardData.put("EXPIRED", "00");
                        // DF75 "09" passes tag 55 as stored with NEEDPIN "01", "03" passes tag 55
                        // converted from hex to bytes to characters with NEEDPIN "00", and any
                        // other value is an error with a null result. If DF75 is absent, the
                        // result is still delivered, but without ICDATA or NEEDPIN.
                        String decision = map.get("DF75");
                        if(decision != null)
                        {
                            if("09".equals(decision))
                            {
                                String field55 = map.get("55");
                                ByteUtils.logDebug("CAFSwipeController", "region_55_Str::" + field55);
                                cardData.put("ICDATA", field55);
                                cardData.put("NEEDPIN", "01");
                            } else
                            if("03".equals(decision))
                            {
                                String field55 = map.get("55");
                                ByteUtils.logDebug("CAFSwipeController", "region_55_Str::" + field55);
                                cardData.put("ICDATA", new String(ByteUtils.toChars(ByteUtils.fromHex(field55))));
                                cardData.put("NEEDPIN", "00");
                            } else
                            {
                                // "02" gives 1004, "05" gives 1005 and anything else 1006.
                                if("02".equals(decision))
                                    swipecontroller.listener.onError(1004);
                                else
                                if("05".equals(decision))
                                    swipecontroller.listener.onError(1005);
                                else
                                    swipecontroller.listener.onError(1006);
                                cardData = null;
                            }
                        }
                    } else
                    {
                        swipecontroller.listener.onError(2002);
                        cardData = null;
                    }
                }
            }
            swipecontroller.resultMap = cardData;
            if(controller.resultMap != null)
            {
                // ICCARDFLAG "01" is added to the stored map itself, marking a chip result before
                // delivery.
                controller.resultMap.put("ICCARDFLAG", "01");
                controller.listener.onCardRead(controller.resultMap);
                return;
            }
            return;
        }

        // Connection state cases clear busy and forward the event unchanged.
        case 1001:
            controller.busy = false;
            controller.listener.onConnected();
            return;

        case 1002:
            controller.busy = false;
            controller.listener.onConnectFailed();
            return;

        case 1003:
            controller.busy = false;
            controller.listener.onConnectTimeout();
            return;

        case 1004:
            controller.busy = false;
            ByteUtils.logDebug("CAFSwipeController", "AFConstant.STATE_DISCONNECTED");
            controller.listener.onDisconnected();
            return;

        // The scan cases leave busy as it is; the found device is read from controller.scanResult.
        case 1063:
            ByteUtils.logDebug("CAFSwipeController", "AFConstant.STATE_SCAN_SUCCESS");
            controller.listener.onDeviceFound(controller.scanResult);
            return;

        case 1064:
            ByteUtils.logDebug("CAFSwipeController", "AFConstant.STATE_SCAN_OVER");
            controller.listener.onScanFinished();
            return;

        // Disconnect and cancel run on their own threads and do not touch busy.
        case 1065:
            (new Thread(new DisconnectRunnable(this))).start();
            return;

        case 1066:
            (new Thread(new CancelTransRunnable(this))).start();
            return;

        case 1068:
        {
            controller.busy = false;
            SwipeController swipecontroller = controller;
            Map<String, String> map = swipecontroller.responseMap;
            ByteUtils.logDebug("CAFSwipeController", "dealMoneyBlock...");
            String status = map.get("0000");
            if("0001".equals(status))
            {
                swipecontroller.listener.onError(1001);
                return;
            }
            // Error 1001 fires when the status is not "0002" or "0006" and tag 01 is missing. The
            // money block is delivered only when the status is exactly "0000", so any other status
            // with tag 01 present gets no callback.
            if(!"0002".equals(status) && !"0006".equals(status) && map.get("01") == null)
                swipecontroller.listener.onError(1001);
            else if("0000".equals(status))
                swipecontroller.listener.onCardRead(Collections.singletonMap("MONEYBLOCK", map.get("01")));
            return;
        }

        case 1069:
            // Busy is set before the contactless worker starts.
            controller.busy = true;
            (new Thread(new DealPbocTransRunnable(this))).start();
            return;

        // 1070 reports 3001, 1071 only clears busy, and 1072 reports 1001.
        case 1070:
            controller.busy = false;
            controller.listener.onError(3001);
            return;

        case 1071:
            controller.busy = false;
            return;

        case 1072:
            controller.busy = false;
            controller.listener.onError(1001);
            return;

        case 1073:
        {
            controller.busy = false;
            SwipeController swipecontroller = controller;
            Map<String, String> map = swipecontroller.responseMap;
            ByteUtils.logDebug("CAFSwipeController", "dealGetESignatureLength...");
            String status = map.get("0000");
            if("0001".equals(status))
            {
                swipecontroller.listener.onError(1001);
                return;
            }
            if(!"0002".equals(status) && !"0006".equals(status) && !"0007".equals(status))
            {
                String lengthHex = map.get("01");
                // Tag 01 holds the signature length as one to four hex digits, so 0 to 65535;
                // anything else gives 4001.
                if(lengthHex != null && lengthHex.length() != 0 && lengthHex.length() <= 4)
                {
                    int dataLength = Integer.parseInt(lengthHex, 16);
                    ByteUtils.logDebug("CAFSwipeController", "dealGetESignatureLength...iDataLen = " + dataLength);
                    // the signature is read in blocks of 200
                    int blocks = dataLength / 200;
                    int rest = dataLength % 200;
                    String signatureData = "";
                    int i;
                    for(i = 0; i < blocks; i++)
                    {
                        BlueManager bluemanager = swipecontroller.protocol;
                        if(bluemanager == null)
                        {
                            ByteUtils.logError("CAFSwipeController", "dealGetESignatureLength... mBlueManager is null");
                            return;
                        }
                        // readSignature runs synchronously on this handler thread and replaces
                        // responseMap with each block's reply; any status other than "0000" aborts
                        // with 1001 and drops the partial data.
                        swipecontroller.responseMap = bluemanager.readSignature(i * 200, 200);
                        if(!"0000".equals(swipecontroller.responseMap.get("0000")))
                        {
                            swipecontroller.listener.onError(1001);
                            return;
                        }
                        // Each block's tag 01 text is appended in order, so the signature is the
                        // blocks joined from offset 0.
                        signatureData = DebugLog.newBuilder(signatureData).append(swipecontroller.responseMap.get("01")).toString();
                    }

                    if(rest > 0)
                    {
                        BlueManager bluemanager = swipecontroller.protocol;
                        if(bluemanager == null)
                        {
                            ByteUtils.logError("CAFSwipeController", "dealGetESignatureLength... mBlueManager is null");
                            return;
                        }
                        // After the loop i equals blocks, so the rest is read right after the last
                        // full block, e.g. offset 400 and 100 bytes for a length of 500.
                        swipecontroller.responseMap = bluemanager.readSignature(i * 200, rest);
                        if(!"0000".equals(swipecontroller.responseMap.get("0000")))
                        {
                            swipecontroller.listener.onError(1001);
                            return;
                        }
                        signatureData = DebugLog.newBuilder(signatureData).append(swipecontroller.responseMap.get("01")).toString();
                    }
                    // A length of zero leaves the data empty and is reported as 1001.
                    if(signatureData.length() <= 0)
                    {
                        ByteUtils.logError("CAFSwipeController", "dealGetESignatureLength... error,signatureData::" + signatureData);
                        swipecontroller.listener.onError(1001);
                        return;
                    }
                    swipecontroller.listener.onCardRead(Collections.singletonMap("SIGNATURE", signatureData));
                } else
                {
                    swipecontroller.listener.onError(4001);
                }
            }
            return;
        }

        case 1074:
        {
            SwipeController swipecontroller = controller;
            ByteUtils.logDebug("CAFSwipeController", "responseDataMap...");
            // This case leaves busy as it is; only "0001" produces a callback (1001), and other
            // statuses end without one.
            String status = swipecontroller.responseMap.get("0000");
            if("0001".equals(status))
            {
                swipecontroller.listener.onError(1001);
                return;
            }
            if(!"0002".equals(status))
                "0006".equals(status);
            return;
        }

        // Unknown message codes are ignored.
        default:
            return;
        }
    }

    /**
     * Worker tasks reach the controller through this field, e.g. CardNumberTask reads
     * handler.controller to get the BlueManager and store its map.
     */
    public final SwipeController controller;
}
