/*
 * Keeps the native feed's ads for one RecyclerView. addADViewToPosition appends an ad and
 * announces it, and RecyclerView then fills its row through onCreateViewHolder and
 * onBindViewHolder. Every add overwrites the shared callback context, module and tag, so all rows
 * report display, click and close through the most recent caller. Callbacks keep the JavaScript
 * callback open, so one call can hear many events.
 */
package com.belrivia.zybaiduad;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mobad.feeds.NativeResponse;
import com.belrivia.zypangolinAd.R;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The native feed's list: each loaded ad in an item with its title, description and a close control.
 * Showing an item records the impression, a click goes to the ad, and close closes this feed.
 */
public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {
    /**
     * Kept in insertion order, so an ad's index is also its adapter position.
     */
    private final List<NativeResponse> ads = new ArrayList<>();
    private UZModuleContext moduleContext;
    /**
     * One object shared by every callback. T.moduleCallBack copies its keys into a new result and
     * leaves this object as it is.
     */
    private final JSONObject tagRet = new JSONObject();
    private ZyBaiduAd module;

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView desc;
        final View close;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.mo_zybaiduad_item_title);
            desc = itemView.findViewById(R.id.mo_zybaiduad_item_desc);
            close = itemView.findViewById(R.id.mo_zybaiduad_item_close);
        }
    }

    public void addADViewToPosition(NativeResponse ad, UZModuleContext moduleContext, String tag, ZyBaiduAd module) {
        this.moduleContext = moduleContext;
        this.module = module;
        try {
            // Android's JSONObject removes the key when the value is null, so a null tag sends
            // callbacks with no tag field.
            tagRet.put("tag", tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ads.add(ad);
        // The ad was just appended, so its position is the old count: a third ad lands at position
        // 2.
        notifyItemInserted(ads.size() - 1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mo_zybaiduad_item_feed, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final NativeResponse ad = ads.get(position);
        holder.title.setText(ad.getTitle());
        holder.desc.setText(ad.getDesc());
        // This runs on every bind, so a row that is rebound after scrolling or a data change
        // records and reports its impression again.
        ad.recordImpression(holder.itemView);
        T.moduleCallBack(moduleContext, true, "信息流展示", tagRet, false);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.handleClick(v);
                T.moduleCallBack(moduleContext, true, "信息流点击", tagRet, false);
            }
        });
        holder.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                module.jsmethod_closeNativeExpressAd(moduleContext);
            }
        });
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }
}
