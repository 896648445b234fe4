/*
 * Wraps an EditText in a composite layout with a leading icon, a trailing help icon, an optional
 * code area, an optional left title and an underline, and sets them up from the editType XML
 * attribute. The constructor inflates the layout through the overridable initView, looks up the
 * child views, then wires one mode: a clear button, a password show/hide toggle, a code area with
 * its own clear icon, six-digit number entry, or a titled field. The view registers itself as the
 * field's TextWatcher. It forwards every callback to an OnTextEditListener and then shows or hides
 * the clear icon based on text length. Clicks on both help icons and on the code area go through
 * one onClick that switches on view id.
 */
package com.dradafen.iot.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.ScreenUtils;
import com.dradafen.iot.R;

public class SuperEditText extends RelativeLayout implements TextWatcher, View.OnClickListener {
    View view;
    private ImageView ivIcon;
    private EditText edContent;
    private ImageView ivHelp;
    private ImageView ivHelp2;
    private RelativeLayout rlCode;
    private TextView tvCode;
    private TextView tvLine;
    private TextView tvLeftTitle;

    /**
     * Password visibility state that each toggle reads before flipping it. False means the text is
     * masked, and true means it is shown plainly.
     */
    private boolean isLook;

    private static final String TAG = "SuperEditText";

    /**
     * Values of the editType XML attribute that choose how init wires the field. Normal is used
     * when the attribute is absent.
     */
    private final int EDIT_TYPE_NORMAL = 0;
    private final int EDIT_TYPE_PASSWORD = 1;
    private final int EDIT_TYPE_CODE = 2;
    private final int EDIT_TYPE_NUMBER = 3;
    private final int EDIT_TYPE_NORMAL_LEFT_TITLE = 4;

    private int editType;
    private int editIcon;
    private String editHint;
    private float paddingStart;
    private String leftTitle;
    /**
     * Background drawable resource from XML, or -1 when none was given, which keeps the default
     * underline.
     */
    private int editBackground;

    private OnTextEditListener mOnTextEditListener;
    /**
     * Receives clicks on the code area. While it is null, those clicks do nothing.
     */
    private View.OnClickListener onCodeClickListener;

    public SuperEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Called from the constructor before any lookup, and so before a subclass's own field
     * initializers run. An override must inflate a layout that holds every child init looks for,
     * including the field tagged super_content.
     */
    protected void initView(Context context) {
        view = inflate(context, R.layout.view_super_edit_text, this);
    }

    private void init(final Context context,AttributeSet attrs) {
        initView(context);
        // The field is found by tag and then given a fresh id from View.generateViewId, so each
        // instance's field has an id of its own.
        edContent = (EditText) view.findViewWithTag("super_content");
        int viewId = View.generateViewId();
        LogUtil.d(TAG, "init() called with: context = [" + context + "], viewId = [" + viewId + "]");
        edContent.setId(viewId);
        ivIcon = (ImageView) view.findViewById(R.id.super_icon);
        ivHelp = (ImageView) view.findViewById(R.id.super_help);
        ivHelp2 = (ImageView) view.findViewById(R.id.super_help2);
        rlCode = (RelativeLayout) view.findViewById(R.id.super_code_view);
        tvCode = (TextView) view.findViewById(R.id.super_code_text);
        tvLine = (TextView) view.findViewById(R.id.super_line);
        tvLeftTitle = (TextView) view.findViewById(R.id.super_left_title);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SuperEditText);
        editType= typedArray.getInt(R.styleable.SuperEditText_editType,EDIT_TYPE_NORMAL);
        editIcon = typedArray.getResourceId(R.styleable.SuperEditText_editIcon, 0);
        editBackground = typedArray.getResourceId(R.styleable.SuperEditText_editBackground, -1);
        editHint = typedArray.getString(R.styleable.SuperEditText_editHint);
        leftTitle = typedArray.getString(R.styleable.SuperEditText_leftTitle);
        paddingStart = typedArray.getDimension(R.styleable.SuperEditText_editStartPadding, ScreenUtils.dp2px(context,32));

        ////////初始化///////////////////////////
        if (editType == EDIT_TYPE_NORMAL) {
            // Normal mode: the help icon acts as a clear button, and afterTextChanged keeps its
            // visibility in step with the text.
            ivHelp.setImageResource(R.mipmap.ic_delete);
            edContent.addTextChangedListener(this);
            //编辑框内容删除
            ivHelp.setOnClickListener(this);

        } else if (editType == EDIT_TYPE_PASSWORD) {
            ivHelp.setVisibility(VISIBLE);
            ivHelp.setImageResource(R.mipmap.ic_pwd_hide);
            edContent.addTextChangedListener(this);
            ivHelp.setOnClickListener(this);
            //密码是否显示
            edContent.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            edContent.setTypeface(Typeface.DEFAULT);
            edContent.setFilters(new InputFilter[]{new PasswordFilter()});
            edContent.setTransformationMethod(PasswordTransformationMethod.getInstance());

        } else if (editType == EDIT_TYPE_CODE) {
            // Code mode hides the first help icon, shows the code area and uses the second help
            // icon as its clear button.
            ivHelp.setVisibility(GONE);
            rlCode.setVisibility(VISIBLE);
            edContent.addTextChangedListener(this);
            //编辑框内容删除
            ivHelp2.setOnClickListener(this);

        } else if (editType == EDIT_TYPE_NUMBER) {
            ivHelp.setImageResource(R.mipmap.ic_delete);
            // Accepts digits only, at most six of them. Setting the filter drops any filter
            // declared in the layout.
            edContent.setInputType(InputType.TYPE_CLASS_NUMBER);
            edContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            edContent.addTextChangedListener(this);
            //编辑框内容删除
            ivHelp.setOnClickListener(this);

        } else if (editType == EDIT_TYPE_NORMAL_LEFT_TITLE) {
            tvLeftTitle.setVisibility(VISIBLE);
            ivHelp.setImageResource(R.mipmap.ic_delete);
            edContent.addTextChangedListener(this);
            //编辑框内容删除
            ivHelp.setOnClickListener(this);
            // Moves the field 70 dp in from the start edge to leave room for the title.
            setEditTextMarginStartDp(70);
            tvLeftTitle.setText(leftTitle);
        }
        // A custom background replaces the underline: the line is hidden and the drawable is set
        // on this whole container, not on the field.
        if (editBackground!=-1){
            tvLine.setVisibility(GONE);
            setBackgroundResource(editBackground);
        }
        // The code area gets this listener in every mode, but init makes it visible only in code
        // mode.
        rlCode.setOnClickListener(this);
        ivIcon.setImageResource(this.editIcon);
        edContent.setHint(this.editHint);
        typedArray.recycle();
    }

    @Override
    public void onClick(View v) {
        // One handler serves both help icons and the code area, told apart by view id.
        switch (v.getId()) {
            case R.id.super_help:
                // In the clearing modes the help icon empties the field and hides itself.
                if (editType==EDIT_TYPE_NORMAL||editType==EDIT_TYPE_NORMAL_LEFT_TITLE||editType==EDIT_TYPE_NUMBER){
                    edContent.setText("");
                    ivHelp.setVisibility(GONE);
                } else if (editType==EDIT_TYPE_PASSWORD){
                    // The listener receives the state from before the toggle, so false here means
                    // the text is about to be shown plainly.
                    if (mOnTextEditListener != null) {
                        mOnTextEditListener.onTextVisibleChanged(isLook);
                    }
                    ivHelp.setImageResource(isLook ? R.mipmap.ic_pwd_hide : R.mipmap.ic_pwd_visible);
                    edContent.setTransformationMethod(isLook ?
                            PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
                    // Puts the cursor back after the last character once the transformation is
                    // swapped.
                    edContent.setSelection(edContent.getText().length());
                    isLook = !isLook;
                }
                break;
            case R.id.super_help2:
                edContent.setText("");
                ivHelp2.setVisibility(GONE);
                break;
            case R.id.super_code_view:
                if (onCodeClickListener!=null){
                    onCodeClickListener.onClick(v);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (mOnTextEditListener != null) {
            mOnTextEditListener.beforeTextChanged(s, start,count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (mOnTextEditListener != null) {
            mOnTextEditListener.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mOnTextEditListener != null) {
            mOnTextEditListener.afterTextChanged(s);
        }
        if (editType != EDIT_TYPE_PASSWORD){
            if (s.length() == 0){
                ivHelp.setVisibility(GONE);
                ivHelp2.setVisibility(GONE);
            } else {
                if (editType==EDIT_TYPE_NORMAL||editType==EDIT_TYPE_NUMBER||editType==EDIT_TYPE_NORMAL_LEFT_TITLE){
                    ivHelp.setVisibility(VISIBLE);
                } else if (editType==EDIT_TYPE_CODE){
                    ivHelp2.setVisibility(VISIBLE);
                }
            }
        }
    }

    /**
     * The listener receives the code area view itself as its argument.
     */
    public void setOnCodeClickListener(OnClickListener listener){
        this.onCodeClickListener = listener;
    }

    /**
     * Shows the first help icon whenever the view is enabled, whatever the mode or text length.
     * The next text change resets that icon in the clearing modes.
     */
    public void setEnable(boolean enable) {
        edContent.setEnabled(enable);
        ivHelp2.setEnabled(enable);
        ivHelp.setEnabled(enable);
        ivHelp.setVisibility(enable?VISIBLE:GONE);
    }

    /**
     * Focuses the field and moves the cursor after its last character.
     */
    public void setSelection() {
        edContent.requestFocus();
        edContent.setSelection(edContent.getText().length());
    }

    public int getEditIcon() {
        return editIcon;
    }

    public void setEditIcon(int editIcon) {
        this.editIcon = editIcon;
        ivIcon.setImageResource(this.editIcon);
    }

    /**
     * A disabled code area receives no clicks, so the code listener stays silent until the area is
     * enabled again.
     */
    public void setTvCode(String text,boolean enable) {
        this.tvCode.setText(text);
        rlCode.setEnabled(enable);
    }

    public String getEditText() {
        return edContent.getText().toString();
    }

    public EditText getEdContent() {
        return edContent;
    }

    public void setEditTextHint(String hint) {
        edContent.setHint(hint);
    }

    public void setEditTextHint(int resId) {
        edContent.setHint(resId);
    }

    public void setEditText(String text) {
        edContent.setText(text);
    }

    public void setInputType(int type) {
        edContent.setInputType(type);
    }

    /**
     * Replaces every filter on the field, including the password filter or six-digit limit set by
     * init, with a single length limit.
     */
    public void setInputFilter(int length) {
        edContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    public void setInputFilter(InputFilter inputFilter) {
        edContent.setFilters(new InputFilter[]{inputFilter});
    }

    /**
     * Casts to RelativeLayout's params, so the field's parent in the layout must be a
     * RelativeLayout. The dp value is converted to pixels.
     */
    public void setEditTextMarginStartDp(int startDp) {
        LayoutParams layoutParams= (LayoutParams) edContent.getLayoutParams();
        layoutParams.setMarginStart(ScreenUtils.dp2px(getContext(),startDp));
        edContent.setLayoutParams(layoutParams);
    }

    public void setEditTextMarginStartPx(int startPx) {
        LayoutParams layoutParams= (LayoutParams) edContent.getLayoutParams();
        layoutParams.setMarginStart(startPx);
        edContent.setLayoutParams(layoutParams);
    }

    /**
     * Sets the left padding in pixels and keeps the other three sides as they are.
     */
    public void setEditTextPaddingStartPx(int startPx) {
        edContent.setPadding(startPx,edContent.getPaddingTop(),edContent.getPaddingRight(),edContent.getPaddingBottom());
    }

    /**
     * Flips between masked and plain text on each call, like a click on the password icon but
     * without notifying the listener.
     */
    public void setPasswordVisible() {
        ivHelp.setImageResource(isLook ? R.mipmap.ic_pwd_hide : R.mipmap.ic_pwd_visible);
        edContent.setTransformationMethod(isLook ?
                PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
        edContent.setSelection(edContent.getText().length());
        isLook = !isLook;
    }

    public boolean isLook() {
        return isLook;
    }

    /**
     * Only stores the flag. The icon and transformation change at the next toggle, which reads the
     * flag to pick the direction.
     */
    public void setLook(boolean look) {
        this.isLook = look;
    }

    /**
     * Drops input that is exactly one space if it arrives within 60 ms of the last accepted input,
     * and otherwise accepts the input and records the time. Example: a character accepted at 1000
     * ms followed by a single space at 1040 ms returns an empty replacement, so the space is not
     * inserted. The same space at 1100 ms is kept. A rejected space does not update the timestamp.
     */
    public static class PasswordFilter implements InputFilter {
        private long lastFiltePasswordTime;
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (System.currentTimeMillis() - lastFiltePasswordTime < 60 && " ".equals(source.toString())) {
                return "";
            }
            lastFiltePasswordTime = System.currentTimeMillis();
            return source;
        }
    }

    public OnTextEditListener getOnTextEditListener() {
        return mOnTextEditListener;
    }

    public void setOnTextEditListener(OnTextEditListener onTextEditListener) {
        mOnTextEditListener = onTextEditListener;
    }

    public TextView getTvLine() {
        return tvLine;
    }

    public void setTvLine(TextView tvLine) {
        this.tvLine = tvLine;
    }

    /**
     * Mirrors TextWatcher's three callbacks and adds onTextVisibleChanged, which the password icon
     * calls with the state from before the toggle.
     */
    public interface OnTextEditListener {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable s);

        void onTextVisibleChanged(boolean isVisible);
    }
}
