/*
 * Shows one page of emotions in a GridView and reports taps to an OnFaceItemClikListener. The
 * owner calls setType and setEmotion before the activity is created, because initView reads both
 * once, in onActivityCreated. Type 2 uses the face_fragment_gridView_num grid, made visible, with
 * FaceGridViewFlashAdapter; any other type uses face_fragment_gridView with FaceGridViewAdapter.
 * The click listener branches on the same type to decide whether a position can mean delete.
 */
package com.galbeza.zhihuioa.liaotian.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.liaotian.adapter.FaceGridViewAdapter;
import com.galbeza.zhihuioa.liaotian.adapter.FaceGridViewFlashAdapter;
import com.galbeza.zhihuioa.liaotian.entity.Emotion;
import com.galbeza.zhihuioa.liaotian.tools.OnFaceItemClikListener;

import java.util.ArrayList;
import java.util.List;

public class FaceFragment extends Fragment {
	private GridView faceGridView;
	private int type;
	private FaceGridViewAdapter faceGridViewAdapter;
	private FaceGridViewFlashAdapter flashAdapter;
	private List<Emotion> emotion=new ArrayList<Emotion>();
	private OnFaceItemClikListener faceItemClikListener;
	public void setEmotion(List<Emotion> emotion) {
		this.emotion = emotion;
	}
	public void setType(int type) {
		this.type = type;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates with no parent, so no layout parameters from a container are applied to the
		// root view.
		return inflater.inflate(R.layout.face_fragment, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}
	private void initView() {
		if(type!=0&&type==2){
			faceGridView = (GridView) findViewById(R.id.face_fragment_gridView_num);
			faceGridView.setVisibility(View.VISIBLE);
			flashAdapter=new FaceGridViewFlashAdapter(getActivity());
			flashAdapter.setEmotions(emotion);
			faceGridView.setAdapter(flashAdapter);
		}else if(type!=0&&type==1){
			faceGridView = (GridView) findViewById(R.id.face_fragment_gridView);
			faceGridViewAdapter=new FaceGridViewAdapter(getActivity());
			faceGridViewAdapter.setEmotions(emotion);
			faceGridView.setAdapter(faceGridViewAdapter);
		}else{
			faceGridView = (GridView) findViewById(R.id.face_fragment_gridView);
			faceGridViewAdapter=new FaceGridViewAdapter(getActivity());
			// Types other than 1 and 2, including the default 0, also land here, but call
			// setEmotion rather than setEmotions.
			faceGridViewAdapter.setEmotion(emotion);
			faceGridView.setAdapter(faceGridViewAdapter);
		}
		faceGridView.setOnItemClickListener(OnItemClickListener);
	}
	private View findViewById(int id) {
		// getView() returns the inflated view only after onCreateView has returned it, so this
		// lookup works from onActivityCreated onward.
		return getView().findViewById(id);
	}

	AdapterView.OnItemClickListener OnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
				int paramInt, long paramLong) {
			if(type!=0&&type==2){
				if (faceItemClikListener != null) {
					// The flash grid has no delete cell, so every position passes on its item.
					faceItemClikListener.onFaceFlashItemClik(flashAdapter.getItem(paramInt));
				}

			}else{
				// The cell one past the last emotion means delete: with 20 emotions, position 20
				// calls onFaceItemDelete, and positions 0 to 19 pass on their emotion.
				if (paramInt == emotion.size()) {
					// 点击的是删除按钮
					if (faceItemClikListener != null) {
						faceItemClikListener.onFaceItemDelete();
					}
				} else {
					if (faceItemClikListener != null) {
						faceItemClikListener.onFaceItemClik(faceGridViewAdapter.getItem(paramInt));
					}
				}
			}
		}
	};

	public void setOnFaceItemClikListener(OnFaceItemClikListener listener) {
		this.faceItemClikListener = listener;
	}
}
