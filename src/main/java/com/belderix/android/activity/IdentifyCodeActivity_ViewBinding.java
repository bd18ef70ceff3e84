/*
 * Looks up eleven views of the identify-code screen in a source view and stores them into fields
 * of an IdentifyCodeActivity, then nulls them all in unbind. Each lookup throws with the quoted
 * field name if the id is absent or the view is not of the requested class, so the layout must
 * contain every id listed here. No listeners are attached, so unbind only has to clear fields.
 * Calling unbind a second time throws because target is already null.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;
import com.belderix.android.util.EditTextWithDelete;

public class IdentifyCodeActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; its null state guards against clearing twice.
     */
    private IdentifyCodeActivity target;

    public IdentifyCodeActivity_ViewBinding(IdentifyCodeActivity target, View source) {
        this.target = target;

        target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'tvTitle'", TextView.class);
        // The cast check requires the project's EditTextWithDelete class here and in the two other
        // etwd_ fields; a plain EditText in the layout would make the lookup throw.
        target.etwd_phone_forget = Utils.findRequiredViewAsType(source, R.id.etwd_phone_forget, "field 'etwd_phone_forget'", EditTextWithDelete.class);
        target.iv_verification_code = Utils.findRequiredViewAsType(source, R.id.iv_verification_code, "field 'iv_verification_code'", ImageView.class);
        target.iv_change_captcha = Utils.findRequiredViewAsType(source, R.id.iv_change_captcha, "field 'iv_change_captcha'", ImageView.class);
        target.iv_captcha_pass = Utils.findRequiredViewAsType(source, R.id.iv_captcha_pass, "field 'iv_captcha_pass'", ImageView.class);
        target.etwd_verification_code = Utils.findRequiredViewAsType(source, R.id.etwd_verification_code, "field 'etwd_verification_code'", EditTextWithDelete.class);
        target.etwd_password_forget = Utils.findRequiredViewAsType(source, R.id.etwd_password_forget, "field 'etwd_password_forget'", EditTextWithDelete.class);
        target.tv_verification_code = Utils.findRequiredViewAsType(source, R.id.tv_verification_code, "field 'tv_verification_code'", TextView.class);
        target.tv_login_code = Utils.findRequiredViewAsType(source, R.id.tv_login_code, "field 'tv_login_code'", TextView.class);
        target.tv_agree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tv_agree'", TextView.class);
    }

    @Override
    public void unbind() {
        // A local copy keeps the activity reachable for the clearing below after the field is
        // nulled.
        IdentifyCodeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be collected even while the activity object is still
        // referenced.
        target.backBtn = null;
        target.tvTitle = null;
        target.etwd_phone_forget = null;
        target.iv_verification_code = null;
        target.iv_change_captcha = null;
        target.iv_captcha_pass = null;
        target.etwd_verification_code = null;
        target.etwd_password_forget = null;
        target.tv_verification_code = null;
        target.tv_login_code = null;
        target.tv_agree = null;
    }
}
