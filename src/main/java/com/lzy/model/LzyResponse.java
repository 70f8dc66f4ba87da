package com.lzy.model;

/** The servers' answer envelope: code 0 for success, msg, and the answer's data. */
public class LzyResponse<T> {
    public int code;
    public String msg;
    public T data;
}
