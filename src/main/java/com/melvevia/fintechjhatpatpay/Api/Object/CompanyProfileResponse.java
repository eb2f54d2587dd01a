/*
 * Adds the company profile to BasicResponse's status; the profile is null when not filled.
 */
package com.melvevia.fintechjhatpatpay.Api.Object;

import com.melvevia.fintechjhatpatpay.Api.Response.BasicResponse;

public class CompanyProfileResponse extends BasicResponse {
    private CompanyProfile companyProfile;

    public CompanyProfile getCompanyProfile() {
        return companyProfile;
    }
}
