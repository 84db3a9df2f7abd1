/*
 * 替身：app 商城 API 服务器的替代品（stand-in replacing the app's mall API server) for the tests and the start.
 * In-memory state seeded from /mall/seed.json ("ops" there are API calls replayed at start). Path after /api/, any
 * method, form or multipart params -> {code,msg,data}. Also /img/NAME.png, /files/NAME, api/get*Content/... pages.
 *
 * Params of the calls only PayOrderActivity makes:
 *   goods/getSettlementInfo  cart_ids (comma separated) | ulot_id | goods_id [+num]; addr_id (0 = default); ucp_id
 *                            -> GoodsSettlement (type 1 goods, 2 won draw; each goods also carries num, cart_id)
 *   order/addGoodsOrder      the same + remark -> OrderDetail of the new unpaid order
 *   order/addOtherOrder      type: 1 coupon_id | 2 lot_id | 3 goods_id + addr_id (coin goods); remark
 *                            -> OrderDetail; type 2 adds ulot_id and ulot_value (codes held on that draw)
 *   exchange/getCouponInfo   coupon_id (0 = the first, the daily coupon) -> CouponDetail
 *   exchange/getLotInfo      lot_id -> LotDetail (DrawDetail is a subset)
 *   order/pay                order_id (or order_code), pay_type (1 -> Alipay order string, 2 -> WXinfo); both carry
 *                            notify_url (this server's order/payNotify) and out_trade_no (the order code): the Alipay
 *                            string as params, the WXinfo in prepayid ("notify_url=..&out_trade_no=..")
 *   order/payNotify          the pay provider's notice (the SDK stand-ins send it on a paid answer only): out_trade_no,
 *                            trade_status TRADE_SUCCESS; pay_type in the notify_url -> the unpaid order becomes paid
 *   order/getInfo, order/confirm  order_id;   my/couponList  [page, limit] -> unused CouponInfo (dekou_per 8 = 8折)
 * OrderDetail.type: 1 goods, 2 won-draw prize (order/list); 3 coin goods, 4 coupon, 5 draw entry (exchangeList).
 */
package mall;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.*;

import static java.nio.charset.StandardCharsets.*;

public class MallServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    // 不需要登录的接口
    private static final Set<String> OPEN = Set.of("home/index", "goods/list", "goods/getInfo", "goods/getRecommend",
            "exchange/index", "exchange/lotList", "exchange/getLotInfo", "getAppVersion", "getAppQrCode",
            "sendVerify", "phoneLogin", "uploadOneImage", "uploadManyImage", "order/getReason", "order/getShip",
            "order/payNotify");
    private static final String[] FSTATUS = {"已取消", "待付款", "待发货", "待收货", "已完成", "售后中"};
    private static final String[] REFUND = {"退款审核中", "审核通过，请寄回商品", "审核未通过", "商品寄回中", "退款中", "退款完成"};
    private static final String[] ADDR = {"consignee", "tel_phone", "province", "city", "county", "address"};
    // 下单时未填的订单字符串字段，输出为 ""
    private static final String[] ORDER_STR = ("delivery_code,pay_code,pay_time,pay_etime,pay_ftype,ship_name,"
            + "refund_delivery_code,refund_delivery_time,refund_transfer_time,refund_check_msg").split(",");
    private static final JsonArray NONE = new JsonArray();

    private final HttpServer http;
    private final String root;
    private final JsonObject db;
    private final Random rnd = new Random(7);
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>(), ids = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>(), pngs = new HashMap<>();
    // 测试设的下一次应答：接口 -> data
    private final Map<String, JsonElement> once = new HashMap<>();
    // 当前请求
    private Map<String, String> p;
    private List<Map.Entry<String, byte[]>> ups;
    private JsonObject user;

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    private MallServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        root = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        try (Reader r = new InputStreamReader(MallServer.class.getResourceAsStream("/mall/seed.json"), UTF_8)) {
            db = res(JsonParser.parseReader(r)).getAsJsonObject();
        }
        for (String t : new String[]{"users", "addresses", "cart", "collects", "orders", "lot_codes", "notices",
                "fbalance_log", "feedback"})
            if (!db.has(t)) db.add(t, new JsonArray());
        fill("goods", "goods_id", "goods");
        fill("lots", "lot_id", "lot");
        fill("ads", "ad_id", "ad");
        fill("coupons", "coupon_id", "coupon");
        ByteArrayOutputStream apk = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(apk)) {
            z.putNextEntry(new ZipEntry("assets/readme.txt"));
            z.write("stand-in update package of the mall server".getBytes(UTF_8));
        }
        files.put("app.apk", apk.toByteArray());
        cfg("version").addProperty("get_link", root + "files/app.apk");
        for (JsonElement e : db.remove("ops").getAsJsonArray()) { // 种子订单：按接口重放
            JsonObject op = e.getAsJsonObject();
            user = byId("users", "user_id", i(op, "user"));
            p = new HashMap<>();
            op.getAsJsonObject("p").entrySet().forEach(x -> p.put(x.getKey(), x.getValue().getAsString()));
            JsonElement r = api(s(op, "api"));
            JsonObject o = byId("orders", "order_id", op.has("order") ? i(op, "order") : i(r.getAsJsonObject(), "order_id"));
            if (op.has("set")) op.getAsJsonObject("set").entrySet().forEach(x -> o.add(x.getKey(), x.getValue()));
        }
        user = null;
        http.createContext("/", this::handle);
    }

    /** 启动（port 0 = 空闲端口） */
    public static MallServer start(int port) throws IOException {
        MallServer s = new MallServer(port);
        s.http.start();
        return s;
    }

    /** "http://127.0.0.1:PORT/api/"，即 app 的 BASE_URL 形式 */
    public String baseUrl() { return root + "api/"; }

    public void stop() { http.stop(0); }

    /** 发给该手机号的最后一条短信验证码 */
    public synchronized String lastCode(String phone) { return codes.get(phone); }

    /** 已有用户的登录 token（测试可直接以登录状态开始）；无此用户为 null */
    public synchronized String tokenFor(String phone) {
        JsonObject u = first("users", x -> s(x, "phone").equals(phone));
        return u == null ? null : token(u);
    }

    /** 测试用：该接口（/api/ 后的路径）下一次只答 code 200 和这份 data（JsonNull.INSTANCE：空的 data），不做事 */
    public synchronized void answerOnce(String api, JsonElement data) { once.put(api, data); }

    public static void main(String[] args) throws IOException {
        MallServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("mall server at " + s.baseUrl());
    }

    // ================= HTTP

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", png(path.substring(5)));
            } else if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
                String n = path.substring(7);
                String type = URLConnection.guessContentTypeFromName(n);
                send(ex, 200, type != null ? type : "application/vnd.android.package-archive", files.get(n));
            } else if (!path.startsWith("/api/")) {
                send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
            } else {
                String a = path.substring(5);
                p = new HashMap<>();
                ups = new ArrayList<>();
                form(ex.getRequestURI().getRawQuery());
                byte[] body = ex.getRequestBody().readAllBytes();
                String ct = ex.getRequestHeaders().getFirst("Content-Type");
                if (ct != null && ct.startsWith("multipart/")) multipart(body, ct);
                else form(new String(body, UTF_8));
                Integer uid = tokens.get(ex.getRequestHeaders().getFirst("X-User-Token"));
                user = uid == null ? null : byId("users", "user_id", uid);
                if (a.matches("get\\w+Content/.*")) {
                    send(ex, 200, "text/html;charset=utf-8", page(a.split("/")).getBytes(UTF_8));
                    return;
                }
                JsonObject r;
                try {
                    r = obj("code", 200, "msg", "ok", "data", once.containsKey(a) ? once.remove(a) : api(a));
                } catch (Fail f) {
                    r = obj("code", f.code, "msg", f.getMessage());
                }
                send(ex, 200, "application/json;charset=utf-8", GSON.toJson(r).getBytes(UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    private void form(String s) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int e = kv.indexOf('=');
            if (e > 0) p.put(URLDecoder.decode(kv.substring(0, e), UTF_8), URLDecoder.decode(kv.substring(e + 1), UTF_8));
        }
    }

    private void multipart(byte[] body, String ct) {
        String b = "--" + ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), all = new String(body, ISO_8859_1);
        for (int at = all.indexOf(b); at >= 0 && !all.startsWith("--", at + b.length()); ) {
            int start = at + b.length() + 2, next = all.indexOf("\r\n" + b, start), h = all.indexOf("\r\n\r\n", start);
            if (next < 0 || h < 0) break;
            String head = all.substring(start, h), name = attr(head, "name"), file = attr(head, "filename");
            byte[] data = all.substring(h + 4, next).getBytes(ISO_8859_1);
            if (file == null) p.put(name, new String(data, UTF_8));
            else ups.add(Map.entry(file, data));
            at = next + 2;
        }
    }

    private static String attr(String head, String k) {
        Matcher m = Pattern.compile("[; ]" + k + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private byte[] png(String name) throws IOException {
        byte[] b = pngs.get(name);
        if (b == null) {
            BufferedImage im = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = im.createGraphics();
            g.setColor(Color.getHSBColor(Math.floorMod(name.hashCode(), 360) / 360f, 0.55f, 0.85f));
            g.fillRect(0, 0, 120, 120);
            g.dispose();
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            ImageIO.write(im, "png", o);
            pngs.put(name, b = o.toByteArray());
        }
        return b;
    }

    // WebView 页面：getGoodsContent/goods_id/N, getArticleContent/type/N, getAdContent/ad_id/N, getNoticeContent/unoitce_id/N
    private String page(String[] x) {
        int id = x.length > 2 ? Integer.parseInt(x[2]) : 0;
        JsonObject o = switch (x[0]) {
            case "getGoodsContent" -> byId("goods", "goods_id", id);
            case "getArticleContent" -> db.getAsJsonObject("articles").getAsJsonObject(id + "");
            case "getAdContent" -> byId("ads", "ad_id", id);
            case "getNoticeContent" -> byId("notices", "unoitce_id", id);
            default -> null;
        };
        String t = o == null ? "内容不存在" : s(o, "title"), body = o == null ? "" : "<p>" + s(o, "remark") + "</p><p>"
                + s(o, "content") + "</p>" + (o.has("thumbnail") ? "<img width=\"100%\" src=\"" + s(o, "thumbnail") + "\">" : "");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + t + "</title></head><body><h3>" + t + "</h3>" + body + "</body></html>";
    }

    // ================= 接口

    private JsonElement api(String a) {
        drawDue();
        if (user == null && !OPEN.contains(a)) throw new Fail(201, "请先登录");
        switch (a) {
            case "sendVerify": {
                if (ps("phone").isEmpty()) throw fail("请输入手机号");
                String c = String.format("%06d", rnd.nextInt(1000000));
                codes.put(ps("phone"), c);
                System.out.println("[SMS to " + ps("phone") + "] 验证码 " + c);
                return NONE;
            }
            case "phoneLogin": {
                String ph = ps("phone");
                if (!ps("verify_code").equals(codes.get(ph))) throw fail("验证码错误");
                codes.remove(ph);
                user = first("users", x -> s(x, "phone").equals(ph));
                if (user == null) {
                    user = add("users", obj("user_id", nextId("users", "user_id"), "phone", ph, "nick_name",
                            "用户" + ph.substring(Math.max(0, ph.length() - 4)), "sex", "", "birth_date", "", "avatar", "",
                            "tasks", new JsonArray(), "invites", new JsonArray()));
                    task(1);
                }
                return obj("user_id", uid(), "nick_name", s(user, "nick_name"), "token", token(user));
            }
            case "getAppVersion":
                return cfg("version");
            case "getAppQrCode":
                return cfg("qrcode");
            case "uploadOneImage":
                if (ups.isEmpty()) throw fail("请选择图片");
                return obj("image_url", store(ups.get(0)));
            case "uploadManyImage": {
                JsonArray r = new JsonArray();
                ups.forEach(u -> r.add(store(u)));
                return obj("image_url", r);
            }
            // ---- 首页、商品
            case "home/index":
                return obj("ads", ads("home"), "super_goods", arr(where("goods", g -> i(g, "surround") == 1)), "cats", db.get("cats"));
            case "goods/list": {
                int t = pi("list_type"), cat = pi("cat_id");
                String kw = ps("keyword");
                List<JsonObject> l = where("goods", g -> t == 7 ? i(g, "coin") == 1 : i(g, "coin") == 0
                        && (t != 1 || i(g, "surround") == 1) && (t != 3 || i(g, "cat_id") == cat)
                        && (s(g, "title").contains(kw) || s(g, "remark").contains(kw)));
                if (t == 2) Collections.reverse(l); // 最新到货
                return page(l);
            }
            case "goods/getInfo": {
                JsonObject g = need("goods", "goods_id", pi("goods_id"), "商品不存在");
                return obj("cart_num", mine("cart").stream().mapToInt(c -> i(c, "num")).sum(), "goods_info", g, "fbalance", coins(), "is_collect", collected(i(g, "goods_id")));
            }
            case "goods/getRecommend": {
                List<JsonObject> l = where("goods", g -> i(g, "coin") == 0);
                return arr(l.subList(0, Math.min(6, l.size())));
            }
            // ---- 收藏
            case "goods/addCollect": {
                int g = i(need("goods", "goods_id", pi("goods_id"), "商品不存在"), "goods_id");
                if (collected(g) == 0) add("collects", obj("id", nextId("collects", "id"), "user_id", uid(), "goods_id", g));
                return NONE;
            }
            case "goods/delCollect":
                remove("collects", c -> i(c, "user_id") == uid() && i(c, "goods_id") == pi("goods_id"));
                return NONE;
            case "my/collectList": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject c : mine("collects")) l.add(0, byId("goods", "goods_id", i(c, "goods_id")));
                return page(l);
            }
            // ---- 购物车
            case "goods/cartList": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject c : mine("cart")) {
                    JsonObject g = byId("goods", "goods_id", i(c, "goods_id"));
                    l.add(0, obj("cart_id", i(c, "cart_id"), "goods_id", i(g, "goods_id"), "thumbnail", s(g, "thumbnail"),
                            "title", s(g, "title"), "remark", s(g, "remark"), "current_price", s(g, "current_price"),
                            "num", i(c, "num"), "is_collect", collected(i(g, "goods_id"))));
                }
                return page(l);
            }
            case "goods/addCart": {
                JsonObject g = need("goods", "goods_id", pi("goods_id"), "商品不存在");
                if (i(g, "coin") == 1) throw fail("兑换商品不能加入购物车");
                JsonObject c = cartRow();
                if (c == null) add("cart", obj("cart_id", nextId("cart", "cart_id"), "user_id", uid(), "goods_id",
                        i(g, "goods_id"), "num", Math.max(1, pi("num"))));
                else c.addProperty("num", i(c, "num") + Math.max(1, pi("num")));
                return NONE;
            }
            case "goods/editCartNum": {
                JsonObject c = cartRow();
                if (c == null) throw fail("购物车中没有该商品");
                if (pi("num") < 1) throw fail("数量不正确");
                c.addProperty("num", pi("num"));
                return NONE;
            }
            case "goods/delCart":
                remove("cart", c -> i(c, "user_id") == uid() && i(c, "goods_id") == pi("goods_id"));
                return NONE;
            case "goods/getSettlementInfo":
                return put(settle(), "cart_ids", null);
            // ---- 地址
            case "my/address/list":
                return page(mine("addresses"));
            case "my/address/save": {
                int id = pi("addr_id");
                JsonObject ad = id == 0 ? add("addresses", obj("addr_id", nextId("addresses", "addr_id"), "user_id", uid()))
                        : mineNeed("addresses", "addr_id", id, "地址不存在");
                for (String k : ADDR) ad.addProperty(k, ps(k));
                int def = mine("addresses").size() == 1 ? 1 : pi("is_default");
                if (def == 1) mine("addresses").forEach(x -> x.addProperty("is_default", 0));
                ad.addProperty("is_default", def);
                return NONE;
            }
            case "my/address/delete":
                mineNeed("addresses", "addr_id", pi("addr_id"), "地址不存在");
                remove("addresses", x -> i(x, "addr_id") == pi("addr_id"));
                return NONE;
            // ---- 订单
            case "order/addGoodsOrder": {
                JsonObject st = settle();
                if (!st.has("address")) throw fail("请选择收货地址");
                JsonObject o = newOrder(i(st, "type"), 1, st.getAsJsonObject("address"));
                for (JsonElement g : st.getAsJsonArray("goods")) line(o, g.getAsJsonObject(), i(g.getAsJsonObject(), "num"));
                for (String k : "goods_money,dekou_money,freight_money,pay_money,goods_f_money,pay_f_money,ucp_id,ulot_id".split(","))
                    o.add(k, st.get(k));
                o.addProperty("pay_etime", fmt(System.currentTimeMillis() + 1800_000L));
                if (i(o, "ucp_id") > 0) coupon(i(o, "ucp_id")).addProperty("ucp_is_use", 1);
                if (i(o, "ulot_id") > 0) byId("lot_codes", "ulot_id", i(o, "ulot_id")).addProperty("is_use", 1);
                for (JsonElement c : st.getAsJsonArray("cart_ids")) remove("cart", x -> i(x, "cart_id") == c.getAsInt());
                return orderOut(o);
            }
            case "order/addOtherOrder":
                return otherOrder();
            case "order/list":
            case "order/exchangeList": {
                int want = a.equals("order/list") ? new int[]{-1, -1, 1, 2, 3, 5}[Math.max(0, Math.min(5, pi("type")))] : -1;
                boolean coin = a.equals("order/exchangeList");
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject o : mine("orders"))
                    if (i(o, "type") >= 3 == coin && (want < 0 || i(o, "status") == want)) l.add(0, orderOut(o));
                return page(l);
            }
            case "order/getInfo":
                return obj("order", orderOut(myOrder()), "delivery_info", deliveries(myOrder()));
            case "order/getDeliveryInfo": {
                JsonObject o = myOrder(), to = new JsonObject();
                for (String k : ADDR) to.addProperty("to_" + k, s(o, "to_" + k));
                return obj("to_address", to, "delivery_info", deliveries(o));
            }
            case "order/cancel": {
                JsonObject o = myOrder(1, "该订单不能取消");
                o.addProperty("status", 0);
                if (i(o, "ucp_id") > 0) coupon(-i(o, "ucp_id")).addProperty("ucp_is_use", 0);
                if (i(o, "ulot_id") > 0) byId("lot_codes", "ulot_id", i(o, "ulot_id")).addProperty("is_use", 0);
                return NONE;
            }
            case "order/pay":
                return pay(myOrder(1, "该订单不是待付款状态"));
            case "order/payNotify": { // 支付平台通知付款成功
                JsonObject o = first("orders", x -> s(x, "order_code").equals(ps("out_trade_no")) && i(x, "status") == 1);
                // Only out_trade_no, trade_status and the pay_type in the notify_url are checked,
                // and only TRADE_SUCCESS counts. Alipay's notices also carry a sign that the
                // receiver verifies, and they may report success as TRADE_FINISHED. WeChat Pay
                // sends its notice as XML with return_code and result_code rather than
                // trade_status, yet here both pay types use the same form.
                if (o == null || !ps("trade_status").equals("TRADE_SUCCESS")) throw fail("订单不存在或已处理");
                put(o, "status", 2, "pay_time", now(), "pay_type", pi("pay_type"), "pay_ftype", pi("pay_type") == 1 ? "支付宝" : "微信支付");
                return NONE;
            }
            case "order/addReminder":
                myOrder(2, "该订单不能提醒发货").addProperty("remind_at", now());
                return NONE;
            case "order/confirm": { // 确认收货：返饮币、购物任务
                JsonObject o = put(myOrder(3, "该订单不能确认收货"), "status", 4);
                int back = 0;
                for (JsonElement e : o.getAsJsonArray("order_goods")) {
                    JsonObject it = e.getAsJsonObject();
                    back += i(it, "exchange_revalue") * i(it, "num");
                    if (i(o, "type") < 3) task(i(it, "goods_type") == 1 ? 3 : 4);
                }
                if (back > 0 && i(o, "type") < 3) log(back, "购物返饮币");
                return NONE;
            }
            case "order/getReason":
                return db.get("reasons");
            case "order/getShip": {
                List<JsonObject> l = all("ships");
                l.sort(Comparator.comparing(x -> s(x, "initials")));
                return arr(l);
            }
            case "order/addRefund": {
                JsonObject o = myOrder();
                int st = i(o, "status");
                if (!(st >= 2 && st <= 4 || st == 5 && i(o, "refund_status") == 2)) throw fail("该订单不能申请售后");
                put(o, "status", 5, "refund_status", 0, "refund_id", i(o, "order_id"), "refund_money", i(o, "pay_f_money") / 100,
                        "refund_t_money", i(o, "pay_f_money") / 100, "refund_check_msg", "", "refund_reason_type",
                        pi("reason_type"), "refund_desc", ps("desc"), "refund_imgs", ps("imgs"));
                cfg("return_address").entrySet().forEach(x -> o.add(x.getKey(), x.getValue()));
                return NONE;
            }
            case "order/rebackSave": {
                JsonObject o = first("orders", x -> i(x, "user_id") == uid() && i(x, "refund_id") == pi("refund_id"));
                if (o == null || i(o, "refund_status") != 1) throw fail("该售后单不能寄回");
                JsonObject ship = byId("ships", "ship_id", pi("refund_ship_id"));
                put(o, "refund_delivery_code", ps("refund_delivery_code"), "refund_ship_id", pi("refund_ship_id"),
                        "refund_ship_name", s(ship, "name"), "refund_delivery_time", now(), "refund_status", 3);
                return NONE;
            }
            case "order/exchangeShare": { // 分享：加饮币，抽奖进行中再得一个抽奖码
                JsonObject c = mineNeed("lot_codes", "ulot_id", pi("ulot_id"), "抽奖码不存在");
                if (i(c, "shared") == 1) throw fail("已经分享过了");
                c.addProperty("shared", 1);
                log(i(cfg(""), "share_coins"), "分享奖励");
                JsonObject l = byId("lots", "lot_id", i(c, "lot_id"));
                if (i(l, "status") == 1) newCode(l, null);
                return NONE;
            }
            // ---- 饮币、抽奖、优惠券
            case "exchange/index": {
                List<JsonObject> lots = new ArrayList<>();
                for (JsonObject l : all("lots")) if (i(l, "status") == 1) lots.add(lotOut(l));
                for (JsonObject l : all("lots")) if (i(l, "status") != 1) lots.add(lotOut(l));
                return obj("ads", ads("exchange"), "fbalance", coins(), "lot_list", arr(lots), "goods_list",
                        arr(where("goods", g -> i(g, "coin") == 1)), "coupon_list", db.get("coupons"));
            }
            case "exchange/lotList": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject x : all("lots")) if (pi("status") == 0 || i(x, "status") == pi("status")) l.add(0, lotOut(x));
                return page(l);
            }
            case "exchange/getLotInfo": {
                JsonObject l = need("lots", "lot_id", pi("lot_id"), "抽奖不存在");
                JsonArray my = new JsonArray(), yes = new JsonArray(), wait = new JsonArray();
                for (JsonObject c : where("lot_codes", c -> i(c, "lot_id") == i(l, "lot_id"))) {
                    if (i(c, "user_id") == uid()) my.add(c);
                    if (i(c, "status") == 1) yes.add(c);
                    if (i(c, "is_wait") == 1) wait.add(c);
                }
                return obj("fbalance", coins(), "lot_info", lotOut(l), "is_join", my.size() > 0 ? 1 : 0, "my_lot_list", my,
                        "yes_lot_list", yes, "wait_lot_list", wait, "quota_hours", s(l, "quota_hours"), "wait_hours", s(l, "wait_hours"));
            }
            case "exchange/getCouponInfo":
                return obj("fbalance", coins(), "coupon_info", couponTpl());
            case "my/couponList": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject o : mine("orders")) {
                    JsonObject it = o.getAsJsonArray("order_goods").get(0).getAsJsonObject();
                    if (i(o, "type") == 4 && i(it, "ucp_is_use") == 0)
                        l.add(obj("coupon_id", i(it, "coupon_id"), "ucp_id", i(it, "ucp_id"), "title", s(it, "ucp_title"),
                                "order_code", s(o, "order_code"), "dekou_per", i(it, "ucp_dekou_per"), "exchange_price", i(it, "exchange_price")));
                }
                return page(l);
            }
            case "my/fbalance/list": {
                int t = pi("list_type"), plus = 0, minus = 0;
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject x : mine("fbalance_log")) {
                    int v = i(x, "fvalue");
                    if (v > 0) plus += v;
                    else minus -= v;
                    if (t == 2 && v > 0 || t == 3 && v < 0) continue;
                    l.add(0, obj("ftype", s(x, "ftype"), "create_at", s(x, "create_at"), "fvalue", (v > 0 ? "+" : "") + v));
                }
                return obj("fbalance", plus - minus, "add_fbalance", plus + "", "minus_fbalance", minus + "", "fbalance_list", page(l));
            }
            case "my/getTask": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject t : all("tasks"))
                    l.add(put(t.deepCopy(), "is_finish", user.getAsJsonArray("tasks").contains(t.get("type")) ? 1 : 0));
                return arr(l);
            }
            // ---- 我的
            case "my/getInfo":
                return obj("nick_name", s(user, "nick_name"), "birth_date", s(user, "birth_date"), "sex", s(user, "sex"),
                        "avatar", s(user, "avatar"), "phone", s(user, "phone"), "fbalance", coins());
            case "my/infoSave":
                for (String k : new String[]{"nick_name", "sex", "birth_date", "avatar"})
                    if (p.containsKey(k)) user.addProperty(k, ps(k).equals("null") ? "" : ps(k));
                return NONE;
            case "my/addFeedback":
                if (ps("fd_txt").isEmpty()) throw fail("请输入反馈内容");
                add("feedback", obj("id", nextId("feedback", "id"), "user_id", uid(), "fd_txt", ps("fd_txt"),
                        "image", ps("image"), "phone", ps("phone"), "create_at", now()));
                return NONE;
            case "my/noticeList": {
                List<JsonObject> l = mine("notices");
                Collections.reverse(l);
                return page(l);
            }
            case "my/setNoticeRead":
                mineNeed("notices", "unoitce_id", pi("unotice_id"), "通知不存在").addProperty("is_read", 1);
                return NONE;
            case "my/inviteList": {
                List<JsonObject> l = new ArrayList<>();
                user.getAsJsonArray("invites").forEach(x -> l.add(x.getAsJsonObject()));
                return page(l);
            }
            default:
                throw new Fail(404, "接口不存在：" + a);
        }
    }

    /** 结算：购物车 cart_ids、中奖码 ulot_id 或单个 goods_id；地址 addr_id；优惠券 ucp_id */
    private JsonObject settle() {
        List<JsonObject> gl = new ArrayList<>();
        JsonArray cartIds = new JsonArray();
        int ulot = pi("ulot_id"), type = 1;
        if (ulot > 0) {
            JsonObject c = mineNeed("lot_codes", "ulot_id", ulot, "抽奖码不存在");
            if (i(c, "status") != 1 || i(c, "is_use") != 0) throw fail("该抽奖码不能购买");
            JsonObject l = byId("lots", "lot_id", i(c, "lot_id")), g = byId("goods", "goods_id", i(l, "goods_id")).deepCopy();
            gl.add(put(g, "current_price", s(l, "current_price"), "num", 1));
            type = 2;
        } else if (!ps("cart_ids").isEmpty()) {
            for (String id : ps("cart_ids").split(",")) { // 已不在购物车里的 id 不计
                JsonObject c = first("cart", x -> i(x, "user_id") == uid() && id.trim().equals(i(x, "cart_id") + ""));
                if (c == null) continue;
                cartIds.add(i(c, "cart_id"));
                gl.add(put(byId("goods", "goods_id", i(c, "goods_id")).deepCopy(), "num", i(c, "num"), "cart_id", i(c, "cart_id")));
            }
            if (gl.isEmpty()) throw fail("购物车商品不存在");
        } else if (pi("goods_id") > 0) {
            JsonObject g = need("goods", "goods_id", pi("goods_id"), "商品不存在").deepCopy();
            if (i(g, "coin") == 1) throw fail("兑换商品请用饮币兑换");
            gl.add(put(g, "num", Math.max(1, pi("num"))));
        } else throw fail("请选择商品");
        int gf = 0, ucp = pi("ucp_id");
        for (JsonObject g : gl) gf += fen(s(g, "current_price")) * i(g, "num");
        int freight = gf >= fen(s(cfg(""), "free_over")) ? 0 : fen(s(cfg(""), "freight"));
        int dekou = ucp > 0 ? gf * (10 - i(coupon(ucp), "ucp_dekou_per")) / 10 : 0;
        JsonObject addr = addr();
        return obj("goods", arr(gl), "address", addr, "freight_money", yuan(freight), "dekou_money", yuan(dekou),
                "goods_money", yuan(gf), "pay_money", yuan(gf + freight - dekou), "goods_f_money", gf, "pay_f_money",
                gf + freight - dekou, "ucp_id", ucp, "ulot_id", ulot, "type", type, "fbalance", coins(), "cart_ids", cartIds);
    }

    /** 饮币下单：type 1 优惠券 coupon_id，2 抽奖 lot_id，3 兑换商品 goods_id + addr_id */
    private JsonObject otherOrder() {
        switch (pi("type")) {
            case 1: {
                JsonObject c = couponTpl();
                debit(i(c, "exchange_price"), "兑换优惠券");
                JsonObject o = newOrder(4, 4, null);
                put(line(o, c, 1), "coupon_id", i(c, "coupon_id"), "ucp_id", i(o, "order_id"), "ucp_code",
                        String.format("CP%06d", i(o, "order_id") * 7919 % 1000000), "ucp_title", s(c, "title"),
                        "ucp_dekou_per", i(c, "dekou_per"), "ucp_type", 1, "ucp_ftype", "折扣券", "ucp_is_use", 0);
                return orderOut(o);
            }
            case 2: {
                JsonObject l = need("lots", "lot_id", pi("lot_id"), "抽奖不存在");
                if (i(l, "status") != 1) throw fail("抽奖已结束");
                debit(i(l, "exchange_price"), "参与抽奖");
                JsonObject o = newOrder(5, 4, null), c = newCode(l, s(o, "order_code"));
                put(line(o, byId("goods", "goods_id", i(l, "goods_id")), 1), "exchange_price", i(l, "exchange_price"),
                        "current_price", s(l, "current_price"), "ulot_id", i(c, "ulot_id"), "ulot_lot_id", i(l, "lot_id"),
                        "ulot_start_time", now(), "ulot_end_time", s(l, "end_time"));
                return put(orderOut(o), "ulot_id", i(c, "ulot_id"), "ulot_value",
                        where("lot_codes", x -> i(x, "lot_id") == i(l, "lot_id") && i(x, "user_id") == uid()).size());
            }
            case 3: {
                JsonObject g = need("goods", "goods_id", pi("goods_id"), "商品不存在");
                if (i(g, "coin") != 1) throw fail("该商品不能兑换");
                JsonObject addr = addr();
                if (addr == null) throw fail("请选择收货地址");
                debit(i(g, "exchange_price"), "兑换商品");
                JsonObject o = newOrder(3, 2, addr);
                line(o, g, 1);
                return orderOut(o);
            }
            default:
                throw fail("type 参数错误");
        }
    }

    /** 支付参数：带上付款后支付平台通知本服务器的地址 notify_url 与订单号 out_trade_no */
    private JsonElement pay(JsonObject o) {
        String to = "notify_url=" + URLEncoder.encode(baseUrl() + "order/payNotify?pay_type=" + pi("pay_type"), UTF_8)
                + "&out_trade_no=" + s(o, "order_code");
        if (pi("pay_type") == 1)
            return new JsonPrimitive("app_id=2021000000000000&method=alipay.trade.app.pay&" + to
                    + "&total_amount=" + s(o, "pay_money") + "&sign=stand-in");
        // In WeChat Pay the prepayid is an id issued by the WeChat unified-order call, and sign is
        // computed over the other fields. Here prepayid carries the
        // "notify_url=..&out_trade_no=.." text instead, and sign is fixed.
        if (pi("pay_type") == 2)
            return obj("appid", "wx0000000000000000", "partnerid", "1900000000", "prepayid", to, "package",
                    "Sign=WXPay", "packageValue", "Sign=WXPay", "noncestr", Long.toHexString(rnd.nextLong()),
                    "timestamp", System.currentTimeMillis() / 1000 + "", "sign", "stand-in");
        throw fail("请选择支付方式");
    }

    // ================= 业务辅助

    private JsonObject newOrder(int type, int status, JsonObject addr) {
        int id = nextId("orders", "order_id");
        JsonObject o = obj("order_id", id, "user_id", uid(), "type", type, "status", status, "order_code",
                new SimpleDateFormat("yyyyMMddHHmm").format(new Date()) + String.format("%04d", id), "create_at", now(),
                "remark", ps("remark"), "phone", s(user, "phone"), "refund_status", -1, "order_goods", new JsonArray());
        for (String k : "goods_money,dekou_money,freight_money,pay_money".split(",")) o.addProperty(k, "0.00");
        if (addr != null) for (String k : ADDR) o.addProperty("to_" + k, s(addr, k));
        return add("orders", o);
    }

    private JsonObject line(JsonObject o, JsonObject g, int num) {
        JsonArray a = o.getAsJsonArray("order_goods");
        JsonObject it = obj("og_id", i(o, "order_id") * 10 + a.size(), "goods_id", i(g, "goods_id"), "goods_type", i(g, "type"),
                "title", s(g, "title"), "thumbnail", s(g, "thumbnail"), "goods_remark", s(g, "remark"), "current_price",
                s(g, "current_price"), "origin_price", s(g, "current_price"), "exchange_price", i(g, "exchange_price"),
                "exchange_revalue", i(g, "exchange_revalue"), "num", num);
        a.add(it);
        return it;
    }

    private JsonObject orderOut(JsonObject o) {
        JsonObject r = o.deepCopy();
        int st = i(o, "status"), rs = i(o, "refund_status"), back = 0;
        boolean can = st >= 2 && st <= 4 && i(o, "type") < 3;
        for (String k : ORDER_STR) if (!r.has(k)) r.addProperty(k, "");
        put(r, "id", i(o, "order_id"), "fstatus", FSTATUS[st], "refund_fstatus", rs >= 0 ? REFUND[rs] : "",
                "is_can_refund", can ? 1 : 0);
        if (can) r.addProperty("refund_money", i(o, "pay_f_money") / 100); // 可退金额 = 实付（元）
        for (JsonElement e : r.getAsJsonArray("order_goods")) {
            JsonObject it = put(e.getAsJsonObject(), "status", st, "fstatus", FSTATUS[st]),
                    c = byId("lot_codes", "ulot_id", i(it, "ulot_id"));
            back += i(it, "exchange_revalue") * i(it, "num");
            if (c != null) put(it, "ulot_status", i(c, "status"), "ulot_is_use", i(c, "is_use"), "ulot_is_wait",
                    i(c, "is_wait"), "ulot_fstatus", new String[]{"等待开奖", "已中奖", "未中奖"}[i(c, "status")]);
        }
        return put(r, "exchange_revalue", i(o, "type") < 3 ? back : 0); // 确认收货时返的饮币（order/confirm）
    }

    /** 我的订单（order_id 或 order_code）；status >= 0 时须为该状态 */
    private JsonObject myOrder(int status, String msg) {
        JsonObject o = myOrder();
        if (status >= 0 && i(o, "status") != status) throw fail(msg);
        return o;
    }

    private JsonObject myOrder() {
        JsonObject o = first("orders", x -> i(x, "user_id") == uid()
                && (i(x, "order_id") == pi("order_id") || s(x, "order_code").equals(ps("order_code"))));
        if (o == null) throw fail("订单不存在");
        return o;
    }

    private static JsonArray deliveries(JsonObject o) { return o.has("delivery_info") ? o.getAsJsonArray("delivery_info") : new JsonArray(); }

    private JsonObject cartRow() { return first("cart", c -> i(c, "user_id") == uid() && i(c, "goods_id") == pi("goods_id")); }

    private int collected(int goodsId) {
        return first("collects", c -> i(c, "user_id") == uid() && i(c, "goods_id") == goodsId) == null ? 0 : 1;
    }

    /** addr_id 指定的地址，否则默认地址（没有默认时第一个） */
    private JsonObject addr() {
        if (pi("addr_id") > 0) return mineNeed("addresses", "addr_id", pi("addr_id"), "地址不存在");
        JsonObject a = first("addresses", x -> i(x, "user_id") == uid() && i(x, "is_default") == 1);
        return a != null ? a : first("addresses", x -> i(x, "user_id") == uid());
    }

    private JsonObject couponTpl() {
        return pi("coupon_id") == 0 ? all("coupons").get(0) : need("coupons", "coupon_id", pi("coupon_id"), "优惠券不存在");
    }

    /** 我的优惠券（兑换订单的商品行）；ucp 为负时不论是否已用 */
    private JsonObject coupon(int ucp) {
        for (JsonObject o : mine("orders")) {
            JsonObject it = o.getAsJsonArray("order_goods").get(0).getAsJsonObject();
            if (i(o, "type") == 4 && i(it, "ucp_id") == Math.abs(ucp) && (ucp < 0 || i(it, "ucp_is_use") == 0)) return it;
        }
        throw fail("优惠券不可用");
    }

    /** 新抽奖码：号码为参与订单的 order_code，为 null 时（分享所得）取新号；ulot_code 与 order_code 同号 */
    private JsonObject newCode(JsonObject l, String code) {
        int id = nextId("lot_codes", "ulot_id");
        if (code == null) code = String.format("%02d%06d", i(l, "lot_id"), id);
        return add("lot_codes", obj("ulot_id", id, "lot_id", i(l, "lot_id"), "user_id", uid(), "nick_name",
                s(user, "nick_name"), "ulot_code", code, "status", 0, "is_use", 0, "is_wait", 0, "order_code", code));
    }

    /** 到时间的抽奖开奖：随机 quota_num 个中奖，再 quota_num 个候补，并通知参与者 */
    private void drawDue() {
        for (JsonObject l : where("lots", x -> i(x, "status") == 1 && s(x, "end_time").compareTo(now()) <= 0)) {
            l.addProperty("status", 2);
            List<JsonObject> cs = where("lot_codes", c -> i(c, "lot_id") == i(l, "lot_id"));
            Collections.shuffle(cs, rnd);
            int q = i(l, "quota_num");
            Set<Integer> users = new HashSet<>();
            for (int k = 0; k < cs.size(); k++)
                users.add(i(put(cs.get(k), "status", k < q ? 1 : 2, "is_wait", k >= q && k < 2 * q ? 1 : 0), "user_id"));
            for (int u : users)
                add("notices", obj("unoitce_id", nextId("notices", "unoitce_id"), "user_id", u, "type", 6, "title", "抽奖结果",
                        "content", s(l, "title") + " 已开奖，快去看看吧", "create_at", now(), "is_read", 0, "lot_id", i(l, "lot_id")));
        }
    }

    private int coins() { return mine("fbalance_log").stream().mapToInt(x -> i(x, "fvalue")).sum(); }

    private void log(int v, String why) {
        add("fbalance_log", obj("id", nextId("fbalance_log", "id"), "user_id", uid(), "ftype", why, "fvalue", v, "create_at", now()));
    }

    private void debit(int n, String why) {
        if (coins() < n) throw fail("饮币不足");
        log(-n, why);
    }

    /** 完成任务，首次完成时加饮币 */
    private void task(int type) {
        JsonArray done = user.getAsJsonArray("tasks");
        JsonObject t = first("tasks", x -> i(x, "type") == type);
        if (t == null || done.contains(t.get("type"))) return;
        done.add(type);
        log(Integer.parseInt(s(t, "famount")), s(t, "title"));
    }

    private String token(JsonObject u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, i(u, "user_id"));
        return t;
    }

    private String store(Map.Entry<String, byte[]> f) {
        String n = f.getKey(), name = "up" + (files.size() + 1) + (n.contains(".") ? n.substring(n.lastIndexOf('.')) : ".png");
        files.put(name, f.getValue());
        return root + "files/" + name;
    }

    private JsonArray ads(String place) { return arr(where("ads", x -> s(x, "place").equals(place))); }

    private JsonObject lotOut(JsonObject l) { return put(l.deepCopy(), "now_time", now()); }

    private JsonObject cfg(String k) { return k.isEmpty() ? db.getAsJsonObject("config") : cfg("").getAsJsonObject(k); }

    /** 种子缺省值：图片 /img/<pfx><id>.png，广告位 home，返饮币为价格的一成，抽奖截止 = 现在 + hours */
    private void fill(String t, String key, String pfx) {
        for (JsonObject o : all(t)) {
            String u = root + "img/" + pfx + i(o, key);
            if (t.equals("ads")) {
                if (!o.has("img")) o.addProperty("img", u + ".png");
                if (!o.has("place")) o.addProperty("place", "home");
                continue;
            }
            if (!o.has("thumbnail")) o.addProperty("thumbnail", u + ".png");
            if (!o.has("imgs")) o.add("imgs", arr(List.of(new JsonPrimitive(s(o, "thumbnail")), new JsonPrimitive(u + "_2.png"))));
            if (t.equals("goods") && !o.has("exchange_revalue")) o.addProperty("exchange_revalue", fen(s(o, "current_price")) / 1000);
            if (t.equals("lots") && !o.has("end_time")) o.addProperty("end_time", fmt(System.currentTimeMillis() + i(o, "hours") * 3600_000L));
        }
    }

    private JsonElement res(JsonElement e) { // 种子里 "@/x" = 本服务的 URL
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            e.getAsJsonObject().entrySet().forEach(x -> o.add(x.getKey(), res(x.getValue())));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            e.getAsJsonArray().forEach(x -> a.add(res(x)));
            return a;
        }
        return e.isJsonPrimitive() && e.getAsString().startsWith("@/") ? new JsonPrimitive(root + e.getAsString().substring(2)) : e;
    }

    // ================= 数据辅助

    private static Fail fail(String msg) { return new Fail(400, msg); }

    private static int i(JsonObject o, String k) { return o == null || !o.has(k) ? 0 : o.get(k).getAsInt(); }

    private static String s(JsonObject o, String k) { return o == null || !o.has(k) ? "" : o.get(k).getAsString(); }

    private int pi(String k) { return ps(k).trim().matches("-?\\d{1,9}") ? Integer.parseInt(ps(k).trim()) : 0; }

    private String ps(String k) { return p.getOrDefault(k, ""); }

    private int uid() { return user == null ? -1 : i(user, "user_id"); }

    private List<JsonObject> all(String t) {
        List<JsonObject> l = new ArrayList<>();
        db.getAsJsonArray(t).forEach(e -> l.add(e.getAsJsonObject()));
        return l;
    }

    private List<JsonObject> where(String t, Predicate<JsonObject> f) {
        List<JsonObject> l = all(t);
        l.removeIf(f.negate());
        return l;
    }

    private List<JsonObject> mine(String t) { return where(t, x -> i(x, "user_id") == uid()); }

    private JsonObject first(String t, Predicate<JsonObject> f) {
        List<JsonObject> l = where(t, f);
        return l.isEmpty() ? null : l.get(0);
    }

    private JsonObject byId(String t, String k, int id) { return first(t, x -> i(x, k) == id); }

    private JsonObject need(String t, String k, int id, String msg) {
        JsonObject o = byId(t, k, id);
        if (o == null) throw fail(msg);
        return o;
    }

    private JsonObject mineNeed(String t, String k, int id, String msg) {
        JsonObject o = first(t, x -> i(x, k) == id && i(x, "user_id") == uid());
        if (o == null) throw fail(msg);
        return o;
    }

    /** 新 id：删掉的行的 id 不再发（app 可能还留着旧 id，如购物车勾选） */
    private int nextId(String t, String k) {
        return ids.merge(t, all(t).stream().mapToInt(o -> i(o, k)).max().orElse(0) + 1, (a, b) -> Math.max(a + 1, b));
    }

    private JsonObject add(String t, JsonObject o) {
        db.getAsJsonArray(t).add(o);
        return o;
    }

    private void remove(String t, Predicate<JsonObject> f) { db.getAsJsonArray(t).asList().removeIf(e -> f.test(e.getAsJsonObject())); }

    /** 分页：有 page 参数时按 page/limit（默认 10）截取，超出末页为空数组 */
    private JsonArray page(List<JsonObject> l) {
        if (!p.containsKey("page")) return arr(l);
        int lim = pi("limit") > 0 ? pi("limit") : 10, from = (Math.max(1, pi("page")) - 1) * lim;
        return arr(l.subList(Math.min(from, l.size()), Math.min(from + lim, l.size())));
    }

    private static JsonArray arr(List<? extends JsonElement> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    private static JsonObject obj(Object... kv) { return put(new JsonObject(), kv); }

    /** 写入键值对，值为 null 时删除该键 */
    private static JsonObject put(JsonObject o, Object... kv) {
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            if (v instanceof JsonElement) o.add((String) kv[k], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[k], (Number) v);
            else if (v != null) o.addProperty((String) kv[k], v.toString());
            else o.remove((String) kv[k]);
        }
        return o;
    }

    private static int fen(String yuan) { return yuan.isEmpty() ? 0 : (int) Math.round(Double.parseDouble(yuan) * 100); }

    private static String yuan(int fen) { return String.format("%d.%02d", fen / 100, fen % 100); }

    private static String fmt(long ms) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms)); }

    private static String now() { return fmt(System.currentTimeMillis()); }
}
