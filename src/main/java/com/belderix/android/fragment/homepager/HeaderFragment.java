/*
 * Shows a notice list built from values passed in when the fragment is created. newInstance packs
 * five values into the argument bundle, and onCreate unpacks them into fields. onCreateView then
 * binds the two views and passes the values to CheckNoticeAdapter, or shows the empty message if
 * any value is missing.
 */
package com.belderix.android.fragment.homepager;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belderix.android.R;
import com.belderix.android.fragment.homepager.adapter.CheckNoticeAdapter;
import com.belderix.android.util.LogUtils;
import com.belderix.android.util.StatisticalTools;

public class HeaderFragment extends Fragment {
    private TextView emptyText;
    private RecyclerView recyclerView;
    private String[] checkContents;
    private String checkNotice;
    private String pregnancyDes;
    private int birthDays;
    private int picture;
    private View rootView;

    /**
     * birthDays is stored under the key "fromBirthDays", and onCreate reads it back under that
     * same key; the bundle is what the framework restores when it recreates the fragment.
     */
    public static HeaderFragment newInstance(String[] checkContents, String checkNotice, int birthDays, int picture, String pregnancyDes) {
        HeaderFragment fragment = new HeaderFragment();
        Bundle args = new Bundle();
        args.putStringArray("checkContents", checkContents);
        args.putString("checkNotice", checkNotice);
        args.putInt("fromBirthDays", birthDays);
        args.putInt("picture", picture);
        args.putString("pregnancyDes", pregnancyDes);
        fragment.setArguments(args);
        return fragment;
    }

    private void bindViews(){
        recyclerView = (RecyclerView)rootView.findViewById(R.id.notice_message);
        emptyText = (TextView) rootView.findViewById(R.id.notice_empty_message);

    }

    private void showContent(){
        // A birthDays or picture of -1 counts as missing. A Bundle returns 0 for an absent int
        // key, so for those two only an explicit -1 from the caller shows the empty message.
        if(checkContents==null||checkNotice==null||birthDays==-1||picture==-1||pregnancyDes==null){
            emptyText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else{
            emptyText.setVisibility(View.GONE);
            RecyclerView.LayoutManager manager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(manager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // The adapter receives all five values at once, and by this point each of them has
            // passed the check above.
            CheckNoticeAdapter adapter = new CheckNoticeAdapter(getContext(), checkContents, checkNotice, birthDays, picture, pregnancyDes);
            recyclerView.setAdapter(adapter);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default, and the null strings and array lead
        // showContent to show the empty message.
        if (getArguments() != null) {
            checkContents = getArguments().getStringArray("checkContents");
            checkNotice = getArguments().getString("checkNotice");
            birthDays = getArguments().getInt("fromBirthDays");
            picture = getArguments().getInt("picture");
            pregnancyDes = getArguments().getString("pregnancyDes");
            LogUtils.e("mCheckNotice=="+checkNotice);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView must be set before bindViews, and the views must be bound before showContent
        // uses them.
        rootView = inflater.inflate(R.layout.fragment_header, container, false);
        bindViews();
        showContent();
        return rootView;
    }
    @Override
    public void onPause() {
        super.onPause();
        StatisticalTools.fragmentOnPause("HeaderFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticalTools.fragmentOnResume("HeaderFragment");
    }
}
