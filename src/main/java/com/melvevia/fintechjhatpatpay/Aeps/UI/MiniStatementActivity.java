/*
 * Shows a mini statement as a vertical list: it reads the list passed by the launching screen and
 * hands it to MiniStatementAdapter, which draws each row.
 */
package com.melvevia.fintechjhatpatpay.Aeps.UI;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.fintechjhatpatpay.Aeps.Adapter.MiniStatementAdapter;
import com.melvevia.fintechjhatpatpay.R;

import java.util.ArrayList;

public class MiniStatementActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_statement);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The caller must put an ArrayList under the key MINI_STATEMENT; because the list is raw,
        // its element type is not checked here.
        ArrayList mlist = (ArrayList) getIntent().getSerializableExtra("MINI_STATEMENT");
        recyclerView.setAdapter(new MiniStatementAdapter(mlist,this));
    }
}
