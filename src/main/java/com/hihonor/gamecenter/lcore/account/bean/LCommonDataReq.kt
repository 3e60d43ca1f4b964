/*
 * Request body with one optional id field, sent alongside the common LBaseReqs request fields.
 */
package com.hihonor.gamecenter.lcore.account.bean

import com.hihonor.gamecenter.lcore.lib.bean.base.LBaseReqs
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LCommonDataReq(
    @Expose
    @SerializedName("id")
    var id: String? = null
) : LBaseReqs()
