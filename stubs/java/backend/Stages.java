// Stand-in for the app's backend: the life-stage routes beside update_life_stage.php (Accounts):
// choosing the default stage and the baby's avatar. State lives in the accounts, in memory.
package backend;

import backend.BackendServer.Req;

import java.util.Map;

import static backend.BackendServer.base64;
import static backend.BackendServer.err;
import static backend.BackendServer.loggedOut;
import static backend.BackendServer.ok;

final class Stages {
    private final BackendServer server;
    private int uploads;

    Stages(BackendServer server) {
        this.server = server;
        server.route("set_default_life_stage.php", this::setDefault);
        server.route("change_baby_icon.php", this::changeBabyIcon);
    }

    /** set_default_life_stage.php: token, default_stage_id, one of the account's stages. */
    private Map<String, Object> setDefault(Req req) {
        Account a = server.user(req);
        if (a == null) return loggedOut();
        Account.Stage s = a.stage(req.p("default_stage_id"));
        if (s == null) return err("-3", "该状态不存在");
        a.defaultStageId = s.stageId;
        Map<String, Object> r = ok();
        r.put("message", "切换状态成功");
        return r;
    }

    /** change_baby_icon.php: token, baby_image (Base64 of a JPEG); answers the new image's URL as babyIcon. */
    private Map<String, Object> changeBabyIcon(Req req) {
        Account a = server.user(req);
        if (a == null) return loggedOut();
        byte[] image = base64(req.p("baby_image"));
        if (image == null || image.length < 3 || (image[0] & 0xff) != 0xff || (image[1] & 0xff) != 0xd8) {
            return err("-2", "图片格式有误");
        }
        a.babyIcon = server.file("baby_icon/" + a.id + "-" + (++uploads) + ".jpg", image);
        Map<String, Object> r = ok();
        r.put("babyIcon", a.babyIcon);
        return r;
    }
}
