/*
 * Wraps a response as a status code, a message and an optional data payload. of marks success with
 * code 200 and message success, and SUCCESS returns that same shape with no data.
 */
package im.dart.boot.common.data;

public class Result {

    private final int code;
    private final String msg;
    private final Object data;

    public Result(int code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public static Result of(Object data) {
        return new Result(200, "success", data);
    }

    public static Result SUCCESS() {
        return of(null);
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }

}
