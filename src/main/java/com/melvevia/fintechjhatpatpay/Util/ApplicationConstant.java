/*
 * Holds app-wide constants in a single enum instance: the API base URL, the operator-icon URL
 * derived from it, the app id and version strings, and the key names under which values are stored
 * in preferences.
 */
package com.melvevia.fintechjhatpatpay.Util;

public enum ApplicationConstant {
    INSTANCE;

    /* The API server: the stand-in server on this machine unless the setting "jhatpat.api.url" names another. */
    public String baseUrl = System.getProperty("jhatpat.api.url", "http://127.0.0.1:8085/");
    /**
     * Derived once from baseUrl when the enum is created; afterwards it follows baseUrl only
     * through setBaseUrl.
     */
    public String baseIconUrl = baseUrl + "Image/Operator/";
    public String APP_ID = "ROUNDPAYAPPID13APR20191351";
    public String Version = "1.3";

    /**
     * From here on, each preference key's value is the same as its field name.
     */
    public String prefNamePref = "prefNamePref";
    public String prefNameLoginPref = "prefNameLoginPref";
    public String LoginPref = "LoginPref";
    public String balancePref = "balancePref";
    public String numberListPref = "numberListPref";
    public String dmtOperatorListPref = "dmtOperatorListPref";
    public String isDMTWithPipePref = "isDMTWithPipePref";
    public String activeServicePref = "activeServicePref";
    public String operatorTypesPref = "operatorTypesPref";
    public String walletTypePref = "walletTypePref";
    public String companyProfilePref = "companyProfilePref";
    public String commissionPref = "commissionPref";
    public String dashboardStatusPref = "dashboardStatusPref";
    public String addMoneyEnablePref = "addMoneyEnablePref";
    public String paymentGatwayPref = "paymentGatwayPref";
    public String upiEnablePref = "upiEnablePref";
    public String rOfferPref = "rOfferPref";
    public String lookUpFromAPIPref = "lookUpFromAPIPref";
    public String doubleFactorPref = "doubleFactorPref";
    public String heavyRefreshPref = "heavyRefreshPref";
    public String dthInfoPref = "dthInfoPref";
    public String dthInfoAutoCallPref = "dthInfoAutoCallPref";

    /**
     * Changes both URLs together: a base ending in "/" gives that base plus "Image/Operator/". The
     * url should end in "/", since Retrofit requires it and the icon path is appended directly.
     * ApiClient picks up the change on its next getClient call.
     */
    public void setBaseUrl(String url) {
        baseUrl = url;
        baseIconUrl = url + "Image/Operator/";
    }
}
