/*
 * Binds book cells whose width is derived from the screen so that about five and a half fit across
 * it. The cell at adapter position 0 always shows a fixed add-book title, a default image and an
 * add icon instead of its item's book. Every other position shows its item's book title and cover
 * image.
 */
package app.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.duoduo.sljy.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belvinex.shejiao.model.LoveBooksModel;

import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import util.ImageLoader;

import base.BaseMessageAdapter;

public class EditBooksAdapter extends BaseMessageAdapter<LoveBooksModel, BaseViewHolder> {

    public EditBooksAdapter(@Nullable List<LoveBooksModel> data) {
        super(R.layout.item_edit_users_books, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, LoveBooksModel item) {
        try {
            RoundedImageView img = holder.getView(R.id.img);
            TextView title = holder.getView(R.id.title);
            LinearLayout root_lay = holder.getView(R.id.root_lay);
            ImageView add = holder.getView(R.id.add);

            //设置图片宽度和高度
            int width = ScreenUtils.getScreenWidth() - (int) ((SizeUtils.dp2px(4) * 11.0) + (SizeUtils.dp2px(15) - SizeUtils.dp2px(4)));
            // Example: with a 1080 px screen, dp2px(4)=12 and dp2px(15)=45, the reserved space is
            // 12*11 + (45-12) = 165, leaving 915, and 915 / 5.5 truncates to 166 px per cell.
            width = (int) (width / 5.5);
            int margin = SizeUtils.dp2px(4);
            // Padding is reset on every bind before position 0 widens its left edge to 15 dp, so a
            // cell recycled from position 0 does not keep the wider padding elsewhere.
            root_lay.setPadding(margin, 0, margin, 0);
            if (holder.getAdapterPosition() == 0) {
                root_lay.setPadding(SizeUtils.dp2px(15), 0, margin, 0);
            }
            title.setWidth(width);
            // The cast requires the image's parent to be a FrameLayout; with the example width the
            // image becomes 166 by 232 px (166 * 1.4 truncated).
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) img.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = (int) (width * 1.4);
            img.setLayoutParams(layoutParams);

            // Hidden first so a cell recycled from position 0 loses the add icon.
            add.setVisibility(View.GONE);
            // Position 0 ignores its item's data; the add icon is squared at width / 2.5, 66 px in
            // the example above.
            if (holder.getAdapterPosition() == 0) {
                add.setVisibility(View.VISIBLE);
                ImageLoader.loadDefault(getContext(), img, R.drawable.corners_default_img_bg,
                        R.drawable.corners_default_img_bg, R.drawable.corners_default_img_bg);
                title.setText("添加图书");
                layoutParams = (FrameLayout.LayoutParams) add.getLayoutParams();
                layoutParams.width = layoutParams.height = (int) (width / 2.5);
                add.setLayoutParams(layoutParams);
            } else {
                // Positions other than 0 need item.books non-null, or the catch leaves title and
                // image as last bound.
                title.setText(item.books.title);
                //加载图片
                ImageLoader.loadImage(getContext(), img, item.books.image,
                        R.drawable.corners_default_img_bg,
                        R.drawable.corners_default_img_bg);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
