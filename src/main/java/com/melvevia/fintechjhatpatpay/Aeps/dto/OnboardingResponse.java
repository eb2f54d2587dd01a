/*
 * Adds to BasicResponse which SDK to use (sdkType with its SdkDetails), a list of BcResponse
 * records and a PAN id.
 */
package com.melvevia.fintechjhatpatpay.Aeps.dto;

import com.melvevia.fintechjhatpatpay.Api.Response.BasicResponse;
import com.melvevia.fintechjhatpatpay.miniATM.SdkDetails;

import java.util.List;

public class OnboardingResponse extends BasicResponse {
    /**
     * A primitive int, so it is 0 when not filled.
     */
    private int sdkType;
    private SdkDetails sdkDetail;
    /**
     * Can hold several BcResponse entries; it is null if not filled.
     */
    private List<BcResponse> bcResponse;
    private String panid;

    public int getSdkType() {
        return sdkType;
    }

    public SdkDetails getSdkDetail() {
        return sdkDetail;
    }

    public List<BcResponse> getBcResponse() {
        return bcResponse;
    }

    public String getPanid() {
        return panid;
    }
}
