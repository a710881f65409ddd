/*
 * Holds the two user ids carried by a read-receipt packet in MsgData.readData.
 */
package com.belvinex.shejiao.im.bean;

/**
 * 已读回执：fromUid 已读了与 toUid 的会话
 */
public class IMReadData {
    public int fromUid;
    public int toUid;
}
