/*
 * Receives wisdom add, change, info-change and remove events, each with the wisdom id and a
 * string.
 */
package com.dradafen.sdk.wisdom;

public interface OnWisdomStatusListener {

     void onWisdomAdded(long wisdomId, String timingValue);

     void onWisdomChanged(long wisdomId, String timingValue);

     void onWisdomInfoChanged(long wisdomId, String timingValue);

     void onWisdomRemoved(long wisdomId, String wisdomValue);

}
