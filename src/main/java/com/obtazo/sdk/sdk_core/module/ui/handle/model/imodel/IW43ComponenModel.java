/*
 * Declares one report call that takes its parameters as a string map.
 */
package com.obtazo.sdk.sdk_core.module.ui.handle.model.imodel;

import java.util.Map;

public interface IW43ComponenModel {

    // 广告事件上报
    void sdkReport(Map<String, String> maps);
}
