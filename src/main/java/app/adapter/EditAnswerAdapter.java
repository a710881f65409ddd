/*
 * Binds answer rows: an item with a non-zero id shows its question text and answer, while id 0
 * shows the add_answer_lay layout instead.
 */
package app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.duoduo.sljy.R;
import com.belvinex.shejiao.model.MyAnswerModel;

import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import base.BaseMessageAdapter;

public class EditAnswerAdapter extends BaseMessageAdapter<MyAnswerModel, BaseViewHolder> {

    public EditAnswerAdapter(@Nullable List<MyAnswerModel> data) {
        super(R.layout.item_edit_users_answer, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, MyAnswerModel item) {
        try {
            TextView problem = holder.getView(R.id.problem);
            TextView answer = holder.getView(R.id.answer);
            LinearLayout answer_lay = holder.getView(R.id.answer_lay);
            LinearLayout add_answer_lay = holder.getView(R.id.add_answer_lay);

            // For id 0 the two text views are left untouched. A non-zero id needs myProblem set;
            // otherwise the text lookup throws and the catch leaves the row partly bound.
            if (item.id != 0) {
                answer_lay.setVisibility(View.VISIBLE);
                add_answer_lay.setVisibility(View.GONE);
                problem.setText(item.myProblem.content);
                answer.setText(item.content);
            } else {
                answer_lay.setVisibility(View.GONE);
                add_answer_lay.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
