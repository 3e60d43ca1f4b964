/*
 * Implements SGUpdateApkInf as a lazily created singleton that hands the update check and flow to
 * YWCommonSDK.taptapUpdateGame. The only callback handled is onCancel, which exits the game
 * through SGGameProxy without an exit callback.
 */
package com.dalritor.game.dalritor;

import android.app.Activity;

import com.dalritor.game.SGGameProxy;
import com.dalritor.game.interf.SGUpdateApkInf;
import com.ixlefen.game.base.api.callback.OnTapTapUpdateCallback;
import com.ixlefen.game.unionsdk.YWCommonSDK;

public class DalriTorUpdateApk implements SGUpdateApkInf {

    private DalriTorUpdateApk() {
    }

    private static final class DalriTorUpdateApkHolder {
        private final static DalriTorUpdateApk INSTANCE = new DalriTorUpdateApk();
    }

    public static DalriTorUpdateApk getInstance() {
        return DalriTorUpdateApkHolder.INSTANCE;
    }


    @Override
    public void updateApk(Activity activity) {
        YWCommonSDK.taptapUpdateGame(activity, new OnTapTapUpdateCallback() {
            /** 取消更新时退出游戏 */
            @Override
            public void onCancel() {
                SGGameProxy.instance().exit(activity, null);
            }
        });
    }
}
