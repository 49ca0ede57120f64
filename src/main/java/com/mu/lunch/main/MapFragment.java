/*
 * Shows a map of nearby users and opens a user's profile when their marker is tapped. The view is
 * built in onViewCreated around the last saved coordinate, or a fixed fallback coordinate when
 * location permission is missing. Location fixes, camera pans of more than 500 metres and the
 * refresh button all save a coordinate to preferences and then call getNeighbors, which reads that
 * coordinate back to build the request. Results become avatar markers through addMarkers. Shared
 * flags coordinate this: mFirst suppresses pan-driven reloads until the first camera move settles,
 * mLoading blocks overlapping refreshes, and mMarkerGeneration drops avatar loads from an older
 * batch.
 */
package com.mu.lunch.main;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.mu.lunch.R;
import com.mu.lunch.base.BaseFragment;
import com.mu.lunch.http.BaseHttpAsyncTask;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.main.bean.UserInfo;
import com.mu.lunch.main.request.NeighborsRequest;
import com.mu.lunch.main.response.NeighborsResponse;
import com.mu.lunch.repo.UserRepo;
import com.mu.lunch.util.AppDialogHelper;
import com.mu.lunch.util.LogUtil;
import com.mu.lunch.util.Navigator;
import com.mu.lunch.util.PermissionHelper;
import com.mu.lunch.util.PrefsUtil;

import java.util.List;

public class MapFragment extends BaseFragment implements LocationSource, AMapLocationListener {

    /**
     * Created in onViewCreated together with mMapView; the lifecycle overrides below call into
     * both, so they assume the view has been created.
     */
    AMap aMap;
    MapView mMapView;
    UiSettings mUiSettings;

    @BindView(R.id.fl_map_container)
    FrameLayout mMapContainer;

    @BindView(R.id.iv_map_refresh)
    View iv_map_refresh;

    @BindView(R.id.iv_map_location)
    View iv_map_location;
    /**
     * Set the first time the fragment becomes visible so the permission check and dialog run at
     * most once per instance.
     */
    private boolean mShownPermissionDialog;
    private ObjectAnimator mRefreshAnimator;

    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private boolean mHasLocationPermission;

    /**
     * Reference point of the last neighbour fetch; camera moves are measured against it to decide
     * whether to reload.
     */
    private LatLng mCurLatLng;
    /**
     * True until the first camera animation finishes, or 500 ms after a fetch starts; while set,
     * camera-change callbacks do not trigger a reload.
     */
    private boolean mFirst;
    private float ZOOM_LEVEL_DEFAULT = 14f;

    CameraUpdate mChangeCameraUpdate;
    /**
     * Toasts about fetch results are shown only while this is true, so a hidden page stays quiet.
     */
    private boolean mVisibleToUser;
    private LayoutInflater mInflater;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept so addMarkers can inflate marker layouts later, outside this callback.
        this.mInflater = inflater;
        View contentView = inflater.inflate(R.layout.fragment_map, container, false);
        return contentView;
    }

    /**
     * Called once from setUserVisibleHint. When neither fine nor coarse location is granted, it
     * clears the permission flag and offers to open the app's settings; cancelling does nothing,
     * and onResume picks up a permission granted there.
     */
    private void checkLocationPermission() {
        boolean hasFineLocation = PermissionHelper.hasPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        boolean hasCoarseLocation = PermissionHelper.hasPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
        mHasLocationPermission = true;
        if (!hasFineLocation && !hasCoarseLocation) {
            mHasLocationPermission = false;
            AppDialogHelper.showNormalDialog(getActivity(), "是否允许程序定位您的位置以在地图上查找附近的人？",
                    "不允许", "允许", new AppDialogHelper.DialogOperCallback() {
                        @Override
                        public void onDialogCancelClick() {

                        }

                        @Override
                        public void onDialogConfirmClick() {
                            //去设置权限
                            Navigator.navigateToSettingDetail(getActivity());
                        }
                    });
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        mFirst = true;
        boolean hasFineLocation = PermissionHelper.hasPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        boolean hasCoarseLocation = PermissionHelper.hasPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
        if (!hasFineLocation && !hasCoarseLocation) {
            mHasLocationPermission = false;
        } else {
            mHasLocationPermission = true;
        }
        // With permission the camera starts at the last saved point (itself defaulting to the
        // fallback coordinate); without it, at the fixed fallback coordinate.
        LatLng lastPoint;
        if (mHasLocationPermission) {
            lastPoint = getLastLatlng();
        } else {
            //天安门
            lastPoint = new LatLng(39.904989, 116.405285);
        }
        mCurLatLng = lastPoint;
        AMapOptions mapOptions = new AMapOptions();
        mapOptions.camera(new CameraPosition(lastPoint, ZOOM_LEVEL_DEFAULT, 0, 0));
        // The map view is built in code so the initial camera can be passed through AMapOptions
        // before creation, avoiding a visible jump from a default position.
        mMapView = new MapView(getActivity(), mapOptions);
        mMapView.onCreate(savedInstanceState);
        // Index 0 places the map below every other child of the container in drawing order.
        mMapContainer.addView(mMapView, 0);

        aMap = mMapView.getMap();

        mUiSettings = aMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setLogoPosition(2);
        mUiSettings.setMyLocationButtonEnabled(false);
        mUiSettings.setTiltGesturesEnabled(false);
        mUiSettings.setGestureScaleByMapCenter(true);
        //可触发定位并显示当前位置
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(1);
        aMap.setMyLocationStyle(myLocationStyle);

        // Deferred 500 ms so the container has been measured; measured sizes are zero before
        // layout. For a 1080x1920 container the map centre point becomes (540, 960).
        mMapView.postDelayed(new Runnable() {
            @Override
            public void run() {
                aMap.setMyLocationEnabled(true);
                int centerScreenX = (int) mMapContainer.getMeasuredWidth() / 2;
                int centerScreenY = (int) mMapContainer.getMeasuredHeight() / 2;
                aMap.setPointToCenter(centerScreenX, centerScreenY);
            }
        }, 500);

        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                LogUtil.e("MyLocationChange", "onMyLocationChange");
                CameraUpdate cameraUpdate;
                // Preferences are written before getNeighbors below because the request reads its
                // coordinates from these keys, not from mCurLatLng.
                if (mHasLocationPermission) {
                    mCurLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                    cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(mCurLatLng, ZOOM_LEVEL_DEFAULT, 0, 0));
                    PrefsUtil.setString(getActivity(), "pref_key_map_last_latitude", location.getLatitude() + "");
                    PrefsUtil.setString(getActivity(), "pref_key_map_last_longitude", location.getLongitude() + "");
                } else {
                    mCurLatLng = new LatLng(39.904989, 116.405285);
                    PrefsUtil.setString(getActivity(), "pref_key_map_last_latitude", "39.904989");
                    PrefsUtil.setString(getActivity(), "pref_key_map_last_longitude", "116.405285");
                    cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(mCurLatLng, ZOOM_LEVEL_DEFAULT, 0, 0));
                }
                getNeighbors();
                // The animation lasts 1000 ms; only when it completes does mFirst clear, so the
                // camera move it causes is not taken as a user pan.
                aMap.animateCamera(cameraUpdate, 1000, new AMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        mFirst = false;
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                if (!mFirst) {
                    // Straight-line distance in metres from the last fetch point. A 300 m pan does
                    // nothing; an 800 m pan becomes the new reference point and reloads. Because
                    // the reference only moves on reload, several small pans add up until they
                    // pass 500 m.
                    float distance = AMapUtils.calculateLineDistance(mCurLatLng, cameraPosition.target);
                    LogUtil.e("CameraChangeFinish", "distance:" + distance);
                    if (distance > 500) {
                        mCurLatLng = cameraPosition.target;
                        PrefsUtil.setString(getActivity(), "pref_key_map_last_latitude", cameraPosition.target.latitude + "");
                        PrefsUtil.setString(getActivity(), "pref_key_map_last_longitude", cameraPosition.target.longitude + "");
                        getNeighbors();
                    }
                }
            }
        });
    }

    /**
     * True from the start of a fetch until the newest task's finallyRun; the refresh button is
     * ignored while it is set.
     */
    private boolean mLoading;
    private Handler mHander = new Handler();

    /**
     * Starts a spinning refresh icon and a background request for nearby users, then shows markers
     * or a message. A second call cancels the running spinner and replaces it, so only the latest
     * task's completion resets the loading state.
     */
    private void getNeighbors() {
        mLoading = true;
        if (mRefreshAnimator != null) {
            mRefreshAnimator.cancel();
            mRefreshAnimator = null;
        }
        mRefreshAnimator = ObjectAnimator.ofFloat(iv_map_refresh, "rotation", 0f, 360f);
        // 100 repeats keep the icon spinning through a slow request; finallyRun cancels it sooner.
        mRefreshAnimator.setRepeatCount(100);
        mRefreshAnimator.start();
        // Captured so finallyRun can tell whether this task is still the latest one; a newer call
        // replaces mRefreshAnimator with a different instance.
        final ObjectAnimator animator = mRefreshAnimator;
        new BaseHttpAsyncTask<Void, Void, NeighborsResponse>(getActivity(), false) {
            @Override
            protected void onCompleteTask(NeighborsResponse response) {
                // A code of 0 means success; a non-empty list draws markers, and an empty or null
                // list only produces a toast. Any other code shows the server message instead.
                if (response.getCode() == 0) {
                    List<UserInfo> userInfos = response.getUserList();
                    if (userInfos != null && !userInfos.isEmpty()) {
                        addMarkers(response.getUserList());
                    } else {
                        if (mVisibleToUser) {
                            showToast("未能找到您附近的用户");
                        }
                    }
                } else {
                    if (mVisibleToUser) {
                        showToast(response.getMsg());
                    }
                }
            }

            @Override
            protected void finallyRun() {
                super.finallyRun();
                // Runs after either outcome; the latest task releases mLoading so the refresh
                // button works again.
                if (mRefreshAnimator == animator) {
                    mLoading = false;
                    mRefreshAnimator.cancel();
                    mRefreshAnimator = null;
                }
            }

            @Override
            protected NeighborsResponse run(Void... voids) {
                // Runs off the main thread; the coordinates come from preferences, so callers must
                // save them before calling getNeighbors.
                NeighborsRequest request = buildNeighborsRequest();
                return HttpRequestUtil.getInstance().getNeighbors(request);
            }
        }.execute();

        // Backup path for clearing mFirst 500 ms after any fetch starts, in case the first camera
        // animation never reports completion.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mFirst = false;
            }
        }, 500);
    }

    /**
     * Combines the stored user's access token, the saved latitude and longitude strings and a
     * limit of 10 results.
     */
    private NeighborsRequest buildNeighborsRequest() {
        NeighborsRequest request = new NeighborsRequest();
        request.setAccess_token(UserRepo.getInstance().get(getActivity()).getToken());
        request.setLatitude(PrefsUtil.getString(getActivity(), "pref_key_map_last_latitude", ""));
        request.setLongitude(PrefsUtil.getString(getActivity(), "pref_key_map_last_longitude", ""));
        request.setLimit(10);
        return request;
    }

    /**
     * Incremented on every addMarkers call; avatar callbacks compare against it so images from a
     * superseded batch are not added to the map.
     */
    private int mMarkerGeneration;

    /**
     * Clears the map, then adds one marker per user, each only once its avatar has loaded. Each
     * marker's icon is a snapshot of an inflated layout holding the circular avatar.
     */
    private void addMarkers(List<UserInfo> userInfoList) {
        aMap.clear(true);
        final int generation = ++mMarkerGeneration;
        for (final UserInfo item : userInfoList) {
            final MarkerOptions markerOption = new MarkerOptions();
            // Coordinates arrive as strings; one that does not parse throws NumberFormatException
            // and stops the loop.
            double latitude = Double.valueOf(item.getLatitude());
            double longitude = Double.valueOf(item.getLongitude());
            LatLng latLng = new LatLng(latitude, longitude);
            markerOption.position(latLng);
            markerOption.draggable(false);
            // Inflated without a parent because the view is only rendered into a bitmap and never
            // attached to the hierarchy.
            final View markerView = mInflater.inflate(R.layout.map_marker, null);
            final ImageView iv = (ImageView) markerView.findViewById(R.id.iv_head);
            String url = item.getAvatar();
            item.setTransitionName("");
            final MarkerObject markerObject = new MarkerObject(item, iv);
            Glide.with(getActivity().getApplicationContext())
                    .load(url).asBitmap().centerCrop()
                    .into(new BitmapImageViewTarget(iv) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // The avatar may arrive after the fragment has left its activity; it
                            // is skipped then, since resources and the map can no longer be used.
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }
                            if (generation != mMarkerGeneration) {
                                return;
                            }
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getActivity().getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            iv.setImageDrawable(circularBitmapDrawable);
                            // fromView captures the view as it is at this moment, so the circular
                            // avatar must be set on the image view first.
                            markerOption.icon(BitmapDescriptorFactory.fromView(markerView));
                            aMap.addMarker(markerOption).setObject(markerObject);
                        }
                    });
        }
        // Re-registered on each batch; it reads the MarkerObject stored by setObject and returns
        // true so the map does no default marker handling.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                MarkerObject markerObject = (MarkerObject) marker.getObject();
                Intent intent = new Intent(getActivity(), TaProfileActivity.class);
                intent.putExtra("extra_key_user", markerObject.userInfo);
                startActivity(intent);
                return true;
            }
        });
    }

    /**
     * Payload attached to each marker so a click can recover the user it stands for.
     */
    class MarkerObject {
        UserInfo userInfo;
        View view;

        public MarkerObject(UserInfo userInfo, View view) {
            this.userInfo = userInfo;
            this.view = view;
        }
    }

    /**
     * Reads the last saved coordinate; when the keys have never been written, the fallback
     * coordinate strings are used and parsed.
     */
    private LatLng getLastLatlng() {
        String latitude = PrefsUtil.getString(getActivity(), "pref_key_map_last_latitude", "39.904989"); //北纬
        String longitude = PrefsUtil.getString(getActivity(), "pref_key_map_last_longitude", "116.405285");//东经
        //天安门
        LatLng lastPoint = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
        return lastPoint;
    }

    private Handler mHandler = new Handler();

    /**
     * Factory for a fragment with no arguments.
     */
    public static MapFragment getInstance() {
        MapFragment fragment = new MapFragment();
        return fragment;
    }

    /**
     * MapView needs each lifecycle event forwarded by hand; the location client exists only if
     * activate ran.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mMapView.onDestroy();
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        // Covers returning from the settings screen with permission newly granted: the flag is set
        // and a location-button click is replayed to start positioning.
        if (!mHasLocationPermission) {
            boolean hasFineLocation = PermissionHelper.hasPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
            boolean hasCoarseLocation = PermissionHelper.hasPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
            if (hasFineLocation || hasCoarseLocation) {
                mHasLocationPermission = true;
                onViewClick(iv_map_location);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * The refresh handler waits for the current fetch to finish. The location handler makes this
     * fragment the map's location source, so enabling my-location leads the map to call activate.
     */
    @OnClick({R.id.iv_map_location, R.id.fl_map_refresh})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.fl_map_refresh:
                if (!mLoading) {
                    getNeighbors();
                }
                break;

            case R.id.iv_map_location:
                aMap.setLocationSource(this);
                aMap.setMyLocationEnabled(true);
                break;
        }
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        mListener = listener;
        mlocationClient = new AMapLocationClient(getActivity());
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //单次定位，高精度模式
        mLocationOption.setOnceLocation(true);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(aMapLocation);
            } else {
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mVisibleToUser = isVisibleToUser;
        if (isVisibleToUser && !mShownPermissionDialog) {
            mShownPermissionDialog = true;
            //检查定位权限
            checkLocationPermission();
        }
    }
}
