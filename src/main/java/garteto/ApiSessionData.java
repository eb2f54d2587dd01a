/*
 * Caches merchant details, permissions, transaction limits, keys, the merchant id, the last
 * transaction response and transaction history in public static fields, so all code in the process
 * shares one copy; nothing here sets or clears them, so each stays null until assigned.
 */
package garteto;

import com.fingpay.microatmsdk.data.KeysResponseModel;
import com.fingpay.microatmsdk.data.MerchantMasterData;
import com.fingpay.microatmsdk.data.MerchantPermissionData;
import com.fingpay.microatmsdk.data.MicroAtmTransactionResponse;
import com.fingpay.microatmsdk.data.TransactionInfoHistory;
import com.fingpay.microatmsdk.data.TxnLimitsRespModel;

import java.util.ArrayList;

/**
 * Static cache of session-scoped API response data.
 */
public final class ApiSessionData {

    public static MerchantMasterData merchantMaster;
    public static MerchantPermissionData merchantPermission;
    public static TxnLimitsRespModel txnLimits;
    public static KeysResponseModel keys;
    public static String merchantId;
    public static MicroAtmTransactionResponse lastTransaction;
    public static ArrayList<TransactionInfoHistory> transactionHistory;
}
