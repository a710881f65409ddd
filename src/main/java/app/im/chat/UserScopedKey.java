/*
 * Builds a per-user conversation key: own uid 7 and peer 12 give "7_12", and no user or uid 0
 * gives an empty string.
 */
package app.im.chat;

import manager.UserManager;

public class UserScopedKey {

    /**
     * 构建消息列表，会话key
     * @param peerUid       对方用户的uid
     * @return key
     */
    public static String buildKey(int peerUid) {

        if (UserManager.getInstance().getUser() == null ||
                UserManager.getInstance().getUser().uid == 0) {
            return "";
        }

        return UserManager.getInstance().getUser().uid + "_" + peerUid;
    }
}
