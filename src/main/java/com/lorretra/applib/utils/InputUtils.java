/*
 * Static helpers that show or hide the soft keyboard through the system InputMethodManager.
 * Showing targets one EditText, while hiding uses the activity's window token, so it works
 * whatever view holds focus.
 */
package com.lorretra.applib.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class InputUtils {
    /**
     * 展示输入框
     * @param edit 获取焦点的输入框
     */
    public static void showInput(final EditText edit) {
        // Focus is requested first so the input method has a focused view to attach to.
        edit.requestFocus();
        InputMethodManager imm = (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT only asks for the keyboard, so the system may decline to show it.
            imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
        }

    }

    /**
     * 隐藏软键盘
     */
    public static void hideInput(Activity context){
        InputMethodManager inputMethodManager =
                ( InputMethodManager ) context.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null if the window's view tree has not been created yet; in that
        // case there is no window token and nothing is hidden.
        View view = context.getWindow().peekDecorView();
        if (null != view) {
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }

    }
}
