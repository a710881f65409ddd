/*
 * A test makes one Rows per adapter. The constructor attaches the list to a started activity and
 * lays it out. After data or selection changes, the test must call layout again before reading
 * rows. row and its readers throw NullPointerException for a position with no bound view holder.
 */
package app.adapter;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

/** Shows an adapter in a laid-out RecyclerView of a started activity, and reads its rows. */
final class Rows {
    final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    final RecyclerView list = new RecyclerView(activity);

    Rows(RecyclerView.Adapter<?> adapter) {
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        layout();
    }

    void layout() {
        // Drains posted work first, then lays out at a fixed 1080 by 20000 pixels so every row of
        // these short lists gets bound.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    int visibility(int position, int id) {
        return row(position).findViewById(id).getVisibility();
    }
}
