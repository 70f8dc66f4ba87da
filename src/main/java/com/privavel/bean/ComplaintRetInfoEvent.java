package com.privavel.bean;

/** Posted on EventBus after a submit: the server's answer, if any, and the message to show. */
public class ComplaintRetInfoEvent {
    public final ComplaintRetInfo info;
    public final String message;

    public ComplaintRetInfoEvent(ComplaintRetInfo info, String message) {
        this.info = info;
        this.message = message;
    }
}
