// Stand-in for the app's backend: the video library. Categories, videos and hot search titles come from
// seed.json ("video_categories", "videos", "video_hot_titles"); views, votes (one per account), shares,
// search history and search counts are kept in memory.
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
import static backend.BackendServer.ok;
import static backend.BackendServer.page;
import static backend.BackendServer.str;

final class Videos {
    static final int HISTORY_SIZE = 15;

    static final class Video {
        String id;
        /** The player's id of the video. */
        String videoId;
        String title;
        String categoryId;
        String duration;
        String author;
        int views;
        /** Votes from before this server ran, plus one per account in voters. */
        int seededVotes;
        final List<Integer> voters = new ArrayList<>();
        int shares;

        int votes() {
            return seededVotes + voters.size();
        }
    }

    private final BackendServer server;
    /** The seeded content, in seed order; other backend classes (global search) read it. */
    final Map<String, String> categories = new LinkedHashMap<>();
    final List<Video> videos = new ArrayList<>();
    /** search keyword -> times searched, seeded with the hot titles. */
    final Map<String, Integer> searchCounts = new LinkedHashMap<>();
    /** account id -> search keywords, oldest first. */
    final Map<Integer, List<String>> history = new HashMap<>();

    Videos(BackendServer server) {
        this.server = server;
        JsonObject seed = server.seed;
        if (seed.has("video_categories")) {
            for (JsonElement e : seed.getAsJsonArray("video_categories")) {
                JsonObject o = e.getAsJsonObject();
                categories.put(str(o, "category_id"), str(o, "category_name"));
            }
        }
        if (seed.has("videos")) {
            for (JsonElement e : seed.getAsJsonArray("videos")) {
                JsonObject o = e.getAsJsonObject();
                Video v = new Video();
                v.id = str(o, "id");
                v.videoId = str(o, "video_id");
                v.title = str(o, "title");
                v.categoryId = str(o, "cat");
                v.duration = str(o, "duration");
                v.author = str(o, "author");
                v.views = o.get("views").getAsInt();
                v.seededVotes = o.get("votes").getAsInt();
                v.shares = o.get("shares").getAsInt();
                videos.add(v);
            }
        }
        if (seed.has("video_hot_titles")) {
            for (JsonElement e : seed.getAsJsonArray("video_hot_titles")) {
                JsonObject o = e.getAsJsonObject();
                searchCounts.put(str(o, "title"), o.get("number").getAsInt());
            }
        }
        server.route("jf/get_videos_category", this::categories);
        server.route("community/youkuApi/get_videos_list", this::list);
        server.route("community/youkuApi/get_videos_wonderful", this::wonderful);
        server.route("community/youkuApi/get_videos_search", this::search);
        server.route("community/youkuApi/get_video_fromid", this::fromId);
        server.route("community/youkuApi/videos_detail_recommended", this::recommended);
        server.route("community/youkuApi/click_votes", this::vote);
        server.route("community/youkuApi/click_share", this::share);
        server.route("community/youkuApi/videos_search_history", this::getHistory);
        server.route("community/youkuApi/videos_history_clear", this::clearHistory);
        server.route("jf/videos_title_topsearch", this::topSearch);
    }

    /**
     * The account behind "mobile" and "password": the community credentials, or the phone as login keeps it
     * (scrambled) with the login password as sent (signed), which the video screens send; or null.
     */
    private Account who(Req req) {
        Account a = server.member(req);
        if (a != null || req.p("mobile").isEmpty()) return a;
        for (Account x : server.accounts.all) {
            if (x.userName.equals(req.p("mobile")) && x.hasPassword() && x.password.equals(req.p("password"))) return x;
        }
        return null;
    }

    /** A video by its id here or by the player's id (the play screen sends the latter to vote and share). */
    Video video(String id) {
        for (Video v : videos) {
            if (!id.isEmpty() && (v.id.equals(id) || v.videoId.equals(id))) return v;
        }
        return null;
    }

    /** The video as VideoSearchResultBean reads it, is_vote for the given account (null: not voted). */
    Map<String, Object> bean(Video v, Account who) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", v.id);
        m.put("video_id", v.videoId);
        m.put("video_title", v.title);
        m.put("video_img", server.baseUrl() + "/img.appsite.example/images/video.png");
        m.put("duration", v.duration);
        m.put("view_count", v.views);
        m.put("votes", v.votes());
        m.put("is_vote", who != null && v.voters.contains(who.id) ? 1 : 0);
        m.put("share_url", "http://v.youku.example/v_show/id_" + v.videoId + ".html");
        m.put("share_count", v.shares);
        m.put("user_name", v.author);
        m.put("user_image", server.baseUrl() + "/img.appsite.example/images/video.png");
        m.put("category_id", v.categoryId);
        return m;
    }

    private Map<String, Object> content(List<Video> list, Account who) {
        List<Map<String, Object>> content = new ArrayList<>();
        for (Video v : list) {
            content.add(bean(v, who));
        }
        Map<String, Object> r = ok();
        r.put("content", content);
        return r;
    }

    // ---- routes -------------------------------------------------------------------------------

    private Map<String, Object> categories(Req req) {
        List<Map<String, Object>> arr = new ArrayList<>();
        for (Map.Entry<String, String> c : categories.entrySet()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("category_id", c.getKey());
            m.put("category_name", c.getValue());
            arr.add(m);
        }
        Map<String, Object> r = ok();
        r.put("category_arr", arr);
        return r;
    }

    /** One page (page_index from 1, split_num items) of a category's videos. */
    private Map<String, Object> list(Req req) {
        if (!categories.containsKey(req.p("category_id"))) return err("-3", "视频分类不存在");
        List<Video> found = new ArrayList<>();
        for (Video v : videos) {
            if (v.categoryId.equals(req.p("category_id"))) found.add(v);
        }
        return content(page(found, req, 20), who(req));
    }

    /** The home tab's hot videos: the four most watched. */
    private Map<String, Object> wonderful(Req req) {
        List<Video> sorted = new ArrayList<>(videos);
        sorted.sort(Comparator.comparingInt((Video v) -> v.views).reversed());
        return content(sorted.subList(0, Math.min(4, sorted.size())), who(req));
    }

    private Map<String, Object> search(Req req) {
        String keyword = req.p("keyword");
        if (keyword.isEmpty()) return err("-3", "请输入搜索关键词");
        Account who = who(req);
        if (who != null) {
            List<String> words = history.computeIfAbsent(who.id, k -> new ArrayList<>());
            words.remove(keyword);
            words.add(keyword);
            if (words.size() > HISTORY_SIZE) words.remove(0);
        }
        searchCounts.merge(keyword, 1, Integer::sum);
        List<Video> found = new ArrayList<>();
        for (Video v : videos) {
            if (v.title.toLowerCase().contains(keyword.toLowerCase())) found.add(v);
        }
        return content(found, who);
    }

    /** The video to play; each request counts one view. */
    private Map<String, Object> fromId(Req req) {
        Video v = video(req.p("id"));
        if (v == null) return err("-3", "视频不存在");
        v.views++;
        List<Video> one = new ArrayList<>();
        one.add(v);
        return content(one, who(req));
    }

    /** Other videos of the same category, the most watched first. */
    private Map<String, Object> recommended(Req req) {
        Video current = video(req.p("id"));
        List<Video> found = new ArrayList<>();
        for (Video v : videos) {
            if (v != current && v.categoryId.equals(req.p("category_id"))) found.add(v);
        }
        found.sort(Comparator.comparingInt((Video v) -> v.views).reversed());
        return content(found, who(req));
    }

    /** cmd "1" votes, "0" takes the vote back; one vote per account. */
    private Map<String, Object> vote(Req req) {
        Account who = who(req);
        if (who == null) return err("-99", "登录已失效，请重新登录");
        Video v = video(req.p("id"));
        if (v == null) return err("-3", "视频不存在");
        boolean voted = v.voters.contains(who.id);
        if ("1".equals(req.p("cmd"))) {
            if (voted) return err("-3", "您已经赞过了");
            v.voters.add(who.id);
        } else if ("0".equals(req.p("cmd"))) {
            if (!voted) return err("-3", "您还没有赞过");
            v.voters.remove((Integer) who.id);
        } else {
            return err("-3", "参数有误");
        }
        Map<String, Object> r = ok();
        r.put("votes", v.votes());
        return r;
    }

    /** Each share counts. */
    private Map<String, Object> share(Req req) {
        if (who(req) == null) return err("-99", "登录已失效，请重新登录");
        Video v = video(req.p("id"));
        if (v == null) return err("-3", "视频不存在");
        v.shares++;
        Map<String, Object> r = ok();
        r.put("share_count", v.shares);
        return r;
    }

    /** The account's keywords, oldest first (the app shows them the other way round). */
    private Map<String, Object> getHistory(Req req) {
        Account who = who(req);
        if (who == null) return err("-99", "登录已失效，请重新登录");
        List<Map<String, Object>> keyword = new ArrayList<>();
        for (String w : history.getOrDefault(who.id, new ArrayList<>())) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("key", w);
            keyword.add(m);
        }
        Map<String, Object> r = ok();
        r.put("keyword", keyword);
        return r;
    }

    private Map<String, Object> clearHistory(Req req) {
        Account who = who(req);
        if (who == null) return err("-99", "登录已失效，请重新登录");
        history.remove(who.id);
        return ok();
    }

    /** The ten most searched keywords with their counts. */
    private Map<String, Object> topSearch(Req req) {
        List<Map.Entry<String, Integer>> sorted = new ArrayList<>(searchCounts.entrySet());
        sorted.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
        List<Map<String, Object>> titles = new ArrayList<>();
        for (Map.Entry<String, Integer> e : sorted.subList(0, Math.min(10, sorted.size()))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("title", e.getKey());
            m.put("number", e.getValue());
            titles.add(m);
        }
        Map<String, Object> r = ok();
        r.put("titles", titles);
        return r;
    }
}
