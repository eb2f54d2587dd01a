package com.melvevia.fintechjhatpatpay.Activities;

import com.melvevia.fintechjhatpatpay.Api.Object.ReportItem;
import com.melvevia.fintechjhatpatpay.usefull.ReportScreen;

/* The users created under the login (FOS users are listed by FosUserList). */
public class AppUserListActivity extends ReportScreen {
    protected String title() {
        return "App User List";
    }

    protected String call() {
        return "AppUserList";
    }

    protected String[] row(ReportItem i) {
        return new String[]{i.name + " (" + i.roleName + ")", i.mobileNo};
    }
}
