/*
 * Shows a daily state card for a baby: weight, length, a text description and a date, all chosen
 * by the baby's age in days. It loads weight and length tables and a list of daily descriptions
 * from two JSON assets. It reads birthday, gender and nickname from stored life-stage data, then
 * finds today's index from the fragment's current time. A date ViewPager starts at that index, and
 * swiping to another page shows the values for that day. When a token is stored, tapping the icon
 * starts a chain linked by request codes: choose camera or gallery, get permission, crop, upload
 * the image as base64 JPEG, then store and show the returned icon URL.
 */
package com.belderix.android.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.belderix.android.R;
import com.belderix.android.app.TextColorHighLightTransformer;
import com.belderix.android.base.BaseFragment;
import com.belderix.android.mvp.ABean.BabyStateBean;
import com.belderix.android.mvp.ABean.WeightLengthBean;
import com.belderix.android.net.SignUtils;
import com.belderix.android.netWork.beans.ChangeBabyIconBean;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.pojo.LifeStageBean;
import com.belderix.android.util.DateUtil;
import com.belderix.android.util.DefaultLifeStageSharedpreferenceUtil;
import com.belderix.android.util.FileUtils;
import com.belderix.android.util.ReadAssetsFileUtils;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class BabyStateFragment extends BaseFragment {

    /**
     * Comes from the arguments in onCreate or from setCurrentTime; it is read again each time
     * refreshState runs. It is passed unchanged to DateUtil.getStringTime but scaled by 1000
     * before DateUtil.getDayOffset.
     */
    private long currentTime;
    private Context context;

    @BindView(R.id.iv_icon_border)
    ImageView mIvIconBorder;

    @BindView(R.id.iv_baby_icon)
    ImageView mIvBabyIcon;

    @BindView(R.id.tv_date_hint)
    TextView mTvDateHint;

    @BindView(R.id.tv_baby_weight)
    TextView mTVBabyWeight;

    @BindView(R.id.tv_baby_height)
    TextView mTvBabyHeight;

    @BindView(R.id.tv_today_date)
    TextView mTvTvTodayDate;

    @BindView(R.id.tv_to_today)
    TextView mTvGoToday;

    @BindView(R.id.group_state_desc)
    Group mGroupStateDesc;

    @BindView(R.id.baby_state_desc)
    TextView mTvBabyStateDesc;

    @BindView(R.id.pager_date)
    ViewPager mDatePager;
    @BindView(R.id.bg_pager)
    View mBgPager;

    /**
     * Parsed from baby_weight_length.json by showInAppCard; updateStateInfo indexes its per-gender
     * lists by page index.
     */
    private WeightLengthBean weightLength;
    /**
     * Description strings from baby_state_list.json, indexed by the same page index as the weight
     * and length lists.
     */
    private List<String> babyStates;

    public void setCurrentTime(long time) {
        this.currentTime = time;
    }

    /**
     * Selects the table in updateStateInfo: 0 reads the girl lists, 1 reads the boy lists, and any
     * other value keeps the placeholder text.
     */
    private int gender;
    private String birthday;
    private String today;
    /**
     * Age counted from 1 on the birth day; refreshState sets it and updateStateInfo uses it to
     * decide whether any table data is shown.
     */
    private int ageInDays;
    /**
     * Pager index of today, always ageInDays - 1; page offsets and the go-today button are
     * measured from it.
     */
    private int todayPosition;


    private SharedPreferencesHelper sharedPrefs;
    private DefaultLifeStageSharedpreferenceUtil lifeStageUtil;

    @Override
    public void onAttach(Context context){
        super.onAttach(context);

        this.context = context;
        // Both helpers need a Context, so they are built here, before onCreate and onCreateView
        // use them.
        sharedPrefs = new SharedPreferencesHelper(context);
        lifeStageUtil = new DefaultLifeStageSharedpreferenceUtil(context);
    }


    public static BabyStateFragment newInstance(long currentTime) {
        BabyStateFragment pregnantStateFragment = new BabyStateFragment();
        Bundle args = new Bundle();
        args.putLong("com.belderix.android.fragment.currentTime", currentTime);
        pregnantStateFragment.setArguments(args);
        return pregnantStateFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            currentTime = getArguments().getLong("com.belderix.android.fragment.currentTime", System.currentTimeMillis());
        }
    }


    private View rootView;
    private ViewPager.OnPageChangeListener pageChangeListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is cached, so ButterKnife binds only once even when the view is
        // requested again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_pregnant_state, container, false);
            ButterKnife.bind(this, rootView);
        }
        // Runs on every call, so the asset files are parsed again and the pager is set up again
        // each time.
        showInAppCard();
        return rootView;
    }

    //显示宝宝状态卡片
    private void showInAppCard() {
        String string = ReadAssetsFileUtils.getAssetContents(context, "baby_state_list.json");

        String str = ReadAssetsFileUtils.getAssetContents(context, "baby_weight_length.json");

        Gson gson = new Gson();

        weightLength = gson.fromJson(str, WeightLengthBean.class);

        BabyStateBean state = gson.fromJson(string, BabyStateBean.class);

        babyStates = state.getBaby_states();

        mTvDateHint.setMaxLines(1);
        mTvDateHint.setEllipsize(TextUtils.TruncateAt.END);
        mIvIconBorder.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.drawable_border_baby_icon));
        mBgPager.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_date_hint_baby));
        mTvBabyStateDesc.setTextColor(ContextCompat.getColor(context, R.color.color5C8A8A));
        mDatePager.setPageMargin(UiUtils.dip2px(24));
        mDatePager.setOffscreenPageLimit(2);
        TextColorHighLightTransformer transformer = new TextColorHighLightTransformer(getContext());
        transformer.setNormalColor(ContextCompat.getColor(getContext(), R.color.colorAFC0B3));
        transformer.setHighlightColor(ContextCompat.getColor(getContext(), R.color.color139898));
        mDatePager.setPageTransformer(true, transformer);
        // The old listener is removed before a new one is added, so repeated setup never leaves
        // two listeners sending page events.
        if (pageChangeListener != null) {
            mDatePager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The go-today button is hidden only on today's page. The offset passed on is
                // signed, for example page 7 with todayPosition 10 gives -3.
                if (position == todayPosition) {
                    mTvGoToday.setVisibility(View.GONE);
                } else {
                    mTvGoToday.setVisibility(View.VISIBLE);
                }
                updateStateInfo(position, position - todayPosition);
            }
        };
        mDatePager.addOnPageChangeListener(pageChangeListener);

        refreshState();
    }


    /**
     * Called from showInAppCard and from onResume, so the card follows changes to the stored
     * profile and to currentTime. If no profile is stored, birthday and gender keep their earlier
     * values.
     */
    private void refreshState() {
        LifeStageBean bean = lifeStageUtil.getFromSp();

        String babyName = "";

        if (bean != null) {
            birthday = bean.baby_birthday;
            gender = bean.baby_gender;
            babyName = bean.baby_nick_name;
        }

        mTvDateHint.setTextColor(ContextCompat.getColor(context, R.color.color139898));

        mTvDateHint.setText(babyName);


        today = DateUtil.getStringTime(String.valueOf(currentTime));

        // The +1 makes the birth day itself day 1. For example, if daysBetween returns 0,
        // ageInDays is 1 and todayPosition is 0.
        ageInDays = DateUtil.daysBetween(birthday, today) + 1;

        todayPosition = ageInDays - 1;

        updateStateInfo(todayPosition, 0);

        if (isAdded()) {
            final FragmentManager fm = getChildFragmentManager();

            // The adapter is reset inside post so it runs on the view's message queue after the
            // current pass. The adapter is set to null first, so pages built from old birthday,
            // today or todayPosition values are dropped, and getItem builds them again.
            mDatePager.post(new Runnable() {
                @Override
                public void run() {
                    mDatePager.setAdapter(null);
                    mDatePager.setAdapter(new StateDatePagerAdapter(fm));
                    mDatePager.setCurrentItem(todayPosition);
                    mTvTvTodayDate.setText(DateUtil.getDayOffset(currentTime * 1000, 0));
                    mTvGoToday.setVisibility(View.GONE);
                }
            });
        }

    }

    /**
     * Glide shows the default baby drawable while the URL loads and also when loading fails.
     */
    public void loadBabyIcon(String url) {

        Glide.with(context).load(url).apply(RequestOptions.placeholderOf(R.drawable.icon_baby_default).error(R.drawable.icon_baby_default)).into(mIvBabyIcon);

    }


    @Override
    public void onResume() {
        super.onResume();
        refreshState();
    }

    /**
     * state is the pager index, which is also the index into the asset lists. dayOffset is the
     * distance from today and only moves the date label. For example, if todayPosition is 9 and
     * the user swipes to page 12, the lists are read at 12 and the date is today plus 3.
     */
    private void updateStateInfo(int state, int dayOffset) {

        String weightKg = "暂无";
        String lengthCm = "暂无";
        // Table values and the description appear only when the baby is 1 to 365 days old and the
        // page is at or before index 365. Otherwise both values show the placeholder and the
        // description group is hidden.
        if (ageInDays > 0 && ageInDays <= 365 && state <= 365) {

            switch (gender) {
                case 0:
                    weightKg = weightLength.getGirl_weight().get(state) + "kg";
                    lengthCm = weightLength.getGirl_length().get(state) + "cm";
                    break;
                case 1:
                    weightKg = weightLength.getBoy_weight().get(state) + "kg";
                    lengthCm = weightLength.getBoy_length().get(state) + "cm";
                    break;
                default:
                    break;
            }


            // The placeholder strings set above remain when gender is neither 0 nor 1. The
            // description group is still shown in that case.
            mTVBabyWeight.setText(getString(R.string.string_baby_weight, weightKg, ""));

            mTvBabyHeight.setText(getString(R.string.string_baby_birth_height, lengthCm, ""));

            mGroupStateDesc.setVisibility(View.VISIBLE);

            mTvBabyStateDesc.setText(babyStates.get(state));

        } else {
            mTVBabyWeight.setText(getString(R.string.string_baby_weight, "暂无", ""));
            mTvBabyHeight.setText(getString(R.string.string_baby_birth_height, "暂无", ""));
            mGroupStateDesc.setVisibility(View.GONE);
        }

        // The date label is updated in both branches, so pages outside the table range still show
        // their date.
        mTvTvTodayDate.setText(DateUtil.getDayOffset(currentTime * 1000, dayOffset));


    }


    @OnClick({R.id.iv_baby_icon, R.id.tv_to_today})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_baby_icon:
                // Changing the icon requires a stored token; with no token, a tap does nothing.
                if (!TextUtils.isEmpty(sharedPrefs.getString("token"))) {
                    showImageChooser();
                }
                break;
            case R.id.tv_to_today:
                // Resets the pager the same way refreshState does, so today's page is rebuilt with
                // fresh arguments and selected again.
                mDatePager.setAdapter(null);
                mDatePager.setAdapter(new StateDatePagerAdapter(getChildFragmentManager()));
                mDatePager.setCurrentItem(todayPosition);
                mTvTvTodayDate.setText(DateUtil.getDayOffset(currentTime * 1000, 0));
                mTvGoToday.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


    /**
     * From API 23 on, both camera and storage permission must be granted. If either is missing,
     * both are requested under the given code and false is returned. onRequestPermissionsResult
     * then continues the step that matches the code. Below API 23 this always returns true.
     */
    private boolean checkCameraPermission(int code) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, code);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            // Each code continues the step that was waiting for permission: 166 camera, 164
            // gallery, 165 crop of pickedImageUri. Any other code does nothing even when
            // permission is granted.
            switch (requestCode) {
                case 166:
                    openCamera();
                    break;
                case 164:
                    openGallery();
                    break;
                case 165:
                    cropImage(pickedImageUri);
                    break;
            }
        } else {
            ToastUtils.showShort(context.getApplicationContext(), "您已经禁止相机/存储权限，您可以在应用管理中开启权限");
        }
    }

    /**
     * The dialog is shown through the child fragment manager. Each choice first checks permissions
     * under its own request code, and cancel does nothing.
     */
    private void showImageChooser() {
        FragmentManager fm = getChildFragmentManager();
        ImageChooserDialog imageChooserDialog = new ImageChooserDialog();
        imageChooserDialog.setListener(new ImageChooserDialog.OnChooseListener() {
            @Override
            public void onTakePhoto() {
                if (checkCameraPermission(166)) {
                    openCamera();
                }
            }

            @Override
            public void onGallery() {
                if (checkCameraPermission(164)) {
                    openGallery();
                }
            }

            @Override
            public void onCancel() {

            }
        });
        imageChooserDialog.show(fm, BabyStateFragment.class.getSimpleName());
    }


    /**
     * photoUri is where the camera writes its picture. pickedImageUri is the image being handled
     * at each step: first the chosen or taken image, then the crop output.
     */
    private Uri photoUri;
    private Uri pickedImageUri = null;

    private void openCamera() {
        Intent cameraIntent = new Intent();
        cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // The photo is written to the root of external storage under a name from
        // DateUtil.cameraPath(). onActivityResult reads photoFile later, so the field must keep
        // this value until the result arrives.
        photoFile = new File(Environment.getExternalStorageDirectory(),
                DateUtil.cameraPath() + ".jpg");

        // From API 24 on, the camera gets a FileProvider URI plus a read grant. Older versions get
        // a plain file URI.
        if (Build.VERSION.SDK_INT >= 24) {
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            photoUri = FileUtils.getUriByFileProvider(getContext(), photoFile);
        } else {
            photoUri = Uri.fromFile(photoFile);
        }
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(cameraIntent, 161);
    }

    private void openGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK);
        galleryIntent.setType("image/*");
        // Request code 160 marks a gallery pick in onActivityResult.
        startActivityForResult(galleryIntent, 160);
    }

    private File photoFile;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning early on any result other than RESULT_OK ends the chain when a picker, the
        // camera or the crop is cancelled.
        if (resultCode != Activity.RESULT_OK)
            return;

        switch (requestCode) {
            case 160:
                // Keeps the picked URI so onRequestPermissionsResult can crop it under code 165 if
                // permission has to be asked first.
                pickedImageUri = data.getData();
                if (checkCameraPermission(165)) {
                    cropImage(pickedImageUri);
                }
                break;
            case 161:

                try {
                    //用于保存调用相机拍照后所生成的文件
                    MediaStore.Images.Media.insertImage(context.getContentResolver(),
                            photoFile.getAbsolutePath(), photoFile.getName(), null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                //发送广播通知图片增加了
                context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", photoUri));

                // The taken photo becomes the image to crop, under the same permission gate as a
                // gallery pick.
                if (photoUri != null) {
                    if (checkCameraPermission(165)) {
                        pickedImageUri = photoUri;
                        cropImage(pickedImageUri);
                    }
                }
                break;
            case 162:
                // cropImage sets pickedImageUri to the crop output file before it starts, so this
                // decodes the cropped image and not the source.
                if (pickedImageUri != null) {
                    try {
                        iconBitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), pickedImageUri);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // The bitmap is sent as JPEG at quality 100; these bytes are what
                        // uploadBabyIcon base64-encodes.
                        iconBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        uploadBabyIcon(baos.toByteArray());
                        baos.close();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

        }
    }

    /**
     * Asks for a 1:1 crop at 150x150 px, written to belderix/avatar/tempBabyImg.jpg under external
     * storage. The file name is the same on every crop.
     */
    private void cropImage(Uri uri) {

        Intent intent = new Intent();
        //com.android.camera.action.CROP这个action是调用系统图片裁剪工具
        intent.setAction("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        //裁剪框宽高比
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        //输出图片宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        // The folder is created if missing, so the crop tool has somewhere to write its output.
        File mTmpDir = new File(Environment.getExternalStorageDirectory(), "/belderix/avatar");
        if (!mTmpDir.exists()) {
            mTmpDir.mkdirs();
        }
        // 7.0 及以上授予读取 URI 的权限
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        Uri outputUri = Uri.fromFile(new File(mTmpDir, "tempBabyImg.jpg"));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        // pickedImageUri is set to the output file here so the code 162 result can find the
        // cropped image.
        pickedImageUri = outputUri;
        startActivityForResult(intent, 162);
    }

    private Bitmap iconBitmap;
    private Subscription iconUploadSubscription;

    /**
     * Sends the stored token and the base64-encoded image. The subscription is kept so onDestroy
     * can cancel a pending upload.
     */
    private void uploadBabyIcon(byte[] bytes) {
        iconUploadSubscription = ApiClient.init(com.belderix.android.util.UiUtils.getNetService().getNetworkHeader())
                .changeBabyIcon(sharedPrefs.getString("token"), SignUtils.encodeBase64(bytes))
                .subscribe(new Action1<ChangeBabyIconBean>() {
                    @Override
                    public void call(ChangeBabyIconBean changeBabyIconBean) {
                        handleResponse(changeBabyIconBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }
                });

    }



    private void handleResponse(ChangeBabyIconBean bean) {
        // Status 0 counts as success. The returned URL is stored only when it is non-empty, but it
        // is loaded into the icon view either way.
        if (bean.getStatus() == 0) {
            if (!TextUtils.isEmpty(bean.getBabyIcon())) {
                sharedPrefs.putString("baby_icon", bean.getBabyIcon());
            }

            Glide.with(context).load(bean.getBabyIcon()).into(mIvBabyIcon);

        } else {
            ToastUtils.showShort(context.getApplicationContext(), R.string.server_failure);
        }

    }

    /**
     * Any network failure shows the same server-failure toast as a non-zero status.
     */
    private void handleError(Throwable throwable) {
        ToastUtils.showShort(context.getApplicationContext(), R.string.server_failure);
    }

    @Override
    public void onDestroy() {
        // Unsubscribing stops a pending upload from calling handleResponse after the fragment is
        // gone.
        if (iconUploadSubscription != null) {
            iconUploadSubscription.unsubscribe();
        }
        super.onDestroy();
    }



    /**
     * Each page index is a day index counted from birth. The pages are built from the outer
     * fragment's birthday, today and todayPosition as they stand at the moment a page is created.
     */
    class StateDatePagerAdapter extends FragmentStatePagerAdapter {

        public StateDatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return StateDateFragment.newInstance(position, 2, birthday, today, todayPosition);
        }



        @Override
        public int getCount() {
            // The count is set to Integer.MAX_VALUE, so the user can keep swiping forward past any
            // day. Pages before index 0 do not exist.
            return Integer.MAX_VALUE;
        }
    }
}
