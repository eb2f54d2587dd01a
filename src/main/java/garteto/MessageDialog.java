/*
 * Shows a title-less dialog with a message and an OK button. Pressing OK dismisses it and, when
 * isTransaction is set, does one of three things: passes the message to the key-injection screen,
 * finishes the owning activity, or ends the login screen with a result intent carrying status,
 * message and transaction id.
 */
package garteto;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.fingpay.microatmsdk.MATMKeyInjectionScreen;
import com.fingpay.microatmsdk.MicroAtmLoginScreen;
import com.fingpay.microatmsdk.R;
import com.fingpay.microatmsdk.utils.Utils;

public final class MessageDialog extends Dialog {
    Activity activity;
    private Button okButton;
    private TextView messageView;
    private String message;

    private boolean isTransaction;
    private boolean isKeyInjection;
    private boolean finishOnly;

    /**
     * The activity must be a MATMKeyInjectionScreen when isTransaction and isKeyInjection are both
     * true, and a MicroAtmLoginScreen when isTransaction is true and the other two flags are
     * false, because onClick casts it to that type.
     */
    public MessageDialog(Activity activity, String message, boolean isTransaction, boolean isKeyInjection, boolean finish) {
        super(activity, R.style.CustomAlertDialog);
        this.activity = activity;
        this.message = message;
        this.isTransaction = isTransaction;
        this.isKeyInjection = isKeyInjection;
        this.finishOnly = finish;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since window features cannot be requested once content
        // is set.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fingpay_custom_dialog);
        messageView = (TextView) findViewById(R.id.tv_message_fingpay);
        messageView.setText(message);
        okButton=(Button) findViewById(R.id.btn_ok_fingpay);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dismiss();

                // For non-transaction dialogs, dismissal is the only effect.
                if (isTransaction) {
                    if (isKeyInjection) {
                        // Passes the shown message to the key-injection screen's handler; this
                        // dialog sets no result on this path.
                        MATMKeyInjectionScreen keyInjectionScreen = (MATMKeyInjectionScreen) activity;
                        if (keyInjectionScreen != null) {
                            keyInjectionScreen.handleDialogMessage(message);
                        }
                    } else {
                        // finishOnly closes the activity without setting any result.
                        if (finishOnly) {
                            activity.finish();
                        } else {
                            MicroAtmLoginScreen microAtmLoginScreen = (MicroAtmLoginScreen) activity;
                            if (microAtmLoginScreen != null) {
                                String messageForFinish = message;
                                Utils.logDebug();
                                Intent intent = new Intent();
                                intent.putExtra("TRANS_STATUS", false);
                                Utils.logDebug();
                                intent.putExtra("MESSAGE", messageForFinish);
                                Utils.logDebug();
                                intent.putExtra("TXN_ID", microAtmLoginScreen.txnId);
                                new StringBuilder("TXN ID :").append(microAtmLoginScreen.txnId);

                                Utils.logDebug();
                                // A non-empty message returns RESULT_OK and an empty one
                                // RESULT_CANCELED; in both cases TRANS_STATUS is false and the
                                // intent also carries the message and txnId.
                                if (Utils.isNotEmpty(messageForFinish)) {
                                    microAtmLoginScreen.setResult(Activity.RESULT_OK, intent);
                                }
                                else {
                                    microAtmLoginScreen.setResult(Activity.RESULT_CANCELED, intent);
                                }
                                microAtmLoginScreen.finish();
                            }
                        }
                    }
                }
            }
        });
    }
}
