/*
 * Describes one service assigned to the user, with its two activity flags, parent id, service name
 * and a list of child entries of the same class, so entries can form a tree. The constructor sets
 * only the first six fields; subOpTypeList, upline, uplineMobile and ccContact stay null unless
 * written some other way.
 */
package com.melvevia.fintechjhatpatpay.Util;

import java.util.ArrayList;

public class AssignedOpType {
    private int serviceID;
    private String name;
    private boolean isActive;
    private boolean isServiceActive;
    private int parentID;
    private String service;
    private ArrayList<AssignedOpType> subOpTypeList;
    private String upline;
    private String uplineMobile;
    private String ccContact;

    public AssignedOpType(int serviceID, String name, boolean isActive, boolean isServiceActive, int parentID, String service) {
        this.serviceID = serviceID;
        this.name = name;
        this.isActive = isActive;
        this.isServiceActive = isServiceActive;
        this.parentID = parentID;
        this.service = service;
    }

    public int getServiceID() {
        return serviceID;
    }

    public String getName() {
        return name;
    }

    public boolean getIsActive() {
        return isActive;
    }

    public boolean getIsServiceActive() {
        return isServiceActive;
    }

    public int getParentID() {
        return parentID;
    }

    public String getService() {
        return service;
    }

    /**
     * Can return null, as no code here sets this list.
     */
    public ArrayList<AssignedOpType> getSubOpTypeList() {
        return subOpTypeList;
    }

    public String getUpline() {
        return upline;
    }

    public String getUplineMobile() {
        return uplineMobile;
    }

    public String getCcContact() {
        return ccContact;
    }
}
