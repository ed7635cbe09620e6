/*
 * Declares role-info submission, which answers with a code and a message, and a red-dot statistics
 * request whose listener takes no arguments.
 */
package com.obtazo.sdk.sdk_core.module.ui.handle.model.imodel;

import com.obtazo.sdk.sdk_core.module.entity.RoleTypeEntity;
import com.obtazo.sdk.sdk_core.module.entity.SubRoleEntity;

public interface IW43RoleModel {

    // 角色上报状态
    interface OnSubmitRoleInfoListener {
        void onSubmitRoleInfoCallback(int code, String message);
    }

    // 红点统计完成
    interface OnRemindStatListener {
        void onRemindStatCallback();
    }

    // 角色上报
    void submitRoleInfo(RoleTypeEntity type, SubRoleEntity roleInfo, OnSubmitRoleInfoListener listener);

    // 红点统计
    void remindStat(OnRemindStatListener listener);
}
