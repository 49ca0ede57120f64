/*
 * Screen that lets the user pick a city, either the one found by location lookup or one from a
 * server-provided list, and returns it to the caller. In both cases the result is sent back as a
 * RESULT_OK intent under "extra_key_city" and the screen then finishes. List item clicks arrive as
 * TextItemClick events over EventBus, which is registered in onCreate and unregistered in
 * onDestroy. The location label itself acts as a three-state button: locating, located, or failed.
 */
package com.mu.lunch.date;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mu.lunch.R;
import com.mu.lunch.base.BaseActivity;
import com.mu.lunch.date.adapter.CityTextAdapter;
import com.mu.lunch.date.adapter.GridDivisionItemDecoration;
import com.mu.lunch.date.bean.CityInfo;
import com.mu.lunch.date.bean.PlaceholderDisplayItem;
import com.mu.lunch.date.event.TextItemClick;
import com.mu.lunch.date.request.CityRequest;
import com.mu.lunch.date.response.CityResponse;
import com.mu.lunch.http.BaseHttpAsyncTask;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.util.BaiduMapHelper;
import com.mu.lunch.util.ToastUtil;
import com.wind.baselib.utils.DisplayUtil;
import com.wind.baselib.utils.adapter.DisplayItem;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CoffeeCitysActivity extends BaseActivity {

    @BindView(R.id.loading_layout)
    LoadingLayout mLayoutManager;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_location_city)
    TextView tv_location_city;

    /**
     * Created after the span lookup that reads it. That is safe only because getSpanSize is called
     * later, during layout.
     */
    CityTextAdapter mTextAdapter;

    /**
     * Also works as a state marker: the click handler compares the label's current text against
     * this string.
     */
    private static final String LOCATING = "正在定位...";

    /**
     * Tells the click handler whether the label holds a real city or the failure text.
     */
    private boolean mLocateSuccess;//定位是否成功

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_citys);
        ButterKnife.bind(this);
        // Must be registered before the list can post TextItemClick events. It is unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
        tv_location_city.setText(LOCATING);
        // The click listener is set before locating starts, so clicks during lookup see the
        // LOCATING text and only show a toast.
        locationBtnClick();
        locate();
        // The loading view stays shown until loadCityData succeeds.
        mLayoutManager.showLoading();

        GridLayoutManager manager = new GridLayoutManager(this, 3);
        // With a three-column grid, every city takes one column and the final placeholder takes
        // all three. With 5 cities the rows are [0,1,2], [3,4], and then position 5 on its own
        // row.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 最后一个占位项占满整行
                return position == mTextAdapter.getItemCount() - 1 ? 3 : 1;
            }
        });
        rv.setLayoutManager(manager);
        mTextAdapter = new CityTextAdapter(this);
        // Adds 25dp spacing between grid cells, converted to pixels for this device.
        rv.addItemDecoration(new GridDivisionItemDecoration(DisplayUtil.dip2px(getApplicationContext(), 25), true));
        rv.setAdapter(mTextAdapter);

        loadCityData();
    }

    public void locate() {
        BaiduMapHelper.getInstance().startLocation(this, new BaiduMapHelper.LocationListener() {
            @Override
            public void onReceiveLocationSuccess(BaiduMapHelper.LocationInfo info) {
                String city = info.getCity();
                // A trailing "市" character is dropped, so a located "杭州市" is shown and returned as
                // "杭州".
                if (city.endsWith("市")) {
                    city = city.substring(0, city.length() - 1);
                }
                tv_location_city.setText(city);
                mLocateSuccess = true;
            }

            @Override
            public void onReceiveLocationError(int errorCode) {
                tv_location_city.setText("定位失败");
                mLocateSuccess = false;
            }
        });
    }

    private void locationBtnClick() {
        tv_location_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text decides the action: if still locating, show a toast; if located,
                // return that city; if failed, restart the lookup.
                String text = tv_location_city.getText().toString();
                if (text.equals(LOCATING)) {
                    ToastUtil.showToast(CoffeeCitysActivity.this, LOCATING);
                } else {
                    if (mLocateSuccess) {
                        Intent data = new Intent();
                        data.putExtra("extra_key_city", text);
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    } else {
                        // Resets the label to LOCATING before retrying, so clicks during the retry
                        // only show a toast again.
                        tv_location_city.setText(LOCATING);
                        locate();
                    }

                }
            }
        });
    }

    @Override
    public void setTitle() {
        tvTitle.setText("选择城市");
        ((ImageView) leftView).setImageResource(R.drawable.mu_icon_x);
    }

    @Subscribe
    public void onEventMainThread(TextItemClick event) {
        // The event position indexes the adapter. Tapping the placeholder item would make this
        // cast fail, because it is not a CityInfo.
        int position = event.getPosition();
        CityInfo city = (CityInfo) mTextAdapter.getItem(position);
        Intent data = new Intent();
        data.putExtra("extra_key_city", city.getRegion());
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters this screen from EventBus so it no longer receives item-click events after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void loadCityData() {
        // run builds a CityRequest and fetches the list. onCompleteTask then turns each returned
        // name into a CityInfo.
        new BaseHttpAsyncTask<Void, Void, CityResponse>(this, true) {
            @Override
            protected void onCompleteTask(CityResponse response) {
                // A code of 0 is treated as success. Any other code only shows the server message,
                // and the loading view stays visible.
                if (response.getCode() == 0) {
                    List<DisplayItem> items = new ArrayList<>();
                    for (String item : response.getData()) {
                        CityInfo cityInfo = new CityInfo();
                        cityInfo.setRegion(item);
                        items.add(cityInfo);
                    }
                    // The placeholder is added last, which is the position the span lookup gives
                    // the full row.
                    items.add(new PlaceholderDisplayItem());
                    mTextAdapter.addAll(items);
                    mLayoutManager.showContent();
                } else {
                    ToastUtil.showToast(getApplicationContext(), response.getMsg());
                }
            }

            @Override
            protected CityResponse run(Void... params) {
                CityRequest request = new CityRequest();
                return HttpRequestUtil.getInstance().getCityList(request);
            }
        }.execute();
    }
}
