package app.http.callback;

import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.result.CustomSceneResult;

/**
 * 自定义情景分页数据集合
 */
class CustomSceneTypeToken extends TypeToken<CustomSceneResult>
{private final CustomSceneListCallback owner; CustomSceneTypeToken(CustomSceneListCallback owner) {this.owner = owner;}}
