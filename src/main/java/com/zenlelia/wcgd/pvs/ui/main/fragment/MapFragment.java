/*
 * Shows a Baidu map with markers for video resources around the map's centre, plus the device's
 * position once fine-location permission is granted. Setup runs initData, which wires the map
 * listeners and fetches markers for the starting centre, then initListener, then initGPS, either
 * at once or from the permission result. Each finished pan or zoom clears the overlays and asks
 * the presenter for markers around the new centre. addMarker draws them with their bean attached,
 * and tapping a status 10 marker opens VideoPlayActivity. mLatitude and mLongitude keep the latest
 * fix for the reset button.
 */
package com.zenlelia.wcgd.pvs.ui.main.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.base.RootFragment;
import com.zenlelia.wcgd.pvs.contract.MapContract;
import com.zenlelia.wcgd.pvs.module.bean.MarkerBean;
import com.zenlelia.wcgd.pvs.presenter.MapPresenter;
import com.zenlelia.wcgd.pvs.ui.video.activity.VideoPlayActivity;
import com.zenlelia.wcgd.pvs.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MapFragment extends RootFragment<MapPresenter> implements MapContract.View {

    private static final String TAG = "MapFragment";
    @BindView(R.id.view_main)
    MapView mMapView;

    @BindView(R.id.ib_reset)
    ImageButton reSet;

    /**
     * Matched in onRequestPermissionsResult to find this fragment's location request.
     */
    private final int GET_LOCATION_PERMISSION_REQUEST = 300;

    BaiduMap mBaiduMap;
    LocationClient mLocClient;
    /**
     * Created with the fragment, but registered only when initGPS builds the location client.
     */
    MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Only the first fix moves the camera; later fixes just move the location dot.
     */
    boolean isFirstLoc = true;
    /**
     * Both stay 0 until a fix arrives, so pressing reset before then centres on latitude 0,
     * longitude 0.
     */
    double mLatitude = 0;
    double mLongitude = 0;
    LatLng mCurrentCenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_map;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        initData();
        initListener();
        // Below API 23, permissions are granted at install time, so location starts without
        // asking.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                initGPS();
            } else {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, GET_LOCATION_PERMISSION_REQUEST);
            }
        } else {
            initGPS();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == GET_LOCATION_PERMISSION_REQUEST) {
            // An empty result, as from a cancelled request, leaves location off with no message.
            if (grantResults.length >= 1) {
                boolean fineLocationGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (fineLocationGranted) {
                    initGPS();
                } else {
                    Toast.makeText(mContext, "请到设置-权限管理中开启定位权限", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    void initData() {
        mBaiduMap = mMapView.getMap();

        mBaiduMap.getUiSettings().setCompassEnabled(false);
        mBaiduMap.setMyLocationEnabled(true);

        mBaiduMap.setOnMapStatusChangeListener(mapStatusListener);
        mBaiduMap.setOnMarkerClickListener(markerClickListener);

        // Fetches markers for the map's starting centre before any location fix.
        getMapMarker();
    }

    void initGPS(){
        // 定位初始化
        mLocClient = new LocationClient(getContext());
        mLocClient.registerLocationListener(myListener);

        //开启定位
        initLocation();
        mBaiduMap.setMyLocationEnabled(true);
        mLocClient.start();

        // The compass is shown only once location tracking has started; initData turns it off.
        mBaiduMap.getUiSettings().setCompassEnabled(true);
    }

    void initListener(){
        //点击 地图回到定位点
        reSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //定位图标
                LatLng ll = new LatLng(mLatitude,
                        mLongitude);
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        });
    }

    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll"); //设置坐标类型
        option.setIgnoreKillProcess(true);
        // The client reports a new fix to MyLocationListenner every 5000 ms.
        option.setScanSpan(5000);//设置扫描间隔时间
        mLocClient.setLocOption(option);
    }

    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;

            mLatitude = location.getLatitude();
            mLongitude = location.getLongitude();

            // The accuracy circle uses the fix's radius, while direction is a constant rather than
            // a sensor value.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(mLatitude)
                    .longitude(mLongitude).build();
            mBaiduMap.setMyLocationData(locData);
            MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
            // The NORMAL mode configuration is applied again on every fix.
            mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(
                    mCurrentMode, true, null));
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(mLatitude,
                        mLongitude);
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        }
    }

    BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener() {
        /**手势操作地图，设置地图状态等操作导致地图状态开始改变。
         * @param status 地图状态改变开始时的地图状态
         */
        public void onMapStatusChangeStart(MapStatus status) {
            // Any gesture that starts moving the map starts location again, if the client exists.
            mBaiduMap.setMyLocationEnabled(true);
            // 未授权定位时定位客户端尚未创建
            if (mLocClient != null) {
                mLocClient.start();
            }
        }
        /**
         * 地图状态变化中
         * @param status 当前地图状态
         */
        public void onMapStatusChange(MapStatus status) {
        }
        /**
         * 地图状态改变结束
         * @param status 地图状态改变结束后的地图状态
         */
        public void onMapStatusChangeFinish(MapStatus status) {
            // Runs after each pan or zoom, so the markers follow the visible area.
            getMapMarker();
        }
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
        }
    };

    void getMapMarker() {
        // With no centre available, the old markers stay and nothing is requested.
        mCurrentCenter = mBaiduMap.getMapStatus().target;
        if (mCurrentCenter != null) {
            //清除覆盖物
            mBaiduMap.clear();
            // The third argument is getMapLevel() times ten, so a level value of 15 sends 150.
            mPresenter.getMarkerList(mCurrentCenter.latitude, mCurrentCenter.longitude, mMapView.getMapLevel() * 10);
        }
    }

    @Override
    public void addMarker(List<MarkerBean> mBeans) {
        // A successful marker list switches the fragment back to its main state.
        stateMain();
        List<OverlayOptions> options = new ArrayList<>();
        for (MarkerBean bean : mBeans) {
            // LatLng takes latitude first, so coordY is used as latitude and coordX as longitude.
            LatLng point = new LatLng(bean.getCoordY(), bean.getCoordX());
            // Each marker gets its own inflated view, which BitmapDescriptorFactory.fromView turns
            // into a bitmap icon.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_map_maker, null);
            ImageView mark_video_icon = view.findViewById(R.id.mark_video_icon);
            TextView mark_video_name = view.findViewById(R.id.mark_video_name);

            Log.e("","MarkerBeangetName"+bean.getName());

            mark_video_name.setText(bean.getName());

            // Status 10 gets the online icon and 20 the offline icon; any other value keeps the
            // layout's default image.
            switch (bean.getStatus()) {
                case 10:
                    mark_video_icon.setImageResource(R.drawable.icon_video_online);
                    break;
                case 20:
                    mark_video_icon.setImageResource(R.drawable.icon_video_offline);
                    break;
            }

            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromView(view);
            Bundle bundle = new Bundle();
            // The bean is stored in the marker's extra info so that markerClickListener can get it
            // back.
            bundle.putSerializable("markerBean", bean);
            OverlayOptions option = new MarkerOptions()
                    .position(point)
                    .perspective(true)
                    .title(bean.getName())
                    .extraInfo(bundle)
                    .icon(bitmap);
            options.add(option);
        }
        // All markers from one response are added in a single call.
        mBaiduMap.addOverlays(options);
    }

    BaiduMap.OnMarkerClickListener markerClickListener = new BaiduMap.OnMarkerClickListener() {
        /**
         * 地图 Marker 覆盖物点击事件监听函数
         *
         * @param marker 被点击的 marker
         */
        public boolean onMarkerClick(Marker marker) {
            Bundle bundle = marker.getExtraInfo();
            // Markers with extra info consume the tap by returning true; others return false and
            // are left to the map.
            if (bundle != null) {
                MarkerBean mMarkerBean = (MarkerBean) bundle.getSerializable("markerBean");

                if (mMarkerBean.getStatus() == 10) {
                    Intent intent = new Intent(getContext(), VideoPlayActivity.class);
                    intent.putExtra("Name", mMarkerBean.getName());
                    // Unlike the collect list, the resid extra here comes from the bean's getId.
                    intent.putExtra("resid", mMarkerBean.getId());
                    intent.putExtra("hasPtz", mMarkerBean.getHasPtz());
                    startActivity(intent);
                } else {
                    ToastUtils.showShort("资源离线无法查看");
                }
                return true;
            }
            return false;
        }
    };

    @Override
    protected void requestAgain() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The error view is hidden while the fragment is hidden.
        if (hidden) {
            hideErrorView();
        }
    }

    @Override
    public void onDestroy() {
        // The client is null when permission was never granted, because only initGPS creates it.
        if (mLocClient != null) {
            mLocClient.stop();
        }
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);

        super.onDestroy();
    }

}
