/*
 * Carries a single integer type code as an event payload.
 */
package com.pelnemex.stamp.event;

public class MessageEvent {
    public int type;

    public MessageEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
