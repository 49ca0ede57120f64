/*
 * Shows a two-wheel picker: the first wheel lists provinces read from a local SQLite city
 * database, and the second lists the cities of the selected province. When the view is created,
 * the fragment reads its arguments, hides the first wheel and empties the second, then loads the
 * database. If the database file is missing, a background thread copies it from a raw resource and
 * the handler loads it on the main thread. Scroll flags from both wheels block selection updates
 * and confirmation. Confirm posts a WheelViewEvent carrying the group, type and both selected
 * names on the default EventBus, then closes the dialog.
 */
package com.mu.lunch.widget;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.core.AbstractWheelPickerSec;
import com.aigestudio.wheelpicker.view.WheelCrossSecPicker;
import com.mu.lunch.R;
import com.mu.lunch.base.BaseFullScreenTransprentDialogFragment;
import com.mu.lunch.base.bean.WheelViewData;
import com.mu.lunch.base.dao.CityDao;
import com.mu.lunch.base.dao.ProvinceDao;
import com.mu.lunch.base.event.WheelViewEvent;
import com.mu.lunch.util.CommonUtil;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * Province/city picker dialog backed by a local city database.
 */

public class WheelViewLocationDialog extends BaseFullScreenTransprentDialogFragment {
    private static final String TAG = "WheelViewDialog";
    /**
     * Argument keys and group ids read from the arguments bundle. The group and type values are
     * passed through unchanged into the posted WheelViewEvent.
     */
    public static final String ARGS_GROUP = "args_group";
    public static final int GROUP_PERSONAL_INFO = 0;
    public static final int GROUP_SPOUCE_CRITERIA = 1;
    public static final int GROUP_FILTER = 2;
    public static final int GROUP_COMPETION_PERSONAL_INFO = 3;
    public static final int GROUP_BASE_PROFILE = 4;
    public static final int GROUP_AUTH = 10;

    /**
     * Values for the needNnLimit argument. Only NEED_UNLIMIT is checked; it puts the unlimited
     * entry at the front of the province list.
     */
    public static final int NEED_UNLIMIT = 1;
    public static final int NEED_UNLIMIT_2 = 2;
    public static final int NO_NEED_UNLIMIT = 0;

    protected int needNnLimit;
    public static final String ARGS_NEED_UNLIMIT = "args_need_unlimit";
    /**
     * For the city wheel, 1 adds a whole-area entry before the cities when there is more than one
     * city, and 2 always adds an entry before the cities.
     */
    protected int cityNeedLimit;
    public static final String ARGS_CITY_NEED_UNLIMIT = "args_city_need_unlimit";


    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.wheelView1)
    WheelCrossSecPicker wheelView1;
    @BindView(R.id.wheelView2)
    WheelCrossSecPicker wheelView2;
    private int type;
    public static final String ARGS_TYPE = "args_type";
    private String wheel1Value;
    private String wheel2Value;
    private int group;
    private static final int WHAT_SHOW_PROVINCE = 1;


    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // A tap made while either wheel is still scrolling is ignored and the dialog stays
                // open, so the posted values are always the settled selections.
                if (!scrolling) {
                    WheelViewEvent event = new WheelViewEvent(group, type, wheel1Value, wheel2Value);
                    EventBus.getDefault().post(event);
                    dismiss();
                }
                break;
        }

    }

    CityDao cityDao;
    ProvinceDao provinceDao;
    int currentPosition1;
    int currentPosition2;
    SQLiteDatabase db;


    /**
     * Created without an explicit looper, so it runs on the thread that constructs the fragment.
     * It receives the message that the background copy in initDb has finished.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case WHAT_SHOW_PROVINCE:
                    // The copy may end after the dialog has gone.
                    if (getActivity() != null) {
                        setProvinces();
                    }
                    dismissWaitingDialog();
                    break;
            }
        }
    };

    /**
     * Builds the province list and wires the wheels. It must run on the main thread after the
     * database file exists, because it touches views and reads the DAOs.
     */
    private void setProvinces() {
        File dbFile = getDbFile();
        // Fall back to a copy in the external documents directory
        if(!dbFile.exists()){
            File file = getActivity().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
            dbFile = new File(file,"city.db");
            if( !dbFile.exists() ){
                InputStream ips= getResources().openRawResource(R.raw.citys);
                CommonUtil.copyToLocal(ips,dbFile.getAbsolutePath());
            }
        }
        db = SQLiteDatabase.openOrCreateDatabase(dbFile.getAbsolutePath(),null);
        provinceDao = new ProvinceDao(db);
        cityDao = new CityDao(db);
        // Worked example: DAO provinces [P1, P2] with needNnLimit 1 give [unlimited, P1, P2,
        // overseas]. The overseas entry is always appended last.
        wheelView1Datas = new ArrayList<>(provinceDao.getAllProvince());
        if( needNnLimit == NEED_UNLIMIT ){
            wheelView1Datas.add(0,getString(R.string.criteria_unlimit));
        }
        wheelView1Datas.add(getString(R.string.overseas));

        setProvincesAdapter();
    }


    public static final String ARGS_DATA1 = "args_data1";
    public static final String ARGS_DATA2 = "args_data2";
    public static final String ARGS_UNIT = "args_unit";
    ArrayList<String> wheelView1Datas;
    ArrayList<String> wheelView2Datas;
    WheelViewDataAdapter wheelViewDataAdapter1;
    WheelViewDataAdapter wheelViewDataAdapter2;
    private int itemSpace;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_wheel_view, container, false);
    }




    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        itemSpace = getResources().getDimensionPixelSize(R.dimen.ItemSpaceLarge);
        wheelView1.setItemSpace(itemSpace);
        wheelView2.setItemSpace(itemSpace);
        // Both wheels show nine rows, spaced by the large item-space dimension.
        wheelView1.setItemCount(9);
        wheelView2.setItemCount(9);

        // If no arguments bundle was set, getArguments() returns null and the NullPointerException
        // is caught. Type, group and both flags then keep their default of 0.
        try {
            type = getArguments().getInt(ARGS_TYPE);
            group = getArguments().getInt(ARGS_GROUP);
            needNnLimit = getArguments().getInt(ARGS_NEED_UNLIMIT);
            cityNeedLimit = getArguments().getInt(ARGS_CITY_NEED_UNLIMIT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The first wheel stays invisible until setProvinces fills it. The empty list hides the
        // second wheel and leaves wheel2Value as an empty string.
        wheelView1Datas = new ArrayList<>();
        wheelView1.setVisibility(View.INVISIBLE);
        ArrayList<String> cities = new ArrayList<>();
        updateWheelView2(wheelView2, cities, 0);


        initDb();
    }

    /**
     * Always resets the wheel to index 0 and sets wheel2Value to the list's first element. An
     * empty list gets one empty string added, so the value becomes "" and the wheel is hidden; its
     * previous data is not replaced.
     */
    private void updateWheelView2(WheelCrossSecPicker wheelView2,ArrayList<String> datas,int index){
        if (datas.isEmpty()) {
            datas.add("");
            wheelView2.setVisibility(View.INVISIBLE);
        } else {
            wheelView2.setVisibility(View.VISIBLE);
            wheelView2.setData(datas);
        }
        wheelView2.setItemIndex(0);
        this.wheel2Value = datas.get(0);
        wheelView2.invalidate();
    }

    /**
     * If the internal database already exists, it loads synchronously. Otherwise a waiting dialog
     * covers the raw-resource copy on a worker thread. The province list is then built through
     * mHandler, because views may only be changed on the main thread.
     */
    private void initDb() {
        final File dbFile = getDbFile();
        if(dbFile.exists()){
            setProvinces();
        }else{
            showWaitingDialog();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    InputStream ips= getResources().openRawResource(R.raw.citys);
                    CommonUtil.copyToLocal(ips,dbFile.getAbsolutePath());
                    mHandler.sendEmptyMessage(WHAT_SHOW_PROVINCE);
                }
            }).start();
        }


    }

    /**
     * Location of the primary database copy: city.db in the app's internal files directory.
     */
    private File getDbFile() {
        File dataFileDir = getActivity().getFilesDir();
        File dbFile = new File(dataFileDir, "city.db");
        return dbFile;
    }

    /**
     * Fills the first wheel and selects entry 0. Both listeners must be installed before the
     * initial city list is computed. Each listener recomputes the shared scrolling flag from its
     * own and the other wheel's flag, with state 0 meaning idle.
     */
    private void setProvincesAdapter() {
        wheelView1.setVisibility(View.VISIBLE);
        wheelView1.setData(wheelView1Datas);
        wheel1Value = wheelView1Datas.get(0);
        wheelView2.setOnWheelChangeListener(new AbstractWheelPickerSec.SimpleWheelChangeListener(){
            @Override
            public void onWheelSelected(int position, String name) {
                // City selections are ignored while either wheel scrolls or once the activity is
                // gone or finishing.
                if( !scrolling && getActivity()!= null && !getActivity().isFinishing() ){
                    wheel2Value = name;
                }
            }

            @Override
            public void onWheelScrollStateChanged(int state) {
                if( state != 0 ){
                    scrolling2 = true;
                } else {
                    scrolling2 = false;
                }
                scrolling = scrolling1 || scrolling2;
            }
        });
        wheelView1.setOnWheelChangeListener(new AbstractWheelPickerSec.SimpleWheelChangeListener() {
            @Override
            public void onWheelScrollStateChanged(int state) {
                if( state != 0 ){
                    scrolling1 = true;
                } else {
                    scrolling1 = false;
                }
                scrolling = scrolling1 || scrolling2;
            }

            @Override
            public void onWheelSelected(int index, String name) {
                if( !scrolling && getActivity()!= null && !getActivity().isFinishing() ){
                    wheel1Value = name;

                    ArrayList<String> cityList;
                    // The unlimited entry and the literal "海外" get no cities, which hides the
                    // second wheel.
                    if( getString(R.string.criteria_unlimit).equals(wheel1Value)
                            || "海外".equals(wheel1Value) ){
                        cityList = new ArrayList<>();
                    }else{
                        int pid = provinceDao.getProvinceId(wheel1Value);
                        cityList = cityDao.getCitysByProvince(pid);
                        // Worked example with cityNeedLimit 1 and cities [A, B]: pid 2 gives
                        // ["全市", A, B], pid 7 gives ["全省", A, B], and a single city [A] stays [A].
                        // With cityNeedLimit 2, "不限" is prepended even to an empty list.
                        if( 1 == cityNeedLimit){
                            if( cityList.size() > 1){
                                switch (pid){
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                        cityList.add(0,"全市");
                                        break;
                                    default:
                                        cityList.add(0,"全省");
                                        break;
                                }
                            }
                        }else if( 2 == cityNeedLimit ){
                            cityList.add(0,"不限");
                        }
                    }
                    updateWheelView2(wheelView2, cityList, index);
                }
            }
        });

        wheelView1.setItemIndex(0);

        // Initial city list for entry 0, computed without the prefix entries the listener adds.
        // The unlimited and overseas entries yield an empty list, which hides the second wheel.
        ArrayList<String> cityList;
        if( getString(R.string.criteria_unlimit).equals(wheel1Value)
                || getString(R.string.overseas).equals(wheel1Value)){
            cityList = new ArrayList<>();
        }else{
            int pid = provinceDao.getProvinceId(wheel1Value);
            cityList = cityDao.getCitysByProvince(pid);
        }

        updateWheelView2(wheelView2,cityList,0);

    }

    /**
     * Text adapter for the kankan wheel that shows each item's trimmed name in the item layout's
     * tv_value view. It hides the tv_unit view on every item it returns.
     */
    private class WheelViewDataAdapter<T extends WheelViewData> extends AbstractWheelTextAdapter {
        private ArrayList<T> wheelViewDatas;

        protected WheelViewDataAdapter(Context context, ArrayList<T> wheelViewDatas) {
            super(context, R.layout.dialog_item_wheelview, NO_RESOURCE);
            this.wheelViewDatas = wheelViewDatas;
            setItemTextResource(R.id.tv_value);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            TextView tv_unit = (TextView) view.findViewById(R.id.tv_unit);
            tv_unit.setVisibility(View.GONE);

            return view;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return wheelViewDatas.get(index).getName().trim();
        }

        @Override
        public int getItemsCount() {
            return wheelViewDatas.size();
        }
    }

    /**
     * Scroll state per wheel. The combined scrolling flag is true while either wheel moves, and it
     * gates both selection updates and confirmation.
     */
    private boolean scrolling = false;
    private boolean scrolling1 = false;
    private boolean scrolling2 = false;
    private String unit = "";

}
