/*
 * Drives one shown W43PayDialog through its callbacks: onAvailableInfo supplies voucher and
 * platform-currency data, and onPayOption sets the pay ways listed in the w43_gv_pay grid. The
 * grid's adapter is fetched once after show and read after each later call, so those calls must
 * change what that same adapter reports. Calls are made in order, and each assertion depends on
 * the currency flag from the last onAvailableInfo.
 */
package com.obtazo.sdk.sdk_core.module.ui.pay.view;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.json.GsonUtil;
import com.obtazo.sdk.sdk_core.module.bean.AvailableInfoBean;
import com.obtazo.sdk.sdk_core.module.bean.PayTypeBean;
import com.obtazo.sdk.sdk_core.module.entity.PayInfoEntity;
import com.obtazo.sdk.sdk_core.module.inner.ServerApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** The pay ways the dialog offers, the balance shown on platform currency, and the usable vouchers counted. */
@RunWith(RobolectricTestRunner.class)
public class W43PayDialogTest {

    @Test
    public void offersKnownWaysCurrencyOnlyWhenAllowedAndCountsUnusedVouchers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ServerApi.getInstance().onCreate(activity, null);
        W43PayDialog pay = new W43PayDialog(activity, new PayInfoEntity.Builder().setGame_sid("1").setAmount("6").builder());
        pay.show();
        ListAdapter ways = ((GridView) pay.findViewById(ResourceUtil.getId(activity, "w43_gv_pay"))).getAdapter();
        // Before any voucher info, or with data that is no object, the voucher row opens nothing.
        pay.findViewById(ResourceUtil.getId(activity, "w43_ll_choose_vouchers")).performClick();
        pay.onAvailableInfo(GsonUtil.getInstance().toModel("[]", AvailableInfoBean.class));
        pay.findViewById(ResourceUtil.getId(activity, "w43_ll_choose_vouchers")).performClick();

        pay.onAvailableInfo(GsonUtil.getInstance().toModel("{\"can_use_currency\":0,\"can_use_vouchers\":"
                + "[{\"id\":\"1\",\"status\":0},{\"id\":\"2\",\"status\":3},{\"id\":\"3\",\"status\":0}]}", AvailableInfoBean.class));
        // Two of the three vouchers have status 0; the one with status 3 is not counted.
        assertEquals("2张可用", text(pay, "w43_vouchers_number"));
        pay.onPayOption(new ArrayList<>(Arrays.asList("alipay", "unionpay", "wechat")));
        // From alipay, unionpay and wechat the grid ends with two entries, wechat second, while
        // can_use_currency is 0.
        assertEquals(2, ways.getCount());
        assertEquals("wechat", ((PayTypeBean) ways.getItem(1)).getPayway());

        pay.onAvailableInfo(GsonUtil.getInstance().toModel("{\"can_use_currency\":1}", AvailableInfoBean.class));
        pay.onPayOption(new ArrayList<>(Arrays.asList("wechat")));
        // With can_use_currency 1 a wechat-only list still gives two entries, the second carrying
        // the balance text.
        assertEquals(2, ways.getCount());
        assertEquals("剩余:0.00", ((PayTypeBean) ways.getItem(1)).getDiscount());

        pay.onPayOption(null);
        // A null list of ways shows the no-pay message.
        assertEquals("暂未开通任何的支付方式!", text(pay, "w43_tv_no_pay"));
    }

    private static String text(W43PayDialog pay, String id) {
        return ((TextView) pay.findViewById(ResourceUtil.getId(pay.getContext(), id))).getText().toString();
    }
}
