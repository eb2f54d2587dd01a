/*
 * Runs one card-reader transaction over the controller's BlueManager link and turns the reply into
 * a string map for the controller. run() reads the trade type, amount and transaction type from
 * handler.controller. From these it derives an amount field, a two-digit type code and a tag list,
 * and packs them with the current date and time into a nested hex TLV request. The request is
 * framed by PackageBuilder, kept on manager.packet and sent through manager.transmit. The reply is
 * checked for status bytes and then parsed as TLV twice. Every path writes key "0000" to a
 * four-character outcome code, and the map is stored on the controller's responseMap before
 * message 1026 is sent to the controller's handler.
 */
package garteto;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds no state of its own beyond the handler; all inputs come from, and all results go back to,
 * the controller reached through it, so one instance does its work once per run() call on whatever
 * thread executes it.
 */
public final class PbocTransTask implements Runnable {
    /**
     * Only link to the rest of the program: run() reads tradeType, amount, transType and protocol
     * from handler.controller, and writes responseMap back to that controller.
     */
    public final SwipeHandler handler;

    /**
     * Only stores the handler; nothing is read from the controller until run() is called, so the
     * controller's fields may still be set after construction.
     */
    public PbocTransTask(SwipeHandler handler) {
        this.handler = handler;
    }

    /**
     * Builds and sends one request, takes the reply that manager.transmit returns, and publishes
     * the parsed outcome. Every branch of the reply handling falls through to the responseMap
     * assignment and message 1026, so the controller is told about missing or malformed replies as
     * well as successful ones.
     */
    @Override
    public final void run() {
        // Logged with the controller's own tradeType, before the remapping below, so the log shows
        // the caller's value rather than the one used for the reply.
        ByteUtils.logDebug("CAFSwipeController", DebugLog.newBuilder("dealPBOCStandTrans before...").append(handler.controller.tradeType).toString());
        SwipeController swipeController = handler.controller;
        // The BlueManager held in the controller's protocol field supplies the sequence value, the
        // shared packet field and the transmit call used below.
        BlueManager manager = swipeController.protocol;
        // Copied into a local because, for transType other than 1, tradeType is remapped below;
        // that remapped value, not the controller's, chooses how field 55 is rebuilt from the
        // reply.
        int tradeType = handler.controller.tradeType;
        String amount = handler.controller.amount;
        int transType = handler.controller.transType;
        ByteUtils.logDebug("BlueManager", "dealPBOCStandTrans_RFCard...tradeType::" + tradeType + "::money::" + amount + "\tTransTypeCase:" + transType);
        // Result handed to the controller at the end: key "0000" holds the outcome code, and on
        // success the other keys are tag names taken from the reader's reply.
        Map<String, String> map = new HashMap<>();
        // Date and time come from BlueManager's shared formatters and are added to the request as
        // 9A and 9F21, each only when non-empty.
        String txnDate = BlueManager.dateFormat.format(new Date());
        String txnTime = BlueManager.timeFormat.format(new Date());
        // Default tag list sent under DF35. The transType 1 branches either keep this same list or
        // clear it, and every other transType keeps it unchanged.
        String tagList = "9F33959F1A9A9F37829F369F269F109C9F025F2A9F039F349F27849F74DF75DF785A575F245F349F359F419F069F07429F089F09";
        String amountField;
        String typeCode;
        // transType 1 picks amount and type code straight from tradeType: 4 sends a twelve-zero
        // amount with code 31, 2 sends the padded amount with code 01, and 3 sends the padded
        // amount with code 20. Any other value empties amount, code and tag list, so 9F02, 9C and
        // DF35 are left out of the request.
        if (transType == 1) {
            if (tradeType == 4) {
                amountField = "000000000000";
                typeCode = "31";
                tagList = "9F33959F1A9A9F37829F369F269F109C9F025F2A9F039F349F27849F74DF75DF785A575F245F349F359F419F069F07429F089F09";
            } else if (tradeType == 2) {
                // padAmount turns the controller's amount string into the value placed under 9F02;
                // its width and padding are decided inside ByteUtils.
                amountField = ByteUtils.padAmount(amount);
                ByteUtils.logDebug("BlueManager", "dealPBOCStandTrans...v2::" + amountField);
                typeCode = "01";
                tagList = "9F33959F1A9A9F37829F369F269F109C9F025F2A9F039F349F27849F74DF75DF785A575F245F349F359F419F069F07429F089F09";
            } else if (tradeType != 3) {
                amountField = "";
                typeCode = "";
                tagList = "";
            } else {
                amountField = ByteUtils.padAmount(amount);
                typeCode = "20";
                tagList = "9F33959F1A9A9F37829F369F269F109C9F025F2A9F039F349F27849F74DF75DF785A575F245F349F359F419F069F07429F089F09";
            }
        } else {
            // For any other transType, tradeType itself is formatted as the two-digit code before
            // any remapping. For example, 9 becomes "09" and 30 becomes "30"; the remapped value
            // that follows only steers the reply handling.
            typeCode = String.format("%02d", tradeType);
            ByteUtils.logDebug("BlueManager", "transType 02 TAG 9C:" + typeCode);
            // 0, 1, 9 and 20 are treated as tradeType 2 for the reply and send the padded amount.
            // 30 is treated as 4 and sends a twelve-zero amount. Anything else, including 2, 3 and
            // 4 themselves, keeps its value and sends no 9F02. For example, tradeType 3 here sends
            // code "03" with no amount and still rebuilds field 55 through the tradeType 3 branch.
            if (tradeType != 0 && tradeType != 1 && tradeType != 9 && tradeType != 20) {
                if (tradeType == 30) {
                    tradeType = 4;
                    amountField = "000000000000";
                } else {
                    amountField = "";
                }
            } else {
                tradeType = 2;
                amountField = ByteUtils.padAmount(amount);
            }
        }
        // Request body as one hex string of TLV items in a fixed order. 9A, 9F21, 9F02 and 9C
        // appear only when their values are non-empty, and 9F03 is always twelve zeros. DF7C and
        // DF70 to DF73 always carry fixed values, and DF35 carries the tag list unless a branch
        // cleared it.
        String tlvStr = (txnDate != null && !"".equals(txnDate) ? BlueManager.buildTlv("9A", txnDate) : "")
                + (txnTime != null && !"".equals(txnTime) ? BlueManager.buildTlv("9F21", txnTime) : "")
                + (amountField != null && !"".equals(amountField) ? BlueManager.buildTlv("9F02", amountField) : "") + BlueManager.buildTlv("9F03", "000000000000")
                + (typeCode != null && !"".equals(typeCode) ? BlueManager.buildTlv("9C", typeCode) : "") + BlueManager.buildTlv("DF7C", "01") + BlueManager.buildTlv("DF70", "00")
                + BlueManager.buildTlv("DF71", "06") + BlueManager.buildTlv("DF72", "01") + BlueManager.buildTlv("DF73", "00") + ("".equals(tagList) ? "" : BlueManager.buildTlv("DF35", tagList));
        // Logs the body before the outer wrap, so the log shows the individual items rather than
        // the final bytes.
        ByteUtils.logDebug("BlueManager", "tlvStr::" + tlvStr);
        // The whole body is wrapped again as the value of one outer item tagged 01, and only then
        // is the hex turned into raw request bytes.
        byte[] request = ByteUtils.fromHex(BlueManager.buildTlv("01", tlvStr));
        // The framed packet is built with the manager's current seq and stored on the shared
        // manager.packet field, and transmit is then handed that same field; the two character
        // arguments are fixed for this request.
        manager.packet = PackageBuilder.buildPackage('\u001c', '\b', manager.seq, request);
        // run() goes on only once transmit returns; a null return is handled at the end as outcome
        // 0001.
        byte[] response = manager.transmit(manager.packet, 0);
        // The reply is logged before any of the checks below look at it.
        DebugLog.appendAndStore(response, DebugLog.newBuilder("receiveRes::"), "BlueManager");
        String resultCode;
        // Outcome codes written under "0000": "0000" for success; "0002" for the two-byte reply
        // 48,55 or status bytes 48,55; "0003" for status 48,50 or 48,54; and "0001" for a null,
        // short or unparsable reply or any other status.
        if (response != null) {
            // The exact two-byte reply is tested before the length check, because it is too short
            // to have status bytes at offsets 4 and 5.
            if (response.length == 2 && response[0] == 48 && response[1] == 55) {
                resultCode = "0002";
                map.put("0000", resultCode);
            } else {
                String statusCode;
                // Longer replies carry a two-byte status at offsets 4 and 5 and the TLV payload
                // from offset 6 on. Any reply of up to five bytes, other than the two-byte 48,55
                // case, ends as 0001.
                if (response.length > 5) {
                    byte status1 = response[4];
                    byte status2 = response[5];
                    if (status1 == 48 && status2 == 48) {
                        // The success code is written first; a later parse failure in this branch
                        // overwrites it with 0001.
                        map.put("0000", "0000");
                        // Payload is everything after the six header bytes. For example, a 20-byte
                        // reply gives a 14-byte payload copied from offsets 6 to 19, and a 6-byte
                        // reply gives an empty one.
                        int payloadLength = response.length - 6;
                        byte[] payload = new byte[payloadLength];
                        System.arraycopy(response, 6, payload, 0, payloadLength);
                        ArrayList<TlvEntry> list = ByteUtils.parseTlv(payload);
                        // A null list from parseTlv is treated as a failed parse of the outer
                        // layer.
                        if (list == null) {
                            resultCode = "0001";
                            map.put("0000", resultCode);
                        } else {
                            // Only the first item of the outer list is used. Its value is itself
                            // hex text holding the reader's tags, which is decoded, parsed a
                            // second time and flattened into a map from tag name to value.
                            String value = list.get(0).value;
                            if (value != null && !"".equals(value)) {
                                Map<String, String> tags = ByteUtils.toMap(ByteUtils.parseTlv(ByteUtils.fromHex(value)));
                                // A null map from toMap is treated the same as a failed outer
                                // parse.
                                if (tags == null) {
                                    resultCode = "0001";
                                    map.put("0000", resultCode);
                                } else {
                                    // pan starts as the first six characters of 5A, or empty when
                                    // 5A is absent. It is the fallback for tag 42 in field 55 when
                                    // the reply has no non-empty 42; for example, 5A of 1234567890
                                    // and no 42 gives 123456.
                                    String pan = tags.get("5A") == null ? "" : tags.get("5A").substring(0, 6);
                                    String expiry;
                                    String field55;
                                    // The branch is picked by the possibly remapped tradeType. 4,
                                    // 2 and 3 rebuild field 55 from the same tags in the same
                                    // order, reading each missing tag as an empty string. Any
                                    // other value leaves 55 and 5F24 empty.
                                    if (tradeType == 4) {
                                        String aip;
                                        // Each tag is copied out of the reply with a missing tag
                                        // turned into an empty string, so the concatenation below
                                        // never sees null.
                                        if (tags.get("82") == null) {
                                            aip = "";
                                        } else {
                                            aip = tags.get("82");
                                        }
                                        String dfName;
                                        if (tags.get("84") == null) {
                                            dfName = "";
                                        } else {
                                            dfName = tags.get("84");
                                        }
                                        String tvr;
                                        if (tags.get("95") == null) {
                                            tvr = "";
                                        } else {
                                            tvr = tags.get("95");
                                        }
                                        String date;
                                        if (tags.get("9A") == null) {
                                            date = "";
                                        } else {
                                            date = tags.get("9A");
                                        }
                                        String txnType;
                                        if (tags.get("9C") == null) {
                                            txnType = "";
                                        } else {
                                            txnType = tags.get("9C");
                                        }
                                        String currencyCode = tags.get("5F2A") == null ? "" : tags.get("5F2A");
                                        String amountAuthorized = tags.get("9F02") == null ? "" : tags.get("9F02");
                                        String amountOther;
                                        if (tags.get("9F03") == null) {
                                            amountOther = "";
                                        } else {
                                            amountOther = tags.get("9F03");
                                        }
                                        String issuerAppData;
                                        if (tags.get("9F10") == null) {
                                            issuerAppData = "";
                                        } else {
                                            issuerAppData = tags.get("9F10");
                                        }
                                        String terminalCountryCode;
                                        if (tags.get("9F1A") == null) {
                                            terminalCountryCode = "";
                                        } else {
                                            terminalCountryCode = tags.get("9F1A");
                                        }
                                        String cryptogram;
                                        if (tags.get("9F26") == null) {
                                            cryptogram = "";
                                        } else {
                                            cryptogram = tags.get("9F26");
                                        }
                                        String cryptogramInfo;
                                        if (tags.get("9F27") == null) {
                                            cryptogramInfo = "";
                                        } else {
                                            cryptogramInfo = tags.get("9F27");
                                        }
                                        String terminalCapabilities;
                                        if (tags.get("9F33") == null) {
                                            terminalCapabilities = "";
                                        } else {
                                            terminalCapabilities = tags.get("9F33");
                                        }
                                        String cvmResults;
                                        if (tags.get("9F34") == null) {
                                            cvmResults = "";
                                        } else {
                                            cvmResults = tags.get("9F34");
                                        }
                                        String atc;
                                        if (tags.get("9F36") == null) {
                                            atc = "";
                                        } else {
                                            atc = tags.get("9F36");
                                        }
                                        String unpredictableNumber = tags.get("9F37") == null ? "" : tags.get("9F37");
                                        String terminalType = tags.get("9F35") == null ? "" : tags.get("9F35");
                                        String sequenceCounter = tags.get("9F41") == null ? "" : tags.get("9F41");
                                        String aid = tags.get("9F06") == null ? "" : tags.get("9F06");
                                        String usageControl = tags.get("9F07") == null ? "" : tags.get("9F07");
                                        // Here a non-empty 42 replaces pan outright; the 2 and 3
                                        // branches reach the same value through issuerId instead.
                                        if (tags.get("42") != null && !"".equals(tags.get("42"))) {
                                            pan = tags.get("42");
                                        }
                                        String appVersion = tags.get("9F08") == null ? "" : tags.get("9F08");
                                        String terminalAppVersion = tags.get("9F09") == null ? "" : tags.get("9F09");
                                        // Only the first four characters of 5F24 are kept; after
                                        // the branch, this shortened value is written back into
                                        // the map under 5F24.
                                        if (tags.get("5F24") == null) {
                                            expiry = "";
                                        } else {
                                            expiry = tags.get("5F24").substring(0, 4);
                                        }
                                        // Field 55 is the copied tags joined in a fixed order,
                                        // each passed through tlvIfSet, followed by a constant
                                        // 9F1E item appended as-is. Reordering these calls changes
                                        // the hex stored under 55.
                                        field55 = BlueManager.tlvIfSet("9F33", terminalCapabilities) + BlueManager.tlvIfSet("95", tvr) + BlueManager.tlvIfSet("9F1A", terminalCountryCode) + BlueManager.tlvIfSet("9A", date)
                                                + BlueManager.tlvIfSet("9F37", unpredictableNumber) + BlueManager.tlvIfSet("82", aip) + BlueManager.tlvIfSet("9F36", atc)
                                                + BlueManager.tlvIfSet("9F26", cryptogram) + BlueManager.tlvIfSet("9F10", issuerAppData) + BlueManager.tlvIfSet("9C", txnType)
                                                + BlueManager.tlvIfSet("9F02", amountAuthorized) + BlueManager.tlvIfSet("5F2A", currencyCode) + BlueManager.tlvIfSet("9F03", amountOther)
                                                + BlueManager.tlvIfSet("9F34", cvmResults) + BlueManager.tlvIfSet("9F27", cryptogramInfo) + BlueManager.tlvIfSet("84", dfName)
                                                + BlueManager.tlvIfSet("9F35", terminalType) + BlueManager.tlvIfSet("9F41", sequenceCounter) + BlueManager.tlvIfSet("9F06", aid)
                                                + BlueManager.tlvIfSet("9F07", usageControl) + BlueManager.tlvIfSet("42", pan) + BlueManager.tlvIfSet("9F08", appVersion) + BlueManager.tlvIfSet("9F09", terminalAppVersion)
                                                + "9F1E083132333435363738";
                                    } else if (tradeType == 2) {
                                        // Same extraction as the tradeType 4 path; the only
                                        // difference is how tag 42 falls back to pan.
                                        String aip = tags.get("82") == null ? "" : tags.get("82");
                                        String dfName;
                                        if (tags.get("84") == null) {
                                            dfName = "";
                                        } else {
                                            dfName = tags.get("84");
                                        }
                                        String tvr;
                                        if (tags.get("95") == null) {
                                            tvr = "";
                                        } else {
                                            tvr = tags.get("95");
                                        }
                                        String date = tags.get("9A") == null ? "" : tags.get("9A");
                                        String txnType;
                                        if (tags.get("9C") == null) {
                                            txnType = "";
                                        } else {
                                            txnType = tags.get("9C");
                                        }
                                        String currencyCode;
                                        if (tags.get("5F2A") == null) {
                                            currencyCode = "";
                                        } else {
                                            currencyCode = tags.get("5F2A");
                                        }
                                        String amountAuthorized;
                                        if (tags.get("9F02") == null) {
                                            amountAuthorized = "";
                                        } else {
                                            amountAuthorized = tags.get("9F02");
                                        }
                                        String amountOther;
                                        if (tags.get("9F03") == null) {
                                            amountOther = "";
                                        } else {
                                            amountOther = tags.get("9F03");
                                        }
                                        String issuerAppData;
                                        if (tags.get("9F10") == null) {
                                            issuerAppData = "";
                                        } else {
                                            issuerAppData = tags.get("9F10");
                                        }
                                        String terminalCountryCode = tags.get("9F1A") == null ? "" : tags.get("9F1A");
                                        String cryptogram;
                                        if (tags.get("9F26") == null) {
                                            cryptogram = "";
                                        } else {
                                            cryptogram = tags.get("9F26");
                                        }
                                        String cryptogramInfo;
                                        if (tags.get("9F27") == null) {
                                            cryptogramInfo = "";
                                        } else {
                                            cryptogramInfo = tags.get("9F27");
                                        }
                                        String terminalCapabilities;
                                        if (tags.get("9F33") == null) {
                                            terminalCapabilities = "";
                                        } else {
                                            terminalCapabilities = tags.get("9F33");
                                        }
                                        String cvmResults = tags.get("9F34") == null ? "" : tags.get("9F34");
                                        String atc;
                                        if (tags.get("9F36") == null) {
                                            atc = "";
                                        } else {
                                            atc = tags.get("9F36");
                                        }
                                        String unpredictableNumber;
                                        if (tags.get("9F37") == null) {
                                            unpredictableNumber = "";
                                        } else {
                                            unpredictableNumber = tags.get("9F37");
                                        }
                                        String terminalType = tags.get("9F35") == null ? "" : tags.get("9F35");
                                        String sequenceCounter = tags.get("9F41") == null ? "" : tags.get("9F41");
                                        if (tags.get("5F24") == null) {
                                            expiry = "";
                                        } else {
                                            expiry = tags.get("5F24").substring(0, 4);
                                        }
                                        String aid;
                                        if (tags.get("9F06") == null) {
                                            aid = "";
                                        } else {
                                            aid = tags.get("9F06");
                                        }
                                        String usageControl = tags.get("9F07") == null ? "" : tags.get("9F07");
                                        // Takes 42 when it is present and non-empty; otherwise it
                                        // takes the six-character pan prefix, which itself is
                                        // empty when 5A was absent.
                                        String issuerId = tags.get("42") != null && !"".equals(tags.get("42")) ? tags.get("42") : pan;
                                        String appVersion = tags.get("9F08") == null ? "" : tags.get("9F08");
                                        String terminalAppVersion;
                                        if (tags.get("9F09") == null) {
                                            terminalAppVersion = "";
                                        } else {
                                            terminalAppVersion = tags.get("9F09");
                                        }
                                        // Same tag order and trailing 9F1E constant as the
                                        // tradeType 4 field, so the three branches give the same
                                        // layout for the same reply.
                                        field55 = BlueManager.tlvIfSet("9F33", terminalCapabilities) + BlueManager.tlvIfSet("95", tvr) + BlueManager.tlvIfSet("9F1A", terminalCountryCode) + BlueManager.tlvIfSet("9A", date)
                                                + BlueManager.tlvIfSet("9F37", unpredictableNumber) + BlueManager.tlvIfSet("82", aip) + BlueManager.tlvIfSet("9F36", atc)
                                                + BlueManager.tlvIfSet("9F26", cryptogram) + BlueManager.tlvIfSet("9F10", issuerAppData) + BlueManager.tlvIfSet("9C", txnType)
                                                + BlueManager.tlvIfSet("9F02", amountAuthorized) + BlueManager.tlvIfSet("5F2A", currencyCode) + BlueManager.tlvIfSet("9F03", amountOther)
                                                + BlueManager.tlvIfSet("9F34", cvmResults) + BlueManager.tlvIfSet("9F27", cryptogramInfo) + BlueManager.tlvIfSet("84", dfName)
                                                + BlueManager.tlvIfSet("9F35", terminalType) + BlueManager.tlvIfSet("9F41", sequenceCounter) + BlueManager.tlvIfSet("9F06", aid)
                                                + BlueManager.tlvIfSet("9F07", usageControl) + BlueManager.tlvIfSet("42", issuerId) + BlueManager.tlvIfSet("9F08", appVersion)
                                                + BlueManager.tlvIfSet("9F09", terminalAppVersion) + "9F1E083132333435363738";
                                    } else if (tradeType == 3) {
                                        // tradeType 3 repeats the tradeType 2 extraction tag for
                                        // tag, including the issuerId fallback.
                                        String aip = tags.get("82") == null ? "" : tags.get("82");
                                        String dfName;
                                        if (tags.get("84") == null) {
                                            dfName = "";
                                        } else {
                                            dfName = tags.get("84");
                                        }
                                        String tvr;
                                        if (tags.get("95") == null) {
                                            tvr = "";
                                        } else {
                                            tvr = tags.get("95");
                                        }
                                        String date = tags.get("9A") == null ? "" : tags.get("9A");
                                        String txnType;
                                        if (tags.get("9C") == null) {
                                            txnType = "";
                                        } else {
                                            txnType = tags.get("9C");
                                        }
                                        String currencyCode;
                                        if (tags.get("5F2A") == null) {
                                            currencyCode = "";
                                        } else {
                                            currencyCode = tags.get("5F2A");
                                        }
                                        String amountAuthorized;
                                        if (tags.get("9F02") == null) {
                                            amountAuthorized = "";
                                        } else {
                                            amountAuthorized = tags.get("9F02");
                                        }
                                        String amountOther;
                                        if (tags.get("9F03") == null) {
                                            amountOther = "";
                                        } else {
                                            amountOther = tags.get("9F03");
                                        }
                                        String issuerAppData;
                                        if (tags.get("9F10") == null) {
                                            issuerAppData = "";
                                        } else {
                                            issuerAppData = tags.get("9F10");
                                        }
                                        String terminalCountryCode;
                                        if (tags.get("9F1A") == null) {
                                            terminalCountryCode = "";
                                        } else {
                                            terminalCountryCode = tags.get("9F1A");
                                        }
                                        String cryptogram;
                                        if (tags.get("9F26") == null) {
                                            cryptogram = "";
                                        } else {
                                            cryptogram = tags.get("9F26");
                                        }
                                        String cryptogramInfo;
                                        if (tags.get("9F27") == null) {
                                            cryptogramInfo = "";
                                        } else {
                                            cryptogramInfo = tags.get("9F27");
                                        }
                                        String terminalCapabilities;
                                        if (tags.get("9F33") == null) {
                                            terminalCapabilities = "";
                                        } else {
                                            terminalCapabilities = tags.get("9F33");
                                        }
                                        String cvmResults = tags.get("9F34") == null ? "" : tags.get("9F34");
                                        String atc;
                                        if (tags.get("9F36") == null) {
                                            atc = "";
                                        } else {
                                            atc = tags.get("9F36");
                                        }
                                        String unpredictableNumber = tags.get("9F37") == null ? "" : tags.get("9F37");
                                        String terminalType = tags.get("9F35") == null ? "" : tags.get("9F35");
                                        String sequenceCounter = tags.get("9F41") == null ? "" : tags.get("9F41");
                                        if (tags.get("5F24") == null) {
                                            expiry = "";
                                        } else {
                                            expiry = tags.get("5F24").substring(0, 4);
                                        }
                                        String aid;
                                        if (tags.get("9F06") == null) {
                                            aid = "";
                                        } else {
                                            aid = tags.get("9F06");
                                        }
                                        String usageControl = tags.get("9F07") == null ? "" : tags.get("9F07");
                                        // As in the tradeType 2 branch, a missing or empty 42
                                        // falls back to the pan prefix taken from 5A.
                                        String issuerId = tags.get("42") != null && !"".equals(tags.get("42")) ? tags.get("42") : pan;
                                        String appVersion = tags.get("9F08") == null ? "" : tags.get("9F08");
                                        String terminalAppVersion;
                                        if (tags.get("9F09") == null) {
                                            terminalAppVersion = "";
                                        } else {
                                            terminalAppVersion = tags.get("9F09");
                                        }
                                        field55 = BlueManager.tlvIfSet("9F33", terminalCapabilities) + BlueManager.tlvIfSet("95", tvr) + BlueManager.tlvIfSet("9F1A", terminalCountryCode) + BlueManager.tlvIfSet("9A", date)
                                                + BlueManager.tlvIfSet("9F37", unpredictableNumber) + BlueManager.tlvIfSet("82", aip) + BlueManager.tlvIfSet("9F36", atc)
                                                + BlueManager.tlvIfSet("9F26", cryptogram) + BlueManager.tlvIfSet("9F10", issuerAppData) + BlueManager.tlvIfSet("9C", txnType)
                                                + BlueManager.tlvIfSet("9F02", amountAuthorized) + BlueManager.tlvIfSet("5F2A", currencyCode) + BlueManager.tlvIfSet("9F03", amountOther)
                                                + BlueManager.tlvIfSet("9F34", cvmResults) + BlueManager.tlvIfSet("9F27", cryptogramInfo) + BlueManager.tlvIfSet("84", dfName)
                                                + BlueManager.tlvIfSet("9F35", terminalType) + BlueManager.tlvIfSet("9F41", sequenceCounter) + BlueManager.tlvIfSet("9F06", aid)
                                                + BlueManager.tlvIfSet("9F07", usageControl) + BlueManager.tlvIfSet("42", issuerId) + BlueManager.tlvIfSet("9F08", appVersion)
                                                + BlueManager.tlvIfSet("9F09", terminalAppVersion) + "9F1E083132333435363738";
                                    } else {
                                        // Other trade types still report success under "0000", but
                                        // their 55 and 5F24 entries are empty.
                                        expiry = "";
                                        field55 = "";
                                    }
                                    // The rebuilt 55 and the shortened 5F24 replace the reply's
                                    // own values for those keys, and then all tags are merged into
                                    // the result map next to the success code.
                                    tags.put("55", field55);
                                    tags.put("5F24", expiry);
                                    map.putAll(tags);
                                }
                            } else {
                                // The outer parse worked, but its first item carried no inner tag
                                // text.
                                statusCode = "0001";
                                map.put("0000", statusCode);
                            }
                        }
                    } else {
                        // Status bytes other than 48,48 are mapped to an outcome code and no
                        // payload is parsed. 48,55 gives 0002, as with the two-byte reply; 48,50
                        // or 48,54 gives 0003; anything else gives 0001.
                        if (status1 == 48 && status2 == 55) {
                            statusCode = "0002";
                        } else if (status1 == 48 && status2 == 50 || status1 == 48 && status2 == 54) {
                            statusCode = "0003";
                        } else {
                            statusCode = "0001";
                        }
                        map.put("0000", statusCode);
                    }
                } else {
                    // The reply is too short to hold status bytes at offsets 4 and 5.
                    statusCode = "0001";
                    map.put("0000", statusCode);
                }
            }
        } else {
            // transmit returned no reply at all.
            resultCode = "0001";
            map.put("0000", resultCode);
        }
        // The outcome reaches the controller only through responseMap, since the message below is
        // empty, so the map is assigned before the message is sent.
        swipeController.responseMap = map;
        // Sent through the controller's own handler field as an empty message carrying only the
        // code 1026.
        handler.controller.handler.sendEmptyMessage(1026);
    }
}
