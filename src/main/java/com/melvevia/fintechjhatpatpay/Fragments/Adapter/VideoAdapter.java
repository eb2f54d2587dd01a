/*
 * Lists videos, with each row showing a title and a WebView that renders the entry's url value as
 * an HTML page with JavaScript turned on.
 */
package com.melvevia.fintechjhatpatpay.Fragments.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.fintechjhatpatpay.Api.Object.VideoList;
import com.melvevia.fintechjhatpatpay.R;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.MyViewHolder> {
    ArrayList<VideoList> videoList;
    Context context;

    public VideoAdapter(ArrayList<VideoList> videoList, Context context) {
        this.videoList = videoList;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        WebView webview;
        TextView tv_title;

        public MyViewHolder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            webview = view.findViewById(R.id.webview);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_view_adapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        VideoList modal = videoList.get(position);
        // The "url" field holds HTML embed markup, loaded directly into the WebView
        String video = modal.getUrl();
        // Every bind reloads the WebView, so a recycled row drops the previous entry's page in
        // favour of this one.
        holder.webview.loadData(video, "text/html", "UTF-8");
        // WebSettings belong to the WebView, so this setting also stays in force for later loads
        // when the holder is reused.
        holder.webview.getSettings().setJavaScriptEnabled(true);
        holder.tv_title.setText(modal.getTitle());
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }


}
