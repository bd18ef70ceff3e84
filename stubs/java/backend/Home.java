// Stand-in for the app's backend: the home tab's data. new_get_dynamic_info.php (score, check-in,
// unread messages, search hint, banners, tools, the account's stage list), the headlines and their pages,
// the launch-ad click count and the version check. Content comes from seed.json ("home",
// "home_ads", "home_tools", "volunteer_news", "headlines").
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
import static backend.BackendServer.ok;
import static backend.BackendServer.str;

public final class Home {
    private final BackendServer server;
    private final JsonObject settings;
    /** Seed "home"."version": what get_new_version.php tells beside the code and name. */
    private final JsonObject version;
    /** ad id -> clicks counted by discovery/click_statistics. */
    private final Map<String, Integer> adClicks = new HashMap<>();
    /** The newest version get_new_version.php offers (seeded from "home"."version"); tests may change it. */
    public int versionCode;
    public String versionName;

    Home(BackendServer server) {
        this.server = server;
        settings = server.seed.has("home") ? server.seed.getAsJsonObject("home") : new JsonObject();
        version = settings.has("version") ? settings.getAsJsonObject("version") : new JsonObject();
        versionCode = version.has("version_code") ? version.get("version_code").getAsInt() : 1;
        versionName = str(version, "version_name");
        server.route("new_get_dynamic_info.php", this::dynamicInfo);
        server.route("community/discovery/click_statistics", this::adClick);
        server.route("community/headline/get_headlines_list", this::headlines);
        server.route("get_new_version.php", this::newVersion);
        server.page("headline/detail", this::headlinePage);
    }

    /** How often the ad with this id was clicked. */
    public synchronized int adClicks(String adId) {
        return adClicks.getOrDefault(adId, 0);
    }

    /**
     * new_get_dynamic_info.php: token ("" for a guest, who gets the stage's home data only), life_stage.
     * An unknown token answers -99, as the app logs such a user out.
     */
    private Map<String, Object> dynamicInfo(Req req) {
        String token = req.p("token");
        Account a = token.isEmpty() ? null : server.user(req);
        if (!token.isEmpty() && a == null) return loggedOut();
        Account.Stage stage = a == null ? null : a.defaultStage();
        String life = stage != null ? stage.lifeStage : req.p("life_stage");
        Map<String, Object> r = ok();
        r.put("total_score", a == null ? 0 : a.totalScore);
        r.put("is_check_in", a != null && server.points.checkedInToday(a) ? 1 : 0);
        r.put("new_message_amount", a == null ? 0 : server.messages.unread(a, null));
        JsonObject hints = settings.has("search_hint") ? settings.getAsJsonObject("search_hint") : new JsonObject();
        r.put("search_hint", str(hints, life));
        r.put("new_mall_url", str(settings, "new_mall_url"));
        r.put("new_score_mall_url", str(settings, "new_score_mall_url"));
        r.put("mouth_care_url", server.media(str(settings, "mouth_care_url")));
        r.put("weight", 0.0);
        r.put("current_timestamp", System.currentTimeMillis() / 1000);
        r.put("baby_icon", a == null ? "" : a.babyIcon);
        r.put("baby_nick_name", stage == null ? "" : stage.babyNickName);
        r.put("baby_gender", stage == null ? 0 : stage.babyGender);
        r.put("baby_birthday", stage == null ? "" : stage.babyBirthday);
        List<Map<String, Object>> stages = new ArrayList<>();
        if (a != null) {
            for (Account.Stage s : a.stages) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("stage_id", s.stageId);
                m.put("life_stage", s.lifeStage);
                m.put("is_default", s.stageId.equals(a.defaultStageId) ? 1 : 0);
                Accounts.stageFields(m, s);
                stages.add(m);
            }
        }
        r.put("stage_amount", stages.size());
        r.put("stage_list", stages);
        List<Map<String, Object>> ads = new ArrayList<>();
        for (JsonObject ad : list("home_ads")) {
            String only = str(ad, "life_stage");
            if (!only.isEmpty() && !only.equals(life)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("ads_logo", server.media(str(ad, "ads_logo")));
            m.put("ads_gif", ad.has("ads_gif") ? ad.get("ads_gif").getAsInt() : 0);
            m.put("ads_title", str(ad, "ads_title"));
            m.put("ads_url", str(ad, "ads_url"));
            m.put("ads_flag", ad.has("ads_flag") ? ad.get("ads_flag").getAsInt() : 0);
            m.put("ads_auth", ad.has("ads_auth") ? ad.get("ads_auth").getAsInt() : 0);
            ads.add(m);
        }
        r.put("ads", ads);
        List<JsonObject> tools = new ArrayList<>();
        for (JsonObject tool : list("home_tools")) {
            String only = str(tool, "life_stage");
            if (!only.isEmpty() && !only.equals(life)) continue;
            tools.add(served(tool, "iconv_url"));
        }
        r.put("tools_list", tools);
        List<JsonObject> news = new ArrayList<>();
        for (JsonObject item : list("volunteer_news")) news.add(served(item, "url"));
        r.put("volunteer_news_amount", news.size());
        r.put("volunteer_news_content", news);
        return r;
    }

    /** A copy of the seeded item with its URL under key at this server's address. */
    private JsonObject served(JsonObject item, String key) {
        JsonObject copy = item.deepCopy();
        copy.addProperty(key, server.media(str(item, key)));
        return copy;
    }

    /** discovery/click_statistics: ad_id, mobile (the user_name, "" for a guest). */
    private synchronized Map<String, Object> adClick(Req req) {
        String id = req.p("ad_id");
        if (id.isEmpty()) return err("-2", "广告不存在");
        adClicks.merge(id, 1, Integer::sum);
        Map<String, Object> r = ok();
        r.put("message", "点击已记录");
        return r;
    }

    /** headline/get_headlines_list: type "0", the newest first. */
    private Map<String, Object> headlines(Req req) {
        List<Map<String, Object>> content = new ArrayList<>();
        for (JsonObject h : list("headlines")) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", str(h, "id"));
            m.put("title", str(h, "title"));
            m.put("tag", str(h, "tag"));
            m.put("date", str(h, "date"));
            m.put("flag", str(h, "flag"));
            m.put("click_num_str", str(h, "click_num_str"));
            m.put("cover_url", server.media(str(h, "cover_url")));
            m.put("message_url", server.media("http://www.appsite.example/headline/detail?id=" + str(h, "id")));
            content.add(m);
        }
        Map<String, Object> r = ok();
        r.put("amount", content.size());
        r.put("content", content);
        return r;
    }

    private String headlinePage(Req req) {
        for (JsonObject h : list("headlines")) {
            if (str(h, "id").equals(req.p("id"))) {
                return "<html><head><meta charset=\"utf-8\"><title>" + str(h, "title") + "</title></head><body><h3>"
                        + str(h, "title") + "</h3><p>" + str(h, "text") + "</p></body></html>";
            }
        }
        return "<html><body><p>头条不存在</p></body></html>";
    }

    /** get_new_version.php: type "0" (Android). Sent under the keys of both of the app's readers. */
    private Map<String, Object> newVersion(Req req) {
        Map<String, Object> r = ok();
        r.put("version_code", versionCode);
        r.put("version_name", versionName);
        r.put("description", str(version, "description"));
        r.put("name", str(version, "name"));
        r.put("package_name", "com.belderix.android");
        r.put("release_date", str(version, "release_date"));
        r.put("download_url", str(version, "download_url"));
        return r;
    }

    private List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray a = server.seed.has(key) ? server.seed.getAsJsonArray(key) : new JsonArray();
        for (JsonElement e : a) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }
}
