/*
 * Builds each page as a new ImageView stretched with FIT_XY and loads the banner image into it.
 * The view itself is the page key, which isViewFromObject compares and destroyItem removes from
 * the container.
 */
package com.melvevia.fintechjhatpatpay.Fragments;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.melvevia.fintechjhatpatpay.Api.Object.Banners;
import com.melvevia.fintechjhatpatpay.Util.ApplicationConstant;

import java.util.ArrayList;

/* The dashboard banners, each loaded from the server with Glide. */
public class CustomPagerAdapter extends PagerAdapter {

    private ArrayList<Banners> bannerList;
    private Context context;

    public CustomPagerAdapter(ArrayList<Banners> bannerList, Context context) {
        this.bannerList = bannerList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Uses the list as given, so after changing it the caller must call notifyDataSetChanged.
        return bannerList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The resource path is appended to baseUrl with no separator added, so one of the two must
        // carry the slash between them.
        Glide.with(context).load(ApplicationConstant.INSTANCE.baseUrl + bannerList.get(position).getResourceUrl()).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
