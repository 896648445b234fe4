/*
 * Callback that receives a hid together with its timing list.
 */
package com.dradafen.sdk.timing;

import com.dradafen.smart.bean.result.Timing;

import java.util.List;

public interface OnTimingChangedListener {

    void onTimingChanged(int hid, List<Timing> timingList);

}
