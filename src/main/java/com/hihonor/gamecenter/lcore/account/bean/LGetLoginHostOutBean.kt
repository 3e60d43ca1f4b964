/*
 * Response whose data block reports whether the user is logged in; isLogin defaults to false when
 * the field is absent.
 */
package com.hihonor.gamecenter.lcore.account.bean

import com.hihonor.gamecenter.lcore.lib.bean.LBaseRespBean
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LGetLoginHostOutBean(
    var data: GetLoginHostOutInfo? = null
) : LBaseRespBean() {
    data class GetLoginHostOutInfo(
        @Expose
        @SerializedName("isLogin")
        var isLogin: Boolean? = false,
    )
}
