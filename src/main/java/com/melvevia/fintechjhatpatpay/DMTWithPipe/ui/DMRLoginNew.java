/*
 * Tapping search calls GetSenderNew through UtilsMethodDMTPipe, and onMessage then reacts to
 * GlobalBus messages by their from tag: "GetSender" fills in the sender and loads its beneficiary
 * rows, and "CallgetSenderSender" shows the registration form. Beneficiary reloads come instead
 * through the callbacks given to GetBeneficiaryNew and DeletebeneficiaryNew. Sending takes two
 * steps: enterAmount asks GetChargedAmountNew for the charge, and the "SendMoney" message opens
 * confirmTransfer, the only place that calls SendMoneyNew. The fields oid, mobile, sendTo and
 * amount carry state from one step to the next.
 */
package com.melvevia.fintechjhatpatpay.DMTWithPipe.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melvevia.fintechjhatpatpay.DMTWithPipe.dto.BeneDetailNew;
import com.melvevia.fintechjhatpatpay.DMTWithPipe.dto.DMTBankListResponse;
import com.melvevia.fintechjhatpatpay.DMTWithPipe.dto.DMTPipeResponse;
import com.melvevia.fintechjhatpatpay.DMTWithPipe.networkAPI.UtilsMethodDMTPipe;
import com.melvevia.fintechjhatpatpay.R;
import com.melvevia.fintechjhatpatpay.Util.ActivityActivityMessage;
import com.melvevia.fintechjhatpatpay.Util.GlobalBus;
import com.melvevia.fintechjhatpatpay.Util.UtilMethods;
import com.melvevia.fintechjhatpatpay.usefull.CustomLoader;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/* Money transfer (DMT with pipe) for the operator in extra "OID": the sender by mobile (or its registration with
   OTP), its beneficiaries (verify, delete, add with OTP) and sending money to one of them. */
public class DMRLoginNew extends AppCompatActivity {
    /**
     * Shared instance through which this screen makes each of its DMT server calls.
     */
    private final UtilsMethodDMTPipe dmt = UtilsMethodDMTPipe.INSTANCE;
    /**
     * mobile starts empty and is set only by the search button, so registration, beneficiary calls
     * and the transfer all use the last searched number, not whatever is typed now.
     */
    private String oid, mobile = "", amount;
    private CustomLoader loader;
    private EditText senderMobile;
    private View registerLayout, senderLayout;
    private TextView senderDetail;
    private LinearLayout beneList;
    /**
     * Replaced on each addBeneficiary call and kept so the "beneAdded" message can close the form.
     */
    private Dialog addDialog;
    /**
     * Beneficiary picked in enterAmount, read back by confirmTransfer once the charge message
     * arrives.
     */
    private BeneDetailNew sendTo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmr_login_new);
        // Passed unchanged as the operator id to every DMT call on this screen.
        oid = getIntent().getStringExtra("OID");
        loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar);
        senderMobile = findViewById(R.id.senderMobile);
        registerLayout = findViewById(R.id.registerLayout);
        senderLayout = findViewById(R.id.senderLayout);
        senderDetail = findViewById(R.id.senderDetail);
        beneList = findViewById(R.id.beneList);
        findViewById(R.id.searchSender).setOnClickListener(v -> {
            // The number is not checked here; reading it on each search fixes mobile for every
            // later call until the next search.
            mobile = senderMobile.getText().toString();
            loader.show();
            dmt.GetSenderNew(this, oid, mobile, loader);
        });
        findViewById(R.id.registerSender).setOnClickListener(v -> {
            loader.show();
            // The six registration fields are read at tap time, in the order first name, last
            // name, pincode, address, state, dob. The call uses the searched mobile, so a search
            // must come first.
            dmt.CreateSenderNew(this, oid, mobile, text(registerLayout, R.id.firstName), text(registerLayout, R.id.lastName),
                    text(registerLayout, R.id.pincode), text(registerLayout, R.id.address), text(registerLayout, R.id.state),
                    text(registerLayout, R.id.dob), loader);
        });
        findViewById(R.id.addBene).setOnClickListener(v -> addBeneficiary());
        // Registered after the views exist because handlers write to them; onDestroy undoes this.
        GlobalBus.getBus().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops the bus from holding and calling into a destroyed activity.
        GlobalBus.getBus().unregister(this);
        super.onDestroy();
    }

    private static String text(View parent, int id) {
        return ((EditText) parent.findViewById(id)).getText().toString();
    }

    /**
     * MAIN makes EventBus run this on the UI thread, so the handlers can change views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ActivityActivityMessage message) {
        switch (message.getFrom()) {
            case "GetSender":
                // The message needs at least five comma-separated fields. Fields 1, 0, 3 and 4
                // fill the format in that order and field 2 is not shown, so a comma inside a
                // value shifts every later field.
                String[] sender = message.getMessage().split(",");
                senderDetail.setText(getString(R.string.dmt_sender_detail, sender[1], sender[0], sender[3], sender[4]));
                registerLayout.setVisibility(View.GONE);
                senderLayout.setVisibility(View.VISIBLE);
                loadBeneficiaries();
                break;
            // Only the layouts swap here; the previous sender text stays in senderDetail while
            // hidden.
            case "CallgetSenderSender":
                senderLayout.setVisibility(View.GONE);
                registerLayout.setVisibility(View.VISIBLE);
                break;
            // There is no break on purpose: after closing the add form, control falls into
            // "AccountVerified", so both messages end in a reload.
            case "beneAdded":
                addDialog.dismiss();
            case "AccountVerified":
                loadBeneficiaries();
                break;
            case "SendMoney":
                // confirmTransfer reads only the first two comma-separated parts.
                confirmTransfer(message.getMessage().split(","));
                break;
        }
    }

    private void loadBeneficiaries() {
        dmt.GetBeneficiaryNew(this, oid, mobile, loader, response -> {
            // Rows are rebuilt from the fresh response each time, so repeated reloads never stack
            // duplicate rows.
            beneList.removeAllViews();
            for (BeneDetailNew bene : ((DMTPipeResponse) response).getBeneficiaries()) {
                View row = getLayoutInflater().inflate(R.layout.dmt_bene_row, beneList, false);
                ((TextView) row.findViewById(R.id.beneDetail)).setText(getString(R.string.dmt_bene_detail, bene.getBeneName(),
                        bene.isVerified() ? getString(R.string.dmt_verified) : "", bene.getBankName(), bene.getAccountNo(), bene.getIfsc()));
                // The verify button is shown only for beneficiaries not yet verified.
                row.findViewById(R.id.verifyBene).setVisibility(bene.isVerified() ? View.GONE : View.VISIBLE);
                row.findViewById(R.id.verifyBene).setOnClickListener(v -> {
                    loader.show();
                    dmt.VerifyAccountNew(this, oid, mobile, bene.getAccountNo(), bene.getIfsc(), bene.getBeneID(), bene.getBeneName(), bene.getMobileNo(), loader);
                });
                row.findViewById(R.id.deleteBene).setOnClickListener(v -> {
                    loader.show();
                    // On a successful delete the callback reloads, which rebuilds the whole list.
                    dmt.DeletebeneficiaryNew(this, oid, "", "", mobile, bene.getBeneID(), loader, deleted -> loadBeneficiaries());
                });
                // Starts the two-step send for this row's beneficiary.
                row.findViewById(R.id.sendBene).setOnClickListener(v -> enterAmount(bene));
                beneList.addView(row);
            }
        });
    }

    /* The add form stays open: the first tap has the server send the OTP to the sender, the next one adds with it. */
    private void addBeneficiary() {
        View form = getLayoutInflater().inflate(R.layout.dmt_add_bene, null);
        Spinner bank = form.findViewById(R.id.bankSpinner);
        // The spinner holds the DMTBankListResponse.Bank objects themselves, which the add button
        // casts back to read an id.
        DMTBankListResponse banks = UtilMethods.INSTANCE.getDMTBankList(this);
        bank.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, banks.getBankMasters()));
        form.findViewById(R.id.addBeneBtn).setOnClickListener(v -> {
            loader.show();
            // The bank id is turned into a string by concatenation, and every form field is read
            // at the moment of the tap.
            dmt.AddBeneficiaryNew(this, oid, "", text(form, R.id.beneOtp), mobile,
                    "" + ((DMTBankListResponse.Bank) bank.getSelectedItem()).getId(), text(form, R.id.accountNo),
                    text(form, R.id.ifsc), text(form, R.id.beneName), text(form, R.id.beneMobile), "", loader, this);
        });
        // A new dialog each time, so the addDialog field always points at the latest form.
        addDialog = new Dialog(this);
        addDialog.setContentView(form);
        addDialog.show();
    }

    private void enterAmount(BeneDetailNew bene) {
        EditText amountField = new EditText(this);
        amountField.setHint(R.string.dmt_amount);
        new AlertDialog.Builder(this).setTitle(bene.getBeneName()).setView(amountField)
                .setPositiveButton(R.string.dmt_next, (d, w) -> {
                    // sendTo and amount are stored before the request, because confirmTransfer
                    // runs later, from the "SendMoney" message, and needs both. The amount is not
                    // checked here.
                    sendTo = bene;
                    amount = amountField.getText().toString();
                    loader.show();
                    dmt.GetChargedAmountNew(this, oid, amount, mobile, bene.getAccountNo(), bene.getBeneID(), bene.getIfsc(),
                            bene.getBeneName(), "", "", loader, this);
                })
                .setNegativeButton(R.string.cancel, null).show();
    }

    /* charge = {charged amount, amount + charge} as the "SendMoney" message carries them. The dialog goes on Confirm,
       so a transfer is not sent twice; its outcome comes as a dialog. */
    private void confirmTransfer(String[] charge) {
        TextView confirm = new TextView(this);
        confirm.setText(R.string.confirm);
        confirm.setPadding(48, 32, 48, 32);
        // Local copies, so a later enterAmount that overwrites sendTo and amount cannot change
        // what this dialog sends.
        BeneDetailNew bene = sendTo;
        String sendAmount = amount;
        // Example: amount "1000" with the message "10,1010" shows 1000, the name, the account,
        // then 10 and 1010.
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.confirm)
                .setMessage(getString(R.string.dmt_confirm_detail, sendAmount, bene.getBeneName(), bene.getAccountNo(), charge[0], charge[1]))
                .setView(confirm).setNegativeButton(R.string.cancel, null).show();
        // The text view acts as the confirm button and is also passed to SendMoneyNew.
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            loader.show();
            // Uses the copied amount and beneficiary, plus the beneficiary's own mobile and bank
            // id.
            dmt.SendMoneyNew(this, oid, "", mobile, bene.getAccountNo(), bene.getIfsc(), bene.getBeneName(), bene.getMobileNo(),
                    sendAmount, bene.getBankID(), "", "", "", loader, this, confirm);
        });
    }
}
