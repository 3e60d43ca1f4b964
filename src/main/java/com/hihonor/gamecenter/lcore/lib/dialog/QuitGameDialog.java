/*
 * Asks whether to leave the game and reports the choice through ExitCallback.onExit: 0 for cancel,
 * 1 for quit, 2 for the cover image or the details button. The cover is loaded using
 * AppPreferences.getUserId() as the image URL. Cover and details clicks open the stored
 * getDeviceModel link, either in LWebViewActivity for http links or through handleLink. When the
 * image loader reports progress, the dialog switches to jump mode, which relabels the details
 * button and sends both clicks toward Game Center. show sizes and places the window from the
 * display and the screen type.
 */
package com.hihonor.gamecenter.lcore.lib.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.hihonor.gamecenter.gcjointsdk.ExitCallback;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.cons.ErrorCode;
import com.hihonor.gamecenter.gcjointsdk.framework.PluginManager;
import com.hihonor.gamecenter.gcjointsdk.sdk.GCJointSdkManager;
import com.hihonor.gamecenter.gcjointsdk.sdk.R;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.lcore.dialog.manager.DialogHelper;
import com.hihonor.gamecenter.lcore.lib.JointService;
import com.hihonor.gamecenter.lcore.lib.activity.LWebViewActivity;
import com.hihonor.gamecenter.lcore.lib.callback.ProgressCallback;
import com.hihonor.gamecenter.lcore.lib.callback.TwoStepCallback;
import com.hihonor.gamecenter.lcore.lib.utils.AppPreferences;
import com.hihonor.gamecenter.lcore.lib.utils.AppUtils;
import com.hihonor.gamecenter.lcore.lib.utils.HonorDeviceUtils;
import com.hihonor.gamecenter.lcore.lib.utils.MultipleExecutor;
import com.hihonor.gamecenter.lcore.lib.utils.NetworkUtil;
import com.hihonor.gamecenter.lcore.lib.utils.image.AutoImageLoader;

import java.util.Objects;

public final class QuitGameDialog extends BaseDialog {

    /**
     * Kept in a field because the jump-mode handlers, unlike the constructor's lambdas, do not
     * capture the callback.
     */
    private ExitCallback exitCallback;

    private Button detailButton;

    private Button cancelButton;

    private Button confirmButton;

    private ImageView coverImage;

    public QuitGameDialog(final Context context, final ExitCallback exitCallback) {
        super(context);
        this.exitCallback = exitCallback;
        PluginManager pluginManager = PluginManager.INSTANCE;
        Objects.requireNonNull(context);
        // Runs before any resource lookup or inflation below, so the loaded resources are in place
        // first.
        // The plugin image holds the resources only when the plugin loaded; the local path uses the app's own.
        if (!GCJointSdkManager.getLoadFailed()) {
            pluginManager.loadResource(context, "hihonor_gcjointsdk.img");
        }
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(AppTraces.INSTANCE.getResources().getDrawable(R.color.transparent));
        }
        final View view = LayoutInflater.from(context).inflate(R.layout.gcjoint_sdk_dialog_quit_game, null);
        setContentView(view);
        // The dialog stays open until one of its buttons or the cover dismisses it.
        setCancelable(false);
        View findViewById = view.findViewById(R.id.btn_detail);
        this.detailButton = (Button) findViewById;
        View findViewById2 = view.findViewById(R.id.btn_cancel);
        this.cancelButton = (Button) findViewById2;
        View findViewById3 = view.findViewById(R.id.btn_confirm);
        this.confirmButton = (Button) findViewById3;
        View findViewById4 = view.findViewById(R.id.iv_cove);
        this.coverImage = (ImageView) findViewById4;
        this.detailButton.setText(AppTraces.INSTANCE.getResources().getString(R.string.view_details));
        this.confirmButton.setText(AppTraces.INSTANCE.getResources().getString(R.string.quit_game));
        this.cancelButton.setText(AppTraces.INSTANCE.getResources().getText(R.string.cancel));
        // 0 is VISIBLE, so the cancel button always shows in this dialog.
        this.cancelButton.setVisibility(View.VISIBLE);
        ImageView imageView = this.coverImage;
        if (imageView != null) {
            imageView.setOnClickListener(clicked -> onCoverClick(exitCallback, context, this, clicked));
        }
        Button button = this.detailButton;
        if (button != null) {
            button.setOnClickListener(clicked -> onDetailClick(exitCallback, context, this, clicked));
        }
        Button button2 = this.confirmButton;
        if (button2 != null) {
            button2.setOnClickListener(clicked -> onConfirmClick(exitCallback, this, clicked));
        }
        Button button3 = this.cancelButton;
        if (button3 != null) {
            button3.setOnClickListener(clicked -> onCancelClick(exitCallback, this, clicked));
        }
        // The stored user id is passed as the image URL; the callback in loadCoverImage decides
        // whether jump mode is entered.
        loadCoverImage(AppPreferences.INSTANCE.getUserId(), this.coverImage);
    }

    /**
     * Result handler for the no-network dialog shown from a jump-mode cover click. which -1 (the
     * positive button) opens system settings and dismisses; -2 (the negative button) only logs;
     * any other value does nothing.
     */
    private static final void onCoverNetworkDialogClick(DialogInterface dialogInterface, int which) {
        if (which != -2) {
            if (which != -1) {
                return;
            }
            GCLog.Companion.i("LQuitGameDialog", "NetworkIntercept showNetworkErrorDialog");
            Intent intent = new Intent("android.settings.SETTINGS");
            try {
                Activity foregroundActivity = AppTraces.INSTANCE.getForegroundActivity();
                if (foregroundActivity != null) {
                    foregroundActivity.startActivity(intent);
                }
            } catch (ActivityNotFoundException unused) {
            }
            dialogInterface.dismiss();
            return;
        }
        GCLog.Companion.i("LQuitGameDialog", "NetworkIntercept init failure -> " + ErrorCode.NO_NETWORK_FAILED.getMessage());
    }

    /**
     * Reports 2 before navigating and dismisses after whichever path ran. A non-empty
     * getDeviceModel value beginning with "http" goes to LWebViewActivity with an empty second
     * string; any other value goes to handleLink.
     */
    private static final void onCoverClick(ExitCallback exitCallback, Context context, QuitGameDialog quitGameDialog, View view) {
        exitCallback.onExit(2);
        boolean isEmpty = true;
        CharSequence deviceModel = AppPreferences.INSTANCE.getDeviceModel();
        if (!(deviceModel == null || deviceModel.length() == 0)) {
            isEmpty = false;
        }
        if (!isEmpty && AppPreferences.INSTANCE.getDeviceModel().startsWith("http")) {
            LWebViewActivity.launcher.start(context, AppPreferences.INSTANCE.getDeviceModel(), "");
        } else {
            quitGameDialog.handleLink(AppPreferences.INSTANCE.getDeviceModel());
        }
        quitGameDialog.dismiss();
    }

    /**
     * Reports 1 and dismisses; what quitting does beyond that is left to the callback.
     */
    private static final void onConfirmClick(ExitCallback exitCallback, QuitGameDialog quitGameDialog, View view) {
        exitCallback.onExit(1);
        quitGameDialog.dismiss();
    }

    /**
     * Public so the loader callback can reach it; it is called through runOnMainThread because
     * switchToJumpMode changes views.
     */
    public static final void onCoverLoadFailed(QuitGameDialog quitGameDialog) {
        quitGameDialog.switchToJumpMode();
    }

    /**
     * Reports 2, then launches Game Center if it is installed. If not, it shows the agree dialog
     * over the foreground activity when offline, and calls jumpToGameCenter when online.
     * requireNonNull throws if no activity is in the foreground. The dialog is dismissed in every
     * branch.
     */
    private static final void onJumpCoverClick(QuitGameDialog quitGameDialog, View view) {
        quitGameDialog.exitCallback.onExit(2);
        if (AppUtils.INSTANCE.isGameCenterInstalled()) {
            quitGameDialog.launchGameCenter();
        } else if (!NetworkUtil.instance.isNetworkConnected()) {
            DialogHelper dialogHelper = DialogHelper.INSTANCE;
            Activity foregroundActivity = AppTraces.INSTANCE.getForegroundActivity();
            Objects.requireNonNull(foregroundActivity);
            dialogHelper.showAgreeDialog(foregroundActivity, QuitGameDialog::onCoverNetworkDialogClick);
        } else {
            JointService.GameCenterJumper.jumpToGameCenter();
        }
        quitGameDialog.dismiss();
    }

    private void openDeepLink(String url) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            // These are FLAG_ACTIVITY_CLEAR_TOP and FLAG_ACTIVITY_NEW_TASK; NEW_TASK lets the
            // dialog's context start an activity even when that context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (Exception e) {
            GCLog.Companion.e("QuitGameDialog", "deeplink Exception: " + e.getMessage());
        }
    }

    private final void launchGameCenter() {
        // Only reached after isGameCenterInstalled returned true.
        Intent launchIntentForPackage = AppTraces.INSTANCE.getApplication().getPackageManager().getLaunchIntentForPackage("com.hihonor.gamecenter");
        Activity foregroundActivity = AppTraces.INSTANCE.getForegroundActivity();
        // Nothing starts when no activity is in the foreground.
        if (foregroundActivity != null) {
            foregroundActivity.startActivity(launchIntentForPackage);
        }
    }

    /**
     * Same handling as onCoverNetworkDialogClick, used for the jump-mode details button.
     */
    private static final void onDetailNetworkDialogClick(DialogInterface dialogInterface, int which) {
        if (which != -2) {
            if (which != -1) {
                return;
            }
            GCLog.Companion.i("LQuitGameDialog", "NetworkIntercept showNetworkErrorDialog");
            Intent intent = new Intent("android.settings.SETTINGS");
            try {
                Activity foregroundActivity = AppTraces.INSTANCE.getForegroundActivity();
                if (foregroundActivity != null) {
                    foregroundActivity.startActivity(intent);
                }
            } catch (ActivityNotFoundException unused) {
            }
            dialogInterface.dismiss();
            return;
        }
        GCLog.Companion.i("LQuitGameDialog", "NetworkIntercept init failure -> " + ErrorCode.NO_NETWORK_FAILED.getMessage());
    }

    /**
     * Same link routing as onCoverClick; the cover and the details button behave the same until
     * jump mode.
     */
    private static final void onDetailClick(ExitCallback exitCallback, Context context, QuitGameDialog quitGameDialog, View view) {
        exitCallback.onExit(2);
        boolean isEmpty = true;
        CharSequence deviceModel = AppPreferences.INSTANCE.getDeviceModel();
        if (!(deviceModel == null || deviceModel.length() == 0)) {
            isEmpty = false;
        }
        if (!isEmpty && AppPreferences.INSTANCE.getDeviceModel().startsWith("http")) {
            LWebViewActivity.launcher.start(context, AppPreferences.INSTANCE.getDeviceModel(), "");
        } else {
            quitGameDialog.handleLink(AppPreferences.INSTANCE.getDeviceModel());
        }
        quitGameDialog.dismiss();
    }

    private static final void onCancelClick(ExitCallback exitCallback, QuitGameDialog quitGameDialog, View view) {
        exitCallback.onExit(0);
        quitGameDialog.dismiss();
    }

    /**
     * Same flow as onJumpCoverClick, for the details button in jump mode.
     */
    private static final void onJumpDetailClick(QuitGameDialog quitGameDialog, View view) {
        quitGameDialog.exitCallback.onExit(2);
        if (AppUtils.INSTANCE.isGameCenterInstalled()) {
            quitGameDialog.launchGameCenter();
        } else if (!NetworkUtil.instance.isNetworkConnected()) {
            DialogHelper dialogHelper = DialogHelper.INSTANCE;
            Activity foregroundActivity = AppTraces.INSTANCE.getForegroundActivity();
            Objects.requireNonNull(foregroundActivity);
            dialogHelper.showAgreeDialog(foregroundActivity, QuitGameDialog::onDetailNetworkDialogClick);
        } else {
            JointService.GameCenterJumper.jumpToGameCenter();
        }
        quitGameDialog.dismiss();
    }

    private final void handleLink(String url) {
        if (url.contains("gamecenter://contents")) {
            if (!AppUtils.INSTANCE.isGameCenterInstalled()) {
                if (AppUtils.INSTANCE.isFeatureSupported(AppPreferences.INSTANCE.getStatusCode())) {
                    AppPreferences.INSTANCE.setLastShowDownloadGCTipTime(System.currentTimeMillis());
                    JointService.GameCenterJumper.showDownloadTip(new JumpToGameCenterCallback());
                    return;
                }
                return;
            }
        }
        openDeepLink(url);
    }

    /**
     * The first step jumps to Game Center; the second step does nothing.
     */
    public static final class JumpToGameCenterCallback implements TwoStepCallback {
        JumpToGameCenterCallback() {
        }

        @Override
        public void onFirstStep() {
            JointService.GameCenterJumper.jumpToGameCenter();
        }

        @Override
        public void onSecondStep() {
        }
    }

    /**
     * Replaces both click listeners, so after this call the cover and details no longer open the
     * stored link; the cover gets the Game Center drawable as its background.
     */
    private final void switchToJumpMode() {
        this.detailButton.setText(AppTraces.INSTANCE.getResources().getString(R.string.jump_to_gamecenter));
        this.coverImage.setBackgroundResource(R.drawable.gcjoint_sdk_go_to_gamecenter);
        ImageView imageView = this.coverImage;
        if (imageView != null) {
            imageView.setOnClickListener(clicked -> onJumpCoverClick(this, clicked));
        }
        Button button = this.detailButton;
        if (button != null) {
            button.setOnClickListener(clicked -> onJumpDetailClick(this, clicked));
        }
    }

    public final ImageView getCoverImage() {
        return this.coverImage;
    }

    /**
     * Any onProgress call, whatever its value, posts onCoverLoadFailed to the main thread, so the
     * first report switches the dialog into jump mode; onReset is ignored.
     */
    public final void loadCoverImage(String imgUrl, ImageView imageView) {
        new AutoImageLoader(imageView, imgUrl, new ProgressCallback() {
            @Override
            public void onReset() {
            }

            @Override
            public void onProgress(int progress) {
                final QuitGameDialog quitGameDialog = QuitGameDialog.this;
                MultipleExecutor.runOnMainThread(() -> QuitGameDialog.onCoverLoadFailed(quitGameDialog));
            }
        });
    }

    @Override
    public void show() {
        // Sizing runs after super.show so the window and its attributes exist when they are
        // changed.
        super.show();
        Window window = getWindow();
        WindowManager windowManager = window == null ? null : window.getWindowManager();
        if (windowManager != null) {
            boolean isWideScreen = HonorDeviceUtils.INSTANCE.isWideScreen();
            Display defaultDisplay = windowManager.getDefaultDisplay();
            int width = defaultDisplay.getWidth();
            Window window2 = getWindow();
            WindowManager.LayoutParams attributes = window2 == null ? null : window2.getAttributes();
            // In landscape the shorter side, the height, becomes the base width and the window is
            // centred (gravity 17). In portrait the full width is kept and the window sits at the
            // bottom (gravity 80).
            if (defaultDisplay.getWidth() > defaultDisplay.getHeight()) {
                width = defaultDisplay.getHeight();
                Window window3 = getWindow();
                if (window3 != null) {
                    window3.setGravity(Gravity.CENTER);
                }
            } else {
                Window window4 = getWindow();
                if (window4 != null) {
                    window4.setGravity(Gravity.BOTTOM);
                }
            }
            // Wide screens always centre and use half the base width; others use 90%. For example,
            // a 2400x1080 landscape phone gives a base of 1080 and a width of 972.
            if (isWideScreen) {
                Window window5 = getWindow();
                if (window5 != null) {
                    window5.setGravity(Gravity.CENTER);
                }
                if (attributes != null) {
                    attributes.width = (int) (width * 0.5f);
                }
            } else if (attributes != null) {
                attributes.width = (int) (width * 0.9f);
            }
            // Cover height follows a 288:124 ratio of the dialog width minus 72dp.
            int width2 = ((attributes == null ? 0 : attributes.width) - AppUtils.INSTANCE.dpToPxInt(72)) * 124;
            ViewGroup.LayoutParams layoutParams2 = getCoverImage().getLayoutParams();
            // With width 972 and 72dp = 216px at density 3: (972 - 216) * 124 = 93744, and 93744 /
            // 288 = 325, since integer division drops the .5.
            layoutParams2.height = width2 / 288;
            getCoverImage().setLayoutParams(layoutParams2);
            // setWindowConfig runs before the computed attributes are written back to the window.
            setWindowConfig(getWindow());
            Window window6 = getWindow();
            if (window6 != null) {
                window6.setAttributes(attributes);
            }
        }
    }
}
