// Stand-in for the app's backend: the YouXuan shop and the points goods. Categories, goods and the
// goods for points come from seed.json ("shop", "goods", "score_products"); the shop token (szy/v1
// getToken) opens the shop pages (the points mall, a goods page, the shop home) as the account;
// search terms are kept per account as the search history.
package backend;

import backend.BackendServer.Req;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static backend.BackendServer.err;
import static backend.BackendServer.escape;
import static backend.BackendServer.html;
import static backend.BackendServer.loggedOut;
import static backend.BackendServer.num;
import static backend.BackendServer.ok;
import static backend.BackendServer.remember;
import static backend.BackendServer.str;

/**
 * Wires JSON routes and HTML pages onto the BackendServer at construction, and each route re-reads
 * its seed list through list(), so a missing key gives an empty list. token hands each account one
 * mall token, reused on later calls, and byMallToken maps it back so that greeting and creditsMall
 * can name the account from login_token. search stores a keyword only for a known member and only
 * on the first page, through remember with a limit of 15. Category and search results both go
 * through page, which passes 20 to BackendServer.page and reports the full match count beside the
 * page's own count.
 */
public final class Shop {
    private final BackendServer server;
    /** mall_token -> account; account -> its mall_token. */
    private final Map<String, Account> byMallToken = new HashMap<>();
    private final Map<Account, String> mallTokens = new HashMap<>();
    /** account -> search terms, newest first. */
    public final Map<Account, List<String>> history = new HashMap<>();

    Shop(BackendServer server) {
        this.server = server;
        server.route("szy/v1/getToken", this::token);
        server.route("get_score_product.php", this::scoreProducts);
        server.route("community/goods/get_home_data", this::homeData);
        server.route("community/goods/get_cate_goods_list", this::categoryGoods);
        server.route("community/goods/get_search_goods_list", this::search);
        server.route("community/goods/get_search_history", this::searchHistory);
        server.route("community/goods/clear_history", this::clearHistory);
        server.page("", this::shopHome);
        server.page("integralmall.html", this::creditsMall);
        for (JsonObject g : list("goods")) {
            server.page("goods/" + str(g, "id") + ".html", req -> goodsPage(g, "¥" + str(g, "price"), req));
        }
        for (JsonObject g : list("score_products")) {
            server.page("goods/" + str(g, "id") + ".html", req -> goodsPage(g, str(g, "score") + "积分", req));
        }
    }

    /** szy/v1/getToken: mobile (scrambled phone), token (login token); mall_token opens the shop pages as this account. */
    private Map<String, Object> token(Req req) {
        Account a = server.user(req);
        if (a == null) return loggedOut();
        if (!a.userName.equals(req.p("mobile"))) return err("-2", "手机号有误");
        String t = mallTokens.computeIfAbsent(a, k -> UUID.randomUUID().toString().replace("-", ""));
        byMallToken.put(t, a);
        Map<String, Object> r = ok();
        r.put("mall_token", t);
        return r;
    }

    /** get_score_product.php: the goods for points (ScoreGoodBean: status, goodBean). */
    private Map<String, Object> scoreProducts(Req req) {
        List<Map<String, Object>> goods = new ArrayList<>();
        for (JsonObject g : list("score_products")) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("title", str(g, "title"));
            row.put("logo", url(str(g, "logo")));
            row.put("logo_gif", 0);
            row.put("score", str(g, "score"));
            row.put("url", str(g, "url"));
            goods.add(row);
        }
        Map<String, Object> r = ok();
        r.put("goodBean", goods);
        return r;
    }

    /** goods/get_home_data: page_index, split_num; the search hint, the banner and the categories. */
    private Map<String, Object> homeData(Req req) {
        JsonObject shop = server.seed.has("shop") ? server.seed.getAsJsonObject("shop") : new JsonObject();
        List<Map<String, Object>> categories = new ArrayList<>();
        for (JsonObject c : list("goods_categories")) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("cat_id", c.get("cat_id").getAsInt());
            row.put("cat_name", str(c, "cat_name"));
            categories.add(row);
        }
        Map<String, Object> banner = new LinkedHashMap<>();
        banner.put("img", url(str(shop, "banner_img")));
        banner.put("link", str(shop, "banner_link"));
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("search_text", str(shop, "search_text"));
        content.put("category_amount", categories.size());
        content.put("category", categories);
        content.put("banner_amount", 1);
        content.put("banner", banner);
        content.put("goods_amount", 0);
        content.put("goods_total_amount", list("goods").size());
        Map<String, Object> r = ok();
        r.put("content", content);
        return r;
    }

    /** goods/get_cate_goods_list: category_id, page_index, split_num. */
    private Map<String, Object> categoryGoods(Req req) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : list("goods")) {
            if (str(g, "cat_id").equals(req.p("category_id"))) found.add(g);
        }
        return page(found, req);
    }

    /** goods/get_search_goods_list: mobile, password (community credentials), keyword, page_index, split_num. */
    private Map<String, Object> search(Req req) {
        String keyword = req.p("keyword");
        if (keyword.isEmpty()) return err("-2", "请输入搜索内容");
        Account a = server.member(req);
        if (a != null && num(req.p("page_index"), 1) <= 1) remember(history.computeIfAbsent(a, k -> new ArrayList<>()), keyword, 15);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : list("goods")) {
            if (str(g, "title").contains(keyword) || str(g, "desc").contains(keyword)) found.add(g);
        }
        return page(found, req);
    }

    /** goods/get_search_history: mobile, password; all terms, newest first, in one comma-separated string. */
    private Map<String, Object> searchHistory(Req req) {
        Account a = server.member(req);
        if (a == null) return loggedOut();
        List<String> content = new ArrayList<>();
        content.add(String.join(",", history.getOrDefault(a, new ArrayList<>())));
        Map<String, Object> r = ok();
        r.put("content", content);
        return r;
    }

    /** goods/clear_history: mobile, password. */
    private Map<String, Object> clearHistory(Req req) {
        Account a = server.member(req);
        if (a == null) return loggedOut();
        history.remove(a);
        return ok();
    }

    /** One page of goods in the YouXuanTabBean shape. */
    private Map<String, Object> page(List<JsonObject> goods, Req req) {
        List<Map<String, Object>> content = new ArrayList<>();
        for (JsonObject g : BackendServer.page(goods, req, 20)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("title", str(g, "title"));
            row.put("img", url(str(g, "img")));
            row.put("price", str(g, "price"));
            row.put("desc", str(g, "desc"));
            row.put("url", str(g, "url"));
            row.put("channel", str(g, "channel"));
            row.put("channel_id", g.has("channel_id") ? g.get("channel_id").getAsInt() : 0);
            content.add(row);
        }
        Map<String, Object> r = ok();
        r.put("total_amount", goods.size());
        r.put("amount", content.size());
        r.put("content", content);
        return r;
    }

    // ---- the shop pages, opened with ?login_token=<mall_token> ----------------------------------

    private String shopHome(Req req) {
        StringBuilder b = new StringBuilder(greeting(req));
        for (JsonObject c : list("goods_categories")) {
            b.append("<h4>").append(escape(str(c, "cat_name"))).append("</h4><ul>");
            for (JsonObject g : list("goods")) {
                if (str(g, "cat_id").equals(str(c, "cat_id"))) b.append(goodsLine(g, "¥" + str(g, "price")));
            }
            b.append("</ul>");
        }
        return html("小二优选", b.toString());
    }

    private String creditsMall(Req req) {
        StringBuilder b = new StringBuilder(greeting(req));
        Account a = byMallToken.get(req.p("login_token"));
        if (a != null) b.append("<p>我的积分：").append(a.totalScore).append("</p>");
        b.append("<ul>");
        for (JsonObject g : list("score_products")) {
            b.append(goodsLine(g, str(g, "score") + "积分"));
        }
        return html("积分商城", b.append("</ul>").toString());
    }

    private String goodsPage(JsonObject g, String price, Req req) {
        return html(str(g, "title"), greeting(req) + "<p>" + escape(str(g, "desc")) + "</p><p>" + price + "</p>");
    }

    private String greeting(Req req) {
        Account a = byMallToken.get(req.p("login_token"));
        return a == null ? "<p>未登录</p>" : "<p>" + escape(a.nickName) + "，欢迎光临</p>";
    }

    private static String goodsLine(JsonObject g, String price) {
        return "<li><a href=\"goods/" + str(g, "id") + ".html\">" + escape(str(g, "title")) + "</a> " + price + "</li>";
    }

    private List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        if (server.seed.has(key)) {
            for (JsonElement e : server.seed.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** A seeded picture path ("shop/x.png", under backend/www) as a full URL of this server. */
    private String url(String path) {
        return path.isEmpty() || path.contains("://") ? path : server.baseUrl() + "/m.shop.example/" + path;
    }
}
