/*
 * Holds one chat message. Beside the text content it has field groups for media files (remote URL,
 * local path, size), image dimensions and the GIF flag, voice duration, sticker ids and URIs, and
 * map coordinates with an address, plus the sender, target account and status.
 */
package com.belvinex.shejiao.im.bean;

/**
 * 聊天消息。msgType: 0 文字, 1 图片, 2 语音, 3 表情, 4 位置, 7 提示, 101 发布动态提示
 */
public class Imessage {
    public String msgId;
    public int msgType;
    public String content;
    public int toAccount;
    public int sendUid;
    public String fileUrl;
    public String localPath;
    public long fileSize;
    public int imgW;
    public int imgH;
    public boolean isGif;
    public int duration;
    public int stickerId;
    public String stickerUri;
    public String stickerAnimatedUri;
    public double latitude;
    public double longitude;
    public String address;
    public String addressTitle;
    public int status;
}
