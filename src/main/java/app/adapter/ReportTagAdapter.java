/*
 * Turns report reasons into tag views for a FlowLayout, inflating one TextView per ReportModel and
 * showing its content.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.duoduo.sljy.R;
import com.belvinex.shejiao.model.ReportModel;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class ReportTagAdapter extends TagAdapter {
    public Context context;

    public ReportTagAdapter(List<ReportModel> datas, Context context) {
        super(datas);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, Object t) {
        // The layout's root must be a TextView for this cast, and t is cast to ReportModel, so the
        // list may hold only ReportModel items. The view is returned, not attached, and the caller
        // adds it to the parent.
        TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_users_tags, parent, false);
        tv.setText(((ReportModel) t).content);
        return tv;
    }
}
