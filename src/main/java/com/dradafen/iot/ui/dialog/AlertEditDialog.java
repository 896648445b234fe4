/*
 * Pre-filled text-entry dialog that hands the edited text to a listener on OK and opens the
 * keyboard when it is shown. Every constructor first makes the window transparent, full width and
 * keyboard-friendly. An input filter caps the text length: in the NVC app it counts characters
 * against 30, otherwise it counts UTF-8 bytes against maxByteLength. It trims oversized input one
 * character at a time and shows a warning toast at most once every 4 seconds.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;

import java.nio.charset.StandardCharsets;

public class AlertEditDialog extends android.support.v7.app.AlertDialog {
    private Context mContext;
    private String mText;
    EditText mEditText;
    private String title = null;
    private boolean clickOkCancel = true;
    private TextView mTitleView;
    private onEditListener mEditListener;
    /**
     * Used only on the byte-count branch of the filter; the NVC branch compares against a literal
     * 30.
     */
    private int maxByteLength = 30;
    /**
     * Time of the last length warning, used to throttle toasts.
     */
    private long lastToastTime;

    public AlertEditDialog(Context context, int themeResId) {
        super(context, themeResId);
        initBaseDialogTheme();
    }

    protected AlertEditDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initBaseDialogTheme();
    }

    public AlertEditDialog(Context context, String text) {
        super(context);
        initBaseDialogTheme();
        mContext = context;
        mText = text;
    }
    /**
     * Only this constructor sets the listener. Otherwise setEditListener must be called before OK
     * is pressed, because the OK handler calls the listener without a null check.
     */
    public AlertEditDialog(Context context, String text, onEditListener editListener) {
        super(context);
        initBaseDialogTheme();
        mContext = context;
        mText = text;
        mEditListener = editListener;
    }
    public AlertEditDialog(Context context, String title, String text) {
        super(context);
        initBaseDialogTheme();
        mContext = context;
        mText = text;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit);
        try {
            mEditText = (EditText) findViewById(R.id.et_name);
            mEditText.setText(mText);
            // setFilters replaces any filters set on the field, so only the length filter applies.
            mEditText.setFilters(new InputFilter[]{inputFilter});
            mTitleView = (TextView) findViewById(R.id.alert_title);
            if (title != null)
                mTitleView.setText(title);
            findViewById(R.id.alert_cancel).setOnClickListener(new android.view.View.OnClickListener(){
                @Override
                public void onClick(android.view.View v) {
                    cancel();
                }
            });
            findViewById(R.id.alert_ok).setOnClickListener(new android.view.View.OnClickListener(){
                @Override
                public void onClick(android.view.View v) {
                    mEditListener.onText(mEditText.getText().toString());
                    // With clickOkCancel false the dialog stays open after OK, for example so the
                    // caller can reject the text.
                    if (clickOkCancel)
                        cancel();
                }
            });
            // The keyboard is requested only once the dialog is on screen, so the EditText can
            // take focus.
            setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {

                    showKeyboard();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Runs from every constructor, before onCreate. Clearing FLAG_ALT_FOCUSABLE_IM lets the window
     * work with the soft keyboard, and the soft input mode asks for the keyboard to be visible.
     */
    protected void initBaseDialogTheme() {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public String getTitle() {
        return title;
    }

    /**
     * Works before or after onCreate: the value is stored, and the view is updated only once it
     * exists.
     */
    public void setTitle(String title) {
        this.title = title;
        if (mTitleView != null)
         mTitleView.setText(title);
    }

    public boolean isClickOkCancel() {
        return clickOkCancel;
    }

    public void setClickOkCancel(boolean clickOkCancel) {
        this.clickOkCancel = clickOkCancel;
    }

    public onEditListener getEditListener() {
        return mEditListener;
    }

    public void setEditListener(onEditListener editListener) {
        mEditListener = editListener;
    }
    public interface onEditListener{
        void onText(String text);
    }

    /**
     * 显示键盘
     */
    public void showKeyboard() {
        if (null != mEditText) {
            mEditText.setFocusable(true);
            mEditText.setFocusableInTouchMode(true);
            mEditText.requestFocus();

            // Places the cursor after the pre-filled text.
            mEditText.setSelection(mEditText.getText().length());

            InputMethodManager imm = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)                imm.showSoftInput(mEditText, 0);
        }
    }

    private InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // An empty source is a deletion and is always allowed.
            if (source.length() == 0) {
                return source;
            }
            try {
                boolean isExceedMaxLimit;
                do {
                    if (AppHelper.isNvcApp()) {
                        SpannableStringBuilder currInputStr = new SpannableStringBuilder(dest);
                        currInputStr.replace(dstart, dend, source.subSequence(start, end));
                        isExceedMaxLimit = currInputStr.toString().length() > 30;
                    } else {
                        SpannableStringBuilder currInputStr = new SpannableStringBuilder(dest);
                        currInputStr.replace(dstart, dend, source.subSequence(start, end));

                        String transformation = currInputStr.toString();
                        int length = transformation.getBytes(StandardCharsets.UTF_8).length;
                        isExceedMaxLimit = length > maxByteLength;
                        LogUtil.d("InputFilter", "filter() called with: source = [" + source + "], start = [" + start + "], end = [" + end + "], dest = [" + dest + "], dstart = [" + dstart + "], dend = [" + dend + "]");
                    }
                    if (isExceedMaxLimit) {
                        // drop the last character and check again
                        end--;
                        source = source.subSequence(start, end);

                        long l = System.currentTimeMillis() - lastToastTime;
                        // Throttles the warning so that repeated trimming shows at most one toast
                        // per 4000 ms.
                        if (l > 4000) {
                            ToastUtils.show(R.string.global_exceed_max_len_tips);
                            lastToastTime = System.currentTimeMillis();
                        }
                    }
                } while (isExceedMaxLimit);
            } catch (Exception e) {
                // On an exception, whatever source holds at that point is returned unchanged.
                e.printStackTrace();
            }
            return source;
        }
    };
}
