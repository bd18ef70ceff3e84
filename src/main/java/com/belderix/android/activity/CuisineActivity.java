/*
 * Lets the user edit one of three diet preferences: preferred menu types (at most two), forbidden
 * food materials (no limit) or forbidden tastes (at most four). The num_value intent extra picks
 * which one, and the choices appear as a checkbox list under a header row with its own checkbox.
 * Leaving by the back button or back key runs saveSelection. It turns the checked entries into
 * comma-separated id strings and short name summaries in SharedPreferencesHelper, then uses the
 * stored is_set flag to choose a path: confirm and upload through PersonalSettingsSetPresenter,
 * add a score through AddScorePresenter and then upload, or leave at once. The presenters report
 * back through the overridden callbacks; the settings callbacks open PersonalizedSettingsActivity
 * with person 3 and finish this page, while successAddScore chains into the full upload.
 * initWidget must run before initData, and inside initData the header is added before the adapter
 * and the click handler, because both use it.
 */
package com.belderix.android.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.belderix.android.R;
import com.belderix.android.adapter.CuisineFoodAdapter;
import com.belderix.android.adapter.CuisineMenuAdapter;
import com.belderix.android.adapter.CuisineTasteAdapter;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.mvp.ABean.PersonalizedSettingsBean;
import com.belderix.android.mvp.addscore.presenter.AddScorePresenter;
import com.belderix.android.mvp.addscore.view.AddScoreView;
import com.belderix.android.mvp.personalsettingsset.presenter.PersonalSettingsSetPresenter;
import com.belderix.android.mvp.personalsettingsset.view.PersonalSettingsSetView;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.util.LogUtils;
import com.belderix.android.util.NewDialog;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both presenter view interfaces so each request's outcome comes back to this page; the
 * activity itself is also the click listener for the back button.
 */
public class CuisineActivity extends BaseActivity implements View.OnClickListener, PersonalSettingsSetView,AddScoreView {

    private Button backButton;
    private ListView listView;
    private TextView titleTextView;
    /**
     * Full option lists taken from settingsBean. initAdapter fills only the one for the current
     * typeValue, so the other two stay null unless saveSelection reassigns them for that same
     * mode.
     */
    private List<PersonalizedSettingsBean.MenuTypeEntity> menuTypes;
    private List<PersonalizedSettingsBean.FoodMaterialEntity> foodMaterials;
    private List<PersonalizedSettingsBean.TasteTypeEntity> tasteTypes;
    private CuisineMenuAdapter menuAdapter;
    private CuisineFoodAdapter foodAdapter;
    /**
     * Checked entries read from the current adapter in saveSelection; they feed both the id
     * strings and the display summaries written to preferences.
     */
    private ArrayList<PersonalizedSettingsBean.MenuTypeEntity> selectedMenuTypes;
    private ArrayList<PersonalizedSettingsBean.FoodMaterialEntity> selectedFoodMaterials;
    private ArrayList<PersonalizedSettingsBean.TasteTypeEntity> selectedTasteTypes;
    private CuisineTasteAdapter tasteAdapter;
    /**
     * Mode read from the num_value extra: "0" preferred menu types, "1" forbidden food materials,
     * "2" forbidden tastes. Every branch in this class switches on it, and any other value makes
     * saveSelection go straight back to PersonalizedSettingsActivity.
     */
    private String typeValue;
    private SharedPreferencesHelper prf;
    /**
     * Stored is_set flag. With "1", saveSelection asks for confirmation before uploading and
     * success() sets the refresh flags; with "0", the score path or a direct finish is taken.
     */
    private String isSetFlag;
    /**
     * Comma-separated ids of the checked entries, or an empty string when none are checked.
     * saveSelection stores them under the *_id preference keys and writes "-1" in place of an
     * empty string.
     */
    private String menuTypeIds;
    private String foodMaterialIds;
    private String tasteTypeIds;
    private PersonalSettingsSetPresenter settingsPresenter;
    private PersonalizedSettingsBean settingsBean;
    /**
     * User state from settingsBean. Each submit method sends "1" only when it is "1" and "0" for
     * any other non-empty value, and leaves user_state out when it is empty.
     */
    private String userState;
    /**
     * Display summaries as stored in preferences. saveSelection re-reads them after writing, so
     * its null checks see the values from the current save.
     */
    private String menuTypeContent;
    private String foodMaterialContent;
    private String tasteTypeContent;
    String [] cuisinNames={"鲁","闵","粤","苏","浙","湘","川"};
    /**
     * Names of the checked menu types in full-list order, rebuilt on each save to form
     * menu_type_content.
     */
    ArrayList<String> selectedMenuNames = new ArrayList<String>();
    private View headView;
    /**
     * Checkbox in the list header. In menu mode it acts as select-all/unselect-all; in food and
     * taste modes it marks the "no restriction" choice. Clicking any data row unchecks it.
     */
    private CheckBox cb;
    /**
     * Direction of the next header click in menu mode: true means the click unselects all, false
     * means it selects all. It starts true, so the first header click clears the list.
     */
    private boolean isSelectAll = true;
    private boolean isSelectAll_More = true;
    private int count;
    private ArrayList<String> selectedFoodMaterialNames;
    private AddScorePresenter scorePresenter;


    @Override
    public void setRootView() {
        setContentView(R.layout.activity_cuisine);
    }

    @Override
    public void initWidget() {
        super.initWidget();

        titleTextView = (TextView) findViewById(R.id.titleText);
        backButton = (Button) findViewById(R.id.backBtn);
        // The activity is the listener, and widgetClick handles this button's id.
        backButton.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.cuisine_lv);
    }

    @Override
    public void initData() {
        super.initData();

        prf = new SharedPreferencesHelper(this);
        // is_set is read once here and decides later, in saveSelection and success, whether
        // changes must be confirmed and uploaded.
        isSetFlag = prf.getString("is_set");

        backButton.setVisibility(View.VISIBLE);


        //接收intent传过来的值
        Intent intent = getIntent();
        // The bean carries the full option lists and the user's current choices. It must be passed
        // in: the next line dereferences it before initAdapter's null check, so a missing extra
        // throws a NullPointerException here.
        settingsBean = (PersonalizedSettingsBean) intent.getSerializableExtra("PerSettingsBeanData");

        userState = settingsBean.getUser_state();


         // Loaded for the page's state, but saveSelection reloads all three before it tests them.
         menuTypeContent = prf.getNullString("menu_type_content");
         foodMaterialContent = prf.getNullString("food_material_content");
         tasteTypeContent = prf.getNullString("taste_type_content");

        //判断哪个下标
        typeValue = getIntent().getStringExtra("num_value");
        // Mode "0" keeps the title from the layout; "1" shows the forbidden-ingredients title and
        // "2" the forbidden-tastes title.
        if ("1".equals(typeValue)) {
            titleTextView.setText("禁忌食材");
        } else if ("2".equals(typeValue)) {
            titleTextView.setText("禁忌口味");
        }
        // The order matters. onEnd adds the header and looks up cb; initAdapter then may style cb
        // and sets the adapter after the header, since older ListView versions reject a header
        // added after setAdapter; initItemClick needs both.
        onEnd();

        initAdapter();

        initItemClick();

    }

    private void onEnd() {
        // The header is inflated with no parent and added as a selectable row. It takes list
        // position 0 and shifts every data row's position by one.
        headView = LayoutInflater.from(this).inflate(R.layout.cuisine_headview,null);
        listView.addHeaderView(headView,null,true);
        cb = (CheckBox) findViewById(R.id.cb_checked_cuisine);
        // In food and taste modes the header box starts checked when the server-side summary is
        // already the no-restriction text 没有禁忌. Menu mode leaves the box as the layout defines it.
        if ("1".equals(typeValue)){
            if ("没有禁忌".equals(settingsBean.getFood_material_content())){
                cb.setChecked(true);
            }
        }else if("2".equals(typeValue)){
            if ("没有禁忌".equals(settingsBean.getTaste_type_content())){
                cb.setChecked(true);
            }
        }

        String material_content = settingsBean.getFood_material_content();
    }

    private void initItemClick(){
        // Position 0 is the header. Data rows map to data index position-1, which is the key
        // written into each adapter class's static checkedStates map.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                if(position == 0){
                    // Menu mode: the header is a toggle, and isSelectAll decides whether this
                    // click clears every row or checks every row.
                    if ("0".equals(typeValue)) {

                        cb.toggle();

                        if(isSelectAll){
                            unselectAllItems();

                        }else{
                            selectAllContacts();
                        }

                    }else if("1".equals(typeValue)){
                        cb.toggle();
                        unselectAllMore();
                    }else if("2".equals(typeValue)){

                        cb.toggle();

                        unselectAllMore();
                    }

                }else{
                    if ("0".equals(typeValue)) {

                            // The row view's tag holds the adapter's holder. checkedCount is taken
                            // before this click is applied.
                            CuisineMenuAdapter.MenuViewHolder viewHolder = (CuisineMenuAdapter.MenuViewHolder)view.getTag();
                            int checkedCount = menuAdapter.getCheckedCount();

                            ArrayList<PersonalizedSettingsBean.MenuTypeEntity> list = menuAdapter.getCheckedMenus();
                            // Below two checked menus, a click flips the row and unchecks the
                            // header. Example: with one menu checked, clicking an unchecked row
                            // makes two; the next row click then takes the limit branch.
                            if(checkedCount<2){
                                if (!viewHolder.checkBox.isChecked()) {
                                    cb.setChecked(false);
                                    viewHolder.checkBox.setChecked(true,true);

                                }else{
                                    cb.setChecked(false);
                                    viewHolder.checkBox.setChecked(false,true);

                                }
                                CuisineMenuAdapter.checkedStates.put(position-1, viewHolder.checkBox.isChecked());

                            }else{
                                ToastUtils.showShort(aty, "至多选择2个");
                                cb.setChecked(false);

                                for(int i = 0 ; i < list.size() ; i++){
                                    for(int j = 0 ; j < menuTypes.size() ; j++){
                                        if(list.get(i).equals(menuTypes.get(j))){
                                            viewHolder.checkBox.setChecked(false,true);
                                            if(viewHolder.checkBox.isChecked()){
                                                viewHolder.checkBox.setChecked(true,true);
                                                CuisineMenuAdapter.checkedStates.put(position-1, viewHolder.checkBox.isChecked());
                                            }else{
                                                viewHolder.checkBox.setChecked(false,true);
                                                CuisineMenuAdapter.checkedStates.put(position-1, viewHolder.checkBox.isChecked());
                                            }
                                        }

                                    }
                                }


                            }
                    }else if("1".equals(typeValue)){
                        // Food rows have no limit: each click flips the row, unchecks the
                        // no-restriction header and records the new state under position-1.
                        CuisineFoodAdapter.FoodViewHolder holder = (CuisineFoodAdapter.FoodViewHolder)view.getTag();
                        if (!holder.checkBox.isChecked()){
                            cb.setChecked(false);
                            holder.checkBox.setChecked(true);
                        }else{
                            cb.setChecked(false);
                            holder.checkBox.setChecked(false);
                        }
                        CuisineFoodAdapter.checkedStates.put(position-1, holder.checkBox.isChecked());
                    }else if("2".equals(typeValue)){
                        CuisineTasteAdapter.ViewHolder holder = (CuisineTasteAdapter.ViewHolder)view.getTag();

                        // Taste mode allows four. Below four checked, the row flips. At four, a
                        // snackbar is shown with duration argument 500 and the clicked row is
                        // forced unchecked, in the same way as the menu limit.
                        int checkedCount = tasteAdapter.countChecked();
                        ArrayList<PersonalizedSettingsBean.TasteTypeEntity> list = tasteAdapter.getCheckedTastes();

                        if(checkedCount<4){
                            if (!holder.checkBox.isChecked()) {
                                cb.setChecked(false);
                                holder.checkBox.setChecked(true);
                            }else{

                                cb.setChecked(false);
                                holder.checkBox.setChecked(false);

                            }
                            CuisineTasteAdapter.checkedStates.put(position-1, holder.checkBox.isChecked());

                        }else{
                            cb.setChecked(false);
                            ToastUtils.showSnackbar(view,"至多选择4个",500);

                            for(int i = 0 ; i < list.size() ; i++){
                                for(int j = 0 ; j < tasteTypes.size() ; j++){
                                    if(list.get(i).equals(tasteTypes.get(j))){
                                        holder.checkBox.setChecked(false);
                                        if(holder.checkBox.isChecked()){
                                            holder.checkBox.setChecked(true);
                                            CuisineTasteAdapter.checkedStates.put(position-1, holder.checkBox.isChecked());
                                        }else{
                                            holder.checkBox.setChecked(false);
                                            CuisineTasteAdapter.checkedStates.put(position-1, holder.checkBox.isChecked());
                                        }
                                    }

                                }
                            }

                        }
                    }


                }

            }
        });

    }


    /**
     * Reads only the list for the current mode and gives it its own adapter. When the bean or that
     * list is null no adapter is set, and saveSelection then takes its null-adapter path to
     * success().
     */
    private void initAdapter() {
        if (settingsBean !=null) {
            if ("0".equals(typeValue)) {


                // Only menu mode gives the header box a different button drawable.
                cb.setButtonDrawable(R.drawable.checkbox_choose_cuisine);

                menuTypes = settingsBean.getMenu_type();
                if (menuTypes !=null) {
                    menuAdapter = new CuisineMenuAdapter(this,menuTypes,typeValue);
                    listView.setAdapter(menuAdapter);

                }

            } else if ("1".equals(typeValue)) {
                foodMaterials = settingsBean.getFood_material();
                if (foodMaterials !=null) {
                    foodAdapter = new CuisineFoodAdapter(this, foodMaterials, typeValue);
                    listView.setAdapter(foodAdapter);
                }

            } else if ("2".equals(typeValue)) {
                tasteTypes = settingsBean.getTaste_type();
                if (tasteTypes !=null) {
                    tasteAdapter = new CuisineTasteAdapter(this,tasteTypes,typeValue);
                    listView.setAdapter(tasteAdapter);
                }

            }
        }

    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);

        // The back button saves the selection; saveSelection itself decides whether to show a
        // dialog, send a request or leave.
        switch (v.getId()) {
            case R.id.backBtn:
                saveSelection();

                break;

        }
    }

    /**
     * Runs for both the back button and the back key. For the current mode it writes the checked
     * ids and a short name summary to preferences, then chooses an exit from isSetFlag: a dialog,
     * a request whose callback navigates, or immediate navigation.
     */
    private void saveSelection() {

        if ("0".equals(typeValue)) {

            if(menuAdapter!=null){
                selectedMenuTypes = menuAdapter.getCheckedMenus();

                if(selectedMenuTypes!=null){

                    // Example: checked menus with ids 3 and 7 give "3,7"; nothing checked gives
                    // "", which is stored as "-1".
                    menuTypeIds = getMenuTypeEntity_Id(selectedMenuTypes);
                    if ("".equals(menuTypeIds)){
                        //将menu_type_id信息保存值prf
                        prf.putString("menuTypeEntity_id", "-1");
                    }else{
                        prf.putString("menuTypeEntity_id", menuTypeIds);
                    }



                    menuTypes = settingsBean.getMenu_type();
                    selectedMenuNames = new ArrayList<>();

                    // Names are collected in the order of the full list, not in click order. A
                    // checked entry whose name appears twice in menuTypes is added twice.
                    for(int i = 0 ; i < menuTypes.size() ; i++){
                        for(int j = 0 ; j < selectedMenuTypes.size() ; j++){

                            if(menuTypes.get(i).getMenu_name().equals(selectedMenuTypes.get(j).getMenu_name())){
                                selectedMenuNames.add(menuTypes.get(i).getMenu_name());
                            }
                        }
                    }
                    if(selectedMenuNames!=null){
                        // Summary format: none gives null, one gives that name, two give "a,b",
                        // and three or more give the first two plus 等, for example "a,b等".
                        if (1 ==selectedMenuNames.size()){
                            prf.putString("menu_type_content", selectedMenuNames.get(0));
                        }else if (selectedMenuNames.size()==0){
                            prf.putString("menu_type_content", null);
                        }else if(2==selectedMenuNames.size()){
                            prf.putString("menu_type_content", selectedMenuNames.get(0)+","+selectedMenuNames.get(1));
                        }else{
                            prf.putString("menu_type_content", selectedMenuNames.get(0)+","+selectedMenuNames.get(1)+"等");
                        }
                    }else{

                        prf.putString("menu_type_content", null);
                    }




                    // Settings already exist, so the user must confirm first, because the server
                    // re-plans meals after a change. Confirming uploads all three stored id
                    // strings. The dialog is cancelable and no cancel listener is set here.
                    if ("1".equals(isSetFlag)){

                        new NewDialog.Builder(this, NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                                .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                                    @Override
                                    public void onOkClick() {
                                        submitAllSettings();
                                    }
                                })
                                .setOkText(getString(R.string.Dialog_yes))
                                .setCancelText(getString(R.string.Dialog_no))
                                .setTextContent("小二要根据您修改的信息重新请营养师配餐，需要等待2~3天，在此期间您仍然可以查阅原来的配餐，确认要小二发送您的修改信息吗？")
                                .setCancleable(true).show();

                    }else if ("0".equals(isSetFlag)){

                        // First-time setup. When both the forbidden-food and forbidden-taste
                        // summaries are already stored, a score request is sent first and
                        // successAddScore then uploads everything. Otherwise the page returns
                        // through success() without uploading.
                        menuTypeContent = prf.getNullString("menu_type_content");
                        foodMaterialContent = prf.getNullString("food_material_content");
                        tasteTypeContent = prf.getNullString("taste_type_content");

                        if (tasteTypeContent == null || foodMaterialContent == null){
                            success();
                        }else{
                            submitScore();

                        }

                    }

                }else{

                    // No checked list from the adapter, or no adapter at all in the outer else,
                    // means the page leaves through success() without writing anything.
                    success();
                }

            }else{

                success();
            }

        }else if ("1".equals(typeValue)) {

            if(foodAdapter!=null){
                selectedFoodMaterials = foodAdapter.getCheckedFoods();
                if(selectedFoodMaterials!=null){

                    // Food ids. An empty selection is saved as the no-restriction summary with id
                    // "-1"; otherwise the ids and a name summary are saved the same way as for
                    // menus.
                    foodMaterialIds = getFoodTypeEntity_Id(selectedFoodMaterials);
                    if ("".equals(foodMaterialIds)){
                        //将food_material_id信息保存值prf
                        prf.putString("food_material_content", "没有禁忌");
                        prf.putString("foodTypeEntity_id", "-1");

                    }else{
                        prf.putString("foodTypeEntity_id", foodMaterialIds);

                        foodMaterials = settingsBean.getFood_material();

                        selectedFoodMaterialNames= new ArrayList<>();
                        for(int i = 0 ; i < foodMaterials.size() ; i++){
                            for(int j = 0 ; j < selectedFoodMaterials.size() ; j++){

                                if(foodMaterials.get(i).getMaterial_name().equals(selectedFoodMaterials.get(j).getMaterial_name())){
                                    selectedFoodMaterialNames.add(foodMaterials.get(i).getMaterial_name());
                                }
                            }
                        }

                        if(selectedFoodMaterialNames!=null){
                            if (1 ==selectedFoodMaterialNames.size()){
                                prf.putString("food_material_content", selectedFoodMaterialNames.get(0));
                            }else if (selectedFoodMaterialNames.size()==0){
                                prf.putString("food_material_content", null);
                            }else if(2==selectedFoodMaterialNames.size()){
                                prf.putString("food_material_content", selectedFoodMaterialNames.get(0)+","+selectedFoodMaterialNames.get(1));
                            }else{
                                prf.putString("food_material_content", selectedFoodMaterialNames.get(0)+","+selectedFoodMaterialNames.get(1)+"等");
                            }
                        }else{

                            prf.putString("food_material_content", null);
                        }



                    }


                    if ("1".equals(isSetFlag)){

                        // Nothing checked and the server already recorded no restriction: nothing
                        // has changed, so leave without asking.
                        if (selectedFoodMaterials.size()==0 && "没有禁忌".equals(settingsBean.getFood_material_content())){


                            success();
                            return;
                        }

                        // Change test. s_two joins the names marked is_hated "1" in the full list,
                        // which is the saved state; s_three joins the checked names; each name is
                        // followed by a comma. Different character lengths count as a change.
                        // Equal lengths also need every checked name to occur in s_two. Example:
                        // saved "beef,pork," and checked pork and beef give "pork,beef,", which
                        // has the same length with both names found, so no dialog is shown.
                        String s_two = getFoodTypeEntity_IdTwo(foodMaterials);
                        String s_three = getFoodTypeEntity_IdThree(selectedFoodMaterials);

                        if (s_two.length()==s_three.length()){
                            for (int i = 0 ;i < selectedFoodMaterials.size();i++){

                                // contains is a substring test on the joined names. The first
                                // checked name not found counts as a change, and the return after
                                // the dialog keeps success() below from running as well.
                                if (!s_two.contains(selectedFoodMaterials.get(i).getMaterial_name())){
                                    //改变了

                                    new NewDialog.Builder(this, NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                                            .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                                                @Override
                                                public void onOkClick() {
                                                    // The dialog can't be dismissed without a choice.
                                                    // Confirming uploads the menu and food id strings;
                                                    // declining leaves through success(). Either way,
                                                    // the preference values written above stay in place.
                                                    submitFoodSettings();
                                                }
                                            })
                                            .setCancelButtonListener(new NewDialog.DialogCancelButtonListener() {
                                                @Override
                                                public void onCancelClick() {
                                                    success();
                                                }
                                            })
                                            .setOkText(getString(R.string.Dialog_yes))
                                            .setCancelText(getString(R.string.Dialog_no))
                                            .setTextContent("小二要根据您修改的信息重新请营养师配餐，需要等待2~3天，在此期间您仍然可以查阅原来的配餐，确认要小二发送您的修改信息吗？")
                                            .setCancleable(false).show();
                                    return;

                                }

                            }
                            // 没有改变，finish
                            success();

                        }else{

                            //改变了

                            new NewDialog.Builder(this, NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                                    .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                                        @Override
                                        public void onOkClick() {
                                            submitFoodSettings();
                                        }
                                    })
                                    .setCancelButtonListener(new NewDialog.DialogCancelButtonListener() {
                                        @Override
                                        public void onCancelClick() {
                                            success();
                                        }
                                    })
                                    .setOkText(getString(R.string.Dialog_yes))
                                    .setCancelText(getString(R.string.Dialog_no))
                                    .setTextContent("小二要根据您修改的信息重新请营养师配餐，需要等待2~3天，在此期间您仍然可以查阅原来的配餐，确认要小二发送您的修改信息吗？")
                                    .setCancleable(false).show();

                        }


                    }else if ("0".equals(isSetFlag)){

                        // First-time setup in food mode: both outcomes of the null check call
                        // finish(), so the page closes without uploading and without opening
                        // PersonalizedSettingsActivity.
                        menuTypeContent = prf.getNullString("menu_type_content");
                        foodMaterialContent = prf.getNullString("food_material_content");
                        tasteTypeContent = prf.getNullString("taste_type_content");

                        if (tasteTypeContent == null || foodMaterialContent == null){
                            finish();
                        }else{
                            finish();

                        }

                    }
                }else{

                    success();
                }

            }else{

                success();
            }


        }else if ("2".equals(typeValue)) {

            if(tasteAdapter!=null){
                selectedTasteTypes = tasteAdapter.getCheckedTastes();
                if(selectedTasteTypes!=null){

                    // Taste mode follows food mode. An empty selection becomes the no-restriction
                    // summary with id "-1"; otherwise the ids and a name summary are saved, with
                    // no null check on the name list.
                    tasteTypeIds = getTasteTypeEntity_Id(selectedTasteTypes);
                    if ("".equals(tasteTypeIds)){
                        //将taste_type_id信息保存值prf
                        prf.putString("taste_type_content", "没有禁忌");
                        prf.putString("tasteTypeEntity_id", "-1");

                    }else{
                        prf.putString("tasteTypeEntity_id", tasteTypeIds);

                        tasteTypes = settingsBean.getTaste_type();

                        ArrayList<String> names = new ArrayList<>();
                        for(int i = 0 ; i < tasteTypes.size() ; i++){

                            for(int k = 0 ; k < selectedTasteTypes.size() ; k++){

                                if(tasteTypes.get(i).getTaste_name().equals(selectedTasteTypes.get(k).getTaste_name())){
                                    names.add(tasteTypes.get(i).getTaste_name());
                                }
                            }
                        }

                        if(1 ==names.size()){
                            prf.putString("taste_type_content", names.get(0));
                        }else if (names.size()==0){
                            prf.putString("taste_type_content", null);
                        }else if(2==names.size()){
                            prf.putString("taste_type_content", names.get(0)+","+names.get(1));
                        }else{
                            prf.putString("taste_type_content", names.get(0)+","+names.get(1)+"等");
                        }



                    }

                    if ("1".equals(isSetFlag)){

                        // Unchanged no-restriction case, handled as in food mode.
                        if (selectedTasteTypes.size()==0 && "没有禁忌".equals(settingsBean.getTaste_type_content())){


                            success();
                            return;
                        }

                        // Same change test as food mode, using the names marked is_forbidden "1"
                        // as the saved state.
                        String s_two = getTasteTypeEntity_IdTwo(tasteTypes);
                        String s_three = getTasteTypeEntity_IdThree(selectedTasteTypes);

                        if (s_two.length()==s_three.length()){
                            for (int i = 0 ;i < selectedTasteTypes.size();i++){

                                if (!s_two.contains(selectedTasteTypes.get(i).getTaste_name())){
                                    //改变了

                                    new NewDialog.Builder(this, NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                                            .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                                                @Override
                                                public void onOkClick() {
                                                    // Confirming uploads the menu and taste id strings;
                                                    // declining leaves through success() below.
                                                    submitTasteSettings();
                                                }
                                            })
                                            .setCancelButtonListener(new NewDialog.DialogCancelButtonListener() {
                                                @Override
                                                public void onCancelClick() {
                                                    success();
                                                }
                                            })
                                            .setOkText(getString(R.string.Dialog_yes))
                                            .setCancelText(getString(R.string.Dialog_no))
                                            .setTextContent("小二要根据您修改的信息重新请营养师配餐，需要等待2~3天，在此期间您仍然可以查阅原来的配餐，确认要小二发送您的修改信息吗？")
                                            .setCancleable(false).show();
                                    return;

                                }

                            }
                            // 没有改变，finish
                            success();

                        }else{

                            //改变了

                            new NewDialog.Builder(this, NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                                    .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                                        @Override
                                        public void onOkClick() {
                                            submitTasteSettings();
                                        }
                                    })
                                    .setCancelButtonListener(new NewDialog.DialogCancelButtonListener() {
                                        @Override
                                        public void onCancelClick() {
                                            success();
                                        }
                                    })
                                    .setOkText(getString(R.string.Dialog_yes))
                                    .setCancelText(getString(R.string.Dialog_no))
                                    .setTextContent("小二要根据您修改的信息重新请营养师配餐，需要等待2~3天，在此期间您仍然可以查阅原来的配餐，确认要小二发送您的修改信息吗？")
                                    .setCancleable(false).show();

                        }


                    }else if ("0".equals(isSetFlag)){

                        // As in food mode, both outcomes just finish the page.
                        menuTypeContent = prf.getNullString("menu_type_content");
                        foodMaterialContent = prf.getNullString("food_material_content");
                        tasteTypeContent = prf.getNullString("taste_type_content");

                        if (tasteTypeContent == null || foodMaterialContent == null){

                            finish();

                        }else{
                            finish();

                        }

                    }

                }else{

                    success();
                }

            }else{

                success();
            }


        }else{
            // Unknown mode: return to the settings page without saving anything.
            Intent intent = new Intent();
            intent.setClass(this, PersonalizedSettingsActivity.class);
            intent.putExtra("person", 3);
            startActivity(intent);
            finish();

        }


    }

    /**
     * Sends a score request with the stored token and the fixed id "12". On success,
     * successAddScore stores the returned scores and then uploads all settings. Without a network
     * only a toast is shown and the page stays open.
     */
    private void submitScore(){

        scorePresenter = new AddScorePresenter(this);

        if (DeviceInfo.isNetworkConnected(this)) {

            Map<String, String> header = new HashMap<>();
            Map<String, String> map = new HashMap<>();
            // Each request in this class puts the net service's header under the 912NetWork key.
            header.put("912NetWork", UiUtils.getNetService().getNetworkHeader());


            map.put("token", prf.getString("token"));
            map.put("id", "12");

            scorePresenter.addScore(this,header,map, "https://www.nutrition.example/add_score.php");
        }else{

            ToastUtils.showShort(this, R.string.network_failure);
        }

    }

    /**
     * Uploads loved_menu and hated_material from the id strings saveSelection stored, plus
     * user_state. The result arrives in success, fail or failError, and each of them leaves the
     * page. Without a network only a toast is shown.
     */
    private void submitFoodSettings(){

        settingsPresenter = new PersonalSettingsSetPresenter(this);

        if (DeviceInfo.isNetworkConnected(this)) {

            Map<String, String> map = new HashMap<>();
            Map<String, String> header = new HashMap<>();
            header.put("912NetWork", UiUtils.getNetService().getNetworkHeader());

            map.put("token", prf.getString("token"));
            prf.getOneString("menuTypeEntity_id");
            prf.getOneString("foodTypeEntity_id");
            prf.getOneString("tasteTypeEntity_id");
            map.put("loved_menu", prf.getOneString("menuTypeEntity_id"));
            map.put("hated_material", prf.getOneString("foodTypeEntity_id"));

            // user_state is left out of the request when userState is empty.
            if (!TextUtils.isEmpty(userState)){
                if("1".equals(userState)){
                    map.put("user_state", "1");

                }else if ("0".equals(userState)){
                    map.put("user_state", "0");
                }else{
                    map.put("user_state", "0");
                }

            }

            // the token is left out of the log
            Map<String, String> logMap = new HashMap<>(map);
            logMap.remove("token");
            LogUtils.e("=====================mapFood:"+logMap);
            settingsPresenter.submitSettings(this, header, map, "https://www.nutrition.example/set_basic_info.php");
        } else {

            ToastUtils.showShort(this, R.string.network_failure);
        }

    }

    /**
     * Like submitFoodSettings, but sends forbidden_taste from the taste ids instead of
     * hated_material.
     */
    private void submitTasteSettings(){

        settingsPresenter = new PersonalSettingsSetPresenter(this);

        if (DeviceInfo.isNetworkConnected(this)) {

            Map<String, String> map = new HashMap<>();
            Map<String, String> header = new HashMap<>();
            header.put("912NetWork", UiUtils.getNetService().getNetworkHeader());

            map.put("token", prf.getString("token"));
            prf.getOneString("menuTypeEntity_id");
            prf.getOneString("foodTypeEntity_id");
            prf.getOneString("tasteTypeEntity_id");
            map.put("loved_menu", prf.getOneString("menuTypeEntity_id"));
            map.put("forbidden_taste", prf.getOneString("tasteTypeEntity_id"));
            if (!TextUtils.isEmpty(userState)){
                if("1".equals(userState)){
                    map.put("user_state", "1");

                }else if ("0".equals(userState)){
                    map.put("user_state", "0");
                }else{
                    map.put("user_state", "0");
                }

            }

            // the token is left out of the log
            Map<String, String> logMap = new HashMap<>(map);
            logMap.remove("token");
            LogUtils.e("================mapTaste:"+logMap);
            settingsPresenter.submitSettings(this, header, map, "https://www.nutrition.example/set_basic_info.php");
        } else {

            ToastUtils.showShort(this, R.string.network_failure);
        }

    }



    /**
     * Uploads all three id strings together. It is used after the menu-mode confirmation and after
     * a successful score request.
     */
    private void submitAllSettings(){

        settingsPresenter = new PersonalSettingsSetPresenter(this);

        if (DeviceInfo.isNetworkConnected(this)) {

            Map<String, String> map = new HashMap<>();
            Map<String, String> header = new HashMap<>();
            header.put("912NetWork", UiUtils.getNetService().getNetworkHeader());

            map.put("token", prf.getString("token"));

            prf.getOneString("menuTypeEntity_id");
            prf.getOneString("foodTypeEntity_id");
            prf.getOneString("tasteTypeEntity_id");
            map.put("loved_menu", prf.getOneString("menuTypeEntity_id"));
            map.put("hated_material", prf.getOneString("foodTypeEntity_id"));
            map.put("forbidden_taste", prf.getOneString("tasteTypeEntity_id"));
            if (!TextUtils.isEmpty(userState)){
                if("1".equals(userState)){
                    map.put("user_state", "1");

                }else if ("0".equals(userState)){
                    map.put("user_state", "0");
                }else{
                    map.put("user_state", "0");
                }

            }

            // the token is left out of the log
            Map<String, String> logMap = new HashMap<>(map);
            logMap.remove("token");
            LogUtils.e("================mapFoodTaste:"+logMap);
            settingsPresenter.submitSettings(this, header, map, "https://www.nutrition.example/set_basic_info.php");
        } else {

            ToastUtils.showShort(this, R.string.network_failure);
        }

    }




    /**
     * Menu mode only: clears every checked menu entry, redraws the list and sets isSelectAll to
     * false, so the next header click selects all. Each index from 0 to menuTypes.size()-1 needs
     * an entry in the adapter's map, because the stored Boolean is unboxed.
     */
    private void unselectAllItems() {
        if ("0".equals(typeValue)){
            for (int i = 0; i < menuTypes.size(); i++) {
                if ((Boolean) menuAdapter.getCheckStates().get(i)) {
                    menuAdapter.getCheckStates().put(i, false);
                    count--;
                }
            }
            refreshAdapter();
            isSelectAll = false;

        }


        if ("1".equals(typeValue)){
            if ("0".equals(typeValue)){
                for (int i = 0; i < foodMaterials.size(); i++) {
                    if ((Boolean) foodAdapter.getCheckStates().get(i)) {
                        foodAdapter.getCheckStates().put(i, false);
                        count--;
                    }
                }
                refreshAdapter();
                isSelectAll = false;
            }
            if ("2".equals(typeValue) && "0".equals(typeValue)){
                for (int i = 0 ;i < tasteTypes.size();i++){
                    if ((Boolean) tasteAdapter.getCheckedMap().get(i)){
                        tasteAdapter.getCheckedMap().put(i,false);
                        count--;
                    }
                }
                refreshAdapter();
                isSelectAll = false;
            }
        }
    }

    /**
     * Clears every checked row for the current mode, lowering count by one for each cleared entry,
     * then redraws. Food and taste header clicks use it, so a checked header always leaves no row
     * checked. The same index-entry rule as unselectAllItems applies.
     */
    private void unselectAllMore() {

        if ("0".equals(typeValue)){
            for (int i = 0; i < menuTypes.size(); i++) {
                if ((Boolean) menuAdapter.getCheckStates().get(i)) {
                    menuAdapter.getCheckStates().put(i, false);
                    count--;
                }
            }
            refreshAdapter();
            isSelectAll_More = true;
        }else if ("1".equals(typeValue)) {

            for (int i = 0; i < foodMaterials.size(); i++) {
                if ((Boolean) foodAdapter.getCheckStates().get(i)) {
                    foodAdapter.getCheckStates().put(i, false);
                    count--;
                }
            }
            refreshAdapter();
            isSelectAll_More = true;
        }
        else if ("2".equals(typeValue)){
            for (int i = 0 ;i < tasteTypes.size();i++){
                if ((Boolean) tasteAdapter.getCheckedMap().get(i)){
                    tasteAdapter.getCheckedMap().put(i,false);
                    count--;
                }
            }
            refreshAdapter();
            isSelectAll_More = true;
        }
    }

    /**
     * Checks every entry for the current mode and sets count to the list size. In menu mode it is
     * reached from the header toggle, which bypasses the two-item cap that only the row handler
     * enforces.
     */
    public void selectAllContacts() {
        if ("0".equals(typeValue)){
            for (int i = 0; i < menuTypes.size(); i++) {
                menuAdapter.getCheckStates().put(i, true);
            }
            count = menuTypes.size();
            refreshAdapter();
            isSelectAll = true;
        }else if ("1".equals(typeValue)) {

            for (int i = 0; i < foodMaterials.size(); i++) {
                foodAdapter.getCheckStates().put(i, true);
            }
            count = foodMaterials.size();
            refreshAdapter();
            isSelectAll = true;


        }
        else if ("2".equals(typeValue)){
            for (int i = 0 ;i < tasteTypes.size();i++){
                tasteAdapter.getCheckedMap().put(i,true);
            }
            count = tasteTypes.size();
            refreshAdapter();
            isSelectAll = true;
        }


    }

    public void selectAllContacts_more() {
        if ("0".equals(typeValue)){
            for (int i = 0; i < menuTypes.size(); i++) {
                menuAdapter.getCheckStates().put(i, true);
            }
            count = menuTypes.size();
            refreshAdapter();
            isSelectAll_More = false;
        }else if ("1".equals(typeValue)) {

            for (int i = 0; i < foodMaterials.size(); i++) {
                foodAdapter.getCheckStates().put(i, true);
            }
            count = foodMaterials.size();
            refreshAdapter();
            isSelectAll_More = false;


        }
        else if ("2".equals(typeValue)){
            for (int i = 0 ;i < tasteTypes.size();i++){
                tasteAdapter.getCheckedMap().put(i,true);
            }
            count = tasteTypes.size();
            refreshAdapter();
            isSelectAll_More = false;
        }


    }

    /**
     * Redraws the adapter for the current mode after its check map has changed. That adapter must
     * exist, so it relies on initAdapter having found the list.
     */
    private void refreshAdapter(){
        if ("0".equals(typeValue)){
            menuAdapter.notifyDataSetChanged();

        }else if ("1".equals(typeValue)){
            foodAdapter.notifyDataSetChanged();

        }else if ("2".equals(typeValue)){
            tasteAdapter.notifyDataSetChanged();

        }

    }

    /**
     * Each checked taste name followed by a comma. Example: sweet and sour give "sweet,sour,".
     * Using the same format as getTasteTypeEntity_IdTwo lets saveSelection compare the two by
     * length.
     */
    public String getTasteTypeEntity_IdThree (List<PersonalizedSettingsBean.TasteTypeEntity> list){
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i).getTaste_name());
            sb.append(",");
        }

        return sb.toString();
    }

    /**
     * Names of the taste entries whose is_forbidden is "1", in the same comma format. An empty
     * list or no forbidden entry gives "".
     */
    public String getTasteTypeEntity_IdTwo (List<PersonalizedSettingsBean.TasteTypeEntity> list){
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            String taste_id = list.get(i).getIs_forbidden();
            if ("1".equals(taste_id)){

                sb.append(list.get(i).getTaste_name());
                sb.append(",");
            }

        }

        return sb.toString();
    }


    /**
     * Taste ids joined by commas with no trailing comma. Example: ids 2, 5 and 9 give "2,5,9". An
     * empty list gives "", which saveSelection treats as nothing checked. A null id is appended as
     * the text null.
     */
    public String getTasteTypeEntity_Id (List<PersonalizedSettingsBean.TasteTypeEntity> list){
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            String taste_id = list.get(i).getTaste_id();

            if (i != list.size() - 1) {
                sb.append(taste_id);
                sb.append(",");
            } else {
                sb.append(taste_id);
            }


        }

        return sb.toString();
    }

    /**
     * Names of the food entries whose is_hated is "1", each followed by a comma; this is the saved
     * side of the food change test.
     */
    public String getFoodTypeEntity_IdTwo (List<PersonalizedSettingsBean.FoodMaterialEntity> list){
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            String taste_id = list.get(i).getIs_hated();
            if ("1".equals(taste_id)){

                sb.append(list.get(i).getMaterial_name());
                sb.append(",");
            }

        }

        return sb.toString();
    }

    /**
     * Each checked food name followed by a comma; this is the selected side of the food change
     * test.
     */
    public String getFoodTypeEntity_IdThree (List<PersonalizedSettingsBean.FoodMaterialEntity> list){
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i).getMaterial_name());
            sb.append(",");
        }

        return sb.toString();
    }



    /**
     * Food material ids joined by commas with no trailing comma. An empty list gives "", which is
     * stored as "-1".
     */
    public String getFoodTypeEntity_Id (List<PersonalizedSettingsBean.FoodMaterialEntity> list){
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < list.size(); i++) {
            String material_id = list.get(i).getMaterial_id();

            if(i != list.size() - 1) {
                sb.append(material_id);
                sb.append(",");
            }else{
                sb.append(material_id);
            }


        }

        return sb.toString();
    }

    /**
     * Menu ids joined by commas with no trailing comma. Example: ids 3 and 7 give "3,7"; an empty
     * list gives "".
     */
    public String getMenuTypeEntity_Id (List<PersonalizedSettingsBean.MenuTypeEntity> list){
        StringBuilder sb = new StringBuilder();
        for (int i = 0 ;i < list.size();i++){
            String menu_id = list.get(i).getMenu_id();
            if (i != list.size() - 1) {
                sb.append(menu_id);
                sb.append(",");
            } else {
                sb.append(menu_id);
            }


        }

        return sb.toString();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key runs the same save path as the back button. The superclass isn't called,
        // and false is returned for every key, so leaving the page is left to the navigation in
        // saveSelection.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            saveSelection();

        }
        return false;
    }

    /**
     * Common exit after a successful upload, or when nothing needs sending. With is_set "1" it
     * first sets the isRefreshHome and isAlterPersonal preference ints to 1. It then opens
     * PersonalizedSettingsActivity with person 3 and finishes this page.
     */
    @Override
    public void success() {

        if ("1".equals(isSetFlag)){
            prf.putInt("isRefreshHome", 1);
            prf.putInt("isAlterPersonal", 1);
        }

        Intent intent = new Intent();
        intent.setClass(this, PersonalizedSettingsActivity.class);
        intent.putExtra("person", 3);
        startActivity(intent);
        finish();

    }

    /**
     * Shows the server's message, then leaves the same way as success() but without setting the
     * refresh flags.
     */
    @Override
    public void fail(String msg) {

        ToastUtils.showShort(this,msg);

        Intent intent = new Intent();
        intent.setClass(this, PersonalizedSettingsActivity.class);
        intent.putExtra("person", 3);
        startActivity(intent);
        finish();
    }

    /**
     * A request error leaves without a message, in the same way as fail.
     */
    @Override
    public void failError(VolleyError error) {

        Intent intent = new Intent();
        intent.setClass(this, PersonalizedSettingsActivity.class);
        intent.putExtra("person", 3);
        startActivity(intent);
        finish();
    }

    @Override
    public void successAddScore(JSONObject obj) {


        // If either score key is missing, the exception is printed and neither score is stored,
        // because both puts come after both reads. The full upload below still runs.
        try {

            String totalScore = obj.getString("total_score");
            String todayScore = obj.getString("today_score");
            prf.putString("today_score",todayScore);
            prf.putString("total_score",totalScore);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        submitAllSettings();
    }

    @Override
    public void showAddScoreMsg(String msg) {

    }

    @Override
    protected void onResume() {
        // Page statistics are keyed by this class name: started on resume, before the superclass
        // call, and ended on pause.
        StatisticalTools.onPageStart(getComponentName().getClassName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        StatisticalTools.onPageEnd(getComponentName().getClassName());
        super.onPause();
    }
}
