/*
 * Stand-in of the app's HTTP backend for local runs and tests: home adverts, stores (branches) and
 * their search, following, chains (boss users), store message boards, news and account messages.
 */
package stub.backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stub.backend.BackendServer.Page;
import static stub.backend.BackendServer.fail;
import static stub.backend.BackendServer.map;
import static stub.backend.BackendServer.ok;
import static stub.backend.State.eq;
import static stub.backend.State.num;
import static stub.backend.State.str;

final class StoreApi {
    private StoreApi() {
    }

    static void register(BackendServer b) {
        State s = b.st;

        b.on("appimgs/indexAdvertising.do", r -> ok(map("imgList", ads(s, "index"))));
        b.on("appimgs/slideShow.do", r -> ok(map("imgList", ads(s, "slide"))));

        // store search: area, keyword, distance (metres), chain; ORDER "2" = most followed, else nearest
        b.on("appbranch/v2/queryAll.do", r -> {
            double[] at = point(r);
            List<Map<String, Object>> hits = new ArrayList<>();
            for (Map<String, Object> br : s.t("branches")) {
                if (!area(r.s("PROVINCE"), br.get("PROVINCE")) || !area(r.s("CITY"), br.get("CITY")) || !area(r.s("DISTRICT"), br.get("DISTRICT"))) continue;
                String k = r.s("KEYWORDS");
                if (!k.isEmpty() && !(str(br.get("NAME")) + str(br.get("ADDRESS")) + str(br.get("TAB"))).contains(k)) continue;
                if (!r.s("BOSS_ID").isEmpty() && !eq(br.get("BOSS_ID"), r.s("BOSS_ID"))) continue;
                if (!r.s("DISTANCE").isEmpty() && at != null && distance(at, br) > num(r.s("DISTANCE"))) continue;
                hits.add(br);
            }
            if (r.s("ORDER").equals("2")) hits.sort(Comparator.comparingInt((Map<String, Object> br) -> -s.all("follows", "BRANCH_ID", br.get("BRANCH_ID")).size()));
            else if (at != null) hits.sort(Comparator.comparingDouble(br -> distance(at, br)));
            Page pg = new Page(hits, r, "CURRENT_PAGE", "SHOW_COUNT");
            return ok(map("branchList", rows(pg.rows, at), "page", pg.info()));
        });

        b.on("appbranch/queryBranch.do", r -> {
            Map<String, Object> br = s.find("branches", "BRANCH_ID", r.s("BRANCH_ID"));
            if (br == null) return fail("2002", "门店不存在");
            Map<String, Object> m = branchRow(br, null);
            for (String k : new String[]{"COORDSX", "COORDSY", "BRANCH_PHONE", "REMARK", "SPECIALITY", "IMG_URL_TWO", "IMG_URL_THREE", "IMG_URL_FOUR"})
                if (br.get(k) != null) m.put(k, str(br.get(k)));
            Map<String, Object> me = s.byToken(r.s("TOKEN"));
            if (me != null && followed(s, me, br.get("BRANCH_ID"))) m.put("TYPE", "1");
            return ok(m);
        });

        b.on("appBranchAttention/addAttention.do", r -> {
            Map<String, Object> me = s.me(r);
            Map<String, Object> br = s.find("branches", "BRANCH_ID", r.s("BRANCH_ID"));
            if (br == null) return fail("2002", "门店不存在");
            if (followed(s, me, br.get("BRANCH_ID"))) return fail("2003", "您已关注该门店");
            s.add("follows", map("PHONE", me.get("PHONE"), "BRANCH_ID", br.get("BRANCH_ID")));
            return ok("关注成功", null);
        });
        b.on("appBranchAttention/delAttention.do", r -> {
            Map<String, Object> me = s.me(r);
            if (!s.t("follows").removeIf(f -> eq(f.get("PHONE"), me.get("PHONE")) && eq(f.get("BRANCH_ID"), r.s("BRANCH_ID"))))
                return fail("2004", "您未关注该门店");
            return ok("已取消关注", null);
        });
        b.on("appBranchAttention/list.do", r -> {
            Map<String, Object> me = s.me(r);
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> f : s.all("follows", "PHONE", me.get("PHONE"))) {
                Map<String, Object> br = s.find("branches", "BRANCH_ID", f.get("BRANCH_ID"));
                if (br != null) mine.add(br);
            }
            Page pg = new Page(mine, r, "CURRENT_PAGE", "SHOW_COUNT");
            return ok(map("list", rows(pg.rows, point(r)), "page", pg.info()));
        });

        // chains (boss users) of a city, and one chain
        b.on("appbu/listAll.do.do", r -> {
            s.me(r);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> u : s.t("bosses"))
                if (area(r.s("CITY"), u.get("CITY"))) list.add(map("USER_ID", u.get("USER_ID"), "NAME", u.get("NAME"), "LOGO", u.get("LOGO")));
            Page pg = new Page(list, r, "CURRENT_PAGE", "SHOW_COUNT");
            return ok(map("bossuserLogList", pg.rows, "page", pg.info()));
        });
        b.on("appbu/getBossUser.do", r -> {
            s.me(r);
            Map<String, Object> u = s.find("bosses", "USER_ID", r.s("USER_ID"));
            return u == null ? fail("2001", "商家不存在") : ok(map("USER_ID", u.get("USER_ID"), "NAME", u.get("NAME"), "LOGO", u.get("LOGO"), "REMARK", u.get("REMARK")));
        });

        // store message board: posts with their first REPLY replies, or the replies of PARENT
        b.on("appmsg/msgList.do", r -> {
            String parent = r.s("PARENT");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> p : s.all("posts", "BRANCH_ID", r.s("BRANCH_ID"))) {
                if (!parent.isEmpty() ? !eq(p.get("book_parent"), parent) : !eq(p.get("book_parent"), "0")) continue;
                if (!r.s("SORT").isEmpty() && !eq(p.get("book_sort"), r.s("SORT"))) continue;
                if (!r.s("SEARCH_KEYWORD").isEmpty() && !str(p.get("book_content")).contains(r.s("SEARCH_KEYWORD"))) continue;
                list.add(p);
            }
            list.sort(Comparator.comparingLong((Map<String, Object> p) -> State.ms(p.get("book_date"))).thenComparingLong(p -> State.ms(p.get("id"))));
            if (parent.isEmpty()) java.util.Collections.reverse(list);
            Page pg = new Page(list, r, "PAGE", "SIZE");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : pg.rows) {
                Map<String, Object> row = post(p);
                List<Object> replies = new ArrayList<>();
                List<Map<String, Object>> all = s.all("posts", "book_parent", str(p.get("id")));
                for (Map<String, Object> c : all) if (replies.size() < r.i("REPLY", 0)) replies.add(post(c));
                row.put("book_reply", replies);
                row.put("reply_count", all.size());
                out.add(row);
            }
            return map("code", 200, "msg", "成功", "total", pg.total, "data", out);
        });
        b.on("appmsg/addMsg.do", r -> {
            Map<String, Object> me = s.me(r);
            if (s.find("branches", "BRANCH_ID", r.s("BRANCH_ID")) == null) return fail("2002", "门店不存在");
            if (r.s("BOOK_CONTENT").isEmpty()) return fail("2005", "留言内容不能为空");
            String parent = r.s("BOOK_PARENT").isEmpty() ? "0" : r.s("BOOK_PARENT");
            if (!parent.equals("0") && s.find("posts", "id", parent) == null) return fail("2006", "留言不存在");
            String name = str(me.get("NICKNAME")).isEmpty() ? str(me.get("NAME")) : str(me.get("NICKNAME"));
            if (name.isEmpty()) name = str(me.get("PHONE")).replaceAll("(\\d{3})\\d{4}(\\d+)", "$1****$2");
            s.add("posts", map("id", (long) s.nextId(), "BRANCH_ID", Long.parseLong(State.norm(r.s("BRANCH_ID"))), "PHONE", me.get("PHONE"),
                    "user_name", name, "book_content", r.s("BOOK_CONTENT"), "book_sort", r.s("BOOK_SORT"), "book_privacy", r.s("BOOK_PRIVACY"),
                    "book_parent", parent, "book_date", System.currentTimeMillis()));
            return ok("留言成功", null);
        });

        // machine messages to the store staff (common phrases per type)
        b.on("appmc/queryByTypeID.do", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> m : s.all("msgcommon", "TYPE_ID", r.s("TYPE_ID"))) list.add(map("NAME", m.get("NAME")));
            return ok(map("msgCommonList", list));
        });
        b.on("appml/addMsg.do", r -> {
            Map<String, Object> me = s.me(r);
            if (r.s("CONTENT").isEmpty()) return fail("2005", "内容不能为空");
            s.add("machinemsgs", map("PHONE", me.get("PHONE"), "BRANCH_ID", r.s("BRANCH_ID"), "CONTENT", r.s("CONTENT"),
                    "TYPE_ID", r.s("TYPE_ID"), "MACHINE_NUMBER", r.s("MACHINE_NUMBER"), "CREATE_TIME", System.currentTimeMillis()));
            return ok("发送成功", null);
        });

        // news: three kinds, one detail (counts the view)
        for (String kind : new String[]{"recommend", "notice", "info"}) {
            b.on("appinformation/" + kind + "s.do", r -> {
                Page pg = new Page(s.all("news", "KIND", kind), r, "CURRENT_PAGE", "SHOW_COUNT");
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> n : pg.rows) out.add(map("ID", n.get("ID"), "TITLE", n.get("TITLE"), "SUMMARY", n.get("SUMMARY"),
                        "URL", n.get("URL"), "HITS", n.get("HITS"), "CREATE_TIME", State.jd(n.get("CREATE_TIME"))));
                return ok(map("list", out, "page", pg.info()));
            });
        }
        b.on("appinformation/details.do", r -> {
            Map<String, Object> n = s.find("news", "ID", r.s("ID"));
            if (n == null) return fail("2007", "资讯不存在");
            n.put("HITS", (long) num(n.get("HITS")) + 1);
            return ok(map("ID", n.get("ID"), "TITLE", n.get("TITLE"), "CONTENT", n.get("CONTENT"), "URL", n.get("URL"),
                    "HITS", n.get("HITS"), "CREATE_TIME", State.jd(n.get("CREATE_TIME"))));
        });

        // system notices (everyone) and the account's own messages (TYPE "0" account, "1" activity)
        b.on("appsysmsg/list.do", r -> {
            Page pg = new Page(s.t("sysmsgs"), r, "PAGE", "SIZE");
            return ok(map("list", msgRows(pg.rows), "page", pg.info()));
        });
        b.on("appmbmsg/cnt", r -> ok(map("CNT", s.all("mbmsgs", "PHONE", s.me(r).get("PHONE"), "READ", 0).size())));
        b.on("appmbmsg/list", r -> {
            Map<String, Object> me = s.me(r);
            List<Map<String, Object>> mine = r.s("TYPE").isEmpty() ? s.all("mbmsgs", "PHONE", me.get("PHONE"))
                    : s.all("mbmsgs", "PHONE", me.get("PHONE"), "TYPE", r.s("TYPE"));
            mine.sort(Comparator.comparingLong((Map<String, Object> m) -> -State.ms(m.get("CREATE_TIME"))));
            Page pg = new Page(mine, r, "PAGE", "SIZE");
            return ok(map("list", msgRows(pg.rows), "page", pg.info()));
        });
        b.on("appmbmsg/read", r -> {
            Map<String, Object> me = s.me(r);
            Map<String, Object> m = s.find("mbmsgs", "ID", r.s("ID"));
            if (m == null || !eq(m.get("PHONE"), me.get("PHONE"))) return fail("2008", "消息不存在");
            m.put("READ", 1);
            return ok(null);
        });
    }

    private static List<Object> ads(State s, String kind) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> a : s.all("ads", "KIND", kind))
            out.add(map("PATH", a.get("PATH"), "VISIT_TYPE", a.get("VISIT_TYPE"), "URL", a.get("URL"), "TITLE", a.get("TITLE"), "ACTVITY_ID", a.get("ACTVITY_ID")));
        return out;
    }

    private static List<Object> msgRows(List<Map<String, Object>> rows) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : rows) out.add(map("ID", m.get("ID"), "TITLE", m.get("TITLE"), "CONTENT", m.get("CONTENT"),
                "TYPE", m.get("TYPE"), "STATUS", m.get("READ"), "ACTVITY_ID", m.get("ACTVITY_ID"), "CREATE_TIME", State.jd(m.get("CREATE_TIME"))));
        return out;
    }

    private static Map<String, Object> post(Map<String, Object> p) {
        return map("id", p.get("id"), "user_name", eq(p.get("book_privacy"), "1") ? "" : p.get("user_name"),
                "book_content", p.get("book_content"), "book_sort", p.get("book_sort"),
                "book_date", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(State.ms(p.get("book_date")))));
    }

    static boolean followed(State s, Map<String, Object> me, Object branchId) {
        return !s.all("follows", "PHONE", me.get("PHONE"), "BRANCH_ID", branchId).isEmpty();
    }

    /** A store row as the store lists draw it (WbAdapter); DISTANCE in whole metres when a position was sent. */
    static Map<String, Object> branchRow(Map<String, Object> br, double[] at) {
        Map<String, Object> m = map("BRANCH_ID", br.get("BRANCH_ID"), "NAME", br.get("NAME"), "ADDRESS", br.get("ADDRESS"),
                "BRANCH_AVG", br.get("BRANCH_AVG"), "TAB", br.get("TAB"), "BRANCH_ATTRIBUTE", br.get("BRANCH_ATTRIBUTE"),
                "IMG_URL_ONE", br.get("IMG_URL_ONE"));
        if (at != null) m.put("DISTANCE", Math.round(distance(at, br)));
        return m;
    }

    private static List<Object> rows(List<Map<String, Object>> brs, double[] at) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> br : brs) out.add(branchRow(br, at));
        return out;
    }

    /** An area filter: empty matches all; "杭州市" matches "杭州". */
    private static boolean area(String want, Object have) {
        String w = want.replaceAll("[省市]$", ""), h = str(have).replaceAll("[省市]$", "");
        return w.isEmpty() || w.equals("null") || h.contains(w) || w.contains(h) && !h.isEmpty();
    }

    /**
     * The caller's position from COORDSX/COORDSY, or null. The screens send the two values in either
     * order, so the larger is taken as the longitude (true for every place the stores are in).
     */
    static double[] point(BackendServer.Req r) {
        double x = num(r.s("COORDSX")), y = num(r.s("COORDSY"));
        if (x == 0 || y == 0) return null;
        return new double[]{Math.min(x, y), Math.max(x, y)};
    }

    static double distance(double[] at, Map<String, Object> br) {
        double lat1 = Math.toRadians(at[0]), lat2 = Math.toRadians(num(br.get("COORDSY")));
        double dLat = lat2 - lat1, dLng = Math.toRadians(num(br.get("COORDSX")) - at[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.asin(Math.sqrt(h));
    }
}
