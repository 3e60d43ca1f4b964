/*
 * Lists payment channels. Each row shows the channel image loaded with Glide, the channel name and
 * its quota message. A row tap sends the whole DalriTorPayChannel to an optional listener. The
 * Context comes from the first parent seen in onCreateViewHolder and is reused by binding and by
 * the holder's name-based view lookups.
 */
package com.dalritor.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalritor.sdk.model.DalriTorPayChannel;
import com.dalritor.sdk.utils.DalriTorResourceUtil;

import java.util.List;

/**
 * 支付通道适配器
 */
public class DalriTorPaymentMethodAdapter extends RecyclerView.Adapter<DalriTorPaymentMethodAdapter.ViewHolder> {

    private final List<DalriTorPayChannel> channelList;
    private Context context;

    public DalriTorPaymentMethodAdapter(List<DalriTorPayChannel> channelList){
        this.channelList =  channelList;
    }
    @Override
    public int getItemCount() {
        return channelList.size();
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DalriTorPayChannel payChannel = channelList.get(position);
        // Glide uses the context captured in onCreateViewHolder, which RecyclerView calls before
        // any bind.
        Glide.with(context).load(payChannel.getChannelImg()).into(holder.icon);
        holder.title.setText(payChannel.getChannelName());
        holder.tips.setText(payChannel.getQuotaMsg());
        // The listener is read at click time and the channel is captured per bind, so recycled
        // rows report their current channel.
        holder.itemView.setOnClickListener(view -> {
            if(onPayChannelClickListener != null){
                onPayChannelClickListener.onPayChannelClick(payChannel);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the first parent's context is kept.
        if(context == null){
            context = parent.getContext();
        }
        int layoutId = DalriTorResourceUtil.getLayout(context,"cx_item_payment_method_view");
        View view = LayoutInflater.from(context).inflate(layoutId,parent,false);
        return new ViewHolder(view);
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        private View view;
        ImageView icon;
        TextView title,tips;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            icon =  findViewByStringRes("paymentMethodItemImg");
            title =  findViewByStringRes("paymentMethodItemName");
            tips =  findViewByStringRes("paymentMethodItemTips");
        }
        /**
         * Resolves ids by name through DalriTorResourceUtil, so the row layout must define these
         * names.
         */
        private  <T extends View> T findViewByStringRes(String viewId){
            return  view.findViewById(DalriTorResourceUtil.getId(context,viewId));
        }
    }
    private OnPayChannelClickListener onPayChannelClickListener;

    public void setOnPayChannelClickListener(OnPayChannelClickListener onPayChannelClickListener) {
        this.onPayChannelClickListener = onPayChannelClickListener;
    }
    public interface OnPayChannelClickListener{
        void onPayChannelClick(DalriTorPayChannel dalriTorPayChannel);
    }
}
