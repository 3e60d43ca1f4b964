/*
 * Lists saved accounts with their name and last-login time; each row offers a copy link and a
 * change-password button. The Context is taken from the first parent in onCreateViewHolder and
 * then reused for resource lookups, the clipboard and toasts. The ViewHolder lookups therefore
 * depend on it being set first. Clicks are wired in onBindViewHolder, and the change-password
 * listener receives the bound DalriTorAccount.
 */
package com.dalritor.sdk.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritor.sdk.model.DalriTorAccount;
import com.dalritor.sdk.utils.DalriTorResourceUtil;
import com.dalritor.sdk.weight.DalriTorToast;

import java.util.List;

/**
 * 账号记录适配器
 */
public class DalriTorAccountRecordListAdapter extends RecyclerView.Adapter<DalriTorAccountRecordListAdapter.ViewHolder> {


    private final List<DalriTorAccount> accountList;
    private Context context;


    public DalriTorAccountRecordListAdapter(List<DalriTorAccount> accountList) {
        this.accountList = accountList;
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor is read directly and must not be null.
        return accountList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DalriTorAccount dalriTorAccount = accountList.get(position);
        holder.account.setText(dalriTorAccount.getName());
        holder.lastLoginTime.setText(dalriTorAccount.getLastLoginTime());
        // Underlines the copy label so it reads as a link.
        holder.copy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Handlers are set on every bind, so a recycled row always acts on its current item.
        holder.copy.setOnClickListener(view -> {
            ClipboardManager clipboardManager = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the text shown in the row, which is the account name set above.
            ClipData clipData = ClipData.newPlainText("Label",holder.account.getText());
            // If the clipboard service is missing, nothing is copied and no toast appears.
            if(clipboardManager != null){
                clipboardManager.setPrimaryClip(clipData);
                DalriTorToast.showMessage(context,"复制成功");
            }
        });
        holder.changePwd.setOnClickListener(view -> {
            if(onChangePwdClick != null){
                onChangePwdClick.onReset(dalriTorAccount);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The first holder created supplies the context for the whole adapter.
        if(context == null){
            context = parent.getContext();
        }
        int layoutId = DalriTorResourceUtil.getLayout(context,"cx_item_account_retrieval_view");
        View view = LayoutInflater.from(context).inflate(layoutId,parent,false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private View view;
        TextView account;
        TextView copy;
        TextView lastLoginTime;
        Button changePwd;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            account =  findViewByStringRes("accountRetrievalItemAccount");
            copy =  findViewByStringRes("accountRetrievalItemCopy");
            lastLoginTime =  findViewByStringRes("accountRetrievalItemLastTime");
            changePwd =  findViewByStringRes("accountRetrievalItemChange");
        }

        /**
         * Generic lookup by resource name; the type of the field it is assigned to fixes T, so a
         * view of the wrong type fails with a ClassCastException at that assignment.
         */
        private  <T extends View> T findViewByStringRes(String viewId){
            return  view.findViewById(DalriTorResourceUtil.getId(context,viewId));
        }

    }

    private OnChangePwdClick onChangePwdClick;
    public void setOnChangePwdClick(OnChangePwdClick onChangePwdClick){
        this.onChangePwdClick = onChangePwdClick;
    }
    public interface OnChangePwdClick{
        void onReset(DalriTorAccount dalriTorAccount);
    }
}
