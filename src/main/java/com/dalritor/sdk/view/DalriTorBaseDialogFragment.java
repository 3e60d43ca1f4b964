/*
 * Makes every dialog non-cancelable, title-less and transparent-backed, and sizes it to a share of
 * the screen width. onCreateView configures the dialog before its content is set. onStart resizes
 * the window once it exists. show removes any earlier add of the same instance before showing it
 * again, and swallows failures.
 */
package com.dalritor.sdk.view;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dalritor.sdk.model.DalriTorConfig;

public class DalriTorBaseDialogFragment extends DialogFragment {

    /**
     * Width is 60% of the screen in portrait and 90% in any other orientation, so a
     * 1080-pixel-wide screen gives 648 or 972 pixels; the height stays whatever the window already
     * has.
     */
    private void resizeDialogFragment() {
        Dialog mDialog = getDialog();
        Window window = mDialog.getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
        int orientation = DalriTorConfig.dalriTorGameSetting.getOrientation();
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            params.width = (int) (dm.widthPixels * 0.6);
        } else {
            params.width = (int) (dm.widthPixels * 0.9);
        }

        window.setAttributes(params);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // requestFeature must run before the dialog receives content, which is why it sits here
        // rather than in onStart.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        resizeDialogFragment();
    }

    @Override
    public void show(FragmentManager manager, String tag) {

        /**
         * Activity已被销毁
         */
        if (manager.isDestroyed()) {
            return;
        }
        try {
            // Removing this fragment first lets show be called again on an instance that is
            // already added; an exception from either transaction is printed, not thrown.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
