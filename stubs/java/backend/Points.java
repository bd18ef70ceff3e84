// Stand-in for the app's backend: points. Tasks (seed.json "tasks") pay once a day ("daily": 1) or once
// ever; the check-in (2008) pays by the streak; every change of an account's points is recorded.
// get_score.php lists the daily tasks that are not "hidden" (the older version's menu and share tasks).
package backend;

import backend.BackendServer.Req;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.err;
import static backend.BackendServer.loggedOut;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;
import static backend.BackendServer.str;

final class Points {
    static final String CHECK_IN = "2008";
    /** The older version's task screen: its check-in is task 3, its advice task 7. */
    static final String OLD_CHECK_IN = "3";
    static final String OLD_ADVICE = "7";

    private final BackendServer server;
    /** task id -> the seeded task (id, name, score, daily). */
    private final Map<String, JsonObject> tasks = new LinkedHashMap<>();
    /** account id -> its points state. */
    private final Map<Integer, State> states = new HashMap<>();

    /** One account's points: tasks done (id -> last day done), check-in streak, record of changes. */
    private static final class State {
        final Map<String, String> done = new HashMap<>();
        final Map<String, Integer> times = new HashMap<>();
        String lastCheckIn = "";
        int continuousDays;
        final List<Map<String, Object>> record = new ArrayList<>();
    }

    Points(BackendServer server) {
        this.server = server;
        if (server.seed.has("tasks")) {
            for (JsonElement e : server.seed.getAsJsonArray("tasks")) {
                tasks.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
            }
        }
        server.route("add_score.php", this::addScore);
        server.route("get_score.php", this::getScore);
        server.route("get_score_detail.php", this::scoreDetail);
    }

    private State state(Account a) {
        return states.computeIfAbsent(a.id, k -> new State());
    }

    /** Whether the account has checked in today. */
    boolean checkedInToday(Account a) {
        return BackendServer.today().equals(state(a).lastCheckIn);
    }

    /** Changes the account's points by score and records the change under name; returns the new total. */
    int change(Account a, String name, int score) {
        a.totalScore += score;
        LocalDateTime now = LocalDateTime.now();
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("name", name);
        row.put("score", score);
        row.put("date", now.toLocalDate().toString());
        row.put("time", now.format(DateTimeFormatter.ofPattern("HH:mm")));
        state(a).record.add(0, row);
        return a.totalScore;
    }

    /** Points earned today, from the record. */
    private int todayScore(Account a) {
        int sum = 0;
        for (Map<String, Object> row : state(a).record) {
            if (BackendServer.today().equals(row.get("date")) && (int) row.get("score") > 0) sum += (int) row.get("score");
        }
        return sum;
    }

    /** The check-in reward for a streak day, as the app's calendar shows it: days + 4 up to 10. */
    static int checkInReward(int days) {
        return days <= 0 ? 0 : Math.min(days + 4, 10);
    }

    private boolean doneNow(State s, String id, JsonObject task) {
        String day = s.done.get(id);
        if (day == null) return false;
        return !isDaily(task) || day.equals(BackendServer.today());
    }

    private static boolean isDaily(JsonObject task) {
        return task.has("daily") && task.get("daily").getAsInt() == 1;
    }

    /** add_score.php: token, id (one task id or several, comma separated). */
    private Map<String, Object> addScore(Req req) {
        Account a = server.user(req);
        if (a == null) return reply(loggedOut(), null, 0);
        return addScore(a, req.p("id"));
    }

    /** Pays the account for the tasks in ids (one task id or several, comma separated); answers as add_score.php. */
    Map<String, Object> addScore(Account a, String ids) {
        State s = state(a);
        int earned = 0;
        boolean known = false;
        for (String sent : ids.split(",")) {
            String id = OLD_CHECK_IN.equals(sent.trim()) ? CHECK_IN : sent;
            JsonObject task = tasks.get(id.trim());
            if (task == null) continue;
            known = true;
            if (doneNow(s, id.trim(), task)) continue;
            int score = task.get("score").getAsInt();
            if (id.trim().equals(CHECK_IN)) {
                String yesterday = LocalDate.now().minusDays(1).toString();
                s.continuousDays = yesterday.equals(s.lastCheckIn) ? s.continuousDays + 1 : 1;
                s.lastCheckIn = BackendServer.today();
                score = checkInReward(s.continuousDays);
            }
            s.done.put(id.trim(), BackendServer.today());
            s.times.merge(id.trim(), 1, Integer::sum);
            change(a, str(task, "name"), score);
            earned += score;
        }
        if (!known) return reply(err("-2", "任务不存在"), a, 0);
        if (earned == 0) return reply(err("-8", "该任务已完成"), a, 0);
        return reply(ok(), a, earned);
    }

    private Map<String, Object> reply(Map<String, Object> r, Account a, int score) {
        r.put("score", score);
        r.put("total_score", a == null ? 0 : a.totalScore);
        r.put("today_score", a == null ? 0 : todayScore(a));
        r.put("continuous_days", a == null ? 0 : streak(a));
        r.put("menu_share_num", a == null ? 0 : state(a).times.getOrDefault("6", 0));
        r.put("advice_share_num", a == null ? 0 : state(a).times.getOrDefault("14", 0));
        return r;
    }

    /** The streak still standing today: it ends when yesterday had no check-in. */
    private int streak(Account a) {
        State s = state(a);
        boolean standing = s.lastCheckIn.equals(BackendServer.today())
                || s.lastCheckIn.equals(LocalDate.now().minusDays(1).toString());
        return standing ? s.continuousDays : 0;
    }

    /** get_score.php: token, life_stage; the points summary and today's tasks (DailyTaskBean). */
    private Map<String, Object> getScore(Req req) {
        Account a = server.user(req);
        if (a == null) return loggedOut();
        State s = state(a);
        List<Map<String, Object>> daily = new ArrayList<>();
        for (Map.Entry<String, JsonObject> e : tasks.entrySet()) {
            if (!isDaily(e.getValue()) || e.getValue().has("hidden")) continue;
            boolean finished = doneNow(s, e.getKey(), e.getValue());
            int score = e.getKey().equals(CHECK_IN) ? checkInReward(finished ? s.continuousDays : streak(a) + 1)
                    : e.getValue().get("score").getAsInt();
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("id", e.getKey());
            t.put("name", str(e.getValue(), "name"));
            t.put("score", score);
            t.put("isFinish", finished ? "1" : "0");
            daily.add(t);
        }
        Map<String, Object> r = ok();
        r.put("totalScore", a.totalScore);
        r.put("todayScore", todayScore(a));
        r.put("leftScore", a.totalScore);
        r.put("continuousDays", streak(a));
        r.put("currentTimestamp", System.currentTimeMillis() / 1000);
        r.put("dailyTask", daily);
        // the older version's task screen (GetScroreBean): its tasks in seed "old_daily_tasks" order
        List<Map<String, Object>> detail = new ArrayList<>();
        int finishedOld = 0;
        for (JsonElement e : server.seed.getAsJsonArray("old_daily_tasks")) {
            JsonObject task = tasks.get(e.getAsString());
            boolean finished = done(a, e.getAsString());
            if (finished) finishedOld++;
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("id", e.getAsInt());
            t.put("name", str(task, "name"));
            t.put("description", str(task, "description"));
            t.put("score", task.get("score").getAsInt());
            t.put("is_finish", finished ? 1 : 0);
            detail.add(t);
        }
        r.put("amount", detail.size());
        r.put("finished_amount", finishedOld);
        r.put("total_score", a.totalScore);
        r.put("today_score", todayScore(a));
        r.put("continuous_days", streak(a));
        r.put("detail", detail);
        return r;
    }

    /** Whether the account has done this task (today, for a daily one); the old check-in is the check-in. */
    boolean done(Account a, String id) {
        String taskId = OLD_CHECK_IN.equals(id) ? CHECK_IN : id;
        return tasks.containsKey(taskId) && doneNow(state(a), taskId, tasks.get(taskId));
    }

    /** get_score_detail.php: token, page_index (from 1), split_num; the record, newest first. */
    private Map<String, Object> scoreDetail(Req req) {
        Account a = server.user(req);
        if (a == null) return loggedOut();
        List<Map<String, Object>> record = state(a).record;
        Map<String, Object> r = ok();
        r.put("detail", page(record, req, 20));
        return r;
    }
}
