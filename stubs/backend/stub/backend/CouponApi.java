/*
 * Stand-in of the app's HTTP backend for local runs and tests: coupons (store coupons, the account's
 * coupons, sharing, scan codes), store campaigns, word-collecting (merge) rules, and lotteries.
 * A coupon template is a "P_KEY"; a coupon the account holds is an "M_KEY" instance of one.
 */
package stub.backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.backend.BackendServer.Page;
import static stub.backend.BackendServer.fail;
import static stub.backend.BackendServer.map;
import static stub.backend.BackendServer.ok;
import static stub.backend.BackendServer.qc;
import static stub.backend.State.eq;
import static stub.backend.State.ms;
import static stub.backend.State.num;
import static stub.backend.State.str;

final class CouponApi {
    private CouponApi() {
    }

    static void register(BackendServer b) {
        State s = b.st;

        // ---- store coupons (templates) ----

        b.on("appCoupon/list.do", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            long now = System.currentTimeMillis();
            for (Map<String, Object> t : s.all("templates", "BRANCH_ID", r.s("BRANCH_ID")))
                if (str(t.get("ACT_ID")).isEmpty() && str(t.get("CODE")).isEmpty() && num(t.get("STOCK")) > 0 && ms(t.get("GET_END")) > now
                        && (r.s("TYPE").isEmpty() || eq(t.get("TYPE_NAME"), r.s("TYPE")) || eq(t.get("CATEGORY"), r.s("TYPE")))) list.add(t);
            Page pg = new Page(list, r, "CURRENT_PAGE", "SHOW_COUNT");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> t : pg.rows) out.add(templateRow(s, t));
            return ok(map("data", out, "page", pg.info()));
        });
        b.on("appCoupon/couponInfo.do", r -> {
            Map<String, Object> t = s.find("templates", "P_KEY", r.s("P_KEY"));
            if (t == null) return fail("4001", "优惠券不存在");
            Map<String, Object> row = templateRow(s, t);
            Map<String, Object> me = s.byToken(r.s("TOKEN"));
            row.put("mine", me == null ? 0 : s.all("mycoupons", "PHONE", me.get("PHONE"), "P_KEY", t.get("P_KEY")).size());
            return ok(map("data", row));
        });
        b.on("appCoupon/detail/getDetail.do", r -> {
            Map<String, Object> me = s.me(r);
            Map<String, Object> t = s.find("templates", "P_KEY", r.s("P_KEY"));
            if (t == null) return fail("4001", "优惠券不存在");
            claim(s, me, t);
            return ok("领取成功", null);
        });
        b.on("appCoupon/detail/getCodeCoupon.do", r -> {
            Map<String, Object> me = s.me(r);
            Map<String, Object> t = r.s("CODE").isEmpty() ? null : s.find2("templates", "CODE", r.s("CODE"), "BRANCH_ID", r.s("BRANCH_ID"));
            if (t == null) return fail("4006", "无效的二维码");
            claim(s, me, t);
            return ok("领取成功：" + t.get("NAME"), null);
        });

        // ---- the account's coupons ----

        b.on("appCoupon/detail/getTotals.do", r -> {
            Map<String, Object> me = s.me(r);
            int[] n = new int[3];
            for (Map<String, Object> c : s.all("mycoupons", "PHONE", me.get("PHONE"))) n[status(s, c)]++;
            return ok(map("UNUSED", n[1], "USED", n[2], "DUE", n[0]));
        });
        // STATUS "1" usable, "2" used, "0" expired
        b.on("appCoupon/detail/list.do", r -> {
            Page pg = new Page(mine(s, s.me(r), r.s("STATUS"), r.s("BRANCH_ID"), ""), r, "CURRENT_PAGE", "SHOW_COUNT");
            return ok(map("detailList", rows(s, pg.rows), "page", pg.info()));
        });
        b.on("appCoupon/detail/mycplst.do", r -> {
            Page pg = new Page(mine(s, s.me(r), r.s("STATUS"), "", r.s("P_KEY")), r, "CURRENT_PAGE", "SHOW_COUNT");
            return ok(map("detailList", rows(s, pg.rows), "page", pg.info()));
        });
        // one row per template with COUNT = how many of it the account holds (M_KEY = one of them)
        b.on("appCoupon/detail/myPrize.do", r -> {
            Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
            for (Map<String, Object> c : mine(s, s.me(r), r.s("STATUS"), r.s("BRANCH_ID"), ""))
                groups.computeIfAbsent(str(c.get("P_KEY")), k -> new ArrayList<>()).add(c);
            List<Map<String, Object>> firsts = new ArrayList<>();
            for (List<Map<String, Object>> g : groups.values()) firsts.add(g.get(0));
            Page pg = new Page(firsts, r, "CURRENT_PAGE", "SHOW_COUNT");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : pg.rows) {
                Map<String, Object> row = row(s, c);
                row.put("COUNT", groups.get(str(c.get("P_KEY"))).size());
                out.add(row);
            }
            return ok(map("list", out, "page", pg.info()));
        });
        b.on("appCoupon/detail/discard.do", r -> {
            Map<String, Object> c = owned(s, s.me(r), r.s("M_KEY"));
            s.t("mycoupons").remove(c);
            return ok("删除成功", null);
        });
        b.on("appCoupon/v2/info.do", r -> ok(row(s, owned(s, s.me(r), r.s("M_KEY")))));
        // "0000" = the coupon may be given away (shared)
        b.on("appCoupon/detail/permit.do", r -> {
            Map<String, Object> c = owned(s, s.me(r), r.s("M_KEY"));
            return num(tpl(s, c).get("PERMIT")) == 1 && status(s, c) == 1 ? ok("可转赠", null) : fail("4005", "该券不可转赠");
        });
        b.on("appCoupon/detail/createUrl.do", r -> {
            Map<String, Object> me = s.me(r);
            Map<String, Object> c = owned(s, me, r.s("M_KEY"));
            if (num(tpl(s, c).get("PERMIT")) != 1 || status(s, c) != 1) return fail("4005", "该券不可转赠");
            String code = Long.toHexString(State.RND.nextLong() & Long.MAX_VALUE);
            s.add("shares", map("CODE", code, "M_KEY", c.get("M_KEY"), "PHONE", me.get("PHONE"), "CREATE_TIME", System.currentTimeMillis()));
            return BackendServer.url("coupon/share.do?M_KEY=" + c.get("M_KEY") + "&CODE=" + code);
        });

        // ---- campaigns ----

        // STATUS 0/1 = not started / running; any other value lists them all
        b.on("appnbnactivity/list.do", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> a : s.t("campaigns")) {
                boolean here = r.s("BRANCH_ID").isEmpty() || eq(a.get("BRANCH_ID"), r.s("BRANCH_ID"));
                for (Object id : (List<?>) a.get("able")) here |= eq(id, r.s("BRANCH_ID"));
                if (here && (!r.s("STATUS").matches("[01]") || eq(actStatus(a), r.s("STATUS")))) out.add(act(s, a, r.base));
            }
            return ok(map("data", out));
        });
        b.on("appnbnactivity/info.do", r -> {
            Map<String, Object> a = campaign(s, r.s("ID"));
            Map<String, Object> act = act(s, a, r.base);
            List<Object> able = new ArrayList<>();
            for (Object id : (List<?>) a.get("able")) {
                Map<String, Object> br = s.find("branches", "BRANCH_ID", id);
                if (br != null) able.add(map("branch_id", br.get("BRANCH_ID"), "branch_name", br.get("NAME")));
            }
            act.put("able_branch_name", able);
            List<Object> coupons = new ArrayList<>();
            for (Map<String, Object> t : s.all("templates", "ACT_ID", a.get("cloud_id")))
                coupons.add(map("p_key", t.get("P_KEY"), "type", num(t.get("CATEGORY")) == 1 && num(t.get("AMOUNT")) > 0 ? "no" : "goods",
                        "prize_type", t.get("TYPE_NAME"), "prize_name", t.get("NAME"), "prize_amount", t.get("AMOUNT"), "prize_min_amount", t.get("MIN_AMOUNT"),
                        "send_number", 1, "left_number", t.get("STOCK"), "prize_get_end", State.day(t.get("GET_END"))));
            return ok(map("data", map("act", act, "coupon", coupons, "hc_rule", rules(s, a.get("cloud_id"), r.base))));
        });
        b.on("appndetail/getcouponall.do", r -> {
            Map<String, Object> me = s.me(r);
            Map<String, Object> a = running(s, r.s("ACT_ID"));
            int got = 0;
            for (Map<String, Object> t : s.all("templates", "ACT_ID", a.get("cloud_id"))) {
                try {
                    claim(s, me, t);
                    got++;
                } catch (BackendServer.Reply ignored) {
                    // already at the limit, or none left: the others are still claimed
                }
            }
            return got == 0 ? fail("4011", "您已领取过本活动的全部优惠券") : ok("领取成功，共领取" + got + "张", null);
        });
        b.on("appndetail/getcouponbyactivity.do", r -> {
            Map<String, Object> me = s.me(r);
            Map<String, Object> a = running(s, r.s("ACT_ID"));
            Map<String, Object> t = s.find2("templates", "P_KEY", r.s("MAP_ID"), "ACT_ID", a.get("cloud_id"));
            if (t == null) return fail("4001", "优惠券不存在");
            claim(s, me, t);
            return ok("领取成功", null);
        });
        b.on("appbranchactivity/v2/createshareurl.do", r -> {
            s.me(r);
            Map<String, Object> a = campaign(s, r.s("ID"));
            return BackendServer.url("activity/share.do?ID=" + a.get("cloud_id"));
        });

        // ---- word collecting: rules, materials, merging ----

        b.on("appsingle/v1/act_rule.do", r -> {
            s.me(r);
            return ok(map("data", rules(s, campaign(s, r.s("ACT_ID")).get("cloud_id"), r.base)));
        });
        b.on("appsingle/v1/bg.do", r -> {
            s.me(r);
            Map<String, Object> rule = rule(s, r.s("RULE_CODE"));
            return ok(map("data", map("bg_img", r.base + rule.get("bg_img"), "box_img", r.base + rule.get("box_img"))));
        });
        // the recipe (material_package: left_key = material P_KEY, left_quantity = how many needed) and the usable materials held
        b.on("appsingle/v1/find.do", r -> {
            Map<String, Object> me = s.me(r);
            Map<String, Object> rule = rule(s, r.s("RULE_CODE"));
            List<Object> held = new ArrayList<>();
            for (Map<String, Object> c : mine(s, me, "1", "", ""))
                for (Object m : (List<?>) rule.get("materials"))
                    if (eq(((Map<?, ?>) m).get("left_key"), c.get("P_KEY"))) held.add(map("P_KEY", c.get("P_KEY"), "M_KEY", c.get("M_KEY"), "IMG_URL", tpl(s, c).get("IMG_URL")));
            return ok(map("data", map("rule_code", rule.get("rule_code"), "rule_title", rule.get("rule_title"), "rule_intro", rule.get("rule_intro"),
                    "rule_content", rule.get("rule_content"), "material_package", rule.get("materials")), "coupon", held));
        });
        // the merge rules a held coupon is a material of
        b.on("appsingle/v1/validate.do", r -> {
            List<Object> rules = rulesOf(s, owned(s, s.me(r), r.s("M_KEY")), r.base);
            return rules.isEmpty() ? fail("4021", "该券不能合成") : ok(map("data", rules));
        });
        b.on("appsingle/v1/more.do", r -> {
            Map<String, Object> me = s.me(r);
            Map<String, Object> rule = rule(s, r.s("RULE_CODE"));
            List<Map<String, Object>> use = new ArrayList<>();
            for (Object m : (List<?>) rule.get("materials")) {
                int need = (int) num(((Map<?, ?>) m).get("left_quantity"));
                for (String k : r.s("KYES").split(",")) {
                    Map<String, Object> c = s.find("mycoupons", "M_KEY", k.trim());
                    if (need > 0 && c != null && !use.contains(c) && eq(c.get("PHONE"), me.get("PHONE")) && status(s, c) == 1
                            && eq(c.get("P_KEY"), ((Map<?, ?>) m).get("left_key"))) {
                        use.add(c);
                        need--;
                    }
                }
                if (need > 0) return fail("4020", "合成材料不足");
            }
            for (Map<String, Object> c : use) used(c);
            Map<String, Object> t = s.find("templates", "P_KEY", rule.get("prize"));
            Map<String, Object> c = issue(s, me, t);
            return ok("合成成功", map("data", java.util.Collections.singletonList(map("m_key", c.get("M_KEY"), "use_end", State.day(t.get("USE_END")),
                    "amount", t.get("AMOUNT"), "min_amount", t.get("MIN_AMOUNT"), "count", 1, "name", t.get("NAME"), "type_name", t.get("TYPE_NAME"),
                    "prize_img", r.base + "Images/branch_pic/prize/" + t.get("IMG_URL"), "type", t.get("TYPE")))));
        });

        // ---- lotteries: a CATEGORY 3 coupon holds "num" draws of the lottery of its template ----

        b.on("appCoupon/cpActInfo.do", r -> {
            Map<String, Object> c = owned(s, s.me(r), r.s("M_KEY"));
            Map<String, Object> l = s.find("lotteries", "P_KEY", c.get("P_KEY"));
            if (l == null) return fail("4030", "该券不是抽奖券");
            Map<String, Object> t = tpl(s, c);
            List<Object> prizes = new ArrayList<>();
            for (Object p : (List<?>) l.get("prizes")) {
                Map<String, Object> m = new LinkedHashMap<>();
                for (Map.Entry<?, ?> e : ((Map<?, ?>) p).entrySet()) if (!"P_KEY".equals(e.getKey())) m.put((String) e.getKey(), e.getValue());
                prizes.add(m);
            }
            return ok(map("ltty_act_id", l.get("ltty_act_id"), "num", status(s, c) == 1 ? (long) num(c.get("num")) : 0, "title", l.get("title"),
                    "content", l.get("content"), "coupon_use_beg", State.dt(t.get("USE_BEG")), "coupon_use_end", State.dt(t.get("USE_END")), "coupon", prizes));
        });
        // the draw page the app opens in a web view; DRAW=1 spends one draw and issues the prize
        b.on("unlimited/draw/goview.do", r -> {
            Map<String, Object> me = s.byToken(r.s("TOKEN"));
            Map<String, Object> l = s.find("lotteries", "ltty_act_id", r.s("ACT_ID"));
            StringBuilder h = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
            if (me == null || l == null) return html(h.append("<p>").append(me == null ? "请先登录" : "活动不存在").append("</p></body></html>"));
            Map<String, Object> ticket = null;
            for (Map<String, Object> c : mine(s, me, "1", "", l.get("P_KEY").toString())) if (num(c.get("num")) > 0) ticket = c;
            h.append("<h3>").append(l.get("title")).append("</h3>");
            if (ticket != null && r.s("DRAW").equals("1")) {
                List<?> prizes = (List<?>) l.get("prizes");
                Map<?, ?> p = (Map<?, ?>) prizes.get(State.RND.nextInt(prizes.size()));
                issue(s, me, s.find("templates", "P_KEY", p.get("P_KEY")));
                ticket.put("num", num(ticket.get("num")) - 1);
                if (num(ticket.get("num")) <= 0) used(ticket);
                h.append("<p id=\"prize\">恭喜获得：").append(p.get("prize_name")).append("</p>");
            }
            int left = 0;
            for (Map<String, Object> c : mine(s, me, "1", "", l.get("P_KEY").toString())) left += (int) num(c.get("num"));
            h.append("<p id=\"left\">剩余抽奖次数：").append(left).append("</p>");
            if (left > 0) h.append("<a id=\"draw\" href=\"goview.do?TOKEN=").append(r.s("TOKEN")).append("&ACT_ID=").append(r.s("ACT_ID")).append("&DRAW=1\">抽奖</a>");
            return html(h.append("</body></html>"));
        });

        // ---- the Qc API (Authorization header carries the token; 200 ok, 203 logged out) ----

        b.on("api/Vip/GetCouponDetailByParentKey", r -> {
            Map<String, Object> me = s.meQc(r);
            List<Map<String, Object>> held = mine(s, me, r.s("status").isEmpty() ? "1" : r.s("status"), "", r.s("pKey"));
            if (held.isEmpty()) return qc(404, "没有可用的卡券", null);
            Map<String, Object> c = held.get(0), t = tpl(s, c);
            Map<String, Object> br = s.find("branches", "BRANCH_ID", t.get("BRANCH_ID"));
            return qc(200, "成功", map("m_key", c.get("M_KEY"), "p_key", c.get("P_KEY"), "type_name", t.get("TYPE_NAME"), "name", t.get("NAME"),
                    "amount", t.get("AMOUNT"), "min_amount", t.get("MIN_AMOUNT"), "type", t.get("TYPE"), "describe", t.get("DESCRIBES"),
                    "able_branch", t.get("ABLE_BRANCH_NAME"), "use_end_date", State.day(t.get("USE_END")), "branch_id", t.get("BRANCH_ID"),
                    "branch_name", br == null ? null : br.get("NAME"), "is_permit", t.get("PERMIT"), "count", held.size()));
        });
        b.on("api/Vip/GetSynthesisValidateFromCoupon", r -> {
            Map<String, Object> me = s.meQc(r);
            Map<String, Object> c = s.find("mycoupons", "M_KEY", r.s("key"));
            if (c == null || !eq(c.get("PHONE"), me.get("PHONE"))) return qc(404, "卡券不存在", null);
            List<Object> rules = rulesOf(s, c, r.base);
            return rules.isEmpty() ? qc(201, "该券不能合成", null) : qc(200, "成功", map("data", rules));
        });
    }

    private static BackendServer.Raw html(CharSequence h) {
        return new BackendServer.Raw("text/html; charset=utf-8", h.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    static Map<String, Object> tpl(State s, Map<String, Object> c) {
        return s.find("templates", "P_KEY", c.get("P_KEY"));
    }

    /** 1 usable, 2 used, 0 expired. */
    static int status(State s, Map<String, Object> c) {
        if (num(c.get("STATUS")) == 2) return 2;
        return ms(tpl(s, c).get("USE_END")) < System.currentTimeMillis() ? 0 : 1;
    }

    private static void used(Map<String, Object> c) {
        c.put("STATUS", 2);
        c.put("USED_TIME", System.currentTimeMillis());
    }

    /** The account's coupons with the given status ("" = any), at a store and of a template ("" = any), newest first. */
    static List<Map<String, Object>> mine(State s, Map<String, Object> me, String status, String branch, String pKey) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : s.all("mycoupons", "PHONE", me.get("PHONE"))) {
            if (!status.isEmpty() && !eq(status(s, c), status)) continue;
            if (!pKey.isEmpty() && !eq(c.get("P_KEY"), pKey)) continue;
            if (!branch.isEmpty() && !eq(tpl(s, c).get("BRANCH_ID"), branch)) continue;
            out.add(c);
        }
        out.sort(Comparator.comparingLong(c -> -ms(c.get("GET_TIME"))));
        return out;
    }

    private static Map<String, Object> owned(State s, Map<String, Object> me, String mKey) {
        Map<String, Object> c = s.find("mycoupons", "M_KEY", mKey);
        if (c == null || !eq(c.get("PHONE"), me.get("PHONE"))) throw new BackendServer.Reply(fail("4001", "优惠券不存在"));
        return c;
    }

    /** Gives the account one coupon of the template, within the claim period, stock and per-person limit. */
    static Map<String, Object> claim(State s, Map<String, Object> me, Map<String, Object> t) {
        long now = System.currentTimeMillis();
        if (now < ms(t.get("GET_BEG")) || now > ms(t.get("GET_END"))) throw new BackendServer.Reply(fail("4002", "不在领取时间内"));
        if (num(t.get("STOCK")) <= 0) throw new BackendServer.Reply(fail("4003", "优惠券已领完"));
        if (s.all("mycoupons", "PHONE", me.get("PHONE"), "P_KEY", t.get("P_KEY")).size() >= num(t.get("LIMIT")))
            throw new BackendServer.Reply(fail("4004", "每人限领" + State.norm(t.get("LIMIT")) + "张"));
        t.put("STOCK", num(t.get("STOCK")) - 1);
        return issue(s, me, t);
    }

    static Map<String, Object> issue(State s, Map<String, Object> me, Map<String, Object> t) {
        Map<String, Object> c = map("M_KEY", "M" + s.nextId(), "P_KEY", t.get("P_KEY"), "PHONE", me.get("PHONE"), "STATUS", 1,
                "GET_TIME", System.currentTimeMillis());
        if (num(t.get("CATEGORY")) == 3) c.put("num", 3);
        return s.add("mycoupons", c);
    }

    /** A held coupon as the coupon lists and detail screens read it (dates in the "MMM dd,yyyy KK:mm:ss aa" form). */
    static Map<String, Object> row(State s, Map<String, Object> c) {
        Map<String, Object> t = tpl(s, c);
        Map<String, Object> br = s.find("branches", "BRANCH_ID", t.get("BRANCH_ID"));
        return map("M_KEY", c.get("M_KEY"), "P_KEY", c.get("P_KEY"), "STATUS", status(s, c), "CATEGORY", t.get("CATEGORY"),
                "NAME", t.get("NAME"), "TYPE_NAME", t.get("TYPE_NAME"), "AMOUNT", t.get("AMOUNT"), "MIN_AMOUNT", t.get("MIN_AMOUNT"),
                "DESCRIBES", t.get("DESCRIBES"), "BRANCH_ID", t.get("BRANCH_ID"), "BRANCH_NAME", br == null ? "" : br.get("NAME"),
                "ABLE_BRANCH_NAME", t.get("ABLE_BRANCH_NAME"), "IMG_URL", t.get("IMG_URL"), "USE_BEG", State.jd(t.get("USE_BEG")),
                "USE_END", State.jd(t.get("USE_END")), "GET_TIME", State.jd(c.get("GET_TIME")),
                "LAST_UPDATE_TIME", State.jd(c.get("USED_TIME") != null ? c.get("USED_TIME") : c.get("GET_TIME")), "COUNT", 1);
    }

    private static List<Object> rows(State s, List<Map<String, Object>> cs) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : cs) out.add(row(s, c));
        return out;
    }

    private static Map<String, Object> templateRow(State s, Map<String, Object> t) {
        Map<String, Object> br = s.find("branches", "BRANCH_ID", t.get("BRANCH_ID"));
        return map("p_key", t.get("P_KEY"), "branch_id", t.get("BRANCH_ID"), "branch_name", br == null ? "" : br.get("NAME"),
                "name", t.get("NAME"), "type_name", t.get("TYPE_NAME"), "amount", t.get("AMOUNT"), "min_amount", t.get("MIN_AMOUNT"),
                "quantity", t.get("LIMIT"), "cnts", t.get("STOCK"), "category", t.get("CATEGORY"), "img_url", t.get("IMG_URL"),
                "describes", t.get("DESCRIBES"), "get_beg", State.day(t.get("GET_BEG")), "get_end", State.day(t.get("GET_END")),
                "use_beg", State.day(t.get("USE_BEG")), "use_end", State.day(t.get("USE_END")));
    }

    /** A campaign by its id or cloud id. */
    private static Map<String, Object> campaign(State s, String id) {
        Map<String, Object> a = s.find("campaigns", "cloud_id", id);
        if (a == null) a = s.find("campaigns", "id", id);
        if (a == null) throw new BackendServer.Reply(fail("4012", "活动不存在"));
        return a;
    }

    private static Map<String, Object> running(State s, String id) {
        Map<String, Object> a = campaign(s, id);
        int st = actStatus(a);
        if (st != 1) throw new BackendServer.Reply(fail("4010", st == 0 ? "活动尚未开始" : "活动已结束"));
        return a;
    }

    /** 0 not started, 1 running, 2 ended. */
    private static int actStatus(Map<String, Object> a) {
        long now = System.currentTimeMillis();
        return now < ms(a.get("beg_time")) ? 0 : now > ms(a.get("end_time")) ? 2 : 1;
    }

    private static Map<String, Object> act(State s, Map<String, Object> a, String base) {
        return map("id", a.get("id"), "cloud_id", str(a.get("cloud_id")), "branch_id", a.get("BRANCH_ID"), "branch_name", a.get("branch_name"),
                "title", a.get("title"), "content", a.get("content"), "image", base + a.get("image"), "status", actStatus(a),
                "beg_time", State.dt(a.get("beg_time")), "end_time", State.dt(a.get("end_time")));
    }

    private static Map<String, Object> rule(State s, String code) {
        Map<String, Object> rule = s.find("rules", "rule_code", code);
        if (rule == null) throw new BackendServer.Reply(fail("4022", "合成规则不存在"));
        return rule;
    }

    private static Map<String, Object> ruleRow(Map<String, Object> rule, String base) {
        return map("rule_code", rule.get("rule_code"), "rule_title", rule.get("rule_title"), "rule_intro", rule.get("rule_intro"),
                "rule_content", rule.get("rule_content"), "bg_img", base + rule.get("bg_img"));
    }

    private static List<Object> rules(State s, Object actId, String base) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> rule : s.all("rules", "ACT_ID", actId)) out.add(ruleRow(rule, base));
        return out;
    }

    private static List<Object> rulesOf(State s, Map<String, Object> c, String base) {
        List<Object> out = new ArrayList<>();
        if (status(s, c) == 1) for (Map<String, Object> rule : s.t("rules"))
            for (Object m : (List<?>) rule.get("materials"))
                if (eq(((Map<?, ?>) m).get("left_key"), c.get("P_KEY"))) {
                    out.add(ruleRow(rule, base));
                    break;
                }
        return out;
    }
}
