/*
 * Plain mutable key/value holder that MainApplication builds to name and carry the extra it
 * broadcasts when the app changes between foreground and background. It has no checks, so either
 * field may be null.
 */
package com.prisalin.bsapp.common.gesture;

/**
 * 后台事件
 */
public class BackgroundEvent<T> {
    String eventKey;
    T eventValue;
    public BackgroundEvent(String eventKey,T eventValue){
        this.eventKey=eventKey;
        this.eventValue=eventValue;
    }
    public void setEventKey(String eventKey) {
        this.eventKey = eventKey;
    }
    public String getEventKey() {
        return eventKey;
    }
    public void setEventValue(T eventValue) {
        this.eventValue = eventValue;
    }

    public T getEventValue() {
        return eventValue;
    }

    @Override
    public String toString() {
        return "BackgroundEvent{" +
                "eventKey='" + eventKey + '\'' +
                ", eventValue=" + eventValue +
                '}';
    }
}
