/*
 * An EditText for a six-digit numeric code that hides its real text and draws each slot itself.
 * init hides the text, cursor and background, limits input to six digits, blocks long-press
 * selection and action menus, and prepares two paints. Every text change triggers a redraw and,
 * once the length reaches six, calls the listener with the code. onDraw splits the width into six
 * equal slots, drawing the typed digit in filled slots and a rounded bar in empty ones.
 */
package com.dalritor.sdk.view.fragment.user;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.AppCompatEditText;

public class VerificationCodeView extends AppCompatEditText {
    /**
     * Drives the length filter, the number of drawn slots and the completion check. Changing it
     * changes all three together.
     */
    private static final int CODE_LENGTH = 6;

    private Paint textPaint;
    private Paint underlinePaint;
    private OnCodeCompleteListener codeCompleteListener;

    public VerificationCodeView(Context context) {
        super(context);
        init();
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VerificationCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 设置基本属性
        setBackground(null);
        setCursorVisible(false);
        // Transparent text lets the base class keep handling input, selection and IME while only
        // the glyphs drawn in onDraw are visible.
        setTextColor(Color.TRANSPARENT);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The filter caps input at six characters, which is why completion is tested with an exact
        // length match.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});

        // 禁用长按粘贴功能
        setLongClickable(false);
        setTextIsSelectable(false);
        // Refusing to create the action mode means no copy, paste or select-all menu appears.
        setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false; // 阻止创建操作菜单（包括复制/粘贴选项）
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });


        // 文字画笔
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.BLACK);
        // Paint sizes are in raw pixels, so 64 is not scaled by screen density.
        textPaint.setTextSize(64);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // 下划线画笔
        underlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        underlinePaint.setStyle(Paint.Style.FILL);
        underlinePaint.setColor(Color.GRAY);
        underlinePaint.setStrokeWidth(4); // 调整粗细

        // 监听文本变化
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                invalidate();
                // Fires on every change that leaves exactly six characters. Deleting a digit and
                // typing it again calls the listener a second time.
                if (s.length() == CODE_LENGTH && codeCompleteListener != null) {
                    codeCompleteListener.onCodeComplete(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Example with width 600: each slot is 100 wide, the bar is 60 by 12 with corner radius 6,
        // and slot 0 is centred at x=50, so its bar runs from 20 to 80.
        float itemWidth = getWidth() / (float) CODE_LENGTH; // 每个内容块宽度
        float textX = 0; // X 起始坐标
        float textY = getHeight() / 2f; // Y 坐标
        float underlineWidth = itemWidth * 0.6f; // 调整长度比例（例如 60% 更短）
        float underlineHeight = underlineWidth / 5f; // 调整胖瘦（例如 1/5）
        float halfUnderlineWidth = underlineWidth / 2f;
        float halfUnderlineHeight = underlineHeight / 2f;

        // Reading the text on every draw keeps the slots matched to the current input, including
        // after a deletion.
        String code = getText() != null ? getText().toString() : "";
        for (int i = 0; i < CODE_LENGTH; i++) {
            float currentX = textX + itemWidth * i + itemWidth / 2f; // 文本中心点
            if (i < code.length()) {
                // The baseline sits a third of the text size below the vertical centre, 64/3 ≈ 21
                // px, so the digit appears roughly centred on the line where empty bars are drawn.
                canvas.drawText(String.valueOf(code.charAt(i)), currentX, textY + textPaint.getTextSize() / 3f, textPaint);
            } else {
                float startX = currentX - halfUnderlineWidth; // 下划线起点
                float endX = currentX + halfUnderlineWidth;   // 下划线终点
                float centerY = textY;                       // 下划线垂直中心点
                float topY = centerY - halfUnderlineHeight;  // 下划线顶部
                float bottomY = centerY + halfUnderlineHeight; // 下划线底部

                // Set on every draw, overriding the gray given in init, so this is the colour bars
                // actually use.
                underlinePaint.setColor(Color.parseColor("#2b4a8e"));
                underlinePaint.setStyle(Paint.Style.FILL);
                float cornerRadius = halfUnderlineHeight; // 圆角半径根据高度动态计算
                canvas.drawRoundRect(startX, topY, endX, bottomY, cornerRadius, cornerRadius, underlinePaint);
            }
        }
    }

    @Override
    public boolean isSuggestionsEnabled() {
        return false; // 禁用输入建议
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            return super.onTextContextMenuItem(android.R.id.paste);
        }
        return super.onTextContextMenuItem(id);
    }

    @Override
    public boolean isLongClickable() {
        // Returning false here, together with performLongClick, keeps a long press from starting
        // any selection or menu even if the long-click flag is changed elsewhere.
        return false;
    }

    @Override
    public boolean performLongClick() {
        // 阻止长按事件
        return false;
    }


    // 设置输入完成的监听器
    public interface OnCodeCompleteListener {
        void onCodeComplete(String code);
    }

    /**
     * May be null; the completion check then skips the callback.
     */
    public void setOnCodeCompleteListener(OnCodeCompleteListener listener) {
        this.codeCompleteListener = listener;
    }
}
