/*
 * Holds a UID's agreement status, whether the latest agreement was accepted, and that latest
 * agreement's date.
 */
package com.hihonor.gamecenter.lcore.lib.bean

import com.s49gmc.s49gmc.s49gmc.a
import com.s49gmc.s49gmc.s49gmc.c

data class QuerySignByUidBean(
    @a
    @c(a = "hasUIDAgreed")
    var hasUIDAgreed: Boolean,

    @a
    @c(a = "hasUIDAgreedLatest")
    var hasUIDAgreedLatest: Boolean,

    @a
    @c(a = "latestAgreementDate")
    var latestAgreementDate: String
)
