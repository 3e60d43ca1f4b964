/*
 * Shows a top-centred banner dialog that cannot be interacted with and carries a user's icon,
 * nickname and a message. The constructor inflates the layout, sets the tip margin for the current
 * orientation, configures the window and then installs the content. Afterwards callers fill it in
 * through updateUserInfo, which looks up each child view in the inflated layout.
 */
package com.hihonor.gamecenter.lcore.dialog.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import com.hihonor.gamecenter.constraintlayout.widget.ConstraintLayout
import com.hihonor.gamecenter.gcjointsdk.sdk.R
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog
import com.hihonor.gamecenter.lcore.lib.layout.RadiusImageView
import com.hihonor.gamecenter.lcore.lib.utils.AppUtils

class UnionDialog(c: Context) :
    Dialog(c, R.style.customDialog) {
    private var contentView: View? = null

    /** 获取 [FrameLayout.LayoutParams] 对象 */
    private val layoutParamsLazy = lazy {
        contentView?.layoutParams as FrameLayout.LayoutParams
    }

    init {
        GCLog.d("UnionDialog", "UnionDialog-----init")
        contentView =
            LayoutInflater.from(c).inflate(R.layout.gcjoint_sdk_union_layout, null)
        // Runs after inflation because it reads tip_layout from contentView; the layout must
        // contain that view with ConstraintLayout params, otherwise the cast throws.
        adjustTipMargin(c)
        val window = window
        window?.setDimAmount(0F)
        // Window features must be requested before content is added, so this call comes before
        // setContentView at the end of init.
        window?.requestFeature(Window.FEATURE_NO_TITLE)

        window?.run {
            // These flags replace any existing ones: the dialog takes no focus and no touches, so
            // input passes to the window beneath while the banner stays visible; with zero dim the
            // screen behind is not darkened.
            attributes.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            decorView.setPadding(0, 0, 0, 0)
            setGravity(Gravity.CENTER_HORIZONTAL or Gravity.TOP)
            // 刘海屏参数
            if (AppUtils.INSTANCE.isLandscape(c) && Build.VERSION.SDK_INT >= 28) {
                attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
            attributes.windowAnimations = R.style.emp_dialog_Animation
        }

        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setContentView(contentView!!)
    }

    private fun adjustTipMargin(context: Context) {
        val params =
            contentView?.findViewById<ConstraintLayout>(R.id.tip_layout)?.layoutParams as ConstraintLayout.LayoutParams
        if (AppUtils.INSTANCE.isLandscape(context)) {
            params.topMargin = AppUtils.INSTANCE.dpToPx(context, 24.0f)
        } else {
            params.topMargin = AppUtils.INSTANCE.dpToPx(context, 0.0f)
        }

        contentView?.findViewById<ConstraintLayout>(R.id.tip_layout)?.apply {
            layoutParams = params
        }
    }

    fun updateUserInfo(msg: String?, name: String?, icon: String?) {
        if (contentView?.findViewById<RadiusImageView>(R.id.user_icon) != null) {
            AppUtils.INSTANCE.loadImage(
                icon ?: "",
                contentView?.findViewById<RadiusImageView>(R.id.user_icon)!!
            )
        }
        contentView?.findViewById<TextView>(R.id.toast_text)?.text = msg
        name?.let {
            val result = AppUtils.INSTANCE.replaceSymbols(name, "")
            // A nickname that becomes blank once AppUtils.replaceSymbols strips it is forced to
            // left-to-right direction; the unchanged name is still what gets shown.
            if (AppUtils.isBlank(result)) {
                contentView?.findViewById<TextView>(R.id.nickname_tv)?.textDirection =
                    View.TEXT_DIRECTION_LTR
            }
            contentView?.findViewById<TextView>(R.id.nickname_tv)?.text = name
        }
    }
}
