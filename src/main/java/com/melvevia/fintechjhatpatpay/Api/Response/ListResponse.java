/*
 * A general list answer: report rows as ReportItem, payment gateway types, a count and a status
 * text.
 */
package com.melvevia.fintechjhatpatpay.Api.Response;

import com.melvevia.fintechjhatpatpay.Api.Object.ReportItem;
import com.melvevia.fintechjhatpatpay.addMoney.modelClass.PaymentGatewayType;

import java.util.List;

public class ListResponse extends BasicResponse {
    private List<ReportItem> list;
    private List<PaymentGatewayType> pGs;
    /**
     * A boxed Integer that is null when absent. It is stored apart from the list, so it need not
     * equal the list's size.
     */
    private Integer count;
    private String status;

    public List<ReportItem> getList() {
        return list;
    }

    public List<PaymentGatewayType> getPGs() {
        return pGs;
    }

    public Integer getCount() {
        return count;
    }

    public String getStatus() {
        return status;
    }
}
