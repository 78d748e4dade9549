/*
 * Shows media and file entries in a two-level expandable list, with string headers as groups and
 * ImageItem rows as children. Each child row gets an icon, then its name, size and time, and a
 * toggle whose checked state comes from whether selectList contains the item. The icon comes from
 * the item's own drawable, from BitmapCache, or from a file-type image. For videos it comes from
 * Glide or a thumbnail made on the spot. A tag on the image view lets late results from recycled
 * rows be thrown away. Tapping a toggle only reports to OnItemClickListener and does not change
 * selectList itself, so the caller must update selectList and refresh the list for the checked
 * state to stay.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.liaotian.entity.ImageItem;
import com.galbeza.zhihuioa.utils.BitmapCache;

import java.util.ArrayList;

public class ConstractChatVideoAdapter extends BaseExpandableListAdapter {

    /**
     * Runs in parallel with fatherList: childList.get(i) holds the children of group i, so both
     * lists must have the same length.
     */
    ArrayList<ArrayList<ImageItem>> childList;
    ArrayList<String> fatherList;//组节点View
    String TAG = this.getClass().getSimpleName();
    LayoutInflater inflater;
    BitmapCache cache;
    Context context;
    /**
     * Shared with the caller and read on each child bind via contains, which uses ImageItem's
     * equality.
     */
    ArrayList<ImageItem> selectList;
    private OnItemClickListener mOnItemClickListener;

    public ConstractChatVideoAdapter(ArrayList<String> fatherList, ArrayList<ArrayList<ImageItem>> childList,
                                     ArrayList<ImageItem> selectList, Context context) {
        super();
        this.fatherList = fatherList;
        this.childList = childList;
        this.selectList = selectList;
        this.context = context;
        inflater = LayoutInflater.from(context);
        cache = new BitmapCache();
    }

    @Override
    public int getGroupCount() {
        // The group count is the header count. getChildrenCount then indexes childList with the
        // same position.
        return fatherList.size();
    }

    @Override
    public int getChildrenCount(int groupposition) {
        return childList.get(groupposition).size();
    }

    @Override
    public String getGroup(int groupposition) {
        return fatherList.get(groupposition);
    }

    @Override
    public ImageItem getChild(int groupposition, int childposition) {
        return childList.get(groupposition).get(childposition);
    }

    @Override
    public long getGroupId(int groupposition) {
        // Ids are plain positions: the group index for groups, and the index within the group for
        // children.
        return groupposition;
    }

    @Override
    public long getChildId(int groupposition, int childposition) {
        return childposition;

    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupposition, boolean isexpanded,
                             View convertview, ViewGroup parentview) {
        // The group row is inflated anew on every call and convertview is never reused. The header
        // is just the string at that position.
        convertview = inflater.inflate(R.layout.item_chat_video_expandablelistview_group, null);
        ((TextView) convertview.findViewById(R.id.item_chat_expandliat_tv)).setText(fatherList.get(groupposition));
        return convertview;
    }

    /**
     * 图片加载完成的回调
     */
    BitmapCache.ImageCallback callback = new BitmapCache.ImageCallback() {
        @Override
        public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params) {
            // The first extra parameter is taken as the path. The bitmap is applied only when it
            // still equals the path tagged on the view in getChildView, so a row rebound to
            // another item does not get the old image.
            if (imageView != null && bitmap != null) {
                String url = (String) params[0];
                if (url != null && url.equals(imageView.getTag(R.id.glide_tag))) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    Log.e(TAG, "callback, bmp not match");
                }
            } else {
                Log.e(TAG, "callback, bmp null");
            }
        }
    };

    @Override
    public View getChildView(int groupposition, int childposition,
                             boolean isLastchild, View convertview, ViewGroup parentview) {
        ViewHolder vh = null;
        // The ViewHolder is stored on the row under the same glide_tag key that the icon view uses
        // for its path; the key is on different views, so the two never collide.
        if (convertview == null) {
            convertview = inflater.inflate(
                    R.layout.item_chat_video_expandablelistview_child, null);
            vh = new ViewHolder();
            vh.selectImg = convertview.findViewById(R.id.item_chat_expandlistview_child_selectimg);
            vh.iconImg = convertview.findViewById(R.id.item_chat_expandlistview_child_iconimg);
            vh.nameTv = convertview.findViewById(R.id.item_chat_expandlistview_child_musicName);
            vh.sizeTv = convertview.findViewById(R.id.item_chat_expandlistview_child_authorName);
            vh.timeTv = convertview.findViewById(R.id.item_chat_expandlistview_child_authorTime);
            vh.toggle_button = convertview.findViewById(R.id.toggle_button);
            convertview.setTag(R.id.glide_tag, vh);
        } else {
            vh = (ViewHolder) convertview.getTag(R.id.glide_tag);
        }
        // Rows are filled in steps. A set drawable icon comes first, then a path-based bitmap. The
        // type branch below can then replace either one.
        ImageItem item = childList.get(groupposition).get(childposition);
        Drawable icon = childList.get(groupposition).get(childposition).icon;
        // Cancels any Glide load and clears the path tag, so a slow load started for this recycled
        // view's earlier item cannot overwrite it.
        Glide.with(context).clear(vh.iconImg);
        vh.iconImg.setTag(R.id.glide_tag, null);
        if (icon != null) {
            vh.iconImg.setImageDrawable(icon);
        } else {

            // Falls back to the camera_default marker when the group is empty. Any path containing
            // that marker gets the help icon instead of a cache lookup.
            String path = childList.get(groupposition) != null
                    && childList.get(groupposition).size() > 0 ? childList.get(groupposition).get(childposition)
                    .imagePath : "camera_default";
            if (path.contains("camera_default")) {
                vh.iconImg.setImageResource(R.drawable.ios8_help_72);
            } else {
                ImageItem image = childList.get(groupposition).get(childposition);
                vh.iconImg.setTag(R.id.glide_tag, image.imagePath);
                // Loads asynchronously from the thumbnail or full path. The result arrives through
                // callback, which checks it against the tag just set.
                cache.displayBmp(context, vh.iconImg, image.thumbnailPath, image.imagePath, callback);
            }
        }
        String typeString = item.type;
        if (!TextUtils.isEmpty(typeString)) {
            // For videos, the icon chosen above is replaced. The thumbnail path is loaded with
            // Glide when present. Without it, a frame is pulled from the video file directly
            // during binding.
            if (typeString.equals("video")) {

                String path = childList.get(groupposition) != null &&
                        childList.get(groupposition).size() > 0 ? childList.get(groupposition).get(childposition).getImagePath() : "camera_default";
                if (path.contains("camera_default")) {
                    vh.iconImg.setImageResource(R.drawable.image_default);

                } else {
                    vh.iconImg.setTag(R.id.glide_tag, item.getImagePath());
                    String thumbnailPath = item.getThumbnailPath();
                    if (!TextUtils.isEmpty(thumbnailPath)) {
                        RequestOptions options = new RequestOptions().centerCrop()
                                .placeholder(R.drawable.image_default).error(R.drawable.image_default);

                        Glide.with(context).load(thumbnailPath)
                                .apply(options).into(vh.iconImg);
                    } else {
                        String imagePath = item.getImagePath();
                        if (!TextUtils.isEmpty(imagePath)) {
                            // createVideoThumbnail runs on the calling thread, which for an
                            // adapter is the UI thread. If it returns null, the image is cleared.
                            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(imagePath, MediaStore.Images.Thumbnails.MINI_KIND);
                            vh.iconImg.setImageBitmap(bitmap);
                        }

                    }
                }
            } else if (typeString.equals(".pdf")) {
                vh.iconImg.setImageResource(R.drawable.pdf_72);
            } else if (typeString.equals(".doc")) {
                vh.iconImg.setImageResource(R.drawable.doc_72);
            } else if (typeString.equals(".zip")) {
                vh.iconImg.setImageResource(R.drawable.zip_72);
            } else if (typeString.equals("music")) {
                vh.iconImg.setImageResource(R.drawable.mp3_72);
            } else if (typeString.equals(".mp3")) {
                vh.iconImg.setImageResource(R.drawable.mp3_72);
            } else if (typeString.equals(".amr")) {
                vh.iconImg.setImageResource(R.drawable.mp3_72);
            } else if (typeString.equals(".xls")) {
                vh.iconImg.setImageResource(R.drawable.xls_72);
            } else if (typeString.equals(".txt")) {
                vh.iconImg.setImageResource(R.drawable.txt_72);
            } else if (typeString.equals(".ppt")) {
                vh.iconImg.setImageResource(R.drawable.ppt_72);
            } else if (typeString.equals(".xml")) {
                vh.iconImg.setImageResource(R.drawable.xml_72);
            } else if (typeString.equals(".html")) {
                vh.iconImg.setImageResource(R.drawable.generic_document_72);
            } else if (typeString.equals(".apk")) {
                vh.iconImg.setImageResource(R.drawable.ios8_app_installer_apk_72);
            }
        }
        vh.nameTv.setText(item.name);
        vh.sizeTv.setText(item.size);
        vh.timeTv.setText(item.time);
        // The toggle is tagged with the child index, which ToggleClickListener reads back to check
        // bounds.
        vh.toggle_button.setTag(R.id.glide_tag, childposition);
        vh.selectImg.setTag(R.id.glide_tag, childposition);
        // A new listener with this row's group and child positions is attached on every bind,
        // replacing the one from the row's previous use.
        vh.toggle_button.setOnClickListener(new ToggleClickListener(vh.selectImg,groupposition, childposition));
        // The checked state is reset on every bind from selectList membership, so a toggle flipped
        // by a tap reverts on the next bind unless the caller added the item.
        if (selectList.contains(item)) {
            vh.toggle_button.setChecked(true);
            vh.selectImg.setSelected(true);
        } else {
            vh.toggle_button.setChecked(false);
            vh.selectImg.setSelected(false);
        }
        return convertview;
    }


    /**
     * Compares only with the first element of selectList. It returns the item when both names are
     * non-empty and equal and either the imagePath or sizeL matches, and null otherwise. For
     * example, first element a.mp4 of size 100 against an item a.mp4 of size 100 at another path
     * returns the item.
     */
    private ImageItem findSelectList(ImageItem item) {
        if (selectList != null && selectList.size() > 0) {
            if (selectList.size() > 0) {
                String name = selectList.get(0).name;
                String path = item.name;
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(item.name)) {
                    if (name.equals(item.name) && !TextUtils.isEmpty(path)) {
                        if (selectList.get(0).imagePath.equals(item.imagePath)
                                || selectList.get(0).sizeL == item.sizeL) {
                            return item;
                        } else {
                            return null;
                        }
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }
        return null;
    }

    private class ViewHolder {
        ImageView iconImg, selectImg;
        TextView nameTv, sizeTv, timeTv;
        ToggleButton toggle_button;
    }

    @Override
    public boolean isChildSelectable(int groupposition, int childposition) {
        return true;
    }

    /**
     * Holds the positions and the selection image view of one bound row, so a tap reports the row
     * that was bound last.
     */
    private class ToggleClickListener implements View.OnClickListener {
        ImageView chooseImg;
        int groupPos, childpos;

        public ToggleClickListener(ImageView chooseImg, int groupPos, int childpos) {
            this.chooseImg = chooseImg;
            this.groupPos = groupPos;
            this.childpos = childpos;
        }

        @Override
        public void onClick(View v) {
            if (v instanceof ToggleButton) {
                ToggleButton tb = (ToggleButton) v;
                // Reads the child index tagged in getChildView and forwards only when it is still
                // within the group's current size.
                int pos = (Integer) tb.getTag(R.id.glide_tag);
                if (childList.get(groupPos) != null && mOnItemClickListener != null && pos < childList.get(groupPos).size()) {
                    // isChecked is read after the toggle has already flipped, so it gives the new
                    // state. The listener gets the row's selection image so it can update it
                    // directly.
                    mOnItemClickListener.onItemClick(tb, groupPos, childpos, tb.isChecked(), chooseImg);
                }
            }

        }
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Receives the tapped toggle, its group and child positions, its new checked state, and the
     * row's selection image view.
     */
    public interface OnItemClickListener {
        void onItemClick(ToggleButton tb, int groupPosition, int childPosition, boolean isChecked, ImageView chooseImg);
    }
}
