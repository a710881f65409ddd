/*
 * Turns taps in a post list row into requests and publishes their results as EventBus events, so
 * every list showing the post can update, this one included. onItemChildClick dispatches by view
 * id; each request subclass overrides its callbacks inline and shows the server msg on errors.
 * Reporting takes two steps: showReportReasons remembers reportDynamicId and posts a ReportEvent
 * tagged with requestCode, and report, called later with the ReportModel, sends the request for
 * that id.
 */
package helper;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.UsersHomeActivity;
import com.belvinex.shejiao.model.DynamicCollectModel;
import com.belvinex.shejiao.model.DynamicModel;
import com.belvinex.shejiao.model.DynamicPublicResultModel;
import com.belvinex.shejiao.model.ReportModel;
import com.belvinex.shejiao.net.DynamicCollectRequest;
import com.belvinex.shejiao.net.DynamicDeleteRequest;
import com.belvinex.shejiao.net.DynamicPraiseRequest;
import com.belvinex.shejiao.net.DynamicPublicTypeRequest;
import com.belvinex.shejiao.net.DynamicReportRequest;
import com.belvinex.shejiao.net.base.ErrorResult;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;

import app.event.CodeEvent;
import app.event.DynamicCollectEvent;
import app.event.DynamicListUpdateEvent;
import app.event.DynamicPublishEvent;
import app.event.ReportEvent;
import base.BaseMultiTypeAdapter;
import manager.UserManager;
import util.ToastHelper;

/**
 * 动态列表的行内操作：点赞、收藏、更多（删除、公开范围、举报）、头像/昵称打开用户主页。结果通过事件通知所有列表
 */
public class DynamicListHelper implements BaseMultiTypeAdapter.OnDataChangeListener, BaseMultiTypeAdapter.OnItemActionListener {
    public final FragmentActivity activity;
    public final RecyclerView recyclerView;
    /**
     * Rows are looked up by data index in adapter.getData().
     */
    public final BaseQuickAdapter<DynamicModel, ?> adapter;
    // 举报结果事件的类型，只有同一个列表处理
    public final int requestCode;
    // 正在举报的动态
    public int reportDynamicId;

    public DynamicListHelper(FragmentActivity activity, RecyclerView recyclerView, BaseQuickAdapter<DynamicModel, ?> adapter, int requestCode) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.requestCode = requestCode;
    }

    /**
     * 列表数据变化：各行由适配器重新绑定，这里没有要同步的状态
     */
    @Override
    public void onDataChanged() {
    }

    /**
     * 行内控件点击，position 为数据下标
     */
    @Override
    public void onItemChildClick(View view, int position) {
        // Stale positions, e.g. from a click while the list shrank, are ignored instead of
        // throwing.
        if (position < 0 || position >= adapter.getData().size()) return;
        DynamicModel model = adapter.getData().get(position);
        int id = view.getId();
        if (id == R.id.praise_btn) {
            praise(model);
        } else if (id == R.id.collect_btn) {
            collect(model);
        } else if (id == R.id.more) {
            showMoreMenu(model);
        } else if ((id == R.id.avatar || id == R.id.nickname) && model.users != null) {
            activity.startActivity(new Intent(activity, UsersHomeActivity.class).putExtra("uid", model.users.uid));
        }
    }

    /**
     * The list changes only after the reply, from the returned model rather than by toggling local
     * state.
     */
    public final void praise(DynamicModel model) {
        new DynamicPraiseRequest() {
            @Override
            public void onPostExecute(DynamicModel result) {
                // page 为动态 id，hasMore 为点赞状态，pageSize 为点赞数
                EventBus.getDefault().post(new DynamicListUpdateEvent(DynamicListUpdateEvent.DynamicListType.DYNAMIC,
                        result.id, result.isPraise, result.praiseNum, 0, 0, false));
            }

            @Override
            public void onErrorResult(ErrorResult errorResult) {
                ToastHelper.show(errorResult.msg);
            }
        }.request(model.id);
    }

    public final void collect(DynamicModel model) {
        new DynamicCollectRequest() {
            @Override
            public void onPostExecute(DynamicCollectModel result) {
                // The whole result is broadcast; listeners decide what to change.
                EventBus.getDefault().post(new DynamicCollectEvent(result));
            }

            @Override
            public void onErrorResult(ErrorResult errorResult) {
                ToastHelper.show(errorResult.msg);
            }
        }.request(model.id);
    }

    /**
     * 自己的动态：删除、修改公开范围；别人的动态：举报
     */
    public final void showMoreMenu(DynamicModel model) {
        // Ownership needs both the post's user and a signed-in user; otherwise the menu offers
        // only report.
        boolean own = model.users != null && UserManager.getInstance().getUser() != null
                && model.users.uid == UserManager.getInstance().getUser().uid;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (own) {
            // Offers the opposite type: current 1 offers 0 with the set-public label, and any
            // other value offers 1 with the set-private label.
            int publicType = model.publicType == 1 ? 0 : 1;
            String[] items = {activity.getString(R.string.dynamic_delete),
                    activity.getString(publicType == 0 ? R.string.dynamic_set_public : R.string.dynamic_set_private)};
            builder.setItems(items, (dialog, which) -> {
                // Item order matters: index 0 deletes, index 1 changes the public type.
                if (which == 0) delete(model);
                else setPublicType(model, publicType);
            });
        } else {
            builder.setItems(new String[]{activity.getString(R.string.dynamic_report)}, (dialog, which) -> showReportReasons(model));
        }
        builder.show();
    }

    public final void showReportReasons(DynamicModel model) {
        // The tapped index maps straight back into this same array.
        String[] reasons = activity.getResources().getStringArray(R.array.dynamic_report_reasons);
        new AlertDialog.Builder(activity).setItems(reasons, (dialog, which) -> {
            // Stored before the event so report knows which post it concerns.
            reportDynamicId = model.id;
            ReportModel reportModel = new ReportModel();
            reportModel.content = reasons[which];
            // The event carries only the reason text and requestCode; the post id stays in this
            // helper.
            EventBus.getDefault().post(new ReportEvent(reportModel, requestCode));
        }).show();
    }

    public final void delete(DynamicModel model) {
        new DynamicDeleteRequest() {
            @Override
            public void onPostExecute(Boolean result) {
                // Only a true result is broadcast, with the deleted post's id so lists can drop
                // it.
                if (result != null && result) EventBus.getDefault().post(new CodeEvent(model.id));
            }

            @Override
            public void onErrorResult(ErrorResult errorResult) {
                ToastHelper.show(errorResult.msg);
            }
        }.request(model.id);
    }

    public final void setPublicType(DynamicModel model, int publicType) {
        new DynamicPublicTypeRequest() {
            @Override
            public void onPostExecute(DynamicPublicResultModel result) {
                // Broadcast as a publish event so lists refresh the post with its new type.
                EventBus.getDefault().post(new DynamicPublishEvent(result));
            }

            @Override
            public void onErrorResult(ErrorResult errorResult) {
                ToastHelper.show(errorResult.msg);
            }
        }.request(model.id, publicType);
    }

    /**
     * 举报正在举报的动态。各动态列表共用 requestCode，只有打开举报的列表举报，且只举报一次
     */
    public void report(ReportModel model) {
        // Zero means nothing pending, e.g. a repeated event or one reaching a helper that opened
        // no menu.
        if (reportDynamicId == 0) return;
        int dynamicId = reportDynamicId;
        // Cleared before the request so a repeated event cannot send the report twice.
        reportDynamicId = 0;
        new DynamicReportRequest() {
            @Override
            public void onPostExecute(Boolean result) {
                // Any successful response shows the success toast, whatever the Boolean holds.
                ToastHelper.showRes(R.string.dynamic_report_success);
            }

            @Override
            public void onErrorResult(ErrorResult errorResult) {
                ToastHelper.show(errorResult.msg);
            }
        }.request(dynamicId, model.content);
    }
}
