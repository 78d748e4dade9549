/*
 * Lists location search results of mixed types in one RecyclerView, binding a name and address for
 * Baidu map POIs, POI details and search suggestions, and marking one selected row with a check
 * image. The caller stores the selection with setSlectPos and can find a POI's position by uid
 * with getPreviousOfCurrentObj. Clicks pass the row view, its position and the raw item to the
 * listener given to the constructor.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import anet.channel.util.StringUtils;

import com.baidu.mapapi.search.core.PoiDetailInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class LocationAdapter  extends EasyRVAdapter<Object> {

    private OnRvItemClickListener itemClickListener;
    private int selectPos=-1;//当前被选中项位置，-1表示没有选中项
    public LocationAdapter(Context context, List<Object> dataList, OnRvItemClickListener itemClickListener) {
        super(context, dataList, R.layout.item_location_search);
        this.itemClickListener = itemClickListener;
    }

    /**
     * Replaces the base adapter's list by reference and redraws all rows; selectPos is not reset,
     * so it still points at the same index in the new list.
     */
    public void setData(List<Object> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }
    /**
     * Redraws every row so the old mark is hidden and the new one is shown; pos is not checked
     * against the list size.
     */
    public void setSlectPos(int pos){
        selectPos=pos;
        this.notifyDataSetChanged();
    }
    public int getSlectPos(){
        return selectPos;
    }
    /**
     * Returns the index of the first item whose PoiInfo uid equals currentUid, or -1 for a blank
     * uid, a null or empty list, a first item that is not a PoiInfo, or no match; for example,
     * uids [a, b, c] with currentUid b give 1.
     */
    public int getPreviousOfCurrentObj(String currentUid){
        if (StringUtils.isBlank(currentUid)) return -1;
        if (this.mList==null||this.mList.size()==0) return -1;
        if (!(this.mList.get(0) instanceof PoiInfo)) return  -1;
        for (Object poi : mList){
            if (currentUid.equals(((PoiInfo) poi).uid)){
                return mList.indexOf(poi);
            }
        }
        return -1;
    }

    @Override
    protected void onBindData(EasyRVHolder viewHolder, final int position, final Object object) {
        // Suggestions use their key as the name; an item of none of these three types leaves both
        // texts unchanged.
        if(object instanceof PoiInfo){
            PoiInfo info = (PoiInfo)object;
            viewHolder.setText(R.id.tv_location_name, info.getName());
            viewHolder.setText(R.id.tv_location_address, info.getAddress());
        }else if(object instanceof PoiDetailInfo){
            PoiDetailInfo info = (PoiDetailInfo)object;
            viewHolder.setText(R.id.tv_location_name, info.getName());
            viewHolder.setText(R.id.tv_location_address, info.getAddress());
        }else if(object instanceof SuggestionResult.SuggestionInfo){
            SuggestionResult.SuggestionInfo info1 = (SuggestionResult.SuggestionInfo)object;
            viewHolder.setText(R.id.tv_location_name, info1.getKey());
            viewHolder.setText(R.id.tv_location_address, info1.getAddress());
        }
        ImageView imageView = (ImageView)viewHolder.getView(R.id.img_select);
        // Only the row whose position equals selectPos shows the mark, so with the default -1 no
        // row does.
        if (selectPos == position) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        // The click handler captures the position and item from this bind and reports those.
        viewHolder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(viewHolder.getItemView(), position, object);
            }
        });
    }
}
