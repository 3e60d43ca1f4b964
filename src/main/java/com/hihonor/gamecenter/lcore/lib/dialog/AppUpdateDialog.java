/*
 * Shows an app update prompt built from an AppInfoBtoBean: the formatted APK size, the version
 * code, a cancel button that a forced update hides, and the update description split into one line
 * view per newline. The caller constructs it with its listeners and calls show(). On the first
 * show the layout is inflated and filled in onCreate, and BaseDialog.show then sizes and places
 * the window. Both buttons dismiss the dialog before calling their listener. The back key and taps
 * outside the dialog do not close it.
 */
package com.hihonor.gamecenter.lcore.lib.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.sdk.R;
import com.hihonor.gamecenter.lcore.lib.bean.AppInfoBtoBean;
import com.hihonor.gamecenter.lcore.lib.utils.AppUtils;

import java.util.List;

import kotlin.text.StringsKt;

public final class AppUpdateDialog extends BaseDialog {
    /**
     * Source of every value displayed. When it is null, the size view gets null text, the version
     * view shows "null", and the visibility and line-building steps are skipped.
     */
    private AppInfoBtoBean appInfo;
    /**
     * Kept so that onCreate can construct one TextView per description line.
     */
    private Context context;
    private Button cancelButton;
    private Button confirmButton;
    private TextView detailsView;
    private LinearLayout descContainer;
    private TextView descView;
    private CancelListener cancelListener;
    private ConfirmListener confirmListener;

    private String sizeNow;
    private String versionCode;
    private boolean forceUpdate;

    private TextView versionCodeView;
    private TextView sizeView;
    /**
     * Runs when the cancel button is clicked. It dismisses first, so the dialog is already gone
     * when the listener runs, and it calls the listener only if one was supplied. The View
     * argument is not read.
     */
    private static final void onCancelClick(AppUpdateDialog dialog, View view) {
        dialog.dismiss();
        CancelListener cancelListener = dialog.cancelListener;
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    /**
     * Confirm counterpart of onCancelClick, with the same dismiss-then-notify order and null
     * check.
     */
    private static final void onConfirmClick(AppUpdateDialog dialog, View view) {
        dialog.dismiss();
        ConfirmListener confirmListener = dialog.confirmListener;
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
    }

    /**
     * Called after the cancel button has dismissed the dialog.
     */
    public interface CancelListener {
        void onCancel();
    }

    /**
     * Called after the confirm button has dismissed the dialog.
     */
    public interface ConfirmListener {
        void onConfirm();
    }

    /**
     * Chainable setter that returns this, so a caller can configure the dialog in one expression
     * right after constructing it.
     */
    public final AppUpdateDialog setVersionCode(String code) {
        versionCode = code;
        return this;
    }

    public final AppUpdateDialog setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
        return this;
    }

    public final AppUpdateDialog setSizeNow(String sizeNow) {
        this.sizeNow = sizeNow;
        return this;
    }

    /**
     * Only stores its arguments. No views exist until onCreate runs on the first show.
     */
    public AppUpdateDialog(Context context, AppInfoBtoBean appInfoBtoBean, CancelListener cancelListener, ConfirmListener confirmListener) {
        super(context);
        this.appInfo = appInfoBtoBean;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.getWindowManager();
        }
        // Inflated with no parent. The window width is set later by BaseDialog.show, not by this
        // layout.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.gcjoint_sdk_dialog_update, null);
        setContentView(inflate);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(R.drawable.gcjoint_sdk_inset_dialog_bg_white);
        }
        // With both turned off, the back key and outside taps cannot close the dialog. For a
        // forced update the cancel button is also hidden, so confirm is the only way out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // These lookups only find views after setContentView above has run.
        versionCodeView = findViewById(R.id.title_code);
        sizeView = findViewById(R.id.title_size_now);
        detailsView = findViewById(R.id.title_details);
        descContainer = findViewById(R.id.ll);
        cancelButton = findViewById(R.id.cancel);
        confirmButton = findViewById(R.id.confirm);
        descView = findViewById(R.id.gcjoint_sdk_tv_update_desc);

        TextView textView = sizeView;
        if (textView != null) {
            AppInfoBtoBean appInfoBtoBean = appInfo;
            // The raw APK size from appInfo is passed through AppUtils.formatFileSize before
            // display.
            textView.setText(appInfoBtoBean == null ? null : AppUtils.INSTANCE.formatFileSize(appInfoBtoBean.getApkSize()));
        }

        TextView codeView = versionCodeView;
        if (codeView != null) {
            AppInfoBtoBean appInfoBtoBean = appInfo;
            // If appInfo is null, the boxed Integer is null and String.valueOf yields "null".
            // Otherwise a version code of 120 shows as "120".
            codeView.setText(String.valueOf(appInfoBtoBean == null ? null : Integer.valueOf(appInfoBtoBean.getVersionCode())));
        }

        if (appInfo != null) {
            // A forced update removes the cancel button from the layout. Otherwise the button is
            // made visible.
            if (appInfo.getForceUpdate()) {
                Button button = cancelButton;

                button.setVisibility(View.GONE);
            } else {
                Button button = cancelButton;
                button.setVisibility(View.VISIBLE);
            }
            AppInfoBtoBean info = appInfo;
            CharSequence updateDescription = info.getUpdateDescription();
            // A null or empty description hides the details heading, the line container and the
            // description view. Any other text shows all three.
            if (updateDescription == null || updateDescription.length() == 0) {
                TextView detailsText = detailsView;
                detailsText.setVisibility(View.GONE);
                LinearLayout container = descContainer;
                container.setVisibility(View.GONE);
                TextView descText = descView;
                descText.setVisibility(View.GONE);
            } else {
                TextView detailsText = detailsView;
                detailsText.setVisibility(View.VISIBLE);
                LinearLayout container = descContainer;
                container.setVisibility(View.VISIBLE);
                TextView descText = descView;
                descText.setVisibility(View.VISIBLE);
            }
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(view -> onCancelClick(AppUpdateDialog.this, view));
        }
        if (confirmButton != null) {
            confirmButton.setOnClickListener(view -> onConfirmClick(AppUpdateDialog.this, view));
        }
        // This runs after the branch above, so the description view ends up hidden in every case.
        // The text itself appears through the line views added to descContainer below.
        TextView hiddenDesc = descView;
        if (hiddenDesc != null) {
            hiddenDesc.setVisibility(View.GONE);
        }
        // API 24 added the Html.fromHtml overload that takes flags. Older releases use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            TextView htmlDesc = descView;
            if (htmlDesc != null) {
                Spanned fromHtml = Html.fromHtml("", 63);
                htmlDesc.setText(fromHtml);
            }
        } else {
            TextView htmlDesc = descView;
            if (htmlDesc != null) {
                Spanned fromHtml = Html.fromHtml("");
                htmlDesc.setText(fromHtml);
            }
        }
        AppInfoBtoBean currentInfo = appInfo;
        if (currentInfo != null) {
            if ((currentInfo == null ? null : currentInfo.getUpdateDescription()) != null) {
                AppInfoBtoBean descInfo = appInfo;
                String description = descInfo == null ? null : descInfo.getUpdateDescription();
                // One TextView per line of the update description
                List<String> lines = StringsKt.split(description, new String[]{"\n"}, false, 0);
                // With limit 0 the split is unbounded and keeps empty pieces. For example, "Bug
                // fixes\nNew levels\n" gives three entries, the last one empty, so three TextViews
                // are appended.
                int size = lines.size();
                int index = 0;
                while (index < size) {
                    int next = index + 1;
                    TextView lineView = new TextView(context);
                    lineView.setText((CharSequence) lines.get(index));
                    Resources resources = AppTraces.INSTANCE.getResources();
                    // Only the right side gets padding. Its size comes from the dp_20 dimension
                    // read through AppTraces resources.
                    lineView.setPadding(0, 0, resources == null ? null : (int)resources.getDimension(R.dimen.dp_20), 0);
                    LinearLayout container = descContainer;
                    if (container != null) {
                        // Each line view is appended after whatever children the container already
                        // holds from the layout.
                        container.addView(lineView);
                    }
                    index = next;
                }
            }
        }
    }
}
