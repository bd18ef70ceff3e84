// Stand-in for the app's backend: the Mine tab's routes. Avatar upload (kept and served as a file),
// nickname and baby nickname, WeChat binding, the about rows, feedback with a photo, and invitations
// (the invite page a friend opens from the QR code, and the list of friends who accepted).
package backend;

import backend.BackendServer.Req;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.base64;
import static backend.BackendServer.err;
import static backend.BackendServer.escape;
import static backend.BackendServer.html;
import static backend.BackendServer.loggedOut;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;
import static backend.BackendServer.str;

public final class Mine {
    /** Points an inviter earns for each friend who accepts. */
    static final int INVITE_SCORE = 20;

    private final BackendServer server;
    /** One piece of feedback: who sent it, the text, and the path of its photo ("" if none). */
    public static final class Feedback {
        public final Account account;
        public final String content;
        public final String photo;

        Feedback(Account account, String content, String photo) {
            this.account = account;
            this.content = content;
            this.photo = photo;
        }
    }

    public final List<Feedback> feedback = new ArrayList<>();
    /** Inviter -> the friends who accepted: {phone, date}. */
    public final Map<Account, List<String[]>> invitees = new HashMap<>();
    private int uploads;

    Mine(BackendServer server) {
        this.server = server;
        server.route("change_icon.php", this::changeIcon);
        server.route("change_nick_name.php", this::changeNickName);
        server.route("change_baby_nick_name.php", this::changeBabyNickName);
        server.route("bind_weixin.php", this::bindWeixin);
        server.route("about_app.php", this::aboutApp);
        server.route("community/discovery/get_tips", this::tips);
        server.route("community/feedback/submit_feedback", this::submitFeedback);
        server.route("get_invitation.php", this::invitation);
        server.route("get_invitation_detail.php", this::invitationDetail);
        server.page("invite.html", this::invitePage);
    }

    /** change_icon.php: token, image (Base64 of the JPEG bytes). The picture is served as the new image_url. */
    private Map<String, Object> changeIcon(Req req) {
        Account a = server.user(req);
        if (a == null) return loggedOut();
        byte[] image = base64(req.p("image"));
        if (image == null || image.length == 0) return err("-3", "图片有误");
        String path = "avatar/" + a.id + "-" + (++uploads) + ".jpg";
        a.imageUrl = server.file(path, image);
        Map<String, Object> r = ok();
        r.put("image_url", a.imageUrl);
        return r;
    }

    /** change_nick_name.php: token, nick_name (Base64); a name another account holds is refused. */
    private Map<String, Object> changeNickName(Req req) {
        Account a = server.user(req);
        if (a == null) return loggedOut();
        String name = Codec.fromBase64(req.p("nick_name")).trim();
        if (name.isEmpty()) return err("-2", "昵称不能为空");
        for (Account other : server.accounts.all) {
            if (other != a && other.nickName.equals(name)) return err("-3", "该昵称已被使用");
        }
        a.nickName = name;
        return ok();
    }

    /** change_baby_nick_name.php: token, baby_nick_name (Base64), for the default stage. */
    private Map<String, Object> changeBabyNickName(Req req) {
        Account a = server.user(req);
        if (a == null) return loggedOut();
        String name = Codec.fromBase64(req.p("baby_nick_name")).trim();
        if (name.isEmpty()) return err("-2", "昵称不能为空");
        Account.Stage s = a.defaultStage();
        if (s == null) return err("-3", "该状态不存在");
        s.babyNickName = name;
        return ok();
    }

    /** bind_weixin.php: token, authen_id, union_id (scrambled), nick_name, image_url (Base64). */
    private Map<String, Object> bindWeixin(Req req) {
        Account a = server.user(req);
        if (a == null) return loggedOut();
        String id = req.p("authen_id");
        if (id.isEmpty()) return err("-2", "微信信息有误");
        for (Account other : server.accounts.all) {
            if (other != a && other.authenId.equals(id)) return err("-3", "该微信已被绑定");
        }
        a.authenId = id;
        a.unionId = req.p("union_id");
        a.weixinNickName = Codec.fromBase64(req.p("nick_name"));
        if (a.imageUrl.isEmpty()) a.imageUrl = Codec.fromBase64(req.p("image_url"));
        Map<String, Object> r = ok();
        r.put("token", a.token);
        return r;
    }

    /** about_app.php: the rows of the about screen (website, Weibo, WeChat) from seed "about_app". */
    private Map<String, Object> aboutApp(Req req) {
        List<Map<String, String>> rows = new ArrayList<>();
        if (server.seed.has("about_app")) {
            for (JsonElement e : server.seed.getAsJsonArray("about_app")) {
                Map<String, String> row = new HashMap<>();
                row.put("name", str(e.getAsJsonObject(), "name"));
                row.put("value", str(e.getAsJsonObject(), "value"));
                rows.add(row);
            }
        }
        Map<String, Object> r = ok();
        r.put("content", rows);
        return r;
    }

    /** discovery/get_tips: the feedback screen's banner and hint, from seed "feedback_tips". */
    private Map<String, Object> tips(Req req) {
        List<Map<String, String>> rows = new ArrayList<>();
        if (server.seed.has("feedback_tips")) {
            for (JsonElement e : server.seed.getAsJsonArray("feedback_tips")) {
                Map<String, String> row = new HashMap<>();
                row.put("banner_tips", str(e.getAsJsonObject(), "banner_tips"));
                row.put("feedback_tips", str(e.getAsJsonObject(), "feedback_tips"));
                rows.add(row);
            }
        }
        Map<String, Object> r = ok();
        r.put("amount", rows.size());
        r.put("content", rows);
        return r;
    }

    /**
     * feedback/submit_feedback: mobile (scrambled phone), password (the signed login password, or the
     * community password), content (Base64), data (Base64 photo, optional).
     */
    private Map<String, Object> submitFeedback(Req req) {
        Account a = sender(req);
        if (a == null) return loggedOut();
        String content = Codec.fromBase64(req.p("content")).trim();
        if (content.isEmpty()) return err("-2", "请输入您的意见");
        String photo = "";
        byte[] image = base64(req.p("data"));
        if (image != null && image.length > 0) {
            photo = "feedback/" + (feedback.size() + 1) + ".jpg";
            server.file(photo, image);
        }
        feedback.add(new Feedback(a, content, photo));
        return ok();
    }

    /** The account behind community credentials, or behind user_name and user_password as the login keeps them. */
    Account sender(Req req) {
        Account a = server.member(req);
        if (a != null) return a;
        for (Account o : server.accounts.all) {
            if (!o.userName.isEmpty() && o.userName.equals(req.p("mobile")) && o.password.equals(req.p("password"))) return o;
        }
        return null;
    }

    /** get_invitation.php: token; url is the invite page the QR code holds, rule from seed "invitation". */
    private Map<String, Object> invitation(Req req) {
        Account a = server.user(req);
        if (a == null) return loggedOut();
        JsonObject seed = server.seed.has("invitation") ? server.seed.getAsJsonObject("invitation") : new JsonObject();
        Map<String, Object> r = ok();
        r.put("url", server.baseUrl() + "/www.appsite.example/invite.html?code=" + a.loginCode);
        r.put("title", str(seed, "title"));
        r.put("rule", str(seed, "rule"));
        r.put("description", str(seed, "description"));
        r.put("logo", str(seed, "logo"));
        return r;
    }

    /** get_invitation_detail.php: token, page_index, split_num; the friends who accepted, newest first. */
    private Map<String, Object> invitationDetail(Req req) {
        Account a = server.user(req);
        if (a == null) return loggedOut();
        List<String[]> all = invitees.getOrDefault(a, new ArrayList<>());
        List<String[]> newest = new ArrayList<>(all);
        Collections.reverse(newest);
        List<Map<String, String>> page = new ArrayList<>();
        for (String[] friend : page(newest, req, 20)) {
            Map<String, String> row = new HashMap<>();
            String phone = friend[0];
            row.put("phone", phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4));
            row.put("date", friend[1]);
            page.add(row);
        }
        Map<String, Object> r = ok();
        r.put("total_amount", String.valueOf(all.size()));
        r.put("total_score", String.valueOf(all.size() * INVITE_SCORE));
        r.put("amount", String.valueOf(page.size()));
        r.put("detail", page);
        return r;
    }

    /** invite.html?code=...: the inviter's page; a friend sends a phone number (not yet registered) to accept. */
    private String invitePage(Req req) {
        Account inviter = null;
        for (Account o : server.accounts.all) {
            if (o.loginCode.equals(req.p("code"))) inviter = o;
        }
        if (inviter == null) return html("邀请已失效", "<p>邀请码无效</p>");
        String phone = req.p("phone");
        String form = "<form method=\"post\"><input type=\"hidden\" name=\"code\" value=\"" + inviter.loginCode
                + "\"><input name=\"phone\" placeholder=\"手机号\"><button>接受邀请</button></form>";
        String head = "<p>" + escape(inviter.nickName) + " 邀请您加入孕小二</p>";
        if (phone.isEmpty()) return html("好友邀请", head + form);
        if (!phone.matches("1\\d{10}")) return html("好友邀请", head + "<p>请输入正确的手机号</p>" + form);
        if (server.accounts.byPhone(phone) != null || invited(phone)) {
            return html("好友邀请", head + "<p>该手机号已注册或已接受邀请</p>");
        }
        invitees.computeIfAbsent(inviter, k -> new ArrayList<>()).add(new String[]{phone, BackendServer.today()});
        server.points.change(inviter, "邀请好友", INVITE_SCORE);
        return html("好友邀请", head + "<p>接受成功，下载孕小二并用该手机号注册即可</p>");
    }

    private boolean invited(String phone) {
        for (List<String[]> list : invitees.values()) {
            for (String[] row : list) {
                if (row[0].equals(phone)) return true;
            }
        }
        return false;
    }
}
