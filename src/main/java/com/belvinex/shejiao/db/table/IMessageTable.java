/*
 * ObjectBox entity for one chat message of any kind, with text, image, sticker, location, voice
 * and gift fields side by side. It links to its ConversationTable through a ToOne relation; the id
 * is generated by ObjectBox.
 */
package com.belvinex.shejiao.db.table;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Unique;
import io.objectbox.relation.ToOne;

@Entity
public class IMessageTable {

    @Id
    public long id;
    /**
     * Unique, so putting a second message with an msgId that is already stored throws instead of
     * adding a duplicate.
     */
    @Unique
    public String msgId;
    public int msgType;
    public long createTime;
    public long sendTime;
    public String content;
    public String fileUrl;
    public String localPath;
    public String ossPath;
    public int imgW;
    public int imgH;
    public boolean isGif;
    public int sender_uid;
    public int stickerId;
    public String stickerUri;
    public String stickerAnimatedUri;
    public double latitude;
    public double longitude;
    public String address;
    public String addressTitle;
    public int duration;
    public long fileSize;
    public boolean voiceIsRead;
    public boolean isRead;
    public boolean isSend;
    public int status;
    public String packetId;
    public boolean msgIsRead;
    public boolean isRecall;
    public int giftId;
    public String giftTitle;
    public String giftUrl;
    public int giftPrice;
    public int realToAccount;
    /**
     * IMessageTable_ is the ObjectBox-generated meta class; the relation stores the conversation's
     * id, so the target must be set before put to link the message.
     */
    public ToOne<ConversationTable> conversation = new ToOne<>(this, IMessageTable_.conversation);

    // 聊天页面用的界面状态，不存库
    public transient boolean isPlayVoice;
    public transient boolean isTimeShow;

    // ToOne 通过反射找到这个字段（没有 ObjectBox 字节码转换时必须手写）
    transient BoxStore __boxStore;
}
