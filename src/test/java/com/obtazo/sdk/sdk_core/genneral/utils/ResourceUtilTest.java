/*
 * Robolectric test of resource lookup by name. Known layout and drawable names give non-zero ids,
 * and a null context gives the same id as the application context. A missing name gives 0.
 */
package com.obtazo.sdk.sdk_core.genneral.utils;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ResourceUtilTest {
    @Test
    public void findsByNameAndAnswersZeroForAMissingName() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(ResourceUtil.getLayoutId(app, "w43_dialog_agreement_popup") != 0);
        // Without a context the application attached at start is used.
        assertEquals(ResourceUtil.getDrawableId(app, "w43_choose_voucher_check_bg"),
                ResourceUtil.getDrawableId(null, "w43_choose_voucher_check_bg"));
        assertTrue(ResourceUtil.getDrawableId(null, "w43_choose_voucher_check_bg") != 0);
        // W43LoginMixView builds its screen only when the layout is there.
        assertEquals(0, ResourceUtil.getLayoutId(app, "w43_view_login_mix_none"));
        // A null name also answers 0 rather than throwing.
        assertEquals(0, ResourceUtil.getId(app, null));
    }
}
