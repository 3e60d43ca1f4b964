package com.hihonor.gamecenter.lcore.account.bean

// Json 回调参数
data class LJsonBackBean(
    var token: String? = null,
    var openid: String? = null
)
