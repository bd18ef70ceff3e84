// Stand-in for the app's backend: the nutrition and health tools. Personal settings
// (get_basic_info, set_basic_info), the nutrition calendar (get_dinner_list) and its shopping advice
// (get_buy_advice), weight records and their page, the baby feeding plan and its supplementary-food
// types, the salt test (result and records), food search (hot foods, history, candidates, food pages)
// and the preparation checklist. Catalogues, dishes and checklist items come from seed.json "nutrition";
// what each user sets or records is kept in memory.
package backend;

import backend.BackendServer.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import static backend.BackendServer.err;
import static backend.BackendServer.num;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;
import static backend.BackendServer.str;

final class Nutrition {
    private static final String[] WEEK_DAYS = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
    /** Dishes per meal: breakfast, its extra meal, lunch, extra, dinner, extra. */
    private static final int[] DISHES_PER_MEAL = {2, 1, 2, 1, 2, 1};

    private final BackendServer server;
    private final JsonObject data;
    private final Map<Integer, Profile> profiles = new HashMap<>();

    /** What one user set and recorded. */
    static final class Profile {
        /** "-1" until chosen, as the settings screens expect. */
        String age = "-1", height = "-1", weight = "-1", motherWeight = "-1", workLoad = "-1", userState;
        String dueDate = "", lastMenstruation = "", pregnancyWeeks = "";
        String babyNickName = "", babyGender = "", babyBirthDate = "", babyBirthWay = "", babyBirthWeight = "";
        final Set<String> ill = new LinkedHashSet<>(), loved = new LinkedHashSet<>();
        final Set<String> hated = new LinkedHashSet<>(), forbidden = new LinkedHashSet<>();
        boolean basicDone, stateDone, diseaseDone, menuSet, materialSet, tasteSet;
        final String registerDate = BackendServer.today();
        final TreeMap<String, Double> weights = new TreeMap<>();
        final Map<String, Integer> prepared = new HashMap<>();
        int supplementaryType = 1;
        final List<Map<String, Object>> saltTests = new ArrayList<>();
        final List<String> searches = new ArrayList<>();
    }

    Nutrition(BackendServer server) {
        this.server = server;
        this.data = server.seed.has("nutrition") ? server.seed.getAsJsonObject("nutrition") : new JsonObject();
        server.route("get_basic_info.php", this::basicInfo);
        server.route("set_basic_info.php", this::setBasicInfo);
        server.route("get_dinner_list.php", this::dinnerList);
        server.route("get_buy_advice.php", this::buyAdvice);
        server.route("record_weight.php", this::recordWeight);
        server.route("get_supplementary_type.php", this::supplementaryTypes);
        server.route("change_supplementary_plan.php", this::changeSupplementaryPlan);
        server.route("get_feed_plan.php", this::feedPlan);
        server.route("get_test_result.php", this::testResult);
        server.route("get_test_list.php", this::testList);
        server.route("get_search_candidates.php", this::searchCandidates);
        server.route("get_hot_search.php", this::hotSearch);
        server.route("get_search_history.php", this::searchHistory);
        server.route("clear_search_history.php", this::clearSearchHistory);
        server.route("prepare_list", this::prepareList);
        server.route("prepare_set", this::prepareSet);
        server.page("nutrition/weight", this::weightPage);
        server.page("nutrition/food", this::foodPage);
    }

    /** The settings and records of this account (created on first use). */
    synchronized Profile profile(Account a) {
        return profiles.computeIfAbsent(a.id, id -> new Profile());
    }

    // ---- settings -----------------------------------------------------------------------------

    private Map<String, Object> basicInfo(Req req) {
        Account a = server.user(req);
        if (a == null) return err("-99", "请重新登录");
        Profile p = profile(a);
        Map<String, Object> r = ok();
        r.put("user_state", userState(a, p));
        Account.Stage stage = a.defaultStage();
        r.put("current_state", stage == null ? "" : stage.lifeStage);
        r.put("current_timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        r.put("age", p.age);
        r.put("height", p.height);
        r.put("weight", p.weight);
        r.put("mother_weight", p.motherWeight);
        r.put("work_load", p.workLoad);
        r.put("gender", "0");
        r.put("due_date", dueDate(a, p));
        r.put("last_menstruation", p.lastMenstruation);
        r.put("pregnancy_weeks", p.pregnancyWeeks);
        r.put("is_nurse", "1".equals(userState(a, p)) ? "1" : "0");
        r.put("baby_nick_name", p.babyNickName.isEmpty() && stage != null ? stage.babyNickName : p.babyNickName);
        r.put("baby_gender", p.babyGender.isEmpty() && stage != null && "2".equals(stage.lifeStage)
                ? String.valueOf(stage.babyGender) : p.babyGender);
        r.put("baby_birth_date", babyBirthday(a, p));
        r.put("baby_birth_way", p.babyBirthWay);
        r.put("baby_birth_weight", p.babyBirthWeight);
        r.put("main_finished_amount", String.valueOf((p.basicDone ? 1 : 0) + (p.stateDone ? 1 : 0)
                + (p.diseaseDone ? 1 : 0) + (p.menuSet || p.materialSet || p.tasteSet ? 1 : 0)));
        r.put("chronic_disease", catalogue("diseases", "disease_id", "disease_name", "is_ill", p.ill));
        r.put("food_material", catalogue("materials", "material_id", "material_name", "is_hated", p.hated));
        r.put("menu_type", catalogue("menus", "menu_id", "menu_name", "is_loved", p.loved));
        r.put("taste_type", catalogue("tastes", "taste_id", "taste_name", "is_forbidden", p.forbidden));
        r.put("food_material_content", content(p.materialSet, "materials", p.hated));
        r.put("menu_type_content", content(p.menuSet, "menus", p.loved));
        r.put("taste_type_content", content(p.tasteSet, "tastes", p.forbidden));
        return r;
    }

    private List<Map<String, String>> catalogue(String key, String idKey, String nameKey, String flagKey, Set<String> chosen) {
        List<Map<String, String>> list = new ArrayList<>();
        for (JsonElement e : array(key)) {
            JsonObject o = e.getAsJsonObject();
            Map<String, String> m = new LinkedHashMap<>();
            m.put(idKey, str(o, "id"));
            m.put(nameKey, str(o, "name"));
            m.put(flagKey, chosen.contains(str(o, "id")) ? "1" : "0");
            list.add(m);
        }
        return list;
    }

    /** "" until the user answered; "没有禁忌" when nothing was chosen; else one or two names, "等" after more. */
    private String content(boolean set, String key, Set<String> chosen) {
        if (!set) return "";
        List<String> names = new ArrayList<>(names(key, chosen));
        if (names.isEmpty()) return "没有禁忌";
        return names.size() <= 2 ? String.join(",", names) : names.get(0) + "," + names.get(1) + "等";
    }

    private Map<String, Object> setBasicInfo(Req req) {
        Account a = server.user(req);
        if (a == null) return err("-99", "请重新登录");
        Profile p = profile(a);
        for (String number : new String[]{"age", "height", "weight", "mother_weight", "baby_birth_weight"}) {
            if (!req.p(number).isEmpty() && !req.p(number).equals("-1") && !isNumber(req.p(number))) {
                return err("-1", "数值有误");
            }
        }
        LocalDate due = null;
        try {
            if (!req.p("due_date").isEmpty()) {
                due = LocalDate.parse(req.p("due_date"));
            } else if (!req.p("last_menstruation").isEmpty()) {
                due = LocalDate.parse(req.p("last_menstruation")).plusDays(279);
            }
            if (!req.p("baby_birth_date").isEmpty() && LocalDate.parse(req.p("baby_birth_date")).isAfter(LocalDate.now())) {
                return err("-1", "宝宝生日不能晚于今天");
            }
        } catch (DateTimeParseException e) {
            return err("-1", "日期有误");
        }
        // the due date lies between today and 280 days from now
        if (due != null && (due.isBefore(LocalDate.now()) || due.isAfter(LocalDate.now().plusDays(280)))) {
            return err("-3", "预产期超出范围");
        }
        if (!req.p("user_state").isEmpty()) p.userState = req.p("user_state");
        if (req.params.containsKey("age")) p.age = req.p("age");
        if (req.params.containsKey("height")) p.height = req.p("height");
        if (req.params.containsKey("weight")) p.weight = req.p("weight");
        if (req.params.containsKey("mother_weight")) p.motherWeight = req.p("mother_weight");
        if (req.params.containsKey("work_load")) p.workLoad = req.p("work_load");
        if (!p.age.equals("-1") && !p.height.equals("-1") && !(p.weight.equals("-1") && p.motherWeight.equals("-1"))) {
            p.basicDone = true;
        }
        if (due != null) {
            p.dueDate = due.toString();
            p.lastMenstruation = req.params.containsKey("last_menstruation") ? req.p("last_menstruation")
                    : due.minusDays(279).toString();
            p.pregnancyWeeks = String.valueOf(ChronoUnit.DAYS.between(due.minusDays(279), LocalDate.now()) / 7 + 1);
            p.stateDone = true;
            Account.Stage stage = a.defaultStage();
            if (stage != null && "1".equals(stage.lifeStage)) stage.dueDate = p.dueDate;
        }
        if (req.params.containsKey("baby_nick_name")) p.babyNickName = decodeName(req.p("baby_nick_name"));
        if (req.params.containsKey("baby_gender")) p.babyGender = req.p("baby_gender");
        if (req.params.containsKey("baby_birth_way")) p.babyBirthWay = req.p("baby_birth_way");
        if (req.params.containsKey("baby_birth_weight")) p.babyBirthWeight = req.p("baby_birth_weight");
        if (!req.p("baby_birth_date").isEmpty()) {
            p.babyBirthDate = req.p("baby_birth_date");
            p.stateDone = true;
        }
        if (req.params.containsKey("illed_disease")) {
            String[] ids = req.p("illed_disease").split(",");
            String[] cmds = req.p("illed_desease_cmd").split(",");
            for (int i = 0; i < ids.length; i++) {
                if (ids[i].trim().isEmpty()) continue;
                if (i < cmds.length && "0".equals(cmds[i].trim())) p.ill.remove(ids[i].trim());
                else p.ill.add(ids[i].trim());
            }
            p.diseaseDone = true;
        }
        if (req.params.containsKey("loved_menu")) p.menuSet = replace(p.loved, req.p("loved_menu"));
        if (req.params.containsKey("hated_material")) p.materialSet = replace(p.hated, req.p("hated_material"));
        if (req.params.containsKey("forbidden_taste")) p.tasteSet = replace(p.forbidden, req.p("forbidden_taste"));
        // the second wizard step sends food and taste together; leaving out diseases means none
        if (req.params.containsKey("hated_material") && req.params.containsKey("forbidden_taste")) p.diseaseDone = true;
        a.nutritionSet = p.basicDone && p.stateDone && p.diseaseDone && (p.menuSet || p.materialSet || p.tasteSet);
        return ok();
    }

    /** Replaces the chosen ids with the comma-separated list; "-1" means none. Always counts as answered. */
    private static boolean replace(Set<String> chosen, String ids) {
        chosen.clear();
        for (String id : ids.split(",")) {
            if (!id.trim().isEmpty() && !"-1".equals(id.trim())) chosen.add(id.trim());
        }
        return true;
    }

    private static String decodeName(String value) {
        try {
            return new String(Base64.getDecoder().decode(value.replace(' ', '+')), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return value;
        }
    }

    private static boolean isNumber(String s) {
        try {
            Double.parseDouble(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** "0" pregnant, "1" after birth: as set, else from the life stage. */
    private static String userState(Account a, Profile p) {
        if (p.userState != null) return p.userState;
        Account.Stage stage = a.defaultStage();
        return stage != null && "2".equals(stage.lifeStage) ? "1" : "0";
    }

    private static String dueDate(Account a, Profile p) {
        Account.Stage stage = a.defaultStage();
        return p.dueDate.isEmpty() && stage != null ? stage.dueDate : p.dueDate;
    }

    private static String babyBirthday(Account a, Profile p) {
        Account.Stage stage = a.defaultStage();
        return p.babyBirthDate.isEmpty() && stage != null ? stage.babyBirthday : p.babyBirthDate;
    }

    // ---- nutrition calendar -------------------------------------------------------------------

    private Map<String, Object> dinnerList(Req req) {
        Account a = server.user(req);
        if (a == null) return err("-99", "请重新登录");
        Profile p = profile(a);
        LocalDate today = LocalDate.now();
        LocalDate day = today;
        if ("2".equals(req.p("cmd"))) {
            try {
                day = LocalDate.parse(req.p("date"));
            } catch (DateTimeParseException e) {
                return err("-1", "日期有误");
            }
        }
        boolean nursing = "1".equals(userState(a, p));
        Map<String, Object> r = ok();
        r.put("user_state", userState(a, p));
        r.put("qa_is_available", "1");
        r.put("current_timestamp", System.currentTimeMillis() / 1000);
        int daysForBirth = 0;
        int pregnantDays = 0;
        if (!nursing && !dueDate(a, p).isEmpty()) {
            daysForBirth = (int) ChronoUnit.DAYS.between(day, LocalDate.parse(dueDate(a, p)));
            pregnantDays = 280 - daysForBirth;
        } else if (nursing && !babyBirthday(a, p).isEmpty()) {
            pregnantDays = (int) ChronoUnit.DAYS.between(LocalDate.parse(babyBirthday(a, p)), day) + 1;
        }
        r.put("days_for_birth", daysForBirth);
        r.put("current_day", Math.max(0, pregnantDays) % 7);
        r.put("current_week", Math.max(0, pregnantDays) / 7);
        r.put("pregnancied_weeks", String.valueOf(Math.max(0, pregnantDays) / 7));
        r.put("weight", currentWeight(p));
        r.put("nutrition_supplement", supplement(nursing, pregnantDays));
        r.put("buy_tips_url", "");
        r.put("mouth_care_url", url("mouth_care.html"));
        r.put("register_date", p.registerDate);
        r.put("last_date", today.plusDays(6).toString());
        r.put("absent_date", new ArrayList<String>());
        r.put("task_amount", 4);
        r.put("finished_amount", 0);
        r.put("share_amount", 0);
        Map<String, Object> item = new LinkedHashMap<>();
        Map<String, String> energy = new LinkedHashMap<>();
        energy.put("weight", String.valueOf(energy(p, nursing, pregnantDays)));
        item.put("all_nutrition", List.of(energy));
        item.put("share_url", "");
        item.put("dinner", meals(p, day));
        r.put("data_list", List.of(item));
        return r;
    }

    private static double currentWeight(Profile p) {
        if (!p.weights.isEmpty()) return p.weights.lastEntry().getValue();
        String w = p.weight.equals("-1") ? p.motherWeight : p.weight;
        return isNumber(w) && Double.parseDouble(w) > 0 ? Double.parseDouble(w) : 0;
    }

    private String supplement(boolean nursing, int pregnantDays) {
        JsonObject s = data.has("supplements") ? data.getAsJsonObject("supplements") : new JsonObject();
        String key = nursing ? "nursing" : pregnantDays <= 90 ? "early" : pregnantDays <= 180 ? "middle" : "late";
        return str(s, key);
    }

    /** Daily energy (kcal): resting energy from weight, height and age, times the workload, plus the stage's extra. */
    private static long energy(Profile p, boolean nursing, int pregnantDays) {
        String w = nursing && !p.motherWeight.equals("-1") ? p.motherWeight : p.weight;
        double weight = isNumber(w) && Double.parseDouble(w) > 0 ? Double.parseDouble(w) : 55;
        double height = isNumber(p.height) && Double.parseDouble(p.height) > 0 ? Double.parseDouble(p.height) : 160;
        double age = isNumber(p.age) && Double.parseDouble(p.age) > 0 ? Double.parseDouble(p.age) : 28;
        double factor = "2".equals(p.workLoad) ? 1.7 : "1".equals(p.workLoad) ? 1.5 : 1.3;
        double extra = nursing ? 500 : pregnantDays > 180 ? 450 : pregnantDays > 90 ? 300 : 0;
        return Math.round((10 * weight + 6.25 * height - 5 * age - 161) * factor + extra);
    }

    /** The six meals of a day: dishes taken in turn from each meal's list, skipping those with a disliked food. */
    private List<Map<String, Object>> meals(Profile p, LocalDate day) {
        Set<String> hatedNames = names("materials", p.hated);
        JsonArray meals = array("dishes");
        List<Map<String, Object>> result = new ArrayList<>();
        for (int m = 0; m < meals.size(); m++) {
            JsonArray dishes = meals.get(m).getAsJsonArray();
            List<Map<String, Object>> chosen = new ArrayList<>();
            int start = Math.floorMod(day.toEpochDay() * DISHES_PER_MEAL[m], dishes.size());
            for (int i = 0; i < dishes.size() && chosen.size() < DISHES_PER_MEAL[m]; i++) {
                JsonObject dish = dishes.get((start + i) % dishes.size()).getAsJsonObject();
                if (!containsAny(dish.getAsJsonArray("materials"), hatedNames)) {
                    chosen.add(dish(dish, chosen.isEmpty()));
                }
            }
            Map<String, Object> meal = new LinkedHashMap<>();
            meal.put("matches_num", chosen.size());
            List<String> names = new ArrayList<>();
            for (Map<String, Object> d : chosen) names.add((String) d.get("name"));
            meal.put("menu_list", String.join("、", names));
            meal.put("matches_detail", chosen);
            result.add(meal);
        }
        return result;
    }

    private Map<String, Object> dish(JsonObject dish, boolean best) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("name", str(dish, "name"));
        d.put("weight", str(dish, "weight"));
        d.put("unit", str(dish, "unit"));
        d.put("iconv_amount", str(dish, "amount"));
        d.put("iconv_scale", str(dish, "scale"));
        d.put("is_best", best ? 1 : 0);
        List<Map<String, String>> materials = new ArrayList<>();
        for (JsonElement e : dish.getAsJsonArray("materials")) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("name", e.getAsString());
            m.put("url", foodUrl(e.getAsString()));
            materials.add(m);
        }
        d.put("food_material_num", String.valueOf(materials.size()));
        d.put("food_material", materials);
        List<String> steps = new ArrayList<>();
        for (JsonElement e : dish.getAsJsonArray("steps")) steps.add(e.getAsString());
        d.put("step_amount", String.valueOf(steps.size()));
        d.put("step", steps);
        d.put("url", foodUrl(str(dish, "name")));
        return d;
    }

    private Set<String> names(String key, Set<String> ids) {
        Set<String> names = new LinkedHashSet<>();
        for (JsonElement e : array(key)) {
            if (ids.contains(str(e.getAsJsonObject(), "id"))) names.add(str(e.getAsJsonObject(), "name"));
        }
        return names;
    }

    private static boolean containsAny(JsonArray materials, Set<String> hated) {
        for (JsonElement e : materials) {
            for (String h : hated) {
                if (e.getAsString().contains(h)) return true;
            }
        }
        return false;
    }

    /** Shopping advice for a date: the foods of that day's meals, by the four food groups. */
    private Map<String, Object> buyAdvice(Req req) {
        Account a = server.user(req);
        if (a == null) return err("-99", "请重新登录");
        LocalDate day;
        try {
            day = LocalDate.parse(req.p("date"));
        } catch (DateTimeParseException e) {
            return err("-1", "日期有误");
        }
        JsonArray groups = array("food_groups");
        List<List<Map<String, String>>> byGroup = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) byGroup.add(new ArrayList<>());
        Set<String> seen = new LinkedHashSet<>();
        for (Map<String, Object> meal : meals(profile(a), day)) {
            for (Object d : (List<?>) meal.get("matches_detail")) {
                for (Object m : (List<?>) ((Map<?, ?>) d).get("food_material")) {
                    String name = (String) ((Map<?, ?>) m).get("name");
                    if (!seen.add(name)) continue;
                    JsonObject food = food(name);
                    int group = food == null ? groups.size() - 1 : food.get("group").getAsInt();
                    Map<String, String> item = new LinkedHashMap<>();
                    item.put("item_name", name);
                    item.put("item_url", foodUrl(name));
                    item.put("item_image", url("nutrition/food.png"));
                    byGroup.get(group).add(item);
                }
            }
        }
        List<Map<String, Object>> content = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("name", groups.get(i).getAsString());
            g.put("num", byGroup.get(i).size());
            g.put("detail", byGroup.get(i));
            content.add(g);
        }
        Map<String, Object> r = ok();
        r.put("share_amount", 0);
        r.put("content", content);
        return r;
    }

    // ---- weight -------------------------------------------------------------------------------

    private Map<String, Object> recordWeight(Req req) {
        Account a = server.user(req);
        if (a == null) return err("-99", "请重新登录");
        Profile p = profile(a);
        String w = req.p("weight");
        if (!w.isEmpty()) {
            if (!isNumber(w)) return err("-1", "体重有误");
            double kg = Double.parseDouble(w);
            // the app's picker offers 40.0 to 125.9 kg; 0 means nothing was recorded yet
            if (kg != 0 && (kg < 40 || kg >= 126)) return err("-1", "体重超出范围");
            if (kg != 0) p.weights.put(BackendServer.today(), kg);
        }
        Map<String, Object> r = ok();
        r.put("weight_url", url("nutrition/weight?token=" + req.p("token")));
        return r;
    }

    private String weightPage(Req req) {
        Account a = server.accountByToken(req.p("token"));
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>体重管理</title></head><body>");
        if (a == null) return html.append("<p>请重新登录</p></body></html>").toString();
        Profile p = profile(a);
        boolean list = "1".equals(req.p("show_weight_record"));
        html.append("<h3>").append(list ? "体重记录" : "体重曲线").append("</h3>");
        if (p.weights.isEmpty()) {
            html.append("<p>还没有体重记录，点右上角＋记录今天的体重</p>");
        } else {
            html.append("<p>当前体重 ").append(p.weights.lastEntry().getValue()).append("kg</p><table>");
            for (Map.Entry<String, Double> e : p.weights.descendingMap().entrySet()) {
                html.append("<tr><td>").append(e.getKey()).append("</td><td>").append(e.getValue()).append("kg</td></tr>");
            }
            html.append("</table>");
        }
        if (!list) {
            html.append("<a href=\"").append(url("nutrition/weight?show_weight_record=1&token=")).append(req.p("token"))
                    .append("\">全部记录</a>");
        }
        return html.append("</body></html>").toString();
    }

    // ---- feeding plan -------------------------------------------------------------------------

    private Map<String, Object> supplementaryTypes(Req req) {
        Account a = server.user(req);
        if (a == null) return err("-99", "请重新登录");
        Profile p = profile(a);
        List<Map<String, Object>> content = new ArrayList<>();
        for (JsonElement e : array("supplementary_types")) {
            JsonObject o = e.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", o.get("id").getAsInt());
            m.put("name", str(o, "name"));
            m.put("deficient_symptom", str(o, "deficient_symptom"));
            m.put("is_chosen", o.get("id").getAsInt() == p.supplementaryType ? 1 : 0);
            content.add(m);
        }
        Map<String, Object> r = ok();
        r.put("content", content);
        return r;
    }

    private Map<String, Object> changeSupplementaryPlan(Req req) {
        Account a = server.user(req);
        if (a == null) return err("-99", "请重新登录");
        JsonObject type = supplementaryType(req.p("type"));
        if (type == null) return err("-1", "没有这个辅食计划");
        profile(a).supplementaryType = type.get("id").getAsInt();
        return ok();
    }

    private JsonObject supplementaryType(String id) {
        for (JsonElement e : array("supplementary_types")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Seven days from today: milk feeds by the baby's age, and from the seventh month the chosen plan's foods. */
    private Map<String, Object> feedPlan(Req req) {
        Account a = server.user(req);
        if (a == null) return err("-99", "请重新登录");
        Profile p = profile(a);
        String birthday = babyBirthday(a, p);
        if (birthday.isEmpty()) return err("-3", "请先设置宝宝的生日");
        LocalDate born = LocalDate.parse(birthday);
        JsonObject type = supplementaryType(String.valueOf(p.supplementaryType));
        JsonArray foods = data.getAsJsonObject("supplementary_foods").getAsJsonArray(String.valueOf(p.supplementaryType));
        List<Map<String, Object>> content = new ArrayList<>();
        for (int d = 0; d < 7; d++) {
            LocalDate day = LocalDate.now().plusDays(d);
            long age = ChronoUnit.DAYS.between(born, day) + 1;
            int feeds = age <= 30 ? 8 : age <= 90 ? 7 : age <= 180 ? 6 : age <= 270 ? 5 : 4;
            int milk = age <= 30 ? 80 : age <= 90 ? 120 : age <= 180 ? 150 : 180;
            boolean solids = age > 180;
            List<Map<String, Object>> times = new ArrayList<>();
            for (int f = 0; f < feeds; f++) {
                Map<String, Object> time = new LinkedHashMap<>();
                time.put("time", LocalTime.of(6, 0).plusMinutes(f * (16 * 60 / feeds)).toString());
                List<Map<String, String>> detail = new ArrayList<>();
                detail.add(portion("母乳或配方奶", String.valueOf(milk), "mL"));
                if (solids && (f == 2 || (age > 240 && f == feeds - 2))) {
                    JsonObject food = foods.get((int) ((day.toEpochDay() + f) % foods.size())).getAsJsonObject();
                    detail.add(portion(str(food, "name"), str(food, "weight"), str(food, "unit")));
                }
                time.put("detail", detail);
                times.add(time);
            }
            Map<String, Object> one = new LinkedHashMap<>();
            one.put("date", day.toString());
            one.put("feed_times", feeds);
            one.put("supplementary_class", solids ? str(type, "name") : "");
            one.put("milk_scope", (milk * feeds - 100) + "~" + (milk * feeds + 100));
            one.put("feed_content", times);
            content.add(one);
        }
        Map<String, Object> r = ok();
        JsonObject ad = data.has("feed_plan_ad") ? data.getAsJsonObject("feed_plan_ad") : new JsonObject();
        r.put("ad_link", server.media(str(ad, "link")));
        r.put("ad_link_logo", server.media(str(ad, "logo")));
        r.put("content", content);
        return r;
    }

    private static Map<String, String> portion(String name, String weight, String unit) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("name", name);
        m.put("weight", weight);
        m.put("unit", unit);
        return m;
    }

    // ---- salt test ----------------------------------------------------------------------------

    /** 19 answers (0..3, more salt the higher); the result is the estimated grams of salt a day. */
    private Map<String, Object> testResult(Req req) {
        Account a = server.user(req);
        if (a == null) return err("-99", "请重新登录");
        String[] answers = req.p("chosen").split(",");
        if (answers.length != 19) return err("-1", "请答完全部题目");
        int sum = 0;
        for (String answer : answers) {
            if (!answer.trim().matches("[0-3]")) return err("-1", "答案有误");
            sum += Integer.parseInt(answer.trim());
        }
        String grams = String.format("%.1f", 2 + sum * 10.0 / 57);
        Map<String, Object> record = new LinkedHashMap<>();
        LocalDate today = LocalDate.now();
        record.put("date", today.toString());
        record.put("week", WEEK_DAYS[today.getDayOfWeek().getValue() - DayOfWeek.MONDAY.getValue()]);
        record.put("time", LocalTime.now().withSecond(0).withNano(0).toString());
        record.put("score", grams);
        record.put("description", "每天吃盐约" + grams + "克，" + (Double.parseDouble(grams) <= 6 ? "吃盐量正常，继续保持" : "超过6克，请少吃咸"));
        profile(a).saltTests.add(0, record);
        Map<String, Object> r = ok();
        r.put("url", url("nutrition/salt_report.png"));
        r.put("result", grams);
        return r;
    }

    private Map<String, Object> testList(Req req) {
        Account a = server.user(req);
        if (a == null) return err("-99", "请重新登录");
        List<Map<String, Object>> all = profile(a).saltTests;
        if (all.isEmpty()) return err("-2", "您还没有测试记录");
        Map<String, Object> r = ok();
        r.put("detail", page(all, req, 10));
        return r;
    }

    // ---- food search --------------------------------------------------------------------------

    private Map<String, Object> searchCandidates(Req req) {
        Account a = server.user(req);
        if (a == null) return err("-99", "请重新登录");
        String key = req.p("key");
        if (key.isEmpty()) return err("-1", "请输入要搜索的食材");
        Profile p = profile(a);
        p.searches.remove(key);
        p.searches.add(0, key);
        List<Map<String, String>> found = new ArrayList<>();
        for (JsonElement e : array("foods")) {
            if (str(e.getAsJsonObject(), "name").contains(key)) found.add(foodEntry(p, e.getAsJsonObject()));
        }
        if (found.isEmpty()) return err("-2", "无记录");
        List<Map<String, String>> page = page(found, req, 10);
        Map<String, Object> r = ok();
        r.put("amount", String.valueOf(page.size()));
        r.put("total_amount", String.valueOf(found.size()));
        r.put("content", page);
        return r;
    }

    private Map<String, Object> hotSearch(Req req) {
        Account a = server.user(req);
        if (a == null) return err("-99", "请重新登录");
        List<Map<String, String>> hot = new ArrayList<>();
        for (JsonElement e : array("foods")) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("hot") && o.get("hot").getAsBoolean()) hot.add(foodEntry(profile(a), o));
        }
        Map<String, Object> r = ok();
        r.put("amount", String.valueOf(hot.size()));
        r.put("total_amount", String.valueOf(hot.size()));
        r.put("content", hot);
        return r;
    }

    private Map<String, Object> searchHistory(Req req) {
        Account a = server.user(req);
        if (a == null) return err("-99", "请重新登录");
        List<Map<String, String>> content = new ArrayList<>();
        for (String key : profile(a).searches) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("name", key);
            content.add(m);
        }
        if (content.isEmpty()) return err("-3", "暂无搜索记录");
        Map<String, Object> r = ok();
        r.put("content", content);
        return r;
    }

    private Map<String, Object> clearSearchHistory(Req req) {
        Account a = server.user(req);
        if (a == null) return err("-99", "请重新登录");
        profile(a).searches.clear();
        return ok();
    }

    /** A food for the lists: name, its page, and "1" when the user marked one of its kinds as disliked. */
    private Map<String, String> foodEntry(Profile p, JsonObject food) {
        Map<String, String> m = new LinkedHashMap<>();
        String name = str(food, "name");
        m.put("name", name);
        m.put("url", foodUrl(name));
        boolean hated = false;
        for (String h : names("materials", p.hated)) hated |= name.contains(h);
        m.put("is_forbidden", hated ? "1" : "0");
        return m;
    }

    private JsonObject food(String name) {
        for (JsonElement e : array("foods")) {
            if (str(e.getAsJsonObject(), "name").equals(name)) return e.getAsJsonObject();
        }
        return null;
    }

    private String foodUrl(String name) {
        return url("nutrition/food?name=" + java.net.URLEncoder.encode(name, StandardCharsets.UTF_8));
    }

    private String foodPage(Req req) {
        String name = req.p("name");
        JsonObject food = food(name);
        JsonArray groups = array("food_groups");
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(name)
                .append("</title></head><body><h3>").append(name).append("</h3>");
        if (food != null) {
            html.append("<p>").append(groups.get(food.get("group").getAsInt()).getAsString()).append("</p><p>")
                    .append(str(food, "desc")).append("</p>");
        }
        return html.append("</body></html>").toString();
    }

    // ---- preparation checklist (community credentials) ----------------------------------------

    /** status 0 all, else only items in that state (1 to buy, 2 bought, 3 not needed, 4 undecided); life_stage is the stage + 1. */
    private Map<String, Object> prepareList(Req req) {
        Account a = server.member(req);
        if (a == null) return err("-99", "请重新登录");
        Profile p = profile(a);
        int filter = num(req.p("status"), 0);
        int stage = num(req.p("life_stage"), 0);
        List<Map<String, Object>> types = new ArrayList<>();
        for (JsonElement t : array("prepare")) {
            JsonObject type = t.getAsJsonObject();
            List<Map<String, Object>> items = new ArrayList<>();
            for (JsonElement i : type.getAsJsonArray("list")) {
                JsonObject item = i.getAsJsonObject();
                int status = p.prepared.getOrDefault(str(item, "itemId"), 4);
                if (!stages(item).contains(stage) || (filter != 0 && filter != status)) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("itemId", str(item, "itemId"));
                m.put("itemName", str(item, "itemName"));
                m.put("description", str(item, "description"));
                m.put("isMust", item.get("isMust").getAsInt());
                m.put("status", status);
                m.put("suggestedAmount", str(item, "suggestedAmount"));
                items.add(m);
            }
            if (items.isEmpty()) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("typeName", str(type, "typeName"));
            m.put("typeImg", str(type, "typeImg"));
            m.put("list", items);
            types.add(m);
        }
        Map<String, Object> r = ok();
        r.put("list", types);
        return r;
    }

    private static List<Integer> stages(JsonObject item) {
        List<Integer> stages = new ArrayList<>();
        for (JsonElement s : item.getAsJsonArray("stages")) stages.add(s.getAsInt());
        return stages;
    }

    private Map<String, Object> prepareSet(Req req) {
        Account a = server.member(req);
        if (a == null) return err("-99", "请重新登录");
        int status = num(req.p("status"), 0);
        if (status < 1 || status > 4) return err("-1", "状态有误");
        for (JsonElement t : array("prepare")) {
            for (JsonElement i : t.getAsJsonObject().getAsJsonArray("list")) {
                if (str(i.getAsJsonObject(), "itemId").equals(req.p("item_id"))) {
                    profile(a).prepared.put(req.p("item_id"), status);
                    return ok();
                }
            }
        }
        return err("-1", "没有这一项");
    }

    /** A page or file of this stand-in: the first path segment stands for the app's host. */
    private String url(String path) {
        return server.baseUrl() + "/www.app.example/" + path;
    }

    private JsonArray array(String key) {
        return data.has(key) ? data.getAsJsonArray(key) : new JsonArray();
    }
}
