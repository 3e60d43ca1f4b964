/*
 * Shows the user-center menu as icons, each bound to a DalriTorActivities entry; a tap sends that
 * entry to an optional listener. Default entries treat the icon field as a drawable name resolved
 * through DalriTorResourceUtil and may show a dot. Other entries pass the icon field to Glide
 * unchanged. The Context is captured from the first parent in onCreateViewHolder.
 */
package com.dalritor.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalritor.sdk.model.DalriTorActivities;
import com.dalritor.sdk.utils.DalriTorResourceUtil;

import java.util.List;

/**
 * 菜单适配器
 */
public class DalriTorUserCenterMenuAdapter extends RecyclerView.Adapter<DalriTorUserCenterMenuAdapter.ViewHolder> {

    private final List<DalriTorActivities> activities;
    private Context context;

    public DalriTorUserCenterMenuAdapter(List<DalriTorActivities> activities){
        this.activities =  activities;
    }

    @Override
    public int getItemCount() {
        return activities.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DalriTorActivities aActivities = activities.get(position);
        // For default entries, getIconUrl holds a resource name rather than an address, and
        // isShowDot decides whether the dot shows.
        if(aActivities.isDef()){  //默认
            holder.dot.setVisibility( aActivities.isShowDot() ? View.VISIBLE : View.GONE );
           Glide.with(context).load(DalriTorResourceUtil.getDrawable(context,aActivities.getIconUrl())).into(holder.img);
        }else {
            // Hidden explicitly because a recycled holder may still show the dot from a default
            // entry.
            holder.dot.setVisibility(View.GONE);
            Glide.with(context).load(aActivities.getIconUrl()).into(holder.img);
        }
        // Set on every bind, so a recycled row reports its current entry.
        holder.itemView.setOnClickListener(view -> {
            if(onItemMenuClickListener != null){
                onItemMenuClickListener.onMenuClick(aActivities);
            }

        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(context == null){
            context = parent.getContext();
        }
        int layoutId = DalriTorResourceUtil.getLayout(context,"cx_item_user_center_menu_view");
        View view = LayoutInflater.from(context).inflate(layoutId,parent,false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private View view;
        ImageView img ;
        View dot;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            img =  findViewByStringRes("userCenterMenuItemImg");
            dot =  findViewByStringRes("userCenterMenuItemDot");
        }

        /**
         * Looks views up by name through DalriTorResourceUtil, using the adapter's captured context.
         */
        private  <T extends View> T findViewByStringRes(String viewId){
            return  view.findViewById(DalriTorResourceUtil.getId(context,viewId));
        }

    }

    private OnItemMenuClickListener onItemMenuClickListener;

    public void setOnItemMenuClickListener(OnItemMenuClickListener onItemMenuClickListener) {
        this.onItemMenuClickListener = onItemMenuClickListener;
    }

    public interface OnItemMenuClickListener{
        void onMenuClick(DalriTorActivities activities);
    }

}
