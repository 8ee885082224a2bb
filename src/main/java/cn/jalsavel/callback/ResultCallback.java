/*
 * Callback for API calls, reporting success or a failure with a numeric code and an error message.
 */
package cn.jalsavel.callback;

/**
 * 接口执行结果回调接口
 *
 */
public interface ResultCallback {

    void onSuccess();

    void onFailure(int code, String errorMsg);

}
