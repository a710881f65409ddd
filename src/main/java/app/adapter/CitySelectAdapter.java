/*
 * Shows a list of cities as one text row each, using layout item_city_sel and putting the model's
 * name into view tv1.
 */
package app.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.duoduo.sljy.R;
import com.belvinex.shejiao.model.CityModel;

import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import base.BaseMessageAdapter;

public class CitySelectAdapter extends BaseMessageAdapter<CityModel, BaseViewHolder> {

    public CitySelectAdapter(@Nullable List<CityModel> data) {
        super(R.layout.item_city_sel, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, CityModel item) {
        try {

            // Any exception while binding, such as a missing view, is printed, and the row keeps
            // its previous text.
            final TextView tvTitle = helper.getView(R.id.tv1);

            tvTitle.setText(item.name);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
