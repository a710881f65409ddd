package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.belvinex.shejiao.R;
import com.belvinex.shejiao.model.CoinBillModel;
import com.belvinex.shejiao.model.CoinPriceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The coin, wallet and price lists: signs, amounts, dates and one kept selection. */
@RunWith(RobolectricTestRunner.class)
public class MoneyAdaptersTest {

    static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    static CoinPriceModel coinPrice(double price, int number, String tag, boolean defaultSel) {
        CoinPriceModel model = new CoinPriceModel();
        model.price = price;
        model.number = number;
        model.tagDesc = tag;
        model.defaultSel = defaultSel;
        return model;
    }

    @Test
    public void coinPriceTilesKeepOneSelectionAndCopyItsPrice() {
        TextView label = new TextView(new Rows(new CoinBillAdapter(new ArrayList<>())).activity);
        CoinPriceAdapter adapter = new CoinPriceAdapter(new ArrayList<>(Arrays.asList(
                coinPrice(6, 60, null, false), coinPrice(30, 300, "热门", true), coinPrice(98.5, 980, null, true))), label);
        Rows rows = new Rows(adapter);
        // the first defaultSel tile claims the selection; a later one does not
        assertEquals(1, adapter.getSelectedPosition());
        assertEquals("¥30.00", label.getText().toString());
        assertEquals("300金币", rows.text(1, R.id.number));
        assertEquals(View.VISIBLE, rows.visibility(1, R.id.tag_desc));
        assertEquals(View.GONE, rows.visibility(0, R.id.tag_desc));
        assertEquals(R.drawable.corners_member_price_bg_select, background(rows.row(1).findViewById(R.id.content_lay)));
        assertEquals(R.drawable.corners_member_price_bg, background(rows.row(2).findViewById(R.id.content_lay)));

        adapter.setSelectedPosition(2);
        rows.layout();
        assertEquals("¥98.50", label.getText().toString());
        assertEquals(R.drawable.corners_member_price_bg, background(rows.row(1).findViewById(R.id.content_lay)));
        assertEquals(R.drawable.corners_member_price_bg_select, background(rows.row(2).findViewById(R.id.content_lay)));
    }

    @Test
    public void coinBillShowsSignedCoinsAndDate() {
        CoinBillModel in = new CoinBillModel();
        in.remark = "充值";
        in.number = 50;
        in.createTime = 1700000000000L;
        CoinBillModel out = new CoinBillModel();
        out.billType = 1;
        out.number = 20;
        Rows rows = new Rows(new CoinBillAdapter(new ArrayList<>(Arrays.asList(in, out))));
        assertEquals("充值", rows.text(0, R.id.title));
        assertEquals("+50金币", rows.text(0, R.id.price));
        assertEquals("-20金币", rows.text(1, R.id.price));
        assertEquals(TimeUtils.millis2String(1700000000000L, "MM-dd HH:mm"), rows.text(0, R.id.date));
    }
}
