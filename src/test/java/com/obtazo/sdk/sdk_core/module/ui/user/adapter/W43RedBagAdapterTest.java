/*
 * Parses three red packets with status 0, 1 and 2, renders each through W43RedBagAdapter.getView,
 * and checks its state label, enabled flag and click result; the listener appends every id it is
 * given, so the list at the end shows which rows reached it.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.json.GsonUtil;
import com.obtazo.sdk.sdk_core.module.bean.RedPacketListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A red packet row per state: only a claimable one (1) can be tapped, and the tap names its id. */
@RunWith(RobolectricTestRunner.class)
public class W43RedBagAdapterTest {

    @Test
    public void onlyClaimablePacketTaps() {
        Context context = RuntimeEnvironment.getApplication();
        List<RedPacketListBean> packets = GsonUtil.getInstance().toModelList(
                "[{\"red_bag_id\":\"7\",\"status\":0,\"money\":\"2\"},{\"red_bag_id\":\"8\",\"status\":1,\"money\":\"3\"},"
                        + "{\"red_bag_id\":\"9\",\"status\":2,\"money\":\"4\"}]",
                new TypeToken<List<RedPacketListBean>>() {
                });
        final List<String> tapped = new ArrayList<>();
        W43RedBagAdapter adapter = new W43RedBagAdapter(context, packets, null, new W43RedBagAdapter.IW43RedBagListener() {
            @Override
            public void click(String strId) {
                tapped.add(strId);
            }
        });
        // Expected labels indexed by status, which here equals the row index.
        String[] states = {"未达成", "领取", "已领取"};
        for (int i = 0; i < 3; i++) {
            View row = adapter.getView(i, null, null);
            TextView state = (TextView) row.findViewById(ResourceUtil.getId(context, "w43_tv_red_bag_state"));
            assertEquals(states[i], state.getText().toString());
            assertEquals(i == 1, state.isEnabled());
            // performClick returns true only when a click listener was set and called, so rows 0
            // and 2 must carry none on the state view.
            assertEquals(i == 1, state.performClick());
        }
        // Only packet 8, the status-1 row, reached the listener.
        assertEquals("[8]", tapped.toString());
    }
}
