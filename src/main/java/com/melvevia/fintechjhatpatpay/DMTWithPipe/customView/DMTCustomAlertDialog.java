/*
 * Shows a list dialog of operator names and reports the tapped OperatorList through
 * OperatorCallBack.
 */
package com.melvevia.fintechjhatpatpay.DMTWithPipe.customView;

import android.app.AlertDialog;
import android.content.Context;

import com.melvevia.fintechjhatpatpay.Fragments.dto.OperatorList;

import java.util.ArrayList;

/* The choice of a money-transfer operator when the number list holds more than one. */
public class DMTCustomAlertDialog {
    private final Context context;

    public interface OperatorCallBack {
        void onSelect(OperatorList operator);
    }

    public DMTCustomAlertDialog(Context context) {
        this.context = context;
    }

    /**
     * Builds the names in list order, so the index the dialog reports maps straight back through
     * list.get(which). The list must not change while the dialog is open.
     */
    public void dmtListDialog(String title, ArrayList<OperatorList> list, OperatorCallBack callBack) {
        String[] names = new String[list.size()];
        // Labels come from getName; an empty list gives a dialog that shows only its title.
        for (int i = 0; i < names.length; i++) names[i] = list.get(i).getName();
        new AlertDialog.Builder(context).setTitle(title)
                .setItems(names, (dialog, which) -> callBack.onSelect(list.get(which))).show();
    }
}
