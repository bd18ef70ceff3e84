/*
 * Reports a finished task to the server so the user earns points, and stores the running total
 * from the reply. updateScore does nothing unless GlobalVariableUtil.hasLogin is set and a
 * non-empty token is stored; only then does it subscribe to ApiClient.addScore and handle the
 * reply.
 */
package com.belderix.android.util;

import android.content.Context;
import android.util.Log;

import com.belderix.android.netWork.ApiClient;
import com.belderix.android.netWork.beans.AddScroeBean;

import rx.functions.Action1;

public class UpdateScoreModel {
    private Context mContext;

    public UpdateScoreModel(Context context) {
        this.mContext = context;
    }

    public void updateScore(String taskId) {
        final SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(mContext);

        //如果没有登录不进行积分的更新
        if (!GlobalVariableUtil.hasLogin) {
            return;
        }

        String token = sharedPreferencesHelper.getString("token");
        if (StringUtil.isNullorEmpty(token)) {
            return;
        }

        ApiClient.getInstance().addScore(token, taskId).subscribe(new Action1<AddScroeBean>() {
            @Override
            public void call(AddScroeBean addScroeBean) {
                // With status 0, total_score is stored as a string only when non-zero, so a zero
                // total keeps the previous stored value. Status -99 opens the account-invalid exit
                // dialog with mContext. Other statuses are ignored.
                if (addScroeBean != null) {
                    if (addScroeBean.status == 0) {
                        if (addScroeBean.total_score != 0) {
                            sharedPreferencesHelper.putString("total_score", String.valueOf(addScroeBean.total_score));
                        }
                    } else if (-99 == addScroeBean.status) {
                        UiUtils.exitDialog(mContext);
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On error the failure is only logged, and the stored total is unchanged.
                Log.e("updatescoremodel", throwable.toString());
            }
        });
    }
}
