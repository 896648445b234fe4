/*
 * Tells Gson to build an ArrayList of Timing for TimingListCallback, and only stores the owner.
 */
package app.http.callback;

import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.result.Timing;

import java.util.ArrayList;

class TimingListTypeToken extends TypeToken<ArrayList<Timing>>
{private final TimingListCallback owner; TimingListTypeToken(TimingListCallback owner) {this.owner = owner;}}
