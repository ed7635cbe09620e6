package com.obtazo.sdk.sdk_core.module.ui.user.view.fragment;

import com.obtazo.sdk.sdk_core.module.inner.info.ConfigInfo;

/**
 * VIP tab. Shows the configured VIP activity URL as the activity tab shows its page, with the
 * user's token and game id, and offers to save images on long press.
 */
public class W43ActivityVIPFragment extends W43ActivityFragment {

    @Override
    protected String pageUrl() {
        return ConfigInfo.getInstance().getVip_activity_url();
    }
}
