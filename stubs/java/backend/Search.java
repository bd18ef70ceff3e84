// Stand-in for the app's backend: the global search. search_result looks the term up in the
// knowledge articles, circle posts, videos and users the other backend classes hold, and keeps each
// member's search terms (search_history, search_history_clear); search_hotlist pages the seeded hot
// words of a life stage ("hot_search").
package backend;

import backend.BackendServer.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.err;
import static backend.BackendServer.loggedOut;
import static backend.BackendServer.num;
import static backend.BackendServer.ok;
import static backend.BackendServer.remember;

final class Search {
    /** Result kinds as the app's type codes name them. */
    static final int ALL = 0, KNOWLEDGE = 1, POST = 2, VIDEO = 3, USER = 4;
    private static final int HISTORY_SIZE = 15;
    private static final int HOT_PAGE_SIZE = 5;

    private final BackendServer server;
    /** account id -> search terms, the latest first. */
    private final Map<Integer, List<String>> history = new HashMap<>();

    Search(BackendServer server) {
        this.server = server;
        server.route("search_result", this::result);
        server.route("search_history", this::history);
        server.route("search_history_clear", this::clearHistory);
        server.route("search_hotlist", this::hotList);
    }

    /** search_result: mobile, password (a guest sends none), page, size, search_term, life_stage, type (0 = every kind). */
    private Map<String, Object> result(Req req) {
        Account who = server.member(req);
        String term = req.p("search_term");
        if (term.isEmpty()) return err("-2", "请输入搜索关键词");
        if (who != null) remember(history.computeIfAbsent(who.id, k -> new ArrayList<>()), term, HISTORY_SIZE);
        int type = num(req.p("type"), ALL);
        int page = Math.max(1, num(req.p("page"), 1));
        int size = Math.max(1, num(req.p("size"), 10));
        List<Map<String, Object>> lists = new ArrayList<>();
        for (int kind = KNOWLEDGE; kind <= USER; kind++) {
            if (type != ALL && type != kind) continue;
            List<Map<String, Object>> found = find(kind, term, req.p("life_stage"), who);
            List<Map<String, Object>> shown = type == ALL ? found.subList(0, Math.min(size, found.size()))
                    : found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size));
            if (shown.isEmpty()) continue;
            Map<String, Object> list = new LinkedHashMap<>();
            list.put("type", kind);
            list.put("list", shown);
            lists.add(list);
        }
        Map<String, Object> r = ok();
        r.put("list", lists);
        return r;
    }

    private List<Map<String, Object>> find(int kind, String term, String lifeStage, Account who) {
        List<Map<String, Object>> found = new ArrayList<>();
        if (kind == KNOWLEDGE) {
            for (Knowledge.Article a : server.knowledge.articles) {
                if (!server.knowledge.inStage(a, lifeStage) || !(has(a.title, term) || has(a.desc, term))) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                Map<String, Object> bean = server.knowledge.bean(a, who);
                m.put("article_id", a.id);
                m.put("article_title", mark(a.title, term));
                m.put("article_title_raw", a.title);
                m.put("article_img", bean.get("articleImg"));
                m.put("article_link", bean.get("articleLink"));
                m.put("article_desc", a.desc);
                m.put("article_channel", a.channel);
                m.put("publish_date", a.date);
                m.put("is_favorite", bean.get("isFavorite"));
                found.add(m);
            }
        } else if (kind == VIDEO) {
            for (Videos.Video v : server.videos.videos) {
                if (!has(v.title, term)) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", v.id);
                m.put("videoTitle", mark(v.title, term));
                m.put("videoImg", server.videos.bean(v, who).get("video_img"));
                m.put("duration", v.duration);
                m.put("categoryName", server.videos.categories.getOrDefault(v.categoryId, ""));
                m.put("viewCount", String.valueOf(v.views));
                found.add(m);
            }
        } else if (kind == POST) {
            for (Circles.Post p : server.circles.posts) {
                if (!Circles.visible(p) || !(has(p.title, term) || has(Circles.description(p), term))) continue;
                Circles.User author = server.circles.author(p);
                Circles.Circle circle = server.circles.circle(p.circleId);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("articleId", p.id);
                m.put("userId", p.authorId);
                m.put("classType", circle == null ? 0 : num(circle.type, 0));
                m.put("className", circle == null ? "" : circle.name);
                m.put("title", mark(p.title, term));
                m.put("description", mark(Circles.description(p), term));
                m.put("authorName", escape(author.name));
                m.put("authorPortrait", server.circles.image(author.portrait));
                m.put("postTime", p.postTime);
                m.put("likeNum", p.likers.size());
                m.put("commentNum", server.circles.commentCount(p));
                m.put("hitsNum", p.hits);
                m.put("picture", Circles.pictures(p));
                found.add(m);
            }
        } else if (kind == USER) {
            Circles.User me = who == null ? null : server.circles.users.get(who.loginCode);
            Map<String, Circles.User> users = new LinkedHashMap<>(server.circles.users);
            for (Account a : server.accounts.all) {
                if (users.containsKey(a.loginCode)) continue;
                Circles.User u = new Circles.User(); // an account that has not been to the circles yet
                u.id = a.loginCode;
                u.account = a;
                users.put(u.id, u);
            }
            for (Circles.User u : users.values()) {
                Circles.refresh(u);
                if (!has(u.name, term)) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("userId", u.id);
                m.put("userName", mark(u.name, term));
                m.put("userPortrait", server.circles.image(u.portrait));
                m.put("currentState", u.state);
                m.put("isFollow", who == null ? "" : me != null && me.following.contains(u.id) ? "1" : "0");
                found.add(m);
            }
        }
        return found;
    }

    private static boolean has(String text, String term) {
        return text != null && text.toLowerCase().contains(term.toLowerCase());
    }

    /** The text as the app shows it (HTML), the term's occurrences in the app's highlight colour. */
    static String mark(String text, String term) {
        String lower = text.toLowerCase();
        String t = term.toLowerCase();
        StringBuilder out = new StringBuilder();
        int from = 0;
        for (int at = lower.indexOf(t); at >= 0 && !t.isEmpty(); at = lower.indexOf(t, from)) {
            out.append(escape(text.substring(from, at))).append("<font color=\"#FF4F86\">")
                    .append(escape(text.substring(at, at + t.length()))).append("</font>");
            from = at + t.length();
        }
        return out.append(escape(text.substring(from))).toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** search_history: mobile, password, page. */
    private Map<String, Object> history(Req req) {
        Account who = server.member(req);
        if (who == null) return loggedOut();
        Map<String, Object> r = ok();
        List<String> terms = history.getOrDefault(who.id, new ArrayList<>());
        r.put("content", terms);
        r.put("totalAmount", terms.size());
        return r;
    }

    /** search_history_clear: mobile, password. */
    private Map<String, Object> clearHistory(Req req) {
        Account who = server.member(req);
        if (who == null) return loggedOut();
        history.remove(who.id);
        return ok();
    }

    /** search_hotlist: life_stage ("-1" = none: every stage's words), page (from 1), five words a page. */
    private Map<String, Object> hotList(Req req) {
        JsonObject hot = server.seed.has("hot_search") ? server.seed.getAsJsonObject("hot_search") : new JsonObject();
        List<JsonElement> words = new ArrayList<>();
        for (Map.Entry<String, JsonElement> stage : hot.entrySet()) {
            if (req.p("life_stage").equals(stage.getKey()) || !hot.has(req.p("life_stage"))) {
                for (JsonElement w : (JsonArray) stage.getValue()) {
                    words.add(w);
                }
            }
        }
        int page = Math.max(1, num(req.p("page"), 1));
        Map<String, Object> r = ok();
        r.put("total", words.size());
        r.put("page", page);
        r.put("list", words.subList(Math.min(words.size(), (page - 1) * HOT_PAGE_SIZE), Math.min(words.size(), page * HOT_PAGE_SIZE)));
        return r;
    }
}
