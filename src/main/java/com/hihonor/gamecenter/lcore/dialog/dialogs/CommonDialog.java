/*
 * Plain dialog whose nested Builder supplies the instance for BaseDialogBuilder.create() and
 * renders only the default sub-message.
 */
package com.hihonor.gamecenter.lcore.dialog.dialogs;

import com.hihonor.gamecenter.lcore.lib.dialog.BaseDialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public class CommonDialog extends BaseDialog {
    public CommonDialog(Context context) {
        super(context);
    }

    public static final class Builder extends BaseDialogBuilder<CommonDialog> {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public BaseDialog createDialog() {
            return new CommonDialog(getContext());
        }

        @Override
        public void bindMessage(TextView tvDefaultSubMessage, TextView tvCandidateSubMessage, String subMessage, String candidateSubMessage) {
            // A null or empty sub-message hides the default view; otherwise it is parsed as HTML
            // with the one-argument fromHtml. The candidate view and text are ignored, so its
            // visibility is left to the layout and to create().
            if (TextUtils.isEmpty(subMessage)) {
                tvDefaultSubMessage.setVisibility(View.GONE);
            } else {
                tvDefaultSubMessage.setVisibility(View.VISIBLE);
                tvDefaultSubMessage.setText(Html.fromHtml(subMessage));
            }
        }
    }
}
