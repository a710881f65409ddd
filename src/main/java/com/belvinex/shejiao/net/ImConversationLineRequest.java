/*
 * Looks up the conversation record between the signed-in user and toUid, parsed from data into an
 * IMConversationLineTable.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.db.table.IMConversationLineTable;
import com.belvinex.shejiao.net.base.HttpRequest;

import okhttp3.Call;
import okhttp3.FormBody;

/**
 * 我与某个账号之间的会话关系，没有时 data 为 null
 */
public class ImConversationLineRequest extends HttpRequest<IMConversationLineTable> {

    public ImConversationLineRequest() {
        super(IMConversationLineTable.class);
    }

    public Call request(int toUid) {
        // A null or absent data reaches onPostExecute as null, so callers must handle it.
        return post("im/conversation/line", new FormBody.Builder().add("toUid", String.valueOf(toUid)).build());
    }
}
