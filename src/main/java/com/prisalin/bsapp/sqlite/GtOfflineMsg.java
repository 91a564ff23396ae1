/*
 * Immutable holder for one stored push message's JSON text, built by GTMsgDao.findAll.
 */
package com.prisalin.bsapp.sqlite;

/**
 * 离线推送消息
 */
public class GtOfflineMsg {
    private final String objMsg;

    public GtOfflineMsg(String objMsg) {
        this.objMsg = objMsg;
    }

    public String getObjMsg() {
        return objMsg;
    }
}
