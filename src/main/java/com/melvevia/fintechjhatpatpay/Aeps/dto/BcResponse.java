/*
 * Carries the identifiers and credentials of one business correspondent, read through getters
 * only. Unset strings stay null and errorCode stays 0.
 */
package com.melvevia.fintechjhatpatpay.Aeps.dto;

public class BcResponse {
    /**
     * A primitive int, so it reads 0 when not filled; nothing here says which value means success.
     */
    private int errorCode;
    private String mobileno;
    /**
     * The secret key, the salt key and password are held as ordinary strings, and their getters
     * return them unchanged.
     */
    private String secretKey;
    private String saltKey;
    private String bcid;
    private String userId;
    private String cpid;
    private String emailId;
    private String aepsOutletId;
    private String password;
    private String merchantId;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMobileno() {
        return mobileno;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getSaltKey() {
        return saltKey;
    }

    public String getBcid() {
        return bcid;
    }

    public String getUserId() {
        return userId;
    }

    public String getCpid() {
        return cpid;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getAepsOutletId() {
        return aepsOutletId;
    }

    public String getPassword() {
        return password;
    }

    public String getMerchantId() {
        return merchantId;
    }
}
