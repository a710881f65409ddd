/*
 * Builds posts, comments, tags and places, binds them through Rows, and checks texts, visibility
 * and selection state. It also checks the intents and callbacks that taps produce. The two feed
 * adapters share assertPostRows and assertTapOpensPreview, so both must render the same two-post
 * list the same way. A login as uid 7 before each test makes the first post the viewer's own.
 * PagersTest reuses post and user to build its preview post.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.activity.DynamicPhotoViewPagerPreviewActivity;
import com.belvinex.shejiao.model.DynamicCommentModel;
import com.belvinex.shejiao.model.DynamicCommentReplyModel;
import com.belvinex.shejiao.model.DynamicModel;
import com.belvinex.shejiao.model.DynamicMoodModel;
import com.belvinex.shejiao.model.DynamicPictureModel;
import com.belvinex.shejiao.model.DynamicTagModel;
import com.belvinex.shejiao.model.PoiModel;
import com.belvinex.shejiao.model.UsersLoginModel;
import com.belvinex.shejiao.model.UsersModel;
import com.belvinex.shejiao.model.UsersRecommendFollowModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import manager.UserManager;

/** The post feeds, the comment detail and the publish screen's tag and place lists. */
@RunWith(RobolectricTestRunner.class)
public class PostAdaptersTest {

    /**
     * Runs before every test, so each starts logged in as uid 7; the no-login test logs out for
     * itself.
     */
    @Before
    public void login() {
        UsersLoginModel login = new UsersLoginModel();
        login.users = user(7, "我");
        UserManager.getInstance().setLoginModel(login);
    }

    static UsersModel user(int uid, String nickname) {
        UsersModel user = new UsersModel();
        user.uid = uid;
        user.nickname = nickname;
        return user;
    }

    /**
     * Picture paths encode the post id and index; for example, post 1's third picture is
     * "/pictures/1_2.jpg", which assertTapOpensPreview checks.
     */
    static DynamicModel post(int id, UsersModel users, String content, int pictures) {
        DynamicModel post = new DynamicModel();
        post.id = id;
        post.users = users;
        post.content = content;
        post.pictures = new ArrayList<>();
        for (int i = 0; i < pictures; i++) {
            DynamicPictureModel picture = new DynamicPictureModel();
            picture.path = "/pictures/" + id + "_" + i + ".jpg";
            post.pictures.add(picture);
        }
        return post;
    }

    /** Own private post with place, mood, praise and counts; another user's bare post. */
    static List<DynamicModel> posts() {
        // The author's uid 7 matches the logged-in user, so this is the viewer's own post.
        DynamicModel own = post(1, user(7, "我"), "今天天气好", 3);
        // Both posts have publicType 1, yet only this own post is expected to show the private
        // icon.
        own.publicType = 1;
        own.publicLocation = 1;
        own.releaseAddressTitle = "西湖";
        own.isPraise = true;
        own.praiseNum = 3;
        own.commentNum = 2;
        own.dynamicMood = new DynamicMoodModel();
        own.dynamicMood.icon = "/moods/happy.png";
        DynamicModel other = post(2, user(8, "小红"), "", 0);
        other.publicType = 1;
        other.isCollect = true;
        // Wrapped in a new ArrayList so callers can add to it, as the main-feed test does with its
        // strip entry.
        return new ArrayList<>(Arrays.asList(own, other));
    }

    static void assertPostRows(Rows rows) {
        assertEquals("今天天气好", rows.text(0, R.id.content));
        assertEquals("我", rows.text(0, R.id.nickname));
        assertEquals("西湖", rows.text(0, R.id.location));
        assertEquals(View.VISIBLE, rows.visibility(0, R.id.private_icon));
        assertEquals(View.VISIBLE, rows.visibility(0, R.id.mood_icon));
        assertEquals(View.GONE, rows.visibility(0, R.id.tags_view));
        // Praise and collect state show as each button's selected flag: the own post is praised
        // but not collected, the other is collected.
        assertTrue(rows.row(0).findViewById(R.id.praise_btn).isSelected());
        assertFalse(rows.row(0).findViewById(R.id.collect_btn).isSelected());
        // The pictures view has one child per picture: three for post 1.
        assertEquals(3, ((ViewGroup) rows.row(0).findViewById(R.id.pictures_view)).getChildCount());
        // another user's post: no text, place, mood or private mark; collected
        assertEquals(View.GONE, rows.visibility(1, R.id.content));
        assertEquals(View.GONE, rows.visibility(1, R.id.location));
        assertEquals(View.GONE, rows.visibility(1, R.id.private_icon));
        assertEquals(View.GONE, rows.visibility(1, R.id.mood_icon));
        assertTrue(rows.row(1).findViewById(R.id.collect_btn).isSelected());
    }

    static void assertTapOpensPreview(Rows rows) {
        ((ViewGroup) rows.row(0).findViewById(R.id.pictures_view)).getChildAt(2).performClick();
        Intent intent = shadowOf(rows.activity).getNextStartedActivity();
        assertEquals(DynamicPhotoViewPagerPreviewActivity.class.getName(), intent.getComponent().getClassName());
        // The tapped index 2 travels as "position" and the whole post as the "dynamic" parcelable,
        // checked by its id and third path.
        assertEquals(2, intent.getIntExtra("position", -1));
        DynamicModel sent = intent.getParcelableExtra("dynamic");
        assertEquals(1, sent.id);
        assertEquals("/pictures/1_2.jpg", sent.pictures.get(2).path);
    }

    @Test
    public void channelFeedShowsPostsWithCountsAndOpensTheTappedPicture() {
        Rows rows = new Rows(new app.dynamic.DynamicAdapter(posts()));
        assertPostRows(rows);
        // The buttons show the counts as plain numbers: praiseNum 3 and commentNum 2.
        assertEquals("3", rows.text(0, R.id.praise_btn));
        assertEquals("2", rows.text(0, R.id.comment_btn));
        assertTapOpensPreview(rows);
    }

    @Test
    public void channelPostsBindWithoutALoginOrAnAuthor() {
        // With no login and a null author, binding must not throw, and the nickname falls back to
        // empty text.
        UserManager.getInstance().logout();
        DynamicModel post = post(1, null, "无名", 0);
        post.publicType = 1;
        Rows rows = new Rows(new app.dynamic.DynamicAdapter(new ArrayList<>(Arrays.asList(post))));
        assertEquals("无名", rows.text(0, R.id.content));
        assertEquals("", rows.text(0, R.id.nickname));
    }

    @Test
    public void channelFeedTakesWhatTheChannelTabCallsOnIt() {
        List<DynamicModel> dynamics = new ArrayList<>();
        // The assertion after addAll relies on the adapter filling this same list rather than a
        // copy of it.
        app.dynamic.DynamicAdapter adapter = new app.dynamic.DynamicAdapter(dynamics);
        int[] changes = {0};
        List<String> actions = new ArrayList<>();
        adapter.setOnDataChangeListener(() -> changes[0]++);
        // Recording each action as "viewId@position" lets one list check both values.
        adapter.setOnItemActionListener((view, position) -> actions.add(view.getId() + "@" + position));
        Rows rows = new Rows(adapter);
        adapter.addAll(posts());
        // the channel tab indexes its own list: addAll fills that same list
        assertEquals(2, dynamics.size());
        assertTrue(changes[0] > 0);
        // the publish-progress header goes when the publish ends
        adapter.setHeaderView(new View(rows.activity));
        adapter.clearLoadingFooter();
        assertEquals(0, adapter.getHeaderLayoutCount());
        // Laying out again after addAll and the header change gives row 1 a bound view holder
        // before it is tapped.
        rows.layout();
        rows.row(1).findViewById(R.id.praise_btn).performClick();
        assertEquals(Arrays.asList(R.id.praise_btn + "@1"), actions);
    }

    @Test
    public void mainFeedShowsPostsAndTheRecommendedUsersStrip() {
        List<DynamicModel> data = posts();
        DynamicModel strip = new DynamicModel();
        // This itemType 102 entry is expected to bind at row 2 as a strip holding a nested list of
        // users.
        strip.itemType = 102;
        UsersRecommendFollowModel a = new UsersRecommendFollowModel();
        a.nickname = "阿明";
        strip.recommendUsers = Arrays.asList(a, new UsersRecommendFollowModel());
        data.add(strip);
        Rows rows = new Rows(new DynamicAdapter(data));
        assertPostRows(rows);
        RecyclerView users = rows.row(2).findViewById(R.id.recycler_view);
        // The nested RecyclerView's adapter holds both recommended users, including the one with
        // default fields.
        assertEquals(2, users.getAdapter().getItemCount());
        assertTapOpensPreview(rows);
    }

    @Test
    public void commentDetailShowsTheParentCommentFirstThenReplies() {
        DynamicCommentModel comment = new DynamicCommentModel();
        comment.users = user(8, "小红");
        comment.content = "原评论";
        comment.praiseNum = 5;
        DynamicCommentReplyModel reply = new DynamicCommentReplyModel();
        reply.users = user(9, "小刚");
        reply.content = "回复";
        reply.isPraise = true;
        reply.praiseNum = 1;
        // The first entry is an empty reply whose row shows the parent comment passed as the
        // second argument; replies follow from position 1.
        Rows rows = new Rows(new DynamicCommentDetailAdapter(
                new ArrayList<>(Arrays.asList(new DynamicCommentReplyModel(), reply)), comment));
        assertEquals("原评论", rows.text(0, R.id.content));
        assertEquals("小红", rows.text(0, R.id.nickname));
        assertEquals("5", rows.text(0, R.id.praise_btn));
        // Only the parent-comment row gets the solid 0xFFEBEBEB background; reply rows have none.
        assertEquals(0xFFEBEBEB, ((ColorDrawable) rows.row(0).getBackground()).getColor());
        assertEquals("回复", rows.text(1, R.id.content));
        assertEquals("小刚", rows.text(1, R.id.nickname));
        assertTrue(rows.row(1).findViewById(R.id.praise_btn).isSelected());
        assertNull(rows.row(1).getBackground());
    }

    static DynamicTagModel tag(String name, int createUid, int joinCount) {
        DynamicTagModel tag = new DynamicTagModel();
        tag.name = name;
        tag.create_uid = createUid;
        tag.joinCount = joinCount;
        return tag;
    }

    @Test
    public void tagListsOfferANewTagAndReportTheDeleteTap() {
        // The first tag has create_uid and joinCount both 0 and gets the create-a-custom-topic
        // text. The second shows its join count: 12 gives "12人参与".
        Rows search = new Rows(new TagSearchAdapter(new ArrayList<>(Arrays.asList(tag("旅行", 0, 0), tag("美食", 3, 12)))));
        assertEquals("旅行", search.text(0, R.id.title));
        assertEquals("创建自定义话题", search.text(0, R.id.description));
        assertEquals("12人参与", search.text(1, R.id.description));

        SelectedTagAdapter selected = new SelectedTagAdapter(new ArrayList<>(Arrays.asList(tag("旅行", 0, 0), tag("美食", 3, 12))));
        List<Integer> deleted = new ArrayList<>();
        // Tapping the delete button reports the row's position to the child-click listener.
        selected.setOnItemChildClickListener((base.BaseMessageAdapter adapter, View view, int position) -> deleted.add(position));
        Rows rows = new Rows(selected);
        assertEquals("美食", rows.text(1, R.id.tag));
        rows.row(1).findViewById(R.id.del_tag).performClick();
        assertEquals(Arrays.asList(1), deleted);
    }

    static PoiModel poi(String title) {
        PoiModel poi = new PoiModel();
        poi.title = title;
        return poi;
    }

    @Test
    public void placeChipsShowWhereAreYouAndSixNearbyOrOnlyTheChosenPlace() {
        // Eight places; the first has an empty title, meaning no place is chosen yet.
        List<PoiModel> pois = new ArrayList<>(Arrays.asList(poi(""), poi("西湖"), poi("断桥"), poi("雷峰塔"), poi("灵隐寺"), poi("河坊街"), poi("龙井"), poi("九溪")));
        PoiTagAdapter adapter = new PoiTagAdapter(pois);
        Rows rows = new Rows(adapter);
        // Eight entries give only six chips: the prompt in slot 0 and the next five places.
        assertEquals(6, adapter.getItemCount());
        assertEquals("你在哪里？", rows.text(0, R.id.tag));
        // Only the prompt chip has a left compound drawable; place chips have none.
        assertNotNull(((TextView) rows.row(0).findViewById(R.id.tag)).getCompoundDrawables()[0]);
        assertEquals("西湖", rows.text(1, R.id.tag));
        assertNull(((TextView) rows.row(1).findViewById(R.id.tag)).getCompoundDrawables()[0]);
        // Giving the first entry a title marks a place as chosen; after the change and a relayout,
        // only that chip remains.
        pois.get(0).title = "西湖";
        adapter.notifyDataSetChanged();
        rows.layout();
        assertEquals(1, adapter.getItemCount());
        assertEquals("西湖", rows.text(0, R.id.tag));
    }
}
