/*
 * Lists error codes, each pairing a numeric status with a default message. Each code turns into a
 * Result with no data or into an unchecked exception that carries the enum value back to whoever
 * catches it.
 */
package im.dart.boot.common.constant;

import im.dart.boot.common.data.Result;

public enum DartCode {

    NOT_IMPLEMENTED(501, "Not implemented"),
    RECEIVED_DATA_EMPTY(400, "Received data is empty"),
    RECEIVED_FIELD_INVALID(422, "Received field is invalid");

    private final int code;
    private final String msg;

    DartCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public Result result() {
        return result(msg);
    }

    public Result result(String msg) {
        // Data is always null, so a coded result carries only the status and a message, which may
        // replace the default one.
        return new Result(code, msg, null);
    }

    public DartException exception(String msg) {
        return new DartException(this, msg);
    }

    /**
     * getCode lets a handler map a caught exception back to its status and default message.
     */
    public static class DartException extends RuntimeException {

        private final DartCode code;

        public DartException(DartCode code, String msg) {
            super(msg);
            this.code = code;
        }

        public DartCode getCode() {
            return code;
        }

    }

}
