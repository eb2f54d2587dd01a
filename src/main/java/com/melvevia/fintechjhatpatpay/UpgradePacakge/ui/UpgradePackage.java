/*
 * A ReportScreen over the "GetPackages" call; each row shows name, price, status and service
 * count. A tap sends "UpgradePackage" for that package and the "UID" extra, toasts the reply's
 * message, returns RESULT_OK and closes.
 */
package com.melvevia.fintechjhatpatpay.UpgradePacakge.ui;

import android.widget.Toast;

import com.melvevia.fintechjhatpatpay.Api.Object.ReportItem;
import com.melvevia.fintechjhatpatpay.Api.Response.ListResponse;
import com.melvevia.fintechjhatpatpay.Util.UtilMethods;
import com.melvevia.fintechjhatpatpay.usefull.ReportScreen;

/* The packages; tapping one upgrades the user UID to it and returns RESULT_OK. */
public class UpgradePackage extends ReportScreen {
    protected String title() {
        return "Upgrade Package: " + getIntent().getStringExtra("BENE_NAME");
    }

    protected String call() {
        return "GetPackages";
    }

    protected String[] row(ReportItem i) {
        return new String[]{i.name + "  Rs. " + i.amount + "  " + i.status, i.count + " services"};
    }

    @Override
    protected void onRowClick(ReportItem i) {
        loader.show();
        // idRequest gets the package id as its second argument and the UID extra as its fourth,
        // the rest null; the loader shown just above goes along with it.
        UtilMethods.INSTANCE.List(this, loader, "UpgradePackage",
                UtilMethods.INSTANCE.idRequest(this, i.id, null, getIntent().getStringExtra("UID"), null, null), o -> {
                    Toast.makeText(this, ((ListResponse) o).getMsg(), Toast.LENGTH_LONG).show();
                    setResult(RESULT_OK);
                    finish();
                });
    }
}
