/*
 * Checks SDKParams defaults and parsing. With a null map nothing is contained, strings read null,
 * booleans return the given default and ints read 0. With values set, FALSE reads false despite
 * its upper case, yes reads true against a default of true, and 2 parses to 2.
 */
package com.obtazo.sdk.sdk_core.genneral.utils;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SDKParamsTest {
    @Test
    public void missingConfigOrValueGivesTheDefaults() {
        // A missing asset: AssetsUtil.getAssetPropConfig answers null.
        SDKParams none = new SDKParams(null);
        assertFalse(none.contains("GAME_ID"));
        assertNull(none.getString("GAME_DEFAULT_URL"));
        assertTrue(none.getBoolean("QUICK_REGISTER", true));
        assertEquals(0, none.getInt("DEFAULT_LOGIN_TYPE"));

        // The overrides W43InitModel reads after sdk/config.
        Map<String, String> m = new HashMap<>();
        m.put("QUICK_REGISTER", "FALSE");
        m.put("IS_SHOW_CHANNEL_NAME", "yes");
        m.put("DEFAULT_LOGIN_TYPE", "2");
        SDKParams p = new SDKParams(m);
        assertFalse(p.getBoolean("QUICK_REGISTER", true));
        assertTrue(p.getBoolean("IS_SHOW_CHANNEL_NAME", true));
        assertEquals(2, p.getInt("DEFAULT_LOGIN_TYPE"));
    }
}
