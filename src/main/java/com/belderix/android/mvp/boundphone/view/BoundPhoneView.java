package com.belderix.android.mvp.boundphone.view;

import com.belderix.android.util.PublicNet;

import org.json.JSONObject;

public interface BoundPhoneView extends PublicNet {
    void showMsg(String msg);

    // answer of get_validate_code.php: status, is_register, is_set, nick_name, image_url,
    // weixin_nick_name, total_score, new_message_amount, has_password, message
    void successGetValidateCode(String status, String isRegister, String isSet, String nickName, String imageUrl,
                                String weixinNickName, String totalScore, String newMessageAmount,
                                String hasPassword, String message);

    // answer of validate_key.php; null when the body is not JSON
    void successCheckValidateCode(JSONObject result);
}
