/*
 * Routes a batch of command messages to local updates, choosing the handler by each message's
 * command string. These updates are wallet and profile refreshes, saved conversation lines, saved
 * contacts, updated fan and praise counts, blacklist records and deleted messages.
 * dispatchMessages walks the list once, and the continue after each branch sends a message to at
 * most one handler. Wallet and session refreshes are requested at most once per command per batch;
 * the request subclasses store their results in UserManager. Changes reach the UI through EventBus
 * events, and every exception is printed rather than thrown.
 */
package app.im.chat;

import android.text.TextUtils;

import com.belvinex.shejiao.db.table.BeBlacklistTable;
import com.belvinex.shejiao.db.table.IMConversationLineTable;
import com.belvinex.shejiao.db.table.IMessageTable;
import com.belvinex.shejiao.im.bean.MsgData;
import com.belvinex.shejiao.model.FansPraiseCommendModel;
import com.belvinex.shejiao.model.FriendModel;
import com.belvinex.shejiao.model.UsersLoginModel;
import com.belvinex.shejiao.model.WalletModel;
import com.belvinex.shejiao.net.LoginSessionRequest;
import com.belvinex.shejiao.net.UsersWalletBalanceRequest;

import java.util.List;

import com.google.gson.Gson;

import app.event.RefreshEvent;
import app.event.ResetEvent;
import app.event.TextEvent;

import app.db.dao.AccountStatusChecker;
import app.db.dao.ConversationDao;
import app.db.dao.ConversationLineDao;
import app.db.dao.ContactDao;
import app.db.dao.MessageDao;

import org.greenrobot.eventbus.EventBus;

import manager.UserManager;

/**
 * 分发指令消息
 */
public class IMMessageHandler {

    public static IMMessageHandler instance;

    public static IMMessageHandler getInstance() {
        if (instance == null) {
            instance = new IMMessageHandler();
        }
        return instance;
    }

    public void dispatchMessages(List<MsgData> messages) {
        try {
            // These flags are per call. Example: a batch with three PAY_COIN messages sends one
            // wallet request, and the second and third match no branch and are ignored. PAY_MEMBER
            // and PAY_COIN have separate flags, so a batch holding both sends two wallet requests.
            boolean firstPayMember = true;

            boolean firstPayCoin = true;

            boolean firstUpdateUser = true;

            for (MsgData msgData : messages) {
                // A null entry, or one without commandData, is skipped and the rest of the batch
                // still runs.
                if (msgData == null || msgData.commandData == null) {
                    continue;
                }

                // 会员充值后拉取钱包余额
                if (firstPayMember && "PAY_MEMBER".equals(msgData.commandData.command)) {
                    new WalletBalanceTask().request();
                    firstPayMember = false;
                    continue;
                }

                // 拉取用户钱包余额
                if (firstPayCoin && "PAY_COIN".equals(msgData.commandData.command)) {
                    new WalletBalanceTask().request();
                    firstPayCoin = false;
                    continue;
                }

                // 拉取用户个人信息
                if (firstUpdateUser && "UPDATE_USER".equals(msgData.commandData.command)) {
                    new LoginSessionTask().request();
                    firstUpdateUser = false;
                    continue;
                }

                // 最新会话信息
                if ("CONVERSATION_LINE".equals(msgData.commandData.command)) {
                    handleConversationLine(msgData);
                    continue;
                }

                // 更新通讯录
                if ("FOLLOW_USERS_CONTACTS".equals(msgData.commandData.command)) {
                    handleFollowUsers(msgData);
                    continue;
                }

                // 用户魅力点赞数
                if ("FANS_PRAISE_CHANGE".equals(msgData.commandData.command)) {
                    handleFansPraiseChange(msgData);
                    continue;
                }

                // 被添加到黑名单
                if ("BE_BLACKLIST".equals(msgData.commandData.command)) {
                    handleBeBlacklist(msgData);
                    continue;
                }

                // 删除消息
                if ("IMSG_DELETE".equals(msgData.commandData.command)) {
                    // For this command, the content field carries the id of the message to delete.
                    deleteMessage(msgData.commandData.content);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the local message by id and deletes its row. It then updates the conversation's last
     * message through the stored target id and posts ResetEvent and TextEvent, which carries the
     * id. An empty id or an id with no local row does nothing.
     */
    public final void deleteMessage(String msgId) {
        try {
            if (!TextUtils.isEmpty(msgId)) {

                // 删除本地消息
                IMessageTable messageTable = MessageDao.findByMsgId(msgId);
                if (messageTable != null) {

                    // The row is removed before the last-message update below, so that update runs
                    // after the deletion.
                    MessageDao.deleteById(messageTable.id);

                    // 通知会话列表更新会话
                    ConversationDao.updateLastMessage(messageTable.conversation.getTargetId());
                    // Events are posted only when a local row existed, so an unknown id triggers
                    // no UI refresh.
                    EventBus.getDefault().post(new ResetEvent());
                    EventBus.getDefault().post(new TextEvent(msgId));

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Content is JSON mapped directly onto the table row and saved. A null parse result is
     * skipped, and malformed JSON is caught and printed.
     */
    public final void handleConversationLine(MsgData msgData) {
        try {

            IMConversationLineTable conversationLineTable = new Gson().fromJson(msgData.commandData.content, IMConversationLineTable.class);

            if (conversationLineTable != null) {

                ConversationLineDao.saveLine(conversationLineTable);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void handleBeBlacklist(MsgData msgData) {
        try {

            // Same pattern as the conversation line handler: the JSON content becomes a
            // BeBlacklistTable record passed to AccountStatusChecker.
            BeBlacklistTable beBlacklistTable = new Gson().fromJson(msgData.commandData.content, BeBlacklistTable.class);

            if (beBlacklistTable != null) {

                AccountStatusChecker.saveBeBlacklist(beBlacklistTable);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final void handleFollowUsers(MsgData msgData) {
        try {

            // Content is parsed as a FriendModel and saved as a contact. Nothing is removed here.
            FriendModel info = new Gson().fromJson(msgData.commandData.content, FriendModel.class);

            if (info != null) {

                ContactDao.saveContact(info);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies only followedNum and praiseNum onto the in-memory user, then posts RefreshEvent. The
     * user is checked before parsing, so no JSON is read when no one is logged in.
     */
    public final void handleFansPraiseChange(MsgData msgData) {
        try {

            if (UserManager.getInstance().getUser() == null) {
                return;
            }

            FansPraiseCommendModel info = new Gson().fromJson(msgData.commandData.content, FansPraiseCommendModel.class);

            if (info != null) {
                // 更新关注数和点赞数
                UserManager.getInstance().getUser().followedNum = info.followedNum;
                UserManager.getInstance().getUser().praiseNum = info.praiseNum;
                EventBus.getDefault().post(new RefreshEvent());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wallet request whose result handler stores a non-null wallet in UserManager. A null result
     * keeps the previously stored wallet.
     */
    public static class WalletBalanceTask extends UsersWalletBalanceRequest {
        @Override
        public void onPostExecute(WalletModel walletModel) {

            try {
                if (walletModel != null) {
                    UserManager.getInstance().setWallet(walletModel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike the wallet task, this passes the login model to UserManager without a null check.
     */
    public static class LoginSessionTask extends LoginSessionRequest {

        @Override
        public void onPostExecute(UsersLoginModel usersLoginModel) {
            UserManager.getInstance().setLoginModel(usersLoginModel);
        }
    }

}
