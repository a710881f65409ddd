/*
 * Binds each problem entry to a single-text row by setting tv1 to the model's content; errors
 * while binding are printed and skipped.
 */
package app.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import base.BaseMessageAdapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.duoduo.sljy.R;
import com.belvinex.shejiao.model.MyProblemModel;

import java.util.List;

public class MyProblemAdapter extends BaseMessageAdapter<MyProblemModel, BaseViewHolder> {
    public MyProblemAdapter(@Nullable List<MyProblemModel> data) {
        // The item_my_problem_sel layout's tv1 is the only view this adapter fills.
        super(R.layout.item_my_problem_sel, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, MyProblemModel item) {
        try {
            TextView tv = holder.getView(R.id.tv1);
            tv.setText(item.content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
