// Stand-in for the app's backend: the older version's routes. The old mall (goods from seed.json
// "old_products", paid in points; receiving addresses; orders and their pages), the old messages
// ("old_messages", read state per account), advice (pays the advice task), the blacklist (each
// account starts with "old_black_list"), the latest daily task, the fans activities
// ("old_fans_activities"), the photo upload and post of the older share screens, and the old pages.
package backend;

import backend.BackendServer.Req;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import static backend.BackendServer.base64;
import static backend.BackendServer.err;
import static backend.BackendServer.html;
import static backend.BackendServer.loggedOut;
import static backend.BackendServer.num;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;
import static backend.BackendServer.str;

public final class OldVersion {
    /** The old app's hosts stand first in the URLs handed out, as the app's own links do. */
    private static final String HOST = "/www.app-service.example/";

    private final BackendServer server;
    /** product id -> goods left. */
    private final Map<String, Integer> stock = new HashMap<>();
    private final Map<Integer, List<Map<String, Object>>> addresses = new HashMap<>();
    /** account -> its orders, newest first. */
    public final Map<Integer, List<Map<String, Object>>> orders = new HashMap<>();
    private final Map<Integer, Set<Integer>> readMessages = new HashMap<>();
    private final Map<Integer, List<JsonObject>> blackLists = new HashMap<>();
    /** account -> advice sent, newest first. */
    public final Map<Integer, List<String>> advice = new HashMap<>();
    /** account -> posts published from the older share screens. */
    public final Map<Integer, List<Map<String, Object>>> posts = new HashMap<>();
    private final Map<String, byte[]> attachments = new HashMap<>();
    private int nextId = 1;

    OldVersion(BackendServer server) {
        this.server = server;
        for (JsonObject p : list("old_products")) stock.put(str(p, "id"), p.get("num").getAsInt());
        server.route("get_product_list.php", this::products);
        server.route("get_address_list.php", this::addressList);
        server.route("add_receiver_address.php", req -> saveAddress(req, false));
        server.route("update_receiver_address.php", req -> saveAddress(req, true));
        server.route("submit_order.php", this::submitOrder);
        server.route("get_user_order_list.php", this::orderList);
        server.route("get_message_list.php", this::messages);
        server.route("change_message_state.php", this::readMessage);
        server.route("submit_advice.php", this::submitAdvice);
        server.route("get_black_list.php", this::blackList);
        server.route("remove_black_list.php", this::removeBlack);
        server.route("get_latest_task.php", this::latestTask);
        server.route("community/fansactivity/get_fansactivity_list", this::fansActivities);
        server.route("community/app/publishArticle/UploadAttach.php", this::upload);
        server.route("community/app/publishArticle/PublishArticle.php", this::publish);
        server.page("old_product.php", this::productPage);
        server.page("old_order.php", this::orderPage);
        server.page("old_message.php", this::messagePage);
        server.page("about_nutrition_currency.php", req -> html("营养币说明",
                "<p>完成每日任务可以获得营养币，营养币可以在积分商城兑换商品。</p>"));
        server.page("get_recommend.php", req -> html("精彩推荐", "<p>更多孕育好应用，敬请期待。</p>"));
        server.page("chunyu_qa.php", req -> html("在线问诊", server.accountByToken(req.p("chunyu_token")) == null
                ? "<p>请先登录</p>" : "<p>医生在线，请描述您的问题。</p>"));
    }

    private List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        if (server.seed.has(key)) {
            for (JsonElement e : server.seed.getAsJsonArray(key)) out.add(e.getAsJsonObject().deepCopy());
        }
        return out;
    }

    private JsonObject product(String id) {
        for (JsonObject p : list("old_products")) {
            if (str(p, "id").equals(id)) return p;
        }
        return null;
    }

    private String url(String path) {
        return path.contains("://") ? path : server.baseUrl() + HOST + path;
    }

    // ---- the old mall -------------------------------------------------------------------------

    private Map<String, Object> products(Req req) {
        Account a = server.user(req);
        if (a == null) return loggedOut();
        List<Map<String, Object>> goods = new ArrayList<>();
        for (JsonObject p : list("old_products")) {
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("id", str(p, "id"));
            g.put("type", str(p, "type"));
            g.put("title", str(p, "title"));
            g.put("iconv", url(str(p, "iconv")));
            g.put("price", str(p, "price"));
            g.put("score", p.get("score").getAsInt());
            g.put("num", stock.get(str(p, "id")));
            g.put("url", url("old_product.php?id=" + str(p, "id")));
            goods.add(g);
        }
        Map<String, Object> r = ok();
        r.put("available_score", a.totalScore);
        r.put("order_num", orders.getOrDefault(a.id, new ArrayList<>()).size());
        r.put("total_num", goods.size());
        r.put("content", page(goods, req, 20));
        return r;
    }

    private Map<String, Object> addressList(Req req) {
        Account a = server.user(req);
        if (a == null) return loggedOut();
        List<Map<String, Object>> own = addresses.getOrDefault(a.id, new ArrayList<>());
        Map<String, Object> r = ok();
        r.put("amount", String.valueOf(own.size()));
        r.put("available_score", String.valueOf(a.totalScore));
        r.put("content", own);
        return r;
    }

    /** A new address, or (update) the one address_id names; one sent as default makes the others not. */
    private Map<String, Object> saveAddress(Req req, boolean update) {
        Account a = server.user(req);
        if (a == null) return loggedOut();
        if (req.p("receiver_name").isEmpty() || req.p("receiver_phone").isEmpty() || req.p("receiver_address").isEmpty()) {
            return err("-3", "请填写完整收货信息");
        }
        List<Map<String, Object>> own = addresses.computeIfAbsent(a.id, k -> new ArrayList<>());
        Map<String, Object> address = null;
        if (update) {
            for (Map<String, Object> x : own) {
                if (x.get("id").equals(req.p("address_id"))) address = x;
            }
            if (address == null) return err("-3", "收货地址不存在");
        } else {
            address = new LinkedHashMap<>();
            address.put("id", String.valueOf(nextId++));
            own.add(address);
        }
        boolean isDefault = "1".equals(req.p("is_default")) || own.size() == 1;
        if (isDefault) {
            for (Map<String, Object> x : own) x.put("is_default", "0");
        }
        address.put("name", req.p("receiver_name"));
        address.put("phone", req.p("receiver_phone"));
        address.put("address", req.p("receiver_address"));
        address.put("is_default", isDefault ? "1" : address.getOrDefault("is_default", "0"));
        Map<String, Object> r = ok();
        r.put("address_id", address.get("id"));
        return r;
    }

    /** Checks the key the app signs the order with, the goods left, the points and the address. */
    private Map<String, Object> submitOrder(Req req) {
        Account a = server.user(req);
        if (a == null) return loggedOut();
        String sign = "|" + req.p("token") + "|" + req.p("address_id") + "|" + req.p("product_id") + "|"
                + req.p("buy_amount") + "|" + req.p("buy_time") + "|";
        if (!Codec.md5Hex(sign).substring(12, 20).equals(req.p("key"))) return err("-4", "订单校验失败");
        JsonObject p = product(req.p("product_id"));
        int amount = num(req.p("buy_amount"), 0);
        if (p == null || amount <= 0) return err("-3", "商品不存在");
        if (stock.get(str(p, "id")) < amount) return err("-3", "库存不足");
        int cost = p.get("score").getAsInt() * amount;
        if (a.totalScore < cost) return err("-3", "营养币余额不足");
        String receiver = "";
        if ("0".equals(str(p, "type"))) {
            for (Map<String, Object> x : addresses.getOrDefault(a.id, new ArrayList<>())) {
                if (x.get("id").equals(req.p("address_id"))) receiver = x.get("name") + " " + x.get("phone") + " " + x.get("address");
            }
            if (receiver.isEmpty()) return err("-3", "请先设置收货地址");
        }
        stock.merge(str(p, "id"), -amount, Integer::sum);
        server.points.change(a, "兑换" + str(p, "title"), -cost);
        Map<String, Object> order = new LinkedHashMap<>();
        int id = nextId++;
        order.put("id", id);
        order.put("title", str(p, "title"));
        order.put("iconv", url(str(p, "iconv")));
        order.put("buy_amount", amount);
        order.put("score", cost);
        order.put("date", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        order.put("receiver", receiver);
        order.put("url", url("old_order.php?id=" + id));
        orders.computeIfAbsent(a.id, k -> new ArrayList<>()).add(0, order);
        Map<String, Object> r = ok();
        r.put("order_url", order.get("url"));
        r.put("total_score", a.totalScore);
        return r;
    }

    private Map<String, Object> orderList(Req req) {
        Account a = server.user(req);
        if (a == null) return loggedOut();
        List<Map<String, Object>> own = orders.getOrDefault(a.id, new ArrayList<>());
        Map<String, Object> r = ok();
        r.put("total_num", own.size());
        r.put("content", page(own, req, 20));
        return r;
    }

    private String productPage(Req req) {
        JsonObject p = product(req.p("id"));
        if (p == null) return html("产品详情", "<p>商品不存在</p>");
        return html(str(p, "title"), "<p>" + str(p, "description") + "</p><p>" + p.get("score").getAsInt()
                + "营养币 · 市场价￥" + str(p, "price") + " · 剩余" + stock.get(str(p, "id")) + "件</p>");
    }

    private String orderPage(Req req) {
        for (List<Map<String, Object>> own : orders.values()) {
            for (Map<String, Object> o : own) {
                if (String.valueOf(o.get("id")).equals(req.p("id"))) {
                    return html("订单详情", "<p>兑换成功：" + o.get("title") + " ×" + o.get("buy_amount") + "</p><p>消耗"
                            + o.get("score") + "营养币</p><p>" + o.get("date") + "</p><p>" + o.get("receiver") + "</p>");
                }
            }
        }
        return html("订单详情", "<p>订单不存在</p>");
    }

    // ---- old messages -------------------------------------------------------------------------

    private Map<String, Object> messages(Req req) {
        Account a = server.user(req);
        if (a == null) return loggedOut();
        Set<Integer> read = readMessages.getOrDefault(a.id, new TreeSet<>());
        List<Map<String, Object>> all = new ArrayList<>();
        for (JsonObject m : list("old_messages")) {
            Map<String, Object> row = new LinkedHashMap<>();
            int id = m.get("id").getAsInt();
            row.put("id", id);
            row.put("type", m.get("type").getAsInt());
            row.put("title", str(m, "title"));
            row.put("date", str(m, "date"));
            row.put("flag", str(m, "flag"));
            row.put("url", "0".equals(str(m, "flag")) ? url("old_message.php?id=" + id) : url(str(m, "url")));
            row.put("is_read", read.contains(id) ? 1 : 0);
            all.add(row);
        }
        List<Map<String, Object>> rows = page(all, req, 20);
        if (rows.isEmpty() && num(req.p("page_index"), 1) > 1) return err("-5", "无更多数据了");
        Map<String, Object> r = ok();
        r.put("content", rows);
        return r;
    }

    private Map<String, Object> readMessage(Req req) {
        Account a = server.user(req);
        if (a == null) return loggedOut();
        for (JsonObject m : list("old_messages")) {
            if (str(m, "id").equals(req.p("id"))) {
                readMessages.computeIfAbsent(a.id, k -> new TreeSet<>()).add(m.get("id").getAsInt());
                return ok();
            }
        }
        return err("-3", "消息不存在");
    }

    private String messagePage(Req req) {
        for (JsonObject m : list("old_messages")) {
            if (str(m, "id").equals(req.p("id"))) return html(str(m, "title"), "<p>" + str(m, "content") + "</p>");
        }
        return html("消息", "<p>消息不存在</p>");
    }

    // ---- advice, blacklist, latest task -------------------------------------------------------

    /** content is scrambled as the app sends it; an empty one is refused. Pays the advice task once a day. */
    private Map<String, Object> submitAdvice(Req req) {
        Account a = server.user(req);
        if (a == null) return loggedOut();
        String content = req.p("content").isEmpty() ? "" : Codec.unscramble(req.p("content")).trim();
        if (content.isEmpty()) return err("-3", "请输入内容");
        advice.computeIfAbsent(a.id, k -> new ArrayList<>()).add(0, content);
        Map<String, Object> paid = server.points.addScore(a, Points.OLD_ADVICE);
        Map<String, Object> r = ok();
        r.put("message", "感谢您的反馈");
        r.put("total_score", String.valueOf(paid.get("total_score")));
        r.put("today_score", String.valueOf(paid.get("today_score")));
        return r;
    }

    private List<JsonObject> blackListOf(Account a) {
        return blackLists.computeIfAbsent(a.id, k -> list("old_black_list"));
    }

    private Map<String, Object> blackList(Req req) {
        Account a = server.user(req);
        if (a == null) return loggedOut();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject u : blackListOf(a)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", str(u, "id"));
            row.put("nick_name", str(u, "nick_name"));
            row.put("icon", url(str(u, "icon")));
            rows.add(row);
        }
        Map<String, Object> r = ok();
        r.put("content", rows);
        return r;
    }

    private Map<String, Object> removeBlack(Req req) {
        Account a = server.user(req);
        if (a == null) return loggedOut();
        if (!blackListOf(a).removeIf(u -> str(u, "id").equals(req.p("id")))) return err("-3", "该用户不在黑名单中");
        return ok();
    }

    /** task_status: the first old daily task not yet done today, -1 when all are done. */
    private Map<String, Object> latestTask(Req req) {
        Account a = server.user(req);
        if (a == null) return loggedOut();
        String next = "-1";
        for (JsonElement e : server.seed.getAsJsonArray("old_daily_tasks")) {
            if (!server.points.done(a, e.getAsString())) {
                next = e.getAsString();
                break;
            }
        }
        Map<String, Object> r = ok();
        r.put("task_status", next);
        return r;
    }

    // ---- fans activities and the older share screens ------------------------------------------

    private Map<String, Object> fansActivities(Req req) {
        List<JsonObject> rows = list("old_fans_activities");
        for (JsonObject row : rows) row.addProperty("cover_url", url(str(row, "cover_url")));
        Map<String, Object> r = ok();
        r.put("amount", rows.size());
        r.put("content", rows);
        return r;
    }

    /** UploadAttach.php: the image as "data" (Base64), the account by token in the query. */
    private Map<String, Object> upload(Req req) {
        Map<String, Object> r = new LinkedHashMap<>();
        Account a = server.user(req);
        byte[] data = base64(req.p("data"));
        if (a == null || data == null || data.length == 0) {
            r.put("success", false);
            r.put("error", a == null ? "请先登录" : "图片上传失败");
            return r;
        }
        String id = String.valueOf(nextId++);
        attachments.put(id, data);
        r.put("success", true);
        r.put("attach_id", id);
        return r;
    }

    /** PublishArticle.php: title, message, attach_ids; errno "1" when published. */
    private Map<String, Object> publish(Req req) {
        Map<String, Object> r = new LinkedHashMap<>();
        Account a = server.user(req);
        if (a == null) a = server.member(req);
        if (a == null || req.p("title").isEmpty()) {
            r.put("errno", "0");
            r.put("err", a == null ? "请先登录" : "请输入内容");
            return r;
        }
        for (String id : req.p("attach_ids").split(",")) {
            if (!id.isEmpty() && !attachments.containsKey(id)) {
                r.put("errno", "0");
                r.put("err", "图片不存在");
                return r;
            }
        }
        Map<String, Object> post = new LinkedHashMap<>();
        post.put("title", req.p("title"));
        post.put("message", req.p("message"));
        post.put("attach_ids", req.p("attach_ids"));
        post.put("type", req.p("type"));
        posts.computeIfAbsent(a.id, k -> new ArrayList<>()).add(0, post);
        r.put("errno", "1");
        r.put("err", "发表成功");
        return r;
    }
}
