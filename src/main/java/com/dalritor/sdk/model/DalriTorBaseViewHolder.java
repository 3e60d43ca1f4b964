/*
 * Lets adapters reuse rows. get either inflates a new row and tags it with its holder, or reads
 * the holder back from a recycled row's tag. Child views are cached by id.
 */
package com.dalritor.sdk.model;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DalriTorBaseViewHolder {


    private SparseArray<View> mViews;
    private View mConvertView;

    private DalriTorBaseViewHolder(Context context, ViewGroup parent, int layoutId, int position)
    {
        mViews = new SparseArray<View>();
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent,false);
        // get reads this tag back on reuse; without it, recycled rows would yield a null holder.
        mConvertView.setTag(this);
    }

    public static DalriTorBaseViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId,
                                           int position)  {
        if (convertView == null){
            return new DalriTorBaseViewHolder(context, parent, layoutId, position );
        }else{
            return (DalriTorBaseViewHolder) convertView.getTag();
        }
    }

    public View getConvertView() {
        return mConvertView;
    }
    /**
     * Each id is looked up once and then cached. A failed lookup stores null, so it is tried again
     * on the next call.
     */
    public View getView(int viewId){
        View view = mViews.get(viewId);
        if (view == null){
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }
}
