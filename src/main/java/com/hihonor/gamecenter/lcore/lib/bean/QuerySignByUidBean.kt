/*
 * Holds a UID's agreement status, whether the latest agreement was accepted, and that latest
 * agreement's date.
 */
package com.hihonor.gamecenter.lcore.lib.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class QuerySignByUidBean(
    @Expose
    @SerializedName("hasUIDAgreed")
    var hasUIDAgreed: Boolean,

    @Expose
    @SerializedName("hasUIDAgreedLatest")
    var hasUIDAgreedLatest: Boolean,

    @Expose
    @SerializedName("latestAgreementDate")
    var latestAgreementDate: String
)
