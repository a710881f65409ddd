/*
 * Drives the picker and form adapters through AdapterRows and checks several things: texts, the
 * highlight on the selected row, optional parts that hide when empty, and placeholder entries.
 * Selection is changed with setSelectedPosition, then the rows are laid out again so they rebind
 * before backgrounds are read. Image rows load real PNG files written by png. Their pixel width
 * shows which file an ImageView ended up holding.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvinex.itemview.ItemView;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.model.BottomSheetItemModel;
import com.belvinex.shejiao.model.CityModel;
import com.belvinex.shejiao.model.FeedbackModel;
import com.belvinex.shejiao.model.JobCategoryModel;
import com.belvinex.shejiao.model.MyAnswerModel;
import com.belvinex.shejiao.model.MyProblemModel;
import com.belvinex.shejiao.model.ProvinceModel;
import com.belvinex.shejiao.model.ReportModel;
import com.belvinex.shejiao.model.UsersTagModel;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhy.view.flowlayout.FlowLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import base.BaseMessageAdapter;

/** The picker and form lists: texts, the kept selection, placeholders, and what reaches the caller. */
@RunWith(RobolectricTestRunner.class)
public class PickerAdaptersTest {
    /**
     * Holds the files png writes; JUnit removes the folder after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    static ProvinceModel province(String name) {
        ProvinceModel model = new ProvinceModel();
        model.name = name;
        return model;
    }

    static JobCategoryModel job(String name, String tagName, String tagColor) {
        JobCategoryModel model = new JobCategoryModel();
        model.name = name;
        model.tagName = tagName;
        model.tagColor = tagColor;
        return model;
    }

    /** A PNG file of the given width, written through the framework's encoder. */
    static String png(File dir, String name, int width) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The bitmap is width by width in ARGB_8888. PNG is lossless, so the quality of 100
            // has no effect. Later tests read the width back as the drawable's intrinsic width.
            android.graphics.Bitmap.createBitmap(width, width, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The path string is the form that LocalMedia.setPath and the message path fields take.
        return file.getPath();
    }

    @Test
    public void provinceRowsHighlightTheSelectionAndReportTaps() {
        ProvinceAdapter adapter = new ProvinceAdapter(Arrays.asList(province("广东"), province("浙江"), province("四川")));
        int[] clicked = {-1};
        // Only the tapped position is recorded; -1 means no tap arrived.
        adapter.setOnItemClickListener((BaseMessageAdapter a, View view, int position) -> clicked[0] = position);
        AdapterRows rows = new AdapterRows(adapter);

        assertEquals("浙江", rows.text(1, R.id.tv1));
        // Row 0 already has the selection colour before any selection call, so position 0 starts
        // selected.
        assertEquals(Color.parseColor("#F6F6F6"), rows.background(0));
        // The tap only reports position 2; the test then moves the highlight itself with
        // setSelectedPosition.
        rows.row(2).performClick();
        assertEquals(2, clicked[0]);
        adapter.setSelectedPosition(2);
        // Laying out again rebinds the rows, so row 2 gains the colour and row 0 loses it.
        rows.relayout();
        assertEquals(Color.parseColor("#F6F6F6"), rows.background(2));
        assertNotEquals(Color.parseColor("#F6F6F6"), rows.background(0));
    }

    @Test
    public void jobCategoryRowsShowTheirTagAndSelection() {
        // The second job has a null tag name and tag colour, and its tag view is expected to be
        // hidden.
        JobCategoryAdapter adapter = new JobCategoryAdapter(Arrays.asList(job("IT", "热门", "#FF0000"), job("教师", null, null)));
        AdapterRows rows = new AdapterRows(adapter);

        assertEquals("IT", rows.text(0, R.id.name));
        assertEquals("热门", rows.text(0, R.id.tag));
        assertFalse(rows.shown(1, R.id.tag));
        adapter.setSelectedPosition(1);
        rows.relayout();
        assertEquals(Color.parseColor("#F6F6F6"), rows.background(1));
        assertNotEquals(Color.parseColor("#F6F6F6"), rows.background(0));
    }

    @Test
    public void textRowsShowCityProblemAndNumberedFeedback() {
        CityModel city = new CityModel();
        city.name = "深圳";
        MyProblemModel problem = new MyProblemModel();
        problem.content = "你的理想型？";
        FeedbackModel first = new FeedbackModel(), second = new FeedbackModel();
        first.content = "闪退";
        second.content = "卡顿";

        assertEquals("深圳", new AdapterRows(new CitySelectAdapter(Arrays.asList(city, city))).text(1, R.id.tv1));
        assertEquals("你的理想型？", new AdapterRows(new MyProblemAdapter(Arrays.asList(problem, problem))).text(0, R.id.tv1));
        AdapterRows feedback = new AdapterRows(new FeedbackAdapter(Arrays.asList(first, second)));
        // The sequence number is one-based: position 1 shows "2".
        assertEquals("2", feedback.text(1, R.id.sequence));
        assertEquals("卡顿", feedback.text(1, R.id.title));
    }

    @Test
    public void bottomSheetRowsShowTitleAndTintedIcon() {
        BottomSheetItemModel item = new BottomSheetItemModel();
        item.title = "举报";
        item.icon = R.mipmap.ic_male;
        item.iconColor = Color.RED;
        ItemView row = new AdapterRows(new BottomSheetAdapter(Arrays.asList(item, item))).view(1, R.id.setting_view);

        // Inside the ItemView the icon is child 0 and the title child 1. The tint must be a
        // single-colour list built from iconColor.
        assertEquals("举报", ((TextView) row.getChildAt(1)).getText().toString());
        assertEquals(ColorStateList.valueOf(Color.RED), ((ImageView) row.getChildAt(0)).getImageTintList());
    }

    @Test
    public void tagAdaptersInflateOneTextPerTag() {
        UsersTagModel tag = new UsersTagModel();
        tag.name = "旅行";
        ReportModel reason = new ReportModel();
        reason.content = "广告";
        // These tag adapters build each chip through getView(parent, position, item), which needs
        // a FlowLayout parent.
        FlowLayout parent = new FlowLayout(RuntimeEnvironment.getApplication());

        assertEquals("旅行", ((TextView) new FlowTagAdapter(Arrays.asList(tag), RuntimeEnvironment.getApplication()).getView(parent, 0, tag)).getText().toString());
        assertEquals("广告", ((TextView) new ReportTagAdapter(Arrays.asList(reason), RuntimeEnvironment.getApplication()).getView(parent, 0, reason)).getText().toString());
    }

    @Test
    public void answerRowsShowTheAnswerOrTheAddBlockForIdZero() {
        // add keeps the default id 0, which marks the add-an-answer entry.
        MyAnswerModel answer = new MyAnswerModel(), add = new MyAnswerModel();
        answer.id = 3;
        answer.content = "看书";
        answer.myProblem = new MyProblemModel();
        answer.myProblem.content = "周末做什么？";
        AdapterRows rows = new AdapterRows(new EditAnswerAdapter(Arrays.asList(answer, add)));

        assertEquals("周末做什么？", rows.text(0, R.id.problem));
        assertEquals("看书", rows.text(0, R.id.answer));
        // For a real answer the add block is hidden; for id 0 the answer block is hidden and the
        // add block shown.
        assertFalse(rows.shown(0, R.id.add_answer_lay));
        assertTrue(rows.shown(1, R.id.add_answer_lay));
        assertFalse(rows.shown(1, R.id.answer_lay));
    }

    @Test
    public void feedbackImagesShowPickedFilesAndANullLastItemAsTheAddTile() throws Exception {
        LocalMedia picked = new LocalMedia();
        picked.setPath(png(folder.getRoot(), "a.png", 20));
        // A null entry at the end is bound as the add tile, not as a picked picture.
        AdapterRows rows = new AdapterRows(new FeedbackImageAdapter(Arrays.asList(picked, null)));

        ImageView image = rows.view(0, R.id.image), add = rows.view(1, R.id.image);
        // Each view is awaited with the width expected in it before its drawable is read.
        AdapterRows.awaitImage(image, 20);
        AdapterRows.awaitImage(add, 48);
        assertEquals(20, image.getDrawable().getIntrinsicWidth());
        // android.resource://<package>/<R.mipmap.ic_add_picture> is the 48 px add-picture image
        assertEquals(48, add.getDrawable().getIntrinsicWidth());
    }
}
