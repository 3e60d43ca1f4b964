/*
 * Shows a real-name verification dialog that cannot be cancelled. It collects a name and an
 * ID-card number and submits them through DalriTorCore.identify. All callers share one instance held
 * by a holder class, so show first removes that instance from the given manager and then shows it
 * again. onCreateView locks the dialog (no cancel, no outside touch, no title), inflates the
 * layout found by name, then calls initView to bind the views, color the regulation titles in the
 * tip text and set the submit listener. Both inputs are checked locally, and only a successful
 * remote result leads to the host activity's back press.
 */
package com.dalritor.sdk.view.fragment.user.usercenter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.utils.DalriTorResourceUtil;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.weight.DalriTorToast;

import java.util.Locale;

public class DalriTorForceAuthFragment extends DialogFragment {

    private View mView;

    private EditText nameInput;

    private EditText idCardInput;

    private Button submit;

    /**
     * Never changed in this class, so the back-key listener always returns false.
     */
    private boolean exit = false;

    /**
     * Host activity captured in onCreateView and used for resource lookups, toasts and the final
     * back press; it is unset until the view is created and again once the view is destroyed.
     */
    private Activity context;

    /**
     * Public so that the framework can recreate the fragment; callers use getInstance.
     */
    public DalriTorForceAuthFragment() {
    }

    public static DalriTorForceAuthFragment getInstance() {

        return DalriTorForceAuthFragmentHolder.INSTANCE;

    }

    /**
     * Resolves the view id from its resource name through DalriTorResourceUtil.getId. mView and
     * context must already be set, and onCreateView sets both before it calls initView. The return
     * type is inferred from the assignment target.
     */
    private <T extends View> T findViewByStringRes(String stringRes) {
        return mView.findViewById(DalriTorResourceUtil.getId(context, stringRes));
    }

    private void initView() {

        // Hides the layout's back arrow, so this dialog offers no back control.
        findViewByStringRes("cx_fragment_img_back").setVisibility(View.INVISIBLE);

        nameInput = findViewByStringRes("cx_fragment_approved_et_name");
        idCardInput = findViewByStringRes("editText2");
        submit = findViewByStringRes("button");

        submit.setText("提交");

        TextView tips = findViewByStringRes("approvedFgTips");

        String tipsStr = tips.getText().toString();

        SpannableString spannableString = new SpannableString(tipsStr);

        int index = tipsStr.lastIndexOf("《互联网文化管理暂行规定》");

        // The end offset is the start plus 13, the length of this title including both 《》 marks,
        // so the whole bracketed title turns red.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#D81E06")), index, index + 13, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        index = tipsStr.lastIndexOf("《网络游戏暂行办法》");

        // Same method: 10 is the length of this bracketed title, from the opening mark to the
        // closing mark.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#D81E06")), index, index + 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        tips.setText(spannableString);

        setListener();
    }


    //****************click 事件*****************************

    private void setListener() {

        submit.setOnClickListener(v -> identify());
    }

    //****************点击事件-提交实名认证*****************************
    private void identify() {

        // Leading and trailing spaces are trimmed before the name check and before the name is
        // sent.
        String name = nameInput.getText().toString().trim();

        if (!DalriTorUtils.isNmaeVaild(name)) {

            DalriTorToast.showMessage(context, "请输入您的真实姓名");

        } else {

            String idCard = idCardInput.getText().toString().trim();

            // A lowercase x is normalized by uppercasing the whole number. Locale.ENGLISH keeps
            // the result independent of the device locale. Input with an uppercase X or with no x
            // is passed unchanged.
            if (idCard.contains("x")) {
                idCard = idCard.toUpperCase(Locale.ENGLISH);
            }

            if (!DalriTorUtils.isIdCard(idCard)) {

                DalriTorToast.showMessage(context, "请输入正确的身份证号码");

            } else {

                // On completion it shows a success toast and calls the host activity's
                // onBackPressed.
                final Activity activity = context;
                DalriTorCore.getInstance().identify(name, idCard, new DalriTorDelegateCallBack.CommonResult() {
                    @Override
                    public void onComplete(DalriTorDataJson result, Bundle bundle) {

                        DalriTorToast.showMessage(activity, "认证成功");

                        activity.onBackPressed();

                    }
                });
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The back key and outside touches cannot cancel the dialog.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        // requestFeature must run before the dialog's content is set, and DialogFragment sets that
        // content from the view this method returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        context = getActivity();

        int layoutId = DalriTorResourceUtil.getLayout(context, "cx_fragment_approved_layout");
        mView = inflater.inflate(layoutId, container, false);

        initView();

        getDialog().setOnKeyListener((dialog, keyCode, event) -> {

            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Returning exit (false) leaves the back key unconsumed, but setCancelable(false)
                // above still keeps the dialog from closing.
                return DalriTorForceAuthFragment.this.exit;
            }
            return false;
        });
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mView = null;
        nameInput = null;
        idCardInput = null;
        submit = null;
        context = null;
    }


    @Override
    public void show(FragmentManager manager, String tag) {

        // Does nothing once the manager is destroyed, because a transaction on it would fail.
        if (manager.isDestroyed()) return;

        try {
            // The instance is shared, so any earlier add of it is removed first to allow it to be
            // shown again. An exception from either step is printed and swallowed, and the dialog
            // is then not shown.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static class DalriTorForceAuthFragmentHolder {

        /**
         * Created the first time getInstance touches the holder class; class initialization
         * guarantees it is created only once.
         */
        private static final DalriTorForceAuthFragment INSTANCE = new DalriTorForceAuthFragment();

    }
}
