/*
 * Stand-in of WeChat's sign-in server for local runs and tests (not part of the app): exchanges the
 * code that the WeChat app hands to the app for that WeChat user's openid and unionid, once.
 */
package stub.backend;

import static stub.backend.BackendServer.map;

final class WeChatApi {
    private WeChatApi() {
    }

    static void register(BackendServer b) {
        b.on("sns/oauth2/access_token", r -> {
            String[] user = b.st.wxCodes.remove(r.s("code"));
            if (user == null) return map("errcode", 40029, "errmsg", "invalid code");
            return map("access_token", "token-" + r.s("code"), "expires_in", 7200, "openid", user[0], "unionid", user[1]);
        });
    }
}
