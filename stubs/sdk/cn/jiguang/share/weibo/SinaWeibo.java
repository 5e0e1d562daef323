// Stand-in for the JShare SDK (cn.jiguang.share), written for this project: the name of a share platform.
package cn.jiguang.share.weibo;

public class SinaWeibo {
    public static final String Name = "SinaWeibo";
}
