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
                            String aip;
                            if (map.get("82") == null) {
                                aip = "";
                            }
                            else {
                                aip = map.get("82");
                            }
                            String dfName;
                            if (map.get("84") == null) {
                                dfName = "";
                            }
                            else {
                                dfName = map.get("84");
                            }
                            String tvr;
                            if (map.get("95") == null) {
                                tvr = "";
                            }
                            else {
                                tvr = map.get("95");
                            }
                            String date;
                            if (map.get("9A") == null) {
                                date = "";
                            }
                            else {
                                date = map.get("9A");
                            }
                            String txnType;
                            if (map.get("9C") == null) {
                                txnType = "";
                            }
                            else {
                                txnType = map.get("9C");
                            }
                            String currencyCode;
                            if (map.get("5F2A") == null) {
                                currencyCode = "";
                            }
                            else {
                                currencyCode = map.get("5F2A");
                            }
                            String amountAuthorized;
                            if (map.get("9F02") == null) {
                                amountAuthorized = "";
                            }
                            else {
                                amountAuthorized = map.get("9F02");
                            }
                            String amountOther;
                            if (map.get("9F03") == null) {
                                amountOther = "";
                            }
                            else {
                                amountOther = map.get("9F03");
                            }
                            String issuerAppData;
                            if (map.get("9F10") == null) {
                                issuerAppData = "";
                            }
                            else {
                                issuerAppData = map.get("9F10");
                            }
                            String terminalCountryCode;
                            if (map.get("9F1A") == null) {
                                terminalCountryCode = "";
                            }
                            else {
                                terminalCountryCode = map.get("9F1A");
                            }
                            String cryptogram;
                            if (map.get("9F26") == null) {
                                cryptogram = "";
                            }
                            else {
                                cryptogram = map.get("9F26");
                            }
                            String cryptogramInfo;
                            if (map.get("9F27") == null) {
                                cryptogramInfo = "";
                            }
                            else {
                                cryptogramInfo = map.get("9F27");
                            }
                            String terminalCapabilities;
                            if (map.get("9F33") == null) {
                                terminalCapabilities = "";
                            }
                            else {
                                terminalCapabilities = map.get("9F33");
                            }
                            String cvmResults;
                            if (map.get("9F34") == null) {
                                cvmResults = "";
                            }
                            else {
                                cvmResults = map.get("9F34");
                            }
                            String atc;
                            if (map.get("9F36") == null) {
                                atc = "";
                            }
                            else {
                                atc = map.get("9F36");
                            }
                            String unpredictableNumber;
                            if (map.get("9F37") == null) {
                                unpredictableNumber = "";
                            }
                            else {
                                unpredictableNumber = map.get("9F37");
                            }
                            String terminalType;
                            if (map.get("9F35") == null) {
                                terminalType = "";
                            }
                            else {
                                terminalType = map.get("9F35");
                            }
                            String sequenceCounter;
                            if (map.get("9F41") == null) {
                                sequenceCounter = "";
                            }
                            else {
                                sequenceCounter = map.get("9F41");
                            }
                            String aid;
                            if (map.get("9F06") == null) {
                                aid = "";
                            }
                            else {
                                aid = map.get("9F06");
                            }
                            String usageControl;
                            if (map.get("9F07") == null) {
                                usageControl = "";
                            }
                            else {
                                usageControl = map.get("9F07");
                            }
                            String issuerId;
                            if (map.get("42") == null || "".equals(map.get("42"))) {
                                issuerId = pan;
                            }
                            else {
                                issuerId = map.get("42");
                            }
                            String appVersion;
                            if (map.get("9F08") == null) {
                                appVersion = "";
                            }
                            else {
                                appVersion = map.get("9F08");
                            }
                            String terminalAppVersion;
                            if (map.get("9F09") == null) {
                                terminalAppVersion = "";
                            }
                            else {
                                terminalAppVersion = map.get("9F09");
                            }
                            if (map.get("5F24") != null) {
                                expiry = map.get("5F24").substring(0, 4);
                            }
                            field55 = BlueManager.tlvIfSet("9F33", terminalCapabilities) + BlueManager.tlvIfSet("95", tvr) + BlueManager.tlvIfSet("9F1A", terminalCountryCode) + BlueManager.tlvIfSet("9A", date) + BlueManager.tlvIfSet("9F37", unpredictableNumber) + BlueManager.tlvIfSet("82", aip) + BlueManager.tlvIfSet("9F36", atc) + BlueManager.tlvIfSet("9F26", cryptogram) + BlueManager.tlvIfSet("9F10", issuerAppData) + BlueManager.tlvIfSet("9C", txnType) + BlueManager.tlvIfSet("9F02", amountAuthorized) + BlueManager.tlvIfSet("5F2A", currencyCode) + BlueManager.tlvIfSet("9F03", amountOther) + BlueManager.tlvIfSet("9F34", cvmResults) + BlueManager.tlvIfSet("9F27", cryptogramInfo) + BlueManager.tlvIfSet("84", dfName) + BlueManager.tlvIfSet("9F35", terminalType) + BlueManager.tlvIfSet("9F41", sequenceCounter) + BlueManager.tlvIfSet("9F06", aid) + BlueManager.tlvIfSet("9F07", usageControl) + BlueManager.tlvIfSet("42", issuerId) + BlueManager.tlvIfSet("9F08", appVersion) + BlueManager.tlvIfSet("9F09", terminalAppVersion) + "9F1E083132333435363738";
                        }
                        else if (tradeType == 2) {
                            String aip;
                            if (map.get("82") == null) {
                                aip = "";
                            }
                            else {
                                aip = map.get("82");
                            }
                            String dfName;
                            if (map.get("84") == null) {
                                dfName = "";
                            }
                            else {
                                dfName = map.get("84");
                            }
                            String tvr;
                            if (map.get("95") == null) {
                                tvr = "";
                            }
                            else {
                                tvr = map.get("95");
                            }
                            String date;
                            if (map.get("9A") == null) {
                                date = "";
                            }
                            else {
                                date = map.get("9A");
                            }
                            String txnType;
                            if (map.get("9C") == null) {
                                txnType = "";
                            }
                            else {
                                txnType = map.get("9C");
                            }
                            String currencyCode;
                            if (map.get("5F2A") == null) {
                                currencyCode = "";
                            }
                            else {
                                currencyCode = map.get("5F2A");
                            }
                            String amountAuthorized;
                            if (map.get("9F02") == null) {
                                amountAuthorized = "";
                            }
                            else {
                                amountAuthorized = map.get("9F02");
                            }
                            String amountOther;
                            if (map.get("9F03") == null) {
                                amountOther = "";
                            }
                            else {
                                amountOther = map.get("9F03");
                            }
                            String issuerAppData;
                            if (map.get("9F10") == null) {
                                issuerAppData = "";
                            }
                            else {
                                issuerAppData = map.get("9F10");
                            }
                            String terminalCountryCode;
                            if (map.get("9F1A") == null) {
                                terminalCountryCode = "";
                            }
                            else {
                                terminalCountryCode = map.get("9F1A");
                            }
                            String cryptogram;
                            if (map.get("9F26") == null) {
                                cryptogram = "";
                            }
                            else {
                                cryptogram = map.get("9F26");
                            }
                            String cryptogramInfo;
                            if (map.get("9F27") == null) {
                                cryptogramInfo = "";
                            }
                            else {
                                cryptogramInfo = map.get("9F27");
                            }
                            String terminalCapabilities;
                            if (map.get("9F33") == null) {
                                terminalCapabilities = "";
                            }
                            else {
                                terminalCapabilities = map.get("9F33");
                            }
                            String cvmResults;
                            if (map.get("9F34") == null) {
                                cvmResults = "";
                            }
                            else {
                                cvmResults = map.get("9F34");
                            }
                            String atc;
                            if (map.get("9F36") == null) {
                                atc = "";
                            }
                            else {
                                atc = map.get("9F36");
                            }
                            String unpredictableNumber;
                            if (map.get("9F37") == null) {
                                unpredictableNumber = "";
                            }
                            else {
                                unpredictableNumber = map.get("9F37");
                            }
                            String terminalType;
                            if (map.get("9F35") == null) {
                                terminalType = "";
                            }
                            else {
                                terminalType = map.get("9F35");
                            }
                            String sequenceCounter;
                            if (map.get("9F41") == null) {
                                sequenceCounter = "";
                            }
                            else {
                                sequenceCounter = map.get("9F41");
                            }
                            if (map.get("5F24") != null) {
                                expiry = map.get("5F24").substring(0, 4);
                            }
                            String aid;
                            if (map.get("9F06") == null) {
                                aid = "";
                            }
                            else {
                                aid = map.get("9F06");
                            }
                            String usageControl;
                            if (map.get("9F07") == null) {
                                usageControl = "";
                            }
                            else {
                                usageControl = map.get("9F07");
                            }
                            String issuerId;
                            if (map.get("42") == null || "".equals(map.get("42"))) {
                                issuerId = pan;
                            }
                            else {
                                issuerId = map.get("42");
                            }
                            String appVersion;
                            if (map.get("9F08") == null) {
                                appVersion = "";
                            }
                            else {
                                appVersion = map.get("9F08");
                            }
                            String terminalAppVersion;
                            if (map.get("9F09") == null) {
                                terminalAppVersion = "";
                            }
                            else {
                                terminalAppVersion = map.get("9F09");
                            }
                            field55 = BlueManager.tlvIfSet("9F33", terminalCapabilities) + BlueManager.tlvIfSet("95", tvr) + BlueManager.tlvIfSet("9F1A", terminalCountryCode) + BlueManager.tlvIfSet("9A", date) + BlueManager.tlvIfSet("9F37", unpredictableNumber) + BlueManager.tlvIfSet("82", aip) + BlueManager.tlvIfSet("9F36", atc) + BlueManager.tlvIfSet("9F26", cryptogram) + BlueManager.tlvIfSet("9F10", issuerAppData) + BlueManager.tlvIfSet("9C", txnType) + BlueManager.tlvIfSet("9F02", amountAuthorized) + BlueManager.tlvIfSet("5F2A", currencyCode) + BlueManager.tlvIfSet("9F03", amountOther) + BlueManager.tlvIfSet("9F34", cvmResults) + BlueManager.tlvIfSet("9F27", cryptogramInfo) + BlueManager.tlvIfSet("84", dfName) + BlueManager.tlvIfSet("9F35", terminalType) + BlueManager.tlvIfSet("9F41", sequenceCounter) + BlueManager.tlvIfSet("9F06", aid) + BlueManager.tlvIfSet("9F07", usageControl) + BlueManager.tlvIfSet("42", issuerId) + BlueManager.tlvIfSet("9F08", appVersion) + BlueManager.tlvIfSet("9F09", terminalAppVersion) + "9F1E083132333435363738";
                        }
                        else if (tradeType == 3) {
                            String aip;
                            if (map.get("82") == null) {
                                aip = "";
                            }
                            else {
                                aip = map.get("82");
                            }
                            String dfName;
                            if (map.get("84") == null) {
                                dfName = "";
                            }
                            else {
                                dfName = map.get("84");
                            }
                            String tvr;
                            if (map.get("95") == null) {
                                tvr = "";
                            }
                            else {
                                tvr = map.get("95");
                            }
                            String date;
                            if (map.get("9A") == null) {
                                date = "";
                            }
                            else {
                                date = map.get("9A");
                            }
                            String txnType;
                            if (map.get("9C") == null) {
                                txnType = "";
                            }
                            else {
                                txnType = map.get("9C");
                            }
                            String currencyCode;
                            if (map.get("5F2A") == null) {
                                currencyCode = "";
                            }
                            else {
                                currencyCode = map.get("5F2A");
                            }
                            String amountAuthorized;
                            if (map.get("9F02") == null) {
                                amountAuthorized = "";
                            }
                            else {
                                amountAuthorized = map.get("9F02");
                            }
                            String amountOther;
                            if (map.get("9F03") == null) {
                                amountOther = "";
                            }
                            else {
                                amountOther = map.get("9F03");
                            }
                            String issuerAppData;
                            if (map.get("9F10") == null) {
                                issuerAppData = "";
                            }
                            else {
                                issuerAppData = map.get("9F10");
                            }
                            String terminalCountryCode;
                            if (map.get("9F1A") == null) {
                                terminalCountryCode = "";
                            }
                            else {
                                terminalCountryCode = map.get("9F1A");
                            }
                            String cryptogram;
                            if (map.get("9F26") == null) {
                                cryptogram = "";
                            }
                            else {
                                cryptogram = map.get("9F26");
                            }
                            String cryptogramInfo;
                            if (map.get("9F27") == null) {
                                cryptogramInfo = "";
                            }
                            else {
                                cryptogramInfo = map.get("9F27");
                            }
                            String terminalCapabilities;
                            if (map.get("9F33") == null) {
                                terminalCapabilities = "";
                            }
                            else {
                                terminalCapabilities = map.get("9F33");
                            }
                            String cvmResults;
                            if (map.get("9F34") == null) {
                                cvmResults = "";
                            }
                            else {
                                cvmResults = map.get("9F34");
                            }
                            String atc;
                            if (map.get("9F36") == null) {
                                atc = "";
                            }
                            else {
                                atc = map.get("9F36");
                            }
                            String unpredictableNumber;
                            if (map.get("9F37") == null) {
                                unpredictableNumber = "";
                            }
                            else {
                                unpredictableNumber = map.get("9F37");
                            }
                            String terminalType;
                            if (map.get("9F35") == null) {
                                terminalType = "";
                            }
                            else {
                                terminalType = map.get("9F35");
                            }
                            String sequenceCounter;
                            if (map.get("9F41") == null) {
                                sequenceCounter = "";
                            }
                            else {
                                sequenceCounter = map.get("9F41");
                            }
                            if (map.get("5F24") != null) {
                                expiry = map.get("5F24").substring(0, 4);
                            }
                            String aid;
                            if (map.get("9F06") == null) {
                                aid = "";
                            }
                            else {
                                aid = map.get("9F06");
                            }
                            String usageControl;
                            if (map.get("9F07") == null) {
                                usageControl = "";
                            }
                            else {
                                usageControl = map.get("9F07");
                            }
                            String issuerId;
                            if (map.get("42") == null || "".equals(map.get("42"))) {
                                issuerId = pan;
                            }
                            else {
                                issuerId = map.get("42");
                            }
                            String appVersion;
                            if (map.get("9F08") == null) {
                                appVersion = "";
                            }
                            else {
                                appVersion = map.get("9F08");
                            }
                            String terminalAppVersion;
                            if (map.get("9F09") == null) {
                                terminalAppVersion = "";
                            }
                            else {
                                terminalAppVersion = map.get("9F09");
                            }
                            field55 = BlueManager.tlvIfSet("9F33", terminalCapabilities) + BlueManager.tlvIfSet("95", tvr) + BlueManager.tlvIfSet("9F1A", terminalCountryCode) + BlueManager.tlvIfSet("9A", date) + BlueManager.tlvIfSet("9F37", unpredictableNumber) + BlueManager.tlvIfSet("82", aip) + BlueManager.tlvIfSet("9F36", atc) + BlueManager.tlvIfSet("9F26", cryptogram) + BlueManager.tlvIfSet("9F10", issuerAppData) + BlueManager.tlvIfSet("9C", txnType) + BlueManager.tlvIfSet("9F02", amountAuthorized) + BlueManager.tlvIfSet("5F2A", currencyCode) + BlueManager.tlvIfSet("9F03", amountOther) + BlueManager.tlvIfSet("9F34", cvmResults) + BlueManager.tlvIfSet("9F27", cryptogramInfo) + BlueManager.tlvIfSet("84", dfName) + BlueManager.tlvIfSet("9F35", terminalType) + BlueManager.tlvIfSet("9F41", sequenceCounter) + BlueManager.tlvIfSet("9F06", aid) + BlueManager.tlvIfSet("9F07", usageControl) + BlueManager.tlvIfSet("42", issuerId) + BlueManager.tlvIfSet("9F08", appVersion) + BlueManager.tlvIfSet("9F09", terminalAppVersion) + "9F1E083132333435363738";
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
