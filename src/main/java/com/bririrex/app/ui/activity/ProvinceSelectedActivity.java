/*
 * Lets the user build a set of report cities from a province list with a letter side bar, a grid
 * of picked cities, a search box and a confirm area. onCreate sets up the action bar and views,
 * starts the province load on TaskRunner, fills the grid with cities passed by the caller, binds
 * listeners and runs the confirm task once straight away. A city chosen in CityListActivity comes
 * back under request code 47 and is added to the grid, and the count is refreshed. finish returns
 * selectedCities under "extra_selected_city" with RESULT_OK.
 */
package com.bririrex.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.report.model.ReportCity;
import com.bririrex.app.sdk.bz.report.model.ReportProvince;
import com.bririrex.app.sdk.utils.TaskRunner;
import com.bririrex.app.ui.util.ToastUtils;
import com.bririrex.app.ui.widget.listview.SideBarList;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class ProvinceSelectedActivity extends AbsActionbarActivity implements View.OnClickListener {
    private ActionBar             actionBar;
    private RelativeLayout      searchLayout;
    private LinearLayout          confirmLayout;
    private GridView              cityGrid;
    ListView                    provinceList;
    private TextView              countText;
    TextView                    searchHintView;
    ProvinceListAdapter         provinceAdapter;
    CityGridAdapter             cityAdapter;
    /**数据*/
    List<ReportProvince>  provinces        = new ArrayList<ReportProvince>();
    /**
     * 当前所选省名
     */
    String selectedProvinceName;
    /**
     * Created as an ArrayList, which the cast in finish relies on.
     */
    List<ReportCity> selectedCities        = new ArrayList<ReportCity>();
    /**搜索输入的关键字*/
    String                      searchKeyword;

    SideBarList                 sideBar;
    private TextView            overlayText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_province_select__layout);
        initActionBar();
        // Views and adapters must exist before loadOtherCities fills the grid and bindListeners
        // attaches to them.
        initViews();
        initData();
        loadOtherCities();
        bindListeners();
        // The confirm task also runs at creation, not only when the confirm area is tapped.
        confirmSelection();
    }


    private void initActionBar() {
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.report_history_province_title);
    }


    private void bindListeners() {
        searchLayout.setOnClickListener(this);
        confirmLayout.setOnClickListener(this);
        provinceList.setOnItemClickListener(new ProvinceItemClickListener(this));
        cityGrid.setOnItemClickListener(new CityItemClickListener(this));
        sideBar.setOnTouchingLetterChangedListener(new SideBarLetterListener(this));
    }


    /**
     * When cities are already cached, only the first one, at index 0, goes into the grid. An empty
     * list starts ProvinceCitiesLoadTask instead.
     */
    void selectProvince(ReportProvince province) {
        if(!province.childCitys.isEmpty()) {
            cityAdapter.addCity(province.childCitys.get(0));
        }else {
            TaskRunner.execute(new ProvinceCitiesLoadTask(this, province));
        }
    }
    
    void openCityList(Parcelable provinceData) {
        Intent intent = new Intent(this, CityListActivity.class);
        intent.putExtra("extra_province_data", provinceData);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // 47 is the request code that onActivityResult matches to read the chosen city.
        startActivityForResult(intent, 47);
    }

    /**
     * 加载数据
     */
    private void initData() {
        loadProvinces();
    }
    
    private void loadProvinces() {
        TaskRunner.execute(new ProvinceLoadTask(this));
    }

    /**
     * This is a substring match, so a name such as "北京市" counts because it contains "北京". The
     * first hit ends the loop.
     */
    boolean isMunicipality(ReportProvince province) {
        boolean matchResult = false;
        String provinceName = province.province;
        final String[] FILTER_ARRAY = {"北京", "上海", "重庆", "天津"};
        for (int i = 0; i < FILTER_ARRAY.length; i++) {
            if (provinceName.contains(FILTER_ARRAY[i])) {
                matchResult = true;
                break;
            }
        }
        return matchResult;
    }

    private void initViews() {
        cityGrid = (GridView) this.findViewById(R.id.city_grid);
        searchLayout = (RelativeLayout) findViewById(R.id.rl_search);
        confirmLayout = (LinearLayout) findViewById(R.id.ll_confirm);
        provinceList = (ListView) findViewById(R.id.province_list);
        
        countText = (TextView) findViewById(R.id.tv_count);
        searchHintView = (TextView) findViewById(R.id.tv_province);
        provinceAdapter = new ProvinceListAdapter(this);
        provinceList.setAdapter(provinceAdapter);
        cityAdapter = new CityGridAdapter(this);
        cityGrid.setAdapter(cityAdapter);
        
        sideBar = (SideBarList) findViewById(R.id.sidebar);
        overlayText = (TextView) findViewById(R.id.sidebar_overlay_text);
        sideBar.setTextView(overlayText);
    }
    
    /**
     * 填入传递过来的其他城市数据
     */
    private void loadOtherCities() {
        // The grid starts from the cities the caller passed in.
        ArrayList<Parcelable> otherCities = getIntent().getParcelableArrayListExtra("extra_other_activity_city");
        cityAdapter.addCities(otherCities);
        // The count comes from the adapter, so it covers only what is in the grid now. A city
        // picked later through onActivityResult updates it again.
        updateCityCount(cityAdapter.getCount());
    }

    @Override
    protected boolean shouldApplyDefaultStyle() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_search:
                searchProvince();
                break;
            case R.id.ll_confirm:
                confirmSelection();
                break;
        }
    }
    
    /**
     * 根据关键字，搜索省份
     */
    private void searchProvince() {
        searchKeyword = searchHintView.getText().toString();
        // No search runs for an empty keyword or while provinces is empty.
        if (searchKeyword == null || searchKeyword.isEmpty() || provinces.isEmpty()) {
            return;
        }
        // Only the first province, in list order, whose name contains the keyword is used. The
        // toast appears only when none matches.
        for (ReportProvince province : provinces) {
            if (province.province.contains(searchKeyword)) {
                loadProvinceCities(province);
                return;
            }
        }
        ToastUtils.show(R.string.report_history_no_province);
    }
    
    private void loadProvinceCities(ReportProvince province) {
        TaskRunner.execute(new ProvinceCitiesSelectTask(this, province));
    }


    /**
     * 选择完成
     */
    private void confirmSelection() {
        TaskRunner.execute(new ConfirmSelectionTask(this));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            // The up arrow goes through finish, so it also returns the selected cities.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    private void updateCityCount(int count) {
        countText.setText(MessageFormat.format(getString(R.string.home_city_count), count));
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result with data is read, and super is called on every path.
        if(resultCode == Activity.RESULT_OK && data != null) {
            switch(requestCode) {
                case 47:
                    ReportCity city = data.getParcelableExtra("extra_city_data");
                    // Each return adds one city, and the count is then refreshed from the adapter.
                    cityAdapter.addCity(city);
                    updateCityCount(cityAdapter.getCount());
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void finish() {
        Intent data = new Intent();
        // Sent on every exit, so the caller always gets RESULT_OK with this list, which may be
        // empty.
        data.putParcelableArrayListExtra("extra_selected_city", (ArrayList<? extends Parcelable>) selectedCities);
        setResult(Activity.RESULT_OK, data);
        super.finish();
    }
}
