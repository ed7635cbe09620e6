/*
 * Contract for the red-packet page: load the summary and list, and claim one packet by id.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.model.imodel;

import com.obtazo.sdk.sdk_core.module.bean.RedPacketDataBean;
import com.obtazo.sdk.sdk_core.module.bean.RedPacketListBean;

import java.util.List;

public interface IW43RedPacketModel {

    interface OnRedPacketListener {
        /**
         * In W43RedPacketModel, data and list are null unless the reply has code 200 and a data
         * object.
         */
        void onRedBagDisplayCallback(int code, String msg, RedPacketDataBean data, List<RedPacketListBean> list);

        void onRedBagIssueCallback(int code, String msg);
    }

    void mRedBagDisplay(OnRedPacketListener listener);

    void mRedBagIssue(String redBagId, OnRedPacketListener listener);
}
