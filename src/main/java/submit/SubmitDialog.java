/*
 * Real-name form of the SDK: the user enters name and identity-card number; submit hands both
 * (trimmed, neither empty) to SubmitCallback.onResult, cancel calls onCancel and closes the form.
 * setContent takes the host's answer to the last submission: "success" closes the form, any
 * other answer is shown in it so that the user can try again.
 */
package submit;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hihonor.gamecenter.gcjointsdk.SubmitCallback;
import com.hihonor.gamecenter.gcjointsdk.sdk.R;
import com.hihonor.gamecenter.lcore.lib.dialog.BaseDialog;

public final class SubmitDialog extends BaseDialog {

    private final TextView messageView;

    public SubmitDialog(Activity activity, final SubmitCallback submitCallback) {
        super(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.gcjoint_sdk_dialog_submit, null);
        setContentView(view);
        setCancelable(false);
        this.messageView = (TextView) view.findViewById(R.id.tv_message);
        final EditText nameInput = (EditText) view.findViewById(R.id.tv_name);
        final EditText idCardInput = (EditText) view.findViewById(R.id.tv_identity_card);
        view.findViewById(R.id.btn_submit).setOnClickListener(v -> {
            String name = nameInput.getText().toString().trim();
            String idCard = idCardInput.getText().toString().trim();
            if (name.length() == 0 || idCard.length() == 0) {
                return;
            }
            submitCallback.onResult(name, idCard);
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            submitCallback.onCancel();
            dismiss();
        });
    }

    public final void setContent(String content) {
        if ("success".equals(content)) {
            dismiss();
            return;
        }
        this.messageView.setText(content);
    }
}
