package com.elnoren.teacher.mode;

/**
 * EventBus event; type 1 reloads the course list.
 */
public class MessageEvent {
    public int type;

    public MessageEvent(int type) {
        this.type = type;
    }
}
