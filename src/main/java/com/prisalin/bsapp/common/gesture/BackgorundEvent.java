package com.prisalin.bsapp.common.gesture;

/**
 * 后台事件
 */
public class BackgorundEvent<Boolean> {
    String eventKey;
    Boolean evnetValue;
    public BackgorundEvent(String eventkey,Boolean eventValue){
        this.eventKey=eventkey;
        this.evnetValue=eventValue;
    }
    public void setEventKey(String eventKey) {
        this.eventKey = eventKey;
    }
    public String getEventKey() {
        return eventKey;
    }
    public void setEvnetValue(Boolean evnetValue) {
        this.evnetValue = evnetValue;
    }

    public Boolean getEvnetValue() {
        return evnetValue;
    }

    @Override
    public String toString() {
        return "BackgorundEvent{" +
                "eventKey='" + eventKey + '\'' +
                ", evnetValue=" + evnetValue +
                '}';
    }
}
