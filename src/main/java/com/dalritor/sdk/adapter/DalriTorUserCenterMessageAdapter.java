/*
 * Shows a list of DalriTorMessage items in a RecyclerView, one row per message with title, content,
 * a status label and a formatted sent time. onCreateViewHolder caches the context from the first
 * parent and inflates a layout found by name. The ViewHolder then looks up its four text views by
 * id name through that cached context, so the context must be set before any holder is built.
 * onBindViewHolder fills the row and wires a click that refreshes the row and hands the message to
 * the listener set by setListener.
 */
package com.dalritor.sdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalritor.sdk.model.DalriTorMessage;
import com.dalritor.sdk.utils.DalriTorDateUtils;
import com.dalritor.sdk.utils.DalriTorResourceUtil;

import java.util.List;

public class DalriTorUserCenterMessageAdapter extends RecyclerView.Adapter<DalriTorUserCenterMessageAdapter.ViewHolder> {

    /**
     * The caller's list itself is stored, so later changes to it reach the adapter but show only
     * after a notify call.
     */
    private final List<DalriTorMessage> messageList;
    /**
     * Filled lazily from the first parent view in onCreateViewHolder and reused by every
     * ViewHolder for its id lookups.
     */
    private Context context;
    private OnMessageItemClickListener listener;

    public interface OnMessageItemClickListener {
        void onMsgClick(DalriTorMessage msg);
    }

    public DalriTorUserCenterMessageAdapter(List<DalriTorMessage> messages) {
        this.messageList = messages;
    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final DalriTorMessage message = messageList.get(position);
        holder.title.setText(message.getTitle());
        holder.content.setText(message.getContent());
        // Status codes 1 to 4 each map to a label and colour; 2, 3 and 4 share one colour and 1
        // has its own. Any other value sets nothing, so a recycled row keeps the status text and
        // colour from its previous binding.
        switch (message.getStatus()) {
            case 2:
                holder.status.setTextColor(Color.parseColor("#9e9e9e"));
                holder.status.setText("已读");
                break;
            case 3:
                holder.status.setTextColor(Color.parseColor("#9e9e9e"));
                holder.status.setText("已过期");
                break;
            case 4:
                holder.status.setTextColor(Color.parseColor("#9e9e9e"));
                holder.status.setText("已删除");
                break;
            case 1:
                holder.status.setTextColor(Color.parseColor("#fe7f4c"));
                holder.status.setText("未读");
                break;
        }
        holder.time.setText(DalriTorDateUtils.getTime(message.getSentTime()));
        // The click captures the position from bind time; with no listener set, clicks do nothing
        // and the row is not refreshed.
        holder.itemView.setOnClickListener(v -> {
            if (listener!=null){
                // The rebind is only scheduled here and runs on a later layout pass, so a status
                // change the callback makes on the message object is still drawn.
                notifyItemChanged(position);
                listener.onMsgClick(message);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the first parent's context is kept; later parents are ignored.
        if (context == null) context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(
                DalriTorResourceUtil.getLayout(context, "cx_item_my_message_view"), parent, false);
        return new ViewHolder(view);
    }

    public void setListener(OnMessageItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Inner, not static, so it can read the adapter's cached context when resolving ids by name.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, content, status, time;
        private View view;

        ViewHolder(final View itemView) {
            super(itemView);
            this.view = itemView;
            title=findViewByStringRes("myMessageItemTitle");
            content=findViewByStringRes("myMessageItemContent");
            status=findViewByStringRes("myMessageItemState");
            time=findViewByStringRes("myMessageItemTime");
        }

        /**
         * The id is resolved from its resource name at runtime, then searched in this row; the
         * result is cast to whatever type the assignment expects, so a mismatched view type fails
         * with ClassCastException there.
         */
        private <V extends View> V findViewByStringRes(String idStr) {
            return view.findViewById(DalriTorResourceUtil.getId(context, idStr));
        }
    }
}
