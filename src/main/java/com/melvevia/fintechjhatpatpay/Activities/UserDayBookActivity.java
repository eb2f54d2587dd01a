/*
 * Feeds ReportScreen the "UserDaybook" call and shows, for each ReportItem, the service, then its
 * entry count with debit and credit totals. It overrides request so that a date is always sent.
 */
package com.melvevia.fintechjhatpatpay.Activities;

import android.view.View;

import com.melvevia.fintechjhatpatpay.Api.Object.ReportItem;
import com.melvevia.fintechjhatpatpay.Api.Request.IdRequest;
import com.melvevia.fintechjhatpatpay.R;
import com.melvevia.fintechjhatpatpay.Util.UtilMethods;
import com.melvevia.fintechjhatpatpay.usefull.ReportScreen;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/* Per service, the count and totals of a day (today unless another date is searched). */
public class UserDayBookActivity extends ReportScreen {
    protected String title() {
        return "User Day Book";
    }

    protected String call() {
        return "UserDaybook";
    }

    @Override
    protected IdRequest request() {
        // An empty date field is filled with today's date in yyyy-MM-dd form, with Locale.US
        // keeping ASCII digits, and its row is made visible; a date typed by the user is sent as
        // it is.
        if (etDate.getText().length() == 0) {
            findViewById(R.id.ll_date).setVisibility(View.VISIBLE);
            etDate.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        }
        return UtilMethods.INSTANCE.idRequest(this, null, etDate.getText().toString(), null, null, null);
    }

    protected String[] row(ReportItem i) {
        return new String[]{i.service, i.count + " entries  Dr Rs. " + i.debit + "  Cr Rs. " + i.credit};
    }
}
