/*
 * Company contact details, read through getters only. The customer care fields are each a single
 * String despite their plural names. This class does no splitting, so separating them into several
 * numbers or addresses is left to callers.
 */
package com.melvevia.fintechjhatpatpay.Api.Object;

public class CompanyProfile {
    private String name;
    private String address;
    private String phoneNo;
    private String mobileNo;
    private String emailId;
    /**
     * Independent of mobileNo; the two fields may hold different numbers.
     */
    private String accountMobileNo;
    private String customerCareMobileNos;
    private String customerPhoneNos;
    private String customerWhatsAppNos;
    private String customerCareEmailIds;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getAccountMobileNo() {
        return accountMobileNo;
    }

    public String getCustomerCareMobileNos() {
        return customerCareMobileNos;
    }

    public String getCustomerPhoneNos() {
        return customerPhoneNos;
    }

    public String getCustomerWhatsAppNos() {
        return customerWhatsAppNos;
    }

    public String getCustomerCareEmailIds() {
        return customerCareEmailIds;
    }
}
