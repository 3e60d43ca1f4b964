/*
 * Response bean whose data wraps a GetRemainSeInfo holding remainSeconds; data has no
 * SerializedName, so its key is its field name.
 */
package com.hihonor.gamecenter.lcore.account.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.hihonor.gamecenter.lcore.lib.bean.LBaseRespBean

data class LGetRemainSeBean(
    var data:GetRemainSeInfo?=null
):LBaseRespBean(){
    data class GetRemainSeInfo(
        @Expose
        @SerializedName("remainSeconds")
        var remainSeconds:Int?=0,
    )
}
