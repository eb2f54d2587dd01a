package com.melvevia.fintechjhatpatpay.UPIPayment.UI;

import android.net.Uri;

import com.melvevia.fintechjhatpatpay.Api.Object.ReportItem;
import com.melvevia.fintechjhatpatpay.usefull.ReportScreen;

/* The user's UPI id to be paid on, with its UPI link. */
public class UPIQRCodeActivity extends ReportScreen {
    protected String title() {
        return "UPI QR Code";
    }

    protected String call() {
        return "GetUPIQR";
    }

    protected String[] row(ReportItem i) {
        return new String[]{i.name + "  " + i.account, "upi://pay?pa=" + i.account + "&pn=" + Uri.encode(i.name)};
    }
}
