/*
 * Gson response bean whose data flag stays false when the key is absent, but becomes null if sent
 * as null.
 */
package com.hihonor.gamecenter.lcore.account.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.hihonor.gamecenter.lcore.lib.bean.LBaseRespBean

data class LGetRealNameBean(
    @Expose
    @SerializedName("data")
    val data: Boolean? = false


):LBaseRespBean()
