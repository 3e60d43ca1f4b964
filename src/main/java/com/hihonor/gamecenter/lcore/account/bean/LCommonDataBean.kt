/*
 * Gson-mapped response carrying one optional id string besides the common LBaseRespBean fields.
 */
package com.hihonor.gamecenter.lcore.account.bean

import com.hihonor.gamecenter.lcore.lib.bean.LBaseRespBean
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LCommonDataBean(
    @Expose
    @SerializedName("id")
    var id: String? = null
) : LBaseRespBean()
