/*
 * Request body pairing an idNumber with a realName, both sent by Gson as strings that default to
 * empty.
 */
package com.hihonor.gamecenter.lcore.account.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.hihonor.gamecenter.lcore.lib.bean.base.LBaseReqs

data class LGetRealNameReq(
    @Expose
    @SerializedName("idNumber")
    var idNumber: String = "",
    @Expose
    @SerializedName("realName")
    var realName: String = ""
) : LBaseReqs()
