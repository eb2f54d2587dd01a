/*
 * Operator picker. It parses the stored number-list JSON from UtilMethods.getNumberList with Gson,
 * keeps the active operators whose type equals opType(), and lists their names in a plain
 * ListView. A tap passes the operator at the same index to onPick, which by default returns its
 * details in the starting intent with RESULT_OK and closes. Subclasses can override opType() or
 * onPick.
 */
package com.melvevia.fintechjhatpatpay.Util;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.melvevia.fintechjhatpatpay.Api.Response.NumberListResponse;
import com.melvevia.fintechjhatpatpay.Fragments.dto.OperatorList;

import java.util.ArrayList;

/* Operator picker: the operators of the type "opType" from the stored number list; the pick goes back as RESULT_OK. */
public class ListScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the "opType" extra is missing, opType is null and equals never matches, so the list
        // comes up empty.
        String opType = opType();
        NumberListResponse numberList = new Gson().fromJson(UtilMethods.INSTANCE.getNumberList(this), NumberListResponse.class);
        // operators and names are filled together, so a row's position indexes both lists.
        ArrayList<OperatorList> operators = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        for (OperatorList operator : numberList.getData().getOperators()) {
            if (operator.getOpType().equals(opType) && operator.isActive()) {
                operators.add(operator);
                names.add(operator.getName());
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> onPick(operators.get(position)));
        setContentView(list);
    }

    protected String opType() {
        return getIntent().getStringExtra("opType");
    }

    /* The operator picked: back to the caller as RESULT_OK. */
    protected void onPick(OperatorList operator) {
        // The incoming intent is reused, so its original extras go back along with the picked
        // fields; selectedId is the operator's oid parsed to an int.
        setResult(RESULT_OK, getIntent()
                .putExtra("selected", operator.getName())
                .putExtra("selectedId", Integer.parseInt(operator.getOid()))
                .putExtra("startwith", operator.getStartWith())
                .putExtra("Max", operator.getMax())
                .putExtra("Min", operator.getMin())
                .putExtra("length", operator.getLength())
                .putExtra("maxLength", operator.getLengthMax())
                .putExtra("AccountName", operator.getAccountName())
                .putExtra("AccountRemark", operator.getAccountRemak())
                .putExtra("Icon", operator.getImage()));
        finish();
    }
}
