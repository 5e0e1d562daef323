/*
 * Fixes ConfirmDialog's title and its confirm and cancel labels for version-update prompts. The
 * caller supplies the message and type.
 */
package com.gallatro.utils.dialog;

import android.content.Context;

/**
 * 版本检查结果提示框, 用法同 ConfirmDialog (ClickListenerInterface 同 ConfirmDialog)
 */
public class ConfirmVersionDialog extends ConfirmDialog {

    public ConfirmVersionDialog(Context context, String msg, int type) {
        super(context, "版本更新", msg, "确定", "取消", type);
    }
}
