/*
 * Wraps a service response: a result flag string, code, message, count, app key and a typed
 * payload. isSuccess compares the flag with TRUE ignoring case, getMsg falls back to a default
 * text, and the getBody variants replace a missing payload with a new instance or an empty list
 * and keep it. ResultCallback gives callers three outcomes: an exception, a failure with a code
 * and message, or success with the payload.
 */
package boom.store.android.model;

import android.text.TextUtils;

import java.util.ArrayList;

public class Result<T> {

    /**
     * Requires result to be set before the call; "true" and "True" both count as success, and any
     * other text counts as failure.
     */
    public boolean isSuccess() {
        return result.toUpperCase().equals("TRUE");
    }

    private int code;
    private String message;
    private T data;
    private int count;
    private String result;
    private String appKey;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        // Stores the fallback text in message, so toString afterwards shows it as well.
        if (TextUtils.isEmpty(message)) message = "未知错误";
        return message;
    }

    public void setMsg(String msg) {
        message = msg;
    }


    /**
     * Needs a no-argument constructor that reflection can reach; any exception it raises yields
     * null.
     */
    public static <T> T createInstance(Class<T> tClass) {
        T tBean = null;
        try {
            tBean = tClass.newInstance();
        } catch (Exception e) {

        }
        return tBean;
    }

    public T getBody(Class<T> tClass) {

        if (data == null) {
            try {
                data = createInstance(tClass);
            } catch (Exception e) {
                return null;
            }
        }
        return data;
    }


    public T getBody() {

        if (data == null) {
            try {
                // Because of erasure the cast is unchecked here, so the list is stored as is; a
                // caller whose T is not a list type gets a ClassCastException where it uses the
                // value.
                data = (T) new ArrayList();
            } catch (ClassCastException e) {
                return null;
            }
        }
        return data;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }


    public void setBody(T body) {
        this.data = body;
    }


    /**
     * Goes through getBody, so a missing payload is replaced by an empty list and stored before
     * being returned.
     */
    public T getData() {
        return getBody();
    }

    public void setData(T data) {
        setBody(data);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public String toString() {
        return "Result{" +
                "code=" + code +
                ", msg='" + message + '\'' +
                ", data=" + data +
                ", count=" + count +
                ", result='" + result + '\'' +
                ", appKey='" + appKey + '\'' +
                '}';
    }

    public static interface ResultCallback<T> {

        public void onResultCallbackError(Exception e);

        public void onResultCallbackFailure(int code, String msg);

        public void onResultCallbackSuccess(T t);
    }
}
