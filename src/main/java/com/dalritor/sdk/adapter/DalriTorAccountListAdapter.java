/*
 * Shows a list of account strings in a RecyclerView, one inflated row per entry. Taps on a row's
 * text or image go to an optional listener as the row's adapter position. Row views are found by
 * name through DalriTorResourceUtil. The listener is read at tap time, so it can be set after rows
 * already exist.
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

import com.dalritor.sdk.utils.DalriTorResourceUtil;

import java.util.List;

/**
 * 帐号通用列表适配器
 */
public class DalriTorAccountListAdapter extends RecyclerView.Adapter<DalriTorAccountListAdapter.MyViewHolder> {
    private Context mContext;
    private List<String> mList;
    private  OnRecyclerItemClickListener mOnRecyclerItemClickListener;

    public DalriTorAccountListAdapter(Context context, List<String> list){
        mContext = context;
        mList = list;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty; onBindViewHolder expects a non-null list once there are
        // items.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        String text = mList.get(position);
        holder.mTextView.setText(text);
        // Only the last row hides its divider.
        if(position == mList.size() -1){
            holder.mDivider.setVisibility(View.GONE);
        } else {
            holder.mDivider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public DalriTorAccountListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(DalriTorResourceUtil.getLayout(mContext,"lx_popupwindow_accountlist_layout_item"),parent,false));
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView mTextView;
        ImageView mImageView;
        View mDivider;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(DalriTorResourceUtil.getId(mContext,"textView11"));
            mDivider = itemView.findViewById(DalriTorResourceUtil.getId(mContext,"line"));

            mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mOnRecyclerItemClickListener != null){
                        // getBindingAdapterPosition gives the current position. RecyclerView
                        // reports NO_POSITION while a row is being removed, so the listener can
                        // receive -1.
                        mOnRecyclerItemClickListener.onRecyclerItemClick(getBindingAdapterPosition());
                    }
                }
            });

            mImageView = itemView.findViewById(DalriTorResourceUtil.getId(mContext,"imageView"));
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mOnRecyclerItemClickListener != null){
                        // Image taps use a separate callback, so the listener can tell them apart
                        // from text taps at the same position.
                        mOnRecyclerItemClickListener.onRecyclerImageItemClick(getBindingAdapterPosition());
                    }
                }
            });
        }
    }

    public interface OnRecyclerItemClickListener{
        void onRecyclerItemClick(int position);
        void onRecyclerImageItemClick(int position);
    }

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener onRecyclerItemClickListener){
        mOnRecyclerItemClickListener = onRecyclerItemClickListener;
    }
}
