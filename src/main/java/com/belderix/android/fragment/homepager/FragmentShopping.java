/*
 * Loads purchase advice for one date from the network and shows it in a four-column grid. Section
 * headers and a final share item take full rows. onCreateView inflates the view once and starts
 * the first load; setDate changes the date and loads again. Each successful response either
 * creates the adapter or updates the existing one. Tapping the share item checks storage
 * permissions, renders the adapter's cached item views into an image and opens ShareActivity,
 * whose result reloads the share count from preferences. onDestroy unsubscribes from the request
 * and tears down the progress dialog.
 */
package com.belderix.android.fragment.homepager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belderix.android.R;
import com.belderix.android.activity.FoodDetailsActivity;
import com.belderix.android.activity.ShareActivity;
import com.belderix.android.base.BaseFragment;
import com.belderix.android.fragment.homepager.adapter.ShoppingAdapter;
import com.belderix.android.mvp.ABean.GetBuyAdviceBean;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.util.IOSProgressDialog;
import com.belderix.android.util.MemoryCacheUtils;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;
import com.belderix.android.util.ViewToImageUtil;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class FragmentShopping extends BaseFragment implements ShoppingAdapter.OnItemClickListener {

    private View rootView;
    private RecyclerView recyclerView;
    private NestedScrollView emptyView;
    /**
     * Sent with the token in each request. It comes from the arguments and is replaced by setDate.
     */
    private String date;
    private Activity activity;
    private ShoppingAdapter adapter;
    private IOSProgressDialog progressDialog;

    /**
     * Reassigned on every bindAdapter call. The span lookup and onItemClick both read it to find
     * the header rows and the share item.
     */
    private List<GetBuyAdviceBean.ContentBean> contents;
    private GetBuyAdviceBean adviceBean;
    private SharedPreferencesHelper preferences;
    /**
     * The latest request, kept so that onDestroy can unsubscribe from it.
     */
    private Subscription subscription;


    /**
     * Stores the date in the arguments under "date", the key onCreate reads back.
     */
    public static FragmentShopping newInstance(String date) {
        FragmentShopping fragment = new FragmentShopping();
        Bundle args = new Bundle();
        args.putString("date", date);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.date = getArguments().getString("date");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On first creation only, this finds the views, creates the preferences helper and the
        // dialog, and starts the first load; later loads come through setDate.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_homepager_shopping, container, false);
            recyclerView = rootView.findViewById(R.id.recycler_view);
            emptyView = rootView.findViewById(R.id.tv_noData);
            preferences = new SharedPreferencesHelper(activity);
            progressDialog = new IOSProgressDialog(activity, 0);
            loadAdvice();
        }
        return rootView;
    }


    /**
     * With no network, only a toast appears and the current views stay as they are. Otherwise the
     * dialog is shown, the request is sent, and the success or error callback later dismisses the
     * dialog and chooses between the grid and the empty view.
     */
    private void loadAdvice() {
        if (DeviceInfo.isNetworkConnected(activity)) {
            if (progressDialog != null) {
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }
            Log.i("RecipeTime", "shoppingstart:" + System.currentTimeMillis());

            // The token is read from the "token" preference at the moment of each request,
            // together with the current date field.
            subscription = ApiClient.init(UiUtils.getNetService().getNetworkHeader()).getBuyAdvice(preferences.getString
                    ("token"), date).subscribe(new Action1<GetBuyAdviceBean>() {
                @Override
                public void call(GetBuyAdviceBean bean) {
                    onAdviceLoaded(bean);
                }

                private void onAdviceLoaded(GetBuyAdviceBean bean) {

                    Log.i("RecipeTime", "shoppingednd:" + System.currentTimeMillis());
                    // A null response is treated like a failed request: a server-failure toast
                    // appears and the empty view replaces the grid.
                    if (null != bean) {
                        showAdvice(bean);
                        if (progressDialog != null) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        ToastUtils.showShort(activity, R.string.server_failure);
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    onLoadError(throwable);
                }

                // Any request error dismisses the dialog, shows the server-failure toast and
                // switches to the empty view.
                private void onLoadError(Throwable t) {

                    Log.i("RecipeTime", "shoppingednd:" + System.currentTimeMillis());
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                    ToastUtils.showShort(activity, R.string.server_failure);
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    t.printStackTrace();
                }
            });
        } else {
            ToastUtils.showShort(activity, R.string.network_failure);
        }
    }


    /**
     * A status of "0" is the success case. Any other status shows the server's message and the
     * empty view. On success, share_amount is stored under "adviceShareAmount", the preference
     * that onActivityResult reads after a share.
     */
    private void showAdvice(GetBuyAdviceBean bean) {
        if ("0".equals(bean.getStatus())) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adviceBean = bean;
            preferences.putInt("adviceShareAmount", bean.getShare_amount());
            bindAdapter();
            Log.i("RecipeTime", "shoppingfragFinish:" + System.currentTimeMillis());
        } else {
            ToastUtils.showShort(activity, bean.getMessage());
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Call this only after onCreateView, because loadAdvice reads preferences, which is created
     * there.
     */
    public void setDate(String date) {
        this.date = date;
        loadAdvice();
    }


    /**
     * The first call builds the grid and the adapter; later calls pass the new bean to updateData
     * and redraw. Exceptions thrown during this setup are caught and printed, and the dialog is
     * dismissed either way.
     */
    private void bindAdapter() {
        try {
            contents = adviceBean.getContent();
            if (adapter == null) {
                // Four spans per row, and an ordinary item takes one span, so four items fit in a
                // row.
                GridLayoutManager manager = new GridLayoutManager(activity, 4);
                // The lookup reads the contents field at layout time, so it follows each later
                // bindAdapter. With section counts 3, 2, 4 and 1, the full-width positions are 0,
                // 4, 7, 12 and 14: each header comes after the items of the earlier sections plus
                // one slot for each earlier header. The lookup needs at least four entries in
                // contents; with fewer, get throws during layout, outside the try block in
                // bindAdapter.
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // section headers and the trailing share item span the full row
                        if (position == 0 || position ==
                                contents.get(0).getNum() + 1 ||
                                position == contents.get(0).getNum() +
                                contents.get(1).getNum() + 2 ||
                                position == contents.get(0).getNum() +
                                        contents.get(1).getNum() +
                                        contents.get(2).getNum() + 3 ||
                                position == contents.get(0).getNum() +
                                        contents.get(1).getNum() +
                                        contents.get(2).getNum() +
                                        contents.get(3).getNum() + 4) {
                            return 4;
                        }
                        return 1;
                    }
                });
                recyclerView.setLayoutManager(manager);

                adapter = new ShoppingAdapter(activity, adviceBean);
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(this);

            } else {
                adapter.updateData(adviceBean);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }


    @Override
    public void onItemClick(View view, int position, String name, String url) {

        // This is the same index as the last full-width position in the span lookup, which is the
        // share item. With counts 3, 2, 4 and 1 it is 14.
        if (position == contents.get(0).getNum() +
                contents.get(1).getNum() +
                contents.get(2).getNum() +
                contents.get(3).getNum() + 4) {   //生成图片
            // Permissions are requested only when neither read nor write is granted; if either one
            // is held, the image is generated at once. Both rationale branches send the same
            // request with code 21.
            if (ActivityCompat.checkSelfPermission(activity,
                    Manifest.permission.READ_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(activity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale
                        (activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                        && !ActivityCompat.shouldShowRequestPermissionRationale
                        (activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 21);

                } else {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 21);
                }
            } else {
                // The steps match those in onRequestPermissionsResult: getBeanList receives the
                // current advice, then generateImage renders the adapter's itemViewCache.
                ViewToImageUtil.getBeanList(adviceBean);
                ViewToImageUtil.generateImage(2, activity, adapter.itemViewCache, new ViewToImageUtil.OnImageSavedCallback() {
                    @Override
                    public void onFinishCallback(String path) {
                        View view = activity.getWindow().getDecorView();
                        view.setDrawingCacheEnabled(true);
                        view.buildDrawingCache();
                        Bitmap bmp = view.getDrawingCache();
                        MemoryCacheUtils.getInstance().setMemoryCache("background", bmp);
                        Intent intent = new Intent(activity, ShareActivity.class);
                        intent.putExtra("share_url", path);
                        intent.putExtra("share_title", "shopping_list");
                        intent.putExtra("id", "14");
                        // Request code 20 is matched in onActivityResult to refresh the share
                        // count.
                        startActivityForResult(intent, 20);
                        activity.overridePendingTransition(R.anim.fide_out, R.anim.fide_in);
                    }
                });
            }
        } else {
            // Every other position opens the details screen with the name and URL the adapter
            // passed in.
            Intent intent = new Intent(activity, FoodDetailsActivity.class);
            intent.putExtra("name", name);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 21) {
            // Both permissions must be granted, which also requires at least two results. A single
            // denial shows the toast. This branch repeats the share steps from onItemClick.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                //两个权限都允许了
                ViewToImageUtil.getBeanList(adviceBean);
                ViewToImageUtil.generateImage(2, activity, adapter.itemViewCache, new ViewToImageUtil.OnImageSavedCallback() {
                    @Override
                    public void onFinishCallback(String path) {
                        View view = activity.getWindow().getDecorView();
                        view.setDrawingCacheEnabled(true);
                        view.buildDrawingCache();
                        Bitmap bmp = view.getDrawingCache();
                        MemoryCacheUtils.getInstance().setMemoryCache("background", bmp);
                        Intent intent = new Intent(activity, ShareActivity.class);
                        intent.putExtra("share_url", path);
                        intent.putExtra("share_title", "shopping_list");
                        intent.putExtra("id", "14");
                        startActivityForResult(intent, 20);
                        activity.overridePendingTransition(R.anim.fide_out, R.anim.fide_in);
                    }
                });
            } else {
                ToastUtils.showShort(activity, "您已经禁止手机存储权限，您可以在应用管理中开启手机存储权限");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 20 matches the share launch. resultCode is not checked, and a stored -1 leaves the
        // share count unchanged.
        if (requestCode == 20) {
            int share_amount = preferences.getInt("adviceShareAmount");
            if (-1 != share_amount && adviceBean != null) {
                adviceBean.setShare_amount(share_amount);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Together with onResume, this marks the statistics page span under the simple class name
        // "FragmentShopping".
        StatisticalTools.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticalTools.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops a pending response from reaching callbacks that would touch this
        // fragment's views after it is destroyed.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog.pagedestory();
        }
    }
}
