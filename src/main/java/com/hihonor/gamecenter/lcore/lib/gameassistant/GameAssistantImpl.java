package com.hihonor.gamecenter.lcore.lib.gameassistant;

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
        com.hihonor.s05gmc.shngc.a.a().a(context, "");
    }

    public final boolean isAgreed() {
        com.hihonor.s05gmc.shngc.s49gmc.a agreeService = com.hihonor.s05gmc.shngc.a.a();
        Context context = mContext;
        return agreeService.a(context);
    }

    public final boolean syncAgreement() {
        boolean udidAgreedSync = com.hihonor.s05gmc.shngc.a.a().c() != 0;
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
        return com.hihonor.s05gmc.shngc.a.a().d();
    }
}
