/*
 * Base for the SDK's dialogs. It applies the Them_Transparent style at construction. Each time
 * show() runs, it sets the window's gravity and width from the current display and the wide-screen
 * check. Subclasses can override setWindowConfig to adjust the window before the computed
 * attributes are written back.
 */
package com.hihonor.gamecenter.lcore.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.hihonor.gamecenter.gcjointsdk.sdk.R;
import com.hihonor.gamecenter.lcore.lib.utils.HonorDeviceUtils;

public class BaseDialog extends Dialog
{
    // Hook for subclasses to adjust the window before its attributes are applied
    public void setWindowConfig(Window window) {
    }
    
    @Override
    public void show() {
        // Called first so that the window exists and is attached before its manager and attributes
        // are read.
        super.show();
        final Window window = this.getWindow();
        Window targetWindow = null;
        WindowManager windowManager;
        // A missing window or window manager skips all sizing, and the dialog keeps the size from
        // its style.
        if (window == null) {
        	windowManager = null;
        }
        else {
        	windowManager = window.getWindowManager();
        }
        if (windowManager != null) {
            final boolean wideScreen = HonorDeviceUtils.INSTANCE.isWideScreen();
            final Display defaultDisplay = windowManager.getDefaultDisplay();
            final Window attrWindow = this.getWindow();
            WindowManager.LayoutParams attributes;
            if (attrWindow == null) {
            	attributes = null;
            }
            else {
            	attributes = attrWindow.getAttributes();
            }
            // The dialog width is based on the shorter side of the display
            int width = defaultDisplay.getWidth();
            // The base width is the shorter display side. Landscape 2340x1080 uses 1080 and
            // centers the dialog. Portrait 1080x2340 also uses 1080 but anchors the dialog at the
            // bottom.
            if (defaultDisplay.getWidth() > defaultDisplay.getHeight()) {
            	width = defaultDisplay.getHeight();
                Window gravityWindow = this.getWindow();
                if (gravityWindow != null) {
                    gravityWindow.setGravity(Gravity.CENTER);
                }
            }
            else {
                Window gravityWindow = this.getWindow();
                if (gravityWindow != null) {
                    gravityWindow.setGravity(Gravity.BOTTOM);
                }
            }
            // Wide screens always center the dialog and take half the base width (1080 → 540).
            // Other screens take 90% of it (1080 → 972), truncated to int.
            if (wideScreen) {
                Window gravityWindow = this.getWindow();
                if (gravityWindow != null) {
                    gravityWindow.setGravity(Gravity.CENTER);
                }
                if (attributes != null) {
                    attributes.width = (int)(width * 0.5f);
                }
            }
            else if (attributes != null) {
                attributes.width = (int)(width * 0.9f);
            }
            this.setWindowConfig(this.getWindow());
            targetWindow = this.getWindow();
            if (targetWindow == null) {
                return;
            }
            // Writing the attributes back is what makes the computed width take effect.
            targetWindow.setAttributes(attributes);
        }
    }
    
    public BaseDialog(final Context context) {
        super(context, R.style.Them_Transparent);
    }
}
