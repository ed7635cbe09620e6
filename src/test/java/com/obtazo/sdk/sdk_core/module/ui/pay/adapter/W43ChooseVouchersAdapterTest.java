/*
 * Parses two vouchers from JSON with GsonUtil, renders each row through
 * W43ChooseVouchersAdapter.getView with no recycled view and no parent, and reads its discount,
 * description and status texts plus whether the w43_rl container takes clicks.
 */
package com.obtazo.sdk.sdk_core.module.ui.pay.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.json.GsonUtil;
import com.obtazo.sdk.sdk_core.module.bean.AvailableInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** What a voucher row says it takes off, and that only an unused voucher can be picked. */
@RunWith(RobolectricTestRunner.class)
public class W43ChooseVouchersAdapterTest {

    @Test
    public void reductionAndDiscountRowsAndOnlyUnusedPickable() {
        Context context = RuntimeEnvironment.getApplication();
        // Type 1 takes a fixed 1 off a spend of 6 and type 2 applies a rate of 0.9 from 30; status
        // 0 and 4 give the pickable and the restricted row.
        List<AvailableInfoBean.CanUseVouchersBean> vouchers = GsonUtil.getInstance().toModelList(
                "[{\"type\":1,\"discount\":\"1\",\"amount\":\"6\",\"status\":0},"
                        + "{\"type\":2,\"discount\":\"0.9\",\"amount\":\"30\",\"status\":4}]",
                new TypeToken<List<AvailableInfoBean.CanUseVouchersBean>>() {
                });
        W43ChooseVouchersAdapter adapter = new W43ChooseVouchersAdapter(context, vouchers, null);
        View off = adapter.getView(0, null, null);
        View discount = adapter.getView(1, null, null);
        assertEquals("¥1 满6减1", text(off, "w43_tv_discount") + " " + text(off, "w43_tv_description"));
        // The rate 0.9 is shown as 9.0, ten times the stored value with one decimal place.
        assertEquals("9.0折 满30打9.0折", text(discount, "w43_tv_discount") + " " + text(discount, "w43_tv_description"));
        assertEquals("限制使用", text(discount, "w43_tv_status"));
        assertTrue(off.findViewById(ResourceUtil.getId(context, "w43_rl")).isClickable());
        assertFalse(discount.findViewById(ResourceUtil.getId(context, "w43_rl")).isClickable());
    }

    /**
     * Looks the id up by name against the row's own context and reads that TextView.
     */
    private static String text(View row, String id) {
        return ((TextView) row.findViewById(ResourceUtil.getId(row.getContext(), id))).getText().toString();
    }
}
