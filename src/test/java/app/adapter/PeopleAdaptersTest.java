/*
 * Binds each user-list adapter into rows through AdapterRows and checks what the rows show and
 * report. That covers tag texts and colours, hidden empty fields, follow-button text, the default
 * avatar after a rebind, and the id and position passed to child-click listeners. Users built here
 * are born on a fixed day in January, so the zodiac text never changes. The age text is instead
 * recomputed from the same birthday. The chat-image case logs a user into the UserManager
 * singleton and tells files apart by pixel width.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.db.table.IMessageTable;
import com.belvinex.shejiao.model.BlacklistModel;
import com.belvinex.shejiao.model.DynamicCommentReplyModel;
import com.belvinex.shejiao.model.DynamicPictureModel;
import com.belvinex.shejiao.model.FansModel;
import com.belvinex.shejiao.model.FollowModel;
import com.belvinex.shejiao.model.UsersLoginModel;
import com.belvinex.shejiao.model.UsersModel;
import com.belvinex.shejiao.model.UsersRecommendModel;
import com.belvinex.shejiao.model.UsersTagModel;
import com.belvinex.shejiao.model.VisitorsModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;

import base.BaseMessageAdapter;
import manager.UserManager;

/** The user rows: name, signature, sex/age, zodiac and VIP tags, follow button, and the taps they pass on. */
@RunWith(RobolectricTestRunner.class)
public class PeopleAdaptersTest {
    /**
     * Holds the PNG files of the chat-image test; JUnit removes the folder after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Born on 15 January, 25 years (and some days) ago. */
    static long birthday() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -25);
        calendar.add(Calendar.DAY_OF_YEAR, -40);
        // Only the month and day are pinned after the shifts, so the result is always 15 January
        // of a year 25 or 26 years back. For example, a run in early February steps back into
        // December and lands 26 years back, while a run in March lands 25 years back.
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        calendar.set(Calendar.DAY_OF_MONTH, 15);
        if (calendar.after(Calendar.getInstance())) calendar.add(Calendar.YEAR, -1);
        return calendar.getTimeInMillis();
    }

    /**
     * Only sex, the VIP flag and the follow state vary between fans; the birthday is always
     * birthday().
     */
    static FansModel fan(String nickname, String signature, int sex, boolean isMember, boolean isFollow) {
        FansModel fan = new FansModel();
        fan.nickname = nickname;
        fan.signature = signature;
        fan.sex = sex;
        fan.isMember = isMember;
        fan.isFollow = isFollow;
        fan.birthday = birthday();
        return fan;
    }

    /**
     * The cast needs the tag's background to be a GradientDrawable; getDefaultColor reads its
     * colour for the default state.
     */
    static int tagColor(AdapterRows rows, int position, int id) {
        return ((GradientDrawable) rows.view(position, id).getBackground()).getColor().getDefaultColor();
    }

    static int color(int res) {
        return RuntimeEnvironment.getApplication().getColor(res);
    }

    @Test
    public void fanRowsShowTagsSignatureAndFollowStateAndPassFollowTaps() {
        FansAdapter adapter = new FansAdapter(Arrays.asList(fan("Lily", "", 0, true, true), fan("Tom", "hi", 1, false, false)));
        // Both slots start at -1, so a listener that never fires leaves values that fail the
        // assertions.
        int[] tapped = {-1, -1};
        adapter.setOnItemChildClickListener((BaseMessageAdapter a, View view, int position) -> {
            tapped[0] = view.getId();
            tapped[1] = position;
        });
        AdapterRows rows = new AdapterRows(adapter);

        // The expected age is computed by util.AgeCalculator from the same birthday, so the check
        // holds whichever year birthday() landed in.
        String age = String.valueOf(util.AgeCalculator.getAge(new java.util.Date(birthday())));
        // 15 January always falls under Capricorn, so this text is a constant.
        assertEquals("摩羯座", rows.text(0, R.id.astro_tagview));
        assertEquals(age, rows.text(0, R.id.gender_age_tagview));
        // Sex 0 (Lily) expects the female tag colour and sex 1 (Tom) the male one.
        assertEquals(color(R.color.tag_view_color_female), tagColor(rows, 0, R.id.gender_age_tagview));
        assertEquals(color(R.color.tag_view_color_male), tagColor(rows, 1, R.id.gender_age_tagview));
        assertTrue(rows.shown(0, R.id.vip_tagview));
        assertFalse(rows.shown(1, R.id.vip_tagview));
        // Lily's empty signature must hide the field rather than show a blank line.
        assertFalse(rows.shown(0, R.id.signature));
        assertEquals("hi", rows.text(1, R.id.signature));
        assertEquals("已关注", rows.text(0, R.id.follow_btn));
        assertEquals("关注", rows.text(1, R.id.follow_btn));

        // Tapping the follow button in row 1 must reach the child-click listener with the button's
        // own id and that row's position.
        rows.view(1, R.id.follow_btn).performClick();
        assertEquals(R.id.follow_btn, tapped[0]);
        assertEquals(1, tapped[1]);
    }

    @Test
    public void reboundRowsWithoutAnAvatarShowTheDefaultOne() {
        DynamicCommentReplyModel reply = new DynamicCommentReplyModel();
        reply.users = new UsersModel();
        // Each adapter binds a user with no avatar. The comment-detail adapter gets a null parent
        // comment and the same reply twice.
        for (RecyclerView.Adapter<?> adapter : new RecyclerView.Adapter<?>[]{new FansAdapter(Arrays.asList(fan("Lily", "", 0, false, false))),
                new FollowAdapter(Arrays.asList(new FollowModel())), new VisitorsAdapter(Arrays.asList(new VisitorsModel())),
                new DynamicCommentDetailAdapter(Arrays.asList(reply, reply), null)}) {
            AdapterRows rows = new AdapterRows(adapter);
            // The last row is used because in the comment-detail list row 0 is the parent-comment
            // slot; in the one-item lists last is 0.
            int last = adapter.getItemCount() - 1;
            ImageView avatar = rows.view(last, R.id.avatar);
            // A red drawable marks the avatar as already holding an image; the rebind must replace
            // it, so a recycled row cannot keep a previous user's picture.
            avatar.setImageDrawable(new ColorDrawable(Color.RED));
            AdapterRows.rebind(rows.list, last);
            // The shadow records which resource a drawable was created from, which proves the
            // default_avatar mipmap was set and not just some drawable.
            assertEquals(R.mipmap.default_avatar, shadowOf(avatar.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void followRowsShowFollowState() {
        // unfollowed keeps every default, so its row shows the plain follow text.
        FollowModel followed = new FollowModel(), unfollowed = new FollowModel();
        followed.nickname = "Lily";
        followed.isFollow = true;
        followed.isMember = true;
        AdapterRows rows = new AdapterRows(new FollowAdapter(Arrays.asList(followed, unfollowed)));

        assertEquals("Lily", rows.text(0, R.id.nickname));
        assertTrue(rows.shown(0, R.id.vip_tagview));
        assertEquals("已关注", rows.text(0, R.id.follow_btn));
        assertEquals("关注", rows.text(1, R.id.follow_btn));
    }

    @Test
    public void visitorRowsHideAnEmptySignature() {
        // quiet keeps its defaults, a null signature and no VIP flag, and the test expects both to
        // be hidden.
        VisitorsModel visitor = new VisitorsModel(), quiet = new VisitorsModel();
        visitor.nickname = "Ann";
        visitor.signature = "hello";
        visitor.birthday = birthday();
        AdapterRows rows = new AdapterRows(new VisitorsAdapter(Arrays.asList(visitor, quiet)));

        assertEquals("hello", rows.text(0, R.id.signature));
        assertEquals("摩羯座", rows.text(0, R.id.astro_tagview));
        assertFalse(rows.shown(1, R.id.signature));
        assertFalse(rows.shown(1, R.id.vip_tagview));
    }

    /**
     * Only the number of picture models matters to the strip layout; their paths are left unset.
     */
    static UsersRecommendModel recommended(String nickname, int sex, boolean isMember, int pictures) {
        UsersRecommendModel user = new UsersRecommendModel();
        user.nickname = nickname;
        user.sex = sex;
        user.isMember = isMember;
        user.birthday = birthday();
        user.pictures = new java.util.ArrayList<>();
        for (int i = 0; i < pictures; i++) user.pictures.add(new DynamicPictureModel());
        return user;
    }

    @Test
    public void sameCityRowsShowGenderTextVipNameAndPassGreetTaps() {
        // Amy has sex 0 and Bob sex 2; the expected texts show 0 as female and 2 as male.
        SameCityAdapter adapter = new SameCityAdapter(Arrays.asList(recommended("Amy", 0, true, 0), recommended("Bob", 2, false, 0)));
        int[] tapped = {-1};
        adapter.setOnItemChildClickListener((BaseMessageAdapter a, View view, int position) -> tapped[0] = position);
        AdapterRows rows = new AdapterRows(adapter);

        assertEquals("女", rows.text(0, R.id.gender));
        assertEquals("男", rows.text(1, R.id.gender));
        // The VIP user's nickname takes the VIP colour; the other's is plain black.
        assertEquals(color(R.color.vip_nickname_color), ((TextView) rows.view(0, R.id.nickname)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) rows.view(1, R.id.nickname)).getCurrentTextColor());
        assertFalse(rows.shown(1, R.id.vip_tag));
        assertEquals("摩羯座", rows.text(0, R.id.astro));
        rows.view(1, R.id.greet).performClick();
        assertEquals(1, tapped[0]);
    }

    @Test
    public void recommendedRowsShowUpToThreePicturesOrNoStrip() {
        AdapterRows rows = new AdapterRows(new UsersRecommendAdapter(Arrays.asList(recommended("Amy", 0, false, 2), recommended("Bob", 1, false, 0))));

        // Two pictures show the first two image slots and hide the third.
        assertTrue(rows.shown(0, R.id.img2));
        assertFalse(rows.shown(0, R.id.img3));
        // The first image is laid out square: width equals height.
        assertEquals(rows.view(0, R.id.img1).getLayoutParams().width, rows.view(0, R.id.img1).getLayoutParams().height);
        // With no pictures the whole strip is hidden, not only its images.
        assertFalse(rows.shown(1, R.id.picture_lay));
    }

    @Test
    public void channelRecommendedRowsShowInterestTagsOrHideThem() {
        UsersRecommendModel tagged = recommended("Amy", 0, false, 0);
        UsersTagModel tag = new UsersTagModel();
        tag.name = "摄影";
        // The same tag object appears twice and must still give two chips, so no de-duplication is
        // expected.
        tagged.usersTags = Arrays.asList(tag, tag);
        // This is the app.dynamic class, distinct from this package's UsersRecommendAdapter; hence
        // the full name.
        AdapterRows rows = new AdapterRows(new app.dynamic.UsersRecommendAdapter(Arrays.asList(tagged, recommended("Bob", 1, false, 0))));

        ViewGroup tags = rows.view(0, R.id.tag_group);
        assertEquals(2, tags.getChildCount());
        assertEquals("摄影", ((TextView) tags.getChildAt(1)).getText().toString());
        // Bob has no tag list, and the group is hidden rather than left empty.
        assertFalse(rows.shown(1, R.id.tag_group));
    }

    @Test
    public void blacklistRowsShowTheBlockTime() {
        BlacklistModel blocked = new BlacklistModel();
        blocked.nickname = "Spam";
        blocked.mtime = 1700000000000L;
        AdapterRows rows = new AdapterRows(new BlacklistAdapter(Arrays.asList(blocked, blocked)));

        assertEquals("Spam", rows.text(1, R.id.nickname));
        // The time text is the prefix followed by TimeUtils.millis2String of mtime, in that
        // library's default format.
        assertEquals("拉黑时间：" + TimeUtils.millis2String(1700000000000L), rows.text(1, R.id.time));
    }

    @Test
    public void chatImagesUseTheLocalFileOnlyForOwnMessagesWhoseFileExists() throws Exception {
        UsersLoginModel login = new UsersLoginModel();
        login.users = new UsersModel();
        login.users.uid = 1001;
        // Logging in as uid 1001 makes own and gone this user's messages and other someone else's.
        UserManager.getInstance().setLoginModel(login);
        // The two files differ only in size, 20 and 30 px, so the drawable's width shows which one
        // was loaded.
        String local = PickerAdaptersTest.png(folder.getRoot(), "local.png", 20);
        String remote = PickerAdaptersTest.png(folder.getRoot(), "remote.png", 30);
        IMessageTable own = new IMessageTable(), gone = new IMessageTable(), other = new IMessageTable();
        own.sender_uid = gone.sender_uid = 1001;
        other.sender_uid = 2002;
        own.localPath = other.localPath = local;
        // gone points at a path that was never written, so its local file does not exist.
        gone.localPath = local + ".deleted";
        own.fileUrl = gone.fileUrl = other.fileUrl = remote;
        AdapterRows rows = new AdapterRows(new ChatSettingImageAdapter(Arrays.asList(own, gone, other)));

        int[] widths = new int[3];
        for (int i = 0; i < 3; i++) {
            ImageView image = rows.view(i, R.id.image);
            // own expects the 20 px local file. gone (file missing) and other (different sender)
            // get the 30 px remote one, giving [20, 30, 30].
            AdapterRows.awaitImage(image, i == 0 ? 20 : 30);
            widths[i] = image.getDrawable().getIntrinsicWidth();
        }
        assertEquals("[20, 30, 30]", Arrays.toString(widths));
    }
}
