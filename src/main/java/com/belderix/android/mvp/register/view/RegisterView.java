package com.belderix.android.mvp.register.view;

import com.belderix.android.util.PublicNet;

public interface RegisterView extends PublicNet {
    void showMessage(String msg);
    /***
     * 获取验证码后ie下一步操作
     * */
    void getVerificationCodeRegister(String code);

    /***
     * 设置密码后下一步操作
     * @param code 验证码
     * @param password 密码
     * @param nick_name 昵称
     * */
    void getNexRegister(String phone, String code, String password, String nick_name);

    void getNexRegister(String result);


}
