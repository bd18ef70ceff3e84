// Stand-in for the app's backend: the community ("圈子"). Circles by category, members, posts with
// their review state, comments and replies, likes, reports and follows, user profiles and the ads
// shown beside posts. Users are the accounts (keyed by login_code, the id the app compares with)
// plus the seeded authors. A post's page (its article_details URL) and the photos the app uploads
// through the OSS SDK are served by the same server.
package backend;

import backend.BackendServer.Req;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.BackendServer.err;
import static backend.BackendServer.escape;
import static backend.BackendServer.num;
import static backend.BackendServer.ok;
import static backend.BackendServer.str;

/**
 * Keeps an in-memory community of categories, circles, users, posts and comments, filled from the
 * server's seed JSON, and registers one handler per route name on the server. Each handler finds
 * the caller through me(), which maps the server's member account to a User by login code (user()
 * creates one on first use), then reads or changes the shared lists and answers with ok() or err()
 * maps. New posts start under review; visible() admits only shown, undeleted posts to feeds and
 * counts, and review() passes or refuses them. Post ids are 1001 plus the list index and comment
 * ids 5001 plus the index, so post() and comment() find them by position.
 */
public final class Circles {
    /** Review states as the app shows them (stateTag): under review, shown, refused. */
    public static final int REVIEWING = 0, SHOWN = 1, REFUSED = 2;
    /** How many circles of a category all_class lists; class_list pages through all of them. */
    private static final int LISTED_PER_CATEGORY = 7;
    private static final Pattern PICTURE = Pattern.compile("\\[pic\\](.*?)\\[/pic\\]");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    public static final class Category {
        public int id;
        public String title;
    }

    public static final class Circle {
        public int id;
        public int categoryId;
        public String name;
        public String icon = "";
        public String description = "";
        /** "1" a topic circle (its posts are topics), "0" an ordinary one. */
        public String type = "0";
        /** The life stage ("0", "1", "2") the circle is recommended for; "" for all. */
        public String stage = "";
        public String adminId = "";
        public final Set<String> members = new LinkedHashSet<>();
    }

    public static final class User {
        public String id;
        public String name = "";
        public String portrait = "";
        /** The text shown beside the name ("孕28周"); an account's is worked out from its stage. */
        public String state = "";
        /** The account behind the user, or null for a seeded author. */
        public Account account;
        public final Set<String> following = new LinkedHashSet<>();
    }

    public static final class Post {
        public int id;
        public int circleId;
        public String authorId;
        public String title;
        /** As the app sends it: text with [space], [enter] and [pic]url[/pic]. */
        public String content;
        public int state = REVIEWING;
        public boolean deleted;
        public int hits;
        public String postTime;
        public final Set<String> likers = new LinkedHashSet<>();
    }

    public static final class Comment {
        public int id;
        public int postId;
        public String userId;
        public String details;
        /** The comment this one replies to, or null. */
        public Comment replyTo;
        public boolean deleted;
        public String postTime;
        public final Set<String> likers = new LinkedHashSet<>();
        public final Set<String> reporters = new LinkedHashSet<>();
    }

    private final BackendServer server;
    public final List<Category> categories = new ArrayList<>();
    public final List<Circle> circles = new ArrayList<>();
    /** Every post, deleted and unreviewed ones included (see visible()); read by other routes, e.g. search. */
    public final List<Post> posts = new ArrayList<>();
    public final List<Comment> comments = new ArrayList<>();
    /** Users by id (login_code for accounts). */
    public final Map<String, User> users = new LinkedHashMap<>();
    private final List<JsonObject> ads = new ArrayList<>();

    Circles(BackendServer server) {
        this.server = server;
        seed(server.seed);
        server.route("all_class", this::allClasses);
        server.route("joined_class", this::joinedClasses);
        server.route("class_list", this::classList);
        server.route("class_info", this::classInfo);
        server.route("join_class", req -> join(req, true));
        server.route("out_class", req -> join(req, false));
        server.route("article_list", this::articleList);
        server.route("recommend_articles", this::myCirclesArticles);
        server.route("recommend_users", this::recommendUsers);
        server.route("hot_topic", this::hotTopic);
        server.route("article_info", this::articleInfo);
        server.route("article_comments", this::articleComments);
        server.route("add_article", this::addArticle);
        server.route("add_comment", req -> addComment(req, false));
        server.route("reply_comment", req -> addComment(req, true));
        server.route("del_comment", this::deleteComment);
        server.route("complain_comment", this::reportComment);
        server.route("comment_like", this::likeComment);
        server.route("like_article", req -> likeArticle(req, true));
        server.route("cancel_like", req -> likeArticle(req, false));
        server.route("follow_author", req -> follow(req, true));
        server.route("cancel_follow", req -> follow(req, false));
        server.route("del_article", this::deleteArticle);
        server.route("user_info", this::userInfo);
        server.route("follow_fans", this::followFans);
        server.route("user_articles", this::userArticles);
        server.route("user_comments", this::userComments);
        server.route("ad_list", this::adList);
    }

    // ---- the moderator's part ------------------------------------------------------------------

    /** Passes (shown in feeds and its circle) or refuses a post under review, as a moderator would. */
    public void review(int postId, boolean pass) {
        synchronized (server) {
            Post p = post(postId);
            if (p == null || p.deleted) throw new IllegalArgumentException("no post " + postId);
            p.state = pass ? SHOWN : REFUSED;
        }
    }

    /** The post's author or a placeholder user. */
    User author(Post p) {
        User u = users.get(p.authorId);
        return u == null ? new User() : refresh(u);
    }

    // ---- seed ------------------------------------------------------------------------------------

    private void seed(JsonObject seed) {
        for (JsonElement e : array(seed, "circle_categories")) {
            JsonObject o = e.getAsJsonObject();
            Category c = new Category();
            c.id = o.get("id").getAsInt();
            c.title = str(o, "title");
            categories.add(c);
        }
        for (JsonElement e : array(seed, "circles")) {
            JsonObject o = e.getAsJsonObject();
            Circle c = new Circle();
            c.id = o.get("id").getAsInt();
            c.categoryId = o.get("category_id").getAsInt();
            c.name = str(o, "name");
            c.icon = str(o, "icon");
            c.description = str(o, "description");
            if (o.has("type")) c.type = str(o, "type");
            c.stage = str(o, "stage");
            c.adminId = str(o, "admin");
            circles.add(c);
        }
        for (JsonElement e : array(seed, "circle_users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = str(o, "user_id");
            u.name = str(o, "name");
            u.portrait = str(o, "portrait");
            u.state = str(o, "state");
            for (JsonElement c : array(o, "joined")) circle(c.getAsInt()).members.add(u.id);
            for (JsonElement f : array(o, "following")) u.following.add(f.getAsString());
            users.put(u.id, u);
        }
        for (JsonElement e : array(seed, "circle_posts")) {
            JsonObject o = e.getAsJsonObject();
            Post p = newPost(o.get("circle_id").getAsInt(), str(o, "author"), str(o, "title"), str(o, "content"));
            p.state = SHOWN;
            p.hits = o.has("hits") ? o.get("hits").getAsInt() : 0;
            p.postTime = str(o, "post_time");
            for (JsonElement l : array(o, "liked_by")) p.likers.add(l.getAsString());
            for (JsonElement c : array(o, "comments")) {
                JsonObject co = c.getAsJsonObject();
                newComment(p, str(co, "user"), str(co, "details"), null).postTime = p.postTime;
            }
        }
        for (JsonElement e : array(seed, "circle_ads")) ads.add(e.getAsJsonObject());
    }

    private static Iterable<JsonElement> array(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new com.google.gson.JsonArray();
    }

    // ---- circles ---------------------------------------------------------------------------------

    /** all_class: mobile, password, current_state. Categories with their circles, and the user's circles. */
    private Map<String, Object> allClasses(Req req) {
        User me = me(req);
        List<Object> all = new ArrayList<>();
        for (Category cat : categories) {
            List<Object> child = new ArrayList<>();
            for (Circle c : circles) {
                if (c.categoryId != cat.id || child.size() == LISTED_PER_CATEGORY) continue;
                Map<String, Object> m = circleRow(c);
                m.put("circle_type_id", String.valueOf(cat.id));
                child.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", cat.id);
            m.put("title", cat.title);
            m.put("child", child);
            all.add(m);
        }
        List<Object> joined = new ArrayList<>();
        for (Circle c : joinedBy(me)) joined.add(circleRow(c));
        Map<String, Object> content = new LinkedHashMap<>();
        if (joined.isEmpty()) {
            // nothing joined yet: the first tab offers the circles of the user's stage
            content.put("tab_title", "推荐圈子");
            String stage = req.p("current_state");
            for (Circle c : circles) {
                if ("0".equals(c.type) && !isCity(c) && (c.stage.isEmpty() || c.stage.equals(stage))) joined.add(circleRow(c));
            }
        } else {
            content.put("tab_title", "我的圈子");
        }
        content.put("all", all);
        content.put("joined", joined);
        Map<String, Object> r = ok();
        r.put("content", content);
        return r;
    }

    private boolean isCity(Circle c) {
        for (Category cat : categories) {
            if (cat.id == c.categoryId) return cat.title.contains("同城");
        }
        return false;
    }

    private Map<String, Object> circleRow(Circle c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("class_id", c.id);
        m.put("class_name", c.name);
        m.put("class_type", c.type);
        m.put("icon", image(c.icon));
        return m;
    }

    /** joined_class: mobile, password. The circles the user has joined (where a post can go). */
    private Map<String, Object> joinedClasses(Req req) {
        User me = me(req);
        if (me == null) return err("-1", "请先登录");
        List<Object> list = new ArrayList<>();
        for (Circle c : joinedBy(me)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("class_id", String.valueOf(c.id));
            m.put("class_name", c.name);
            list.add(m);
        }
        Map<String, Object> r = ok();
        r.put("content", list);
        return r;
    }

    /** class_list: mobile, password, type_id (a category), page_index, split_num. */
    private Map<String, Object> classList(Req req) {
        User me = me(req);
        int category = num(req.p("type_id"), -1);
        List<Object> list = new ArrayList<>();
        for (Circle c : circles) {
            if (c.categoryId != category) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("class_id", String.valueOf(c.id));
            m.put("class_name", c.name);
            m.put("icon", image(c.icon));
            m.put("description", c.description);
            m.put("article_num", String.valueOf(count(p -> p.circleId == c.id)));
            m.put("user_amount", String.valueOf(c.members.size()));
            m.put("is_joined", me != null && c.members.contains(me.id) ? "1" : "0");
            list.add(m);
        }
        Map<String, Object> r = ok();
        r.put("content", BackendServer.page(list, req, list.size()));
        return r;
    }

    /** class_info: mobile, password, class_id, page_index, split_num, neo, current_state. A circle and its posts. */
    private Map<String, Object> classInfo(Req req) {
        User me = me(req);
        Circle c = circle(num(req.p("class_id"), -1));
        if (c == null) return err("-2", "圈子不存在");
        List<Post> list = new ArrayList<>();
        for (Post p : posts) {
            if (visible(p) && p.circleId == c.id) list.add(p);
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("class_id", String.valueOf(c.id));
        content.put("class_name", c.name);
        content.put("icon", image(c.icon));
        content.put("is_joined", me != null && c.members.contains(me.id) ? "1" : "0");
        content.put("is_admin", me != null && me.id.equals(c.adminId) ? "1" : "0");
        content.put("article_num", String.valueOf(list.size()));
        content.put("user_amount", String.valueOf(c.members.size()));
        content.put("articles", articles(newestFirst(list), req));
        Map<String, Object> r = ok();
        r.put("content", content);
        return r;
    }

    /** join_class / out_class: mobile, password, class_id. */
    private Map<String, Object> join(Req req, boolean join) {
        User me = me(req);
        if (me == null) return err("-1", "请先登录");
        Circle c = circle(num(req.p("class_id"), -1));
        if (c == null) return err("-2", "圈子不存在");
        if (join ? !c.members.add(me.id) : !c.members.remove(me.id)) {
            return err("-3", join ? "您已经加入该圈子" : "您还没有加入该圈子");
        }
        Map<String, Object> r = ok();
        r.put("message", join ? "加入成功" : "退圈成功");
        return r;
    }

    private List<Circle> joinedBy(User me) {
        List<Circle> list = new ArrayList<>();
        for (Circle c : circles) {
            if (me != null && c.members.contains(me.id)) list.add(c);
        }
        return list;
    }

    // ---- feeds -----------------------------------------------------------------------------------

    /** article_list: mobile, password, list_type (1 followed, 2 recommended, 3 latest, 4 liked), current_state, page_index, split_num, neo. */
    private Map<String, Object> articleList(Req req) {
        User me = me(req);
        String type = req.p("list_type");
        String stage = req.p("current_state");
        List<Post> list = new ArrayList<>();
        for (Post p : posts) {
            if (!visible(p)) continue;
            boolean in;
            switch (type) {
                case "1":
                    in = me != null && me.following.contains(p.authorId);
                    break;
                case "2":
                    String s = circle(p.circleId).stage;
                    in = s.isEmpty() || s.equals(stage);
                    break;
                case "4":
                    in = me != null && p.likers.contains(me.id);
                    break;
                default:
                    in = true;
            }
            if (in) list.add(p);
        }
        list = newestFirst(list);
        if ("2".equals(type)) {
            list.sort(Comparator.comparingInt((Post p) -> p.likers.size() + commentCount(p)).reversed());
        }
        Map<String, Object> r = ok();
        r.put("content", articles(list, req));
        return r;
    }

    /** recommend_articles: mobile, password, current_state, page_index, split_num, neo. Posts of the user's circles. */
    private Map<String, Object> myCirclesArticles(Req req) {
        User me = me(req);
        List<Post> list = new ArrayList<>();
        for (Post p : posts) {
            if (visible(p) && me != null && circle(p.circleId).members.contains(me.id)) list.add(p);
        }
        Map<String, Object> r = ok();
        r.put("content", articles(newestFirst(list), req));
        return r;
    }

    /** recommend_users: mobile, password, current_state. Authors the user does not follow yet, most followed first. */
    private Map<String, Object> recommendUsers(Req req) {
        User me = me(req);
        List<User> list = new ArrayList<>();
        for (User u : users.values()) {
            boolean other = me == null || (!u.id.equals(me.id) && !me.following.contains(u.id));
            if (other && count(p -> p.authorId.equals(u.id)) > 0) list.add(u);
        }
        list.sort(Comparator.comparingInt((User u) -> fans(u).size()).reversed());
        List<Object> rows = new ArrayList<>();
        for (User u : list) {
            refresh(u);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("user_id", u.id);
            m.put("author_name", u.name);
            m.put("author_portrait", image(u.portrait));
            rows.add(m);
        }
        Map<String, Object> r = ok();
        r.put("content", rows);
        return r;
    }

    /** hot_topic: the most read topic (a post of a topic circle). */
    private Map<String, Object> hotTopic(Req req) {
        Post best = null;
        for (Post p : posts) {
            if (visible(p) && "1".equals(circle(p.circleId).type) && (best == null || p.hits > best.hits)) best = p;
        }
        if (best == null) return err("-2", "暂无话题");
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("articleId", best.id);
        content.put("classType", 1);
        content.put("title", best.title);
        content.put("hitsNum", best.hits);
        content.put("joinNum", participants(best));
        Map<String, Object> r = ok();
        r.put("status", 0);
        r.put("content", content);
        return r;
    }

    /** Feed rows in the shape of the app's IArtical. */
    private List<Object> articles(List<Post> list, Req req) {
        List<Object> rows = new ArrayList<>();
        for (Post p : BackendServer.page(list, req, list.size())) {
            Circle c = circle(p.circleId);
            User a = author(p);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(p.id));
            m.put("article_id", String.valueOf(p.id));
            m.put("class_type", c.type);
            m.put("class_name", c.name);
            m.put("title", p.title);
            m.put("description", description(p));
            m.put("picture", pictures(p));
            m.put("user_id", p.authorId);
            m.put("author_name", a.name);
            m.put("author_portrait", image(a.portrait));
            m.put("post_time", p.postTime);
            m.put("hits_num", String.valueOf(p.hits));
            m.put("like_num", String.valueOf(p.likers.size()));
            m.put("comment_num", String.valueOf(commentCount(p)));
            m.put("is_ad", "0");
            rows.add(m);
        }
        return rows;
    }

    // ---- posts -----------------------------------------------------------------------------------

    /** article_info: mobile, password, article_id. A post for its page; a post under review only for its author. */
    private Map<String, Object> articleInfo(Req req) {
        User me = me(req);
        Post p = post(num(req.p("article_id"), -1));
        if (p == null || p.deleted) return err("-2", "该文章已被删除");
        boolean mine = me != null && me.id.equals(p.authorId);
        if (p.state != SHOWN && !mine) return err("-3", p.state == REVIEWING ? "帖子正在审核中" : "帖子未通过审核");
        if (p.state == SHOWN) p.hits++;
        Circle c = circle(p.circleId);
        User a = author(p);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("article_id", String.valueOf(p.id));
        content.put("title", p.title);
        content.put("article_details", server.baseUrl() + "/qz.appsite.example/" + pagePath(p));
        content.put("class_id", String.valueOf(c.id));
        content.put("class_name", c.name);
        content.put("user_id", p.authorId);
        content.put("author_name", a.name);
        content.put("author_portrait", image(a.portrait));
        content.put("current_state", a.state);
        content.put("is_follow", me != null && me.following.contains(p.authorId) ? "1" : "0");
        content.put("is_joined", me != null && c.members.contains(me.id) ? "1" : "0");
        content.put("is_like", me != null && p.likers.contains(me.id) ? "1" : "0");
        content.put("hits_num", String.valueOf(p.hits));
        content.put("join_num", String.valueOf(participants(p)));
        content.put("fans_num", fans(a).size());
        content.put("post_time", p.postTime);
        Map<String, Object> r = ok();
        r.put("content", content);
        return r;
    }

    /** add_article: mobile, password, class_id, article_title, article_content. The post waits for review. */
    private Map<String, Object> addArticle(Req req) {
        User me = me(req);
        if (me == null) return err("-1", "请先登录");
        Circle c = circle(num(req.p("class_id"), -1));
        if (c == null) return err("-2", "圈子不存在");
        if (!c.members.contains(me.id)) return err("-3", "加入圈子才可以发帖哦~");
        String title = req.p("article_title");
        if (title.isEmpty()) return err("-4", "亲，你把标题忘了呢！");
        if (title.length() < 6 || title.length() > 40) return err("-4", "标题字数要求6-40个");
        String content = req.p("article_content");
        if (text(content).replaceAll("\\s", "").length() < 10) return err("-4", "内容不少于10个字");
        Post p = newPost(c.id, me.id, title, content);
        Map<String, Object> id = new LinkedHashMap<>();
        id.put("article_id", String.valueOf(p.id));
        Map<String, Object> r = ok();
        r.put("message", "已发表，管理员会尽快审核");
        r.put("content", id);
        return r;
    }

    /** del_article: mobile, password, article_id. Only the author deletes. */
    private Map<String, Object> deleteArticle(Req req) {
        User me = me(req);
        if (me == null) return err("-1", "请先登录");
        Post p = post(num(req.p("article_id"), -1));
        if (p == null || p.deleted) return err("-2", "该文章已被删除");
        if (!p.authorId.equals(me.id)) return err("-3", "只能删除自己的帖子");
        p.deleted = true;
        Map<String, Object> r = ok();
        r.put("message", "删除成功");
        return r;
    }

    /** like_article / cancel_like: mobile, password, article_id. */
    private Map<String, Object> likeArticle(Req req, boolean like) {
        User me = me(req);
        if (me == null) return err("-1", "请先登录");
        Post p = post(num(req.p("article_id"), -1));
        if (p == null || !visible(p)) return err("-2", "该文章已被删除");
        if (like ? !p.likers.add(me.id) : !p.likers.remove(me.id)) {
            return err("-3", like ? "您已经喜欢过了" : "您还没有喜欢过");
        }
        if (like) server.messages.favorite(users.get(p.authorId).account, me.account, String.valueOf(p.id), p.title, isTopic(p));
        Map<String, Object> r = ok();
        r.put("message", like ? "添加喜欢成功" : "取消喜欢成功");
        return r;
    }

    private Post newPost(int circleId, String authorId, String title, String content) {
        Post p = new Post();
        p.id = 1000 + posts.size() + 1;
        p.circleId = circleId;
        p.authorId = authorId;
        p.title = title;
        p.content = content;
        p.postTime = LocalDateTime.now().format(TIME);
        posts.add(p);
        server.page(pagePath(p), req -> page(p));
        return p;
    }

    private static String pagePath(Post p) {
        return "circle/article/" + p.id;
    }

    /** The post's page in the app's WebView: its text, with line breaks and pictures. */
    private String page(Post p) {
        StringBuilder body = new StringBuilder();
        Matcher m = PICTURE.matcher(p.content);
        int from = 0;
        while (m.find()) {
            body.append(escape(decode(p.content.substring(from, m.start()))));
            body.append("<p><img style=\"max-width:100%\" src=\"").append(escape(m.group(1).replace("[space]", "%20"))).append("\"></p>");
            from = m.end();
        }
        body.append(escape(decode(p.content.substring(from))));
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + escape(p.title) + "</title></head><body><div>"
                + body.toString().replace("\n", "<br>") + "</div></body></html>";
    }

    // ---- comments --------------------------------------------------------------------------------

    /** article_comments: mobile, password, article_id, page_index, split_num. Newest first. */
    private Map<String, Object> articleComments(Req req) {
        User me = me(req);
        Post p = post(num(req.p("article_id"), -1));
        if (p == null || p.deleted) return err("-2", "该文章已被删除");
        List<Comment> list = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            Comment c = comments.get(i);
            if (c.postId == p.id && !c.deleted) list.add(c);
        }
        List<Object> rows = new ArrayList<>();
        for (Comment c : BackendServer.page(list, req, list.size())) {
            Map<String, Object> m = commentRow(c);
            m.put("like_num", c.likers.size());
            m.put("is_like", me != null && c.likers.contains(me.id) ? 1 : 0);
            rows.add(m);
        }
        Map<String, Object> r = ok();
        r.put("content", rows);
        return r;
    }

    /** add_comment / reply_comment: mobile, password, article_id, comment_detail (+ comment_id). */
    private Map<String, Object> addComment(Req req, boolean reply) {
        User me = me(req);
        if (me == null) return err("-1", "请先登录");
        Post p = post(num(req.p("article_id"), -1));
        if (p == null || !visible(p)) return err("-2", "该文章已被删除");
        String details = req.p("comment_detail");
        if (details.isEmpty()) return err("-4", "评论内容不能为空");
        Comment to = null;
        if (reply) {
            to = comment(num(req.p("comment_id"), -1));
            if (to == null || to.deleted || to.postId != p.id) return err("-2", "该评论已被删除");
        }
        Comment c = newComment(p, me.id, details, to);
        server.messages.comment(users.get(p.authorId).account, me.account, String.valueOf(p.id), p.title, isTopic(p),
                String.valueOf(c.id), details, to == null ? "" : to.details);
        Map<String, Object> r = ok();
        r.put("message", reply ? "回复成功" : "评论成功");
        r.put("content", commentRow(c));
        return r;
    }

    /** del_comment: mobile, password, article_id, comment_id. Only the comment's author deletes it. */
    private Map<String, Object> deleteComment(Req req) {
        User me = me(req);
        if (me == null) return err("-1", "请先登录");
        Comment c = comment(num(req.p("comment_id"), -1));
        if (c == null || c.deleted) return err("-2", "该评论已被删除");
        if (!c.userId.equals(me.id)) return err("-3", "只能删除自己的评论");
        c.deleted = true;
        Map<String, Object> r = ok();
        r.put("message", "删除成功");
        return r;
    }

    /** complain_comment: mobile, password, article_id, comment_id. A report, once per user. */
    private Map<String, Object> reportComment(Req req) {
        User me = me(req);
        if (me == null) return err("-1", "请先登录");
        Comment c = comment(num(req.p("comment_id"), -1));
        if (c == null || c.deleted) return err("-2", "该评论已被删除");
        if (!c.reporters.add(me.id)) return err("-3", "您已经举报过该评论");
        Map<String, Object> r = ok();
        r.put("message", "举报成功");
        return r;
    }

    /** comment_like: mobile, password, comment_id, state ("1" like, "-1" take back). */
    private Map<String, Object> likeComment(Req req) {
        User me = me(req);
        if (me == null) return err("-1", "请先登录");
        Comment c = comment(num(req.p("comment_id"), -1));
        if (c == null || c.deleted) return err("-2", "该评论已被删除");
        boolean like = !"-1".equals(req.p("state"));
        if (like ? !c.likers.add(me.id) : !c.likers.remove(me.id)) {
            return err("-3", like ? "您已经赞过了" : "您还没有赞过");
        }
        Post p = post(c.postId);
        if (like) server.messages.approval(users.get(c.userId).account, me.account, String.valueOf(p.id), p.authorId, isTopic(p), c.details);
        return ok();
    }

    private Comment newComment(Post p, String userId, String details, Comment replyTo) {
        Comment c = new Comment();
        c.id = 5000 + comments.size() + 1;
        c.postId = p.id;
        c.userId = userId;
        c.details = details;
        c.replyTo = replyTo;
        c.postTime = LocalDateTime.now().format(TIME);
        comments.add(c);
        return c;
    }

    private Map<String, Object> commentRow(Comment c) {
        User u = refresh(users.get(c.userId));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(c.id));
        m.put("user_id", u.id);
        m.put("user_name", u.name);
        m.put("user_portrait", image(u.portrait));
        m.put("current_state", u.state);
        m.put("details", c.details);
        m.put("by_reply_id", c.replyTo == null ? "" : c.replyTo.userId);
        m.put("by_reply_name", c.replyTo == null ? "" : refresh(users.get(c.replyTo.userId)).name);
        m.put("post_time", c.postTime);
        return m;
    }

    // ---- users -----------------------------------------------------------------------------------

    /** follow_author / cancel_follow: mobile, password, user_id. */
    private Map<String, Object> follow(Req req, boolean follow) {
        User me = me(req);
        if (me == null) return err("-1", "请先登录");
        User u = user(req.p("user_id"));
        if (u == null) return err("-2", "用户不存在");
        if (u == me) return err("-3", "不能关注自己");
        if (follow ? !me.following.add(u.id) : !me.following.remove(u.id)) {
            return err("-3", follow ? "您已经关注过了" : "您还没有关注");
        }
        Map<String, Object> r = ok();
        r.put("message", follow ? "关注成功" : "取消关注成功");
        return r;
    }

    /** user_info: mobile, password, user_id. A profile with its counts. */
    private Map<String, Object> userInfo(Req req) {
        User me = me(req);
        User u = user(req.p("user_id"));
        if (u == null) return err("-2", "用户不存在");
        refresh(u);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("user_id", u.id);
        content.put("user_name", u.name);
        content.put("user_portrait", image(u.portrait));
        content.put("current_state", u.state);
        content.put("is_follow", me != null && me.following.contains(u.id) ? "1" : "0");
        content.put("article_num", String.valueOf(postsOf(u, me).size()));
        content.put("follow_num", String.valueOf(u.following.size()));
        content.put("fans_num", String.valueOf(fans(u).size()));
        Map<String, Object> r = ok();
        r.put("content", content);
        return r;
    }

    /** follow_fans: mobile, password, user_id, list_type (1 whom the user follows, 2 the user's fans). */
    private Map<String, Object> followFans(Req req) {
        User me = me(req);
        User u = user(req.p("user_id"));
        if (u == null) return err("-2", "用户不存在");
        List<Object> rows = new ArrayList<>();
        for (String id : "2".equals(req.p("list_type")) ? fans(u) : new ArrayList<>(u.following)) {
            User f = refresh(users.get(id));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("user_id", f.id);
            m.put("user_name", f.name);
            m.put("user_portrait", image(f.portrait));
            m.put("current_state", f.state);
            m.put("is_follow", me != null && me.following.contains(f.id) ? "1" : "0");
            rows.add(m);
        }
        Map<String, Object> r = ok();
        r.put("content", rows);
        return r;
    }

    /** user_articles: mobile, password, user_id, page_index, split_num. All of one's own posts; others' shown ones. */
    private Map<String, Object> userArticles(Req req) {
        User me = me(req);
        User u = user(req.p("user_id"));
        if (u == null) return err("-2", "用户不存在");
        List<Object> rows = new ArrayList<>();
        List<Post> shown = newestFirst(postsOf(u, me));
        for (Post p : BackendServer.page(shown, req, shown.size())) {
            Circle c = circle(p.circleId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("articleId", p.id);
            m.put("title", p.title);
            m.put("description", description(p));
            m.put("classType", num(c.type, 0));
            m.put("className", c.name);
            m.put("commentNum", String.valueOf(commentCount(p)));
            m.put("hitsNum", String.valueOf(p.hits));
            m.put("likeNum", String.valueOf(p.likers.size()));
            m.put("isPicture", pictures(p).isEmpty() ? 0 : 1);
            m.put("stateTag", p.state);
            m.put("postTime", p.postTime);
            rows.add(m);
        }
        Map<String, Object> r = ok();
        r.put("status", 0);
        r.put("postList", rows);
        return r;
    }

    /** user_comments: mobile, password, page_index, split_num. The user's comments, newest first, with what they answer. */
    private Map<String, Object> userComments(Req req) {
        User me = me(req);
        if (me == null) return err("-1", "请先登录");
        List<Comment> list = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            Comment c = comments.get(i);
            if (!c.deleted && c.userId.equals(me.id) && !post(c.postId).deleted) list.add(c);
        }
        List<Object> rows = new ArrayList<>();
        for (Comment c : BackendServer.page(list, req, list.size())) {
            Post p = post(c.postId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("articleId", String.valueOf(p.id));
            m.put("authorId", p.authorId);
            m.put("classType", num(circle(p.circleId).type, 0));
            m.put("title", p.title);
            m.put("reply", c.details);
            boolean answers = c.replyTo != null && !c.replyTo.deleted;
            m.put("userName", answers ? refresh(users.get(c.replyTo.userId)).name : "");
            m.put("details", answers ? c.replyTo.details : "");
            m.put("postTime", c.postTime);
            rows.add(m);
        }
        Map<String, Object> r = ok();
        r.put("status", 0);
        r.put("comments", rows);
        return r;
    }

    private List<Post> postsOf(User u, User viewer) {
        boolean own = viewer != null && viewer.id.equals(u.id);
        List<Post> list = new ArrayList<>();
        for (Post p : posts) {
            if (p.authorId.equals(u.id) && !p.deleted && (own || p.state == SHOWN)) list.add(p);
        }
        return list;
    }

    private List<String> fans(User u) {
        List<String> list = new ArrayList<>();
        for (User f : users.values()) {
            if (f.following.contains(u.id)) list.add(f.id);
        }
        return list;
    }

    /** The circle user of the request's community credentials; or null. */
    private User me(Req req) {
        Account a = server.member(req);
        return a == null ? null : user(a.loginCode);
    }

    /** The user with this id; an account's is made on first use. Null for no one. */
    private User user(String id) {
        User u = users.get(id);
        if (u == null) {
            for (Account a : server.accounts.all) {
                if (a.loginCode.equals(id)) {
                    u = new User();
                    u.id = id;
                    u.account = a;
                    users.put(id, u);
                }
            }
        }
        return u == null ? null : refresh(u);
    }

    /** An account's user takes the account's current nickname, avatar and stage. */
    static User refresh(User u) {
        Account a = u.account;
        if (a == null) return u;
        u.name = a.nickName;
        u.portrait = a.imageUrl;
        Account.Stage s = a.defaultStage();
        u.state = s == null ? "" : stageText(s);
        return u;
    }

    private static String stageText(Account.Stage s) {
        LocalDate today = LocalDate.now();
        switch (s.lifeStage) {
            case "0":
                return "备孕中";
            case "1":
                if (s.dueDate.isEmpty()) return "怀孕中";
                long days = 280 - ChronoUnit.DAYS.between(today, LocalDate.parse(s.dueDate));
                return "孕" + Math.max(1, days / 7 + 1) + "周";
            case "2":
                if (s.babyBirthday.isEmpty()) return "宝宝";
                return "宝宝" + ChronoUnit.MONTHS.between(LocalDate.parse(s.babyBirthday), today) + "个月";
            default:
                return "";
        }
    }

    // ---- ads -------------------------------------------------------------------------------------

    /** ad_list (GET): mobile, password, type_id (ad position), life_stage ("" any, else the stage + 1). */
    private Map<String, Object> adList(Req req) {
        String stage = req.p("life_stage");
        List<Object> list = new ArrayList<>();
        for (JsonObject ad : ads) {
            String adStage = str(ad, "life_stage");
            if (!str(ad, "type_id").equals(req.p("type_id"))) continue;
            if (!adStage.isEmpty() && !stage.isEmpty() && !adStage.equals(stage)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("img", image(str(ad, "img")));
            m.put("title", str(ad, "title"));
            m.put("url", image(str(ad, "url")));
            m.put("productType", ad.has("product_type") ? ad.get("product_type").getAsInt() : 1);
            list.add(m);
        }
        Map<String, Object> r = ok();
        r.put("status", 0);
        r.put("adList", list);
        return r;
    }

    // ---- helpers ---------------------------------------------------------------------------------

    Circle circle(int id) {
        for (Circle c : circles) {
            if (c.id == id) return c;
        }
        return null;
    }

    private Post post(int id) {
        int i = id - 1001;
        return i >= 0 && i < posts.size() ? posts.get(i) : null;
    }

    private Comment comment(int id) {
        int i = id - 5001;
        return i >= 0 && i < comments.size() ? comments.get(i) : null;
    }

    private boolean isTopic(Post p) {
        return "1".equals(circle(p.circleId).type);
    }

    static boolean visible(Post p) {
        return !p.deleted && p.state == SHOWN;
    }

    private int count(Predicate<Post> which) {
        int n = 0;
        for (Post p : posts) {
            if (visible(p) && which.test(p)) n++;
        }
        return n;
    }

    int commentCount(Post p) {
        int n = 0;
        for (Comment c : comments) {
            if (c.postId == p.id && !c.deleted) n++;
        }
        return n;
    }

    /** The number of users who took part in a post's comments. */
    private int participants(Post p) {
        Set<String> ids = new LinkedHashSet<>();
        for (Comment c : comments) {
            if (c.postId == p.id && !c.deleted) ids.add(c.userId);
        }
        return ids.size();
    }

    private static List<Post> newestFirst(List<Post> list) {
        List<Post> copy = new ArrayList<>(list);
        copy.sort(Comparator.comparingInt((Post p) -> p.id).reversed());
        return copy;
    }

    static List<String> pictures(Post p) {
        List<String> list = new ArrayList<>();
        Matcher m = PICTURE.matcher(p.content);
        while (m.find() && list.size() < 3) list.add(m.group(1).replace("[space]", "%20"));
        return list;
    }

    static String description(Post p) {
        String t = text(p.content).trim().replace("\n", " ");
        return t.length() > 60 ? t.substring(0, 60) + "…" : t;
    }

    /** The post's words alone: pictures left out, [space] and [enter] as typed. */
    private static String text(String content) {
        return decode(PICTURE.matcher(content).replaceAll(""));
    }

    private static String decode(String s) {
        return s.replace("[space]", " ").replace("[enter]", "\n");
    }

    /** An image URL as the app can load it from this server; one this server made already is kept. */
    String image(String url) {
        return url.startsWith(server.baseUrl()) ? url : server.media(url);
    }
}
