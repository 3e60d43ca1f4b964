/*
 * Collects dialog text, button labels, listeners and mode flags through chainable setters, then
 * create() inflates one of three layouts into the dialog a subclass supplies from getDialog() and
 * binds those values to its views. Setters that take resource ids resolve them at once through
 * AppTraces resources, so the builder stores only strings and color ints. After title, subtitle
 * and message are set, create() calls the subclass hook setSubMessage to fill the two sub-message
 * views. With both privacy and EU market flags set, the dialog runs as a two-page flow whose
 * current page is kept in isFirstPage and changed by both button handlers.
 */
package com.hihonor.gamecenter.lcore.lib.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.hihonor.gamecenter.constraintlayout.widget.ConstraintLayout
import com.hihonor.gamecenter.constraintlayout.widget.Group
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces
import com.hihonor.gamecenter.gcjointsdk.sdk.R

/**
 * T is the concrete dialog type that create() returns, so callers get the subclass type without a
 * cast.
 */
abstract class BaseDialogBuilder<T : BaseDialog> {

    companion object {
        const val TEXT_TYPE_NORMAL = 0  //正常文本
        const val TEXT_TYPE_HTML = 1    //html文本
    }

    var context: Context
    var title: String? = null
    var subtitle: String? = null
    var defaultSubMessage: String? = null
    var candidateSubMessage: String? = null
    var subtitleType = TEXT_TYPE_NORMAL
    var message: String? = null
    var confirmBtnText: String? = null
    var cancelBtnText: String? = null
    /**
     * Holds a resolved color int, not a resource id; if it is null, create() leaves the cancel
     * button's text color as the layout defines it.
     */
    var cancelBtnColor: Int? = null
    var confirmBtnListener: DialogInterface.OnClickListener? = null
    var cancelBtnListener: DialogInterface.OnClickListener? = null
    /**
     * These nullable flags are only acted on when exactly true, so null behaves like false.
     */
    var isForced: Boolean? = false
    var isPrivacy: Boolean? = false
    var isEuMarket: Boolean? = false
    var cancelable = false
    /**
     * Page state for the two-page privacy flow lives on the builder, not the dialog, so the click
     * handlers created in create() keep reading and flipping it after create() returns.
     */
    private var isFirstPage = true
    /**
     * Positive button label while the privacy flow shows its first page; set by
     * privacyPositiveButton.
     */
    var nextBtnText: String? = null

    /**
     * Defaults the cancel label and gray color so a dialog built without negativeButton still
     * shows a labelled cancel button.
     */
    constructor(context: Context) {
        this.context = context
        cancelBtnText = (AppTraces.getResources().getString(R.string.cancel))
        cancelBtnColor =
            AppTraces.getResources()?.getColor(R.color.colorGray)
    }

    /**
     * Called once per create(); the returned dialog gets its background, content view and handlers
     * filled in by create().
     */
    abstract fun getDialog(): T

    fun create(): T {
        val dialog = getDialog()
        dialog.window?.setBackgroundDrawable(
            AppTraces.getResources().getDrawable(R.color.transparent)
        )
        // Privacy overrides the common layout, but an empty subtitle overrides both, so isPrivacy
        // true with a null subtitle still inflates the single-title layout.
        var dialogLayout = R.layout.gcjoint_sdk_dialog_union_common
        if (isPrivacy == true) {
            dialogLayout = R.layout.gcjoint_sdk_dialog_union_privacy
        }
        if (TextUtils.isEmpty(subtitle)) {
            dialogLayout = R.layout.gcjoint_sdk_dialog_common_single_title
        }
        var view = LayoutInflater.from(context).inflate(dialogLayout, null)
        dialog.setContentView(view)
        // Back press and outside touches do not close the dialog; it closes through dismiss() in
        // the cancel path or whatever the confirm listener does.
        dialog.setCancelable(false)
        val titleLayout: ConstraintLayout = view.findViewById(R.id.layout_title)
        val titleText: TextView = view.findViewById(R.id.hwdialogpattern_title)
        val summary: TextView = view.findViewById(R.id.hwdialogpattern_summary)
        val subMessage: TextView = view.findViewById(R.id.tv_sub_message)
        // Nullable because not every inflated layout has this view; later code reaches it only
        // with safe calls.
        val candidateMessage: TextView? = view.findViewById(R.id.tv_candidate_sub_message)
        val messageView: TextView = view.findViewById(R.id.tv_message)
        val negativeBtn: Button = view.findViewById(R.id.btn_cancel)
        val positiveBtn: Button = view.findViewById(R.id.btn_confirm)
        positiveBtn.visibility = View.VISIBLE

        //set values
        if (TextUtils.isEmpty(title)) {
            titleLayout.visibility = View.GONE
        } else {
            titleLayout.visibility = View.VISIBLE
            titleText.text = title
        }
        if (TextUtils.isEmpty(subtitle)) {
            summary.visibility = View.GONE
        } else {
            summary.visibility = View.VISIBLE
            // Privacy subtitles are always parsed as HTML whatever subtitleType says, and unlike
            // the HTML branch below they keep the layout's line limit.
            if (isPrivacy == true) {
                // FROM_HTML_MODE_LEGACY needs API 24; older devices use the one-argument fromHtml,
                // which parses in the same legacy mode.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    summary.text = SpannableStringBuilder(
                        SpannableString(Html.fromHtml(subtitle, Html.FROM_HTML_MODE_LEGACY))
                    )
                } else {
                    summary.text =
                        SpannableStringBuilder(
                            SpannableString(
                                Html.fromHtml(
                                    subtitle
                                )
                            )
                        )
                }
            } else {
                // HTML subtitles outside privacy mode are capped at three lines; plain text keeps
                // the layout's default.
                if (subtitleType == TEXT_TYPE_HTML) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        summary.text = SpannableStringBuilder(
                            SpannableString(Html.fromHtml(subtitle, Html.FROM_HTML_MODE_LEGACY))
                        )
                        summary.maxLines = 3
                    } else {
                        summary.text =
                            SpannableStringBuilder(SpannableString(Html.fromHtml(subtitle)))
                        summary.maxLines = 3
                    }
                } else {
                    summary.text = subtitle
                }
            }
        }

        if (TextUtils.isEmpty(message)) {
            messageView.visibility = View.GONE
        } else {
            messageView.visibility = View.VISIBLE
            messageView.text = message
            //无标题时message充当标题，需要增加顶部间距
            val topPadding: Int? = if (TextUtils.isEmpty(title)) {
                AppTraces.getResources()
                    ?.getDimension(R.dimen.dialog_padding_large)
                    ?.toInt()
            } else {
                0
            }
            topPadding?.let { messageView.setPadding(0, it, 0, 0) }
        }

        // Runs after the main text so the subclass decides the sub-message contents; the privacy
        // branch below may then override their visibility.
        setSubMessage(subMessage, candidateMessage, defaultSubMessage, candidateSubMessage)

        // bind view events
        if (isForced == true) {
            val btnGroup: Group = view.findViewById(R.id.group_btn)
            val forceButton: Button = view.findViewById(R.id.btn_single_confirm)
            btnGroup.visibility = View.GONE
            forceButton.visibility = View.VISIBLE
            forceButton.text = confirmBtnText
            forceButton.setOnClickListener {
                confirmBtnListener?.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
            }
        } else {
            // The starting page follows isFirstPage as it currently stands, so another create()
            // from the same builder opens on whichever page the earlier dialog was left on.
            if (isPrivacy == true && isEuMarket == true && isFirstPage) {
                positiveBtn.text = nextBtnText
                subMessage.visibility = View.VISIBLE
                candidateMessage?.visibility = View.GONE
            } else {
                positiveBtn.text = confirmBtnText
            }
            // On page one a click only swaps the label and which sub-message is visible; the
            // confirm listener fires only from page two or when the flow is off.
            positiveBtn.setOnClickListener {
                if (isPrivacy == true && isEuMarket == true && isFirstPage) {
                    positiveBtn.text = confirmBtnText
                    isFirstPage = false
                    subMessage.visibility = View.GONE
                    candidateMessage?.visibility = View.VISIBLE
                } else {
                    confirmBtnListener?.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
                }
            }
            negativeBtn.text = cancelBtnText
            cancelBtnColor?.let { negativeBtn.setTextColor(it) }
            // On page two of the privacy flow cancel steps back to page one instead of closing;
            // otherwise the dialog is dismissed first, then the cancel listener runs.
            negativeBtn.setOnClickListener {
                if (isPrivacy == true && isEuMarket == true && !isFirstPage) {
                    positiveBtn.text = nextBtnText
                    isFirstPage = true
                    subMessage.visibility = View.VISIBLE
                    candidateMessage?.visibility = View.GONE
                } else {
                    dialog.dismiss()
                    cancelBtnListener?.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
                }
            }
        }
        return dialog
    }

    /**
     * Subclass hook; candidateMessage is null when the inflated layout has no
     * tv_candidate_sub_message view.
     */
    abstract fun setSubMessage(
        subMessage: TextView,
        candidateMessage: TextView?,
        defaultSubMessage: String?,
        candidateSubMessage: String?
    )

    /**
     * Setters return BaseDialogBuilder<T> rather than the subclass type, so subclass-only methods
     * must be called before this kind of chain.
     */
    fun isForcibly(isForced: Boolean?): BaseDialogBuilder<T> {
        this.isForced = isForced
        return this
    }

    fun isPrivacy(isPrivacy : Boolean?): BaseDialogBuilder<T> {
        this.isPrivacy = isPrivacy
        return this
    }

    fun isEuMarket(isEuMarket : Boolean?): BaseDialogBuilder<T> {
        this.isEuMarket = isEuMarket
        return this
    }

    /**
     * A null id clears the title, which hides the title container in create().
     */
    fun title(titleId: Int?): BaseDialogBuilder<T> {
        title =
            if (titleId == null) null else AppTraces.getResources().getString(
                titleId
            )
        return title(title)
    }

    fun title(title: String?): BaseDialogBuilder<T> {
        this.title = title
        return this
    }

    /**
     * The type is stored here and again by the String overload, so both paths end with the same
     * subtitleType.
     */
    fun subtitle(
        subtitleId: Int?,
        subtitleType: Int = TEXT_TYPE_NORMAL
    ): BaseDialogBuilder<T> {
        this.subtitleType = subtitleType
        subtitle =
            if (subtitleId == null) null else AppTraces.getResources().getString(
                subtitleId
            )
        return subtitle(subtitle, subtitleType)
    }

    fun subtitle(subtitle: String?, subtitleType: Int = TEXT_TYPE_NORMAL): BaseDialogBuilder<T> {
        this.subtitle = subtitle
        this.subtitleType = subtitleType
        return this
    }

    /**
     * Sets only defaultSubMessage; candidateSubMessage is passed to setSubMessage as it stands.
     */
    fun subMessage(subMessageId: Int?): BaseDialogBuilder<T> {
        defaultSubMessage =
            if (subMessageId == null) null else AppTraces.getResources().getString(
                subMessageId
            )
        return subMessage(defaultSubMessage)
    }

    fun subMessage(defaultSubMessage: String?): BaseDialogBuilder<T> {
        this.defaultSubMessage = defaultSubMessage
        return this
    }

    fun message(messageId: Int?): BaseDialogBuilder<T> {
        message =
            if (messageId == null) null else AppTraces.getResources().getString(
                messageId
            )
        return message(message)
    }

    fun message(message: String?): BaseDialogBuilder<T> {
        this.message = message
        return this
    }

    /**
     * A null id keeps the current confirm text but still replaces the listener.
     */
    fun positiveButton(
        confirmBtnId: Int?,
        listener: DialogInterface.OnClickListener
    ): BaseDialogBuilder<T> {
        if (confirmBtnId != null) {
            confirmBtnText = AppTraces.getResources().getText(confirmBtnId) as String
        }
        confirmBtnListener = listener
        return this
    }

    fun positiveButton(
        confirmBtnText: String?,
        listener: DialogInterface.OnClickListener
    ): BaseDialogBuilder<T> {
        this.confirmBtnText = confirmBtnText
        confirmBtnListener = listener
        return this
    }

    /**
     * A null id keeps the cancel text set so far, by default the constructor's cancel string.
     */
    fun negativeButton(
        cancelBtnId: Int?,
        listener: DialogInterface.OnClickListener
    ): BaseDialogBuilder<T> {
        if (cancelBtnId != null) {
            cancelBtnText = AppTraces.getResources().getText(cancelBtnId) as String
        }
        cancelBtnListener = listener
        return this
    }

    /**
     * Sets both labels of the two-page privacy flow: nextId for page one and confirmBtnId for page
     * two, where the listener finally fires.
     */
    fun privacyPositiveButton(
        nextId: Int,
        confirmBtnId: Int,
        listener: DialogInterface.OnClickListener
    ): BaseDialogBuilder<T> {
        nextBtnText = AppTraces.getResources().getText(nextId) as String
        confirmBtnText = AppTraces.getResources().getText(confirmBtnId) as String
        confirmBtnListener = listener
        return this
    }

    fun negativeButton(text: String, listener: DialogInterface.OnClickListener): BaseDialogBuilder<T> {
        cancelBtnText = text
        cancelBtnListener = listener
        return this
    }

    /**
     * cancelBtnColor is a color resource id here, resolved immediately to a color int that
     * replaces the gray default.
     */
    fun negativeButton(cancelBtnId: Int, cancelBtnColor: Int, listener: DialogInterface.OnClickListener): BaseDialogBuilder<T> {
        cancelBtnText = AppTraces.getResources().getText(cancelBtnId) as String
        cancelBtnListener = listener
        this.cancelBtnColor = AppTraces.getResources()?.getColor(cancelBtnColor)
        return this
    }
}
