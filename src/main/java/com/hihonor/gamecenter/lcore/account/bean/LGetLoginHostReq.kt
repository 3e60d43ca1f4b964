/*
 * Request body carrying an app id and an oauthCode, serialized by Gson under the keys appId and
 * oauthCode.
 */
package com.hihonor.gamecenter.lcore.account.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.hihonor.gamecenter.lcore.lib.bean.base.LBaseReqs

data class LGetLoginHostReq(
    @Expose
    @SerializedName("appId")
    var appId: String = "",
    @Expose
    @SerializedName("oauthCode")
    var oauthCode: String = ""
) : LBaseReqs()
