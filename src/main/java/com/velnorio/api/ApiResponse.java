/*
 * Holds the outcome of one API call: a success flag, a typed payload and an integer error code.
 * isSuccess and isStatus both return the same flag.
 */
package com.velnorio.api;

public class ApiResponse<T> {
    private boolean status;
    private T message;
    private int error_code;

    public ApiResponse(boolean status, T message, int error_code){
        this.status = status;
        this.message = message;
        this.error_code = error_code;
    }

    public boolean isSuccess() {
        return status;
    }

    public boolean isStatus() {
        return status;
    }

    public T getMessage() {
        return message;
    }

    public int getError_code() {
        return error_code;
    }
}
