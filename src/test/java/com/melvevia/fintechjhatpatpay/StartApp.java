/*
 * Launches the app from its launcher intent and signs in with the seeded retailer's credentials.
 * It then keeps opening whichever screen the current one starts until a screen starts none. Once
 * that last screen shows a non-empty list, it prints every visible text and saves a PNG of the
 * window. The fixed qualifiers give the window a definite size for the drawing.
 */
package com.melvevia.fintechjhatpatpay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.fintechjhatpatpay.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/* Starts the app as its host would: the stand-in server (ServerTest), then the launcher activity under Robolectric.
   Signs in as the seeded retailer, follows each screen the app starts, prints the visible text of the dashboard it
   reaches and writes target/dashboard.png. Run: mvn -q test -Dtest=StartApp (the default test run skips it). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp extends ServerTest {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher screen is expected to be the login form, since its fields and button are
        // used directly.
        Activity screen = open(launch);
        ((EditText) screen.findViewById(R.id.et_userId)).setText("9876543210");
        ((EditText) screen.findViewById(R.id.et_password)).setText("retail@123");
        screen.findViewById(R.id.btn_login).performClick();
        // A final copy is needed because the lambda below cannot capture screen, which the loop
        // reassigns.
        Activity login = screen;
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // Only the screen opened last is asked for its next start, so the chain follows the newest
        // screen. Any further starts by earlier screens are left unopened.
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) screen = open(next);

        Activity dashboard = screen;
        // The dashboard fills its tiles after a server reply, so it is treated as ready once any
        // shown RecyclerView has rows.
        waitFor(() -> tilesShown(dashboard.getWindow().getDecorView()));
        StringBuilder text = new StringBuilder();
        visibleText(dashboard.getWindow().getDecorView(), text);
        System.out.println("Dashboard (" + dashboard.getClass().getSimpleName() + "):\n" + text);

        View root = dashboard.getWindow().getDecorView();
        // The window size comes from the qualifiers: 360 by 720 dp at xhdpi, which is 720 by 1440
        // pixels. A zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/dashboard.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private Activity open(Intent intent) throws ClassNotFoundException {
        System.out.println("Screen: " + intent.getComponent().getClassName());
        // asSubclass throws if the started component is not an Activity, rather than building
        // something else.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static boolean tilesShown(View v) {
        // isShown also needs every ancestor to be visible, so a list inside a hidden container
        // does not count.
        if (v instanceof RecyclerView && v.isShown() && ((RecyclerView) v).getChildCount() > 0) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (tilesShown(((ViewGroup) v).getChildAt(i))) return true;
        return false;
    }

    private static void visibleText(View v, StringBuilder out) {
        // A hidden view hides its whole subtree, so the walk stops here instead of visiting its
        // children.
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            out.append(((TextView) v).getText().toString().replace('\n', ' ')).append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) visibleText(((ViewGroup) v).getChildAt(i), out);
    }
}
