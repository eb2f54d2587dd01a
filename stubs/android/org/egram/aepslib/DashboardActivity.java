/* Stand-in for the egram AEPS SDK's DashboardActivity (the SDK is not served). It takes the BC keys (saltKey,
   secretKey, BcId, UserId, bcEmailId, Phone1, cpid), shows the app's AEPS form with the RD-service fingerprint capture,
   runs the transaction against its own stand-in endpoint (App/EgramAeps) and returns the SDK's extras:
   TransactionType, Response (a JSON array), StatusCode ("001" success) and Message; RESULT_OK only on success. */
package org.egram.aepslib;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.melvevia.fintechjhatpatpay.FingPayAEPS.FingPayAEPSDashBoardActivity;
import com.melvevia.fintechjhatpatpay.Util.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class DashboardActivity extends FingPayAEPSDashBoardActivity {

    interface Egram {
        @POST("App/EgramAeps")
        Call<JsonObject> transaction(@Body JsonObject request);
    }

    @Override
    protected void transact(int type, String aadhaarNo, String mobileNo, String bankIIN, String amount, String pidData) {
        JsonObject request = new JsonObject();
        for (String key : new String[]{"saltKey", "secretKey", "BcId", "UserId", "bcEmailId", "Phone1", "cpid"})
            request.addProperty(key, getIntent().getStringExtra(key));
        request.addProperty("type", type);
        request.addProperty("aadhaarNo", aadhaarNo);
        request.addProperty("mobileNo", mobileNo);
        request.addProperty("bankIIN", bankIIN);
        request.addProperty("amount", amount);
        request.addProperty("pidData", pidData);
        loader.show();
        ApiClient.getClient().create(Egram.class).transaction(request).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                loader.dismiss();
                JsonObject answer = response.body();
                String status = answer == null ? "" : answer.get("StatusCode").getAsString();
                setResult("001".equals(status) ? RESULT_OK : RESULT_CANCELED, answer == null ? new Intent().putExtra("Message", "" + response.code()) : new Intent()
                        .putExtra("TransactionType", answer.get("TransactionType").getAsString())
                        .putExtra("Response", answer.get("Response").toString())
                        .putExtra("StatusCode", status)
                        .putExtra("Message", answer.get("Message").getAsString()));
                finish();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loader.dismiss();
                setResult(RESULT_CANCELED, new Intent().putExtra("Message", "" + t.getMessage()));
                finish();
            }
        });
    }
}
