/*
 * Gson target for a push's text payload. TextBean gets its message id set after parsing and is
 * serialised back to JSON, and that is the string the tests see emitted, for example
 * {"title":"T","content":"C","messid":"m2"}.
 */
package com.prisalin.bsapp.common.push;

import com.google.gson.Gson;

/**
 * 推送的文本消息：{"text":{"title":..,"content":..}}
 */
public class TextMessageJx {
    private TextBean text;

    public TextBean getText() {
        return text;
    }

    public static class TextBean {
        private String title;
        private String content;
        private String messid;

        public void setMessid(String messid) {
            this.messid = messid;
        }

        public String toJson() {
            return new Gson().toJson(this);
        }

        @Override
        public String toString() {
            return toJson();
        }
    }
}
