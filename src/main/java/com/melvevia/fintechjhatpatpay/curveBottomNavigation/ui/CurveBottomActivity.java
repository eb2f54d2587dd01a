/*
 * Hosts a screen with a curved bottom navigation bar from the meowbottomnavigation library.
 * onCreate inflates the layout and keeps a reference to the bar, but adds no items or listeners to
 * it here.
 */
package com.melvevia.fintechjhatpatpay.curveBottomNavigation.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.etebarian.meowbottomnavigation.MeowBottomNavigation;
import com.melvevia.fintechjhatpatpay.R;

public class CurveBottomActivity extends AppCompatActivity {
    MeowBottomNavigation bottom_nav;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_curve_bottom);
        // The lookup must come after setContentView; before that, the view does not exist and
        // findViewById returns null.
        bottom_nav=(MeowBottomNavigation)findViewById(R.id.bottom_nav);

    }
}
