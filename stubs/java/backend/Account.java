// Stand-in for the app's backend: one user account as the backend stand-in keeps it in memory.
package backend;

import java.util.ArrayList;
import java.util.List;

public class Account {
    public final int id;
    /** user_name as the app sends it (SignUtils.scramble of the phone); "" until a phone is bound. */
    public String userName = "";
    /** The plain phone number; "" until a phone is bound. */
    public String phone = "";
    /** user_password as the app sends it (SignUtils.sign of the typed password); "" if none is set. */
    public String password = "";
    public String nickName = "";
    public String imageUrl = "";
    /** The baby avatar's URL (change_baby_icon.php); "" until one is uploaded. */
    public String babyIcon = "";
    public String weixinNickName = "";
    /** WeChat identity, as sent (scrambled) by third_platform_login.php. */
    public String authenId = "";
    public String unionId = "";
    public String loginChannel = "";
    /** Community credentials handed out as mall_mobile / mall_password. */
    public String mallMobile = "";
    public String mallPassword = "";
    public String loginCode;
    public int totalScore;
    /** The token of the latest login; every token issued stays valid. */
    public String token = "";
    public final List<Stage> stages = new ArrayList<>();
    public String defaultStageId = "-1";
    /** The first-time nutrition settings are all saved (set_basic_info); what login's is_set tells. */
    public boolean nutritionSet;
    public int wrongPasswords;
    public String wrongPasswordsDay = "";

    public Account(int id) {
        this.id = id;
        this.loginCode = "YX" + (100000 + id);
    }

    public boolean hasPassword() {
        return !password.isEmpty();
    }

    public Stage stage(String stageId) {
        for (Stage s : stages) {
            if (s.stageId.equals(stageId)) return s;
        }
        return null;
    }

    public Stage defaultStage() {
        return stage(defaultStageId);
    }

    /** A life stage: "0" pre-pregnancy, "1" pregnant, "2" baby. */
    public static class Stage {
        public String stageId;
        public String lifeStage;
        public String menstruationStartDate = "";
        public int menstruationDurationDays;
        public int menstruationCircleDays;
        public String dueDate = "";
        public String babyNickName = "";
        public String babyBirthday = "";
        public int babyGender;
    }
}
