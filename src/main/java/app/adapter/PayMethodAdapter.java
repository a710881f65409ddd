/*
 * Lists payment methods with a logo, a name, an optional outlined description and tag, and the
 * user's wallet balance for the balance method. The selected method shows a filled check icon.
 * selectedPosition starts at -1, is claimed by the first defaultSelect item bound, and changes
 * through setSelectedPosition, which rebinds all rows. setDescStyle and setTagStyle build the
 * label backgrounds from colour strings carried on the model.
 */
package app.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import base.BaseMessageAdapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.duoduo.sljy.R;
import com.belvinex.shejiao.model.PayMethodModel;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

import manager.UserManager;

import util.ImageLoader;

public class PayMethodAdapter extends BaseMessageAdapter<PayMethodModel, BaseViewHolder> {
    /**
     * Adapter position of the checked method, or -1 while none is chosen.
     */
    public int selectedPosition = -1;

    public PayMethodAdapter(@Nullable List<PayMethodModel> data) {
        super(R.layout.item_pay, data);
    }

    //设置描述文字的边框和颜色
    public final void setDescStyle(TextView tv, String color) {
        // Builds a transparent rounded box with a 2 px outline and text in the same colour, with
        // sizes in raw pixels rather than dp. A colour string that Color.parseColor rejects throws
        // into this catch, and the view keeps its previous background.
        try {
            int strokeWidth = 2;
            int roundRadius = 8;
            int strokeColor = Color.parseColor(color);
            int fillColor = Color.TRANSPARENT;
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(fillColor);
            gd.setCornerRadius(roundRadius);
            gd.setStroke(strokeWidth, strokeColor);
            tv.setBackground(gd);
            tv.setTextColor(Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, PayMethodModel item) {
        try {
            ImageView logo = holder.getView(R.id.logo);
            ImageView checkView = holder.getView(R.id.check_view);
            TextView title = holder.getView(com.alipay.sdk.R.id.title);
            TextView desc = holder.getView(R.id.desc);
            TextView tag_desc = holder.getView(R.id.tag_desc);
            TextView balance = holder.getView(R.id.balance);
            // The logo is loaded with the three-argument ImageLoader call, without the placeholder
            // resources the other loads here pass.
            ImageLoader.loadImage(getContext(), logo, item.logoUrl);

            title.setText(item.payName);

            if (!TextUtils.isEmpty(item.desc)) {
                desc.setVisibility(View.VISIBLE);
                desc.setText(item.desc);
                setDescStyle(desc, item.descColor);
            } else {
                desc.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.tagDesc)) {
                tag_desc.setVisibility(View.VISIBLE);
                tag_desc.setText(item.tagDesc);
                setTagStyle(tag_desc, item.descTagColor);
            } else {
                tag_desc.setVisibility(View.GONE);
            }

            //余额支付方式
            if (item.payCode.equals("balance")) {
                // The "##0.00" pattern below always prints two decimals, e.g. 5 becomes "5.00" and
                // 0.5 becomes "0.50".
                balance.setVisibility(View.VISIBLE);
                //设置保留2位小数
                NumberFormat nf = new DecimalFormat("##0.00");

                // balance_01 is used only when the wallet balance is strictly greater than
                // item.price. An equal or smaller balance, or no user or wallet, falls to
                // balance_02 with the balance or 0. For example, a balance of 50 and a price of 30
                // gives balance_01 with "50.00".
                if (UserManager.getInstance().getUser() != null &&
                        UserManager.getInstance().getUser().wallet != null &&
                        UserManager.getInstance().getUser().wallet.walletBalance > item.price) {
                    balance.setText(
                            getContext().getString(
                                    R.string.balance_01, nf.format(UserManager.getInstance().getUser().wallet.walletBalance)));
                } else {
                    balance.setText(
                            getContext().getString(
                                    R.string.balance_02, nf.format(UserManager.getInstance().getUser() != null &&
                                            UserManager.getInstance().getUser().wallet != null ? UserManager.getInstance().getUser().wallet.walletBalance : 0)));
                }
            } else {
                balance.setVisibility(View.GONE);
            }

            //选择状态显示
            if (item.defaultSelect && selectedPosition == -1) {
                // While nothing is chosen, the first defaultSelect item bound takes the selection;
                // after that only the row at selectedPosition shows the filled check.
                selectedPosition = holder.getBindingAdapterPosition();
                checkView.setImageResource(R.mipmap.check_icon_01);
                checkView.setColorFilter(Color.parseColor("#4385F4"));
            } else if (selectedPosition == -1 || selectedPosition != holder.getBindingAdapterPosition()) {
                checkView.setImageResource(R.mipmap.check_icon_02);
                checkView.setColorFilter(Color.parseColor("#D9D8D9"));
            } else {
                selectedPosition = holder.getBindingAdapterPosition();
                checkView.setImageResource(R.mipmap.check_icon_01);
                checkView.setColorFilter(Color.parseColor("#4385F4"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * notifyDataSetChanged rebinds every row, so the previously checked method switches back to
     * the empty icon.
     */
    public final void setSelectedPosition(int selectedPosition) {
        try {
            this.selectedPosition = selectedPosition;
            this.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //标签背景颜色
    public final void setTagStyle(TextView tv, String color) {
        // Fills the tag with the given colour and uses white text. The radii array gives x/y pairs
        // for top-left, top-right, bottom-right and bottom-left, so every corner is rounded by 20
        // px except bottom-left.
        try {
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(Color.parseColor(color));
            gd.setCornerRadii(new float[]{20, 20, 20, 20, 20, 20, 0, 0});
            tv.setBackground(gd);
            tv.setTextColor(Color.WHITE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
