/*
 * Stand-in of the app's HTTP backend for local runs and tests: log-in, SMS codes, registration,
 * QQ / WeChat binding, the version check, and the account's own profile.
 */
package stub.backend;

import java.util.LinkedHashMap;
import java.util.Map;

import static stub.backend.BackendServer.fail;
import static stub.backend.BackendServer.map;
import static stub.backend.BackendServer.ok;
import static stub.backend.State.str;

final class LoginApi {
    private LoginApi() {
    }

    static void register(BackendServer b) {
        State s = b.st;

        // pgyer-style version check: {"code":0,"data":{buildVersion,buildUpdateDescription,downloadURL}};
        // the seed's downloadURL is a path on this server
        b.on("apiv2/app/check", r -> {
            Map<String, Object> v = new LinkedHashMap<>(s.version);
            v.put("downloadURL", b.baseUrl() + v.get("downloadURL"));
            return map("code", 0, "message", "", "data", v);
        });

        b.on("appMbUser/login.do", r -> {
            Map<String, Object> a = s.account(r.s("PHONE"));
            if (a == null) return fail("1002", "该手机号未注册");
            if (!str(a.get("PASSWORD")).equals(r.s("PASSWORD"))) return fail("1003", "账号或密码错误");
            return ok("登录成功", session(s, a));
        });

        b.on("appMbUser/queryAuth.do", r -> {
            String phone = r.s("PHONE");
            if (!phone.matches("1\\d{10}")) return fail("1004", "请输入正确的手机号");
            s.sms.put(phone, String.format("%06d", State.RND.nextInt(1000000)));
            System.out.println("[backend stand-in] SMS code for " + phone + ": " + s.sms.get(phone));
            return ok("验证码已发送", null);
        });

        b.on("appMbUser/loginByAuth.do", r -> {
            Map<String, Object> a = s.account(r.s("PHONE"));
            if (a == null) return fail("1002", "该手机号未注册");
            if (!s.useSms(r.s("PHONE"), r.s("AUTH"))) return fail("1005", "验证码错误");
            return ok("登录成功", session(s, a));
        });

        b.on("appMbUser/regByAuth.do", r -> {
            String phone = r.s("PHONE");
            if (!phone.matches("1\\d{10}")) return fail("1004", "请输入正确的手机号");
            if (s.account(phone) != null) return fail("1006", "该手机号已注册");
            if (r.s("PASSWORD").isEmpty()) return fail("1008", "请设置登录密码");
            if (!s.useSms(phone, r.s("AUTH"))) return fail("1005", "验证码错误");
            Map<String, Object> a = create(s, phone, r.s("PASSWORD"));
            a.put("USER_FROM", r.s("USER_FROM"));
            invited(s, r.s("INVITE"), phone);
            return ok("注册成功", null);
        });

        b.on("appMbUser/getPassword.do", r -> {
            Map<String, Object> a = s.account(r.s("PHONE"));
            if (a == null) return fail("1002", "该手机号未注册");
            if (r.s("NEWPASSWORD").isEmpty()) return fail("1008", "请设置登录密码");
            if (!s.useSms(r.s("PHONE"), r.s("AUTH"))) return fail("1005", "验证码错误");
            a.put("PASSWORD", r.s("NEWPASSWORD"));
            return ok("密码重置成功", null);
        });

        // "0000" = the phone has an account (the bind screens then hide the password row)
        b.on("appMbUser/verify", r -> s.account(r.s("PHONE")) != null ? ok("该手机号已注册", null) : fail("1002", "该手机号未注册"));

        // QQ: log in the account bound to the openid, or "7777" = bind a phone first
        b.on("appoauth/qq", r -> {
            Map<String, Object> a = r.s("OPENID").isEmpty() ? null : s.find("accounts", "qq_openid", r.s("OPENID"));
            return a == null ? fail("7777", "请先绑定手机号") : ok("登录成功", session(s, a));
        });
        b.on("appoauth/qbind", r -> bind(s, r, "qq_openid", r.s("OPENID"), null, null));
        b.on("appoauth/bindqq", r -> bindMe(s, r, "qq_openid", r.s("OPENID"), null, null));
        b.on("appoauth/qunbind", r -> {
            s.me(r).put("qq_openid", "");
            return ok("解绑成功", null);
        });

        // WeChat: the unionid names the person, the openid is kept alongside
        b.on("appoauth/wexin", r -> {
            Map<String, Object> a = r.s("UNIONID").isEmpty() ? null : s.find("accounts", "wx_unionid", r.s("UNIONID"));
            return a == null ? fail("7777", "请先绑定手机号") : ok("登录成功", session(s, a));
        });
        b.on("appoauth/wbind", r -> bind(s, r, "wx_unionid", r.s("UNIONID"), "wx_openid", r.s("OPENID")));
        b.on("appoauth/bindwx", r -> bindMe(s, r, "wx_unionid", r.s("UNIONID"), "wx_openid", r.s("OPENID")));
        b.on("appoauth/wunbind", r -> {
            Map<String, Object> a = s.me(r);
            a.put("wx_unionid", "");
            a.put("wx_openid", "");
            return ok("解绑成功", null);
        });

        b.on("appMbUser/getMbUserInfo.do", r -> ok(profile(s.me(r))));

        b.on("appMbUser/editNickName.do", r -> {
            Map<String, Object> a = s.me(r);
            if (r.s("NICKNAME").isEmpty()) return fail("1010", "昵称不能为空");
            a.put("NICKNAME", r.s("NICKNAME"));
            return ok("修改成功", null);
        });

        b.on("appMbUser/editPassword.do", r -> {
            Map<String, Object> a = s.me(r);
            if (!str(a.get("PASSWORD")).equals(r.s("OLDPASSWORD"))) return fail("1003", "原密码错误");
            if (r.s("NEWPASSWORD").isEmpty()) return fail("1008", "请设置登录密码");
            a.put("PASSWORD", r.s("NEWPASSWORD"));
            return ok("密码修改成功，请重新登录", null);
        });

        // real-name verification
        b.on("appMbUser/attesta.do", r -> {
            Map<String, Object> a = s.me(r);
            String name = r.s("NAME"), id = r.s("ID_CARD").toUpperCase();
            if (name.isEmpty()) return fail("1011", "请输入真实姓名");
            if (!id.matches("\\d{17}[0-9X]")) return fail("1012", "身份证号码格式不正确");
            Map<String, Object> other = s.find("accounts", "ID_CARD", id);
            if (other != null && other != a) return fail("1013", "该身份证已被认证");
            a.put("NAME", name);
            a.put("ID_CARD", id);
            a.put("SEX", (id.charAt(16) - '0') % 2 == 1 ? 1 : 2);
            return ok("认证成功", null);
        });

        // changing the phone: first the old phone's code, then the new phone's code
        b.on("appMbUser/verifyPhone.do", r -> {
            Map<String, Object> a = s.me(r);
            if (!s.useSms(str(a.get("PHONE")), r.s("AUTH"))) return fail("1005", "验证码错误");
            a.put("phone_verified", s.now);
            return ok("验证成功", null);
        });
        b.on("appMbUser/editPhone.do", r -> {
            Map<String, Object> a = s.me(r);
            String phone = r.s("NEWPHONE"), old = str(a.get("PHONE"));
            if (!a.containsKey("phone_verified")) return fail("1014", "请先验证原手机号");
            if (!phone.matches("1\\d{10}")) return fail("1004", "请输入正确的手机号");
            if (s.account(phone) != null) return fail("1006", "该手机号已注册");
            if (!s.useSms(phone, r.s("AUTH"))) return fail("1005", "验证码错误");
            a.remove("phone_verified");
            a.put("PHONE", phone);
            for (Map<String, Object> t : s.tables.values().stream().flatMap(java.util.List::stream).collect(java.util.stream.Collectors.toList()))
                if (t != a && old.equals(t.get("PHONE"))) t.put("PHONE", phone);
            s.tokens.values().removeIf(old::equals);
            return ok("手机号修改成功，请重新登录", null);
        });

        // avatar upload (multipart part IMG); the picture is served back under the returned path
        b.on("appMbUser/addimg.do", r -> {
            Map<String, Object> a = s.me(r);
            byte[] img = r.files.isEmpty() ? null : r.files.values().iterator().next();
            if (img == null || img.length == 0) return fail("1015", "请选择图片");
            String path = "uploadFiles/head/" + str(a.get("ID")) + "_" + s.nextId() + ".png";
            s.uploads.put(path, img);
            a.put("IMG", path);
            return ok("上传成功", map("IMG", path));
        });

        // member pay code shown as a QR code / barcode; a fresh code each time
        b.on("appmbpaycode/query.do", r -> {
            Map<String, Object> a = s.me(r);
            String code = "28" + String.format("%016d", Math.abs(State.RND.nextLong()) % 10000000000000000L);
            a.put("PAY_CODE", code);
            return ok(map("PAY_CODE", code));
        });
    }

    /** What the log-in answers carry: TOKEN, NAME ("" until real-name verified), PHONE, ID. */
    static Map<String, Object> session(State s, Map<String, Object> a) {
        return map("TOKEN", s.newToken(str(a.get("PHONE"))), "NAME", str(a.get("NAME")), "PHONE", a.get("PHONE"), "ID", str(a.get("ID")));
    }

    static Map<String, Object> profile(Map<String, Object> a) {
        Map<String, Object> m = map("ID", str(a.get("ID")), "PHONE", a.get("PHONE"), "NAME", str(a.get("NAME")),
                "ID_CARD", str(a.get("ID_CARD")), "SEX", a.get("SEX"), "LEVEL", a.get("LEVEL"), "PT_CARD", a.get("PT_CARD"),
                "IMG", a.get("IMG"), "BALANCE_POINTS", a.get("BALANCE_POINTS"), "CARD_BALANCE", a.get("CARD_BALANCE"),
                "qq", str(a.get("qq_openid")).isEmpty() ? 0 : 1, "weixin", str(a.get("wx_unionid")).isEmpty() ? 0 : 1);
        if (!str(a.get("NICKNAME")).isEmpty()) m.put("NICKNAME", a.get("NICKNAME"));
        return m;
    }

    static Map<String, Object> create(State s, String phone, String password) {
        return s.add("accounts", map("ID", String.valueOf(s.nextId()), "PHONE", phone, "PASSWORD", password, "NAME", "",
                "ID_CARD", "", "NICKNAME", "", "SEX", 1, "LEVEL", 1, "PT_CARD", "", "qq_openid", "", "wx_unionid", "",
                "wx_openid", "", "BALANCE_POINTS", 0, "CARD_BALANCE", 0, "CREATE_TIME", System.currentTimeMillis()));
    }

    /** An invitation code is the inviter's phone (the invite link carries it); the inviter earns points. */
    private static void invited(State s, String invite, String phone) {
        Map<String, Object> inviter = invite.isEmpty() ? null : s.account(invite);
        if (inviter == null) inviter = invite.isEmpty() ? null : s.find("accounts", "ID", invite);
        if (inviter == null) return;
        long now = System.currentTimeMillis();
        s.add("invites", map("PHONE", inviter.get("PHONE"), "INVITEE_USER_PHONE", phone, "POINT", "5", "CREATE_TIME", now));
        inviter.put("BALANCE_POINTS", State.num(inviter.get("BALANCE_POINTS")) + 5);
        s.add("points", map("PHONE", inviter.get("PHONE"), "POINT_TYPE", 1, "POINT", 5, "REMARK", "邀请好友注册", "CREATE_TIME", now));
    }

    /** qbind / wbind: SMS code for the phone; an unknown phone becomes a new account (password needed). */
    private static Object bind(State s, BackendServer.Req r, String key, String id, String key2, String id2) {
        String phone = r.s("PHONE");
        if (id.isEmpty()) return fail("1016", "授权信息缺失");
        if (!phone.matches("1\\d{10}")) return fail("1004", "请输入正确的手机号");
        Map<String, Object> a = s.account(phone);
        if (a == null && r.s("PASSWORD").isEmpty()) return fail("1008", "请设置登录密码");
        if (!s.useSms(phone, r.s("AUTH"))) return fail("1005", "验证码错误");
        if (a == null) a = create(s, phone, r.s("PASSWORD"));
        attach(s, a, key, id, key2, id2);
        return ok("绑定成功", session(s, a));
    }

    private static Object bindMe(State s, BackendServer.Req r, String key, String id, String key2, String id2) {
        Map<String, Object> a = s.me(r);
        if (id.isEmpty()) return fail("1016", "授权信息缺失");
        Map<String, Object> other = s.find("accounts", key, id);
        if (other != null && other != a) return fail("1017", "该账号已绑定其他手机号");
        attach(s, a, key, id, key2, id2);
        return ok("绑定成功", null);
    }

    private static void attach(State s, Map<String, Object> a, String key, String id, String key2, String id2) {
        for (Map<String, Object> o : s.all("accounts", key, id)) {
            o.put(key, "");
            if (key2 != null) o.put(key2, "");
        }
        a.put(key, id);
        if (key2 != null) a.put(key2, id2);
    }
}
