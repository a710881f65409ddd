/*
 * Shows a fixed list of three member-benefit strings, one per row, with the row count taken from
 * the array length.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvinex.shejiao.R;

/**
 * 会员特权列表（固定内容）
 */
public class BenefitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int[] BENEFITS = {R.string.member_benefit_01, R.string.member_benefit_02, R.string.member_benefit_03};

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The anonymous subclass exists because RecyclerView.ViewHolder is abstract and this row
        // needs no extra fields.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member_benefit, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(BENEFITS[position]);
    }

    @Override
    public int getItemCount() {
        return BENEFITS.length;
    }
}
