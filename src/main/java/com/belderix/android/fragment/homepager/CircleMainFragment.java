/*
 * Loads circle data from the network each time the screen resumes and shows it in one of two child
 * fragments, one per tab, inside content_area. onCreateView inflates and binds the layout only
 * once, adds both tabs, and wires the tab listener and the publish button. The success, error and
 * offline paths of showInAppCard all end in switchFragment. switchFragment reuses children found
 * by the tags "mycircle" and "allcircle", or creates them with the loaded data as arguments, then
 * shows the one for the selected tab and hides the current one. Tab clicks repeat that show/hide
 * step and log the tab title, while the publish button checks login and joined circles before
 * opening the publish screen.
 */
package com.belderix.android.fragment.homepager;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.belderix.android.R;
import com.belderix.android.activity.CirclePublishArticalActivity;
import com.belderix.android.activity.LoginActivity;
import com.belderix.android.base.BaseFragment;
import com.belderix.android.net.DocApplication;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.netWork.beans.CircleJoinedCirclesBean;
import com.belderix.android.netWork.beans.CirclesBean;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.util.DefaultLifeStageSharedpreferenceUtil;
import com.belderix.android.util.GlobalVariableUtil;
import com.belderix.android.util.NewDialog;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.StatusBarUtil;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public class CircleMainFragment extends BaseFragment {

    @BindView(R.id.fake_status_bar)
    View fakeStatusBar;
    @BindView(R.id.titleText)
    TextView tvTitle;
    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.content_area)
    FrameLayout content_area;

    @BindView(R.id.tablayout)
    TabLayout tabLayout;

    /**
     * Child fragment now shown in content_area. It stays null until the first switchFragment call,
     * which then shows the first-tab child whatever tab is selected.
     */
    private Fragment currentFragment;
    private CircleMyCicleFragment myCircleFragment;
    private CircleAllCircleFragment2 allCircleFragment;
    /**
     * Last response whose status was "0". It is reset to null on a server error or when there is
     * no network, so the children then receive no new data.
     */
    private CirclesBean circlesBean;
    private Context context;
    /**
     * Kept across view re-creation so that later onCreateView calls return the same view instead
     * of inflating again.
     */
    private View rootView;
    /**
     * Counts switchFragment calls, including those that return early. showInAppCard shows the
     * progress dialog only while this is still 0.
     */
    private int initCount=0;
    /**
     * Text of the selected tab, set by switchFragment and by the tab listener. getTabTitle
     * substitutes the default label while it is null.
     */
    private String tabTitle;

    @BindView(R.id.circlehome_publishbutton)
    ImageView publishButton;

    public CircleMainFragment(){
         Log.i("CircleMainFragmentTag","construct");
    }

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
        Log.i("CircleMainFragmentTag","oninflate");

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.i("CircleMainFragmentTag","onattach");

         // Kept for the status-bar height, for intents and for dialogs, which all run while the
         // fragment is attached.
         this.context=context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("CircleMainFragmentTag","oncreate");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("CircleMainFragmentTag","oncreateview");
        // When the view is created again for a retained rootView, this block is skipped, so tabs
        // and listeners are not added a second time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_circle_main, container, false);
            ButterKnife.bind(this, rootView);
            // Adds the system status bar height to whatever height the layout gave the
            // placeholder. Because this runs once per inflation, the height is not added twice.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // 设置状态栏的高度
                ViewGroup.LayoutParams layoutParams = fakeStatusBar.getLayoutParams();
                layoutParams.height += StatusBarUtil.getStatusBarHeight(context);
                fakeStatusBar.setLayoutParams(layoutParams);
            }
            setupTabs();
            setupListeners();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.i("CircleMainFragmentTag","onviewCreated");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("CircleMainFragmentTag","onresume");
        // Paired with onPageEnd in onPause, so each visible period is recorded under the class's
        // simple name.
        StatisticalTools.onPageStart(getClass().getSimpleName());
        Log.i("CircleMainFragmentTag",""+initCount);
        Log.i("CircleMainFragmentTag","isadded:"+isAdded());
        // Runs on every resume, so each return to this screen starts a new request that ends in
        // switchFragment.
        showInAppCard();

    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("CircleMainFragmentTag","onpause");
        StatisticalTools.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("CircleMainFragmentTag","onstop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("CircleMainFragmentTag","ondestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.i("CircleMainFragmentTag","ondetach");
    }

    /**
     * Shows the child for the selected tab and, on later calls, pushes circlesBean into both
     * children. It returns early when this fragment is not added, because the child fragment
     * manager needs an attached host; initCount still grows in that case.
     */
    private void switchFragment(  ){
         initCount++;
        Log.i("CircleMainFragmentTag","isadded"+isAdded());
        if (!isAdded()){
            return;
        }
        Log.i("CircleMainFragmentTag","continue");
        FragmentManager fm= getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment fragment = null;
        // The same bundle becomes the arguments of whichever child is created here, carrying
        // circlesBean under the key "articla" as it was at that moment.
        Bundle bundle = new Bundle();
        bundle.putSerializable("articla", circlesBean);
        // After re-creation the fields can be null while the child manager still holds the
        // restored children, so a tag lookup comes first to avoid adding a second instance under
        // the same tag.
        if (myCircleFragment == null){
            myCircleFragment = (CircleMyCicleFragment) fm.findFragmentByTag("mycircle");
        }
        if (allCircleFragment == null){
            allCircleFragment = (CircleAllCircleFragment2) fm.findFragmentByTag("allcircle");
        }
        if (myCircleFragment == null){
            myCircleFragment = new CircleMyCicleFragment();
            myCircleFragment.setArguments(bundle);
        }
        if (allCircleFragment == null){
            allCircleFragment = new CircleAllCircleFragment2();
            allCircleFragment.setArguments(bundle);
        }


        if(myCircleFragment.isAdded()){
            transaction.hide(allCircleFragment);
        }
        if(myCircleFragment.isAdded()){
            transaction.hide(allCircleFragment);
        }
        // A position of -1 gives a null tab, which leaves tabTitle unchanged. That position also
        // matches no case below, so nothing is committed on that path.
        int selectedTabPosition = tabLayout.getSelectedTabPosition();
        TabLayout.Tab tabAt = tabLayout.getTabAt(selectedTabPosition);
        if (tabAt!=null){

            if (tabAt.getText()==null){
                tabTitle="默认";
            }else{
                tabTitle=tabAt.getText().toString();
            }
        }
        // On the first call the first-tab child is always shown, and the children get data only
        // through the arguments they were created with.
        if (currentFragment == null){
            fragment = myCircleFragment;
            Fragment fragmentTags = fm.findFragmentByTag("mycircle");
            if (fragmentTags!=null){
                fragment=fragmentTags;
            }
            if (fragment.isAdded()){
                transaction.show(fragment);
            }else{
                transaction.add(R.id.content_area, fragment,"mycircle");
            }
            currentFragment = fragment;
            // Allows the commit after the host state has been saved, for example when a network
            // callback arrives after the activity has stopped. The change may then be lost on
            // restore.
            transaction.commitAllowingStateLoss();
        }else{
            switch (selectedTabPosition) {
                case 0:
                    fragment = myCircleFragment;
                    Fragment fragmentTags = fm.findFragmentByTag("mycircle");
                    if (fragmentTags!=null){
                        fragment=fragmentTags;
                    }

                    if (currentFragment != null){
                        transaction.hide(currentFragment);
                    }
                    if (fragment.isAdded()){
                        transaction.show(fragment);
                    }else{
                        transaction.add(R.id.content_area, fragment,"mycircle");
                    }
                    currentFragment = fragment;
                    transaction.commitAllowingStateLoss();
                    // The children's arguments are fixed when they are created, so later data is
                    // pushed in through these calls. When circlesBean is null, both children keep
                    // what they had.
                    if (circlesBean != null){
                        Log.i("CirclesTest","main_initfragment");
                        myCircleFragment.updateCircle(circlesBean);
                        allCircleFragment.setCircleData(circlesBean);
                    }


                    break;
                case 1:
                    fragment = allCircleFragment;
                    Fragment fragmentTags1 = fm.findFragmentByTag("allcircle");
                    if (fragmentTags1!=null){
                     fragment=fragmentTags1;
                    }

                    if (currentFragment != null){
                        transaction.hide(currentFragment);
                    }
                    if (fragment.isAdded()){
                        transaction.show(fragment);
                    }else{
                        transaction.add(R.id.content_area, fragment,"allcircle");
                    }

                    currentFragment = fragment;
                    transaction.commitAllowingStateLoss();

                    if (circlesBean != null){
                        myCircleFragment.updateCircle(circlesBean);
                        allCircleFragment.setCircleData(circlesBean);
                    }
                    break;
            }
        }
    }

    /**
     * The order of the tabs defines the positions 0 and 1 that switchFragment and the listener
     * switch on. applyCircles may later rename the first tab.
     */
    private void setupTabs() {
        backBtn.setVisibility(View.GONE);
        tvTitle.setText("圈子");

        TabLayout.Tab tabItem1 = tabLayout.newTab().setText("我的圈子");
        tabLayout.addTab(tabItem1);
        TabLayout.Tab tabItem2 = tabLayout.newTab().setText("全部圈子");
        tabLayout.addTab(tabItem2);
    }


    private void setupListeners() {
        // The listener is attached after setupTabs, so the automatic selection of the first added
        // tab never reaches it; the first child is shown by switchFragment instead.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                FragmentManager fm = getChildFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                Fragment fragment = null;
                // A null tab is treated as position 0 with the default title.
                int position=0;
                if (tab!=null){
                    position = tab.getPosition();
                    if (tab.getText()==null){
                        tabTitle="默认";
                    }else{
                        tabTitle=tab.getText().toString();
                    }
                }else{
                    tabTitle="默认";
                }
                Map<String,String> map=null;
                // Both tabs log the same event id and are told apart only by the tab_cat value.
                if (!StringUtil.isNullorEmpty(tabTitle)){
                     map=new HashMap<>();
                    map.put("tab_cat",tabTitle);
                }
                switch (position){
                    case 0:
                        if (map!=null)
                            StatisticalTools.eventCount(getContext(),"B030_0002",map);

                        fragment = myCircleFragment;
                        // The instance registered under the tag is preferred, so a restored child
                        // is shown again instead of being duplicated.
                        Fragment fragmentTags = fm.findFragmentByTag("mycircle");
                        if (fragmentTags!=null){
                            fragment=fragmentTags;
                        }

                        if (currentFragment != null){
                            transaction.hide(currentFragment);
                        }
                        if (fragment.isAdded()){
                            transaction.show(fragment);
                        }else{
                            transaction.add(R.id.content_area, fragment,"mycircle");
                            transaction.show(fragment);
                        }
                        currentFragment = fragment;
                        transaction.commitAllowingStateLoss();

                        break;
                    case 1:
                        if (map!=null)
                            StatisticalTools.eventCount(getContext(),"B030_0002",map);


                        fragment = allCircleFragment;
                        Fragment fragmentTags1 = fm.findFragmentByTag("allcircle");
                        if (fragmentTags1!=null){
                            fragment=fragmentTags1;
                        }



                        if (currentFragment != null){
                            transaction.hide(currentFragment);
                        }
                        if (fragment.isAdded()){
                            transaction.show(fragment);
                        }else{
                            transaction.add(R.id.content_area, fragment,"allcircle");
                            transaction.show(fragment);
                        }

                        currentFragment = fragment;
                        transaction.commitAllowingStateLoss();
                        break;
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) { }

            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        });

        // The fragment itself is the click listener, and onClick dispatches on the view id.
        publishButton.setOnClickListener(this);
    }

    /**
     * Requests circles with the stored credentials and life stage. A response goes to
     * handleCirclesResult, while an error or no network goes to showFallbackFragments, and every
     * path then closes the progress dialog.
     */
    public void showInAppCard(){
        Log.i("CircleMainFragmentTag","net:"+this.getContext());
        if (DeviceInfo.isNetworkConnected(getContext())){
        Log.i("CircleMainFragmentTag","netavaliable");

            // Only before the first switchFragment call does a spinner appear; later resumes
            // refresh without one.
            if (initCount ==0){
                showProgress();
                Log.i("CircleMainFragmentTag","mainshow");
            }
            SharedPreferencesHelper helper = new SharedPreferencesHelper(getContext());
            String mall_user_id = helper.getString("mall_mobile");
            String mall_user_token = helper.getString("mall_password");
            Log.i("CircleMainFragmentTag",mall_user_id+":***");
            // When there is no user id, the token is cleared, so the request carries neither
            // value.
            if (StringUtil.isNullorEmpty(mall_user_id)){
                mall_user_token="";
            }
            String life_stage = new DefaultLifeStageSharedpreferenceUtil(getContext()).getFromSp().life_stage;
            Log.i("CircleMainFragmentTag","getnetbegin");
            ApiClient.getInstance().getCircles(mall_user_id,mall_user_token,life_stage).subscribe(new Action1() {
                @Override
                public void call(Object o) {
                    CirclesBean articleCard = (CirclesBean) o;
                    handleCirclesResult(articleCard);
                    hideProgress();
                    Log.i("CircleMainFragmentTag","success_dismissed");
                }
            }, new Action1() {
                @Override
                public void call(Object o) {
                    Throwable e = (Throwable) o;
                    Log.i("CircleMainFragmentTag", "throwable");
                    e.printStackTrace();
                    showFallbackFragments();
                    hideProgress();
                    Log.i("CircleMainFragmentTag", "throwable_dismissed");
                }
            });
            Log.i("CircleMainFragmentTag","getnetEnd");

        }else{
            showFallbackFragments();
            hideProgress();
        }
    }

    /**
     * Clears the data so that switchFragment shows the children without pushing new content.
     */
    private void   showFallbackFragments() {

        circlesBean = null;

        Log.i("CircleMainFragmentTag","netfailinitfragments");
       switchFragment();
    }


    private void handleCirclesResult(CirclesBean bean){
        Log.i("CircleMainFragmentTag","success_dealciclebean");
        if (bean == null){
            showFallbackFragments();
            return;
        }

        // Only status "0" counts as success; any other status, including null, shows the server
        // message.
        if ("0".equals(bean.status)){
            applyCircles(bean);
        }else{
            handleCirclesError(bean);
        }
    }

    private void handleCirclesError(CirclesBean bean){
        // Shows the server message, then displays the children with no data.
        ToastUtils.showLong(getContext(),bean.message);
        circlesBean = null;
         switchFragment();
    }

    private void applyCircles(CirclesBean circles){
          // Stored before switchFragment so that call pushes it into both children. A non-empty
          // tab_title renames the first tab, replacing 我的圈子.
          this.circlesBean=circles;
          TabLayout.Tab tab = tabLayout.getTabAt(0);
          if (circles!=null&& circles.content!=null){
              if (!StringUtil.isNullorEmpty(circles.content.tab_title)){
                  tab.setText(circles.content.tab_title);
              }
          }
        switchFragment();
    }

    public void showProgress(){
        DocApplication.getApp().showOrDismissProcessDialog(getActivity(),true);
    }

    public void hideProgress(){
        DocApplication.getApp().showOrDismissProcessDialog(getActivity(),false);
    }

    /**
     * Returns the same default label that is used when a tab has no text.
     */
    public String getTabTitle(){
        return tabTitle==null?"默认":tabTitle;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.circlehome_publishbutton:
                startPublish();
                break;
        }
    }

    /**
     * Checks run in order: fast-click guard, login, network, then the joined-circles request. A
     * non-empty list opens the publish screen, an empty list shows a notice, and a null body or
     * null content does nothing.
     */
    private void startPublish() {
        if (UiUtils.isFastClick()) return;
        if (GlobalVariableUtil.hasLogin){
            if (DeviceInfo.isNetworkConnected(getContext())){
                SharedPreferencesHelper helper = new SharedPreferencesHelper(getContext());
                String mall_user_id = helper.getString("mall_mobile");
                String mall_user_token = helper.getString("mall_password");
                ApiClient.getInstance().getJoinedCircles(mall_user_id,mall_user_token).subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        CircleJoinedCirclesBean joinedCirclesBean = (CircleJoinedCirclesBean) o;
                        onJoinedCircles(joinedCirclesBean);
                    }
                    public void onJoinedCircles(CircleJoinedCirclesBean circleJoinedCirclesBean) {
                        // The response can arrive after this fragment is detached; the check keeps
                        // it from starting an activity or dialog without a host.
                        if (!isAdded()) return;
                        if (circleJoinedCirclesBean !=null&& circleJoinedCirclesBean.content !=null ){
                            if (circleJoinedCirclesBean.content.size()>0){
                                startActivity(new Intent(context,CirclePublishArticalActivity.class));
                            }else{
                                // A single-button notice that can be dismissed, telling the user
                                // to join a circle first.
                                new NewDialog.Builder(getContext(), NewDialog.ButtonMode.OK, NewDialog.ContentType.TEXT)
                                        .setOkText("取消")
                                        .setTextContent("加入圈子才可以发帖哦~")
                                        .setCancleable(true)
                                        .show();
                            }
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        Throwable throwable = (Throwable) o;
                        onError(throwable);
                    }
                    public void onError(Throwable e) {
                        Log.e("HomeFragment",e.toString());
                        ToastUtils.showShort(getContext(),"圈子数据获取异常");
                    }
                });
            }else {
                ToastUtils.showShort(getContext(),"小二走神中，似乎您的网络不给力，与服务器已失联");
            }
        }else{
           showLoginDialog();
        }
    }

    /**
     * A two-button prompt in which only the OK button has a listener, and that listener opens the
     * login screen.
     */
    private void showLoginDialog() {
        new NewDialog.Builder(context, NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                    @Override
                    public void onOkClick() {
                        startActivity(new Intent(context, LoginActivity.class));
                    }
                })
                .setOkText(getString(R.string.Dialog_login)).setCancelText(getString(R.string.Dialog_no))
                .setTextContent("小二发现您还没有登录，马上去登录吧")
                .setCancleable(true).show();
    }
}
