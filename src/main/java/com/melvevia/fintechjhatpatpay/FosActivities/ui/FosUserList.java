package com.melvevia.fintechjhatpatpay.FosActivities.ui;

import com.melvevia.fintechjhatpatpay.Activities.AppUserListActivity;

/* The FOS users created under the login. */
public class FosUserList extends AppUserListActivity {
    /**
     * The title and call name this screen gives to AppUserListActivity.
     */
    protected String title() {
        return "FOS User List";
    }

    protected String call() {
        return "FOSList";
    }
}
