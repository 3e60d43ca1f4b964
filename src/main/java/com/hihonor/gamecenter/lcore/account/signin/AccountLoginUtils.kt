/*
 * Runs account sign-in. silentSignIn builds sign-in options from the configured app id and starts
 * a silent sign-in, sending success to onSilentSignInSuccess and failure to handleSignInFailure.
 * Both paths meet in completeLogin, which stores the encrypted open id, reports the login and
 * passes the app id and authorization code to the LoginListener2. On failure, one error code opens
 * an interactive authorization screen through startAuthorize, and its callback rejoins
 * completeLogin. Every other failure ends in onError with SIGN_IN_AUTH.
 */
package com.hihonor.gamecenter.lcore.account.signin

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.hihonor.cloudservice.common.ApiException
import com.hihonor.gamecenter.gcjointsdk.cons.ErrorCode
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog
import com.hihonor.gamecenter.lcore.account.activity.LAuthorizeLoginActivity
import com.hihonor.gamecenter.lcore.account.callback.ResultCallback
import com.hihonor.gamecenter.lcore.account.listener.LoginListener2
import com.hihonor.gamecenter.lcore.initparams.InitParamsHolder
import com.hihonor.gamecenter.lcore.lib.activity.LAuthorizeActivity
import com.hihonor.gamecenter.lcore.lib.analytics.EventReporter
import com.hihonor.gamecenter.lcore.lib.callback.StringResultCallback
import com.hihonor.gamecenter.lcore.lib.utils.AesGcmCipher
import com.hihonor.gamecenter.lcore.lib.utils.AppPreferences

/** 账号登录工具类  */
object AccountLoginUtils {
    private val TAG = "AccountLoginUtils"



    /**
     * The app id is read from InitParamsHolder at call time, so init params must already be set
     * before this is called.
     */
    fun launchAuthorizeLogin(activity: Activity, onAutoExecuteListener: ResultCallback) {
        val appId: String = InitParamsHolder.instance.initParams.appId
        LAuthorizeLoginActivity.start(activity, appId, onAutoExecuteListener)
    }

    
    fun silentSignIn(
        activity: Activity,
        onAccountInfoListener: LoginListener2,
        closeLoadingCallback: Boolean
    ) {
        val appId: String = InitParamsHolder.instance.initParams.appId
        // TextUtils.isEmpty is true for both null and "", so a missing app id fails at once with
        // SIGN_IN_AUTH and no sign-in call is made.
        if (TextUtils.isEmpty(appId)) {
            GCLog.e(TAG, "silentSignIn appid cannot empty")
            onAccountInfoListener.onError(ErrorCode.SIGN_IN_AUTH.code, "appid empty")
            return
        }
        val options =
            com.hihonor.shngc.s05gmc.s49gmc.shngc.a(com.hihonor.shngc.s05gmc.s49gmc.shngc.b.a)
                .a(appId)
                .c()
        GCLog.e(TAG, "silentSignIn start -> " + Thread.currentThread())
        // The first lambda passed to a receives the account info and the second receives the
        // Exception, so exactly one of the two handlers below runs per attempt.
        com.hihonor.shngc.s05gmc.s49gmc.a.a(activity, options)
            .a_()
            .a { signInAccountInfo: com.hihonor.shngc.s05gmc.s49gmc.sgcgc2.a ->
                onSilentSignInSuccess(
                    appId,
                    activity,
                    onAccountInfoListener,
                    closeLoadingCallback,
                    signInAccountInfo
                )
            }
            .a { e: Exception ->
                handleSignInFailure(activity, appId, onAccountInfoListener, e)
            }
    }

    private fun completeLogin(
        appId: String,
        openId: String?,
        authorizationCode: String,
        activity: Activity,
        onAccountInfoListener: LoginListener2
    ) {
        // Only a non-null open id is stored, and it is encrypted first. A null leaves any
        // previously stored value in place.
        if (openId != null) {
            AppPreferences.INSTANCE.setOpenId(AesGcmCipher.instance.encrypt(openId))
        }
        EventReporter.INSTANCE.reportLoginSuccess()
        // The listener gets the app id and the authorization code, never the open id.
        onAccountInfoListener.onSuccess(appId, authorizationCode)
    }


    fun startAuthorize(activity: Activity, appId: String, authorizeListener: StringResultCallback) {
        // The listener is kept in pendingAuthorizeListener and is also handed straight to
        // LAuthorizeActivity.
        pendingAuthorizeListener = authorizeListener
        LAuthorizeActivity.launcher.start(activity, appId, authorizeListener)
    }


    fun isSignedIn(context: Context): Boolean {
        return com.hihonor.shngc.s05gmc.s49gmc.a.a(context)
    }

    private var pendingAuthorizeListener: StringResultCallback? = null

    private fun handleSignInFailure(
        activity: Activity,
        appId: String,
        onAccountInfoListener: LoginListener2,
        e: Exception
    ) {
        // The agreed flag is cleared on every failure, before the cause is checked.
        AppPreferences.INSTANCE.setAgreed(false)
        val apiException = e as ApiException
        GCLog.i(TAG, "no authorization , go->" + apiException.message)

        // Only code 55 leads to interactive authorization, whose success reports login type 1
        // before completing. Its failure, and any other code, gives the listener the same
        // SIGN_IN_AUTH "Authorization failed" error.
        if (apiException.a() == 55) {
            GCLog.i(TAG, "no authorization , go")
            startAuthorize(activity, appId, object : StringResultCallback {
                override fun onSuccess(openId: String, authorizationCode: String) {
                    GCLog.i(TAG, "authorization onSuccess")
                    pendingAuthorizeListener = null
                    EventReporter.INSTANCE.reportLogin(1)
                    completeLogin(appId, openId, authorizationCode, activity, onAccountInfoListener)
                }

                override fun onError(code: Int, message: String?) {
                    GCLog.e(TAG, "authorization Failure: $message")
                    pendingAuthorizeListener = null
                    onAccountInfoListener.onError(ErrorCode.SIGN_IN_AUTH.code, "Authorization failed")
                }
            })

        } else {
            val message = apiException.message
            GCLog.e(TAG, "silentSignIn Failure: $message")
            onAccountInfoListener.onError(ErrorCode.SIGN_IN_AUTH.code, "Authorization failed")
        }
    }

    private fun onSilentSignInSuccess(
        appId: String,
        activity: Activity,
        onAccountInfoListener: LoginListener2,
        closeLoadingCallback: Boolean,
        signInAccountInfo: com.hihonor.shngc.s05gmc.s49gmc.sgcgc2.a
    ) {
        // completeLogin runs before reportLogin. closeLoadingCallback true reports 2 and false
        // reports 1, the same value the interactive path reports.
        val openId = signInAccountInfo.b
        val authorizationCode = signInAccountInfo.b()
        completeLogin(appId, openId, authorizationCode, activity, onAccountInfoListener)
        EventReporter.INSTANCE.reportLogin(
            if (closeLoadingCallback) 2 else 1
        )
    }
}
