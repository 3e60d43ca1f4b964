/*
 * Drives account sign-in and then loads account info for the SDK. silentSignIn checks the
 * configured app id, then passes the activity and a value built from that id into a call chain
 * whose success lambda leads to onSignInAccountInfo and whose failure lambda leads to
 * handleSilentSignInError. Both paths can reach onAuthorized, which saves the agreed flag and
 * openId, reports an event and hands the authorization code to loadAccountInfo. That step requires
 * a stored SDK version, then runs fetchAccountInfo on MultipleExecutor's IO pool to post appid and
 * authCode through GameApi. The caller's ActionCallback is carried through every step and receives
 * the outcome.
 */
package com.hihonor.gamecenter.lcore.lib.account

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.hihonor.cloudservice.common.ApiException
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog
import com.hihonor.gamecenter.lcore.lib.LGCJointOperation
import com.hihonor.gamecenter.lcore.lib.analytics.EventReporter
import com.hihonor.gamecenter.lcore.lib.bean.LGetAccountInfoResp
import com.hihonor.gamecenter.lcore.lib.callback.ActionCallback
import com.hihonor.gamecenter.lcore.lib.callback.StringResultCallback
import com.hihonor.gamecenter.lcore.lib.network.api.GameApi
import com.hihonor.gamecenter.lcore.lib.utils.AesGcmCipher
import com.hihonor.gamecenter.lcore.lib.utils.ApiCallback
import com.hihonor.gamecenter.lcore.lib.utils.AppPreferences
import com.hihonor.gamecenter.lcore.lib.utils.MultipleExecutor
import com.hihonor.gamecenter.lcore.lib.utils.cookie.UserCookies

internal object AccountUtils {
    private const val TAG = "AccountUtils"

    /**
     * Shared across calls because the object is a singleton, so each setAuthorizeListener call
     * replaces the previous listener.
     */
    private var authListener: StringResultCallback? = null

    fun isSdkAvailable(context :Context):Boolean{
        return  com.hihonor.shngc.s05gmc.s49gmc.a.a(context)
    }

    /**
     * 静默登录
     */
    fun silentSignIn(activity: Activity, onAccountInfoListener: ActionCallback){
        val appId = LGCJointOperation.get().builder.appId
        // A null or empty app id fails at once with code 399, so neither sign-in lambda ever runs.
        if (TextUtils.isEmpty(appId)) {
            GCLog.e(TAG,"silentSignIn appid cannot empty")
            onAccountInfoListener.onError(399, "appid empty")
            return
        }
        GCLog.e(TAG,"silentSignIn start")
        com.hihonor.shngc.s05gmc.s49gmc.a.a(activity,
            com.hihonor.shngc.s05gmc.s49gmc.shngc.a(com.hihonor.shngc.s05gmc.s49gmc.shngc.b.a).a(appId).c())
            .a_()
            .a(com.hihonor.shngc.s847gmc.c<com.hihonor.shngc.s05gmc.s49gmc.sgcgc2.a> {
                // The success lambda passes the result object on together with the same appId and
                // listener.
                onSignInAccountInfo(appId,onAccountInfoListener,it)
            })
            .a(com.hihonor.shngc.s847gmc.b {
                handleSilentSignInError(activity,appId, onAccountInfoListener,it )
            })
    }

    /**
     * 静默登录 成功的回调
     * @param appId 应用id
     * @param signInAccountInfo 账户信息
     */
    private fun onSignInAccountInfo(
        appId: String,
        onAccountInfoListener: ActionCallback,
        signInAccountInfo: com.hihonor.shngc.s05gmc.s49gmc.sgcgc2.a
    ) {
        // openId is read from the result's field b and the code from its method b(); both are
        // passed on unchanged.
        val openId = signInAccountInfo.b
        val authCode = signInAccountInfo.b()
        onAuthorized(appId, openId, authCode, onAccountInfoListener )
    }

    /**
     * 静默登录失败的处理，未授权时注册授权监听
     */
    private fun handleSilentSignInError(activity: Activity ,
                                        appId: String,
                                        onAccountInfoListener: ActionCallback,
                                        e: Exception?) {
       // Cleared before the error is inspected, so every failure leaves the flag false until
       // onAuthorized sets it true again.
       AppPreferences.INSTANCE.setAgreed(false)
        val apiException = e as ApiException
        // Code 55 is not reported as an error; instead a listener is registered whose success
        // enters the same onAuthorized path as silent sign-in and whose error forwards code and
        // message. Any other code goes straight to the caller with the exception's own code.
        if (apiException.a() == 55) {
            //// 未登录，或未授权状态
            GCLog.d(TAG,"no authorization , go")
            setAuthorizeListener(activity, appId, object : StringResultCallback {
                override fun onSuccess(openId: String, authorizationCode: String) {
                    GCLog.d(TAG,"authorization onSuccess")
                    onAuthorized(appId,openId,authorizationCode,onAccountInfoListener)
                }

                override fun onError( errorCode: Int, errorMsg: String?) {
                    GCLog.e(TAG,"authorization Failure: $errorMsg")
                    onAccountInfoListener.onError(errorCode, errorMsg)
                }
            })
        } else {
            val errorMsg = apiException.message
            GCLog.e(TAG,"silentSignIn Failure: $errorMsg")
            onAccountInfoListener.onError(apiException.a(), errorMsg)
        }
    }

    /**
     * 注册授权监听
     */
    fun setAuthorizeListener(activity: Activity, appId: String, authorizeListener: StringResultCallback) {
        // Stores the listener in authListener, replacing any earlier one.
        this.authListener = authorizeListener
    }

    /**
     * 已经授权
     */
    private fun onAuthorized(
        appId: String,
        openId: String,
        authCode: String,
        onAccountInfoListener: ActionCallback
    ) {
        // The flag and openId are saved before the account request starts, so they stay set even
        // if that request later fails.
        AppPreferences.INSTANCE.setAgreed(true)
        AppPreferences.INSTANCE.setOpenId(AesGcmCipher.instance.encrypt(openId))
        EventReporter.INSTANCE.reportEmptyA()
        loadAccountInfo(authCode,appId,onAccountInfoListener)
    }

    /**
     * 授权完成后 获取用户信息
     * @param authCode
     * @param appId
     */
    private fun loadAccountInfo(
        authCode: String,
        appId: String,
        onAccountInfoListener: ActionCallback?
    ) {
        GCLog.d(TAG,"open sdk loginSuccess , start get account info")
        // The SDK version is the first argument of getAccountInfo, so an empty value stops with
        // code 509 before any task is queued.
        if (TextUtils.isEmpty(AppPreferences.INSTANCE.getSdkVersion())) {
            GCLog.e(TAG,"Please set the cloud side address first!")
            onAccountInfoListener?.onError(509, "Please set the cloud side address first!")
            return
        }
        // The request runs on MultipleExecutor's IO pool rather than on the caller's thread.
        MultipleExecutor.executeIOTask {
            fetchAccountInfo(appId,authCode,onAccountInfoListener)
        }
    }

    private fun fetchAccountInfo(
        appId: String,
        authCode: String,
        onAccountInfoListener: ActionCallback?
    ) {
        // Request body keys are "appid" and "authCode", taken from the sign-in step.
        val hashMap = HashMap<String, String>()
        hashMap["appid"] = appId
        hashMap["authCode"] = authCode
        val api = GameApi.holder.gameApi
        val accountInfo = api.getAccountInfo(AppPreferences.INSTANCE.getSdkVersion(), hashMap)
        ApiCallback(accountInfo)
            .enqueue(object :ApiCallback.ResultCallback<LGetAccountInfoResp>{
                override fun onSuccess(t: LGetAccountInfoResp) {
                // onSuccess is reached only when errorCode is 0 and data is non-null.
                if (t.errorCode == 0) {
                        GCLog.d(TAG, "get account info onSuccess")
                        t.data?.let {
                            // The token is saved both as channel name and as user cookie; a null
                            // token skips saving but still reaches onSuccess.
                            it.accessToken?.let {
                                AppPreferences.INSTANCE.setChannelName(it)
                                UserCookies.INSTANCE.setUserCookie(it)
                            }
                            onAccountInfoListener?.onSuccess()
                        }

                    }
                }

                // Errors from ApiCallback are passed to the listener with their code and message
                // unchanged.
                override fun onError(errorCode: Int, message: String) {
                    GCLog.e(TAG, "get account info onFail:$message")
                    onAccountInfoListener?.onError(errorCode, message)
                }

            })
    }



}
