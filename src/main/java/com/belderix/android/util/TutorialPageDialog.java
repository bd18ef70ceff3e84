/*
 * Runs a four-step tutorial overlay: each tap on a step image hides it and shows the next one. A
 * tap on the fourth step either closes the dialog or replaces the steps with an advertisement
 * image. Two preference values drive that last step: a "hideShop" value closes the dialog at once,
 * and otherwise a non-empty "ad_url" is loaded with Picasso and animated until a tap on it closes
 * the dialog. The views and the preferences helper are set up in onCreate, so the listeners and
 * setBackgroundDialog depend on the dialog having been shown.
 */
package com.belderix.android.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belderix.android.R;
import com.squareup.picasso.Picasso;

public class TutorialPageDialog extends ProgressDialog {
    private LinearLayout iv_close;
    ImageView iv_tutorial_1,iv_tutorial_2,iv_tutorial_3,iv_tutorial_4,iv_shop_mall;
    Context context;
      /**
       * Holds the ad URL read at the fourth step; it stays null until then.
       */
      String mAd_url;

    /**
     * Created in onCreate and read only by the fourth-step listener.
     */
    SharedPreferencesHelper sharedPreferencesHelper;

    public TutorialPageDialog(Context context) {
        super(context, R.style.ProgressDialogText_page);
        this.context = context;
    }


    /**
     * Guarded so that repeated calls from the listeners or the back key do nothing once the dialog
     * is hidden.
     */
    @Override
    public void dismiss() {
        if (this != null) {
            if (this.isShowing()) {
                super.dismiss();
            }
        }
    }

    /**
     * Back closes the dialog at any step, even though setCancelable(false) is set in onCreate.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                if (this.isShowing()) {
                    this.dismiss();
                }
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout supplies all five images; which step shows first depends on their initial
        // visibility there.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_page_tutorial, null);
         sharedPreferencesHelper= new SharedPreferencesHelper(context);

        iv_tutorial_1 = (ImageView) view.findViewById(R.id.iv_tutorial_1);
        iv_tutorial_2 = (ImageView) view.findViewById(R.id.iv_tutorial_2);
        iv_tutorial_3 = (ImageView) view.findViewById(R.id.iv_tutorial_3);
        iv_tutorial_4 = (ImageView) view.findViewById(R.id.iv_tutorial_4);
        iv_shop_mall = (ImageView) view.findViewById(R.id.iv_shop_mall);


        // Each of the first three listeners sets one image VISIBLE and the other four GONE, so
        // exactly one view shows after the tap; for example, tapping step 1 shows only step 2.
        iv_tutorial_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_tutorial_1.setVisibility(View.GONE);
                iv_tutorial_2.setVisibility(View.VISIBLE);
                iv_tutorial_3.setVisibility(View.GONE);
                iv_tutorial_4.setVisibility(View.GONE);
                iv_shop_mall.setVisibility(View.GONE);
            }
        });

        iv_tutorial_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_tutorial_1.setVisibility(View.GONE);
                iv_tutorial_2.setVisibility(View.GONE);
                iv_tutorial_3.setVisibility(View.VISIBLE);
                iv_tutorial_4.setVisibility(View.GONE);
                iv_shop_mall.setVisibility(View.GONE);
            }
        });

        iv_tutorial_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_tutorial_1.setVisibility(View.GONE);
                iv_tutorial_2.setVisibility(View.GONE);
                iv_tutorial_3.setVisibility(View.GONE);
                iv_tutorial_4.setVisibility(View.VISIBLE);
                iv_shop_mall.setVisibility(View.GONE);
            }
        });

        // The final step decides, from the stored "hideShop" value, whether the shop image appears
        // at all.
        iv_tutorial_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s=sharedPreferencesHelper.getString("hideShop");
                // Only the exact string hideShop skips the ad; any other value, empty included,
                // falls through to the ad check.
                if("hideShop".equals(s)){
                        iv_tutorial_1.setVisibility(View.GONE);
                        iv_tutorial_2.setVisibility(View.GONE);
                        iv_tutorial_3.setVisibility(View.GONE);
                        iv_tutorial_4.setVisibility(View.GONE);
                        iv_shop_mall.setVisibility(View.GONE);
                          dismiss();
                      }else{
                        iv_tutorial_1.setVisibility(View.GONE);
                        iv_tutorial_2.setVisibility(View.GONE);
                        iv_tutorial_3.setVisibility(View.GONE);
                        iv_tutorial_4.setVisibility(View.GONE);
                        // The URL is read on each tap, so a value saved while the dialog is open
                        // is picked up.
                        mAd_url=sharedPreferencesHelper.getString("ad_url");
                        LogUtils.e("+++++++++++++++++++++mAd_url2:"+mAd_url);
                        // Both a null and an empty URL close the dialog, because no step would be
                        // left visible to tap.
                        if(mAd_url!= null){
                            if(!"".equals(mAd_url) ){
                                // Picasso shows the placeholder at once and swaps in the picture
                                // when the download ends, while the animation runs on the same
                                // view.
                                setBackgroundDialog(mAd_url);
                                Animation rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.amin);
                                iv_shop_mall.startAnimation(rotateAnimation);
                                iv_shop_mall.setVisibility(View.VISIBLE);
                          }else{
                                iv_shop_mall.setVisibility(View.GONE);
                                dismiss();
                            }
                        }else{
                            iv_shop_mall.setVisibility(View.GONE);
                            dismiss();
                        }


                      }

            }
        });

        // Once the ad is showing, tapping it or pressing back are the only ways to close the
        // dialog, since every other image is hidden.
        iv_shop_mall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Stops outside touches and the default back-key cancel; back is handled in
        // dispatchKeyEvent instead.
        this.setCancelable(false);
        this.setContentView(view);
    }


    /**
     * Needs onCreate to have run, since iv_shop_mall is null before the first show.
     */
    public TutorialPageDialog setBackgroundDialog(String picurl) {
        Picasso.get().load(picurl).placeholder(R.mipmap.img_loadingpage).into(iv_shop_mall);
        return this;
    }

    /**
     * Shows the dialog only if it is not already showing.
     */
    public void show(String msg) {
        if (this != null) {
            if (!this.isShowing()) {
                super.show();
            }
        }
    }

}
