/*
 * Builds the app's simple AlertDialogs on the Context it was given, each cancelable or not
 * according to the constructor flag. Picks go back through two callbacks: one carries a service
 * id, the other one or two strings. Each dialog is shown at once, and its "no" or "cancel" button
 * only dismisses it.
 */
package com.melvevia.fintechjhatpatpay.Util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;

import com.melvevia.fintechjhatpatpay.Login.LoginActivity;
import com.melvevia.fintechjhatpatpay.R;

import java.util.ArrayList;

public class CustomAlertDialog {

    private Context mContext;
    /**
     * Applied to every dialog built here; false keeps the back key and outside taps from
     * dismissing it.
     */
    private boolean isCancelable;

    public interface DialogServiceListCallBack {
        void onIconClick(int serviceId);
    }

    public interface DialogSingleCallBack {
        /**
         * sendReportDialog passes the typed number and an empty value2; upgradePackageDialog
         * passes two empty strings.
         */
        void onPositiveClick(String value, String value2);
    }

    public CustomAlertDialog(Context context, boolean isCancelable) {
        this.mContext = context;
        this.isCancelable = isCancelable;
    }

    /**
     * "Yes" finishes the given activity; mContext must be able to host a dialog, such as an
     * Activity.
     */
    public void SuccessfulWithCallBack(String msg, Activity activity) {
        new AlertDialog.Builder(mContext).setMessage(msg).setCancelable(isCancelable)
                .setPositiveButton(R.string.yes, (dialog, which) -> activity.finish())
                .setNegativeButton(R.string.no, null).show();
    }

    /* Logout: clears the stored login and goes back to the login screen. */
    public void Successfullogout(String msg, Activity activity) {
        new AlertDialog.Builder(mContext).setMessage(msg).setCancelable(isCancelable)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    // An empty login preference is stored first, then the login screen starts with
                    // NEW_TASK and CLEAR_TASK, which clears the task so back cannot return to
                    // earlier screens.
                    UtilMethods.INSTANCE.setLoginPref(activity, "");
                    activity.startActivity(new Intent(activity, LoginActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    activity.finish();
                })
                .setNegativeButton(R.string.no, null).show();
    }

    /**
     * Names are shown in list order, and the tapped index reads the same position in list, so the
     * callback gets that entry's serviceID; an empty list gives a dialog with only a title.
     */
    public void serviceListDialog(int parentId, String title, ArrayList<AssignedOpType> list, DialogServiceListCallBack callBack) {
        String[] names = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            names[i] = list.get(i).getName();
        }
        new AlertDialog.Builder(mContext).setTitle(title).setCancelable(isCancelable)
                .setItems(names, (dialog, which) -> callBack.onIconClick(list.get(which).getServiceID())).show();
    }

    /**
     * The phone field starts with mobile, and OK passes whatever is typed, empty included.
     */
    public void sendReportDialog(int type, String mobile, DialogSingleCallBack callBack) {
        EditText mobileEt = new EditText(mContext);
        mobileEt.setInputType(InputType.TYPE_CLASS_PHONE);
        mobileEt.setText(mobile);
        new AlertDialog.Builder(mContext).setTitle(R.string.call_back_request).setView(mobileEt).setCancelable(isCancelable)
                .setPositiveButton(R.string.ok, (dialog, which) -> callBack.onPositiveClick(mobileEt.getText().toString(), ""))
                .setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * label becomes the message; the upgrade button only calls back, so the upgrade itself is left
     * to the caller.
     */
    public void upgradePackageDialog(String label, DialogSingleCallBack callBack) {
        new AlertDialog.Builder(mContext).setTitle(R.string.service_not_in_package).setMessage(label).setCancelable(isCancelable)
                .setPositiveButton(R.string.upgrade_package, (dialog, which) -> callBack.onPositiveClick("", ""))
                .setNegativeButton(R.string.cancel, null).show();
    }
}
