// Stand-in for the JShare SDK (cn.jiguang.share), written for this project: the name of a share platform.
package cn.jiguang.share.facebook.messenger;

public class FbMessenger {
    public static final String Name = "FbMessenger";
}
