/*
 * TypeToken subclass that gives Gson the LoggerResult type; the stored parent is never read here.
 */
package app.http.callback;

import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.result.LoggerResult;

/**
 * 获取日志
 * @see LoggerResult
 */
class LoggerResultType extends TypeToken<LoggerResult> {
    final LoggerCallback parent;

    LoggerResultType(LoggerCallback parent) {
        this.parent = parent;
    }
}
