// Stand-in for the app's backend: accounts, logins and tokens, life stages, and the SMS /
// picture-captcha gateway. Values the app scrambles or signs (net/SignUtils) are kept as sent;
// phones are unscrambled to key accounts and SMS codes.
package backend;

import backend.BackendServer.Req;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import static backend.BackendServer.err;
import static backend.BackendServer.loggedOut;
import static backend.BackendServer.num;
import static backend.BackendServer.ok;

final class Accounts {
    private static final String CAPTCHA_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    /** Words a nickname may not hold (check_nick_name.php). */
    private static final String[] BLOCKED_WORDS = {"管理员", "官方", "客服", "admin", "傻逼", "操你"};
    private static final String AGREEMENT = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width\"><title>用户协议</title></head><body>"
            + "<h3>孕小二用户协议</h3>"
            + "<p>一、注册用户须使用本人手机号，一个手机号只能注册一个账号，请妥善保管密码与短信验证码。</p>"
            + "<p>二、用户发布的内容须遵守法律法规，不得含有违法、侵权或不实信息。</p>"
            + "<p>三、本应用提供的孕育知识仅供参考，不能代替医生的诊断和治疗。</p>"
            + "<p>四、我们依法保护用户的个人信息，未经用户同意不向第三方提供。</p>"
            + "</body></html>";
    /** Wrong passwords in a day from which login answers -7 (the app then offers "forgot password?"). */
    private static final int WRONG_PASSWORDS_FOR_HINT = 3;

    private final BackendServer server;
    private final SecureRandom random = new SecureRandom();
    final List<Account> all = new ArrayList<>();
    final Map<String, Account> byToken = new HashMap<>();
    /** phone -> latest SMS code, when it was sent and its type; phone -> "day#count" of codes sent. */
    private final Map<String, String[]> sms = new HashMap<>();
    private final Map<String, String> smsCount = new HashMap<>();
    /** device -> the WeChat account last signed in there that has no phone yet (the phone binding picks it up). */
    final Map<String, Account> toBind = new HashMap<>();
    volatile String pictureCode;
    private int nextStageId = 1;

    Accounts(BackendServer server) {
        this.server = server;
        server.route("check_login.php", this::login);
        server.route("check_free_login.php", this::freeLogin);
        server.route("check_register.php", this::registerRoute);
        server.route("third_platform_login.php", this::thirdLogin);
        server.route("update_life_stage.php", this::updateLifeStage);
        server.route("phone_is_exist.php", this::phoneIsExist);
        server.route("get_validate_code.php", this::sendCode);
        server.route("validate_key.php", this::checkCode);
        server.route("get_picture_validate_code.php", this::pictureCaptcha);
        server.route("check_picture_validate_code.php", this::checkPictureCaptcha);
        server.route("check_nick_name.php", this::checkNickName);
        server.route("reset_password.php", this::resetPassword);
        server.route("is_set.php", this::isSet);
        server.page("about_agreement.php", req -> AGREEMENT);
    }

    Account byPhone(String phone) {
        for (Account a : all) {
            if (!phone.isEmpty() && a.phone.equals(phone)) return a;
        }
        return null;
    }

    Account create(String phone, String password, String nickName) {
        if (phone.isEmpty()) throw new IllegalArgumentException("no phone");
        if (byPhone(phone) != null) throw new IllegalStateException("already registered: " + phone);
        String signed = password == null ? "" : Codec.sign(password);
        if (signed == null) throw new IllegalArgumentException("password under 6 characters (SignUtils.sign gives null)");
        Account a = newAccount();
        a.phone = phone;
        a.userName = Codec.scramble(phone);
        a.password = signed;
        a.nickName = nickName.isEmpty() ? "用户" + phone.substring(Math.max(0, phone.length() - 4)) : nickName;
        a.mallMobile = a.userName;
        return a;
    }

    private Account newAccount() {
        Account a = new Account(all.size() + 1);
        a.mallPassword = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        all.add(a);
        return a;
    }

    String code(String phone) {
        String[] c = sms.get(Codec.unscramble(phone));
        return c == null || c[0].isEmpty() ? null : c[0];
    }

    // ---- login and register -------------------------------------------------------------------

    /** check_login.php: user_name (scrambled phone), user_password (signed). */
    private Map<String, Object> login(Req req) {
        String phone = Codec.unscramble(req.p("user_name"));
        if (phone.isEmpty() || req.p("user_password").isEmpty()) return err("-2", "请输入手机号和密码");
        Account a = byPhone(phone);
        if (a == null) return err("-3", "该手机号尚未注册");
        if (!BackendServer.today().equals(a.wrongPasswordsDay)) {
            a.wrongPasswordsDay = BackendServer.today();
            a.wrongPasswords = 0;
        }
        if (a.wrongPasswords > server.maxWrongPasswords || !a.password.equals(req.p("user_password"))) {
            if (a.wrongPasswords <= server.maxWrongPasswords) a.wrongPasswords++;
            if (a.wrongPasswords < WRONG_PASSWORDS_FOR_HINT) return err("-8", "密码错误");
            // -7: "0" -> the app offers "forgot password?"; any other count -> "try again tomorrow"
            int over = a.wrongPasswords - server.maxWrongPasswords;
            Map<String, Object> r = err("-7", over > 0 ? "今日密码错误次数过多，请明天再试" : "密码错误");
            r.put("available_times", over > 0 ? String.valueOf(over) : "0");
            return r;
        }
        a.wrongPasswords = 0;
        return loginReply(a);
    }

    /** check_free_login.php: user_name, validate_code (both scrambled). */
    private Map<String, Object> freeLogin(Req req) {
        String phone = Codec.unscramble(req.p("user_name"));
        Account a = byPhone(phone);
        if (a == null) return err("-3", "该手机号尚未注册");
        if (!codeMatches(phone, Codec.unscramble(req.p("validate_code")))) return err("-1", "验证码有误，请重新输入");
        consume(phone);
        return loginReply(a);
    }

    /** check_register.php: nick_name (Base64), user_name (scrambled), user_password(2) (signed), validate_code (scrambled). */
    private Map<String, Object> registerRoute(Req req) {
        String phone = Codec.unscramble(req.p("user_name"));
        String pw = req.p("user_password");
        if (phone.isEmpty() || pw.isEmpty()) return err("-2", "请填写手机号和密码");
        if (!req.p("user_password2").isEmpty() && !pw.equals(req.p("user_password2"))) {
            return err("-3", "两次输入的密码不一致");
        }
        if (byPhone(phone) != null) return err("-31", "该手机号已注册，请直接登录");
        if (!codeMatches(phone, Codec.unscramble(req.p("validate_code")))) return err("-4", "验证码有误，请重新获取");
        consume(phone);
        Account a = toBind.remove(req.device);
        if (a == null || !a.phone.isEmpty()) {
            a = create(phone, null, Codec.fromBase64(req.p("nick_name")));
        } else {
            a.phone = phone;
            a.userName = Codec.scramble(phone);
            a.mallMobile = a.userName;
            a.nickName = Codec.fromBase64(req.p("nick_name"));
        }
        a.password = pw;
        return loginReply(a);
    }

    /** third_platform_login.php: authen_id, union_id, authen_token, authen_expires (scrambled), nick_name, image_url (Base64), login_channel. */
    private Map<String, Object> thirdLogin(Req req) {
        String authenId = req.p("authen_id");
        String unionId = req.p("union_id");
        if (authenId.isEmpty() && unionId.isEmpty()) return err("-2", "授权信息不完整");
        Account a = null;
        for (Account x : all) {
            if ((!unionId.isEmpty() && unionId.equals(x.unionId)) || (!authenId.isEmpty() && authenId.equals(x.authenId))) {
                a = x;
                break;
            }
        }
        String nick = Codec.fromBase64(req.p("nick_name"));
        if (a == null) {
            a = newAccount();
            a.nickName = nick;
            a.imageUrl = Codec.fromBase64(req.p("image_url"));
        }
        a.authenId = authenId.isEmpty() ? a.authenId : authenId;
        a.unionId = unionId.isEmpty() ? a.unionId : unionId;
        a.loginChannel = req.p("login_channel");
        if (!nick.isEmpty()) a.weixinNickName = nick;
        if (a.phone.isEmpty()) toBind.put(req.device, a);
        return loginReply(a);
    }

    /** Issues a new token and returns the LoginBean / ThirdLoginBean fields. */
    private Map<String, Object> loginReply(Account a) {
        a.token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(a.token, a);
        Map<String, Object> r = ok();
        r.put("token", a.token);
        r.put("is_set", a.nutritionSet ? "1" : "0");
        r.put("nick_name", a.nickName);
        r.put("image_url", a.imageUrl);
        r.put("weixin_nick_name", a.weixinNickName);
        r.put("bind_phone", a.phone.isEmpty() ? "0" : a.phone);
        r.put("has_password", a.hasPassword() ? "1" : "0");
        r.put("total_score", String.valueOf(a.totalScore));
        r.put("new_message_amount", "0");
        r.put("finished_amount", "0");
        r.put("task_amount", "0");
        r.put("available_times", 0);
        r.put("mall_mobile", a.mallMobile);
        r.put("mall_password", a.mallPassword);
        r.put("duiba_token", "");
        r.put("chunyu_token", a.token);
        String hint = server.seed.has("settings") ? BackendServer.str(server.seed.getAsJsonObject("settings"), "scan_hint") : "";
        r.put("scan_hint", hint);
        r.put("login_code", a.loginCode);
        Account.Stage s = a.defaultStage();
        r.put("life_stage", s == null ? "-1" : s.lifeStage);
        r.put("stage_id", s == null ? "-1" : s.stageId);
        stageFields(r, s);
        return r;
    }

    /** check_nick_name.php: nick_name (Base64); is_legal "0" for an empty name or one with a blocked word. */
    private Map<String, Object> checkNickName(Req req) {
        String nick = Codec.fromBase64(req.p("nick_name")).trim();
        boolean legal = !nick.isEmpty();
        for (String word : BLOCKED_WORDS) {
            if (nick.toLowerCase().contains(word)) legal = false;
        }
        Map<String, Object> r = ok();
        r.put("is_legal", legal ? "1" : "0");
        return r;
    }

    // ---- life stages --------------------------------------------------------------------------

    /**
     * update_life_stage.php: token, life_stage, type ("0" create, "1" update, "2" delete, "3" switch),
     * stage_id, old_stage_id (a created stage replaces it), the stage fields (baby_nick_name Base64).
     * At most three stages, one of them the default: a created or switched-to stage becomes the default,
     * an update keeps it, deleting the default hands it to the last stage left.
     */
    private Map<String, Object> updateLifeStage(Req req) {
        Account a = server.user(req);
        if (a == null) return loggedOut();
        String type = req.p("type").isEmpty() ? "0" : req.p("type");
        String stageId = req.p("stage_id");
        if (type.equals("2")) {
            Account.Stage s = a.stage(stageId);
            if (s == null) return err("-3", "该状态不存在");
            if (a.stages.size() == 1) return err("-2", "至少保留一个状态");
            a.stages.remove(s);
            if (s.stageId.equals(a.defaultStageId)) {
                a.defaultStageId = a.stages.get(a.stages.size() - 1).stageId;
            }
        } else if (type.equals("1")) {
            Account.Stage s = stageId.isEmpty() || stageId.equals("-1") ? a.defaultStage() : a.stage(stageId);
            if (s == null) return err("-3", "该状态不存在");
            String bad = fill(s, req);
            if (bad != null) return err("-2", bad);
        } else if (type.equals("0") || type.equals("3")) {
            // "3" moves on from old_stage_id: the new stage takes its place
            Account.Stage old = a.stage(req.p("old_stage_id"));
            if (type.equals("3") && old == null) return err("-3", "该状态不存在");
            if (old == null && a.stages.size() >= 3) return err("-4", "您已有三个状态了，需要删除一个状态才能继续添加新状态");
            Account.Stage s = new Account.Stage();
            String bad = fill(s, req);
            if (bad != null) return err("-2", bad);
            do {
                s.stageId = String.valueOf(nextStageId++);
            } while (a.stage(s.stageId) != null);
            if (old != null) a.stages.set(a.stages.indexOf(old), s);
            else a.stages.add(s);
            a.defaultStageId = s.stageId;
        } else {
            return err("-2", "操作类型有误");
        }
        Account.Stage d = a.defaultStage();
        Map<String, Object> r = ok();
        r.put("default_life_stage", d == null ? "-1" : d.lifeStage);
        r.put("default_stage_id", d == null ? "-1" : d.stageId);
        stageFields(r, d);
        return r;
    }

    /** Copies the sent stage fields into s; returns a message when a required one is missing or bad. */
    private static String fill(Account.Stage s, Req req) {
        String life = req.p("life_stage");
        String need = life.equals("0") ? "menstruation_start_date" : life.equals("1") ? "due_date"
                : life.equals("2") ? "baby_birthday" : null;
        if (need == null) return "状态类型有误";
        if (date(req.p(need)) == null) return "请完善状态信息";
        s.lifeStage = life;
        s.menstruationStartDate = req.p("menstruation_start_date");
        s.menstruationDurationDays = num(req.p("menstruation_duration_days"), 0);
        s.menstruationCircleDays = num(req.p("menstruation_circle_days"), 0);
        s.dueDate = req.p("due_date");
        s.babyNickName = Codec.fromBase64(req.p("baby_nick_name"));
        s.babyBirthday = req.p("baby_birthday");
        s.babyGender = num(req.p("baby_gender"), 0);
        return null;
    }

    static void stageFields(Map<String, Object> r, Account.Stage s) {
        boolean none = s == null;
        r.put("menstruation_start_date", none ? "" : s.menstruationStartDate);
        r.put("menstruation_duration_days", none ? 0 : s.menstruationDurationDays);
        r.put("menstruation_circle_days", none ? 0 : s.menstruationCircleDays);
        r.put("due_date", none ? "" : s.dueDate);
        r.put("pregnancy_duration", none || !"1".equals(s.lifeStage) ? "" : pregnancyDuration(s.dueDate));
        r.put("baby_birth_duration", none || !"2".equals(s.lifeStage) ? "" : babyAge(s.babyBirthday));
        r.put("baby_nick_name", none ? "" : s.babyNickName);
        r.put("baby_birthday", none ? "" : s.babyBirthday);
        r.put("baby_gender", none ? 0 : s.babyGender);
    }

    /** As the app's DateUtil: 280 days minus the days left to the due date, "25周5天". */
    private static String pregnancyDuration(String dueDate) {
        LocalDate due = date(dueDate);
        if (due == null) return "";
        int days = (int) Math.max(0, 280 - ChronoUnit.DAYS.between(LocalDate.now(), due));
        int w = days / 7;
        int d = days % 7;
        return d == 0 ? w + "周" : w == 0 ? d + "天" : w + "周" + d + "天";
    }

    /** "3月12天" since the birthday. */
    private static String babyAge(String birthday) {
        LocalDate b = date(birthday);
        if (b == null || b.isAfter(LocalDate.now())) return "";
        Period p = Period.between(b, LocalDate.now());
        return (p.getYears() * 12 + p.getMonths()) + "月" + p.getDays() + "天";
    }

    private static LocalDate date(String s) {
        try {
            return LocalDate.parse(s);
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---- SMS and picture captcha gateway ------------------------------------------------------

    /** phone_is_exist.php: user_name (scrambled). */
    private Map<String, Object> phoneIsExist(Req req) {
        Account a = byPhone(Codec.unscramble(req.p("user_name")));
        Map<String, Object> r = ok();
        r.put("is_exist", a == null ? "0" : "1");
        r.put("has_password", a != null && a.hasPassword() ? "1" : "0");
        r.put("is_set", a != null && a.nutritionSet ? "1" : "0");
        r.put("weixin_nick_name", a == null ? "" : a.weixinNickName);
        return r;
    }

    /**
     * get_validate_code.php: user_name (scrambled), type ("1" register, "2" forgot password, "3" bind,
     * "4" change password), picture_code (scrambled; checked against the latest captcha when sent).
     */
    private Map<String, Object> sendCode(Req req) {
        String phone = Codec.unscramble(req.p("user_name"));
        if (phone.isEmpty()) return err("-2", "请输入手机号");
        String picture = Codec.unscramble(req.p("picture_code"));
        if (!picture.isEmpty() && (pictureCode == null || !pictureCode.equalsIgnoreCase(picture))) {
            return err("-11", "图形验证码有误");
        }
        Account a = byPhone(phone);
        String type = req.p("type");
        if ((type.equals("2") || type.equals("4")) && a == null) return err("-31", "该手机号尚未注册");
        if (type.equals("3") && a != null && !a.authenId.isEmpty()) return err("-9", "该手机号已绑定其他微信号");
        String[] last = sms.get(phone);
        if (last != null && System.currentTimeMillis() - Long.parseLong(last[1]) < server.smsResendMillis) {
            return err("-5", "操作过于频繁");
        }
        int count = sentToday(phone);
        if (count >= server.smsDailyLimit) return err("-6", "今日获取验证码次数已达上限");
        String code = String.format("%06d", random.nextInt(1_000_000));
        sms.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis()), type});
        smsCount.put(phone, BackendServer.today() + "#" + (count + 1));
        System.out.println("[backend] SMS to " + phone + ": " + code);
        Map<String, Object> r = ok();
        r.put("is_register", a == null ? "0" : "1");
        r.put("nick_name", a == null ? "" : a.nickName);
        r.put("image_url", a == null ? "" : a.imageUrl);
        r.put("weixin_nick_name", a == null ? "" : a.weixinNickName);
        r.put("is_set", a != null && a.nutritionSet ? "1" : "0");
        r.put("has_password", a != null && a.hasPassword() ? "1" : "0");
        r.put("total_score", a == null ? "0" : String.valueOf(a.totalScore));
        r.put("new_message_amount", "0");
        return r;
    }

    /**
     * validate_key.php: user_name, validate_code (both scrambled); available_times = codes sent today.
     * A bind code (type "3") for a registered phone binds the WeChat account waiting on the device to it
     * and logs that account in (new_token); for a new phone the code stays good for check_register.
     */
    private Map<String, Object> checkCode(Req req) {
        String phone = Codec.unscramble(req.p("user_name"));
        if (!codeMatches(phone, Codec.unscramble(req.p("validate_code")))) return err("-4", "验证码有误，请重新输入");
        Account a = byPhone(phone);
        Map<String, Object> r = ok();
        if ("3".equals(sms.get(phone)[2]) && a != null) {
            consume(phone);
            Account wx = toBind.remove(req.device);
            if (wx != null && wx != a && wx.phone.isEmpty()) {
                a.authenId = wx.authenId;
                a.unionId = wx.unionId;
                a.loginChannel = wx.loginChannel;
                a.weixinNickName = wx.weixinNickName;
                if (a.imageUrl.isEmpty()) a.imageUrl = wx.imageUrl;
                a.totalScore += wx.totalScore;
                all.remove(wx);
                byToken.values().removeIf(x -> x == wx);
            }
            r = loginReply(a);
            r.put("new_token", a.token);
        }
        r.put("is_register", a == null ? "0" : "1");
        r.put("has_password", a != null && a.hasPassword() ? "1" : "0");
        r.put("is_set", a != null && a.nutritionSet ? "1" : "0");
        r.putIfAbsent("new_token", "");
        r.put("available_times", sentToday(phone));
        return r;
    }

    /**
     * reset_password.php: user_name, validate_code (scrambled), user_password, user_password2 (signed).
     * The new password replaces the old one; the account is logged in.
     */
    private Map<String, Object> resetPassword(Req req) {
        String phone = Codec.unscramble(req.p("user_name"));
        String pw = req.p("user_password");
        if (phone.isEmpty() || pw.isEmpty()) return err("-2", "请填写手机号和新密码");
        if (!req.p("user_password2").isEmpty() && !pw.equals(req.p("user_password2"))) {
            return err("-3", "两次输入的密码不一致");
        }
        Account a = byPhone(phone);
        if (a == null) return err("-31", "该手机号尚未注册");
        if (!codeMatches(phone, Codec.unscramble(req.p("validate_code")))) return err("-4", "验证码有误，请重新获取");
        consume(phone);
        a.password = pw;
        a.wrongPasswords = 0;
        return loginReply(a);
    }

    /** is_set.php: token; is_set as the login reply gives it. */
    private Map<String, Object> isSet(Req req) {
        Account a = server.user(req);
        if (a == null) return loggedOut();
        Map<String, Object> r = ok();
        r.put("is_set", a.nutritionSet ? "1" : "0");
        return r;
    }

    /** A used code stops matching; its send time still counts for the resend window. */
    private void consume(String phone) {
        String[] c = sms.get(phone);
        if (c != null) c[0] = "";
    }

    private boolean codeMatches(String phone, String code) {
        String[] c = sms.get(phone);
        return c != null && !code.isEmpty() && c[0].equals(code)
                && System.currentTimeMillis() - Long.parseLong(c[1]) < server.smsCodeLifetimeMillis;
    }

    private int sentToday(String phone) {
        String v = smsCount.get(phone);
        return v != null && v.startsWith(BackendServer.today() + "#") ? Integer.parseInt(v.substring(v.indexOf('#') + 1)) : 0;
    }

    /** get_picture_validate_code.php: a new 4-character captcha as a Base64 PNG in "content". */
    private Map<String, Object> pictureCaptcha(Req req) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            sb.append(CAPTCHA_CHARS.charAt(random.nextInt(CAPTCHA_CHARS.length())));
        }
        pictureCode = sb.toString();
        Map<String, Object> r = ok();
        r.put("content", captchaPng(pictureCode));
        r.put("length", pictureCode.length());
        return r;
    }

    /** check_picture_validate_code.php: picture_code (scrambled). */
    private Map<String, Object> checkPictureCaptcha(Req req) {
        String code = Codec.unscramble(req.p("picture_code"));
        if (pictureCode == null || !pictureCode.equalsIgnoreCase(code)) return err("-11", "图形验证码有误");
        return ok();
    }

    private static String captchaPng(String text) {
        try {
            System.setProperty("java.awt.headless", "true");
            BufferedImage img = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, 120, 44);
            g.setColor(Color.DARK_GRAY);
            g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 28));
            g.drawString(text, 16, 32);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (Throwable t) {
            // no AWT: a 1x1 white PNG still decodes on the app side
            return "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4//8/AAX+Av4N70a4AAAAAElFTkSuQmCC";
        }
    }
}
