/*
 * Holds a parent service title together with the AssignedOpType entries grouped under it; both
 * fields are public, so callers can read or replace them directly as well as through the getters
 * and setters.
 */
package com.melvevia.fintechjhatpatpay.Fragments;

import com.melvevia.fintechjhatpatpay.Util.AssignedOpType;

import java.util.List;

public class CustomServiceTypeData {
    public String parentServiceTitle;
    public List<AssignedOpType> assignedOpTypes;

    /**
     * Stores the given list reference without copying it, so later changes to the caller's list
     * also show through here.
     */
    public CustomServiceTypeData(String parentServiceTitle, List<AssignedOpType> assignedOpTypes) {
        this.parentServiceTitle = parentServiceTitle;
        this.assignedOpTypes = assignedOpTypes;
    }

    public String getParentServiceTitle() {
        return parentServiceTitle;
    }

    public void setParentServiceTitle(String parentServiceTitle) {
        this.parentServiceTitle = parentServiceTitle;
    }

    public List<AssignedOpType> getAssignedOpTypes() {
        return assignedOpTypes;
    }

    public void setAssignedOpTypes(List<AssignedOpType> assignedOpTypes) {
        this.assignedOpTypes = assignedOpTypes;
    }
}
