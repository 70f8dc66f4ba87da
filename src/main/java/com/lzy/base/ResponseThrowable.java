package com.lzy.base;

/** A failed request, with the reason in message. */
public class ResponseThrowable extends Exception {
    public String message;

    public ResponseThrowable(String message, Throwable cause) {
        super(message, cause);
        this.message = message;
    }
}
