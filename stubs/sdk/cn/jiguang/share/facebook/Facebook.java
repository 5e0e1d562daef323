// Stand-in for the JShare SDK (cn.jiguang.share), written for this project: the name of a share platform.
package cn.jiguang.share.facebook;

public class Facebook {
    public static final String Name = "Facebook";
}
