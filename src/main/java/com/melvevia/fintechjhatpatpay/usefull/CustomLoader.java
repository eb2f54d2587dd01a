/*
 * A Dialog in the given theme that shows the custom_loader layout. ListScreen shows it before a
 * server call and hands the same instance to that call.
 */
package com.melvevia.fintechjhatpatpay.usefull;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.melvevia.fintechjhatpatpay.R;

public class CustomLoader extends Dialog {

    public CustomLoader(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_loader);
    }
}
