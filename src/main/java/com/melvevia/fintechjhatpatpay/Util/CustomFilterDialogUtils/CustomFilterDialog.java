/*
 * Only declares the callback a single-choice dialog reports through: the picked index, or a
 * cancel.
 */
package com.melvevia.fintechjhatpatpay.Util.CustomFilterDialogUtils;

public class CustomFilterDialog {

    public interface SingleChoiceDialogCallBack {
        void onPositiveClick(int selectedIndex);

        void onNegativeClick();
    }
}
