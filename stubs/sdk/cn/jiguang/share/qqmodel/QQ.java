// Stand-in for the JShare SDK (cn.jiguang.share), written for this project: the name of a share platform.
package cn.jiguang.share.qqmodel;

public class QQ {
    public static final String Name = "QQ";
}
