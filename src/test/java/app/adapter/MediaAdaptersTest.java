/*
 * Robolectric tests that bind the media list adapters (movies, songs, books, moods, sticker packs
 * and picked pictures) through Rows. They check the text, visibility, sizes and images each row
 * ends up with. Several models carry names as JSON-style array strings, and the tests show how
 * those are joined, or hidden when empty. The picture test writes a real PNG to a temporary file
 * and polls the main looper, because its images reach the views only after a background decode.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.db.table.StickerPacksTable;
import com.belvinex.shejiao.model.DynamicMoodModel;
import com.belvinex.shejiao.model.LoveBooksModel;
import com.belvinex.shejiao.model.LoveMovieModel;
import com.belvinex.shejiao.model.LoveMusicModel;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Books, music, movies, moods, stickers and the publish screen's pictures. */
@RunWith(RobolectricTestRunner.class)
public class MediaAdaptersTest {

    /**
     * Rating and release description are fixed, so only title, directors and casts differ between
     * rows.
     */
    static LoveMovieModel movie(String title, String directors, String casts) {
        LoveMovieModel model = new LoveMovieModel();
        model.movie = new LoveMovieModel.Movie();
        model.movie.title = title;
        model.movie.rating = 8.5;
        model.movie.directors = directors;
        model.movie.casts = casts;
        model.movie.pubdatesDescr = "2010-07-16(中国大陆)";
        return model;
    }

    @Test
    public void moviesJoinDirectorsAndCastsAndHideMissingOnes() {
        // The second movie has an empty directors string and an empty array for casts, and both
        // lines end up GONE.
        Rows rows = new Rows(new MovieAdapter(new ArrayList<>(Arrays.asList(
                movie("盗梦空间", "[\"诺兰\"]", "[\"小李子\",\"渡边谦\"]"), movie("无名", "", "[]")))));
        // The rating keeps its decimal after the "评分：" prefix, and casts are joined with commas
        // after "主演：".
        assertEquals("评分：8.5", rows.text(0, R.id.tv1));
        assertEquals("盗梦空间", rows.text(0, R.id.tv2));
        assertEquals("导演：诺兰", rows.text(0, R.id.tv3));
        assertEquals("主演：小李子,渡边谦", rows.text(0, R.id.tv4));
        assertEquals("2010-07-16(中国大陆)", rows.text(0, R.id.tv5));
        assertEquals(View.GONE, rows.visibility(1, R.id.tv3));
        assertEquals(View.GONE, rows.visibility(1, R.id.tv4));
    }

    static LoveMusicModel music(String song, String singers) {
        LoveMusicModel model = new LoveMusicModel();
        model.music = new LoveMusicModel.Music();
        model.music.songName = song;
        model.music.singers = singers;
        return model;
    }

    @Test
    public void songsJoinSingersAndTheStripSizesFiveAndAHalfCovers() {
        // The second song's singers are null.
        List<LoveMusicModel> songs = new ArrayList<>(Arrays.asList(music("晴天", "[\"周杰伦\",\"A\"]"), music("夜曲", null)));
        Rows rows = new Rows(new MyMusicAdapter(songs));
        assertEquals("晴天", rows.text(0, R.id.tv1));
        // Singers are joined with " / " after the "歌手：" prefix.
        assertEquals("歌手：周杰伦 / A", rows.text(0, R.id.tv2));
        // bound again for a song without singers, the row keeps none of the previous ones
        songs.get(0).music.singers = "";
        AdapterRows.rebind(rows.list, 0);
        assertEquals("", rows.text(0, R.id.tv2));

        // The same song list, bound by the home strip adapter.
        Rows strip = new Rows(new HomeMusicAdapter(songs));
        float density = strip.activity.getResources().getDisplayMetrics().density;
        // dp values are rounded from the display density before the expected sizes are computed
        // from them.
        int dp4 = Math.round(4 * density), dp15 = Math.round(15 * density);
        // Expected cover size is the screen width minus the spacing dp15 - dp4 + 11 * dp4, divided
        // by 5.5 so five and a half covers fit across. For example, at density 1 and 1080 px:
        // (1080 - 55) / 5.5 = 186.36, truncated to 186.
        int width = (int) ((strip.activity.getResources().getDisplayMetrics().widthPixels - (dp15 - dp4 + 11 * dp4)) / 5.5);
        assertEquals("夜曲", strip.text(1, R.id.title));
        assertEquals(width, strip.row(0).findViewById(R.id.img).getLayoutParams().height);
        // The first row is padded by 15 dp on the left, the others by 4 dp.
        assertEquals(dp15, strip.row(0).getPaddingLeft());
        assertEquals(dp4, strip.row(1).getPaddingLeft());
    }

    @Test
    public void booksStartWithTheAddTile() {
        LoveBooksModel book = new LoveBooksModel();
        book.books = new LoveBooksModel.Books();
        book.books.title = "活着";
        // Position 0 holds a model with no books and binds as the "添加图书" add tile with its add
        // icon shown; the real book at 1 hides that icon.
        Rows rows = new Rows(new EditBooksAdapter(new ArrayList<>(Arrays.asList(new LoveBooksModel(), book))));
        assertEquals("添加图书", rows.text(0, R.id.title));
        assertEquals(View.VISIBLE, rows.visibility(0, R.id.add));
        assertEquals("活着", rows.text(1, R.id.title));
        assertEquals(View.GONE, rows.visibility(1, R.id.add));
    }

    @Test
    public void moodsShowAnIconOnlyWhenTheyHaveOne() {
        DynamicMoodModel happy = new DynamicMoodModel();
        happy.mood = "开心";
        happy.icon = "/moods/happy.png";
        DynamicMoodModel plain = new DynamicMoodModel();
        plain.mood = "平静";
        Rows rows = new Rows(new MoodAdapter(new ArrayList<>(Arrays.asList(happy, plain))));
        assertEquals("开心", rows.text(0, R.id.title));
        assertEquals(View.VISIBLE, rows.visibility(0, R.id.icon));
        // The mood without an icon sets the icon view to GONE.
        assertEquals(View.GONE, rows.visibility(1, R.id.icon));
    }

    static StickerPacksTable pack(String name, boolean isDefault) {
        StickerPacksTable pack = new StickerPacksTable();
        pack.name = name;
        pack.description = name + "的表情";
        pack.isDefault = isDefault;
        return pack;
    }

    @Test
    public void myStickersKeepTheDefaultPackAndReportRemoveTaps() {
        // The default pack comes first, then a removable one.
        List<StickerPacksTable> packs = new ArrayList<>(Arrays.asList(pack("默认", true), pack("猫咪", false)));
        MyStickerAdapter adapter = new MyStickerAdapter(packs);
        List<Integer> removed = new ArrayList<>();
        // Records the position of each remove tap.
        adapter.setOnItemChildClickListener((base.BaseMessageAdapter a, View view, int position) -> removed.add(position));
        Rows rows = new Rows(adapter);
        assertEquals("猫咪", rows.text(1, R.id.title));
        assertEquals("猫咪的表情", rows.text(1, R.id.artist));
        // The default pack hides its remove control, so it cannot be removed from this list.
        assertEquals(View.GONE, rows.visibility(0, R.id.remove_sticker));
        rows.row(1).findViewById(R.id.remove_sticker).performClick();
        assertEquals(Arrays.asList(1), removed);

        // The store adapter reads the same list and shows the default pack by name as well.
        Rows store = new Rows(new StickerPackAdapter(packs));
        assertEquals("默认", store.text(0, R.id.title));
    }

    static int sourceWidth(ImageView view) {
        // Reads the width of the bitmap wrapped by the RoundedDrawable, which tells the decoded 20
        // px picture from the add tile's 48 px image.
        return ((RoundedDrawable) view.getDrawable()).getSourceBitmap().getWidth();
    }

    @Test
    public void publishPicturesEndWithTheAddTile() throws Exception {
        // Writes a real 20x30 PNG so the adapter decodes an actual file.
        File file = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia picked = new LocalMedia();
        picked.setPath(file.getPath());
        // The null entry at the end is bound as the add tile.
        Rows rows = new Rows(new PublishImageAdapter(new ArrayList<>(Arrays.asList(picked, null))));
        ImageView first = rows.row(0).findViewById(R.id.image);
        ImageView add = rows.row(1).findViewById(R.id.image);
        // pictures load in the background; the add tile is R.mipmap.ic_add_picture
        for (int i = 0; i < 200 && (sourceWidth(first) != 20 || sourceWidth(add) != 48); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Asserted again after the loop, so a timeout fails here.
        assertEquals(20, sourceWidth(first));
        assertEquals(48, sourceWidth(add));
    }
}
