/*
 * Groups four lists of service-type entries (retailer, report, other and FOS), all passed in once
 * through the constructor.
 */
package com.melvevia.fintechjhatpatpay.Api.Object;

import com.melvevia.fintechjhatpatpay.Fragments.CustomServiceTypeData;

import java.util.List;

public class CustomAllTypeService {
    private List<CustomServiceTypeData> retailerList;
    private List<CustomServiceTypeData> reportList;
    private List<CustomServiceTypeData> otherList;
    private List<CustomServiceTypeData> fosList;

    /**
     * Stores the four list references as given, without copying them. Later changes to a caller's
     * list therefore show through the getters, and a null argument stays null.
     */
    public CustomAllTypeService(List<CustomServiceTypeData> retailerList, List<CustomServiceTypeData> reportList, List<CustomServiceTypeData> otherList, List<CustomServiceTypeData> fosList) {
        this.retailerList = retailerList;
        this.reportList = reportList;
        this.otherList = otherList;
        this.fosList = fosList;
    }

    public List<CustomServiceTypeData> getRetailerList() {
        return retailerList;
    }

    public List<CustomServiceTypeData> getReportList() {
        return reportList;
    }

    public List<CustomServiceTypeData> getOtherList() {
        return otherList;
    }

    public List<CustomServiceTypeData> getFosList() {
        return fosList;
    }
}
