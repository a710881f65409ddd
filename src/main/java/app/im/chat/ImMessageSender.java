/*
 * Sends outgoing IM traffic and keeps the locally stored message rows in step with it. Every
 * packet starts from buildMsgData, which stamps the sender profile, server time and client info.
 * The typed builders then add one payload and a msgType string, and the result is serialized with
 * Gson and passed to TIMClient.sendMessage. Image and voice messages take two steps: uploadImage
 * or uploadVoice writes an OSS object key onto the stored row and starts the upload, and the
 * upload callbacks find that row again by the key to either send it through sendRealMessage or
 * mark it failed. updateMessageStatus records the packet id returned by a send and flags rows
 * whose send produced none.
 */
package app.im.chat;

import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.duoduo.sljy.R;
import com.belvinex.shejiao.db.table.IMContactTable;
import com.belvinex.shejiao.db.table.IMessageTable;
import com.belvinex.shejiao.im.bean.IMCommandData;
import com.belvinex.shejiao.im.bean.IMReadData;
import com.belvinex.shejiao.im.bean.IMRecallData;
import com.belvinex.shejiao.im.bean.IMUserData;
import com.belvinex.shejiao.im.bean.Imessage;
import com.belvinex.shejiao.im.bean.MsgData;
import com.belvinex.shejiao.net.OSSFileUploadRequest;
import com.belvinex.tim.TIMClient;

import app.config.OssPaths;
import app.db.dao.ImContactHelper;
import app.db.dao.MessageDao;
import app.event.ChatMessageEvent;
import app.rpc.OssClientException;
import app.rpc.OssServiceException;
import app.tracking.UploadDispatcher;
import app.tracking.UploadListener;

import app.oss.UploadResult;
import app.oss.UploadTask;

import com.google.gson.Gson;

import app.core.AppConfig;
import manager.AppContext;
import app.core.ServerClock;
import manager.UserManager;

import org.greenrobot.eventbus.EventBus;

/**
 * IM 消息发送入口。
 */
public class ImMessageSender implements UploadListener {
    /**
     * Single shared instance. Only getInstance assigns it, and the upload callbacks depend on it
     * being the one registered listener.
     */
    public static ImMessageSender instance;

    /**
     * Created lazily on first call. Only that first call registers the sender as an upload
     * listener, so onSuccess and onFailure reach this one instance.
     */
    public static ImMessageSender getInstance() {
        if (instance == null) {
            instance = new ImMessageSender();
            UploadDispatcher.getInstance().addListener(instance);
        }
        return instance;
    }

    /**
     * Records the outcome of a send on the stored row found by msgId. An empty or null packetId,
     * as passed when there is no client, sets status 2 and posts a ChatMessageEvent so observers
     * redraw the row. A non-empty id is stored while the status is left as it was and no event is
     * posted. A missing row is ignored.
     */
    public static void updateMessageStatus(String packetId, String msgId) {
        try {
            IMessageTable entity = MessageDao.findByMsgId(msgId);
            if (entity == null) {
                return;
            }
            entity.status = TextUtils.isEmpty(packetId) ? 2 : entity.status;
            entity.packetId = packetId;

            MessageDao.saveMessage(entity);

            if (TextUtils.isEmpty(packetId)) {
                EventBus.getDefault().post(new ChatMessageEvent(entity));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the sender profile attached to every packet. Profile fields come from the contact
     * record cached for the user's own uid when one exists, and otherwise from the logged-in user.
     * chatPayModel and reviewStatus always come from the user. With no logged-in user, the
     * returned object has only its defaults.
     */
    public final IMUserData buildUserData() {
        IMUserData data = new IMUserData();
        if (UserManager.getInstance().getUser() != null) {
            IMContactTable contact = ImContactHelper.findContact(UserManager.getInstance().getUser().uid);

            data.uid = contact != null ? (int) contact.uid : UserManager.getInstance().getUser().uid;
            data.sex = contact != null ? contact.sex : UserManager.getInstance().getUser().sex;
            data.usersType = contact != null ? contact.UType : UserManager.getInstance().getUser().UType;
            data.nickname = contact != null ? contact.nickname : UserManager.getInstance().getUser().nickname;
            data.avatarUrl = contact != null ? contact.avatarUrl : UserManager.getInstance().getUser().avatarUrl;
            data.isMember = contact != null ? contact.isMember : UserManager.getInstance().getUser().isMember;
            data.birthday = contact != null ? contact.birthday : UserManager.getInstance().getUser().birthday;

            data.chatPayModel = UserManager.getInstance().getUser().chatPayModel;
            data.reviewStatus = UserManager.getInstance().getUser().reviewStatus;
        }
        return data;
    }

    /**
     * Upload callback for image and voice files. The row is looked up by the object key that
     * uploadImage or uploadVoice saved before starting the upload. The public URL and the local
     * file size are saved first, because sendRealMessage copies both into the packet. Keys with no
     * matching row are ignored.
     */
    @Override
    public void onSuccess(UploadTask task, UploadResult result) {
        try {
            Log.d("test", "上传成功");
            IMessageTable entity = MessageDao.findByOssPath(task.getObjectKey());
            if (entity != null) {
                entity.fileUrl = OSSFileUploadRequest.mediaUrl(task.getObjectKey());
                entity.fileSize = FileUtils.getFileLength(task.getUploadFilePath());
                MessageDao.saveMessage(entity);
                sendRealMessage(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Progress is not tracked; the row only changes on success or failure.
     */
    @Override
    public void onProgress(UploadTask task, long currentSize, long totalSize) {
    }

    /**
     * Gives the row for the failed key status 4, clears its fileUrl and posts a ChatMessageEvent.
     * Status 4 is the case that sendStoredMessage handles by uploading the same local file to the
     * same ossPath again.
     */
    @Override
    public void onFailure(UploadTask task, OssClientException clientException, OssServiceException serviceException) {
        try {
            Log.d("test", "上传失败");
            IMessageTable entity = MessageDao.findByOssPath(task.getObjectKey());
            if (entity != null) {
                entity.status = 4;
                entity.fileUrl = null;
                MessageDao.saveMessage(entity);
                EventBus.getDefault().post(new ChatMessageEvent(entity));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Common envelope for all packet kinds. The timestamp comes from ServerClock rather than the
     * device clock, and fromUid falls back to 0 when no user is logged in. Each call creates a new
     * MsgData and a new IMUserData.
     */
    public final MsgData buildMsgData() {
        MsgData data = new MsgData();
        data.userData = buildUserData();

        data.timestamp = ServerClock.getInstance().getServerTime();
        data.appid = 1026;
        data.channel = 1001;
        data.platform = "android";
        data.osVersion = DeviceUtils.getSDKVersionName();
        data.appVersion = AppUtils.getAppVersionName();
        data.platformCode = "shejiao_v1";

        data.fromUid = UserManager.getInstance().getUser() != null ? UserManager.getInstance().getUser().uid : 0;
        return data;
    }

    /**
     * The read, command and recall builders differ only in which payload field is filled and in
     * the msgType string.
     */
    public final MsgData buildReadMsg(IMReadData readData) {
        MsgData data = buildMsgData();
        data.readData = readData;
        data.msgType = "read";
        return data;
    }

    public final MsgData buildCommandMsg(IMCommandData commandData) {
        MsgData data = buildMsgData();
        data.commandData = commandData;
        data.msgType = "command";
        return data;
    }

    public final MsgData buildRecallMsg(IMRecallData recallMessage) {
        MsgData data = buildMsgData();
        data.recallData = recallMessage;
        data.msgType = "recall";
        return data;
    }

    /**
     * userData is a fresh object from buildMsgData, so overwriting its coinNum affects only this
     * packet.
     */
    public final MsgData buildChatMsg(Imessage message) {
        MsgData data = buildMsgData();
        data.imessage = message;
        data.msgType = "msg";
        // 附带金币余额, 付费聊天时扣除本条消息的价格
        data.userData.coinNum = calcCoinNum(message);
        return data;
    }

    /**
     * Returns the balance to report with a chat packet. For msgType 0 to 4, when the user's
     * chatPayModel is 0, the configured per-message price is subtracted: a balance of 100 with a
     * price of 5 gives 95. Other types and pay models report the balance unchanged. If the
     * subtraction throws, for example on a null wallet, the exception is logged and the fallback
     * below applies, which returns 0 when there is no user or wallet.
     */
    public final int calcCoinNum(Imessage message) {
        try {
            if (message != null
                    && (message.msgType == 0
                    || message.msgType == 1
                    || message.msgType == 2
                    || message.msgType == 3
                    || message.msgType == 4)
                    && UserManager.getInstance().getUser() != null
                    && UserManager.getInstance().getUser().chatPayModel == 0) {
                return UserManager.getInstance().getUser().wallet.coinNum - AppConfig.getInstance().getConfig().getMsgCoinPrice();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return UserManager.getInstance().getUser() != null
                && UserManager.getInstance().getUser().wallet != null
                ? UserManager.getInstance().getUser().wallet.coinNum : 0;
    }

    /**
     * Resends a message that is already stored. The msgType parameter, not the row's own msgType,
     * selects tip handling for 6 and 7. Otherwise the row is copied into an Imessage, with
     * localPath set to null so the device file path is not serialized. Rows with status 2 or 3 are
     * sent again and their packet id is recorded. Status 4 repeats the upload, and onSuccess then
     * performs the send. Any other status does nothing.
     */
    public void sendStoredMessage(final IMessageTable messageEntity, final int msgType, final int toUid) {
        try {
            if (msgType == 7 || msgType == 6) {
                sendTipsMessage(msgType, messageEntity.conversation.getTarget().to_account);
                return;
            }

            final TIMClient client = IMClientManager.getInstance().getClient();
            // Without a client or a logged-in user, nothing is sent and the row's status stays as
            // it is.
            if (client == null || UserManager.getInstance().getUser() == null) {
                return;
            }

            Imessage imessage = new Imessage();
            imessage.msgId = messageEntity.msgId;
            imessage.msgType = messageEntity.msgType;
            imessage.content = messageEntity.content;
            imessage.toAccount = messageEntity.conversation.getTarget().to_account;
            imessage.sendUid = UserManager.getInstance().getUser().uid;
            imessage.fileUrl = messageEntity.fileUrl;
            imessage.localPath = null;
            imessage.fileSize = messageEntity.fileSize;
            imessage.imgW = messageEntity.imgW;
            imessage.imgH = messageEntity.imgH;
            imessage.isGif = messageEntity.isGif;
            imessage.duration = messageEntity.duration;
            imessage.stickerId = messageEntity.stickerId;
            imessage.stickerUri = messageEntity.stickerUri;
            imessage.stickerAnimatedUri = messageEntity.stickerAnimatedUri;
            imessage.latitude = messageEntity.latitude;
            imessage.longitude = messageEntity.longitude;
            imessage.address = messageEntity.address;
            imessage.addressTitle = messageEntity.addressTitle;

            if (messageEntity.status == 2 || messageEntity.status == 3) {
                MsgData msgData = buildChatMsg(imessage);
                msgData.toUid = toUid;
                // The packet is addressed to the toUid argument, which can differ from the
                // conversation target copied into toAccount above.
                msgData.packetId = client.sendMessage(String.valueOf(toUid), new Gson().toJson(msgData).getBytes());

                updateMessageStatus(msgData.packetId, messageEntity.msgId);
            } else if (messageEntity.status == 4) {
                // 重新上传
                OSSFileUploadRequest ossFileUploadRequest = new OSSFileUploadRequest();
                // Reuses the row's existing ossPath, so the upload callbacks find this same row by
                // key.
                ossFileUploadRequest.request("media-bucket", messageEntity.ossPath, messageEntity.localPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only msgType 7 and 6 map to a string resource; any other value leaves content null, and
     * nothing is produced. The tip is always built with msgType 7 and a fresh msgId. It is handed
     * only to ChatSessionState.dispatch and is not passed to TIMClient here.
     */
    public final void sendTipsMessage(int msgType, final int toUid) {
        try {
            String content = null;
            if (msgType == 7) {
                content = AppContext.getInstance().getContext().getString(R.string.im_message_center_tips_01);
            } else if (msgType == 6) {
                content = AppContext.getInstance().getContext().getString(R.string.im_message_center_tips_02);
            }

            if (!TextUtils.isEmpty(content) && UserManager.getInstance().getUser() != null) {
                Imessage imessage = new Imessage();
                imessage.msgId = AppContext.getInstance().nextMsgId();
                imessage.msgType = 7;
                imessage.content = content;
                imessage.toAccount = toUid;
                imessage.status = 0;
                imessage.sendUid = UserManager.getInstance().getUser().uid;

                MsgData msgData = buildChatMsg(imessage);
                ChatSessionState.getInstance().dispatch(msgData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a content-less msgType 101 entry through ChatSessionState. This happens only when the
     * stored message for msgId exists and its conversation target's isTipsPublishDynamic flag is
     * false.
     */
    public final void sendDynamicTipsMessage(final int toUid, final String msgId) {
        try {
            IMessageTable entity = MessageDao.findByMsgId(msgId);
            if (entity != null
                    && !entity.conversation.getTarget().isTipsPublishDynamic
                    && UserManager.getInstance().getUser() != null) {
                Imessage imessage = new Imessage();
                imessage.msgId = AppContext.getInstance().nextMsgId();
                imessage.msgType = 101;
                imessage.toAccount = toUid;
                imessage.status = 0;
                imessage.sendUid = UserManager.getInstance().getUser().uid;

                MsgData msgData = buildChatMsg(imessage);
                ChatSessionState.getInstance().dispatch(msgData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Command, read and recall packets are sent without touching the database. The returned packet
     * id is kept only on the local MsgData, and nothing happens when there is no client.
     */
    public void sendCommand(IMCommandData commandData) {
        TIMClient client = IMClientManager.getInstance().getClient();
        if (client != null) {
            MsgData msgData = buildCommandMsg(commandData);
            msgData.packetId = client.sendMessage(String.valueOf(commandData.toAccount), new Gson().toJson(msgData).getBytes());
        }
    }

    /**
     * 发送已读回执通知.
     */
    public void sendRead(IMReadData readData) {
        TIMClient client = IMClientManager.getInstance().getClient();
        if (client != null) {
            MsgData msgData = buildReadMsg(readData);
            msgData.packetId = client.sendMessage(String.valueOf(readData.toUid), new Gson().toJson(msgData).getBytes());
        }
    }

    /**
     * Main entry for a newly composed message. The packet is dispatched to ChatSessionState first,
     * and then the dynamic tip check runs, so both happen even when the network send below is
     * skipped.
     */
    public void sendChatMessage(Imessage message, int toUid) {
        try {
            MsgData msgData = buildChatMsg(message);
            msgData.toUid = toUid;
            ChatSessionState.getInstance().dispatch(msgData);

            sendDynamicTipsMessage(message.toAccount, message.msgId);

            // Statuses 6 and 7 are passed to sendTipsMessage as the tip kind, and they end the
            // method before any network send or upload.
            if (message.status == 6 || message.status == 7) {
                sendTipsMessage(message.status, message.toAccount);
                return;
            }

            TIMClient client = IMClientManager.getInstance().getClient();
            if (client != null) {
                // Images and voice are uploaded first. Their packet is sent later from onSuccess,
                // once the file URL is known.
                if (message.msgType == 1) {
                    uploadImage(message.msgId);
                } else if (message.msgType == 2) {
                    uploadVoice(message.localPath, message.msgId);
                } else {
                    msgData.packetId = client.sendMessage(String.valueOf(toUid), new Gson().toJson(msgData).getBytes());

                    updateMessageStatus(msgData.packetId, message.msgId);
                }
            } else {
                // With no client, the null packet id makes updateMessageStatus set status 2 and
                // post an event.
                updateMessageStatus(null, message.msgId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Addressed to recallMessage.toAccount; like sendCommand, it updates no stored row.
     */
    public void sendRecall(IMRecallData recallMessage) {
        TIMClient client = IMClientManager.getInstance().getClient();
        if (client != null) {
            MsgData msgData = buildRecallMsg(recallMessage);
            msgData.packetId = client.sendMessage(String.valueOf(recallMessage.toAccount), new Gson().toJson(msgData).getBytes());
        }
    }

    /**
     * Sends a stored media message once its upload has succeeded, using the fileUrl and fileSize
     * just saved by onSuccess. The packet goes to the row's realToAccount, while toAccount in the
     * payload stays the conversation target. Sticker and location fields are not copied here.
     */
    public final void sendRealMessage(IMessageTable messageEntity) {
        try {
            TIMClient client = IMClientManager.getInstance().getClient();
            if (client == null || UserManager.getInstance().getUser() == null) {
                return;
            }
            Imessage message = new Imessage();
            message.msgId = messageEntity.msgId;
            message.msgType = messageEntity.msgType;
            message.content = messageEntity.content;
            message.toAccount = messageEntity.conversation.getTarget().to_account;
            message.sendUid = UserManager.getInstance().getUser().uid;
            message.fileUrl = messageEntity.fileUrl;
            message.localPath = null;
            message.fileSize = messageEntity.fileSize;
            message.imgW = messageEntity.imgW;
            message.imgH = messageEntity.imgH;
            message.isGif = messageEntity.isGif;
            message.duration = messageEntity.duration;

            MsgData msgData = buildChatMsg(message);
            msgData.toUid = messageEntity.realToAccount;
            msgData.packetId = client.sendMessage(String.valueOf(msgData.toUid), new Gson().toJson(msgData).getBytes());

            updateMessageStatus(msgData.packetId, messageEntity.msgId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives the stored image row a new object key under the image prefix, built from a freshly
     * generated id and the local file's extension. The row is saved before the upload starts
     * because onSuccess and onFailure can only locate it by this key. If there is no row, no
     * upload is made.
     */
    public final void uploadImage(String msgId) {
        try {
            IMessageTable entity = MessageDao.findByMsgId(msgId);
            if (entity == null) {
                return;
            }
            entity.ossPath = OssPaths.buildObjectKey(
                    "shejiao_v2/im/image/",
                    AppContext.getInstance().nextMsgId(),
                    FileUtils.getFileExtension(entity.localPath)
            );
            MessageDao.saveMessage(entity);

            OSSFileUploadRequest ossFileUploadRequest = new OSSFileUploadRequest();
            ossFileUploadRequest.request("media-bucket", entity.ossPath, entity.localPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same save-then-upload order as uploadImage, under the voice prefix. Here the
     * local path comes from the caller and is also written to the row, and a later status-4
     * re-upload in sendStoredMessage reads that path.
     */
    public final void uploadVoice(String localPath, String msgId) {
        try {
            IMessageTable entity = MessageDao.findByMsgId(msgId);
            if (entity != null) {
                String extension = FileUtils.getFileExtension(localPath);
                String ossPath = OssPaths.buildObjectKey(
                        "shejiao_v2/im/voice/",
                        AppContext.getInstance().nextMsgId(),
                        extension
                );
                entity.localPath = localPath;
                entity.ossPath = ossPath;
                MessageDao.saveMessage(entity);

                OSSFileUploadRequest ossFileUploadRequest = new OSSFileUploadRequest();
                ossFileUploadRequest.request("media-bucket", ossPath, entity.localPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
