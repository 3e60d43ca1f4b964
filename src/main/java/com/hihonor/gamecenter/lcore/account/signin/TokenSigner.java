/*
 * Builds the login result handed to the game: the JSON of LJsonBackBean {token, openid}.
 */
package com.hihonor.gamecenter.lcore.account.signin;

import com.hihonor.gamecenter.lcore.account.bean.LJsonBackBean;
import com.hihonor.gamecenter.lcore.lib.utils.GsonUtil;

public final class TokenSigner {

    public static final TokenSigner INSTANCE = new TokenSigner();

    private TokenSigner() {
    }

    public final String buildSign(String token, String openId) {
        return GsonUtil.INSTANCE.toJson(new LJsonBackBean(token, openId));
    }
}
