package com.melvevia.fintechjhatpatpay.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.melvevia.fintechjhatpatpay.Api.Response.NumberListResponse;
import com.melvevia.fintechjhatpatpay.Fragments.dto.OperatorList;
import com.melvevia.fintechjhatpatpay.Util.UtilMethods;

import java.util.ArrayList;

/* The operators of a bill or DTH tile (service "fromId"); the pick opens SecondRechargeActivity for it. */
public class RechargeProviderActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String from = getIntent().getStringExtra("from");
        setTitle(from);
        String opType = "" + getIntent().getIntExtra("fromId", 0);
        NumberListResponse numberList = new Gson().fromJson(UtilMethods.INSTANCE.getNumberList(this), NumberListResponse.class);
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
        list.setOnItemClickListener((parent, view, position, id) -> {
            OperatorList operator = operators.get(position);
            startActivity(new Intent(this, SecondRechargeActivity.class)
                    .putExtra("from", from)
                    .putExtra("selected", operator.getName())
                    .putExtra("selectedId", Integer.parseInt(operator.getOid()))
                    .putExtra("Max", operator.getMax())
                    .putExtra("Min", operator.getMin())
                    .putExtra("IsPartial", operator.isPartial())
                    .putExtra("BBPS", operator.isBBPS())
                    .putExtra("isBilling", operator.isBilling())
                    .putExtra("AccountName", operator.getAccountName())
                    .putExtra("AccountRemark", operator.getAccountRemak())
                    .putExtra("StartWith", operator.getStartWith())
                    .putExtra("Length", operator.getLength())
                    .putExtra("lengthMax", operator.getLengthMax())
                    .putExtra("isAccountNumeric", operator.isAccountNumeric())
                    .putExtra("Icon", operator.getImage()));
        });
        setContentView(list);
    }
}
