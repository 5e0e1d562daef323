/*
 * Bottom-anchored dialog that shows a grid of share platforms collected through addPlatform.
 * onCreate sorts the list by mIndex, then binds it to the grid through PlatformAdapter, which
 * looks up each entry's label and icon names as resources at display time. The adapter and the
 * click handler read the same sorted list, so a grid position maps straight to its SnsPlatform.
 * Tapping a cell dismisses the dialog and then passes the entry and its mKeyword to the listener;
 * the cancel view only dismisses.
 */
package com.gallatro.ui.uitool;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallatro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 分享面板：底部弹出的平台列表。平台的名称和图标以资源名给出，在显示时按名字查找
 * (string / drawable)，点击某个平台后关闭面板并把平台名交给回调。
 */
public class ShareBoard extends Dialog {
    /**
     * Used for resource lookups and for inflating item views in the adapter.
     */
    private Activity activity;
    /**
     * Entries should be added before the dialog is first shown, because onCreate sorts this list
     * in place and binds the grid to it only once.
     */
    private List<SnsPlatform> platforms = new ArrayList<>();
    private ShareBoardlistener shareBoardlistener;

    public ShareBoard(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Each name argument is a resource name rather than display text: showWord is looked up as a
     * string, icon and grayIcon as drawables, and index sets the position in the grid.
     */
    public static SnsPlatform createSnsPlatform(String showWord, String keyword, String icon, String grayIcon, int index) {
        SnsPlatform snsPlatform = new SnsPlatform();
        snsPlatform.mShowWord = showWord;
        snsPlatform.mKeyword = keyword;
        snsPlatform.mIcon = icon;
        snsPlatform.mGrayIcon = grayIcon;
        snsPlatform.mIndex = index;
        return snsPlatform;
    }

    public void addPlatform(SnsPlatform snsPlatform) {
        platforms.add(snsPlatform);
    }

    public void setShareboardclickCallback(ShareBoardlistener listener) {
        shareBoardlistener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ui_share_board);
        Window window = getWindow();
        // A transparent background, bottom gravity and full width make the layout sit like a sheet
        // along the bottom edge of the screen.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);

        // 按 index 排序，index 相同的保持加入的顺序
        Collections.sort(platforms, new Comparator<SnsPlatform>() {
            @Override
            public int compare(SnsPlatform a, SnsPlatform b) {
                return a.mIndex - b.mIndex;
            }
        });
        GridView shareGrid = (GridView) findViewById(R.id.shareGrid);
        shareGrid.setAdapter(new PlatformAdapter());
        shareGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses before calling back; with no listener set, a tap only closes the
                // board.
                dismiss();
                if (shareBoardlistener != null) {
                    shareBoardlistener.onclick(platforms.get(position), platforms.get(position).mKeyword);
                }
            }
        });
        findViewById(R.id.shareCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 按名字取资源 id，找不到时为 0
     */
    private int resId(String name, String type) {
        // Null or empty names return 0, the same value getIdentifier gives for a name it cannot
        // find, so callers test only for 0.
        if (name == null || name.length() == 0) {
            return 0;
        }
        return activity.getResources().getIdentifier(name, type, activity.getPackageName());
    }

    private class PlatformAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return platforms.size();
        }

        @Override
        public Object getItem(int position) {
            return platforms.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A view is inflated only when the grid offers none to reuse; a reused view has
                // its text and icon set again below, so nothing from its old position remains.
                convertView = activity.getLayoutInflater().inflate(R.layout.ui_share_board_item, parent, false);
            }
            SnsPlatform snsPlatform = platforms.get(position);
            ImageView shareIcon = (ImageView) convertView.findViewById(R.id.shareIcon);
            TextView shareName = (TextView) convertView.findViewById(R.id.shareName);
            // 名称资源不存在时直接显示资源名（未知平台传入的就是平台名）
            int text = resId(snsPlatform.mShowWord, "string");
            shareName.setText(text != 0 ? activity.getString(text) : snsPlatform.mShowWord);
            int icon = resId(snsPlatform.mIcon, "drawable");
            int grayIcon = resId(snsPlatform.mGrayIcon, "drawable");
            // A new StateListDrawable is built on each bind. The pressed state goes in before the
            // empty state set because the drawable uses the first entry that matches, and an empty
            // set matches every state; in the other order the gray icon would never show. If
            // neither name resolves, the drawable stays empty and the icon area is blank.
            StateListDrawable drawable = new StateListDrawable();
            if (grayIcon != 0) {
                drawable.addState(new int[]{android.R.attr.state_pressed}, activity.getResources().getDrawable(grayIcon));
            }
            if (icon != 0) {
                drawable.addState(new int[]{}, activity.getResources().getDrawable(icon));
            }
            shareIcon.setImageDrawable(drawable);
            return convertView;
        }
    }
}
