package com.melvevia.fintechjhatpatpay;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.melvevia.fintechjhatpatpay.Util.ApplicationConstant;
import com.melvevia.fintechjhatpatpay.Util.UtilMethods;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;

/* Each test gets its own stand-in server, freshly seeded, and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        // A new server per test, so state one test changes never reaches the next.
        server = new ApiServer(0);
        // Set before any screen is built, so every call the app makes in the test goes to this
        // server.
        ApplicationConstant.INSTANCE.setBaseUrl(server.url());
    }

    /* The bus is the app's one default EventBus: a new one each test, so no screen of an earlier test hears this one's events. */
    @After
    public void stopServer() throws Exception {
        server.stop();
        // With the static field cleared, the next EventBus.getDefault() builds a fresh bus.
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /* Runs the main looper until the condition holds (server answers arrive on OkHttp's threads). */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling first runs whatever the server's answers posted to the main thread before the
            // condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // Checked only after the condition fails, so one that holds at the deadline still
            // passes; the limit is 10 seconds, polled every 10 ms.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected Activity activity() {
        // A bare activity, used only as the Context the app's helper calls need.
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /* Signs in through the app's own login call and waits for the stored session. */
    protected void login(Activity activity, String loginId, String password) {
        // Both callbacks are null; the stored login is read instead. A refused login stores
        // nothing, so the wait below then times out.
        UtilMethods.INSTANCE.Login(activity, loginId, password, null, null);
        waitFor(() -> !UtilMethods.INSTANCE.getLoginPref(activity).isEmpty());
    }

    protected String latestDialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null only when no alert dialog has been shown in this test; the concatenation turns the
        // message into a String.
        return dialog == null ? null : "" + shadowOf(dialog).getMessage();
    }

    /* Mini ATM: the stand-in card reader, paired and switched on; plugReader joins it to the socket the controller opens. */
    protected static final String READER = "00:11:22:AA:BB:CC";

    protected void pairReader() {
        android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // The bonded set holds READER and nothing else.
        shadowOf(adapter).setBondedDevices(java.util.Collections.singleton(adapter.getRemoteDevice(READER)));
    }

    protected void plugReader(cardreader.CardReader reader, java.util.function.Supplier<garteto.SwipeController> controller) {
        // The controller and its socket appear asynchronously, so both are awaited before the
        // reader is attached.
        waitFor(() -> controller.get() != null && garteto.SocketConnection.getSocket(controller.get().protocol.state.connection) != null);
        org.robolectric.shadows.ShadowBluetoothSocket socket = shadowOf(garteto.SocketConnection.getSocket(controller.get().protocol.state.connection));
        // The reader receives what the app writes to the socket, and its replies are fed to the
        // app's input side.
        reader.attach(socket.getOutputStreamSink(), socket.getInputStreamFeeder());
    }

    /* The rows ("title | detail") a ListScreen shows once its call has answered. */
    protected List<String> listed(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Either outcome ends the wait, so an empty list yields no rows instead of a timeout.
        waitFor(() -> list.getAdapter().getItemCount() > 0 || activity.findViewById(R.id.tv_noData).getVisibility() == View.VISIBLE);
        // A 1000 by 20000 pixel layout lets the list create a view for every row; only laid-out
        // rows are children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText() + " | "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.tv_detail)).getText());
        return rows;
    }
}
