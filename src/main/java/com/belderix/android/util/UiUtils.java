/*
 * Static helpers that reach the application context through DocApplication, covering resource
 * lookups, dp/px conversion, main-thread dispatch, version info, screen size, navigation to the
 * login and post screens, and click throttling. isFastClick, isFast500Click and isFast1000Click
 * share one lastClickTime, so a click accepted by any of them starts the window for all three. Two
 * sign-out paths live here: exitDialog ends the app through exitApp, while clearLoginData wipes
 * cookies, preference stores, caches and the global login flag that UpdateScoreModel checks before
 * adding points.
 */
package com.belderix.android.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.belderix.android.R;
import com.belderix.android.base.AppManager;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.net.DocApplication;

import java.util.List;

public class UiUtils {
	public static String [] getStringArray(int keyId){
		return getResource().getStringArray(keyId);
	}
	public static Resources getResource(){

		return	DocApplication.getContext().getResources();
	}
	public static Context getContext(){
		return DocApplication.getContext();
	}

	/**
	 * 测量dp转px
	 *
	 * @param dp
	 * @return
     */
	public static int dip2px(int dp) {
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
		// density 2.75 gives 27.5 + 0.5 = 28.0, so 28.
		float density = getResource().getDisplayMetrics().density;
		return (int)(dp * density + 0.5f);
	}
	public static int dip2px(float dp) {
		float density = getResource().getDisplayMetrics().density;
		// The float overload uses the same formula: 1.5 dp at density 3 gives 4.5 + 0.5 = 5.
		return (int)(dp * density + 0.5f);
	}

	/**
	 * 这里是px转dp
	 *
	 * @param px
	 * @return
     */
	public static int px2dip(int px) {
		float density = getResource().getDisplayMetrics().density;
		// 100 px at density 2.75 gives 36.36 + 0.5 = 36.86, truncated to 36.
		return (int) (px / density + 0.5f);
	}
	public static void runOnUiThread(Runnable run){
		//保证run方法运行在主线程
		if(android.os.Process.myTid()==DocApplication.getMainTid()){//运行在主线程
			run.run();//run方法还是运行在主线程中的.
		}else{
			// Otherwise run is queued on the application Handler and this method returns at once,
			// so the caller cannot assume run has finished.
			DocApplication.getHandler().post(run);
		}
	}
	public static View inflate(int layoutId){
		View view = View.inflate(getContext(), layoutId, null);
		return view;
	}
	public static Drawable getDrawalbe(int layoutId){
		Drawable drawalbe = getResource().getDrawable(layoutId);
		return drawalbe;
	}
	//0为红色,1为白色
	public static int getColor(int a){
		// Codes 0, 1 and 2 map to red_title, white and white_f9f9f9; any other code returns 0,
		// which as a colour int is fully transparent.
		switch (a) {
		case 0:
			return getResource().getColor(R.color.red_title);
		case 1:
			return getResource().getColor(R.color.white);
		case 2:
			return getResource().getColor(R.color.white_f9f9f9);
		default:
			break;
		}
		return 0;
	}
	public static final int SystemBarColor_1 = 1;
	/** Colors the status bar of an older screen with one of the getColor(int) colors. */
	public static void getSystemBarColor(int a, android.app.Activity activity){
		// Passes the colour chosen by getColor to StatusBarUtil, so an unknown code gives a
		// transparent bar.
		StatusBarUtil.setColor(activity, getColor(a));
	}
	/** Opens the login screen, for an action that needs a logged-in user. */
	public static void intoLoginPage(android.app.Activity activity){
		activity.startActivity(new android.content.Intent(activity, com.belderix.android.activity.LoginActivity.class));
	}
	/** Opens the circle post editor. */
	public static void intoPostPage(android.app.Activity activity){
		activity.startActivity(new android.content.Intent(activity, com.belderix.android.activity.CirclePublishArticalActivity.class));
	}
	private static TelephonyManager tm;
	private static ConnectivityManager mConnectivityManager;
	private static DeviceInfo service;
	public static DeviceInfo getNetService(){
		// Each call fetches the telephony and connectivity managers again into the static fields
		// and builds a fresh DeviceInfo, so callers never share one instance.
		tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
		mConnectivityManager = (ConnectivityManager) getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		service = new DeviceInfo(tm,mConnectivityManager, getContext());
		return service;
	}
	public static int getVersionCode(){
		PackageManager packageManager = getContext().getPackageManager();
		 try {
			// Both version lookups query this app's own package; on NameNotFoundException the code
			// returns -1 and the name returns an empty string instead of throwing.
			PackageInfo packageInfo = packageManager.getPackageInfo(getContext().getPackageName(), 0);
			 return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return -1;
		}
	}
	
	public static String getVersionName(){
		PackageManager packageManager = getContext().getPackageManager();
		 try {
			 PackageInfo packageInfo = packageManager.getPackageInfo(getContext().getPackageName(), 0);
			 int version = packageInfo.versionCode;		
			 return packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}
	public static final String head="912NetWork";
	private static long lastClickTime;

	/**
	 * 800ms
	 * @return
     */
	public synchronized static boolean isFastClick() {
		long time = System.currentTimeMillis();
		// Rejected calls leave lastClickTime alone. For example, after a click is accepted at
		// 10000 ms, a call at 10500 returns true and the window stays anchored at 10000; a call at
		// 10800 returns false and moves lastClickTime to 10800.
		if ( time - lastClickTime < 800) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * 500ms
	 * @return
     */
	public synchronized static boolean isFast500Click() {
		long time = System.currentTimeMillis();
		// Because lastClickTime is shared, if isFastClick accepted a click at 10000, this method
		// called at 10600 returns false and moves the anchor to 10600.
		if ( time - lastClickTime < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * 1500ms
	 * @return
     */
	public synchronized static boolean isFast1000Click() {
		long time = System.currentTimeMillis();
		// The window for this method is 1500 ms.
		if ( time - lastClickTime < 1500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	public static  int  getWidth(Context mContext){
		int screenWidth;
		// Reads the default display size through the WindowManager of the given context.
		screenWidth  = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		return screenWidth;
	}
	public static  int  getHight(Context mContext){
		int screenHight;
		screenHight  = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
		return screenHight;
	}
	/**
	 * 获取屏幕密度(如：两倍屏，密度应该为2)
	 *
	 * @return
	 */
	public static int getDensity() {
		float density = getResource().getDisplayMetrics().density;
		// Rounds density to the nearest whole number: 2.75 gives 3.25, so 3; 1.5 gives 2.0, so 2.
		return (int) (density + 0.5f);
	}

	private static long exitTime = 0;

	/**
	 * 获取手机屏幕尺寸
	 *
	 * @param context
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static final Integer[] getDisplayMetrics(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		dm = context.getApplicationContext().getResources().getDisplayMetrics();
		// The values come from the application context's resources; index 0 is the width and index
		// 1 the height, both in pixels.
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		return new Integer[]{screenWidth, screenHeight};
	}

	public static void exitDialog(final Context context) {
		// The dialog has only an OK button, cannot be cancelled and shows the accountInvalidate
		// text. OK records sign-off and process kill with StatisticalTools, then calls exitApp.
		NewDialog dialog = new NewDialog.Builder(context, NewDialog.ButtonMode.OK, NewDialog.ContentType.TEXT)
				.setOkButtonListener(new NewDialog.DialogOKButtonListener() {
					@Override
					public void onOkClick() {
						StatisticalTools.onProfileSignOff();
						StatisticalTools.onKillProcess(context);
						exitApp();
					}
				}).setOkText("确定").setTextContent(context.getResources().getString(R.string.accountInvalidate)).setCancleable(false).create();
		dialog.show();
	}

	/**
	 * 退出APP内所有Activity
	 */
	public static void exitApp() {
		// Holds the AppManager singleton's lock while it exits its activities; System.exit(0) then
		// ends the process, so no code after an exitApp call runs.
		synchronized (AppManager.getInstance()) {
			AppManager.getInstance().exit();
		}
		System.exit(0);
	}

	/**
	 * 清理登录信息
	 * @param context
	 */
	public static void clearLoginData(Context context) {
		// CookieSyncManager is created before CookieManager is used, so the removal of session
		// cookies can be synced.
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeSessionCookie();
		CookieSyncManager.getInstance().sync();
		StatisticalTools.onProfileSignOff();

		// Three preference stores are cleared: the SharedPreferencesHelper store, the
		// SharedPreferencesHelperThreeMeal store and the config file, which commit writes
		// synchronously.
		SharedPreferencesHelper sp = new SharedPreferencesHelper(context);
		sp.clear();
		SharedPreferencesHelperThreeMeal threeMeal = new SharedPreferencesHelperThreeMeal(context);
		threeMeal.clear();
		SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		preferences.edit().clear().commit();
		//在清除登录信息中加入缓存数据的清除
		ASCache met = ASCache.get(context,"futureCache");
		ASCache cart = ASCache.get(context,"shoppingCache");
		// Empties both ASCache stores, futureCache and shoppingCache.
		met.clear();
		cart.clear();
		// updateScore in UpdateScoreModel returns early once this flag is false.
		GlobalVariableUtil.hasLogin = false;
	}

	/**
	 * 判断当前最上层任务是否属于本应用
	 * 无法获取任务列表时视为可见
	 * @param context
     * @return
     */
	public static boolean isContextActivityVisible(Context context) {
		boolean loginPageContextGotcha = false;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Asks for only the top task and compares its top activity's package with this app's
		// package.
		List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
		if (taskList != null && !taskList.isEmpty()) {
			loginPageContextGotcha = taskList.get(0).topActivity.getPackageName().equals(context.getPackageName());
		} else {
			loginPageContextGotcha = true;
		}
		return loginPageContextGotcha;
	}
}
