/* Stand-in for the Sobot customer-chat SDK's visitor information (see ZCSobotApi). */
package com.sobot.chat.api.model;

import java.util.Map;

public class Information {
    public void setApp_key(String appKey) {
    }

    public void setPartnerid(String partnerId) {
    }

    public void setIsVip(String isVip) {
    }

    public void setVip_level(String vipLevel) {
    }

    public void setShowSatisfaction(boolean show) {
    }

    public void setShowLeftBackPop(boolean show) {
    }

    public void setArtificialIntelligence(boolean on) {
    }

    public void setHideMenuSatisfaction(boolean hide) {
    }

    public void setTranReceptionistFlag(int flag) {
    }

    public void setArtificialIntelligenceNum(int count) {
    }

    public void setParams(Map params) {
    }
}
