/*
 * Saves two accounts four times through SpHelperUtil.saveUserInfo, reads the stored JSONArray back
 * with obtainUserInfo, then deletes one with removeUserInfo and reads again, checking order,
 * passwords and the quik_login flag.
 */
package com.obtazo.sdk.sdk_core.genneral.utils.sp;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The saved-accounts list behind fast login and the account drop-down. */
@RunWith(RobolectricTestRunner.class)
public class SpHelperUtilTest {

    @Test
    public void eachAccountOnceNewestFirstAndOnlyItFlagged() throws Exception {
        SpHelperUtil.saveUserInfo("first001", "", "pw1", 2);
        SpHelperUtil.saveUserInfo("phone001", "13800138000", "pw2", 1);
        // Re-saving phone001 with an empty password keeps its earlier pw2, as the second entry
        // shows below.
        SpHelperUtil.saveUserInfo("phone001", "13800138000", "", 1);
        // Re-saving first001 moves it to index 0 with pw3 and the only quik_login that is true,
        // and the list still holds two entries.
        SpHelperUtil.saveUserInfo("first001", "", "pw3", 2);
        JSONArray saved = SpHelperUtil.obtainUserInfo();
        assertEquals(2, saved.length());
        assertEquals("first001", saved.getJSONObject(0).getString("account"));
        assertEquals("pw3", saved.getJSONObject(0).getString("password"));
        assertTrue(saved.getJSONObject(0).getBoolean("quik_login"));
        assertEquals("pw2", saved.getJSONObject(1).getString("password"));
        assertFalse(saved.getJSONObject(1).getBoolean("quik_login"));

        SpHelperUtil.removeUserInfo("first001");
        saved = SpHelperUtil.obtainUserInfo();
        assertEquals(1, saved.length());
        assertEquals("phone001", saved.getJSONObject(0).getString("account"));
    }
}
