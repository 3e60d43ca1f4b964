/*
 * Gson request body with a single appId field, sent as an empty string unless assigned.
 */
package com.hihonor.gamecenter.lcore.account.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.hihonor.gamecenter.lcore.lib.bean.base.LBaseReqs

data class LGetRemainSeReq(
    @Expose
    @SerializedName("appId")
    var appId: String = ""
) : LBaseReqs()
