package app.http.callback;

import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.result.RoomInfo;

import java.util.List;

/**
 * 区域数据转对象用
 */
class RoomListTypeToken extends TypeToken<List<RoomInfo>>
{private final RoomListCallback owner; RoomListTypeToken(RoomListCallback owner) {this.owner = owner;}}
