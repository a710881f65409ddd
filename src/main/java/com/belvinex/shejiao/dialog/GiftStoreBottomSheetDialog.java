/*
 * Builds the gift shop sheet. The constructor inflates the layout, fills a quick adapter with each
 * gift's icon, name and price, shows the wallet balance and requests the gift list. Tapping a gift
 * goes straight to onGiftSelected with no confirm step, and the top-up button goes to
 * onTopupClick. Whoever shows the sheet names the recipient through setTarget, which is why the
 * inflated view is kept in a field.
 */
package com.belvinex.shejiao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.model.GiftStoreModel;
import com.belvinex.shejiao.net.GiftListRequest;
import com.belvinex.shejiao.net.base.ErrorResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import manager.UserManager;
import util.ImageLoader;
import util.ToastHelper;

/**
 * 礼物商店：送给谁、礼物列表和金币余额，点礼物即送出，余额旁可去充值
 */
public class GiftStoreBottomSheetDialog extends ChatSheetDialog<GiftStoreBottomSheetDialog.GiftDialogListener> {

    public interface GiftDialogListener extends SheetListener {
        void onTopupClick(Dialog dialog);

        void onGiftSelected(Dialog dialog, GiftStoreModel gift);
    }

    public final BaseQuickAdapter<GiftStoreModel, BaseViewHolder> giftAdapter;
    private final View view;

    public GiftStoreBottomSheetDialog(Context context) {
        super(context);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_gift_store, null);
        setContentView(view);
        giftAdapter = new BaseQuickAdapter<GiftStoreModel, BaseViewHolder>(R.layout.item_gift_store) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, GiftStoreModel gift) {
                ImageLoader.loadImage(getContext(), holder.getView(R.id.gift_icon), gift.iconUrl);
                holder.setText(R.id.gift_name, gift.name);
                holder.setText(R.id.gift_price, getContext().getString(R.string.gift_price_format, gift.price));
            }
        };
        // The gift is taken from the tapped position at click time; taps do nothing until a
        // listener is set.
        giftAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            if (listener != null) {
                listener.onGiftSelected(this, giftAdapter.getItem(position));
            }
        });
        ((RecyclerView) view.findViewById(R.id.gift_list)).setAdapter(giftAdapter);
        view.findViewById(R.id.topup).setOnClickListener(v -> {
            if (listener != null) {
                listener.onTopupClick(this);
            }
        });
        // The balance is read once at construction, with a missing user or wallet shown as 0; it
        // stays as first shown while the sheet is open.
        int coins = UserManager.getInstance().getUser() != null && UserManager.getInstance().getUser().wallet != null
                ? UserManager.getInstance().getUser().wallet.coinNum : 0;
        ((TextView) view.findViewById(R.id.coin_balance)).setText(context.getString(R.string.coin_balance_format, coins));
        new GiftListRequest() {
            @Override
            public void onPostExecute(List<GiftStoreModel> gifts) {
                // setList replaces the rows with the loaded gifts; on failure the list stays empty
                // and the server message is toasted.
                giftAdapter.setList(gifts);
            }

            @Override
            public void onErrorResult(ErrorResult errorResult) {
                ToastHelper.show(errorResult.msg);
            }
        }.request();
    }

    /**
     * 收礼人的头像和昵称
     */
    public void setTarget(String avatarUrl, String nickname) {
        // Works any time after construction, since view is set there; calling it again replaces
        // both the avatar and the name.
        ImageLoader.loadRoundImage(getContext(), view.findViewById(R.id.target_avatar), avatarUrl, 0, 0);
        ((TextView) view.findViewById(R.id.target_name)).setText(getContext().getString(R.string.gift_to_format, nickname));
    }
}
