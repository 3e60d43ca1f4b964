/*
 * Builds a non-cancelable dialog that explains a permission. It loads the plugin resource bundle,
 * then fills the title, the HTML body and the button text from the SDK's resources. Tapping the
 * button hands off to DialogHelper, which shows a cancelable dialog on the current foreground
 * activity using the flag and listener it already holds. This dialog then dismisses itself.
 */
package com.hihonor.gamecenter.lcore.dialog.dialogs;

import com.hihonor.gamecenter.lcore.lib.dialog.BaseDialog;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.framework.PluginManager;
import com.hihonor.gamecenter.gcjointsdk.sdk.GCJointSdkManager;
import com.hihonor.gamecenter.gcjointsdk.sdk.R;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.lcore.dialog.manager.DialogHelper;

import java.util.Arrays;

public final class PermissionDescDialog extends BaseDialog {
    private TextView gotItButton;
    private TextView permissionDesc;
    private TextView titleView;

    public PermissionDescDialog(Context context) {
        super(context);
        // Runs before any layout, color or string is read in this constructor, so every lookup
        // below comes after the bundle is loaded.
        if (!GCJointSdkManager.getLoadFailed()) {
            PluginManager.INSTANCE.loadResource(context, "hihonor_gcjointsdk.img");
        }
        Window window = getWindow();
        if (window != null) {
            // A transparent window background leaves only the inflated layout's own drawing
            // visible.
            Drawable drawable = AppTraces.INSTANCE.getResources().getDrawable(R.color.transparent);
            window.setBackgroundDrawable(drawable);
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.gcjoint_sdk_dialog_permission_desc, null);
        setContentView(contentView);
        // With cancel off, back presses and outside taps do nothing, so the got-it button is the
        // only path in this code that closes the dialog.
        setCancelable(false);
        View permissionDescView = contentView.findViewById(R.id.permission_desc);
        this.permissionDesc = (TextView) permissionDescView;
        View gotItView = contentView.findViewById(R.id.got_it);
        this.gotItButton = (TextView) gotItView;
        View descTitleView = contentView.findViewById(R.id.desc_title);
        this.titleView = (TextView) descTitleView;
        Spanned description;
        // Html.fromHtml with a flags argument exists only from API 24, so older devices use the
        // single-argument form. Both branches format the same template with the single argument
        // "6" and differ only in the parse call.
        if (Build.VERSION.SDK_INT >= 24) {
            String template = AppTraces.INSTANCE.getResources().getText(R.string.china_ams_permission_dialog_content).toString();
            Object[] args = Arrays.copyOf(new Object[]{"6"}, 1);
            String content = String.format(template, Arrays.copyOf(args, args.length));
            description = Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY);
        } else {
            String template = AppTraces.INSTANCE.getResources().getText(R.string.china_ams_permission_dialog_content).toString();
            Object[] args = Arrays.copyOf(new Object[]{"6"}, 1);
            String content = String.format(template, Arrays.copyOf(args, args.length));
            description = Html.fromHtml(content);
        }
        this.permissionDesc.setText(description);
        this.gotItButton.setText((String) AppTraces.INSTANCE.getResources().getText(R.string.got_it));
        this.titleView.setText((String) AppTraces.INSTANCE.getResources().getText(R.string.china_ams_permission_dialog_title));
        // 0 is View.VISIBLE, so all three views are forced visible whatever the layout declares.
        this.permissionDesc.setVisibility(View.VISIBLE);
        this.titleView.setVisibility(View.VISIBLE);
        this.gotItButton.setVisibility(View.VISIBLE);
        GCLog.Companion.i("LPermissionDescDialog");
        // The lambda passes this dialog along so the handler can dismiss it after the next dialog
        // is shown.
        this.gotItButton.setOnClickListener(view -> onGotItClick(this, view));
    }

    // Shows the follow-up dialog on the foreground activity, then closes this one.
    private static void onGotItClick(PermissionDescDialog dialog, View view) {
        DialogHelper dialogHelper = DialogHelper.instance;
        Activity foregroundActivity = AppTraces.INSTANCE.getForegroundActivity();
        // The cancelable flag and click listener are read from DialogHelper at tap time, so
        // whatever it holds at that moment is used.
        dialogHelper.showCancelableDialog(foregroundActivity, DialogHelper.instance.isCancelable(), DialogHelper.instance.getListener());
        dialog.dismiss();
    }
}
