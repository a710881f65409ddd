/*
 * Test helper that hosts an adapter in a real RecyclerView under the app theme. It lays the list
 * out at a fixed size so rows get bound holders, then reads text, visibility and background colour
 * from them by position and view ID. The static helpers re-run onBindViewHolder on an existing
 * holder, the way a recycled row is bound. They also poll the main looper until an image decoded
 * off the main thread reaches an ImageView.
 */
package app.adapter;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvinex.shejiao.R;

import org.robolectric.RuntimeEnvironment;

/** Lays an adapter out in a RecyclerView, as a screen shows it, and reads its rows. */
final class AdapterRows {
    final RecyclerView list;

    AdapterRows(RecyclerView.Adapter<?> adapter) {
        // Wrapping the application in R.style.AppTheme gives item layouts the theme attributes
        // they resolve during inflation.
        list = new RecyclerView(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(adapter);
        // The first measure and layout create and bind the holders that row() later finds.
        relayout();
    }

    void relayout() {
        // Exactly 1080 px wide and at most 20000 px tall; AT_MOST lets the list grow to its
        // content, so rows past one screen are laid out too.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        // Uses the measured height so the layout bounds match what measure chose.
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    View row(int position) {
        // findViewHolderForAdapterPosition gives null for a position with no laid-out holder,
        // which shows up here as a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    <V extends View> V view(int position, int id) {
        return row(position).findViewById(id);
    }

    String text(int position, int id) {
        return ((TextView) view(position, id)).getText().toString();
    }

    boolean shown(int position, int id) {
        return view(position, id).getVisibility() == View.VISIBLE;
    }

    int background(int position) {
        // Gives 0 when the row has no background or one that is not a ColorDrawable, so 0 also
        // means no plain colour.
        return row(position).getBackground() instanceof ColorDrawable ? ((ColorDrawable) row(position).getBackground()).getColor() : 0;
    }

    /** Binds the row's holder again, to the item now at its position, as a recycled row is bound. */
    @SuppressWarnings("unchecked")
    static void rebind(RecyclerView list, int position) {
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).onBindViewHolder(list.findViewHolderForAdapterPosition(position), position);
    }

    /** Waits for ImageLoader's background decode to reach the view. */
    static void awaitImage(ImageView view, int width) throws InterruptedException {
        // Up to 200 rounds of idle-then-sleep, about two seconds. When time runs out it returns
        // without failing, and whatever check follows decides.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Matching the intrinsic width, not just a non-null drawable, waits for the drawable
            // of the expected size.
            if (view.getDrawable() != null && view.getDrawable().getIntrinsicWidth() == width) return;
            Thread.sleep(10);
        }
    }
}
