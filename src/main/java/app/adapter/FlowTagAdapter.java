/*
 * Supplies one inflated text tag per UsersTagModel to a flow layout, showing the tag's name, with
 * the stored context used for inflation.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.duoduo.sljy.R;
import com.belvinex.shejiao.model.UsersTagModel;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class FlowTagAdapter extends TagAdapter {
    public Context context;

    public FlowTagAdapter(List<UsersTagModel> data, Context context) {
        super(data);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, Object item) {
        // Inflating against the parent with attachToRoot false gives the view parent-based layout
        // params while leaving the adding to the flow layout.
        TextView tagTV = (TextView) LayoutInflater.from(context).inflate(R.layout.item_users_tags, parent, false);
        // The raw TagAdapter hands items as Object, so an item of another type fails here with
        // ClassCastException.
        UsersTagModel tagModel = (UsersTagModel) item;
        tagTV.setText(tagModel.name);

        return tagTV;
    }

}
