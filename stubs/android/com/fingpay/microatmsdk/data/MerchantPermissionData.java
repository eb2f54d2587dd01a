/* Stand-in for the FingPay micro-ATM SDK's data model MerchantPermissionData (the SDK is an AAR no registry serves); only its type is used. */
package com.fingpay.microatmsdk.data;

public class MerchantPermissionData {
}
