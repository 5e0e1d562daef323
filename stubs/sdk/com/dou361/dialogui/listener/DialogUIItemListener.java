// Stand-in for DialogUI (com.dou361.dialogui), written for this project: sheet item and bottom button callbacks.
package com.dou361.dialogui.listener;

public abstract class DialogUIItemListener {
    public abstract void onItemClick(CharSequence text, int position);

    public void onBottomBtnClick() {
    }
}
