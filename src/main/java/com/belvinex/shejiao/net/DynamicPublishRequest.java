/*
 * Turns a locally saved draft row and its already-uploaded pictures into a form post to
 * dynamic/publish. The reply is parsed as the created DynamicModel. The draft's content, public
 * type, location flag and address title map one-to-one onto form fields.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.db.table.PublishDynamicTable;
import com.belvinex.shejiao.model.DynamicModel;
import com.belvinex.shejiao.model.DynamicPictureModel;
import com.belvinex.shejiao.net.base.HttpRequest;
import com.google.gson.Gson;

import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;

/**
 * 发布动态：内容、已上传图片（JSON 数组）、位置和公开范围，应答为新动态
 */
public class DynamicPublishRequest extends HttpRequest<DynamicModel> {

    public DynamicPublishRequest() {
        super(DynamicModel.class);
    }

    public Call request(PublishDynamicTable table, List<DynamicPictureModel> pictures) {
        // pictures is sent as one JSON array string, so an empty list goes as []. A null address
        // title becomes an empty string because FormBody.Builder.add rejects null values; content
        // is passed as is and therefore must not be null.
        return post("dynamic/publish", new FormBody.Builder()
                .add("content", table.content)
                .add("pictures", new Gson().toJson(pictures))
                .add("publicType", String.valueOf(table.publicType))
                .add("publicLocation", String.valueOf(table.publicLocation))
                .add("releaseAddressTitle", table.releaseAddressTitle != null ? table.releaseAddressTitle : "")
                .build());
    }
}
