/*
 * Checks that the notification list shows every notification, marks the new ones read and returns
 * how many it marked, and that the server then counts none as unread.
 */
package com.melvevia.fintechjhatpatpay.Notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.melvevia.fintechjhatpatpay.ServerTest;
import com.melvevia.fintechjhatpatpay.Util.UtilMethods;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NotificationListActivityTest extends ServerTest {

    @Test
    public void listsTheNotificationsAndReturnsHowManyItMarkedRead() {
        Activity activity = activity();
        login(activity, "9876543210", "retail@123");
        Activity screen = Robolectric.buildActivity(NotificationListActivity.class).setup().get();
        // Unread items carry " (new)" after their title. Two of the three are new, which the
        // returned count of 2 must match.
        assertEquals("[Wallet credited  (new) | Rs. 5000 credited to your wallet, Service update  (new) | Mini ATM is now live, Welcome | Welcome aboard]",
                listed(screen).toString());
        // The result is set only after the mark-read call has answered, so it is polled for.
        waitFor(() -> shadowOf(screen).getResultIntent() != null);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(2, shadowOf(screen).getResultIntent().getIntExtra("Notification_Count", -1));

        Object[] unread = new Object[1];
        // The callback receives the unread count from the server, and 0 shows that the marking
        // persisted.
        UtilMethods.INSTANCE.GetNotifications(activity, o -> unread[0] = o);
        waitFor(() -> unread[0] != null);
        assertEquals(0, unread[0]);
    }
}
