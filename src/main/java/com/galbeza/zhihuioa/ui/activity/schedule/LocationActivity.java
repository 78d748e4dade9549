/*
 * Lets the user pick a place on a Baidu map and hands its address or name back to the calling
 * screen. The location client's first fix centres the map and starts a reverse geocode. Each
 * reverse-geocode result drops a marker and fills the list with nearby places. Dragging the map,
 * typing a keyword, or tapping a list row changes the chosen place in the same way. Several
 * members are shared by all these callbacks: the list that backs the adapter, the current city,
 * the current coordinate, and curPoiInfo, which the confirm button returns as the "poiInfo" extra.
 */
package com.galbeza.zhihuioa.ui.activity.schedule;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiDetailInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.ui.adapter.LocationAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * LocationActivity 地图定位
 */
public class LocationActivity extends BaseActivity implements OnRvItemClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.et_search_location)
    EditText etSearchLocation;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.img_search_delete)
    ImageView deleteImg;
    /**
     * Stays true until the first location fix arrives. That first fix centres the map and geocodes
     * it; later fixes only stop the client.
     */
    private boolean isFirstLoca = true;
    /**
     * Last known coordinate. It is overwritten by location fixes, geocode results, the first
     * suggestion and list taps, and is only logged here.
     */
    private double lantitude, longtitude;
    /**
     * Suggestion searches run only while this is non-empty, so typing does nothing until a fix, a
     * nearby-POI result or a selection has set a city.
     */
    private String city;
    /**
     * The place returned on confirm. It starts as an empty PoiInfo, so confirming before any pick
     * returns RESULT_OK with no extra. Its uid is used to restore the list highlight after a
     * reverse geocode.
     */
    private PoiInfo curPoiInfo = new PoiInfo();
    private LocationClient locationClient;
    private BaiduMap baiduMap;
    private MyBDLocationListener bdLocationListener;
    private BitmapDescriptor bitmapDescriptor;
    private LocationAdapter locationAdapter;
    /**
     * Screen pixel of the map centre, read once after the initial zoom. Each touch-up converts it
     * back to coordinates.
     */
    private Point centerPoint;
    private GeoCoder geoCoder;
    private SuggestionSearch suggestionSearch;
    private PoiSearch poiSearch;
    /**
     * Can hold PoiInfo, SuggestionResult.SuggestionInfo or PoiDetailInfo objects, which is why it
     * is typed Object and onItemClick checks each type. The adapter holds this same list, and
     * every listener clears and refills it before calling setData.
     */
    private List<Object> poiInfos = new ArrayList<>();
    /**
     * Coordinate of the current fix or selection; it is also the marker and camera target after a
     * tap or a suggestion.
     */
    private LatLng latLng;
    private ImageView selectImg;

    /**
     * Opens the picker with no extras; the screen gets its starting point from the device
     * location, not from the caller.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LocationActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initToolBar() {
        tvTitle.setText("地图定位");
        setStatus(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_location;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void configViews() {
        // The adapter shares poiInfos and reports row taps to onItemClick through this activity.
        locationAdapter = new LocationAdapter(mContext, poiInfos, this);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(locationAdapter);
        // initMap creates suggestionSearch, which the text watcher below calls, so it has to run
        // first.
        initMap();

        etSearchLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear icon only while there is text. Clearing the field through the
                // delete button lands here with an empty keyword and hides it again.
                String keyword = etSearchLocation.getText().toString();
                if(!TextUtils.isEmpty(keyword)){
                    deleteImg.setVisibility(View.VISIBLE);
                }else{
                    deleteImg.setVisibility(View.GONE);
                }
                // Both a keyword and a city are required. Results arrive later in
                // onGetSuggestionResult, not here.
                if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(city)) {
                    suggestionSearch.requestSuggestion((new SuggestionSearchOption())
                            .city(city)
                            .keyword(keyword));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initMap() {
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        // Zoom 17 is applied before the centre is read, so centerPoint and latLng below reflect
        // the zoomed map.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(17);
        baiduMap.setMapStatus(mapStatusUpdate);
        baiduMap.setOnMapTouchListener(onMapTouchListener);
        centerPoint = baiduMap.getMapStatus().targetScreen;
        latLng = baiduMap.getMapStatus().target;

        //开启定位图层
        baiduMap.setMyLocationEnabled(true);
        // 定位初始化
        locationClient = new LocationClient(mContext);
        // 通过LocationClientOption设置LocationClient相关参数
        bdLocationListener = new MyBDLocationListener();
        // The listener is registered before start() so the first fix reaches MyBDLocationListener.
        locationClient.registerLocationListener(bdLocationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // bd09ll is Baidu's latitude/longitude system, the same one the map draws in, so the
        // location dot and markers line up.
        option.setCoorType("bd09ll");
        // Asks for a fix every 1000 ms. The listener stops the client on the second fix, so in
        // practice only about two fixes arrive.
        option.setScanSpan(1000);
        //设置locationClientOption
        locationClient.setLocOption(option);
        locationClient.start();
        //设置地图状态改变监听器
        baiduMap.setOnMapStatusChangeListener(onMapStatusChangeListener);
        //设置逆地理编码的参数，并设置监听事件
        geoCoder = GeoCoder.newInstance();
        // Both forward and reverse geocode results go to onGetGeoCodeResultListener.
        geoCoder.setOnGetGeoCodeResultListener(onGetGeoCodeResultListener);

        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(onGetPoiSearchResultListener);
        //联想搜索事件
        suggestionSearch = SuggestionSearch.newInstance();
        // Keyword suggestions from the text watcher and the search button are delivered to
        // onGetSuggestionResultListener.
        suggestionSearch.setOnGetSuggestionResultListener(onGetSuggestionResultListener);

        selectImg = new ImageView(mContext);
    }

    /**
     * Replaces the list with keyword suggestions and then treats the first one as chosen. It moves
     * the map there, marks it, and copies it into curPoiInfo. An error, or a null or empty
     * suggestion list, leaves the list, the map and the selection untouched.
     */
    OnGetSuggestionResultListener onGetSuggestionResultListener = new OnGetSuggestionResultListener() {
        @Override
        public void onGetSuggestionResult(SuggestionResult suggestionResult) {
            if (null != suggestionResult && suggestionResult.error == SearchResult.ERRORNO.NO_ERROR) {
                List<SuggestionResult.SuggestionInfo> suggestionInfoList = suggestionResult.getAllSuggestions();
                if (suggestionInfoList != null && suggestionInfoList.size() > 0) {
                    poiInfos.clear();
                    poiInfos.addAll(suggestionInfoList);
                    locationAdapter.setData(poiInfos);
                    // The highlight is cleared here and set again to row 0 just below.
                    locationAdapter.setSlectPos(-1);//取消选中色
                    progressBar.setVisibility(View.GONE);
                }

                if (suggestionInfoList != null && suggestionInfoList.size() > 0) {
                    curPos = 0;//默认选中第一项
                    locationAdapter.setSlectPos(curPos);
                    BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_geo);
                    baiduMap.clear();
                    // Row 0 of the adapter is the first suggestion, since setData was just given
                    // this list. Its fields are copied into a fresh PoiInfo so the confirm button
                    // can read address or name, with getKey standing in for the name.
                    SuggestionResult.SuggestionInfo info = (SuggestionResult.SuggestionInfo) locationAdapter.getData(0);
                    latLng = info.getPt();
                    curPoiInfo = new PoiInfo();
                    curPoiInfo.address = info.getAddress();
                    curPoiInfo.city = info.getCity();
                    curPoiInfo.location = info.getPt();
                    curPoiInfo.name = info.getKey();

                    if (latLng != null) {
                        lantitude = latLng.latitude;
                        longtitude = latLng.longitude;
                    }
                    // The next keyword search is scoped to the city of the chosen suggestion.
                    city = curPoiInfo.getCity();
                    Log.d("地图", "----lantitude--onItemClick-" + lantitude);
                    Log.d("地图", "----longtitude--onItemClick-" + longtitude);
                    Log.d("地图", "----city--onItemClick-" + city);
                    // A suggestion without a point still becomes curPoiInfo, but the map neither
                    // moves nor gets a marker.
                    if (latLng != null) {
                        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);//latLng   目标位置
                        baiduMap.animateMapStatus(mapStatusUpdate);
                        OverlayOptions overlayOptions = new MarkerOptions().position(latLng)
                                .icon(descriptor)
                                .anchor(0.5f, 0.5f);//图片的锚点
                        baiduMap.addOverlay(overlayOptions);
                    }
                }
            }
        }
    };
    /**
     * Only the finish callback does work. When a map movement ends, it reverse geocodes the new
     * centre, which rebuilds the marker and the nearby list.
     */
    BaiduMap.OnMapStatusChangeListener onMapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
            //地图缩放中
        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {
            //地图操作中
        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            //地图缩放完成
            //获取缩放完成后地图上中心点的坐标
            LatLng latLng = mapStatus.target;
            searchNearBy(latLng);
        }

        // Overload without the reason code; like the other start and progress callbacks it is left
        // empty.
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
            //地图缩放开始
        }
    };

    /**
     * Fills the list from POI search or POI detail search results. A result that is empty or has
     * an error keeps the old list, and the progress bar stays as it was.
     */
    OnGetPoiSearchResultListener onGetPoiSearchResultListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            if (null != poiResult && poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                List<PoiInfo> poiInfoList = poiResult.getAllPoi();
                if (poiInfoList != null && poiInfoList.size() > 0) {
                    poiInfos.clear();
                    poiInfos.addAll(poiInfoList);
                    locationAdapter.setData(poiInfos);
                    progressBar.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
            // Detail entries are stored as PoiDetailInfo, and onItemClick converts them to a
            // PoiInfo when tapped.
            if (null != poiDetailSearchResult && poiDetailSearchResult.error == SearchResult.ERRORNO.NO_ERROR) {
                List<PoiDetailInfo> poiDetailInfoList = poiDetailSearchResult.getPoiDetailInfoList();
                if (poiDetailInfoList != null && poiDetailInfoList.size() > 0) {
                    poiInfos.clear();
                    poiInfos.addAll(poiDetailInfoList);
                    locationAdapter.setData(poiInfos);
                    progressBar.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };

    OnGetGeoCoderResultListener onGetGeoCodeResultListener = new OnGetGeoCoderResultListener() {
        /*
         *获取地图的相关信息，主要是经纬度     地理编码
         */
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            }
            // Chains a reverse geocode of the found point, so its address and nearby places reach
            // onGetReverseGeoCodeResult.
            LatLng latLng = result.getLocation();
            lantitude = latLng.latitude;
            longtitude = latLng.longitude;
            //获取该点的地址信息
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
        }

        @Override
        //获取该点的地址信息及其周边信息    逆地理编码
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            if (null != result && result.error == SearchResult.ERRORNO.NO_ERROR) {
                LatLng latLng = result.getLocation();//获取该点的经纬度
                lantitude = latLng.latitude;
                longtitude = latLng.longitude;
                BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
                OverlayOptions overlayOptions = new MarkerOptions().position(latLng)
                        .icon(descriptor)
                        .anchor(0.5f, 0.5f);//图片的锚点
                baiduMap.clear();
                baiduMap.addOverlay(overlayOptions);

                poiInfos.clear();
                if (result.getPoiList() != null && result.getPoiList().size() > 0) {
                    poiInfos.addAll(result.getPoiList());
                    // The city of the first nearby place becomes the scope for later keyword
                    // searches; with no places, the previous city is kept.
                    city = result.getPoiList().get(0).city;
                }
                locationAdapter.setData(poiInfos);
                progressBar.setVisibility(View.GONE);

                // Finds where the chosen place sits in the new list by uid so the highlight
                // survives a map drag. A negative position leaves the highlight as it is. A
                // curPoiInfo built from a suggestion or detail entry gets no uid here.
                int previousPos = locationAdapter.getPreviousOfCurrentObj(curPoiInfo.uid);
                if (previousPos >= 0) {
                    locationAdapter.setSlectPos(previousPos);//保持滑动后焦点在用户选择的位置上
                }
            }
            // Runs on failure too, logging whatever values the previous source left.
            Log.d("地图", "----lantitude--onGetReverseGeoCodeResult-" + lantitude);
            Log.d("地图", "----longtitude--onGetReverseGeoCodeResult-" + longtitude);
            Log.d("地图", "----city--onGetReverseGeoCodeResult-" + city);
        }
    };

    /**
     * Reverse geocodes a coordinate; the marker and list are rebuilt in onGetReverseGeoCodeResult.
     */
    private void searchNearBy(LatLng latLng) {
        //获取对应地图位置的地址描述信息
        geoCoder.reverseGeoCode((new ReverseGeoCodeOption()).location(latLng));
    }

    //mapView 销毁后不在处理新接收的位置
    private class MyBDLocationListener implements BDLocationListener {
        /**
         * Feeds each fix to the map's location dot and into the shared coordinate and city fields.
         * Only the first fix moves the camera and loads nearby places; any later fix stops the
         * client.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // mapView is set to null in onDestroy, so fixes arriving after destruction are dropped
            // here.
            if (location == null || mapView == null) {
                return;
            }
            //显示定位小圆点的内容设置bitmap、颜色、是否从手机获取相关信息
            MyLocationData locationData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            baiduMap.setMyLocationData(locationData);

            MyLocationConfiguration configuration =
                    new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
            baiduMap.setMyLocationConfiguration(configuration);

            lantitude = location.getLatitude();
            longtitude = location.getLongitude();
            // The first non-empty city from a fix is what unlocks suggestion searches.
            city = location.getCity();
            Log.d("地图", "----lantitude--onReceiveLocation-" + lantitude);
            Log.d("地图", "----longtitude--onReceiveLocation-" + longtitude);
            Log.d("地图", "----city-onReceiveLocation--" + city);
            //将定位锁定到地图中心点
            LatLng latLng1 = new LatLng(lantitude, longtitude);
            // Both coordinates hold the same fix; latLng is kept as the shared current point even
            // before any selection.
            latLng = new LatLng(lantitude, longtitude);//确保latLng，city有值
            if (isFirstLoca) {
                isFirstLoca = false;
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(latLng1).zoom(17.0f);
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng1);
                baiduMap.animateMapStatus(mapStatusUpdate);
                // Loads nearby places for the fix; the resulting list and marker come from
                // onGetReverseGeoCodeResult.
                geoCoder.reverseGeoCode((new ReverseGeoCodeOption()).location(latLng1));
            } else {
                //不需要LocationClient，故stop()
                if (locationClient != null) {
                    // With the 1000 ms span, fix one (t≈0) centres the map and fix two (t≈1 s)
                    // reaches this branch and stops further updates.
                    locationClient.stop();
                }
            }
        }
    }

    /**
     * Recentres on a coordinate, clears every overlay and reverse geocodes it, so the marker and
     * list are rebuilt by the geocode listener.
     */
    private void turnBack(LatLng latLng) {
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
        baiduMap.animateMapStatus(mapStatusUpdate);
        baiduMap.clear();
        geoCoder.reverseGeoCode((new ReverseGeoCodeOption()).location(latLng));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs the activity's resume and pause passed on to it.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The listener is unregistered and the client stopped before the search objects are
        // destroyed, so no fix arrives to use a destroyed geocoder.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(bdLocationListener);
            locationClient.stop();
        }
        if (baiduMap != null) {
            baiduMap.setMyLocationEnabled(false);
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        if (suggestionSearch != null) {
            suggestionSearch.destroy();
        }
        if (poiSearch != null) {
            poiSearch.destroy();
        }
        if (mapView != null) {
            mapView.onDestroy();
            // Nulling this is what makes MyBDLocationListener ignore fixes delivered after
            // destruction.
            mapView = null;
        }
        super.onDestroy();
    }

    @Override
    public void initDatas() {

    }


    @OnClick({R.id.img_back, R.id.img_search_delete, R.id.linear_sure, R.id.linear_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_search_delete:
                // Clearing the text fires the watcher with an empty keyword, which hides the clear
                // icon and requests nothing.
                etSearchLocation.getText().clear();
                break;
            case R.id.linear_search:
                String keyword = etSearchLocation.getText().toString();
                // Same gate as the text watcher: without a city the search button does nothing.
                if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(city)) {
                    suggestionSearch.requestSuggestion((new SuggestionSearchOption())
                            .city(city)
                            .keyword(keyword));
                }
                break;
            case R.id.linear_sure:
                Intent intent = new Intent();
                //点击确认时，返回curPoiInfo的address或name
                //key:poiInfo
                if (curPoiInfo != null && !TextUtils.isEmpty(curPoiInfo.address)) {
                    intent.putExtra("poiInfo", curPoiInfo.address);
                } else if (curPoiInfo != null && !TextUtils.isEmpty(curPoiInfo.name)) {
                    intent.putExtra("poiInfo", curPoiInfo.name);
                }
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * When a finger lifts, reverse geocodes the coordinate now under the map's centre pixel and
     * shows the progress bar until a result hides it.
     */
    BaiduMap.OnMapTouchListener onMapTouchListener = new BaiduMap.OnMapTouchListener() {
        @Override
        public void onTouch(MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_UP:
                    if (centerPoint == null) {
                        return;
                    }
                    if (baiduMap != null) {
                        Projection projection = baiduMap.getProjection();
                        // Converts the fixed centre pixel back to a coordinate using the map's
                        // current projection, so it follows where the drag left the map.
                        LatLng latLng = projection.fromScreenLocation(centerPoint);//得到新的中心点的经纬度
                        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
                        if (progressBar != null) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Index of the highlighted row, -1 for none. It is set by a tap, or to 0 when suggestions
     * arrive.
     */
    private int curPos = -1;

    @Override
    public void onItemClick(View itemView, int pos, Object obj) {
        curPos = pos;
        locationAdapter.setSlectPos(curPos);
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_geo);
        // Clears every earlier overlay, including the geocode marker, so only the selection marker
        // remains.
        baiduMap.clear();//清除之前添加的覆盖物
        Object o = locationAdapter.getData(pos);
        if (o instanceof PoiInfo) {
            PoiInfo poiInfo = (PoiInfo) o;
            latLng = poiInfo.getLocation();
            // A PoiInfo is kept as is, which keeps its uid for restoring the highlight after a
            // later reverse geocode.
            curPoiInfo = poiInfo;
        } else if (o instanceof SuggestionResult.SuggestionInfo) {
            SuggestionResult.SuggestionInfo suggestionInfo = (SuggestionResult.SuggestionInfo) o;
            latLng = suggestionInfo.getPt();
            curPoiInfo = new PoiInfo();
            curPoiInfo.address = suggestionInfo.getAddress();
            curPoiInfo.city = suggestionInfo.getCity();
            curPoiInfo.location = suggestionInfo.getPt();
            curPoiInfo.name = suggestionInfo.getKey();
        } else if (o instanceof PoiDetailInfo) {
            PoiDetailInfo poiDetailInfo = (PoiDetailInfo) o;
            latLng = poiDetailInfo.getLocation();
            curPoiInfo = new PoiInfo();
            curPoiInfo.address = poiDetailInfo.getAddress();
            curPoiInfo.city = poiDetailInfo.getCity();
            curPoiInfo.location = poiDetailInfo.getLocation();
            curPoiInfo.name = poiDetailInfo.getName();
        }
        if (latLng != null) {
            lantitude = latLng.latitude;
            longtitude = latLng.longitude;
        }
        // The city follows the chosen place, so the next keyword search is scoped to it.
        city = curPoiInfo.getCity();
        Log.d("地图", "----lantitude--onItemClick-" + lantitude);
        Log.d("地图", "----longtitude--onItemClick-" + longtitude);
        Log.d("地图", "----city--onItemClick-" + city);
        // A place without a location still becomes curPoiInfo for confirm, but the map neither
        // moves nor gets a marker.
        if (latLng != null) {
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);//latLng   目标位置
            baiduMap.animateMapStatus(mapStatusUpdate);

            OverlayOptions overlayOptions = new MarkerOptions().position(latLng)
                    .icon(descriptor)
                    .anchor(0.5f, 0.5f);//图片的锚点
            baiduMap.addOverlay(overlayOptions);
        }
    }
}
