/*
 * Builds dashboard menus for an Android-style client from a list of assigned operator types. That
 * list is deserialized by Gson under the key "assignedOpTypes". Each public method reads the list,
 * or ignores it in the FOS case. It sorts entries into display groups keyed by parent ID and
 * appends fixed menu items identified by service IDs. Results come either as a flat list of
 * AssignedOpType or as CustomServiceTypeData groups. No state is changed by the builders, so they
 * can be called in any order after the list is set.
 */
package com.melvevia.fintechjhatpatpay.Util;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.fintechjhatpatpay.Fragments.CustomServiceTypeData;

import java.util.ArrayList;
import java.util.List;

public class DataOpType {

    /**
     * Filled from the JSON key "assignedOpTypes". Every builder except getFosDashBoardList
     * iterates it directly, so a null value makes them throw NullPointerException.
     */
    @SerializedName("assignedOpTypes")
    @Expose
    private List<AssignedOpType> assignedOpTypes = null;
    /**
     * Carries no Gson annotations and is not read by any builder method here.
     */
    private List<AssignedOpType> reportOpTypes=null;
    public List<AssignedOpType> getAssignedOpTypes() {
        return assignedOpTypes;
    }

    public void setAssignedOpTypes(List<AssignedOpType> assignedOpTypes) {
        this.assignedOpTypes = assignedOpTypes;
    }

    public List<AssignedOpType> getReportOpTypes() {
        return reportOpTypes;
    }

    public void setReportOpTypes(List<AssignedOpType> reportOpTypes) {
        this.reportOpTypes = reportOpTypes;
    }

    /**
     * Returns one flat list ordered as banking items, then optional Add Money, then other items in
     * input order, then Quick Links. A caller can group by parent ID or service name.
     */
    public List<AssignedOpType> customizeDashBoardDataList(boolean addMoney)
    {
        List<AssignedOpType> customizeArrayList=new ArrayList<>();
        List<AssignedOpType> tempArrayList=new ArrayList<>();
        boolean isNetworkBank=false;
        // First pass: banking items are emitted at once, and everything else is deferred to
        // tempArrayList so banking stays first in the output.
        for (int i=0;i<assignedOpTypes.size();i++){
                /* REMOVE SERVICES */
            if (assignedOpTypes.get(i).getParentID()!=31){
                 // Parents 2, 17, 25, 34 and 38 all collapse to parent 2, "Banking Services". For
                 // example, an entry with parent 25 comes out as a copy with parent 2. A banking
                 // entry with parent 17 also ends up under 2, while the Quick Links appended below
                 // use 17 themselves.
                 if (assignedOpTypes.get(i).getParentID()==2 ||assignedOpTypes.get(i).getParentID()==17 ||assignedOpTypes.get(i).getParentID()==25 ||assignedOpTypes.get(i).getParentID()==34
                        ||assignedOpTypes.get(i).getParentID()==38){
                    customizeArrayList.add(new AssignedOpType(assignedOpTypes.get(i).getServiceID(),assignedOpTypes.get(i).getName(),
                            assignedOpTypes.get(i).getIsActive(),assignedOpTypes.get(i).getIsServiceActive(),2,"Banking Services"));
                }else {
                    // A parent-35 entry is never shown itself. It only switches on the ECommerce
                    // Shopping link added near the end.
                    if (assignedOpTypes.get(i).getParentID()==35){
                        isNetworkBank=true;
                    }else {
                        tempArrayList.add(assignedOpTypes.get(i));
                    }

                }
            }
        }
        // Placed after the banking loop so Add Money (service 37) follows the real banking entries
        // under the same parent 2.
        if (addMoney){
            customizeArrayList.add(new AssignedOpType(37,"Add Money",true,true,2,"Banking Services"));
        }
        // Second pass remaps parents: 1 and 11 become 1, and 19 and 30 become 19. Any other parent
        // keeps its own ID and service name.
        for (AssignedOpType item:tempArrayList){
            if (item.getParentID()==1 || item.getParentID()==11){
                customizeArrayList.add(new AssignedOpType(item.getServiceID(),item.getName(),item.getIsActive(),item.getIsServiceActive(),1,"Recharge & Bill Payments"));
            }else if (item.getParentID()==19 || item.getParentID()==30){
                // The label keeps its trailing space, so code comparing service names must match
                // it exactly.
                customizeArrayList.add(new AssignedOpType(item.getServiceID(),item.getName(),item.getIsActive(),item.getIsServiceActive(),19,"Subscription & Insurance "));
            }
            else {
                customizeArrayList.add(new AssignedOpType(item.getServiceID(),item.getName(),item.getIsActive(),item.getIsServiceActive(),item.getParentID(),item.getService()));
            }
        }
        // Every fixed link below shares parent 17 and the "Quick Links" label. The four links from
        // 100 to 126 are added unconditionally.
        String service="Quick Links";
        int parentID=17;
        if (isNetworkBank){
            customizeArrayList.add(new AssignedOpType(45,"ECommerce\nShopping",true,true,parentID,service));
        }
        customizeArrayList.add(new AssignedOpType(100,"Fund Request",true,true,parentID,service));
        customizeArrayList.add(new AssignedOpType(110,"Commission\nSlab",true,true,parentID,service));
        customizeArrayList.add(new AssignedOpType(125,"Call Back \nRequest",true,true,parentID,service));
        customizeArrayList.add(new AssignedOpType(126,"Upgrade\nPackage",true,true,parentID,service));
        return customizeArrayList;
    }

    /**
     * Groups the same data into titled sections instead of a flat list. Unlike
     * customizeDashBoardDataList, it adds the original item objects, so their own parent IDs are
     * kept. It also does no filtering of parents 31 or 35.
     */
    public List<CustomServiceTypeData> customizeDashBoardRetailerDataList(boolean addMoney, boolean scanAndPay)
    {
        List<CustomServiceTypeData> customizeParentWiseList=new ArrayList<>();
        List<AssignedOpType> rechargeList=new ArrayList<>();
        List<AssignedOpType> bankList=new ArrayList<>();
        List<AssignedOpType> quickLinksList=new ArrayList<>();
        List<AssignedOpType> insuranceList=new ArrayList<>();

        // Items are bucketed by the same parent sets as the flat builder. Anything not matched
        // falls to quick links, so parent-31 and parent-35 entries land there too.
        for (AssignedOpType item :getAssignedOpTypes())
        {
            if (item.getParentID()==1 || item.getParentID()==11)
            {
                rechargeList.add(item);
            }
            else if (item.getParentID()==2 ||item.getParentID()==17||item.getParentID()==25||item.getParentID()==34||item.getParentID()==38)
            {
                bankList.add(item);
            }
            else if (item.getParentID()==19 || item.getParentID()==30){
                insuranceList.add(item);
            }
            else{
                // Service 62 is excluded only from the fallback bucket. A service-62 item with a
                // banking, recharge or insurance parent would still be kept.
                if (item.getServiceID()!=62){
                    quickLinksList.add(item);
                }
            }
        }
        // Add Money (37) and Scan & Pay (128) are appended to banking after the assigned items, in
        // that order.
        if (addMoney){
            bankList.add(new AssignedOpType(37,"Add Money",true,true,2,"Banking Services"));
        }
        if (scanAndPay)
        {
            bankList.add(new AssignedOpType(128,"Scan & Pay",true,true,2,"Banking Services"));
        }
        quickLinksList.add(new AssignedOpType(100,"Fund Request",true,true,17,"Quick Links"));
        quickLinksList.add(new AssignedOpType(110,"Commission\nSlab",true,true,17,"Quick Links"));
        quickLinksList.add(new AssignedOpType(125,"Call Back \nRequest",true,true,17,"Quick Links"));
        quickLinksList.add(new AssignedOpType(126,"Upgrade\nPackage",true,true,17,"Quick Links"));

        // Sections are added only when non-empty, in the fixed order banking, recharge, insurance,
        // quick links. Quick Links always has the four fixed entries, so it is always present.
        if (bankList.size()>0){
            customizeParentWiseList.add(new CustomServiceTypeData("Banking Services",bankList));
        }
        if (rechargeList.size()>0){
            customizeParentWiseList.add(new CustomServiceTypeData("Recharge & Bill Payments",rechargeList));
        }
        if (insuranceList.size()>0){
            customizeParentWiseList.add(new CustomServiceTypeData("Insurance & Subscription",insuranceList));
        }
        if (quickLinksList.size()>0)
        {
            customizeParentWiseList.add(new CustomServiceTypeData("Quick Links",quickLinksList));
        }

        return customizeParentWiseList;
    }

    /**
     * Does not read assignedOpTypes, so it works even when that list is null. It returns one "FOS
     * Services" group with the ledger report (102) and the FOS users list (127).
     */
    public List<CustomServiceTypeData> getFosDashBoardList () {
        List<AssignedOpType> customizeArrayList=new ArrayList<>();
        List<CustomServiceTypeData> customizeParentWiseList=new ArrayList<>();
        customizeArrayList.add(new AssignedOpType(102,"Ledger\nReport",true,true,1,"Services"));
        customizeArrayList.add(new AssignedOpType(127,"Fos Users List",true,true,1,"Services"));
        customizeParentWiseList.add(new CustomServiceTypeData("FOS Services",customizeArrayList));
        return customizeParentWiseList;

    }
    /**
     * Returns two sections that are always present, Reports and Quick Links.
     */
    public List<CustomServiceTypeData> getDashBoardOtherService(boolean addMoney,boolean scanAndPay)
    {
        boolean isDMT=false;
        boolean isAeps=false;
        boolean isDTH=false;
        // Each flag turns on if any assigned service matches. DMT matches 14 or 51, AEPS matches
        // 22, and DTH matches 35 or 36.
        for (int i=0;i<assignedOpTypes.size();i++){
            if (assignedOpTypes.get(i).getServiceID()==14||assignedOpTypes.get(i).getServiceID()==51){
                isDMT=true;
            }
            if (assignedOpTypes.get(i).getServiceID()==22){
                isAeps=true;
            }
            if (assignedOpTypes.get(i).getServiceID()==35 || assignedOpTypes.get(i).getServiceID()==36){
                isDTH=true;
            }
        }
            List<CustomServiceTypeData> customizeParentWiseList=new ArrayList<>();
            List<AssignedOpType> reportArrayList=new ArrayList<>();
            List<AssignedOpType> quickLinksList=new ArrayList<>();

        // Reports holds nine fixed entries plus up to three conditional ones. For example, data
        // containing only service 51 yields ten entries, with the DMT report inserted after the
        // dispute report.
        reportArrayList.add(new AssignedOpType(101,"Recharge\nReport",true,true,1,"Reports"));
        reportArrayList.add(new AssignedOpType(102,"Ledger\nReport",true,true,1,"Reports"));
        reportArrayList.add(new AssignedOpType(103,"Fund Order\nReport",true,true,1,"Reports"));
        reportArrayList.add(new AssignedOpType(104,"Dispute\nReport",true,true,1,"Reports"));
        if (isDMT){
            reportArrayList.add(new AssignedOpType(105,"DMT\nReport",true,true,1,"Reports"));
        }
        reportArrayList.add(new AssignedOpType(107,"Fund Debit Credit",true,true,1,"Reports"));
        reportArrayList.add(new AssignedOpType(108,"Fund Order Pending",true,true,1,"Reports"));
        reportArrayList.add(new AssignedOpType(109,"User Daybook",true,true,1,"Reports"));
        reportArrayList.add(new AssignedOpType(110,"Commission Slab",true,true,1,"Reports"));
        reportArrayList.add(new AssignedOpType(111,"W2R Report",true,true,1,"Reports"));
        if (isAeps){
            reportArrayList.add(new AssignedOpType(112,"AEPS\nReport",true,true,1,"Reports"));
        }
        if (isDTH){
            reportArrayList.add(new AssignedOpType(113,"DTH Subscription\nReport",true,true,1,"Reports"));
        }


        // Quick Links starts with four fixed entries, all with parent 2.
        quickLinksList.add(new AssignedOpType(100,"Fund Request",true,true,2,"Quick Links"));
        quickLinksList.add(new AssignedOpType(121,"Create\nUser",true,true,2,"Quick Links"));

        quickLinksList.add(new AssignedOpType(122,"Create\nFOS",true,true,2,"Quick Links"));
        quickLinksList.add(new AssignedOpType(123,"App Users List",true,true,2,"Quick Links"));
        if (addMoney){
            quickLinksList.add(new AssignedOpType(37,"Add Money",true,true,2,"Quick Links"));
        }

        // Scan & Pay is placed in the Quick Links section but carries the service name "Banking
        // Services". Grouping by service name would separate it from its neighbours.
        if (scanAndPay) {
            quickLinksList.add(new AssignedOpType(128,"Scan & Pay",true,true,2,"Banking Services"));

        }
        customizeParentWiseList.add(new CustomServiceTypeData("Reports",reportArrayList));
        customizeParentWiseList.add(new CustomServiceTypeData("Quick Links",quickLinksList));

            return customizeParentWiseList;
    }

    /**
     * Returns a flat report list built the same way as the Reports section of
     * getDashBoardOtherService. For role "2" it also gets extra links appended to the same list.
     */
    public List<AssignedOpType> getRetailerReportSerive (boolean addMoney,boolean scanAndPay,String role) {
        boolean isDMT=false;
        boolean isAeps=false;
        boolean isDTH=false;
        // Uses the same service-ID checks as getDashBoardOtherService to decide the DMT, AEPS and
        // DTH report entries.
        for (int i=0;i<assignedOpTypes.size();i++){
            if (assignedOpTypes.get(i).getServiceID()==14||assignedOpTypes.get(i).getServiceID()==51){
                isDMT=true;
            }
            if (assignedOpTypes.get(i).getServiceID()==22){
                isAeps=true;
            }
            if (assignedOpTypes.get(i).getServiceID()==35 || assignedOpTypes.get(i).getServiceID()==36){
                isDTH=true;
            }
        }
        List<CustomServiceTypeData> customizeParentWiseList=new ArrayList<>();
        List<AssignedOpType> customizeArrayList=new ArrayList<>();
        customizeArrayList.add(new AssignedOpType(101,"Recharge\nReport",true,true,1,"Reports"));
        customizeArrayList.add(new AssignedOpType(102,"Ledger\nReport",true,true,1,"Reports"));
        customizeArrayList.add(new AssignedOpType(103,"Fund Order\nReport",true,true,1,"Reports"));
        customizeArrayList.add(new AssignedOpType(104,"Dispute\nReport",true,true,1,"Reports"));
        if (isDMT){
            customizeArrayList.add(new AssignedOpType(105,"DMT\nReport",true,true,1,"Reports"));
        }
        customizeArrayList.add(new AssignedOpType(107,"Fund Debit Credit",true,true,1,"Reports"));
        customizeArrayList.add(new AssignedOpType(108,"Fund Order Pending",true,true,1,"Reports"));
        customizeArrayList.add(new AssignedOpType(109,"User Daybook",true,true,1,"Reports"));
        customizeArrayList.add(new AssignedOpType(110,"Commission Slab",true,true,1,"Reports"));
        customizeArrayList.add(new AssignedOpType(111,"W2R Report",true,true,1,"Reports"));
        if (isAeps){
            customizeArrayList.add(new AssignedOpType(112,"AEPS\nReport",true,true,1,"Reports"));
        }
        if (isDTH){
            customizeArrayList.add(new AssignedOpType(113,"DTH Subscription\nReport",true,true,1,"Reports"));
        }
        List<AssignedOpType> quickLinkArrayList=new ArrayList<>();
        // The role comparison ignores case and throws NullPointerException for a null role. Fund
        // Request, Add Money and Scan & Pay are appended only when the role equals "2", whatever
        // the addMoney and scanAndPay flags say.
        if (role.equalsIgnoreCase("2")) {
            customizeArrayList.add(new AssignedOpType(100, "Fund Request", true, true, 2, "Quick Links"));
            if (addMoney) {
                customizeArrayList.add(new AssignedOpType(37, "Add Money", true, true, 2, "Quick Links"));
            }
            if (scanAndPay) {
                customizeArrayList.add(new AssignedOpType(128, "Scan & Pay", true, true, 2, "Banking Services"));
            }
        }
        // Only customizeArrayList is returned, so these extra links follow the report entries in
        // that single list.
        return customizeArrayList;
    }


}
