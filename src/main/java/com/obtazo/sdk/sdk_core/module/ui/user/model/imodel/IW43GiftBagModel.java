/*
 * Contract for listing gift bags as raw JSONObjects and claiming one. The claim callback returns
 * giftBagId and sn along with code and message.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.model.imodel;

import org.json.JSONObject;

import java.util.List;

public interface IW43GiftBagModel {

    interface OnGiftBagListener {
        void onGiftBagListCallback(int code, String msg, List<JSONObject> list);

        void onGiftBagFinishCallback(int code, String msg, String giftBagId, String sn);
    }

    void mGiftBagList(OnGiftBagListener listener);

    void mGiftBagFinish(String giftBagId, OnGiftBagListener listener);
}
