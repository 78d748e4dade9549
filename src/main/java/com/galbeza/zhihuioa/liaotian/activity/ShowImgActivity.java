/*
 * Shows pictures full-screen, either as one zoomable image loaded from a file or as a swipeable
 * pager of bitmaps taken from the shared Bimp lists. onCreate picks the mode from the "path" extra
 * and from whether Bimp.tempSelectBitmap or Bimp.tempSelectChatPicBitmap have entries. In pager
 * mode it builds the pages through initListViews and adds one indicator dot per page. A long press
 * records which picture was pressed, in indexPic or saveImgPath, and opens a shared dialog; its
 * save action, handled in onClick, copies that file into the FileUtil.getPath() directory and
 * registers it with the media store. Tapping a picture finishes the activity, and both finish and
 * onBackPressed return a "bs" result computed from the timestamps in tms.
 */
package com.galbeza.zhihuioa.liaotian.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.liaotian.photoview.PhotoView;
import com.galbeza.zhihuioa.liaotian.photoview.PhotoViewAttacher;
import com.galbeza.zhihuioa.liaotian.tools.Bimp;
import com.galbeza.zhihuioa.liaotian.tools.BitmapHandler;
import com.galbeza.zhihuioa.liaotian.tools.DensityUtil;
import com.galbeza.zhihuioa.utils.FileUtil;
import com.galbeza.zhihuioa.liaotian.tools.ImageTool;
import com.galbeza.zhihuioa.utils.ImgUtil;
import com.galbeza.zhihuioa.liaotian.view.ViewPagerFixed;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ShowImgActivity extends Activity implements View.OnClickListener {
	private PhotoView img;
	private PhotoViewAttacher attacher;
	/**
	 * Page to open in pager mode when findPicPos finds no entry matching chatPicpath.
	 */
	private int mPos;
	/**
	 * Upper bound on how many tempSelectBitmap entries are scanned; it defaults to 0, which yields
	 * no pages from that list.
	 */
	private int picCount;
	/**
	 * When non-empty, single-image mode shows this file whatever the Bimp lists hold.
	 */
	private String path;
	/**
	 * Compared with the image paths in tempSelectChatPicBitmap to choose the starting page.
	 */
	private String chatPicpath;
	private Context context;
	private ViewPagerFixed imgViewPager;
	private LinearLayout indicatorContainer;
	private List<ImageView> imgs;
	private Dialog longClickDialog;
	private TextView sendToFriendTv;
	private TextView deleteTv;
	private TextView copyTv;
	private TextView cancleTv;
	private TextView saveTv;//保存在本地相册
	/**
	 * Sent back under "bs"; it is 0 unless the timestamp check in finish or onBackPressed sets it
	 * to 1, and it keeps that value across later calls.
	 */
	int bSuccess;
	/**
	 * Timestamps keyed 0 (set when the path branch of onCreate runs) and 1 (set on each exit);
	 * finish and onBackPressed compare their values.
	 */
	HashMap<Integer, Long> tms = new HashMap<>();
	// 记录长按的图片位置
	private int indexPic=-1;
	// 记录长按的图片路径
	private String saveImgPath;
	// 本地图片路径
	private String localPath;
	/**
	 * Filters tempSelectBitmap entries by name, and names the file shown when both lists are
	 * empty.
	 */
	private String blogid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_img_activity);
		context = this;
		localPath = FileUtil.getPath();
		imgViewPager = this.findViewById(R.id.face_viewpager);
		img = this.findViewById(R.id.show_img_activity_img_select);
		Intent intent = getIntent();
		blogid = intent.getStringExtra("blogid");
		picCount = intent.getIntExtra("picCount", 0);
		mPos = intent.getIntExtra("pos", 0);
		path = intent.getStringExtra("path");
		chatPicpath=intent.getStringExtra("chatpath");
		// The lone PhotoView is shown when both Bimp lists are empty or a path is given; the pager
		// is shown only when a list has entries and path is empty.
		if ((Bimp.tempSelectBitmap.size()) == 0&&Bimp.tempSelectChatPicBitmap.size()==0) {
			img.setVisibility(View.VISIBLE);
			imgViewPager.setVisibility(View.GONE);
		} else {
			if (TextUtils.isEmpty(path)) {
				img.setVisibility(View.GONE);
				imgViewPager.setVisibility(View.VISIBLE);
			} else {
				img.setVisibility(View.VISIBLE);
				imgViewPager.setVisibility(View.GONE);
			}
		}
		// Three cases follow: no path and empty lists loads the blogid file; no path with list
		// entries builds the pager; a non-empty path loads that file.
		if (TextUtils.isEmpty(path)) {
			if (Bimp.tempSelectBitmap.size() == 0&&Bimp.tempSelectChatPicBitmap.size()==0) {
				// For example, blogid "42" gives localPath + "42_0.jpg".
				final String filePath = localPath + blogid + "_" + 0 + ".jpg";
				File file = new File(filePath);
				// The degree read from the file is applied to the decoded bitmap by rotateBitmap.
				int degree = ImgUtil.readPictureDegree(filePath);
				attacher = new PhotoViewAttacher(img);
				Bitmap bm=null;
				// Files under 200 * 1024 = 204800 bytes are decoded with mode 0; larger or missing
				// files use mode 1.
				if(file.exists()&&file.length()<200*1024){
					bm=ImageTool.getImageBitmap(filePath, 0);
				}else {
					bm= ImageTool.getImageBitmap(filePath, 1);
				}
				Bitmap bitmap = ImgUtil.rotateBitmap(bm, degree);
				img.setBackgroundColor(0xFF000000);
				img.setImageBitmap(bitmap);
				img.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
				attacher.setOnLongClickListener(new View.OnLongClickListener() {
					
					@Override
					public boolean onLongClick(View v) {
						// indexPic of -1 together with a non-empty saveImgPath makes onClick save
						// this file rather than a Bimp entry.
						indexPic=-1;
						saveImgPath=filePath;
						showLongClickDialog();
						return false;
					}
				});
				attacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
					@Override
					public void onPhotoTap(View view, float x, float y) {
						finish();
						overridePendingTransition(R.anim.push_left_in, R.anim.push_no_test);
					}
				});
			} else if (Bimp.tempSelectBitmap.size() == 0&&Bimp.tempSelectChatPicBitmap.size()==0) {
				return;
			} else {
				// tempSelectBitmap takes priority, and the chat list is used only when it is
				// empty.
				if (Bimp.tempSelectBitmap.size() > 0) {
					for (int i = 0; i < picCount; i++) {
						if (i >= Bimp.tempSelectBitmap.size()) {
							break;
						}
						// Entries whose name differs from blogid are removed from the shared list,
						// and i is decremented so the entry that shifts into slot i is checked
						// next. Example: picCount 3 and list [a, b, c] where only b's name
						// differs: i=0 adds a as page 0; i=1 removes b, leaving [a, c], then
						// re-checks slot 1 and adds c as page 1; i=2 stops because the size is 2.
						// Page numbers therefore match list indexes.
						if (!TextUtils.isEmpty(Bimp.tempSelectBitmap.get(i).name) && !TextUtils.isEmpty(blogid)
								&& Bimp.tempSelectBitmap.get(i).name.equals(blogid)) {
							initListViews(Bimp.tempSelectBitmap.get(i).getBitmap(picCount), i);
						} else {
							Bimp.tempSelectBitmap.remove(i);
							i--;
						}
					}
				} else if (Bimp.tempSelectChatPicBitmap.size() > 0) {
					// Every chat entry becomes a page, and getBitmap receives the list size.
					for (int i = 0; i < Bimp.tempSelectChatPicBitmap.size(); i++) {
						initListViews(Bimp.tempSelectChatPicBitmap.get(i).getBitmap(Bimp.tempSelectChatPicBitmap.size()), i);
					}
				}
				indicatorContainer = findViewById(R.id.indicatorContainer);
				// One dot is made for each page that was added. Dot 0
				// starts selected, and onPageSelected moves the selection.
				int pageCount = imgs == null ? 0 : imgs.size();
				for (int i = 0; i < pageCount; i++) {
					ImageView indicator = new ImageView(getApplicationContext());
					// Dots are 7 dp squares spaced 8 dp apart, with a 5 dp right margin after the
					// last one.
					int width = DensityUtil.dip2px(this, 7f);
					int height = DensityUtil.dip2px(this, 7f);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							width, height);
					params.rightMargin = DensityUtil.dip2px(this, 8.0f);
					if (i == pageCount - 1) {
						params.rightMargin = DensityUtil.dip2px(this, 5f);
					}
					if (i == 0) {
						indicator.setBackgroundResource(R.drawable.shape_indicator_selected);
					} else {
						indicator.setBackgroundResource(R.drawable.shape_indicator_unselected);
					}
					indicatorContainer.addView(indicator, params);
				}
				// The adapter reads the page count once here, so pages added to imgs later are not
				// shown.
				imgViewPager.setAdapter(new imgViewPagerAdapter(imgs));
				imgViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
							View indicator = indicatorContainer.getChildAt(i);
							if (position == i) {
								indicator.setBackgroundResource(R.drawable.shape_indicator_selected);
							} else {
								indicator.setBackgroundResource(R.drawable.shape_indicator_unselected);
							}
						}
					}

					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					}

					@Override
					public void onPageScrollStateChanged(int state) {
					}
				});
				// Opens on the chat entry whose path equals chatPicpath, or on mPos when there is
				// none.
				int posPic=findPicPos();
				if(posPic!=-1){
					imgViewPager.setCurrentItem(posPic);
				}else {
					imgViewPager.setCurrentItem(mPos);
				}
			
			}
		} else {
			// Only this branch records key 0, so in the other modes tms holds just the exit time.
			tms.put(0,System.currentTimeMillis());
			int degree = ImgUtil.readPictureDegree(path);
			attacher = new PhotoViewAttacher(img);
			Bitmap bm=null;
			File file = new File(path);
			if(file.exists()&&file.length()<200*1024){
				bm=ImageTool.getImageBitmap(path, 0);
			}else {
				bm= ImageTool.getImageBitmap(path, 1);
			}
			Bitmap bitmap = ImgUtil.rotateBitmap(bm, degree);
			img.setBackgroundColor(0xFF000000);
			img.setImageBitmap(bitmap);
			img.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			attacher.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					indexPic=-1;
					saveImgPath=path;
					showLongClickDialog();
					return false;
				}
			});
			attacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
				@Override
				public void onPhotoTap(View view, float x, float y) {
					finish();
					overridePendingTransition(R.anim.push_left_in, R.anim.push_no_test);
				}
			});
		}
	}
	/**
	 * Returns the index of the first chat entry whose getImagePath equals chatPicpath, or -1 when
	 * the list is empty, chatPicpath is empty or nothing matches.
	 */
	private int findPicPos() {
		if(Bimp.tempSelectChatPicBitmap.size()>0&&!TextUtils.isEmpty(chatPicpath)) {
			for (int j = 0; j < Bimp.tempSelectChatPicBitmap.size(); j++) {
				if(!TextUtils.isEmpty(Bimp.tempSelectChatPicBitmap.get(j).getImagePath())&&Bimp.tempSelectChatPicBitmap.get(j).getImagePath().equals(chatPicpath)){
					return j;
				}
			} 
		}
		return -1;
	}
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			Looper.prepare();
			int degree = ImgUtil.readPictureDegree(path);
			attacher = new PhotoViewAttacher(img);
			try {
				Bitmap bm=BitmapHandler.getBitmapFromUrl(path);
				if(bm==null){
					Bitmap bm1=null;
					File file = new File(path);
					if(file.exists()&&file.length()<200*1024){
						bm1=ImageTool.getImageBitmap(path, 0);
					}else {
						bm1= ImageTool.getImageBitmap(path, 1);
					}
					bm=bm1;
				}
				Bitmap bitmap = ImgUtil.rotateBitmap(bm, degree);
				Message msg = new Message();
				Bundle b =  new Bundle();
				b.putParcelable("bitmap", bitmap);
				msg.setData(b);
				handler.sendMessage(msg);
			}catch (IOException e) {
				e.printStackTrace();
			}
			Looper.loop();
		}
	};
	
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			Bitmap bitmap = msg.getData().getParcelable("bitmap");
			img.setBackgroundColor(0xFF000000);
			img.setImageBitmap(bitmap);
			img.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			attacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
				@Override
				public void onPhotoTap(View view, float x, float y) {
					finish();
					overridePendingTransition(R.anim.push_left_in, R.anim.push_no_test);
				}
			});
		}
	};

	/**
	 * Appends a new PhotoView page for the bitmap to imgs, creating the list on the first call.
	 * The attacher field is replaced on every call, so afterwards it refers to the last page's
	 * attacher. A long press stores this page's position in indexPic and clears saveImgPath, so
	 * that onClick saves the Bimp entry at that index.
	 */
	private void initListViews(Bitmap bitmap,final int position) {
		if (imgs == null) {
			imgs = new ArrayList<ImageView>();
		}
		// This local PhotoView shadows the img field; the layout's own PhotoView is not changed
		// here.
		PhotoView img = new PhotoView(getApplicationContext());
		attacher = new PhotoViewAttacher(img);
		img.setBackgroundColor(0xFF000000);
		img.setImageBitmap(bitmap);
		img.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		imgs.add(img);
		attacher.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				indexPic=position;
				saveImgPath="";
				showLongClickDialog();
				return false;
			}
		});
		attacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
			@Override
			public void onPhotoTap(View view, float x, float y) {
				finish();
				overridePendingTransition(R.anim.push_left_in, R.anim.push_no_test);
			}
		});
	}

	/**
	 * Serves the ready-made ImageViews by position, adding each to the container when it is
	 * instantiated and removing it when it is destroyed. The page key is the view itself, so
	 * isViewFromObject compares by identity. POSITION_NONE makes ViewPager treat every page as
	 * changed whenever notifyDataSetChanged is called.
	 */
	private class imgViewPagerAdapter extends PagerAdapter {
		private List<ImageView> imgs;
		private int size;
		public imgViewPagerAdapter(List<ImageView> imgs) {
			this.imgs = imgs;
			size = imgs == null ? 0 : imgs.size();
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPagerFixed) container).addView(imgs.get(position));
			return imgs.get(position);
		}

		@Override
		public int getCount() {
			return size;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPagerFixed) container).removeView(imgs.get(position));
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}
	/*
	 * 添加长按时弹出的布局
	 * */
	private void showLongClickDialog(){
		// The dialog is inflated on the first long press and cached; later calls only show it
		// again, so the picture to save must already be stored in indexPic or saveImgPath.
		if (longClickDialog==null) {
				AlertDialog.Builder builder=new AlertDialog.Builder(this);
				View view=LayoutInflater.from(getApplicationContext()).inflate(R.layout.my_video_long_dialog, null);
				builder.setView(view);
				sendToFriendTv = view.findViewById(R.id.my_video_long_dialog_delete);
				deleteTv = view.findViewById(R.id.my_video_long_dialog_edite);
				copyTv = view.findViewById(R.id.my_video_long_dialog_copy);
				cancleTv = view.findViewById(R.id.my_video_long_dialog_cancle);
				saveTv = view.findViewById(R.id.my_video_long_dialog_save);
				sendToFriendTv.setText(getResources().getString(R.string.send_to_friend));
				deleteTv.setText(getResources().getString(R.string.delete));
				cancleTv.setText(getResources().getString(R.string.cancel_1));
				saveTv.setText(getResources().getString(R.string.add_save_pic));
				sendToFriendTv.setOnClickListener(this);
				deleteTv.setOnClickListener(this);
				cancleTv.setOnClickListener(this);
				copyTv.setOnClickListener(this);
				saveTv.setOnClickListener(this);
				// The send and delete rows are hidden; cancel and save stay visible.
				sendToFriendTv.setVisibility(View.GONE);
				deleteTv.setVisibility(View.GONE);
				cancleTv.setVisibility(View.VISIBLE);
				saveTv.setVisibility(View.VISIBLE);
				longClickDialog=builder.create();
		}
		longClickDialog.show();
	}
	private void showImg(final ImageView imageView, final Bitmap bitmap, String url) {
		if (url.equals(imageView.getTag())) {
			((Activity) imageView.getContext()).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					imageView.setImageBitmap(bitmap);
				}
			});
		}
	}
	/**
	 * Adds the exit time under key 1, collects the tms values in the map's iteration order, and
	 * checks the gap between neighbouring values. With fewer than two values bSuccess keeps its
	 * value. With two values 5000 ms or more apart, i reaches size - 2 and bSuccess becomes 1; a
	 * smaller gap breaks out early and leaves it unchanged. Example: shown at 1000 ms and closed
	 * at 7000 ms gives a gap of 6000 and a result of 1; closed at 3000 ms gives 2000, so there is
	 * no change.
	 */
	@Override
	public void onBackPressed() {
		tms.put(1,System.currentTimeMillis());
		ArrayList<Long> l=new ArrayList<>();
		Iterator ir=tms.keySet().iterator();
		while (ir.hasNext()) {
			int key=(int) ir.next();
			l.add(tms.get(key));
		}
		int i=0;
		while (i<l.size()-1&&l.size()>1) {
			if (Math.abs(l.get(i+1)-l.get(i)) < 5000) {
				break;
			}
			if(i==l.size()-2) {
				bSuccess=1;
			}else {
				bSuccess=0;
			}
			i++;
		}
		// The result is set before super.onBackPressed, so the caller receives "bs" as RESULT_OK.
		Intent in=new Intent();
		in.putExtra("bs", bSuccess);
		setResult(RESULT_OK, in);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_no_test);
		super.onBackPressed();
	}
	/**
	 * Repeats the timestamp check from onBackPressed, overwriting key 1 with the current time; it
	 * also runs when a tap closes the pictures.
	 */
	@Override
	public void finish() {
		tms.put(1,System.currentTimeMillis());
		ArrayList<Long> l=new ArrayList<>();
		Iterator ir=tms.keySet().iterator();
		while (ir.hasNext()) {
			int key=(int ) ir.next();
			l.add(tms.get(key));
		}
		int i=0;
		while (i<l.size()-1&&l.size()>1) {
			if (Math.abs(l.get(i+1)-l.get(i)) < 5000) {
				break;
			}
			if(i==l.size()-2) {
				bSuccess=1;
			}else {
				bSuccess=0;
			}
			i++;
		}
		Intent in=new Intent();
		in.putExtra("bs", bSuccess);
		setResult(RESULT_OK, in);
		super.finish();
	}
	/**
	 * Cancel only closes the dialog. Save first closes it, then picks the source: saveImgPath if
	 * set, otherwise the tempSelectBitmap entry at indexPic, otherwise the chat entry at indexPic.
	 * It copies the source to FileUtil.getPath() plus its file name, waits 200 ms, registers it
	 * with the media store and shows a toast with the destination path.
	 */
	@Override
	public void onClick(View v) {
		if (v==cancleTv) {
			longClickDialog.cancel();
		}else if (v==saveTv) {
			longClickDialog.cancel();
			//保存到本地系统相册
			if (!TextUtils.isEmpty(saveImgPath)) {
				// saveImgPath is non-empty only after a long press in single-image mode; long
				// presses on pager pages clear it and set indexPic instead.
				if (FileUtil.fileIsExists(saveImgPath)) {
					File file=new File(saveImgPath);
					String fname=FileUtil.getPath()+file.getName();
					FileUtil.copyFilePic(saveImgPath, fname);
					FileUtil.delay(200);
					FileUtil.fileToMediaStore(FileUtil.getPath(),file.getName(), context);
					ToastUtils.showToast(context.getResources().getString(R.string.pic_saved_to)+fname);
				}else {
					ToastUtils.showToast(context.getResources().getString(R.string.pic_not_exist_please_download));
				}
			}else if (indexPic!=-1&&Bimp.tempSelectBitmap.size()>indexPic) {
				String imgPath=  Bimp.tempSelectBitmap.get(indexPic).getImagePath();
				if (FileUtil.fileIsExists(imgPath)) {
					File file=new File(imgPath);
					String fname=FileUtil.getPath()+file.getName();
					FileUtil.copyFilePic(imgPath, fname);
					FileUtil.delay(200);
					FileUtil.fileToMediaStore(FileUtil.getPath(),file.getName(), context);
					ToastUtils.showToast(context.getResources().getString(R.string.pic_saved_to)+fname);
				}else {
					ToastUtils.showToast(context.getResources().getString(R.string.pic_not_exist_please_download));
				}
			}else if(indexPic!=-1&&Bimp.tempSelectChatPicBitmap.size()>indexPic) {//聊天页面打开
				String imgPath=Bimp.tempSelectChatPicBitmap.get(indexPic).getImagePath();
				if (FileUtil.fileIsExists(imgPath)) {
					File file=new File(imgPath);
					String fname=FileUtil.getPath()+file.getName();
					FileUtil.copyFilePic(imgPath, fname);
					FileUtil.delay(200);
					FileUtil.fileToMediaStore(FileUtil.getPath(),file.getName(), context);
					ToastUtils.showToast(context.getResources().getString(R.string.pic_saved_to)+fname);
				}else {
					ToastUtils.showToast(context.getResources().getString(R.string.pic_not_exist_please_download));
				}
			}
		}
	}
}
