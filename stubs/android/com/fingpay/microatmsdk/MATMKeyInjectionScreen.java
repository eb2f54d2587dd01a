/* Stand-in for the FingPay micro-ATM SDK's key-injection screen (the SDK is an AAR no registry serves): it only takes
   the message garteto's MessageDialog hands it and closes. Nothing on a job's path opens it. */
package com.fingpay.microatmsdk;

import android.app.Activity;

public class MATMKeyInjectionScreen extends Activity {
    public void handleDialogMessage(String message) {
        setResult(RESULT_OK, getIntent().putExtra("MESSAGE", message));
        finish();
    }
}
