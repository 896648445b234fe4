/*
 * Offers preset repeat choices and reports the chosen one as a day bit mask. Five masks are parsed
 * from binary strings: 0, 127, 31, 96 and 128. The constructor preselects the row whose mask
 * equals target. The wrapped listener turns a row index back into its mask.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.manager.resource.StringManager;

public class RepeatDialog extends ListDialog {
    public static final int REPEAT_ONCE = Integer.parseInt("00000000",2);//00000000
    public static final int REPEAT_EVERYDAY = Integer.parseInt("01111111",2);
    public static final int REPEAT_WORKDAY = Integer.parseInt("00011111",2);
    public static final int REPEAT_WEEKEND = Integer.parseInt("01100000",2);
    public static final int REPEAT_DIV = Integer.parseInt("10000000",2);

    /**
     * Row i of the repeat strings stands for repeats[i], so the string order must match this
     * array.
     */
    public static  int[] repeats = new int[]{REPEAT_ONCE,REPEAT_EVERYDAY,REPEAT_WORKDAY,REPEAT_WEEKEND,REPEAT_DIV};
    public RepeatDialog(Context context, int target,ListDialog.ListDialogListener dialogListener) {
        super(context);
        String[] itemStrings = StringManager.getInstance().getRepeatStrings();
        list = StringManager.getInstance().getStringList(itemStrings);
        // The default is the last row, REPEAT_DIV. For example, target 3 matches no preset, so row
        // 4 is selected.
        position = repeats.length -1;
        for (int i = 0; i < repeats.length; i++) {
            if(repeats[i] == target){
                position = i;
                break;
            }
        }
        listDialogListener =  new ListDialogListener() {
            @Override
            public void onItemClick(ListDialog listDialog, int position,String value) {
                // For example, row 2 is reported as 31, REPEAT_WORKDAY.
                dialogListener.onItemClick(listDialog,repeats[position],value);
            }
        };
    }

    public static void main(String[] args) {
        // Logs the everyday mask, 127.
        LogUtil.v("AppHelper","every" + Integer.parseInt("01111111",2));
    }
}
