package garteto;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class DealPbocTransRunnable implements Runnable
{
    public final SwipeHandler handler;
    
    public DealPbocTransRunnable(final SwipeHandler handler) {
        this.handler = handler;
    }
    
    @Override
	public final void run() {
        ByteUtils.logDebug("CAFSwipeController", new StringBuilder("dealPBOCStandTrans before...").append(this.handler.controller.tradeType).toString());
        final SwipeController controller = this.handler.controller;
        final BlueManager protocol = controller.protocol;
        int tradeType = this.handler.controller.tradeType;
        final String money = this.handler.controller.amount;
        final int transTypeCase = this.handler.controller.transType;
        ByteUtils.logDebug("BlueManager", new StringBuilder("dealPBOCStandTrans...tradeType::").append(tradeType).append("::money::").append(money).append("\tTransTypeCase:").append(transTypeCase).toString());
        final Map<String, String> hashMap = new HashMap<>();
        final String txnDate = BlueManager.dateFormat.format(new Date());
        final String txnTime = BlueManager.timeFormat.format(new Date());
        String tagList = "9F33959F1A9A9F37829F369F269F109C9F025F2A9F039F349F27849F74DF75DF785A575F245F349F359F419F069F07429F089F09";
        String amountField;
        String transTypeTag;
        if (transTypeCase == 1) {
            if (tradeType == 4) {
                amountField = "000000000000";
                transTypeTag = "31";
                tagList = "9F33959F1A9A9F37829F369F269F109C9F025F2A9F039F349F27849F74DF75DF785A575F245F349F359F419F069F07429F089F09";
            }
            else if (tradeType == 2) {
                amountField = ByteUtils.padAmount(money);
                ByteUtils.logDebug("BlueManager", new StringBuilder("dealPBOCStandTrans...v2::").append(amountField).toString());
                transTypeTag = "01";
            }
            else if (tradeType == 3) {
                amountField = ByteUtils.padAmount(money);
                transTypeTag = "20";
            }
            else {
                tagList = "";
                amountField = "";
                transTypeTag = "";
            }
        }
        else {
            transTypeTag = String.format("%02d", tradeType);
            ByteUtils.logDebug("BlueManager", "transType 02 TAG 9C:" + transTypeTag);
            switch (tradeType) {
                default: {
                    amountField = "";
                    break;
                }
                case 0:
                case 1:
                case 9:
                case 20: {
                    tradeType = 2;
                    amountField = ByteUtils.padAmount(money);
                    break;
                }
                case 30: {
                    tradeType = 4;
                    amountField = "000000000000";
                    break;
                }
            }
        }
        final String tlv9A = (txnDate != null && !"".equals(txnDate)) ? BlueManager.buildTlv("9A", txnDate) : "";
        final String tlv9F21 = (txnTime != null && !"".equals(txnTime)) ? BlueManager.buildTlv("9F21", txnTime) : "";
        final String tlv9F02 = (amountField != null && !"".equals(amountField)) ? BlueManager.buildTlv("9F02", amountField) : "";
        final String tlv9F03 = BlueManager.buildTlv("9F03", "000000000000");
        final String tlv9C = (transTypeTag != null && !"".equals(transTypeTag)) ? BlueManager.buildTlv("9C", transTypeTag) : "";
        final String tlvDF7C = BlueManager.buildTlv("DF7C", "01");
        final String tlvDF70 = BlueManager.buildTlv("DF70", "00");
        final String tlvDF71 = BlueManager.buildTlv("DF71", "06");
        final String tlvDF72 = BlueManager.buildTlv("DF72", "01");
        final String tlvDF73 = BlueManager.buildTlv("DF73", "00");
        String tlvDF35;
        if ("".equals(tagList)) {
            tlvDF35 = "";
        }
        else {
            tlvDF35 = BlueManager.buildTlv("DF35", tagList);
        }
        final String tlvStr = tlv9A + tlv9F21 + tlv9F02 + tlv9F03 + tlv9C + tlvDF7C + tlvDF70 + tlvDF71 + tlvDF72 + tlvDF73 + tlvDF35;
        ByteUtils.logDebug("BlueManager", "tlvStr::" + tlvStr);
        final byte[] authData = ByteUtils.fromHex(BlueManager.buildTlv("01", tlvStr));
        protocol.packet = PackageBuilder.buildPackage('\u001c', '\u0005', protocol.seq, authData);
        final byte[] response = protocol.transmit(protocol.packet, 0);
        DebugLog.appendAndStore(response, new StringBuilder("receiveRes::"), "BlueManager");
        // Bytes 4 and 5 of the response carry the ASCII status code.
        if (response == null) {
            hashMap.put("0000", "0001");
        }
        else if (response.length == 2 && response[0] == 48 && response[1] == 55) {
            hashMap.put("0000", "0002");
        }
        else if (response.length > 5 && response[4] == 48 && response[5] == 48) {
            hashMap.put("0000", "0000");
            final int payloadLength = response.length - 6;
            final byte[] payload = new byte[payloadLength];
            System.arraycopy(response, 6, payload, 0, payloadLength);
            final ArrayList<TlvEntry> tlv = ByteUtils.parseTlv(payload);
            if (tlv == null) {
                hashMap.put("0000", "0001");
            }
            else {
                final String value = tlv.get(0).value;
                if (value == null || "".equals(value)) {
                    hashMap.put("0000", "0001");
                }
                else {
                    final Map<String, String> map = ByteUtils.toMap(ByteUtils.parseTlv(ByteUtils.fromHex(value)));
                    if (map == null) {
                        hashMap.put("0000", "0001");
                    }
                    else {
                        final String pan = map.get("5A") == null ? "" : map.get("5A").substring(0, 6);
                        String expiry = "";
                        String field55 = "";
                        if (tradeType == 4) {
                            String s14;
                            if (map.get("82") == null) {
                                s14 = "";
                            }
                            else {
                                s14 = map.get("82");
                            }
                            String s15;
                            if (map.get("84") == null) {
                                s15 = "";
                            }
                            else {
                                s15 = map.get("84");
                            }
                            String s16;
                            if (map.get("95") == null) {
                                s16 = "";
                            }
                            else {
                                s16 = map.get("95");
                            }
                            String s17;
                            if (map.get("9A") == null) {
                                s17 = "";
                            }
                            else {
                                s17 = map.get("9A");
                            }
                            String s18;
                            if (map.get("9C") == null) {
                                s18 = "";
                            }
                            else {
                                s18 = map.get("9C");
                            }
                            String s19;
                            if (map.get("5F2A") == null) {
                                s19 = "";
                            }
                            else {
                                s19 = map.get("5F2A");
                            }
                            String s20;
                            if (map.get("9F02") == null) {
                                s20 = "";
                            }
                            else {
                                s20 = map.get("9F02");
                            }
                            String s21;
                            if (map.get("9F03") == null) {
                                s21 = "";
                            }
                            else {
                                s21 = map.get("9F03");
                            }
                            String s22;
                            if (map.get("9F10") == null) {
                                s22 = "";
                            }
                            else {
                                s22 = map.get("9F10");
                            }
                            String s23;
                            if (map.get("9F1A") == null) {
                                s23 = "";
                            }
                            else {
                                s23 = map.get("9F1A");
                            }
                            String s24;
                            if (map.get("9F26") == null) {
                                s24 = "";
                            }
                            else {
                                s24 = map.get("9F26");
                            }
                            String s25;
                            if (map.get("9F27") == null) {
                                s25 = "";
                            }
                            else {
                                s25 = map.get("9F27");
                            }
                            String s26;
                            if (map.get("9F33") == null) {
                                s26 = "";
                            }
                            else {
                                s26 = map.get("9F33");
                            }
                            String s27;
                            if (map.get("9F34") == null) {
                                s27 = "";
                            }
                            else {
                                s27 = map.get("9F34");
                            }
                            String s28;
                            if (map.get("9F36") == null) {
                                s28 = "";
                            }
                            else {
                                s28 = map.get("9F36");
                            }
                            String s29;
                            if (map.get("9F37") == null) {
                                s29 = "";
                            }
                            else {
                                s29 = map.get("9F37");
                            }
                            String s30;
                            if (map.get("9F35") == null) {
                                s30 = "";
                            }
                            else {
                                s30 = map.get("9F35");
                            }
                            String s31;
                            if (map.get("9F41") == null) {
                                s31 = "";
                            }
                            else {
                                s31 = map.get("9F41");
                            }
                            String s32;
                            if (map.get("9F06") == null) {
                                s32 = "";
                            }
                            else {
                                s32 = map.get("9F06");
                            }
                            String s33;
                            if (map.get("9F07") == null) {
                                s33 = "";
                            }
                            else {
                                s33 = map.get("9F07");
                            }
                            String s34;
                            if (map.get("42") == null || "".equals(map.get("42"))) {
                                s34 = pan;
                            }
                            else {
                                s34 = map.get("42");
                            }
                            String s35;
                            if (map.get("9F08") == null) {
                                s35 = "";
                            }
                            else {
                                s35 = map.get("9F08");
                            }
                            String s36;
                            if (map.get("9F09") == null) {
                                s36 = "";
                            }
                            else {
                                s36 = map.get("9F09");
                            }
                            if (map.get("5F24") != null) {
                                expiry = map.get("5F24").substring(0, 4);
                            }
                            field55 = BlueManager.tlvIfSet("9F33", s26) + BlueManager.tlvIfSet("95", s16) + BlueManager.tlvIfSet("9F1A", s23) + BlueManager.tlvIfSet("9A", s17) + BlueManager.tlvIfSet("9F37", s29) + BlueManager.tlvIfSet("82", s14) + BlueManager.tlvIfSet("9F36", s28) + BlueManager.tlvIfSet("9F26", s24) + BlueManager.tlvIfSet("9F10", s22) + BlueManager.tlvIfSet("9C", s18) + BlueManager.tlvIfSet("9F02", s20) + BlueManager.tlvIfSet("5F2A", s19) + BlueManager.tlvIfSet("9F03", s21) + BlueManager.tlvIfSet("9F34", s27) + BlueManager.tlvIfSet("9F27", s25) + BlueManager.tlvIfSet("84", s15) + BlueManager.tlvIfSet("9F35", s30) + BlueManager.tlvIfSet("9F41", s31) + BlueManager.tlvIfSet("9F06", s32) + BlueManager.tlvIfSet("9F07", s33) + BlueManager.tlvIfSet("42", s34) + BlueManager.tlvIfSet("9F08", s35) + BlueManager.tlvIfSet("9F09", s36) + "9F1E083132333435363738";
                        }
                        else if (tradeType == 2) {
                            String s38;
                            if (map.get("82") == null) {
                                s38 = "";
                            }
                            else {
                                s38 = map.get("82");
                            }
                            String s39;
                            if (map.get("84") == null) {
                                s39 = "";
                            }
                            else {
                                s39 = map.get("84");
                            }
                            String s40;
                            if (map.get("95") == null) {
                                s40 = "";
                            }
                            else {
                                s40 = map.get("95");
                            }
                            String s41;
                            if (map.get("9A") == null) {
                                s41 = "";
                            }
                            else {
                                s41 = map.get("9A");
                            }
                            String s42;
                            if (map.get("9C") == null) {
                                s42 = "";
                            }
                            else {
                                s42 = map.get("9C");
                            }
                            String s43;
                            if (map.get("5F2A") == null) {
                                s43 = "";
                            }
                            else {
                                s43 = map.get("5F2A");
                            }
                            String s44;
                            if (map.get("9F02") == null) {
                                s44 = "";
                            }
                            else {
                                s44 = map.get("9F02");
                            }
                            String s45;
                            if (map.get("9F03") == null) {
                                s45 = "";
                            }
                            else {
                                s45 = map.get("9F03");
                            }
                            String s46;
                            if (map.get("9F10") == null) {
                                s46 = "";
                            }
                            else {
                                s46 = map.get("9F10");
                            }
                            String s47;
                            if (map.get("9F1A") == null) {
                                s47 = "";
                            }
                            else {
                                s47 = map.get("9F1A");
                            }
                            String s48;
                            if (map.get("9F26") == null) {
                                s48 = "";
                            }
                            else {
                                s48 = map.get("9F26");
                            }
                            String s49;
                            if (map.get("9F27") == null) {
                                s49 = "";
                            }
                            else {
                                s49 = map.get("9F27");
                            }
                            String s50;
                            if (map.get("9F33") == null) {
                                s50 = "";
                            }
                            else {
                                s50 = map.get("9F33");
                            }
                            String s51;
                            if (map.get("9F34") == null) {
                                s51 = "";
                            }
                            else {
                                s51 = map.get("9F34");
                            }
                            String s52;
                            if (map.get("9F36") == null) {
                                s52 = "";
                            }
                            else {
                                s52 = map.get("9F36");
                            }
                            String s53;
                            if (map.get("9F37") == null) {
                                s53 = "";
                            }
                            else {
                                s53 = map.get("9F37");
                            }
                            String s54;
                            if (map.get("9F35") == null) {
                                s54 = "";
                            }
                            else {
                                s54 = map.get("9F35");
                            }
                            String s55;
                            if (map.get("9F41") == null) {
                                s55 = "";
                            }
                            else {
                                s55 = map.get("9F41");
                            }
                            if (map.get("5F24") != null) {
                                expiry = map.get("5F24").substring(0, 4);
                            }
                            String s56;
                            if (map.get("9F06") == null) {
                                s56 = "";
                            }
                            else {
                                s56 = map.get("9F06");
                            }
                            String s57;
                            if (map.get("9F07") == null) {
                                s57 = "";
                            }
                            else {
                                s57 = map.get("9F07");
                            }
                            String s58;
                            if (map.get("42") == null || "".equals(map.get("42"))) {
                                s58 = pan;
                            }
                            else {
                                s58 = map.get("42");
                            }
                            String s59;
                            if (map.get("9F08") == null) {
                                s59 = "";
                            }
                            else {
                                s59 = map.get("9F08");
                            }
                            String s60;
                            if (map.get("9F09") == null) {
                                s60 = "";
                            }
                            else {
                                s60 = map.get("9F09");
                            }
                            field55 = BlueManager.tlvIfSet("9F33", s50) + BlueManager.tlvIfSet("95", s40) + BlueManager.tlvIfSet("9F1A", s47) + BlueManager.tlvIfSet("9A", s41) + BlueManager.tlvIfSet("9F37", s53) + BlueManager.tlvIfSet("82", s38) + BlueManager.tlvIfSet("9F36", s52) + BlueManager.tlvIfSet("9F26", s48) + BlueManager.tlvIfSet("9F10", s46) + BlueManager.tlvIfSet("9C", s42) + BlueManager.tlvIfSet("9F02", s44) + BlueManager.tlvIfSet("5F2A", s43) + BlueManager.tlvIfSet("9F03", s45) + BlueManager.tlvIfSet("9F34", s51) + BlueManager.tlvIfSet("9F27", s49) + BlueManager.tlvIfSet("84", s39) + BlueManager.tlvIfSet("9F35", s54) + BlueManager.tlvIfSet("9F41", s55) + BlueManager.tlvIfSet("9F06", s56) + BlueManager.tlvIfSet("9F07", s57) + BlueManager.tlvIfSet("42", s58) + BlueManager.tlvIfSet("9F08", s59) + BlueManager.tlvIfSet("9F09", s60) + "9F1E083132333435363738";
                        }
                        else if (tradeType == 3) {
                            String s61;
                            if (map.get("82") == null) {
                                s61 = "";
                            }
                            else {
                                s61 = map.get("82");
                            }
                            String s62;
                            if (map.get("84") == null) {
                                s62 = "";
                            }
                            else {
                                s62 = map.get("84");
                            }
                            String s63;
                            if (map.get("95") == null) {
                                s63 = "";
                            }
                            else {
                                s63 = map.get("95");
                            }
                            String s64;
                            if (map.get("9A") == null) {
                                s64 = "";
                            }
                            else {
                                s64 = map.get("9A");
                            }
                            String s65;
                            if (map.get("9C") == null) {
                                s65 = "";
                            }
                            else {
                                s65 = map.get("9C");
                            }
                            String s66;
                            if (map.get("5F2A") == null) {
                                s66 = "";
                            }
                            else {
                                s66 = map.get("5F2A");
                            }
                            String s67;
                            if (map.get("9F02") == null) {
                                s67 = "";
                            }
                            else {
                                s67 = map.get("9F02");
                            }
                            String s68;
                            if (map.get("9F03") == null) {
                                s68 = "";
                            }
                            else {
                                s68 = map.get("9F03");
                            }
                            String s69;
                            if (map.get("9F10") == null) {
                                s69 = "";
                            }
                            else {
                                s69 = map.get("9F10");
                            }
                            String s70;
                            if (map.get("9F1A") == null) {
                                s70 = "";
                            }
                            else {
                                s70 = map.get("9F1A");
                            }
                            String s71;
                            if (map.get("9F26") == null) {
                                s71 = "";
                            }
                            else {
                                s71 = map.get("9F26");
                            }
                            String s72;
                            if (map.get("9F27") == null) {
                                s72 = "";
                            }
                            else {
                                s72 = map.get("9F27");
                            }
                            String s73;
                            if (map.get("9F33") == null) {
                                s73 = "";
                            }
                            else {
                                s73 = map.get("9F33");
                            }
                            String s74;
                            if (map.get("9F34") == null) {
                                s74 = "";
                            }
                            else {
                                s74 = map.get("9F34");
                            }
                            String s75;
                            if (map.get("9F36") == null) {
                                s75 = "";
                            }
                            else {
                                s75 = map.get("9F36");
                            }
                            String s76;
                            if (map.get("9F37") == null) {
                                s76 = "";
                            }
                            else {
                                s76 = map.get("9F37");
                            }
                            String s77;
                            if (map.get("9F35") == null) {
                                s77 = "";
                            }
                            else {
                                s77 = map.get("9F35");
                            }
                            String s78;
                            if (map.get("9F41") == null) {
                                s78 = "";
                            }
                            else {
                                s78 = map.get("9F41");
                            }
                            if (map.get("5F24") != null) {
                                expiry = map.get("5F24").substring(0, 4);
                            }
                            String s79;
                            if (map.get("9F06") == null) {
                                s79 = "";
                            }
                            else {
                                s79 = map.get("9F06");
                            }
                            String s80;
                            if (map.get("9F07") == null) {
                                s80 = "";
                            }
                            else {
                                s80 = map.get("9F07");
                            }
                            String s81;
                            if (map.get("42") == null || "".equals(map.get("42"))) {
                                s81 = pan;
                            }
                            else {
                                s81 = map.get("42");
                            }
                            String s82;
                            if (map.get("9F08") == null) {
                                s82 = "";
                            }
                            else {
                                s82 = map.get("9F08");
                            }
                            String s83;
                            if (map.get("9F09") == null) {
                                s83 = "";
                            }
                            else {
                                s83 = map.get("9F09");
                            }
                            field55 = BlueManager.tlvIfSet("9F33", s73) + BlueManager.tlvIfSet("95", s63) + BlueManager.tlvIfSet("9F1A", s70) + BlueManager.tlvIfSet("9A", s64) + BlueManager.tlvIfSet("9F37", s76) + BlueManager.tlvIfSet("82", s61) + BlueManager.tlvIfSet("9F36", s75) + BlueManager.tlvIfSet("9F26", s71) + BlueManager.tlvIfSet("9F10", s69) + BlueManager.tlvIfSet("9C", s65) + BlueManager.tlvIfSet("9F02", s67) + BlueManager.tlvIfSet("5F2A", s66) + BlueManager.tlvIfSet("9F03", s68) + BlueManager.tlvIfSet("9F34", s74) + BlueManager.tlvIfSet("9F27", s72) + BlueManager.tlvIfSet("84", s62) + BlueManager.tlvIfSet("9F35", s77) + BlueManager.tlvIfSet("9F41", s78) + BlueManager.tlvIfSet("9F06", s79) + BlueManager.tlvIfSet("9F07", s80) + BlueManager.tlvIfSet("42", s81) + BlueManager.tlvIfSet("9F08", s82) + BlueManager.tlvIfSet("9F09", s83) + "9F1E083132333435363738";
                        }
                        map.put("55", field55);
                        map.put("5F24", expiry);
                        hashMap.putAll(map);
                    }
                }
            }
        }
        else if (response.length > 5 && response[4] == 48 && response[5] == 55) {
            hashMap.put("0000", "0002");
        }
        else if ((response.length > 5 && response[4] == 48 && response[5] == 50) || (response.length > 5 && response[4] == 48 && response[5] == 54)) {
            hashMap.put("0000", "0003");
        }
        else {
            hashMap.put("0000", "0001");
        }
        controller.responseMap = hashMap;
        this.handler.controller.handler.sendEmptyMessage(1026);
    }
}
