/*
 * Message-only dialog created through BaseDialogBuilder. The nested builder supplies the
 * MessageDialog instance and decides how the sub-message is bound, while window sizing comes from
 * BaseDialog.show.
 */
package com.hihonor.gamecenter.lcore.lib.dialog;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hihonor.gamecenter.lcore.dialog.dialogs.BaseDialogBuilder;

public class MessageDialog extends BaseDialog {
    public MessageDialog(Context context) {
        super(context);
    }

    public static final class MessageDialogBuilder extends BaseDialogBuilder<MessageDialog> {
        public MessageDialogBuilder(Context context) {
            super(context);
        }

        @Override
        public MessageDialog createDialog() {
            return new MessageDialog(getContext());
        }

        /**
         * Handles only the sub-message view. A null or empty subMessage hides it; otherwise it is
         * shown with its HTML markup rendered. tvMessage and subMessageExtra are left untouched.
         */
        @Override
        public void bindMessage(TextView tvDefaultSubMessage, TextView tvMessage, String subMessage, String subMessageExtra) {
            if (TextUtils.isEmpty(subMessage)) {
                tvDefaultSubMessage.setVisibility(View.GONE);
            } else {
                tvDefaultSubMessage.setVisibility(View.VISIBLE);
                tvDefaultSubMessage.setText(Html.fromHtml(subMessage));
            }
        }
    }
}
