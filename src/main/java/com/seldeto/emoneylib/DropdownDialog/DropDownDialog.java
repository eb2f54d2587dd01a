/*
 * Shows items as a single-choice AlertDialog with selectedPos checked, or none if it is -1. A tap
 * dismisses the dialog and then reports the index, the item's text and a null extra to the
 * callback.
 */
package com.seldeto.emoneylib.DropdownDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import java.util.ArrayList;

/* A pick list over a field: the user picks one item. */
public class DropDownDialog {
    public interface Callback {
        void onSelect(int position, String name, Object extra);
    }

    private final Activity activity;

    public DropDownDialog(Activity activity) {
        this.activity = activity;
    }

    public void showDropDownPopup(View anchor, int selectedPos, ArrayList<String> items, Callback callback) {
        new AlertDialog.Builder(activity)
                .setSingleChoiceItems(items.toArray(new String[0]), selectedPos, (dialog, which) -> {
                    dialog.dismiss();
                    callback.onSelect(which, items.get(which), null);
                }).show();
    }
}
