/*
 * A fragment base hosted by DalriTorUserCenterActivity that shifts its layout by that activity's
 * marginTop to suit the game's orientation.
 */
package com.dalritor.sdk.view;

import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.view.activity.DalriTorUserCenterActivity;

public abstract class DalriTorThreeUserCenterBaseFragment extends DalriTorBaseFragment {
    protected DalriTorUserCenterActivity parentActivity;

    @Override
    protected boolean fragmentToDalriTorMainActivity() {
        return false;
    }

    @Override
    protected void initData() {
        super.initData();
        // Set in initData, which the base calls after initView and setListener, so parentActivity
        // is still null inside those.
        parentActivity = ((DalriTorUserCenterActivity) fragmentActivity);
    }

    @Override
    protected void initView() {
        // 横竖屏适配
        if (DalriTorConfig.dalriTorGameSetting.getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape needs a ConstraintLayout root; with a marginTop of 40, the first child
            // gets padding 40 at the top and 35 at the bottom.
            ConstraintLayout layout = (ConstraintLayout) parentView;
            View frameLayout = layout.getChildAt(0);
            frameLayout.setPadding(0, DalriTorUserCenterActivity.marginTop, 0, DalriTorUserCenterActivity.marginTop - 5);
        } else {
            // Portrait adds marginTop to the left margin; the cast holds only if the container
            // passed to inflate produced FrameLayout params.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) parentView.getLayoutParams();
            lp.leftMargin += DalriTorUserCenterActivity.marginTop;
            parentView.setLayoutParams(lp);
        }
    }
}
