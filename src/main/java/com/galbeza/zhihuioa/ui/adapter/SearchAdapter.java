/*
 * Shows grouped search results in item_search, one row per Search.Result with a title, a nested
 * list of its SearchList hits and a find-more link. Each bind builds a fresh SearchListAdapter
 * over the group's list. Its clicks are routed by the group's type to one callback of
 * OnSearchClickListener, and the link reports the whole group. The listener is optional and set
 * through setOnSearchClickListener; while it is null, clicks are ignored.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.OnRvItemClickListener;
import com.galbeza.zhihuioa.bean.Search;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class SearchAdapter extends EasyRVAdapter<Search.Result> {

    private OnSearchClickListener onSearchClickListener;

    public SearchAdapter(Context mContext, List<Search.Result> mList) {
        super(mContext, mList, R.layout.item_search);
    }

    @Override
    protected void onBindData(EasyRVHolder viewHolder, int position, Search.Result item) {
        viewHolder.setText(R.id.tv_all_name, item.title);

        // Copies the group type 2 onto each child so that SearchListAdapter, which only sees the
        // child, shows the group chat badge. The loop changes the result objects held in the list
        // itself.
        if (item.type == 2) {//群聊
            if (item.list != null && item.list.size() > 0) {
                for (int i = 0; i < item.list.size(); i++) {
                    item.list.get(i).type = item.type;
                }
            }
        }

        RecyclerView recyclerView = viewHolder.getView(R.id.recyclerView);
        // A new child adapter is created on every bind, so the nested list always reflects the
        // group now bound to this recycled row.
        SearchListAdapter adapter = new SearchListAdapter(mContext, item.list, new OnRvItemClickListener() {
            @Override
            public void onItemClick(View view, int index, Object object) {
                // Routing by group type works as follows: 1 and 5 go to onContactClick, 2 to
                // onGroupChatClick, 3 to onDepartmentClick, 4 to onFriendClick, and 6 and 7 to
                // onFileClick. Any other type does nothing. The index is the child's position in
                // item.list.
                if (item.type == 1 || item.type == 5) { //通讯录
                    if (onSearchClickListener != null) {
                        onSearchClickListener.onContactClick(item.list.get(index));
                    }
                } else if (item.type == 2) { //群聊
                    if (onSearchClickListener != null) {
                        onSearchClickListener.onGroupChatClick(item.list.get(index));
                    }
                } else if (item.type == 3) { //部门人员
                    if (onSearchClickListener != null) {
                        onSearchClickListener.onDepartmentClick(item.list.get(index));
                    }
                } else if (item.type == 4) { //个人群组
                    if (onSearchClickListener != null) {
                        onSearchClickListener.onFriendClick(item.list.get(index));
                    }
                } else if (item.type == 6 || item.type == 7) { //文件
                    if (onSearchClickListener != null) {
                        onSearchClickListener.onFileClick(item.list.get(index));
                    }
                }
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);

        // The link shows only when the group has at least one hit; a null or empty list hides it.
        if (item.list != null && item.list.size() > 0) {
            viewHolder.setVisible(R.id.tv_find_more, View.VISIBLE);
        } else {
            viewHolder.setVisible(R.id.tv_find_more, View.GONE);
        }
        viewHolder.setOnClickListener(R.id.tv_find_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSearchClickListener != null) {
                    onSearchClickListener.onFindMore(item);
                }
            }
        });
    }

    public void setOnSearchClickListener(OnSearchClickListener onSearchClickListener) {
        this.onSearchClickListener = onSearchClickListener;
    }

    /**
     * Callbacks for search clicks. Each hit callback receives the tapped SearchList entry, and
     * onFindMore receives the whole result group.
     */
    public interface OnSearchClickListener {
        //通讯录
        void onContactClick(Search.SearchList searchList);

        //群聊
        void onGroupChatClick(Search.SearchList searchList);

        // 部门人员
        void onDepartmentClick(Search.SearchList searchList);

        //个人群组
        void onFriendClick(Search.SearchList searchList);

        //文件
        void onFileClick(Search.SearchList searchList);

        //查看更多
        void onFindMore(Search.Result result);
    }
}
