/*
 * Full-screen image viewer. go() puts a path list, a start index and a type into the intent and
 * opens with a scale-up animation from the tapped view. initDatas reads them back; it closes at
 * once when the list is missing or empty, and otherwise sets up a pager with one
 * ImageDetailFragment per path. Each fragment keeps its path and type in its arguments and uses
 * the type to choose how to build the Glide request. A tap on the image closes the viewer with a
 * shrink-out animation.
 */
package com.galbeza.zhihuioa.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.liaotian.photoview.PhotoView;
import com.galbeza.zhihuioa.liaotian.photoview.PhotoViewAttacher;
import com.galbeza.zhihuioa.liaotian.view.ViewPagerFixed;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;

import java.util.ArrayList;

public class ImageDetailActivity extends BaseActivity {

    public static final String EXTRA_IMAGE_INDEX = "extra_image_index";
    public static final String EXTRA_IMAGE_PATH_LIST = "extra_image_path_list";
    public static final String EXTRA_IMAGE_TYPE = "extra_image_type";

    private ViewPagerFixed mPager;
    private ImagePagerAdapter mAdapter;
    private ArrayList<String> mImageList;
    private int mImageIndex; // 当前点击的图片
    private int mType;

    /**
     * 启动函数
     */
    public static void go(Activity activity, View expandView, ArrayList<String> pathList, int i, int type) {
        Intent intent = new Intent(activity, ImageDetailActivity.class);
        intent.putStringArrayListExtra(ImageDetailActivity.EXTRA_IMAGE_PATH_LIST, pathList);
        intent.putExtra(ImageDetailActivity.EXTRA_IMAGE_INDEX, i);
        intent.putExtra(ImageDetailActivity.EXTRA_IMAGE_TYPE, type);
        // The new window starts as a rectangle the size of expandView, offset by half its width
        // and height from the view's top-left, and scales up from there. For example, a 200x100
        // view starts at offset (100, 50).
        ActivityOptionsCompat compat = ActivityOptionsCompat.makeScaleUpAnimation(expandView,
                expandView.getWidth() / 2, expandView.getHeight() / 2, expandView.getWidth(), expandView.getHeight());
        ActivityCompat.startActivity(activity, intent, compat.toBundle());
    }

    private void loadFullSizeImage(){
        mAdapter = new ImagePagerAdapter(getSupportFragmentManager());
        mPager = findViewById(R.id.pager);
        mPager.setAdapter(mAdapter);
        // Opens on the tapped image; ViewPager clamps an index outside 0..size-1 to the nearest
        // page.
        mPager.setCurrentItem(mImageIndex);
    }

    @Override
    public void initDatas() {
        Intent intent = getIntent();
        mImageList = intent.getStringArrayListExtra(EXTRA_IMAGE_PATH_LIST);
        // With no paths there is nothing to show. The activity finishes through super.finish,
        // which skips the overridden finish and its shrink-out transition.
        if (mImageList == null || mImageList.isEmpty()) {
            super.finish();
        } else {
            mImageIndex = intent.getIntExtra(EXTRA_IMAGE_INDEX, 0);
            // The type defaults to 0, which the fragment treats like any value other than 1 or 2.
            mType = intent.getIntExtra(EXTRA_IMAGE_TYPE,0);
            loadFullSizeImage();
        }
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void configViews() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_detail;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void finish() {
        super.finish();
        // An entering animation of 0 means none; only the closing activity animates, with
        // activity_narrow_out.
        overridePendingTransition(0, R.anim.activity_narrow_out);
    }

    /**
     * Fragments of pages off screen can be destroyed and rebuilt. For that reason each fragment
     * reads its path and type from its Bundle and not from constructor state.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mImageList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return ImageDetailFragment.newInstance(mImageList.get(position),mType);
        }
    }

    public static class ImageDetailFragment extends Fragment {
        private String mImagePath;
        private PhotoView mPhotoView;
        private int mType;
        private static final String IMAGE_DATA_EXTRA = "extra_image_data";


        /**
         * Arguments survive recreation, so onCreate restores the path and type after the fragment
         * is rebuilt.
         */
        public static ImageDetailFragment newInstance(String imageUrl,int type) {
            final ImageDetailFragment imageDetailFragment = new ImageDetailFragment();
            final Bundle args = new Bundle();
            args.putString(IMAGE_DATA_EXTRA, imageUrl);
            args.putInt("type",type);
            imageDetailFragment.setArguments(args);
            return imageDetailFragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The path stays null when the arguments or the string are absent.
            mImagePath = getArguments() != null && getArguments().getString(IMAGE_DATA_EXTRA) != null ? getArguments().getString(IMAGE_DATA_EXTRA).toString() : null;
            // Expects the arguments that newInstance sets.
            mType = getArguments().getInt("type",0);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final View view = inflater.inflate(R.layout.image_detail_fragment, container, false);
            mPhotoView = view.findViewById(R.id.photoView);

            mPhotoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    // A single tap anywhere on the image closes the whole viewer through the
                    // overridden finish.
                    getActivity().finish();
                }
            });
            return view;
        }

        // 图片加载
        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Loads only when the host is an ImageDetailActivity.
            if (ImageDetailActivity.class.isInstance(getActivity())) {
                // Type 1 appends the path to the service20 base and adds the stored loginToken as
                // a query parameter. For example, path a/b.jpg gives base +
                // a/b.jpg?loginToken=<token>. Type 2 passes the path to Glide unchanged. Every
                // other type inserts resource/ before the path and adds the same token.
                if (mType == 1) {
                    RequestOptions requestOptions = new RequestOptions();

                    Glide.with(this.getActivity())
                            .load("http://oa-server.example:8110/service20/" + mImagePath + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken"))
                            .apply(requestOptions)
                            .into(mPhotoView);
                } else  if (mType == 2) {
                    RequestOptions requestOptions = new RequestOptions();
                    Glide.with(this.getActivity())
                            .load(mImagePath)
                            .apply(requestOptions)
                            .into(mPhotoView);
                } else {
                    RequestOptions requestOptions = new RequestOptions();

                    Glide.with(this.getActivity())
                            .load("http://oa-server.example:8110/service20/resource/" + mImagePath + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken"))
                            .apply(requestOptions)
                            .into(mPhotoView);
                }
            }
        }
    }

}
