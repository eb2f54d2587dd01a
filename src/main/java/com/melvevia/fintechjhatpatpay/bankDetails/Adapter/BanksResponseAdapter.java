/*
 * A RecyclerView adapter that shows a list of Bank records, one row per item, inflated from the
 * bank_details layout. Each holder looks up its five text views and share icon once, and
 * onBindViewHolder fills them for the current position. Binding also builds a plain-text summary
 * of the row's non-null fields. Tapping the share icon sends that summary through the system
 * chooser as an ACTION_SEND intent.
 */
package com.melvevia.fintechjhatpatpay.bankDetails.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.fintechjhatpatpay.R;
import com.melvevia.fintechjhatpatpay.Util.Bank;

import java.util.List;

public class BanksResponseAdapter extends RecyclerView.Adapter<BanksResponseAdapter.MyViewHolder> {
    /**
     * The list is kept by reference, so the adapter shows whatever the caller's list holds when
     * rows bind and getItemCount runs.
     */
    List<Bank> banks;
    /**
     * Used both to inflate rows and to start the share chooser.
     */
    Context context;
    public BanksResponseAdapter(List<Bank> banks, Context context) {
        this.banks=banks;
        this.context=context;
    }

    @NonNull
    @Override
    public BanksResponseAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only for layout parameters.
        View view=LayoutInflater.from(context).inflate(R.layout.bank_details, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BanksResponseAdapter.MyViewHolder myViewHolder, final int position) {
        // Collects one "Label : value" line per non-null field, so a row with only a bank name set
        // shares just "Bank Name : X\n".
        String data="";
        // Each null field clears its view, because a recycled holder would otherwise keep text
        // from the row it showed before.
        if(banks.get(position).getBankName()!=null){
            myViewHolder.bankName.setText(banks.get(position).getBankName());
            data=data+  "Bank Name : "+ banks.get(position).getBankName() +"\n";
        } else myViewHolder.bankName.setText("");

        if(banks.get(position).getAccountHolder()!=null){
            myViewHolder.acName.setText(banks.get(position).getAccountHolder());
            data= data+ "Account Holder : " +banks.get(position).getAccountHolder()+"\n";
        } else myViewHolder.acName.setText("");
        if(banks.get(position).getAccountNo()!=null){
            myViewHolder.acNo.setText(banks.get(position).getAccountNo());
            data=data+  "Account No : "+ banks.get(position).getAccountNo()+"\n";
        } else myViewHolder.acNo.setText("");
        if(banks.get(position).getBranchName()!=null){
            myViewHolder.branch.setText(banks.get(position).getBranchName());
            data=data+  "Branch Name : "+ banks.get(position).getBranchName()+"\n";
        } else myViewHolder.branch.setText("");
        if(banks.get(position).getIfscCode()!=null){
            myViewHolder.ifsc.setText(banks.get(position).getIfscCode());
            data=data+    " Ifsc Code : "+ banks.get(position).getIfscCode()+"\n";
        } else myViewHolder.ifsc.setText("");
        // A final copy lets the anonymous listener capture it. The listener is set again on every
        // bind, so a recycled holder shares its current row.
        final String share_data=data;
        myViewHolder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "";
                String shareSub = "";
                shareSub = context.getResources().getString(R.string.app_name);
                shareBody = share_data;
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                // The chooser lets the user pick the receiving app; the subject is the app name
                // from resources.
                context.startActivity(Intent.createChooser(sharingIntent, "Choose One"));
            }
        });


    }

    @Override
    public int getItemCount() {
        // The row count is read from the list on each call.
        return banks.size();
    }

    /**
     * Holds the row's views so each bind skips repeated findViewById lookups.
     */
    public class  MyViewHolder extends RecyclerView.ViewHolder{
        TextView bankName,acName,acNo,branch,ifsc;
        ImageView share;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            bankName=(TextView)itemView.findViewById(R.id.bank);
            acName=(TextView)itemView.findViewById(R.id.acName);
            acNo=(TextView)itemView.findViewById(R.id.acNo);
            branch=(TextView)itemView.findViewById(R.id.branch);
            ifsc=(TextView)itemView.findViewById(R.id.ifsc);
            share=(ImageView)itemView.findViewById(R.id.share);

        }
    }
}
