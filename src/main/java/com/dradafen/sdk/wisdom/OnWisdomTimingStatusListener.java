/*
 * Receives wisdom timing add, change and remove events, each with a wisdom id and string.
 */
package com.dradafen.sdk.wisdom;

public interface OnWisdomTimingStatusListener {

     void onWisdomTimingAdded(long wisdomId, String timingValue);

     void onWisdomTimingChanged(long wisdomId, String timingValue);

     void onWisdomTimingRemoved(long wisdomId, String timingValue);

}
