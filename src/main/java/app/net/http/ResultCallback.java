package app.net.http;

/**
 * Generic result interface: onSuccess gets the parsed value, and onError gets a code and a
 * message.
 */
public interface ResultCallback<T> {
    /**
     * 成功
     *
     * @param response 响应内容
     */
    void onSuccess(T response);


    /**
     * 错误原因
     */
    void onError(String code, String message);
}
