/*
 * Shows an update notice dialog whose content comes from a map passed to setDownLoadUrl.
 * onCreateView inflates the layout, initView binds the views, and initEvent reads the "mandatory",
 * "serviceMsg" and "updateUrl" entries, so the map must be set before the dialog is shown. The
 * back key is swallowed, so the dialog closes only through the close button, which a mandatory
 * update hides. The confirm button hands a link containing ".apk" to the SDK download, and the
 * service icon opens the SDK chat.
 */
package com.dalritor.sdk.view.fragment.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritor.sdk.DalriTorGameSDK;
import com.dalritor.sdk.utils.DalriTorResourceUtil;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.view.DalriTorBaseDialogFragment;
import com.dalritor.sdk.weight.DalriTorToast;

import java.util.HashMap;

/**
 * @apiNote 灵犀游戏版本通知界面
 */

public class DalriTorUpdateNoticeFragment extends DalriTorBaseDialogFragment {

    private TextView mTextViewMessages, mButtonClose, mButtonSuccess;
    private ImageView mCallServices;
    private Activity mActivity;
    /**
     * Read while the views are built and again on each confirm click. A later setDownLoadUrl call
     * therefore changes the URL used by listeners that are already attached. volatile makes a
     * write from one thread visible to reads on the UI thread.
     */
    private volatile HashMap<String, Object> mHashMap;



    /**
     * Holder idiom: the class initializer builds the instance on the first getInstance call, and
     * every later call returns that same object. Fields such as mHashMap persist between showings;
     * the activity and view references are dropped when the view is destroyed.
     */
    private static final class DalriTorUpdateNoticeFragmentHolder{
        private static final DalriTorUpdateNoticeFragment INSTANCE = new DalriTorUpdateNoticeFragment();
    }

    public static DalriTorUpdateNoticeFragment getInstance(){
        return DalriTorUpdateNoticeFragmentHolder.INSTANCE;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mActivity = getActivity();
        View view = inflater.inflate(DalriTorResourceUtil.getLayout(mActivity,
                "cx_fragment_notice_layout"), container, false);
        initView(view);

        // Returning true consumes both the down and up events of the back key, so the back key
        // cannot cancel the dialog; all other keys fall through.
        this.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {// 監聽返回鍵
                    return true;
                }
                return false;
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mActivity = null;
        mTextViewMessages = null;
        mButtonClose = null;
        mButtonSuccess = null;
        mCallServices = null;
    }

    /**
     * Sends a home-screen intent and then kills the current process, ending every activity in it.
     */
    private void exitGame(Activity activity){
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private void initEvent(){
        // When this entry is true, the close button is removed, leaving only the update and
        // service actions.
        if ((boolean)mHashMap.get("mandatory")){
            mButtonClose.setVisibility(View.GONE);
        }

        Object serviceMsgValue = mHashMap.get("serviceMsg");
        String serviceMsg = serviceMsgValue == null ? "" : String.valueOf(serviceMsgValue);
        CharSequence charSequence = serviceMsg;
        // An empty message leaves whatever text the layout defines.
        if (!DalriTorUtils.isNullOrEmpty(serviceMsg)){
            // Text with a '>' followed later by a '<', such as "<b>new</b>", is wrapped in
            // html/body and parsed as markup. Text like "update now" is shown as typed.
            if (serviceMsg.matches("(.*)>(.*)<(.*)")){
                charSequence = Html.fromHtml("<html><body>"+serviceMsg+"</body></html>");
            }
            mTextViewMessages.setText(charSequence);
        }

        mButtonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DalriTorUpdateNoticeFragment.this.dismiss();
            }
        });

        mButtonSuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than when the view is built, so the current map entry
                // is used.
                Object updateUrlValue = mHashMap.get("updateUrl");
                String updateUrl = updateUrlValue == null ? "" : String.valueOf(updateUrlValue);
                if (!DalriTorUtils.isNullOrEmpty(updateUrl)) {
                    if (updateUrl.contains(".apk"))
                        DalriTorGameSDK.getInstance().realDowloadApk(mActivity, updateUrl);
                    else
                        DalriTorToast.showMessage(mActivity, "下载链接有误，请检查");
                } else {
                    DalriTorToast.showMessage(mActivity, "获取下载链接失败，请重试");
                }
            }
        });

        mCallServices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DalriTorGameSDK.getInstance().openZcChat(mActivity);
            }
        });
    }

    private void initView(View view){

        mTextViewMessages = view.findViewById(DalriTorResourceUtil.getId(mActivity, "cx_approve_msg"));
        mButtonClose = view.findViewById(DalriTorResourceUtil.getId(mActivity, "cx_update_notice_button_close"));
        mButtonSuccess = view.findViewById(DalriTorResourceUtil.getId(mActivity, "cx_update_notice_button_success"));
        mCallServices =  view.findViewById(DalriTorResourceUtil.getId(mActivity, "cx_update_notice_textClick_service"));

        // Runs inside onCreateView, after the view lookups above; the listeners it attaches depend
        // on those fields being set.
        initEvent();
    }

    public void setDownLoadUrl(HashMap<String, Object> hashMap){
      mHashMap = hashMap;
    }
}
