/*
 * Bean passed from auto-login to its listeners: the sender sets a result code and a message, and
 * receivers branch on the code.
 */
package boom.store.android.model;

/**
 * 自动登录的结果：1成功，2账号异常，3网络失败，4服务器错误，5登录被拒；message为原因
 */
public class LoginResultEvent {
    private int result;
    private String message;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
