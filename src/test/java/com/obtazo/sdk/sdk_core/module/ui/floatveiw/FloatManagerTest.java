/*
 * Sets the config and login flags that drive the float menu, stores RemindStatData holding one red
 * packet id and three gift ids, lets FloatManager.updateRemindStatData pick it up, then reads
 * titleData and joins each item's id, name and remind count.
 */
package com.obtazo.sdk.sdk_core.module.ui.floatveiw;

import android.app.Activity;

import com.obtazo.sdk.sdk_core.module.bean.CommonItemBean;
import com.obtazo.sdk.sdk_core.module.bean.RemindStatBean;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.ConfigInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** Which float menu items show, and the counts on them. */
@RunWith(RobolectricTestRunner.class)
public class FloatManagerTest {

    @Test
    public void itemsFollowConfigAndVipFlagWithNewCountsOnThem() {
        AppInfo.getInstance().setActivity(Robolectric.buildActivity(Activity.class).setup().get());
        ConfigInfo.getInstance().setRed_bag_active("1");
        ConfigInfo.getInstance().setGuide_url("");
        ConfigInfo.getInstance().setDisplay(false);
        // With these settings the expected menu has ids 0, 1, 2, 4 and 7, where 7 is the VIP item.
        LoginControlInfo.getInstance().setVip_activity_foat_show(true);
        RemindStatBean.RemindStatData fresh = new RemindStatBean.RemindStatData();
        fresh.setRedBags(new String[]{"7"});
        fresh.setGifts(new String[]{"1", "2", "3"});
        LoginControlInfo.getInstance().setArrayOld(fresh);
        FloatManager.getInstance().updateRemindStatData();

        List<CommonItemBean> items = FloatManager.getInstance().titleData();
        StringBuilder shown = new StringBuilder();
        for (CommonItemBean item : items) {
            shown.append(item.getId()).append(item.getName()).append(item.getRemind()).append(' ');
        }
        // The gift item shows 3 for the three gift ids and the red packet item 1 for its single
        // id; every other item shows 0.
        assertEquals("0账号0 1礼包3 2客服0 4红包1 7VIP0 ", shown.toString());
    }
}
