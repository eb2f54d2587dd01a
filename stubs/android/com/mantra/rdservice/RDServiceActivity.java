/* Stand-in for the fingerprint scanner's RD service app (a device): it answers the capture intent
   "in.gov.uidai.rdservice.fp.CAPTURE" with PID data ("PID_DATA") built from the request's "PID_OPTIONS". */
package com.mantra.rdservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RDServiceActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String options = getIntent().getStringExtra("PID_OPTIONS");
        Matcher opts = Pattern.compile("fCount=\"(\\d+)\".*fType=\"(\\d+)\".*env=\"(\\w+)\"").matcher(options == null ? "" : options);
        String pid;
        if (opts.find()) {
            String data;
            try {
                // Unlike a real RD service, which captures a finger from the scanner, this stub
                // fills Data with a SHA-256 hash of the options and the clock.
                data = Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest((options + System.nanoTime()).getBytes("UTF-8")), Base64.NO_WRAP);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            pid = "<PidData><Resp errCode=\"0\" errInfo=\"Capture Success\" fCount=\"" + opts.group(1) + "\" fType=\"" + opts.group(2)
                    + "\" nmPoints=\"36\" qScore=\"72\"/><DeviceInfo dpId=\"MANTRA.MSIPL\" rdsId=\"MANTRA.AND.001\" mi=\"MFS100\" env=\""
                    + opts.group(3) + "\"/><Data type=\"X\">" + data + "</Data></PidData>";
        } else {
            pid = "<PidData><Resp errCode=\"710\" errInfo=\"Invalid PidOptions\"/></PidData>";
        }
        setResult(RESULT_OK, new Intent().putExtra("PID_DATA", pid));
        finish();
    }
}
