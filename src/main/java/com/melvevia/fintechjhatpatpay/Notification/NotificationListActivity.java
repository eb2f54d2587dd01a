/*
 * Supplies ReportScreen with a title, a call name and a row format, and overrides load() to fetch
 * the list, show it and then post ReadNotifications without a loader.
 */
package com.melvevia.fintechjhatpatpay.Notification;

import android.content.Intent;

import com.melvevia.fintechjhatpatpay.Api.Object.ReportItem;
import com.melvevia.fintechjhatpatpay.Api.Response.ListResponse;
import com.melvevia.fintechjhatpatpay.Util.UtilMethods;
import com.melvevia.fintechjhatpatpay.usefull.ReportScreen;

/* The user's notifications; once shown, the unread ones are marked read and their number is the result. */
public class NotificationListActivity extends ReportScreen {
    protected String title() {
        return "Notifications";
    }

    protected String call() {
        return "GetNotificationList";
    }

    @Override
    protected void load() {
        UtilMethods.INSTANCE.List(this, loader, call(), request(), o -> {
            show(((ListResponse) o).getList());
            // Posted only after the list is shown, so the rows still carry their unread mark. The
            // returned count is narrowed to int for the result.
            UtilMethods.INSTANCE.List(this, null, "ReadNotifications", request(), r ->
                    setResult(RESULT_OK, new Intent().putExtra("Notification_Count", (int) ((ListResponse) r).getCount())));
        });
    }

    protected String[] row(ReportItem i) {
        // Unread items get "  (new)" after the title; for example, an unread "Offer" shows as
        // "Offer  (new)" above its message.
        return new String[]{i.title + (i.isRead ? "" : "  (new)"), i.message};
    }
}
