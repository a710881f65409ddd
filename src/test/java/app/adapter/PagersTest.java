/*
 * Checks two paging screens. Fragments with titles are paged in a ViewPager inside a started
 * activity, and the chosen page's fragment must end up added. The picture preview activity is
 * started with a post and a start index, and its "n/total" title is read before and after a page
 * change. The post comes from PostAdaptersTest.post, so its picture count decides the expected
 * total.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.DynamicPhotoViewPagerPreviewActivity;
import com.belvinex.shejiao.model.DynamicModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home tabs' pager adapter and the post pictures' preview pager. */
@RunWith(RobolectricTestRunner.class)
public class PagersTest {

    @Test
    public void tabAdapterPagesFragmentsUnderTheirTitles() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FragmentTabAdapter adapter = new FragmentTabAdapter(activity.getSupportFragmentManager());
        Fragment follow = new Fragment(), recommend = new Fragment();
        adapter.addFragment(follow, "关注");
        adapter.addFragment(recommend, "推荐");
        ViewPager pager = new ViewPager(activity);
        // A ViewPager that shows fragments needs a real view id to serve as the container its
        // pages go into.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        pager.setAdapter(adapter);
        pager.setCurrentItem(1, false);
        // Idling the main looper runs the work the pager and fragment manager posted, so isAdded
        // below sees the final state.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, adapter.getCount());
        assertEquals("推荐", adapter.getPageTitle(1));
        assertTrue(recommend.isAdded());
    }

    @Test
    public void previewStartsOnTheTappedPictureAndCountsPages() {
        DynamicModel post = PostAdaptersTest.post(1, PostAdaptersTest.user(8, "小红"), "", 3);
        // "position" 1 is the second of the post's three pictures, which gives the title "2/3":
        // the index plus one, over the picture count.
        Intent intent = new Intent().putExtra("dynamic", post).putExtra("position", 1);
        DynamicPhotoViewPagerPreviewActivity activity = Robolectric.buildActivity(DynamicPhotoViewPagerPreviewActivity.class, intent).setup().get();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals("2/3", activity.titleView.getText().toString());
        // Without smooth scrolling the page change applies at once, so the title reads "3/3" with
        // no looper idle in between.
        activity.viewPager.setCurrentItem(2, false);
        assertEquals("3/3", activity.titleView.getText().toString());
        assertEquals(3, activity.viewPager.getAdapter().getCount());
        assertTrue(activity.findViewById(R.id.view_pager).isShown());
    }
}
