/*
 * Stand-in of the app's HTTP backend for local runs and tests: store points and the points mall,
 * account points, top-ups, invitations, feedback, pending pay orders, share links, staff duty list.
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
import static stub.backend.State.ms;
import static stub.backend.State.num;
import static stub.backend.State.str;

final class MineApi {
    private MineApi() {
    }

    static void register(BackendServer b) {
        State s = b.st;

        // ---- points at a store, and its points mall ----

        b.on("appintegral/getMyIntegralInfoByApp.do", r -> {
            Map<String, Object> m = s.find2("members", "PHONE", s.me(r).get("PHONE"), "BRANCH_ID", r.s("BRANCH_ID"));
            return ok(map("data", map("AvailableIntegral", m == null ? 0 : num(m.get("integral")), "TotalIntegral", m == null ? 0 : num(m.get("total_integral")))));
        });
        b.on("appintegral/queryIntegralByApp.do", r -> {
            List<Map<String, Object>> l = newest(s.all("integrals", "PHONE", s.me(r).get("PHONE"), "BRANCH_ID", r.s("BRANCH_ID")), "CreateTime");
            Page pg = new Page(l, r, "PAGE", "SIZE");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> i : pg.rows) out.add(map("SaleName", i.get("SaleName"), "Integral", i.get("Integral"), "CreateTime", State.dt(i.get("CreateTime"))));
            return ok(map("data", out, "Pager", map("total", pg.total, "page", pg.page, "limit", pg.size)));
        });
        b.on("appintegral/getMyOrderList.do", r -> {
            List<Map<String, Object>> l = newest(s.all("mallorders", "PHONE", s.me(r).get("PHONE"), "BRANCH_ID", r.s("BRANCH_ID")), "ExchangeTime");
            Page pg = new Page(l, r, "PAGE", "LIMIT");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> o : pg.rows) out.add(map("ProdName", o.get("ProdName"), "UseIntegral", o.get("UseIntegral"),
                    "ProdImage", r.base + o.get("ProdImage"), "ExchangeTime", State.dt(o.get("ExchangeTime"))));
            return ok(map("data", out, "Pager", map("total", pg.total, "page", pg.page, "limit", pg.size)));
        });
        b.on("appgoodsshop/getGoodsCategoryList.do", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : s.all("categories", "BRANCH_ID", r.s("BRANCH_ID"))) out.add(map("Id", c.get("Id"), "Name", c.get("Name")));
            return ok(map("data", out));
        });
        b.on("appgoodsshop/getGoodsList.do", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> g : s.all("goods", "BRANCH_ID", r.s("BRANCH_ID")))
                if ((r.s("CATEGORY").isEmpty() || eq(g.get("CategoryId"), r.s("CATEGORY"))) && (r.s("LEVEL").isEmpty() || eq(g.get("Level"), r.s("LEVEL")))) l.add(g);
            Page pg = new Page(l, r, "PAGE", "LIMIT");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> g : pg.rows) out.add(goods(g, r.base));
            return ok(map("data", out, "Pager", map("total", pg.total, "page", pg.page, "limit", pg.size)));
        });
        b.on("appgoodsshop/getGoodsInfo.do", r -> {
            Map<String, Object> g = s.find("goods", "Id", r.s("ID"));
            return g == null ? fail("5001", "商品不存在") : ok(map("data", goods(g, r.base)));
        });
        b.on("appgoodsshop/getHotGoodsList.do", r -> {
            List<Map<String, Object>> l = s.all("goods", "BRANCH_ID", r.s("branch_id"));
            l.sort(Comparator.comparingDouble(g -> -num(g.get("ExchangeVolume"))));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> g : l.subList(0, Math.min(6, l.size()))) out.add(goods(g, r.base));
            return ok(map("data", out));
        });
        b.on("appgoodsshop/exchange.do", r -> {
            Map<String, Object> me = s.me(r);
            Map<String, Object> g = s.find("goods", "Id", r.s("PROD_ID"));
            if (g == null || !eq(g.get("BRANCH_ID"), r.s("BRANCH_ID"))) return fail("5001", "商品不存在");
            Map<String, Object> m = s.find2("members", "PHONE", me.get("PHONE"), "BRANCH_ID", r.s("BRANCH_ID"));
            if (m == null) return fail("3101", "您还不是该门店会员");
            double cost = num(g.get("ProdIntegral"));
            if (num(m.get("integral")) < cost) return fail("5002", "积分不足");
            long now = System.currentTimeMillis();
            m.put("integral", num(m.get("integral")) - cost);
            g.put("ExchangeVolume", num(g.get("ExchangeVolume")) + 1);
            s.add("mallorders", map("PHONE", me.get("PHONE"), "BRANCH_ID", g.get("BRANCH_ID"), "ProdName", g.get("ProdName"),
                    "UseIntegral", g.get("ProdIntegral"), "ProdImage", g.get("ProdImage"), "ExchangeTime", now));
            s.add("integrals", map("PHONE", me.get("PHONE"), "BRANCH_ID", g.get("BRANCH_ID"), "SaleName", "兑换" + g.get("ProdName"), "Integral", -cost, "CreateTime", now));
            return ok("兑换成功", map("msg", "兑换成功，请到前台领取" + g.get("ProdName")));
        });

        // ---- the account: points, top-ups, invitations ----

        b.on("appMbUser/points.do", r -> {
            Page pg = new Page(newest(s.all("points", "PHONE", s.me(r).get("PHONE")), "CREATE_TIME"), r, "CURRENT_PAGE", "SHOW_COUNT");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : pg.rows) out.add(map("POINT_TYPE", p.get("POINT_TYPE"), "POINT", p.get("POINT"), "REMARK", p.get("REMARK"),
                    "CREATE_TIME", State.jd(p.get("CREATE_TIME"))));
            return ok(map("list", out, "page", pg.info()));
        });
        b.on("appMbRecharge/recharges.do", r -> {
            Page pg = new Page(newest(s.all("recharges", "PHONE", s.me(r).get("PHONE")), "CREATE_TIME"), r, "CURRENT_PAGE", "SHOW_COUNT");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : pg.rows) out.add(map("PAY_WAY", p.get("PAY_WAY"), "STATUS", p.get("STATUS"), "AMOUNT", p.get("AMOUNT"),
                    "CREATE_TIME", State.jd(p.get("CREATE_TIME"))));
            return ok(map("list", out, "page", pg.info()));
        });
        // a top-up order with the payment service; its code is scanned with the chosen pay app.
        // The payment service is not here: every order stays unpaid (STATUS 0) until something pays it.
        b.on("appsqbpay/rechargepre.do", r -> {
            Map<String, Object> me = s.me(r);
            double amount = num(r.s("AMOUNT"));
            if (amount <= 0) return fail("6001", "请输入正确的充值金额");
            if (!r.s("PAY_WAY").equals("1") && !r.s("PAY_WAY").equals("2")) return fail("6002", "请选择支付方式");
            String no = "RC" + s.nextId();
            s.add("recharges", map("ORDER_NO", no, "PHONE", me.get("PHONE"), "PAY_WAY", Integer.parseInt(r.s("PAY_WAY")), "STATUS", 0,
                    "AMOUNT", amount, "CREATE_TIME", System.currentTimeMillis()));
            return ok(map("orderNo", no, "qr_code", "sqbpay:" + no + "?amount=" + State.money(amount)));
        });
        b.on("appsqbpay/query.do", r -> {
            Map<String, Object> me = s.me(r);
            Map<String, Object> o = s.find("recharges", "ORDER_NO", r.s("orderNo"));
            if (r.s("orderNo").isEmpty() || o == null || !eq(o.get("PHONE"), me.get("PHONE"))) return fail("6003", "订单不存在");
            return num(o.get("STATUS")) == 1 ? ok("充值成功", null) : fail("6004", "订单尚未支付");
        });
        b.on("appmbinviteinfo/getnum.do", r -> {
            List<Map<String, Object>> l = s.all("invites", "PHONE", s.me(r).get("PHONE"));
            double sum = 0;
            for (Map<String, Object> i : l) sum += num(i.get("POINT"));
            return ok(map("COUNTNUM", l.size(), "SUMPOINT", sum));
        });
        b.on("appmbinviteinfo/list.do", r -> {
            Page pg = new Page(newest(s.all("invites", "PHONE", s.me(r).get("PHONE")), "CREATE_TIME"), r, "CURRENT_PAGE", "SHOW_COUNT");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> i : pg.rows) out.add(map("INVITEE_USER_PHONE", i.get("INVITEE_USER_PHONE"), "POINT", str(i.get("POINT")),
                    "CREATE_TIME", State.jd(i.get("CREATE_TIME"))));
            return ok(map("list", out, "page", pg.info()));
        });
        // the invitation link of a member (MB_USER_ID = the profile ID)
        b.on("apprecommend/createUrl.do", r -> {
            Map<String, Object> a = s.find("accounts", "ID", r.s("MB_USER_ID"));
            if (a == null) return fail("5010", "用户不存在");
            return BackendServer.url("recommend/recommendPeople.do?recommend=" + a.get("PHONE") + "&BRANCH_ID=" + r.s("BRANCH_ID"));
        });

        // ---- feedback ----

        b.on("appfbtc/listAll.do", r -> {
            s.me(r);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> t : s.t("fbtypes")) out.add(map("ID", t.get("ID"), "NAME", t.get("NAME")));
            return ok(map("typeList", out));
        });
        b.on("appfbc/addFeedBack.do", r -> {
            Map<String, Object> me = s.me(r);
            if (r.s("CONTENT").isEmpty()) return fail("5020", "请填写反馈内容");
            if (s.find("fbtypes", "ID", r.s("TYPE")) == null) return fail("5021", "请选择反馈类型");
            String img = null;
            if (!r.files.isEmpty()) {
                img = "uploadFiles/feedback/" + s.nextId() + ".png";
                s.uploads.put(img, r.files.values().iterator().next());
            }
            s.add("feedbacks", map("PHONE", me.get("PHONE"), "TYPE", r.s("TYPE"), "CONTENT", r.s("CONTENT"), "IMG_ONE", img, "CREATE_TIME", System.currentTimeMillis()));
            return ok("提交成功，感谢您的反馈", null);
        });

        // ---- pending pay orders (paid from the card balance) ----

        b.on("appmborder/orderinfo.do", r -> {
            Map<String, Object> o = order(s, s.me(r), r.s("ORDER_NO"));
            return ok(map("ORDER_NO", o.get("ORDER_NO"), "ORDER_TYPE", o.get("ORDER_TYPE"), "USER_AMOUNT", o.get("USER_AMOUNT"),
                    "AMOUNT", o.get("AMOUNT"), "STATUS", o.get("STATUS"), "CREATE_TIME", ms(o.get("CREATE_TIME"))));
        });
        b.on("appmborder/conform.do", r -> {
            Map<String, Object> me = s.me(r);
            Map<String, Object> o = order(s, me, r.s("ORDER_NO"));
            if (num(o.get("STATUS")) != 0) return fail("5031", "订单已支付");
            double amount = num(o.get("AMOUNT"));
            if (num(me.get("CARD_BALANCE")) < amount) return fail("5032", "余额不足，请先充值");
            me.put("CARD_BALANCE", num(me.get("CARD_BALANCE")) - amount);
            o.put("STATUS", 1);
            return ok("支付成功", null);
        });

        // ---- staff duty list (app.aspx?m=duty&a=list; t = token) ----

        b.on("app.aspx", r -> {
            if (!(r.s("m").equals("duty") && r.s("a").equals("list"))) return fail("9404", "未知接口");
            s.me(r, "t");
            Page pg = new Page(s.all("duties", "branch_id", r.s("branch_id")), r, "page", "size");
            return ok(map("list", pg.rows, "total", pg.total));
        });
    }

    private static List<Map<String, Object>> newest(List<Map<String, Object>> l, String dateKey) {
        l.sort(Comparator.comparingLong(m -> -ms(m.get(dateKey))));
        return l;
    }

    private static Map<String, Object> goods(Map<String, Object> g, String base) {
        return map("Id", g.get("Id"), "CategoryId", g.get("CategoryId"), "ProdName", g.get("ProdName"), "ProdImage", base + g.get("ProdImage"),
                "ProdIntegral", g.get("ProdIntegral"), "ExchangeVolume", g.get("ExchangeVolume"), "ProdRemark", g.get("ProdRemark"),
                "DateDelay", g.get("DateDelay"), "DueDate", State.dt(g.get("DueDate")), "DelayTime", g.get("DelayTime"), "Level", g.get("Level"));
    }

    private static Map<String, Object> order(State s, Map<String, Object> me, String no) {
        Map<String, Object> o = s.find("payorders", "ORDER_NO", no);
        if (no.isEmpty() || o == null || !eq(o.get("PHONE"), me.get("PHONE"))) throw new BackendServer.Reply(fail("5030", "订单不存在"));
        return o;
    }
}
