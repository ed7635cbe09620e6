/*
 * View contract for the red-packet screen: the presenter delivers the display result with its
 * code, message, packet data and list, and reports a successful issue.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.ivew;

import com.obtazo.sdk.sdk_core.genneral.base.IBaseView;
import com.obtazo.sdk.sdk_core.module.bean.RedPacketDataBean;
import com.obtazo.sdk.sdk_core.module.bean.RedPacketListBean;

import java.util.List;

public interface IW43RedPacketView extends IBaseView {
    void onRedBagDisplaySuccess(int code, String msg, RedPacketDataBean data, List<RedPacketListBean> reData);

    void onRedBagIssueSuccess();
}
