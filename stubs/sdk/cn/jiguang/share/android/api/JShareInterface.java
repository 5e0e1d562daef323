// Stand-in for the JShare SDK (cn.jiguang.share), written for this project. Sharing goes to a remote
// social service that cannot be reached here: instead of handing the content to a social app this
// records the share in the log and reports completion to the listener on the main looper.
package cn.jiguang.share.android.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import cn.jiguang.share.facebook.Facebook;
import cn.jiguang.share.facebook.messenger.FbMessenger;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.twitter.Twitter;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatFavorite;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;
import cn.jiguang.share.weibo.SinaWeiboMessage;

public class JShareInterface {
    private static final int ACTION_SHARE = 9;
    private static final List<String> PLATFORMS = Arrays.asList(Wechat.Name, WechatMoments.Name,
            WechatFavorite.Name, SinaWeibo.Name, SinaWeiboMessage.Name, QQ.Name, QZone.Name,
            Facebook.Name, FbMessenger.Name, Twitter.Name);

    public static List<String> getPlatformList() {
        return new ArrayList<>(PLATFORMS);
    }

    public static void share(final String name, final ShareParams params, final PlatActionListener listener) {
        final Platform platform = new Platform(name);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!PLATFORMS.contains(name)) {
                    listener.onError(platform, ACTION_SHARE, 40001, new IllegalArgumentException("unknown platform " + name));
                    return;
                }
                Log.i("JShare", "share to " + name + ": type=" + params.shareType + " title=" + params.title
                        + " text=" + params.text + " url=" + params.url + " image=" + params.imagePath);
                listener.onComplete(platform, ACTION_SHARE, new HashMap<String, Object>());
            }
        });
    }
}
