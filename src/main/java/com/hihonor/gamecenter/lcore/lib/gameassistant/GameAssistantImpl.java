/*
 * Wraps the agreement SDK's AgreeService to read the device-id sign state and forward it to
 * JointService.GameCenterJumper. init must run first, because it stores the context that isAgreed
 * and syncAgreement pass on and it initializes AgreeService.
 */
package com.hihonor.gamecenter.lcore.lib.gameassistant;

import com.hihonor.agreement.AgreeService;
import com.hihonor.agreement.api.AgreementApi;
import android.content.Context;

import com.hihonor.framework.network.grs.GrsApp;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.lcore.lib.JointService;

/**
 * 对接协议签署SDK，查询 UDID 的签署状态
 */
public final class GameAssistantImpl {

    public static final GameAssistantImpl INSTANCE = new GameAssistantImpl();

    private static Context mContext;

    private GameAssistantImpl() {
    }

    public final void init(Context context) {
        mContext = context;
        AgreeService.getInstance().init(context, "");
    }

    /**
     * Returns AgreeService's isVersionSupported answer for the stored context; mContext is null
     * before init runs.
     */
    public final boolean isAgreed() {
        AgreementApi agreeService = AgreeService.getInstance();
        Context context = mContext;
        return agreeService.isVersionSupported(context);
    }

    public final boolean syncAgreement() {
        // Any nonzero sign state counts as agreed, and only 0 means not agreed. When agreed, the
        // issue country from GrsApp is passed along with the notification.
        boolean udidAgreedSync = AgreeService.getInstance().getSignUdidState() != 0;
        GCLog.Companion.d("GameAssistantImpl", "udid is agree for SDK: " + udidAgreedSync);

        JointService jointService = JointService.GameCenterJumper;

        if (udidAgreedSync) {
            GrsApp grsApp = GrsApp.getInstance();
            Context context = mContext;
            String issueCountryCode = grsApp.getIssueCountryCode(context);
            jointService.onUdidAgreed(issueCountryCode);
        } else {
            jointService.onUdidNotAgreed();
        }

        return udidAgreedSync;
    }

    public final boolean isAgreedLatest() {
        return AgreeService.getInstance().signUdid();
    }
}
