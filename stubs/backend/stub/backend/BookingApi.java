/*
 * Stand-in of the app's HTTP backend for local runs and tests: hotel room booking, and the
 * account's membership at a store (balance, on-line state, sign-off, net-fee roaming, footprint).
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
import static stub.backend.State.DAY;
import static stub.backend.State.eq;
import static stub.backend.State.money;
import static stub.backend.State.num;
import static stub.backend.State.str;

final class BookingApi {
    private BookingApi() {
    }

    static void register(BackendServer b) {
        State s = b.st;

        b.on("apphotel/v1/hotel_info.do", r -> {
            Map<String, Object> br = hotel(s, r);
            Map<String, Object> m = map("branch_id", br.get("BRANCH_ID"), "branch_name", br.get("NAME"), "branch_addr", br.get("ADDRESS"),
                    "branch_phone", br.get("BRANCH_PHONE"), "branch_coords", str(br.get("COORDSX")) + "," + str(br.get("COORDSY")),
                    "branch_profile", br.get("branch_profile"), "cfg_hotel", br.get("cfg_hotel"));
            for (String k : new String[]{"img_url_one", "img_url_two", "img_url_three", "img_url_four"}) if (br.get(k) != null) m.put(k, br.get(k));
            return ok(m);
        });

        // room types with the free-room count for the dates; member prices when ID_CARD is a member here
        b.on("apphotel/v1/room_type.do", r -> {
            Map<String, Object> br = hotel(s, r);
            long[] span = span(r.s("CHECKIN_DATE"), r.s("CHECKOUT_DATE"));
            boolean member = member(s, r.s("ID_CARD"), br) != null;
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> t : s.all("roomtypes", "BRANCH_ID", br.get("BRANCH_ID"))) {
                Map<String, Object> m = type(t, member);
                m.put("surplus", free(s, t, span[0], span[1]).size());
                out.add(m);
            }
            return ok(out);
        });
        b.on("apphotel/v1/room_type_info.do", r -> {
            Map<String, Object> br = hotel(s, r);
            Map<String, Object> t = roomType(s, br, r.s("ROOM_TYPE_ID"));
            return ok(type(t, member(s, r.s("ID_CARD"), br) != null));
        });
        b.on("apphotel/v1/room_price.do", r -> {
            Map<String, Object> br = hotel(s, r);
            Map<String, Object> t = type(roomType(s, br, r.s("ROOM_TYPE_ID")), member(s, r.s("ID_CARD"), br) != null);
            return ok(map("room_app", t.get("room_app"), "room_rate", t.get("room_rate"), "discount_amount", t.get("discount_amount"), "hour_price", t.get("hour_price")));
        });
        b.on("apphotel/v1/room_info.do", r -> {
            Map<String, Object> br = hotel(s, r);
            Map<String, Object> t = roomType(s, br, r.s("ROOM_TYPE_ID"));
            long[] span = span(r.s("CHECKIN_DATE"), r.s("CHECKOUT_DATE"));
            List<Map<String, Object>> free = free(s, t, span[0], span[1]);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> room : s.all("rooms", "ROOM_TYPE_ID", t.get("id")))
                out.add(map("id", room.get("id"), "room_number", room.get("room_number"), "room_status", free.contains(room) ? 0 : 1));
            return ok(out);
        });
        // the first night from today (within the booking window) with a free room of the type
        b.on("apphotel/v1/fast_reserve_date", r -> {
            Map<String, Object> br = hotel(s, r);
            Map<String, Object> t = roomType(s, br, r.s("ROOM_TYPE_ID"));
            long today = State.parseDay(State.day(System.currentTimeMillis()));
            int days = (int) Math.max(1, num(((Map<?, ?>) br.get("cfg_hotel")).get("reserve_days")));
            for (int d = 0; d < days; d++) {
                long in = today + d * DAY;
                if (!free(s, t, in, in + DAY).isEmpty()) return ok(map("beg_date", State.day(in), "end_date", State.day(in + DAY)));
            }
            return fail("3003", "近" + days + "天该房型已满房");
        });
        b.on("apphotel/v1/room_reserve.do", r -> {
            Map<String, Object> br = hotel(s, r);
            if (num(((Map<?, ?>) br.get("cfg_hotel")).get("room_onlineMake_switch")) != 1) return fail("3004", "该门店暂未开放在线预订");
            Map<String, Object> room = s.find("rooms", "id", r.s("ROOM_ID"));
            if (room == null || !eq(room.get("BRANCH_ID"), br.get("BRANCH_ID"))) return fail("3005", "请选择房间");
            if (r.s("NAME").isEmpty() || !r.s("PHONE").matches("1\\d{10}")) return fail("3006", "请填写入住人姓名和手机号");
            long in = State.parseDay(r.s("CHECKIN_DATETIME")), out = State.parseDay(r.s("CHECKOUT_DATETIME"));
            if (in < 0 || out <= in) return fail("3007", "入住时间有误");
            Map<String, Object> t = s.find("roomtypes", "id", room.get("ROOM_TYPE_ID"));
            long[] occ = occupied(r.s("IS_HOUR"), in, out);
            if (!free(s, t, occ[0], occ[1]).contains(room)) return fail("3008", "该房间已被预订，请重新选择");
            // priced as the booking form shows it: the member discount on the first night only, or the hourly price
            Map<String, Object> p = type(t, member(s, r.s("ID_CARD"), br) != null);
            double base = num(p.get("room_app")) == 0 ? num(p.get("room_rate")) : num(p.get("room_app"));
            long nights = Math.max(1, Math.round((occ[1] - occ[0]) / (double) DAY));
            double amount = r.s("IS_HOUR").equals("1") ? num(p.get("hour_price")) : base - num(p.get("discount_amount")) + base * (nights - 1);
            String no = "B" + new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + s.nextId();
            s.add("reservations", map("book_number", no, "BRANCH_ID", br.get("BRANCH_ID"), "ROOM_ID", room.get("id"), "ROOM_TYPE_ID", t.get("id"),
                    "NAME", r.s("NAME"), "PHONE", r.s("PHONE"), "ID_CARD", r.s("ID_CARD"), "IS_HOUR", r.s("IS_HOUR"), "HOUR", r.s("HOUR"),
                    "CHECKIN", in, "CHECKOUT", out, "BOOK_AMOUNT", str(amount), "REMARK", r.s("REMARK"), "status", "已确认",
                    "CREATE_TIME", System.currentTimeMillis()));
            return ok("预订成功，订单号：" + no, map("book_number", no));
        });
        b.on("apphotel/v1/cancel_room_order.do", r -> {
            Map<String, Object> o = s.find("reservations", "book_number", r.s("ORDER_NUMBER"));
            if (o == null || !eq(o.get("BRANCH_ID"), r.s("BRANCH_ID"))) return fail("3009", "订单不存在");
            if (!"已确认".equals(o.get("status"))) return fail("3010", "该订单不能取消");
            o.put("status", "已取消");
            return ok("订单已取消", null);
        });
        // ResultBalanceModel: data = rows, pager.total = number of rows; KEYWORD = ID card (or phone / name)
        b.on("apphotel/v1/my_room_reserve_order.do", r -> {
            String k = r.s("KEYWORD");
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> o : s.all("reservations", "BRANCH_ID", r.s("BRANCH_ID")))
                if (!k.isEmpty() && (k.equalsIgnoreCase(str(o.get("ID_CARD"))) || k.equals(o.get("PHONE")) || k.equals(o.get("NAME")))) mine.add(o);
            mine.sort(Comparator.comparingLong(o -> -State.ms(o.get("CREATE_TIME"))));
            Page pg = new Page(mine, r, "PAGE", "SIZE");
            List<Object> out = new ArrayList<>();
            java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
            for (Map<String, Object> o : pg.rows) {
                Map<String, Object> br = s.find("branches", "BRANCH_ID", o.get("BRANCH_ID"));
                Map<String, Object> t = s.find("roomtypes", "id", o.get("ROOM_TYPE_ID"));
                Map<String, Object> room = s.find("rooms", "id", o.get("ROOM_ID"));
                out.add(map("book_number", o.get("book_number"), "status", o.get("status"), "branch_name", br.get("NAME"),
                        "room_typename", t.get("name"), "room_number", room.get("room_number"), "computer_number", t.get("computer_number"),
                        "is_hour", str(o.get("IS_HOUR")), "name", o.get("NAME"), "phone", o.get("PHONE"), "book_amount", str(o.get("BOOK_AMOUNT")),
                        "checkin_datetime", f.format(new java.util.Date(State.ms(o.get("CHECKIN")))),
                        "checkout_datetime", f.format(new java.util.Date(State.ms(o.get("CHECKOUT")))),
                        "remark", o.get("REMARK"), "create_time", State.dt(o.get("CREATE_TIME"))));
            }
            Map<String, Object> res = ok("操作成功", out);
            res.put("pager", map("total", pg.total, "page", pg.page, "size", pg.size));
            return res;
        });

        // the account's room orders (stays) at the hotel; STATUS "" all, else 0 cancelled, 1 to pay, 2 to handle, 3 done
        b.on("apphotel/v1/my_room_order.do", r -> {
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> o : s.all("roomorders", "BRANCH_ID", r.s("BRANCH_ID")))
                if (!r.s("ID_CARD").isEmpty() && r.s("ID_CARD").equalsIgnoreCase(str(o.get("ID_CARD"))) && (r.s("STATUS").isEmpty() || eq(o.get("status"), r.s("STATUS")))) mine.add(o);
            mine.sort(Comparator.comparingLong(o -> -State.ms(o.get("CHECKIN"))));
            Page pg = new Page(mine, r, "PAGE", "SIZE");
            List<Object> out = new ArrayList<>();
            java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
            for (Map<String, Object> o : pg.rows) {
                Map<String, Object> t = s.find("roomtypes", "id", o.get("ROOM_TYPE_ID"));
                out.add(map("order_number", o.get("order_number"), "branch_name", name(s, o.get("BRANCH_ID")), "room_typename", t.get("name"),
                        "computer_number", t.get("computer_number"), "status", num(o.get("status")), "amount", str(o.get("amount")), "real_amount", str(o.get("real_amount")),
                        "checkin_datetime", f.format(new java.util.Date(State.ms(o.get("CHECKIN")))),
                        "checkout_datetime", f.format(new java.util.Date(State.ms(o.get("CHECKOUT"))))));
            }
            Map<String, Object> res = ok("操作成功", out);
            res.put("pager", map("total", pg.total, "page", pg.page, "size", pg.size));
            return res;
        });
        // the member's fund records (top-ups and spending) at the hotel, newest first
        b.on("apphotel/v1/my_fund_record.do", r -> {
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> o : s.all("fundrecords", "BRANCH_ID", r.s("BRANCH_ID")))
                if (!r.s("ID_CARD").isEmpty() && r.s("ID_CARD").equalsIgnoreCase(str(o.get("ID_CARD")))) mine.add(o);
            mine.sort(Comparator.comparingLong(o -> -State.ms(o.get("create_datetime"))));
            Page pg = new Page(mine, r, "PAGE", "SIZE");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> o : pg.rows)
                out.add(map("type", o.get("type"), "recharge_amount", num(o.get("recharge_amount")), "create_datetime", State.dt(o.get("create_datetime"))));
            Map<String, Object> res = ok("操作成功", out);
            res.put("pager", map("total", pg.total, "page", pg.page, "size", pg.size));
            return res;
        });

        // ---- membership at a store ----

        b.on("appmbuserinfo/userinfo.do", r -> {
            Map<String, Object> a = s.byToken(r.s("TOKEN"));
            if (a == null && !r.s("ID_CARD").isEmpty()) a = s.find("accounts", "ID_CARD", r.s("ID_CARD"));
            if (a == null) return BackendServer.loggedOut();
            Map<String, Object> m = s.find2("members", "PHONE", a.get("PHONE"), "BRANCH_ID", r.s("BRANCH_ID"));
            if (m == null) return ok(map("code", 404, "msg", "您还不是该门店会员"));
            return ok(map("code", 200, "msg", "成功", "data", map("level", m.get("level"), "totalBalance", remain(m),
                    "principal", num(m.get("principal")), "encourage", num(m.get("encourage")), "name", a.get("NAME"), "id_card", a.get("ID_CARD"))));
        });
        b.on("appmbroam/memberinfo.do", r -> {
            Map<String, Object> a = s.me(r);
            Map<String, Object> br = s.find("branches", "BRANCH_ID", r.s("BRANCH_ID"));
            Map<String, Object> m = s.find2("members", "PHONE", a.get("PHONE"), "BRANCH_ID", r.s("BRANCH_ID"));
            if (br == null || m == null) return fail("3101", "您还不是该门店会员");
            List<Object> union = new ArrayList<>();
            if (br.get("union_type") != null) union.add(map("union_type", br.get("union_type"), "branch_id", br.get("BRANCH_ID"), "branch_name", br.get("NAME")));
            return ok(map("member", map("name", a.get("NAME"), "id_card", a.get("ID_CARD"), "level", m.get("level"), "remain", money(remain(m)),
                    "principal", money(num(m.get("principal"))), "encourage", money(num(m.get("encourage")))), "branch", map("data", union)));
        });
        b.on("appmbuserinfo/isonline.do", r -> {
            Map<String, Object> a = s.me(r);
            Map<String, Object> m = s.find2("members", "PHONE", a.get("PHONE"), "BRANCH_ID", r.s("BRANCH_ID"));
            if (m == null) return ok(map("code", 404, "msg", "您还不是该门店会员"));
            return ok(map("code", 200, "msg", "成功", "data", map("computer", str(m.get("computer")), "remain_fee", money(num(m.get("remain_fee"))), "remain", money(remain(m)))));
        });
        // self sign-off at the machine: "0000" done, "0404" not on a machine
        b.on("appmbuserinfo/balance.do", r -> {
            Map<String, Object> a = s.me(r);
            Map<String, Object> m = s.find2("members", "PHONE", a.get("PHONE"), "BRANCH_ID", r.s("BRANCH_ID"));
            if (m == null) return fail("3101", "您还不是该门店会员");
            if (str(m.get("computer")).isEmpty()) return fail("0404", "您当前未上机");
            String msg = "下机成功，机器号：" + m.get("computer") + "，本次消费：" + money(num(m.get("remain_fee"))) + "元";
            m.put("computer", "");
            m.put("remain_fee", 0);
            return ok(msg, null);
        });
        b.on("appmbroam/isopenRoam.do", r -> {
            s.me(r);
            Map<String, Object> br = s.find("branches", "BRANCH_ID", r.s("BRANCH_ID"));
            return br != null && num(br.get("roam")) == 1 && br.get("union_type") != null ? ok("已开通漫游", null) : fail("3102", "当前门店未开通漫游");
        });
        // out-branches: where the account is a member (the current one first)
        b.on("appmbroam/rocordgroupa.do", r -> {
            Map<String, Object> a = s.me(r);
            List<Object> out = new ArrayList<>();
            List<Map<String, Object>> ms = s.all("members", "PHONE", a.get("PHONE"));
            ms.sort(Comparator.comparing(m -> !eq(m.get("BRANCH_ID"), r.s("BRANCH_ID"))));
            for (Map<String, Object> m : ms) {
                Map<String, Object> br = s.find("branches", "BRANCH_ID", m.get("BRANCH_ID"));
                if (br == null || !str(br.get("NAME")).contains(r.s("KEYWORD"))) continue;
                out.add(map("branch_id", br.get("BRANCH_ID"), "branch_name", br.get("NAME"),
                        "union_type", br.get("union_type") == null ? 9 : br.get("union_type"), "remain", money(remain(m))));
            }
            return ok(map("branch", map("data", out)));
        });
        // in-branches: the other roaming stores of the out-branch's alliance
        b.on("appmbroam/rocordgroupb.do", r -> {
            s.me(r);
            Map<String, Object> from = s.find("branches", "BRANCH_ID", r.s("BRANCH_ID"));
            List<Map<String, Object>> hits = new ArrayList<>();
            for (Map<String, Object> br : s.t("branches"))
                if (from != null && from.get("union_type") != null && br != from && eq(br.get("union_type"), from.get("union_type"))
                        && num(br.get("roam")) == 1 && str(br.get("NAME")).contains(r.s("KEYWORD"))) hits.add(br);
            Page pg = new Page(hits, r, "PAGE", "SIZE");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> br : pg.rows) out.add(map("branch_id", br.get("BRANCH_ID"), "branch_name", br.get("NAME")));
            return ok(map("data", out, "total", pg.total));
        });
        // moves money between two stores of one alliance: union 1 moves any balance, union 0 principal only
        b.on("appmbroam/transfer.do", r -> {
            Map<String, Object> a = s.me(r);
            Map<String, Object> out = s.find("branches", "BRANCH_ID", r.s("OUT_BRANCH_ID")), in = s.find("branches", "BRANCH_ID", r.s("IN_BRANCH_ID"));
            Map<String, Object> m = s.find2("members", "PHONE", a.get("PHONE"), "BRANCH_ID", r.s("OUT_BRANCH_ID"));
            if (out == null || in == null || m == null) return fail("3101", "您还不是转出门店的会员");
            if (out == in || out.get("union_type") == null || !eq(out.get("union_type"), in.get("union_type")) || num(in.get("roam")) != 1)
                return fail("3103", "两家门店不在同一漫游联盟");
            double amount;
            try {
                amount = Double.parseDouble(r.s("AMOUNT"));
            } catch (NumberFormatException e) {
                return fail("3105", "请输入正确的金额");
            }
            if (amount <= 0) return fail("3105", "请输入正确的金额");
            boolean all = eq(out.get("union_type"), 1);
            double principal = num(m.get("principal")), encourage = num(m.get("encourage"));
            if (amount > (all ? principal + encourage : principal) + 1e-9) return fail("3104", all ? "会员余额不足" : "本金余额不足");
            double fromPrincipal = Math.min(principal, amount);
            m.put("principal", principal - fromPrincipal);
            m.put("encourage", encourage - (amount - fromPrincipal));
            Map<String, Object> to = s.find2("members", "PHONE", a.get("PHONE"), "BRANCH_ID", in.get("BRANCH_ID"));
            if (to == null) to = s.add("members", map("PHONE", a.get("PHONE"), "BRANCH_ID", in.get("BRANCH_ID"), "level", "普通会员",
                    "principal", 0, "encourage", 0, "integral", 0, "total_integral", 0, "computer", "", "remain_fee", 0, "last_time", System.currentTimeMillis()));
            to.put("principal", num(to.get("principal")) + amount);
            s.add("roamlogs", map("PHONE", a.get("PHONE"), "OUT_BRANCH_ID", out.get("BRANCH_ID"), "IN_BRANCH_ID", in.get("BRANCH_ID"),
                    "transfer_amount", amount, "transfer_status", 1, "union_type", out.get("union_type"), "out_remark", "", "transfer_date", System.currentTimeMillis()));
            return ok("漫游成功", map("msg", "已从" + out.get("NAME") + "转出" + money(amount) + "元至" + in.get("NAME")));
        });
        b.on("appmbroam/loglist.do", r -> {
            Map<String, Object> a = s.me(r);
            List<Map<String, Object>> logs = s.all("roamlogs", "PHONE", a.get("PHONE"));
            logs.sort(Comparator.comparingLong(l -> -State.ms(l.get("transfer_date"))));
            Page pg = new Page(logs, r, "PAGE", "SIZE");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> l : pg.rows)
                out.add(map("out_branch_name", name(s, l.get("OUT_BRANCH_ID")), "in_branch_name", name(s, l.get("IN_BRANCH_ID")), "out_remark", l.get("out_remark"),
                        "transfer_amount", l.get("transfer_amount"), "transfer_status", l.get("transfer_status"), "union_type", l.get("union_type"),
                        "transfer_date", State.net(l.get("transfer_date"))));
            return ok(map("data", out, "total", pg.total));
        });
        // footprint: the stores the account is a member of, last visit first
        b.on("appmbuserinfo/upbranchlist.do", r -> {
            Map<String, Object> a = s.me(r);
            List<Map<String, Object>> ms = s.all("members", "PHONE", a.get("PHONE"));
            ms.sort(Comparator.comparingLong(m -> -State.ms(m.get("last_time"))));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : ms) {
                Map<String, Object> br = s.find("branches", "BRANCH_ID", m.get("BRANCH_ID"));
                out.add(map("branch_id", br.get("BRANCH_ID"), "branch_name", br.get("NAME"), "branch_attributes", br.get("BRANCH_ATTRIBUTE"),
                        "branch_img", str(br.get("BRANCH_ID")) + ".jpg", "level", m.get("level"), "last_time", State.net(m.get("last_time"))));
            }
            return ok(map("data", out));
        });
        // ResultPointModel: stores where the member with this ID card is on a machine now
        b.on("api/Member/AddRemote", r -> {
            Map<String, Object> a = r.s("IdCard").isEmpty() ? null : s.find("accounts", "ID_CARD", r.s("IdCard"));
            List<Object> out = new ArrayList<>();
            if (a != null) for (Map<String, Object> m : s.all("members", "PHONE", a.get("PHONE"))) {
                if (str(m.get("computer")).isEmpty()) continue;
                Map<String, Object> br = s.find("branches", "BRANCH_ID", m.get("BRANCH_ID"));
                out.add(map("branch_id", br.get("BRANCH_ID"), "branch_name", br.get("NAME"), "branch_attributes", br.get("BRANCH_ATTRIBUTE")));
            }
            return map("code", 200, "msg", "成功", "data", out);
        });
    }

    static double remain(Map<String, Object> m) {
        return num(m.get("principal")) + num(m.get("encourage"));
    }

    private static Object name(State s, Object branchId) {
        Map<String, Object> br = s.find("branches", "BRANCH_ID", branchId);
        return br == null ? "" : br.get("NAME");
    }

    private static Map<String, Object> hotel(State s, BackendServer.Req r) {
        Map<String, Object> br = s.find("branches", "BRANCH_ID", r.s("BRANCH_ID"));
        if (br == null || !(br.get("cfg_hotel") instanceof Map)) throw new BackendServer.Reply(fail("3001", "该门店未开通客房预订"));
        return br;
    }

    private static Map<String, Object> roomType(State s, Map<String, Object> br, String id) {
        Map<String, Object> t = s.find("roomtypes", "id", id);
        if (t == null || !eq(t.get("BRANCH_ID"), br.get("BRANCH_ID"))) throw new BackendServer.Reply(fail("3002", "房型不存在"));
        return t;
    }

    /** The membership of the account with this ID card at the store, or null ("0", "" and "null" are nobody). */
    private static Map<String, Object> member(State s, String idCard, Map<String, Object> br) {
        Map<String, Object> a = idCard.length() < 15 ? null : s.find("accounts", "ID_CARD", idCard.toUpperCase());
        return a == null ? null : s.find2("members", "PHONE", a.get("PHONE"), "BRANCH_ID", br.get("BRANCH_ID"));
    }

    /** A room type as the screens read it; room_app 0 (use room_rate) and no discount for non-members. */
    private static Map<String, Object> type(Map<String, Object> t, boolean member) {
        Map<String, Object> m = new java.util.LinkedHashMap<>(t);
        m.remove("BRANCH_ID");
        if (!member) {
            m.put("room_app", 0);
            m.put("discount_amount", 0);
        }
        return m;
    }

    private static long[] span(String in, String out) {
        long a = State.parseDay(in), b = State.parseDay(out);
        if (a < 0) a = State.parseDay(State.day(System.currentTimeMillis()));
        if (b <= a) b = a + DAY;
        return new long[]{a, b};
    }

    /** The rooms of the type with no confirmed booking overlapping [in, out). */
    private static List<Map<String, Object>> free(State s, Map<String, Object> t, long in, long out) {
        List<Map<String, Object>> rooms = s.all("rooms", "ROOM_TYPE_ID", t.get("id"));
        for (Map<String, Object> o : s.t("reservations")) {
            long[] occ = occupied(str(o.get("IS_HOUR")), State.ms(o.get("CHECKIN")), State.ms(o.get("CHECKOUT")));
            if ("已确认".equals(o.get("status")) && occ[0] < out && occ[1] > in) rooms.removeIf(room -> eq(room.get("id"), o.get("ROOM_ID")));
        }
        return rooms;
    }

    /** What a booking holds: the nights from the check-in day to the check-out day, or the exact hours of an hourly one. */
    private static long[] occupied(String isHour, long in, long out) {
        if (isHour.equals("1")) return new long[]{in, out};
        long a = State.parseDay(State.day(in)), b = State.parseDay(State.day(out));
        return new long[]{a, Math.max(b, a + DAY)};
    }
}
