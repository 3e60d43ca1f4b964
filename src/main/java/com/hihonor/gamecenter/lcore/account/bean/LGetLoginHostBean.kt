/*
 * Gson-mapped response describing the logged-in account: profile data, a union token and real-name
 * status, all nested under data. Every field is nullable with a default, so a partial or empty
 * JSON object still builds a usable bean.
 */
package com.hihonor.gamecenter.lcore.account.bean

import com.hihonor.gamecenter.lcore.lib.bean.LBaseRespBean
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LGetLoginHostBean(
    @Expose
    @SerializedName("data")
    var data: GetLoginHostInfo? = null
) : LBaseRespBean() {
    data class GetLoginHostInfo(
        @Expose
        @SerializedName("appId")
        var appId: String? = null,
        @Expose
        @SerializedName("country")
        var country: String? = null,
        @Expose
        @SerializedName("displayName")
        var displayName: String? = null,
        @Expose
        @SerializedName("headPictureURL")
        var headPictureURL: String? = null,
        @Expose
        @SerializedName("unionToken")
        var unionToken: GetUnionToken? = null,
        @Expose
        @SerializedName("realInfo")
        var realInfo: GetRelInfo? = null,
    )

    /**
     * Token block; expireTimeout starts at 0 when the field is absent, but an explicit JSON null
     * still sets it to null.
     */
    data class GetUnionToken(
        @Expose
        @SerializedName("openId")
        var openId: String? = null,
        @Expose
        @SerializedName("token")
        var token: String? = null,
        @Expose
        @SerializedName("unionId")
        var unionId: String? = null,
        @Expose
        @SerializedName("expireTimeout")
        var expireTimeout: Int? = 0,
    )


    /**
     * Both flags default to false, so a response without them reads as no real name and not adult.
     */
    data class GetRelInfo(
        @Expose
        @SerializedName("hasRealName")
        var hasRealName: Boolean? = false,
        @Expose
        @SerializedName("isAdult")
        var isAdult: Boolean? = false,
    )
}
