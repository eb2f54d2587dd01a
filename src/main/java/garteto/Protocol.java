/*
 * Groups the constant sets the reader protocol is built from: transports, key types and slots,
 * swipe options, list and appointment operations, policy and mode flags, data and result codes,
 * and transaction function types. Most enums carry an explicit integer set by their constructor,
 * so the wire value is kept apart from declaration order. Transport, ResultCode and FunctionType
 * carry none and can only be told apart by name or ordinal.
 */
package garteto;

public final class Protocol {

    public enum Transport {
        BLUETOOTH, AUDIO, BLE, HID
    }

    public enum KeyType2 {
        KEK(0),
        MAINKEY(1),
        PLAINTEXT(2),
        KEK_SN(3),
        KEK_FIXED(4),
        KEK_DXY_TEST(5),
        KEK_DXY_PRODUCE(6);

        /**
         * Package-private, so other classes in garteto read it directly; codes 0 to 6 here happen
         * to match declaration order, e.g. KEK_FIXED is ordinal 4 and code 4.
         */
        int code;

        KeyType2(int code) {
            this.code = code;
        }
    }

    public enum SwipeType {
        /**
         * Codes start at 1, so each code is the ordinal plus one: DOUBLE is ordinal 1 and code 2.
         */
        SIGNALE(1),
        DOUBLE(2);

        int code;
        SwipeType(int code) {
            this.code = code;
        }
    }

    public enum SwipeMode {
        SIGNALE(1),
        DOUBLE(2),
        /**
         * The magnetic variants take codes 3 and 4 after the two plain modes, so DOUBLEMAG (3)
         * does not sit next to DOUBLE (2) by any arithmetic rule.
         */
        DOUBLEMAG(3),
        SIGNALEMAG(4);

        private int code;

        SwipeMode(int code) {
            this.code = code;
        }
    }

    public enum ListOp {
        /**
         * ListOp and AppointmentOp use the same codes 1 to 5 for the same names, so a raw code
         * alone does not tell which operation set it came from.
         */
        CLEAR(1),
        ADD(2),
        DELETE(3),
        READLIST(4),
        READAPPOINT(5);

        int code;

        ListOp(int code) {
            this.code = code;
        }
    }

    public enum AppointmentOp {

        CLEAR(1),
        ADD(2),
        DELETE(3),
        READLIST(4),
        READAPPOINT(5);

        int code;

        AppointmentOp(int code) {
            this.code = code;
        }
    }

    public enum ForbidPolicy {

        FORBIT(0),
        PERMIT(1);

        /**
         * Public field, so callers send value directly; FORBIT is 0 and PERMIT is 1.
         */
        public int value;

        ForbidPolicy(int value) {
            this.value = value;
        }
    }

    public enum TransMode {
        /**
         * FULL is ordinal 0 but value 6, so the value can never be derived from the ordinal.
         */
        FULL(6),
        PART(1);

        public int value;

        TransMode(int value) {
            this.value = value;
        }
    }

    public enum DataType {
        /**
         * Codes 0, 2 and 6 leave gaps; CANCEL is ordinal 2 but code 6, so a lookup by code must
         * compare code rather than index into values().
         */
        OK(0),
        TIMEOUT(2),
        CANCEL(6);

        private int code;
        DataType(int code) {
            this.code = code;
        }
    }

    public enum KeyIndex {

        /**
         * Each constant's index equals its ordinal, giving key slots 0 through 9.
         */
        INDEX0(0),
        INDEX1(1),
        INDEX2(2),
        INDEX3(3),
        INDEX4(4),
        INDEX5(5),
        INDEX6(6),
        INDEX7(7),
        INDEX8(8),
        INDEX9(9);

        int index;
        KeyIndex(int index) {
            this.index = index;
        }
    }

    public enum KeyType {
        WORKKEYLOAD(0),
        MAINKEYLOAD(1),
        KEKLOAD(2),
        /**
         * DEFAULT uses 0xFF (255), well outside the 0 to 2 range of the load types.
         */
        DEFAULT(0xFF);

        private int code;
        KeyType(int code) {
            this.code = code;
        }
    }

    public enum ResultCode {
        /**
         * No codes here, so any mapping by ordinal shifts if constants are reordered or inserted.
         */
        NOERROR,
        CMDNOTSUPPORT,
        PARAMSERR,
        DATALENERR,
        PARSEDATAERR,
        LRCDATAERR,
        OTHERERR,
        TIMEOUT,
        STATUS,
        CONNFAIL,
        CONNDISCONNECT,
        CANCEL
    }

    public enum FunctionType {
        FUNC_BALANCE,
        FUNC_SALE,
        FUNC_PREAUTH,
        FUNC_AUTHSALE,
        FUNC_AUTHSALEOFF,
        FUNC_AUTHSETTLE,
        FUNC_ADDTO_PREAUTH,
        FUNC_REFUND,
        FUNC_VOID_SALE,
        FUNC_VOID_AUTHSALE,
        FUNC_VOID_AUTHSETTLE,
        FUNC_VOID_PREAUTH,
        FUNC_VOID_REFUND,
        FUNC_OFFLINE,
        FUNC_ADJUST,
        FUNC_EP_LOAD,
        FUNC_EP_PURCHASE,
        FUNC_CASH_EP_LOAD,
        FUNC_NOT_BIND_EP_LOAD,
        FUNC_INSTALMENT,
        FUNC_VOID_INSTALMENT,
        FUNC_BONUS_IIS_SALE,
        FUNC_VOID_BONUS_IIS_SALE,
        FUNC_BONUS_ALLIANCE,
        FUNC_VOID_BONUS_ALLIANCE,
        FUNC_ALLIANCE_BALANCE,
        FUNC_ALLIANCE_REFUND,
        FUNC_INTEGRALSIGNIN,
        FUNC_QPBOC,
        FUNC_EC_PURCHASE,
        FUNC_EC_LOAD,
        FUNC_EC_LOAD_CASH,
        FUNC_EC_NOT_BIND_OUT,
        FUNC_EC_NOT_BIND_IN,
        FUNC_EC_VOID_LOAD_CASH,
        FUNC_EC_REFUND,
        FUNC_EC_BALANCE,
        FUNC_APPOINTMENT_SALE,
        FUNC_VOID_APPOINTMENT_SALE,
        FUNC_MAG_LOAD_CASH,
        FUNC_MAG_LOAD_ACCOUNT,
        FUNC_PHONE_SALE,
        FUNC_VOID_PHONE_SALE,
        FUNC_REFUND_PHONE_SALE,
        FUNC_PHONE_PREAUTH,
        FUNC_VOID_PHONE_PREAUTH,
        FUNC_PHONE_AUTHSALE,
        FUNC_PHONE_AUTHSALEOFF,
        FUNC_VOID_PHONE_AUTHSALE,
        FUNC_PHONE_BALANCE,
        FUNC_ORDER_SALE,
        FUNC_VOID_ORDER_SALE,
        FUNC_ORDER_PREAUTH,
        FUNC_VOID_ORDER_PREAUTH,
        FUNC_ORDER_AUTHSALE,
        FUNC_VOID_ORDER_AUTHSALE,
        FUNC_ORDER_AUTHSALEOFF,
        FUNC_ORDER_REFUND,
        FUNC_EMV_SCRIPE,
        FUNC_EMV_REFUND,
        FUNC_PBOC_LOG,
        FUNC_LOAD_LOG,
        FUNC_REVERSAL,
        FUNC_TC,
        FUNC_SETTLE,
        /**
         * Being last, its ordinal equals the number of function types above it; new types must go
         * above it to keep that true.
         */
        COUNTTRANSTYPECOUNT
    }
}
