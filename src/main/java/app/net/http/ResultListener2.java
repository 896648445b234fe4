/*
 * Receives either a typed success value or an error code and message.
 */
package app.net.http;

public interface ResultListener2<T> {
    void onSuccess(T vlue);

    void onError(String code, String msg);
}
