// Stand-in for the JShare SDK (cn.jiguang.share), written for this project: a named share target
// handed to PlatActionListener; no social app is reached.
package cn.jiguang.share.android.api;

public class Platform {
    public static final int SHARE_WEBPAGE = 3;

    final String name;

    Platform(String name) {
        this.name = name;
    }
}
