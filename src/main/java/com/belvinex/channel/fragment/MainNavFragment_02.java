/*
 * Shows a paged list of DynamicModel posts in a refreshable RecyclerView and keeps the rows in
 * step with app-wide EventBus events. Loading goes through the inner DynamicListRequest: page 0
 * replaces the list, and any later page appends to it. The page field only marks which of those
 * two happens, while the server gets the id of the last loaded item. The event handlers find rows
 * by comparing event ids with DynamicModel.id, update the model and, where a row view is at hand,
 * its button. They add the adapter's header count to the data index to get the row position.
 */
package com.belvinex.channel.fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.duoduo.sljy.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belvinex.shejiao.db.table.PublishDynamicPictureTable;
import com.belvinex.shejiao.db.table.PublishDynamicTable;
import com.belvinex.shejiao.fragment.base.BaseNavFragment;
import com.belvinex.shejiao.model.DynamicModel;
import com.belvinex.shejiao.net.MainRecommendDynamicListRequest;
import com.belvinex.shejiao.net.base.ErrorResult;
import com.belvinex.shejiao.ui.widget.LikeButton;

import java.util.ArrayList;
import java.util.List;

import app.dynamic.DynamicAdapter;

import helper.DynamicListHelper;

import binding.MainNavBinding;

import app.event.CodeEvent;
import app.event.DynamicCollectEvent;
import app.event.DynamicEvent;
import app.event.DynamicListUpdateEvent;
import app.event.DynamicPublishEvent;
import app.event.FollowEvent;
import app.event.ReportEvent;

import util.ImageLoader;
import util.ToastHelper;

import dao.PublishDynamicDao;
import app.db.dao.PublishPictureDao;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 底部导航页 - 动态
 */

public class MainNavFragment_02 extends BaseNavFragment {

    public int page = 0;
    public List<DynamicModel> dynamics;
    public DynamicAdapter adapter;
    public DynamicListHelper helper;
    public MainNavBinding binding;
    /**
     * Passed to DynamicListHelper and compared with ReportEvent.type, so this screen only handles
     * report choices tagged with its own code.
     */
    public final int requestCode=1009;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built once and kept, so returning to this fragment does not reload the list.
        if (rootView == null) {
            binding = MainNavBinding.inflate(inflater, container, false);
            rootView = binding.getRoot();
            setupToolbar(R.string.channel_bottom_navigation_title_02, R.id.toolbar);
            // Refresh and load-more stay off until a first page arrives with items; onPostExecute
            // turns them on.
            resetLoadState();
            reload();
            bindListeners();
        }

        // The kept view may still be attached to an old container, and adding a view that already
        // has a parent throws, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times while the fragment lives, and registering twice throws, hence
        // the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void bindListeners() {
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
    }

    /**
     * 重载数据
     */
    public void reload() {
        // A fresh list and adapter are built before the request, so a reload drops all rows and
        // any header set on the old adapter.
        dynamics = new ArrayList<DynamicModel>();
        initAdapter();
        page = 0;
        new DynamicListRequest().request(page);
    }

    /**
     * 重置加载更多状态
     */
    public void resetLoadState() {
        binding.refreshLayout.setEnableRefresh(false);
        binding.refreshLayout.setEnableLoadMore(false);
    }

    /**
     * 初始化适配器
     */
    public final void initAdapter() {
        // The event handlers use the same index i in both dynamics and adapter.getData(), so the
        // two must stay in step.
        adapter = new DynamicAdapter(dynamics);
        adapter.setEmptyView(createEmptyView());
        binding.recyclerView.setAdapter(adapter);
        binding.refreshLayout.setEnableRefresh(false);
        binding.recyclerView.clearOverlay();
        // The helper gets requestCode so that its report flow can be matched back in
        // onReportSelectEvent.
        helper = new DynamicListHelper(getActivity(), binding.recyclerView, adapter, requestCode);
        adapter.setOnDataChangeListener(helper);
        adapter.setOnItemActionListener(helper);
    }

    /**
     * 创建空布局
     */
    public final View createEmptyView() {
        View view = getLayoutInflater().inflate(R.layout.empty_view_09, (ViewGroup) binding.recyclerView.getParent(), false);
        ((TextView) view.findViewById(R.id.tv1)).setText(R.string.empty_tips_17);
        ((TextView) view.findViewById(R.id.tv2)).setText(R.string.empty_tips_18);
        // Tapping the empty view asks for page 0 again without rebuilding the adapter.
        view.setOnClickListener(v -> onEmptyClick(v));
        return view;
    }

    /**
     * 创建发布进度头部，显示待发布动态的第一张本地图片
     */
    public final View createPublishProgressView(long timestamp) {
        View view = getLayoutInflater().inflate(R.layout.header_publish_dynamic_progress, (ViewGroup) binding.recyclerView.getParent(), false);
        try {
            RoundedImageView img = view.findViewById(R.id.img);
            // The pending post is found by the event's timestamp. If no row or picture exists, or
            // the lookup throws, the header is still returned without an image.
            PublishDynamicTable table = PublishDynamicDao.findById(timestamp);
            if (table != null) {
                List<PublishDynamicPictureTable> pictureTables = PublishPictureDao.listByDynamicId(table.id);
                if (pictureTables != null && pictureTables.size() > 0) {
                    ImageLoader.loadImage(getContext(), img, pictureTables.get(0).localPath);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * 空布局点击事件
     */
    private void onEmptyClick(View v) {
        binding.recyclerView.clearOverlay();
        page = 0;
        new DynamicListRequest().request(page);
    }

    /**
     * 列表的接口，子页覆盖它以列出关注、最新动态
     */
    public String listPath() {
        // DynamicListRequest.path() reads this on each request, so a subclass only needs to
        // override this method to load a different list.
        return "dynamic/recommend";
    }

    public class DynamicListRequest extends MainRecommendDynamicListRequest {

        @Override
        public String path() {
            return listPath();
        }

        @Override
        public void onPostExecute(final List<DynamicModel> response) {
            // The list is checked before the response is added, so the delayed scroll to the top
            // only happens when the list was empty.
            if (dynamics == null || dynamics.size() == 0) {
                binding.recyclerView.postDelayed(() -> scrollToTop(), 300);
            }

            // Both spinners are stopped whatever the response, since either a refresh or a
            // load-more may have started this request.
            binding.refreshLayout.finishRefresh();
            binding.refreshLayout.finishLoadMore();

            if (response != null && response.size() > 0) {
                // With page 0, the response replaces the current rows. With any other page it is
                // appended. An empty or null response leaves the list and the enabled gestures
                // unchanged.
                if (page == 0) {
                    binding.refreshLayout.setEnableLoadMore(true);
                    binding.refreshLayout.setEnableRefresh(true);
                    adapter.getData().clear();
                }
                adapter.addAll(response);
            }
        }

        @Override
        public void onErrorResult(final ErrorResult error) {
            try {
                if (adapter.getData().size() == 0) {
                    binding.recyclerView.postDelayed(() -> scrollToTopOnError(), 300);
                }
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
                // Load-more is turned back on after an error so the user can retry by pulling up.
                // The try block keeps a failing toast or binding from crashing the callback.
                binding.refreshLayout.setEnableLoadMore(true);
                ToastHelper.show(error.msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void scrollToTop() {
            binding.recyclerView.smoothScrollToTop();
        }

        private void scrollToTopOnError() {
            binding.recyclerView.smoothScrollToTop();
        }
    }

    /**
     * 下拉刷新
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        page = 0;
        new DynamicListRequest().request(page);
    }

    /**
     * 上拉加载更多，以当前最后一条动态的id作为请求参数
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        // The request uses the last item's id, not the page number. For example, if the last row
        // has id 57, the call is request(57) and page becomes 1, so the result is appended. With
        // no rows the id sent is 0.
        page = page + 1;
        int dynamicId = 0;
        if (dynamics != null && dynamics.size() > 0) {
            dynamicId = dynamics.get(dynamics.size() - 1).id;
        }
        new DynamicListRequest().request(dynamicId);
    }

    /************************************************************
     ******************* 事件处理 *******************************
     ***********************************************************/

    /**
     * 动态收藏
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicCollectEvent(DynamicCollectEvent event) {
        // Every row with a matching id is updated, not just the first one. When getViewByPosition
        // returns no button, only the model changes.
        if (dynamics == null || dynamics.size() <= 0) return;
        for (int i = 0; i < dynamics.size(); i++) {
            if (event.model.dynamic_id == dynamics.get(i).id) {
                adapter.getData().get(i).isCollect = event.model.isCollect;
                LikeButton likeButton = (LikeButton) adapter.getViewByPosition(i + adapter.getHeaderLayoutCount(), R.id.collect_btn);

                if (likeButton != null) {
                    likeButton.setLiked(event.model.isCollect);
                }
            }
        }
    }

    /**
     * 动态点赞
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicPraiseEvent(DynamicListUpdateEvent event) {
        if (event.type != DynamicListUpdateEvent.DynamicListType.DYNAMIC) return;
        if (dynamics == null || dynamics.size() <= 0) return;
        for (int i = 0; i < dynamics.size(); i++) {
            // The event's fields are reused here: page holds the post id, hasMore the praise flag
            // and pageSize the praise count. The loop stops at the first match.
            if (dynamics.get(i).id == event.page) {
                updatePraise(i, event.hasMore, event.pageSize);
                break;
            }
        }
    }

    /**
     * 删除动态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDynamicEvent(CodeEvent event) {
        try {
            if (dynamics == null || dynamics.size() <= 0) return;
            for (int i = 0; i < dynamics.size(); i++) {
                // CodeEvent.value is taken as the id of the deleted post. Only the first matching
                // row is removed, and removing it shifts later indexes, which is why the loop
                // breaks.
                if (dynamics.get(i).id == event.value) {
                    adapter.removeAt(i);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportSelectEvent(ReportEvent event) {
        if (event.type != requestCode) return;
        helper.report(event.model);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishDynamicEvent(DynamicEvent event) {
        try {
            adapter.clearLoadingFooter();
            int type = event.type;
            // Type 0 shows a progress header for the post being published. Type 2 puts the
            // finished post at the top. Any other type only clears the loading footer.
            if (type == 0) {
                //开始发布动态
                adapter.setHeaderView(createPublishProgressView(event.timestamp));
                binding.recyclerView.scrollToPosition(0);
            } else if (type == 2) {
                //发布动态完成
                if (event.model != null) {
                    adapter.addData(0, event.model);
                    binding.recyclerView.scrollToPosition(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicPublicChangeEvent(DynamicPublishEvent event) {
        try {
            if (dynamics == null || dynamics.size() <= 0) return;

            for (int i = 0; i < dynamics.size(); i++) {
                // notifyItemChanged needs the adapter position, which is the data index plus the
                // number of header rows.
                if (event.model.dynamicId == dynamics.get(i).id) {
                    adapter.getData().get(i).publicType = event.model.publicType;
                    adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowChangeEvent(FollowEvent event) {
        try {
            if (dynamics == null) return;
            for (int i = 0; i < dynamics.size(); i++) {
                DynamicModel dynamicModel = dynamics.get(i);
                if (dynamicModel == null) continue;
                if (dynamicModel.recommendUsers != null && dynamicModel.recommendUsers.size() > 0) {
                    for (int j = 0; j < dynamicModel.recommendUsers.size(); j++) {
                        // Each post may hold a nested list of recommended users. Only the first
                        // user whose uid matches in each post is refreshed, through that row's
                        // inner adapter at index j.
                        if (event.model.uid == dynamicModel.recommendUsers.get(j).uid) {
                            RecyclerView recyclerView = (RecyclerView) adapter.getViewByPosition(i + adapter.getHeaderLayoutCount(), R.id.recycler_view);
                            if (recyclerView != null && recyclerView.getAdapter() != null) {
                                //局部有效
                                recyclerView.getAdapter().notifyItemChanged(j);
                            }
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新点赞状态
     *
     * @param isPraise  是否点赞
     * @param praiseNum 点赞数
     */
    public final void updatePraise(int index, boolean isPraise, int praiseNum) {
        try {
            // The index is a data index. A bad index throws inside the try and is only logged.
            adapter.getData().get(index).isPraise = isPraise;
            // The count is stored with the flag; the button shows both only while its row is on screen.
            adapter.getData().get(index).praiseNum = praiseNum;
            LikeButton likeButton = (LikeButton) adapter.getViewByPosition(index + adapter.getHeaderLayoutCount(), R.id.praise_btn);
            if (likeButton != null) {
                likeButton.setLiked(isPraise);
                likeButton.setRightTextNum(praiseNum);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
