// Stand-in for the app's backend: the message hub. Each account receives system notices (the seeded
// "system_notices" reach every account), comments on its posts, likes of its posts and approvals
// (likes) of its comments; set_all_read.php marks them read by type. Other routes record messages
// through comment(), favorite() and approval() (server.messages).
package backend;

import backend.BackendServer.Req;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.BackendServer.err;
import static backend.BackendServer.loggedOut;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;
import static backend.BackendServer.str;

public final class Messages {
    /** The types as set_all_read.php names them ("-1" = all). */
    public static final String NOTICE = "0", COMMENT = "1", FAVORITE = "2", APPROVAL = "3";

    private static final class Message {
        int id;
        String type;
        int to;
        boolean read;
        final Map<String, Object> fields = new LinkedHashMap<>();
    }

    private final BackendServer server;
    private final List<Message> all = new ArrayList<>();
    /** Accounts that have received the seeded system notices. */
    private final Set<Integer> noticed = new HashSet<>();
    private int nextId = 1;

    Messages(BackendServer server) {
        this.server = server;
        server.route("get_unread_classified_message.php", this::unreadCounts);
        server.route("set_all_read.php", this::setRead);
        server.route("get_notice_message.php", req -> list(req, NOTICE));
        server.route("get_comment_message.php", req -> list(req, COMMENT));
        server.route("get_favorite_message.php", req -> list(req, FAVORITE));
        server.route("get_approval_message.php", req -> list(req, APPROVAL));
    }

    // ---- the API other routes call ------------------------------------------------------------

    /** A system notice for one account; a link in the text ("http...", to its end) opens in the app. */
    public synchronized void notice(Account to, String text) {
        Message m = add(to, NOTICE);
        m.fields.put("message_id", m.id);
        m.fields.put("message_text", text);
        m.fields.put("is_topic", 0);
    }

    /**
     * from commented on to's post articleId (commentId, commentText); originalCommentText is the comment
     * replied to, "" for a comment on the post itself. isTopic: the post is a hot topic.
     */
    public synchronized void comment(Account to, Account from, String articleId, String articleTitle, boolean isTopic,
                                     String commentId, String commentText, String originalCommentText) {
        if (to == null || from == null || to == from) return;
        Message m = add(to, COMMENT);
        m.fields.put("comment_id", commentId);
        m.fields.put("comment_text", commentText);
        m.fields.put("commenter_id", from.loginCode);
        m.fields.put("commenter_icon", from.imageUrl);
        m.fields.put("commenter_nick_name", from.nickName);
        m.fields.put("article_id", articleId);
        m.fields.put("article_title", articleTitle);
        m.fields.put("author_id", to.loginCode);
        m.fields.put("is_topic", isTopic ? "1" : "0");
        m.fields.put("original_comment_text", originalCommentText);
    }

    /** from liked to's post articleId. */
    public synchronized void favorite(Account to, Account from, String articleId, String articleTitle, boolean isTopic) {
        if (to == null || from == null || to == from) return;
        Message m = add(to, FAVORITE);
        m.fields.put("message_id", m.id);
        m.fields.put("fans_id", from.loginCode);
        m.fields.put("fans_icon", from.imageUrl);
        m.fields.put("fans_nick_name", from.nickName);
        m.fields.put("article_id", articleId);
        m.fields.put("article_title", articleTitle);
        m.fields.put("is_topic", isTopic ? "1" : "0");
    }

    /** from approved (liked) to's comment commentText under the post articleId by authorId. */
    public synchronized void approval(Account to, Account from, String articleId, String authorId, boolean isTopic,
                                      String commentText) {
        if (to == null || from == null || to == from) return;
        Message m = add(to, APPROVAL);
        m.fields.put("supporter_id", from.loginCode);
        m.fields.put("supporter_icon", from.imageUrl);
        m.fields.put("supporter_nick_name", from.nickName);
        m.fields.put("article_id", articleId);
        m.fields.put("author_id", authorId);
        m.fields.put("is_topic", isTopic ? "1" : "0");
        m.fields.put("original_comment_text", commentText);
    }

    /** The account's unread messages of one type, or of all types when type is null. */
    public synchronized int unread(Account a, String type) {
        deliverNotices(a);
        int n = 0;
        for (Message m : all) {
            if (m.to == a.id && !m.read && (type == null || type.equals(m.type))) n++;
        }
        return n;
    }

    // ---- routes -------------------------------------------------------------------------------

    /** get_unread_classified_message.php: token. */
    private Map<String, Object> unreadCounts(Req req) {
        Account a = server.user(req);
        if (a == null) return loggedOut();
        Map<String, Object> r = ok();
        r.put("notice_amount", unread(a, NOTICE));
        r.put("comment_amount", unread(a, COMMENT));
        r.put("favorite_amount", unread(a, FAVORITE));
        r.put("approval_amount", unread(a, APPROVAL));
        return r;
    }

    /** set_all_read.php: token, type ("0".."3", "-1" = all). */
    private synchronized Map<String, Object> setRead(Req req) {
        Account a = server.user(req);
        if (a == null) return loggedOut();
        String type = req.p("type");
        if (!type.equals("-1") && !List.of(NOTICE, COMMENT, FAVORITE, APPROVAL).contains(type)) return err("-2", "消息类型有误");
        deliverNotices(a);
        for (Message m : all) {
            if (m.to == a.id && (type.equals("-1") || type.equals(m.type))) m.read = true;
        }
        return ok();
    }

    /** The list routes: token, page_index (from 1), split_num; the newest first. */
    private synchronized Map<String, Object> list(Req req, String type) {
        Account a = server.user(req);
        if (a == null) return loggedOut();
        deliverNotices(a);
        List<Map<String, Object>> mine = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) {
            Message m = all.get(i);
            if (m.to == a.id && m.type.equals(type)) mine.add(m.fields);
        }
        Map<String, Object> r = ok();
        r.put("amount", mine.size());
        r.put("content", page(mine, req, 10));
        return r;
    }

    // ---- helpers ------------------------------------------------------------------------------

    private Message add(Account to, String type) {
        Message m = new Message();
        m.id = nextId++;
        m.type = type;
        m.to = to.id;
        m.fields.put("post_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        all.add(m);
        return m;
    }

    private void deliverNotices(Account a) {
        if (!noticed.add(a.id) || !server.seed.has("system_notices")) return;
        for (JsonElement e : server.seed.getAsJsonArray("system_notices")) {
            notice(a, str((JsonObject) e, "text"));
        }
    }
}
