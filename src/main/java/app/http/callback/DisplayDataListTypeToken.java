package app.http.callback;

import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.request.DisplayData;

import java.util.List;

/**
 * 显示数据集合
 */
class DisplayDataListTypeToken extends TypeToken<List<DisplayData>>
{private final DataListCallback owner; DisplayDataListTypeToken(DataListCallback owner) {this.owner = owner;}}
