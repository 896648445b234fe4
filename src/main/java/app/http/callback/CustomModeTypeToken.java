package app.http.callback;

import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.result.CustomSceneResult;

/**
 * 自定义模式集合
 */
class CustomModeTypeToken extends TypeToken<CustomSceneResult.CustomModeDataListBean>
{private final CustomSceneCallback owner; CustomModeTypeToken(CustomSceneCallback owner) {this.owner = owner;}}
