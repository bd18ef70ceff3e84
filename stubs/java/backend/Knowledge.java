// Stand-in for the app's backend: the knowledge library. Categories, articles and hot words come from
// seed.json ("knowledge_categories", "knowledge_articles", "knowledge_hot_words"); likes, search history
// and search counts are kept in memory per account. Each article's link is a page of this server.
package backend;

import backend.BackendServer.Req;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.err;
import static backend.BackendServer.num;
import static backend.BackendServer.ok;
import static backend.BackendServer.remember;
import static backend.BackendServer.str;

final class Knowledge {
    static final int HISTORY_SIZE = 15;

    /** A category: the life stages it is shown in, as a string of stage codes ("012"). */
    static final class Category {
        int catId;
        String catName;
        String lifeStages;
    }

    static final class Article {
        int id;
        int catId;
        String title;
        String desc;
        String channel;
        String date;
        String body;
        /** Ids of the accounts that like it. */
        final List<Integer> likedBy = new ArrayList<>();
    }

    static final class HotWord {
        String keyword;
        String color;
        int count;
    }

    private final BackendServer server;
    /** The seeded content, in seed order; other backend classes (global search) read it. */
    final List<Category> categories = new ArrayList<>();
    final List<Article> articles = new ArrayList<>();
    final List<HotWord> hotWords = new ArrayList<>();
    /** account id -> liked article ids, latest first; account id -> search keywords, latest first. */
    final Map<Integer, List<Integer>> likes = new HashMap<>();
    final Map<Integer, List<String>> history = new HashMap<>();

    Knowledge(BackendServer server) {
        this.server = server;
        JsonObject seed = server.seed;
        if (seed.has("knowledge_categories")) {
            for (JsonElement e : seed.getAsJsonArray("knowledge_categories")) {
                JsonObject o = e.getAsJsonObject();
                Category c = new Category();
                c.catId = o.get("catId").getAsInt();
                c.catName = str(o, "catName");
                c.lifeStages = str(o, "life_stage");
                categories.add(c);
            }
        }
        if (seed.has("knowledge_articles")) {
            for (JsonElement e : seed.getAsJsonArray("knowledge_articles")) {
                JsonObject o = e.getAsJsonObject();
                Article a = new Article();
                a.id = o.get("id").getAsInt();
                a.catId = o.get("cat").getAsInt();
                a.title = str(o, "title");
                a.desc = str(o, "desc");
                a.channel = str(o, "channel");
                a.date = str(o, "date");
                a.body = str(o, "body");
                articles.add(a);
            }
        }
        if (seed.has("knowledge_hot_words")) {
            for (JsonElement e : seed.getAsJsonArray("knowledge_hot_words")) {
                JsonObject o = e.getAsJsonObject();
                HotWord w = new HotWord();
                w.keyword = str(o, "keyword");
                w.color = str(o, "color");
                w.count = o.get("count").getAsInt();
                hotWords.add(w);
            }
        }
        server.route("community/knowledge/get_home_menu", this::menu);
        server.route("community/knowledge/get_knowledge_list", this::list);
        server.route("community/knowledge/get_home_knowledge_list", this::homeList);
        server.route("community/knowledge/search_knowledge", this::search);
        server.route("community/knowledge/get_search_history", this::getHistory);
        server.route("community/knowledge/clear_history", this::clearHistory);
        server.route("community/knowledge/get_hot_search", this::hotSearch);
        server.route("community/knowledge/favorite_knowledge", req -> like(req, true));
        server.route("community/knowledge/cancel_favorite_knowledge", req -> like(req, false));
        server.route("community/knowledge/get_favorite_knowledge", this::favorites);
        server.page("knowledge/article", this::articlePage);
    }

    Article article(int id) {
        for (Article a : articles) {
            if (a.id == id) return a;
        }
        return null;
    }

    Category category(int catId) {
        for (Category c : categories) {
            if (c.catId == catId) return c;
        }
        return null;
    }

    /** Whether the article's category is shown in this life stage ("0", "1", "2"; any other value: all). */
    boolean inStage(Article a, String lifeStage) {
        Category c = category(a.catId);
        return !lifeStage.matches("[012]") || c == null || c.lifeStages.contains(lifeStage);
    }

    /** The article as KnowledgeBean reads it, isFavorite for the given account (null: not liked). */
    Map<String, Object> bean(Article a, Account who) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("articleId", a.id);
        m.put("articleTitle", a.title);
        m.put("articleImg", server.baseUrl() + "/img.appsite.example/images/knowledge.png");
        m.put("articleLink", link(a));
        m.put("articleDesc", a.desc);
        m.put("articleChannel", a.channel);
        m.put("publishDate", a.date);
        m.put("isFavorite", who != null && a.likedBy.contains(who.id) ? 1 : 0);
        return m;
    }

    String link(Article a) {
        return server.baseUrl() + "/m.appsite.example/knowledge/article?id=" + a.id;
    }

    /** One page (page_index from 1, split_num items, 10 when absent) of the articles as beans. */
    private Map<String, Object> page(Req req, List<Article> all, Account who) {
        List<Map<String, Object>> content = new ArrayList<>();
        for (Article a : BackendServer.page(all, req, 10)) {
            content.add(bean(a, who));
        }
        Map<String, Object> r = ok();
        r.put("totalAmount", all.size());
        r.put("content", content);
        return r;
    }

    // ---- routes -------------------------------------------------------------------------------

    private Map<String, Object> menu(Req req) {
        String stage = req.p("life_stage");
        List<Map<String, Object>> menu = new ArrayList<>();
        for (Category c : categories) {
            if (!stage.matches("[012]") || c.lifeStages.contains(stage)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("catId", c.catId);
                m.put("catName", c.catName);
                menu.add(m);
            }
        }
        Map<String, Object> r = ok();
        r.put("menu", menu);
        return r;
    }

    private Map<String, Object> list(Req req) {
        int catId = num(req.p("subcat_id"), -1);
        List<Article> found = new ArrayList<>();
        for (Article a : articles) {
            if (a.catId == catId) found.add(a);
        }
        return page(req, found, server.member(req));
    }

    /** The home tab's list: the five latest articles of the user's life stage. */
    private Map<String, Object> homeList(Req req) {
        List<Article> found = new ArrayList<>();
        for (Article a : articles) {
            if (inStage(a, req.p("life_stage"))) found.add(a);
        }
        found.sort(Comparator.comparing((Article a) -> a.date).reversed());
        return page(req, found.subList(0, Math.min(5, found.size())), server.member(req));
    }

    private Map<String, Object> search(Req req) {
        String keyword = req.p("keyword");
        if (keyword.isEmpty()) return err("-3", "请输入搜索关键词");
        Account who = server.member(req);
        if (who != null) remember(history.computeIfAbsent(who.id, k -> new ArrayList<>()), keyword, HISTORY_SIZE);
        for (HotWord w : hotWords) {
            if (w.keyword.equals(keyword)) w.count++;
        }
        String lower = keyword.toLowerCase();
        List<Article> found = new ArrayList<>();
        for (Article a : articles) {
            boolean matches = (a.title + "\n" + a.desc + "\n" + a.body).toLowerCase().contains(lower);
            if (matches && inStage(a, req.p("life_stage"))) found.add(a);
        }
        return page(req, found, who);
    }

    /** The account's keywords, latest first, as one comma-separated string (the app splits it). */
    private Map<String, Object> getHistory(Req req) {
        Account who = server.member(req);
        if (who == null) return err("-99", "登录已失效，请重新登录");
        List<String> content = new ArrayList<>();
        List<String> words = history.get(who.id);
        if (words != null && !words.isEmpty()) content.add(String.join(",", words));
        Map<String, Object> r = ok();
        r.put("content", content);
        return r;
    }

    private Map<String, Object> clearHistory(Req req) {
        Account who = server.member(req);
        if (who == null) return err("-99", "登录已失效，请重新登录");
        history.remove(who.id);
        return ok();
    }

    /** Hot words, most searched first, split_num (5) per page. */
    private Map<String, Object> hotSearch(Req req) {
        List<HotWord> sorted = new ArrayList<>(hotWords);
        sorted.sort(Comparator.comparingInt((HotWord w) -> w.count).reversed());
        List<Map<String, Object>> content = new ArrayList<>();
        for (HotWord w : BackendServer.page(sorted, req, 5)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("keyword", w.keyword);
            m.put("color", w.color);
            content.add(m);
        }
        Map<String, Object> r = ok();
        r.put("totalAmount", sorted.size());
        r.put("content", content);
        return r;
    }

    /** Like (or stop liking) an article; liking twice or un-liking an article not liked changes nothing. */
    private Map<String, Object> like(Req req, boolean like) {
        Account who = server.member(req);
        if (who == null) return err("-99", "登录已失效，请重新登录");
        Article a = article(num(req.p("article_id"), -1));
        if (a == null) return err("-3", "文章不存在");
        List<Integer> liked = likes.computeIfAbsent(who.id, k -> new ArrayList<>());
        liked.remove((Integer) a.id);
        a.likedBy.remove((Integer) who.id);
        if (like) {
            liked.add(0, a.id);
            a.likedBy.add(who.id);
        }
        return ok();
    }

    /** "My liked knowledge": the account's liked articles, latest first. */
    private Map<String, Object> favorites(Req req) {
        Account who = server.member(req);
        if (who == null) return err("-99", "登录已失效，请重新登录");
        List<Article> found = new ArrayList<>();
        for (int id : likes.getOrDefault(who.id, new ArrayList<>())) {
            found.add(article(id));
        }
        return page(req, found, who);
    }

    private String articlePage(Req req) {
        Article a = article(num(req.p("id"), -1));
        if (a == null) return "<html><body><p>文章不存在</p></body></html>";
        return "<html><head><meta charset=\"utf-8\"><title>" + a.title + "</title></head><body><h1>" + a.title
                + "</h1><p>" + a.channel + " " + a.date + "</p><p>" + a.body + "</p></body></html>";
    }
}
