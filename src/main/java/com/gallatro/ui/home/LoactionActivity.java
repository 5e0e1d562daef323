/*
 * initJsonData fills provinces and cities as parallel lists, where cities at index i holds the
 * cities of province i. initView then shows the provinces and copies the tapped province's cities
 * into shownCities, which backs the city list. The data must load before the adapters are built,
 * and the first province's cities are shown at start. Picking a city sets the result and closes
 * the screen.
 */
package com.gallatro.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gallatro.R;
import com.gallatro.base.BaseActivity;
import com.gallatro.base.BaseApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * 选择城市: provinces and their cities from assets/city.json (the file NearFragment reads its
 * areas from). Tapping a city, or the current city at the top, returns RESULT_OK with the city
 * name in the extra "picked_city".
 */
public class LoactionActivity extends BaseActivity {
    @BindView(R.id.dqCity)
    TextView dqCity;
    @BindView(R.id.provinceList)
    ListView provinceList;
    @BindView(R.id.cityList)
    ListView cityList;

    private Context context = this;
    private List<String> provinces = new ArrayList<>();
    /**
     * Same index as provinces; a province is added only together with its city list, so the two
     * stay aligned.
     */
    private List<List<String>> cities = new ArrayList<>();
    /**
     * The city adapter holds this very list, so showCities changes it in place with clear and
     * addAll rather than replacing it.
     */
    private List<String> shownCities = new ArrayList<>();
    private ArrayAdapter<String> cityAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_location;
    }

    @Override
    protected void initView() {
        initJsonData();
        // Final so the click listener below can read it.
        final String CITY = BaseApplication.getInstance().getSpUtil().getString("CITY");
        dqCity.setText("当前城市：" + (CITY == null ? "" : CITY));
        dqCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping does nothing when CITY is null, empty or the literal text "null".
                if (CITY != null && CITY.length() > 0 && !CITY.equals("null")) {
                    pickCity(CITY);
                }
            }
        });
        provinceList.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, provinces));
        cityAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, shownCities);
        cityList.setAdapter(cityAdapter);
        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showCities(position);
            }
        });
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pickCity(shownCities.get(position));
            }
        });
        // If the asset failed to load or held no province with cities, nothing is selected and the
        // city list stays empty.
        if (provinces.size() > 0) {
            showCities(0);
        }
    }

    private void showCities(int position) {
        shownCities.clear();
        shownCities.addAll(cities.get(position));
        cityAdapter.notifyDataSetChanged();
    }

    private void pickCity(String city) {
        // The caller gets RESULT_OK and the name; closing here prevents a second pick.
        setResult(Activity.RESULT_OK, new Intent().putExtra("picked_city", city));
        finish();
    }

    // Json数据初始化: citylist 是 {p: 省, c: [{n: 市, a: [{s: 区}]}]} 的数组, 文件为 gb2312 编码
    private void initJsonData() {
        try {
            InputStream is = getAssets().open("city.json");
            // The buffer is sized by available(), and only the len bytes actually read are
            // decoded.
            byte[] buf = new byte[is.available()];
            int len = is.read(buf);
            is.close();
            JSONArray jsonArray = new JSONObject(new String(buf, 0, len, "gb2312")).getJSONArray("citylist");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObjectP = jsonArray.getJSONObject(i);
                JSONArray jsonArrayCity = jsonObjectP.optJSONArray("c");
                // 没有城市的省份不列出
                if (jsonArrayCity == null) {
                    continue;
                }
                List<String> cityArr = new ArrayList<>();
                for (int j = 0; j < jsonArrayCity.length(); j++) {
                    cityArr.add(jsonArrayCity.getJSONObject(j).getString("n"));
                }
                // The province is added after its cities parse, so a failure partway through never
                // leaves a province without its list.
                provinces.add(jsonObjectP.getString("p"));
                cities.add(cityArr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
