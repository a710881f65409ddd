/*
 * Loads one page of posts with the lastId paging scheme; subclasses override path() to page
 * another feed with the same request and parsing.
 */
package com.belvinex.shejiao.net;

import com.belvinex.shejiao.model.DynamicModel;
import com.belvinex.shejiao.net.base.HttpRequest;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;

/**
 * 推荐动态列表：lastId 为 0 时取第一页，否则取 id 小于 lastId 的下一页
 */
public class MainRecommendDynamicListRequest extends HttpRequest<List<DynamicModel>> {

    public MainRecommendDynamicListRequest() {
        super(new TypeToken<List<DynamicModel>>() {
        }.getType());
    }

    public Call request(int lastId) {
        // Going through path() rather than a literal lets an override redirect this same paging
        // call; lastId is sent as its decimal string.
        return post(path(), new FormBody.Builder().add("lastId", String.valueOf(lastId)).build());
    }

    /**
     * 列表的接口：推荐动态；关注、最新列表换成它们的接口，分页相同
     */
    public String path() {
        return "dynamic/recommend";
    }
}
