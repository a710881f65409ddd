/*
 * Opens the home page of a recommended user, passing the tapped item's uid as the "uid" extra.
 * Taps on the card and on a child view of the card both go through onItemClick.
 */
package listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belvinex.shejiao.activity.UsersHomeActivity;
import com.belvinex.shejiao.model.UsersRecommendFollowModel;

import base.BaseMessageAdapter;

/**
 * 推荐用户卡片的点击：打开该用户的主页
 */
public class RecommendUserClickListener implements BaseMessageAdapter.ItemClickListener, BaseMessageAdapter.ItemChildClickListener {
    public final Context context;

    public RecommendUserClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onItemClick(BaseMessageAdapter adapter, View view, int position) {
        // The adapter's data must hold UsersRecommendFollowModel items, or this cast fails for the
        // tapped position.
        UsersRecommendFollowModel user = (UsersRecommendFollowModel) adapter.getData().get(position);
        Intent intent = new Intent(context, UsersHomeActivity.class);
        intent.putExtra("uid", user.uid);
        context.startActivity(intent);
    }

    /**
     * 关注按钮：在用户主页上关注
     */
    @Override
    public void onItemChildClick(BaseMessageAdapter adapter, View view, int position) {
        onItemClick(adapter, view, position);
    }
}
