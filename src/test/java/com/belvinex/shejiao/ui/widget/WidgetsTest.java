/*
 * Tests of the custom widgets inside the generated binding layouts. Each test inflates a layout
 * with the themed inflater and works on one widget: TagView and the tag group of a recommend row,
 * PictureCombineView of a post, the code field of the SMS screen and an ItemView. For the picture
 * view, setPictures loads each path through the given ImageLoader, and place measures it 304 px
 * wide and lays it out to read a child's position.
 */
package com.belvinex.shejiao.ui.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import com.belvinex.itemview.ItemView;
import com.belvinex.library.picturecombine.PictureCombineView;
import com.belvinex.shejiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.binding.ActivitySmsCaptchaSubmitBinding;
import app.binding.ChannelItemUsersRecommendBinding;
import app.binding.DynamicItem01Binding;
import app.binding.FragmentMainNavBinding;
import app.util.ImageItem;
import app.util.ImageLoader;

/** The widgets the binding layouts hold do what their callers use them for. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * Inflates with AppTheme applied, so the theme attributes the layouts use can resolve.
     */
    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    @Test
    public void tagViewShowsTextAndIconAndTagGroupLetsTouchesThrough() {
        ChannelItemUsersRecommendBinding row = ChannelItemUsersRecommendBinding.inflate(inflater);
        TagView tag = row.genderAgeTagView;
        tag.setText("23");
        tag.setIconResource(R.drawable.ic_placeholder);
        tag.setBackgroundColor(Color.BLUE);
        assertEquals("23", tag.getText().toString());
        assertNotNull(tag.getCompoundDrawables()[0]);
        // The cast checks that setBackgroundColor recolours a GradientDrawable instead of
        // replacing it with a plain colour drawable.
        GradientDrawable background = (GradientDrawable) tag.getBackground();
        assertEquals(Color.BLUE, background.getColor().getDefaultColor());

        // the tag group shows its tags and lets the touch through to the row
        row.tagGroup.setTags(Arrays.asList("music", "travel"),
                Arrays.asList(new int[]{Color.RED, Color.RED, Color.WHITE, Color.RED}, new int[]{Color.BLUE, Color.BLUE, Color.WHITE, Color.BLUE}));
        assertEquals("travel", ((TextView) row.tagGroup.getChildAt(1)).getText().toString());
        MotionEvent down = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0);
        // false means the group did not consume the down event, so its parent row gets the touch.
        assertFalse(row.tagGroup.dispatchTouchEvent(down));
    }

    @Test
    public void pictureCombineViewLaysOutPicturesAndReportsTheTappedOne() {
        PictureCombineView view = DynamicItem01Binding.inflate(inflater).picturesView;
        List<String> loaded = new ArrayList<>();
        ImageLoader loader = new ImageLoader() {
            @Override
            public void loadImageWithPlaceholder(Context context, ImageView imageView, String url, Drawable placeholder, Drawable error) {
            }

            @Override
            public void loadImage(Context context, ImageView imageView, String url, int placeholderResId, int errorResId) {
                loaded.add(url);
            }
        };
        // Arrays let the listener lambda write results, since a lambda can only capture
        // effectively final locals.
        int[] tapped = new int[2];
        View[] tappedView = new View[1];
        view.setOnItemClickListener((index, position, itemView) -> {
            tapped[0] = index;
            tapped[1] = position;
            tappedView[0] = itemView;
        });

        // 4 pictures: 2 columns of 150 px with a 4 px gap (mdpi)
        view.setPictures(pictures(4, 100, 100), 42, loader);
        // Every path goes through loadImage, the call with resource ids, and in picture order.
        assertEquals(Arrays.asList("p0", "p1", "p2", "p3"), loaded);
        assertArrayEquals(new int[]{154, 154, 150, 304}, place(view, 3));
        view.getChildAt(3).performClick();
        assertArrayEquals(new int[]{42, 3}, tapped);
        assertSame(view.getChildAt(3), tappedView[0]);

        // 1 picture: two thirds of the width, in its own proportions
        view.setPictures(pictures(1, 200, 100), 7, loader);
        // Trace: two thirds of 304 is 202 after truncation, and a 200 by 100 picture keeps its 2
        // to 1 ratio, so the height is 101.
        assertArrayEquals(new int[]{0, 0, 202, 101}, place(view, 0));
        // 5 pictures: 3 columns, 2 rows
        view.setPictures(pictures(5, 0, 0), 7, loader);
        // Trace: (304 - 2 × 4) / 3 truncates to 98; child 4 sits at row 1, column 1, so left and
        // top are 98 + 4 = 102, and the height is 98 + 4 + 98 = 200.
        assertArrayEquals(new int[]{102, 102, 98, 200}, place(view, 4));
    }

    private static List<ImageItem> pictures(int count, int width, int height) {
        List<ImageItem> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ImageItem item = new ImageItem();
            item.path = "p" + i;
            item.width = width;
            item.height = height;
            list.add(item);
        }
        return list;
    }

    /** left, top, width of child i and the view's height, laid out 304 px wide. */
    private static int[] place(PictureCombineView view, int i) {
        // An UNSPECIFIED height lets the view pick its own height, which layout then uses.
        view.measure(View.MeasureSpec.makeMeasureSpec(304, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 304, view.getMeasuredHeight());
        View child = view.getChildAt(i);
        return new int[]{child.getLeft(), child.getTop(), child.getWidth(), view.getHeight()};
    }

    @Test
    public void verificationCodeEditTextTakesACodeOfItsLength() {
        ActivitySmsCaptchaSubmitBinding screen = ActivitySmsCaptchaSubmitBinding.inflate(inflater);
        screen.smsCode.setText("123456");
        // Six digits are typed, but the field keeps only its own length of 4.
        assertEquals("1234", screen.smsCode.getText().toString());
        assertEquals(InputType.TYPE_CLASS_NUMBER, screen.smsCode.getInputType());
    }

    @Test
    public void itemViewShowsItsTextAndIcon() {
        ItemView item = FragmentMainNavBinding.inflate(inflater).memberCenterView;
        // The test expects the icon as child 0 and the text as child 1.
        ImageView icon = (ImageView) item.getChildAt(0);
        TextView text = (TextView) item.getChildAt(1);
        assertEquals("会员中心", text.getText().toString());
        assertNotNull(icon.getDrawable());

        ColorDrawable drawable = new ColorDrawable(Color.GREEN);
        item.setLeftText("钱包");
        item.setLeftIcon(drawable);
        item.setLeftIconColor(Color.RED);
        assertEquals("钱包", text.getText().toString());
        assertSame(drawable, icon.getDrawable());
        // The icon colour is applied as an image tint, not by changing the drawable, which stays
        // the same object.
        assertEquals(Color.RED, icon.getImageTintList().getDefaultColor());
    }
}
