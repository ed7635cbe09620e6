/*
 * Checks that MapUtil.format turns a PayInfoEntity into a string map of only its set fields. The
 * empty extra stays as an empty value, and the never-set game_sid_name is left out. The expected
 * text lists the keys in alphabetical order, so the map must iterate sorted by key.
 */
package com.obtazo.sdk.sdk_core.genneral.utils;

import com.obtazo.sdk.sdk_core.module.entity.PayInfoEntity;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class MapUtilTest {
    @Test
    public void formatSendsTheSetFieldsAndDropsNullsThatFieldMapRejects() {
        // Built as JsPlugin.pay does it from the page's order; game_sid_name has no setter.
        PayInfoEntity pay = new PayInfoEntity.Builder().setProduct_name("gem").setProduct_id("p1").setAmount("6.00")
                .setExtra("").setGame_sid("s1").setRole_id("r1").setRole_name("n1").setRole_level("9").builder();
        Map<String, String> map = MapUtil.format(pay);
        assertEquals("{amount=6.00, extra=, game_sid=s1, product_id=p1, product_name=gem, role_id=r1, role_level=9, "
                + "role_name=n1}", map.toString());
        assertFalse(map.containsKey("game_sid_name"));
    }
}
