/*
 * Binds a list of chat MessageItem objects to ListView rows, with a separate layout for each kind
 * of message and for each side of the chat. getItemViewType maps each item's getType1 value and
 * msgType string to a view type. getView inflates the matching layout once per recycled view,
 * caches its child views in a holder stored as the view's tag, and then passes the item to a
 * handler chosen by msgType. Every handler except the file-reply one first runs handleBaseMessage
 * for the time, name and avatar. File rows also read download fields shared by the whole adapter,
 * which callers set through setProgressBar, setMaxProgressBar, setDownloadComplete and setFiledown
 * and then apply with notifyDataSetChanged.
 */
package com.galbeza.zhihuioa.liaotian.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.liaotian.entity.MessageItem;
import com.galbeza.zhihuioa.liaotian.tools.AudioOutputType;
import com.galbeza.zhihuioa.utils.FileUtil;
import com.galbeza.zhihuioa.liaotian.tools.SoundUtil;
import com.galbeza.zhihuioa.liaotian.tools.TimeUtil;
import com.galbeza.zhihuioa.liaotian.view.EmotionFlashTextView;
import com.galbeza.zhihuioa.liaotian.view.EmotionTextView;
import com.galbeza.zhihuioa.utils.CommUtil;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class MessageAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The adapter holds the caller's list by reference, since the constructor and setmMsgList
     * assign it without copying. Changes made on either side show up after the next
     * notifyDataSetChanged.
     */
    private List<MessageItem> mMsgList = new ArrayList<>();
    private SoundUtil mSoundUtil;
    private LayoutInflater mInflater;

    /**
     * These are the view-type codes. getItemViewType returns MINE codes 0 to 4 and OTHER codes 5
     * to 10. INVALID is -1, the value AdapterView treats as "ignore", so rows of that type are
     * never put into a recycle pool.
     */
    public static final int MESSAGE_TYPE_INVALID = -1;
    public static final int MESSAGE_TYPE_MINE_TEXT = 0;
    public static final int MESSAGE_TYPE_MINE_IMAGE = 1;
    public static final int MESSAGE_TYPE_MINE_AUDIO = 2;
    public static final int MESSAGE_TYPE_MINE_FILE = 3;
    public static final int MESSAGE_TYPE_MINE_FLASH_IMG = 4;
    public static final int MESSAGE_TYPE_OTHER_TEXT = 5;
    public static final int MESSAGE_TYPE_OTHER_IMAGE = 6;
    public static final int MESSAGE_TYPE_OTHER_AUDIO = 7;
    public static final int MESSAGE_TYPE_OTHER_FILE = 8;
    public static final int MESSAGE_TYPE_OTHER_FILE_REPLY = 9;
    public static final int MESSAGE_TYPE_OTHER_FLASH_IMAGE = 10;
    public static final int MESSAGE_TYPE_TIME_TITLE = 11;
    public static final int MESSAGE_TYPE_HISTORY_DIVIDER = 12;


    /**
     * Each listener is optional. Every place that fires one checks it for null first, so an unset
     * listener just drops the event.
     */
    private OnMessageItemLongClick itemLongClick;
    private OnMessageItemImgClick itemImgClick;
    private OnMessageItemAudioClick onMessageItemAudioClick;
    private OnChatMessageHeadImgClickListener headImgClickListener;
    private AudioOutputType outputType;
    private OnChatFileMessageClickListener fileClickListener;
    private long mPreDate;
    private int lastPos = -1;
    /**
     * maxProgress and downProgress describe a single download for the whole adapter, not one per
     * row. A downProgress of -1 means no progress has been reported. Every file row receives these
     * values, but only the last row, or a file row the user taps, makes the bar visible.
     */
    private int maxProgress;
    private int downProgress = -1;
    private int type = -1;
    /**
     * Set to true by setDownloadComplete, which hides the seekbar on each file-row bind. It goes
     * back to false when the last row binds with an unfinished download, or when any file row is
     * tapped.
     */
    private boolean isComplete = false;
    //文件的下载状态
    private int filedownStr = -1;
    /**
     * This is the position passed to setFiledown, and filedownStr applies only to the row at this
     * position. For example, setFiledown(3, 4) makes row 3 show the in-progress label, and the
     * default image if its file type is 1.
     */
    private int mClickPicPos = -1;
    /**
     * Matches bracketed tokens that contain no whitespace, such as "[smile]". Because +? is lazy,
     * "[a][b]" gives two matches, "a" and "b", rather than one match spanning both.
     */
    public static final Pattern EMOTION_URL = Pattern.compile("\\[(\\S+?)\\]");

    /**
     * mSoundUtil is the shared SoundUtil instance, and stopPlay later stops playback on that same
     * object.
     */
    public MessageAdapter(Context context, List<MessageItem> list) {
        mContext = context;
        mMsgList = list;
        mInflater = LayoutInflater.from(context);
        mSoundUtil = SoundUtil.getInstance();
    }

    /**
     * Removes the ten oldest items only when the list holds more than twenty. With 21 items, 21 -
     * 10 = 11 > 10, so ten are removed and 11 remain. With 20 items, 10 is not greater than 10, so
     * nothing changes.
     */
    public void removeHeadMsg() {
        if (mMsgList.size() - 10 > 10) {
            for (int i = 0; i < 10; i++) {
                mMsgList.remove(0);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Adopts the caller's list object itself. Later calls such as clearMsgLists or removeMsg
     * therefore change that same list.
     */
    public void setmMsgList(List<MessageItem> list) {
        mMsgList = list;
        notifyDataSetChanged();
    }

    /**
     * Adds the item at the end of the list, so it becomes the last row. That is the position
     * handleFileMessage treats as the current download.
     */
    public void upDateMsg(MessageItem messageItem) {
        mMsgList.add(messageItem);
        notifyDataSetChanged();
    }

    /**
     * Despite its name, this scans every item. Each item whose getMessage string equals the given
     * item's message gets file download state 3, which handleFileMessage labels as received, and
     * all duplicates are updated. If either message is empty, nothing matches, but the list is
     * still refreshed.
     */
    public void upDateMsgLast(MessageItem messageItem) {
        if (mMsgList != null && mMsgList.size() > 0) {
            for (int i = 0; i < mMsgList.size(); i++) {
                MessageItem mItem = mMsgList.get(i);
                if (mItem != null) {
                    if (!TextUtils.isEmpty(mItem.getMessage())) {
                        if (!TextUtils.isEmpty(messageItem.getMessage())) {
                            if (mItem.getMessage().equals(messageItem.getMessage())) {
                                mItem.setFileDownload(3);
                            }
                        }

                    }
                }
            }
        }
        notifyDataSetChanged();
    }


    /**
     * As with List.remove, a position outside the list throws IndexOutOfBoundsException.
     */
    public void removeMsg(int position) {
        mMsgList.remove(position);
        notifyDataSetChanged();
    }

    public List<MessageItem> getMsgList() {
        return mMsgList;
    }

    /**
     * Clears the list in place, so the caller's reference to it becomes empty as well.
     */
    public void clearMsgLists() {
        mMsgList.clear();
        notifyDataSetChanged();
    }

    /**
     * List.addAll throws NullPointerException on a null argument. The two ByList methods below
     * accept a null or empty list and only refresh.
     */
    public void upDateMsgLists(List<MessageItem> list) {
        mMsgList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Inserts the page at the front, keeping its order. Existing rows shift down by list.size(),
     * which also changes their getItemId values.
     */
    public void upDateMsgListsFirst(List<MessageItem> list) {
        mMsgList.addAll(0, list);
        notifyDataSetChanged();
    }

    /**
     * Appends the items one at a time. Its behaviour is identical to upDateMsgByList.
     */
    public void upDateMsgFileByList(List<MessageItem> list) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                mMsgList.add(list.get(i));
            }
        }
        notifyDataSetChanged();
    }

    public void upDateMsgByList(List<MessageItem> list) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                mMsgList.add(list.get(i));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * ListView keeps one recycle pool per view type. The types returned here (0 to 10) stay below
     * this count of 12, and -1 is never pooled.
     */
    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    private static final int VIEW_TYPE_COUNT = 12;

    @Override
    public int getCount() {
        // A null list gives zero rows instead of throwing.
        if (mMsgList != null && mMsgList.size() > 0) {
            return mMsgList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return mMsgList.get(position);
    }

    /**
     * The id is just the position, so ids are not stable across inserts or removals.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // ListView only passes back a convertView that was created for the same view type. The
        // holder found in its tag therefore already matches the layout for this type.
        final int viewType = this.getItemViewType(position);
        MessageHolderBase holder;
        View view = convertView;
        if (view == null && mInflater != null) {
            holder = new MessageHolderBase();
            int layoutId = -1;
            switch (viewType) {
                case MESSAGE_TYPE_OTHER_IMAGE:
                    layoutId = R.layout.zf_chat_other_image_message_item;
                    view = mInflater.inflate(layoutId, parent, false);
                    holder = new ImageMessageHolder();
                    view.setTag(holder);
                    fillImageMessageHolder((ImageMessageHolder) holder, view);
                    break;
                case MESSAGE_TYPE_MINE_IMAGE:
                    layoutId = R.layout.zf_chat_mine_image_message_item;
                    view = mInflater.inflate(layoutId, parent, false);
                    holder = new ImageMessageHolder();
                    view.setTag(holder);
                    fillImageMessageHolder((ImageMessageHolder) holder, view);
                    break;
                case MESSAGE_TYPE_MINE_AUDIO:
                    layoutId = R.layout.zf_chat_mine_audio_message_item;
                    view = mInflater.inflate(layoutId, parent, false);
                    holder = new AudioMessageHolder();
                    view.setTag(holder);
                    fillAudioMessageHolder((AudioMessageHolder) holder, view);
                    break;
                case MESSAGE_TYPE_OTHER_AUDIO:
                    layoutId = R.layout.zf_chat_other_audio_message_item;
                    view = mInflater.inflate(layoutId, parent, false);
                    holder = new AudioMessageHolder();
                    view.setTag(holder);
                    fillAudioMessageHolder((AudioMessageHolder) holder, view);
                    break;
                case MESSAGE_TYPE_OTHER_FILE:
                    layoutId = R.layout.zf_chat_other_file_message_item;
                    view = mInflater.inflate(layoutId, parent, false);
                    holder = new FileMessageHolder();
                    view.setTag(holder);
                    fillFileMessageHolder((FileMessageHolder) holder, view);
                    break;
                case MESSAGE_TYPE_OTHER_FILE_REPLY:
                    layoutId = R.layout.zf_chat_other_file_reply_message_item;
                    view = mInflater.inflate(layoutId, parent, false);
                    holder = new FileMessageReplyHolder();
                    view.setTag(holder);
                    fillFileReplyMessageHolder((FileMessageReplyHolder) holder, view);
                    break;
                case MESSAGE_TYPE_MINE_FILE:
                    layoutId = R.layout.zf_chat_mine_file_message_item;
                    view = mInflater.inflate(layoutId, parent, false);
                    holder = new FileMessageHolder();
                    view.setTag(holder);
                    fillFileMessageHolder((FileMessageHolder) holder, view);
                    break;
                case MESSAGE_TYPE_OTHER_TEXT:
                    layoutId = R.layout.zf_chat_other_text_message_item;
                    view = mInflater.inflate(layoutId, parent, false);
                    holder = new TextMessageHolder();
                    view.setTag(holder);
                    fillTextMessageHolder((TextMessageHolder) holder, view);
                    break;
                case MESSAGE_TYPE_MINE_TEXT:
                    layoutId = R.layout.zf_chat_mine_text_message_item;
                    view = mInflater.inflate(layoutId, parent, false);
                    holder = new TextMessageHolder();
                    view.setTag(holder);
                    fillTextMessageHolder((TextMessageHolder) holder, view);
                    break;
                case MESSAGE_TYPE_MINE_FLASH_IMG:
                    layoutId = R.layout.zf_chat_mine_flash_image_message_item;
                    view = mInflater.inflate(layoutId, parent, false);
                    holder = new TextFlashMessageHolder();
                    view.setTag(holder);
                    fillTextFlashMessageHolder((TextFlashMessageHolder) holder, view);
                    break;
                case MESSAGE_TYPE_OTHER_FLASH_IMAGE:
                    layoutId = R.layout.zf_chat_other_flash_image_message_item;
                    view = mInflater.inflate(layoutId, parent, false);
                    holder = new TextFlashMessageHolder();
                    view.setTag(holder);
                    fillTextFlashMessageHolder((TextFlashMessageHolder) holder, view);
                    break;
                default:
                    // An invalid type gets an empty plain View with a bare MessageHolderBase whose
                    // fields are all null. Such a row still reaches the msgType dispatch below.
                    view = new View(mContext);
                    view.setTag(holder);
                    break;
            }
        } else {
            holder = (MessageHolderBase) view.getTag();
        }
        // The handler is chosen from msgType a second time, and each cast depends on
        // getItemViewType having picked a layout whose holder matches that msgType. "1" and "4"
        // map to TextMessageHolder, "7" to TextFlashMessageHolder, "2" to the image holder, "3" to
        // audio, "5" to file and "6" to reply.
        MessageItem messageItem = mMsgList.get(position);
        if (messageItem != null) {
            final String type = messageItem.getMsgType();
            if (type.equals("1")) {
                MessageAdapter.this.handleTextMessage((TextMessageHolder) holder, messageItem, parent, position);
            } else if (type.equals("2")) {
                MessageAdapter.this.handleImageMessage((ImageMessageHolder) holder, messageItem, parent, position);
            } else if (type.equals("3")) {
                MessageAdapter.this.handleAudioMessage((AudioMessageHolder) holder, messageItem, parent, position);
            } else if (type.equals("5")) {
                MessageAdapter.this.handleFileMessage((FileMessageHolder) holder, messageItem, parent, position);
            } else if (type.equals("4")) {
                MessageAdapter.this.handleTextMessage((TextMessageHolder) holder, messageItem, parent, position);
            } else if (type.equals("6")) {
                // Reply rows skip handleBaseMessage because their holder never gets the shared
                // views filled in.
                MessageAdapter.this.handleFileReplyMessage((FileMessageReplyHolder) holder, messageItem, parent);
            } else if (type.equals("7")) {
                MessageAdapter.this.handleTextMessage((TextFlashMessageHolder) holder, messageItem, parent, position);
            }
        }
        return view;
    }

    /**
     * Shows getContent, falling back to getMsgContent. If both are empty, no text is set and the
     * recycled view keeps its previous text.
     */
    private void handleFileReplyMessage(final FileMessageReplyHolder fileReplyHolder, final MessageItem mItem, View view) {
        if (!TextUtils.isEmpty(mItem.getContent())) {
            fileReplyHolder.fileReplyTv.setText(mItem.getContent());
        } else if (!TextUtils.isEmpty(mItem.getMsgContent())) {
            fileReplyHolder.fileReplyTv.setText(mItem.getMsgContent());
        }
    }

    /**
     * Listeners are attached again on every bind so they capture this row's position and item, not
     * those of whatever row the recycled view showed before.
     */
    private void handleTextMessage(final TextMessageHolder holder, final MessageItem mItem, View view, final int position) {
        handleBaseMessage(holder, mItem);
        if (!TextUtils.isEmpty(mItem.getContent())) {
            holder.msg.setText(mItem.getContent());
        } else if (!TextUtils.isEmpty(mItem.getMsgContent())) {
            holder.msg.setText(mItem.getMsgContent());
        }

        holder.msg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemLongClick != null) {
                    itemLongClick.onMessageItemLongClick(position, mItem);
                }
                // Returning false leaves the long press unconsumed, so the view's normal click
                // handling can still run when the finger lifts.
                return false;
            }
        });
        // The send spinner stays visible until the item reports a successful send.
        if (mItem.isSendSuccess()) {
            holder.sendPb.setVisibility(View.GONE);
        } else {
            holder.sendPb.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This flash variant reads only getContent, with no getMsgContent fallback. Its holder has no
     * send spinner, so no send state is shown.
     */
    private void handleTextMessage(final TextFlashMessageHolder holder, final MessageItem mItem, View view, final int position) {
        handleBaseMessage(holder, mItem);
        if (!TextUtils.isEmpty(mItem.getContent())) {
            holder.msg.setText(mItem.getContent());
        }

        holder.msg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemLongClick != null) {
                    itemLongClick.onMessageItemLongClick(position, mItem);
                }
                return false;
            }
        });
    }

    /**
     * The image path comes from getContent, or from getMsgContent if that is empty. It is loaded
     * from the resource service with the stored loginToken preference added as a query parameter,
     * center-cropped, and replaced by a default image if the load fails.
     */
    private void handleImageMessage(ImageMessageHolder holder, final MessageItem mItem, View view, final int position) {
        handleBaseMessage(holder, mItem);
        holder.rlMessage.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mItem.getContent())) {
            RequestOptions options = new RequestOptions().centerCrop().error(R.drawable.zf_default_message_image);
            holder.flPickLayout.setVisibility(View.VISIBLE);
            Glide.with(mContext).load("http://www.server.example:8110/service20/resource/" + mItem.getContent() + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken")).apply(options).into(holder.ivphoto);
        } else if (!TextUtils.isEmpty(mItem.getMsgContent())) {
            RequestOptions options = new RequestOptions().centerCrop().error(R.drawable.zf_default_message_image);
            holder.flPickLayout.setVisibility(View.VISIBLE);
            Glide.with(mContext).load("http://www.server.example:8110/service20/resource/" + mItem.getMsgContent() + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken")).apply(options).into(holder.ivphoto);
        } else {
            // With no path at all, the whole picture frame is hidden.
            holder.flPickLayout.setVisibility(View.GONE);
        }
        // A tap passes back the raw path that was used for loading, with content checked before
        // msgContent. If both are empty, no callback fires.
        holder.ivphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemImgClick != null) {
                    if (!TextUtils.isEmpty(mItem.getContent())) {
                        itemImgClick.onMessageItemImgClick(position, mItem.getContent());
                    } else if (!TextUtils.isEmpty(mItem.getMsgContent())) {
                        itemImgClick.onMessageItemImgClick(position, mItem.getMsgContent());
                    }

                }
            }
        });

        holder.ivphoto.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemLongClick != null) {
                    itemLongClick.onMessageItemLongClick(position, mItem);
                }
                return false;
            }
        });
    }

    /**
     * The duration is formatted by TimeUtil into voiceTime, but that label is then hidden on every
     * bind.
     */
    private void handleAudioMessage(final AudioMessageHolder holder, final MessageItem mItem, View view, final int position) {
        handleBaseMessage(holder, mItem);
        // 0x00FFFFFF has alpha 0, so the row background is fully transparent.
        holder.rlMessage.setBackgroundColor(0x00FFFFFF);
        holder.voiceTime.setText(TimeUtil.getVoiceRecorderTime(mItem.getVoiceTime()));
        holder.voiceTime.setVisibility(View.GONE);
        // The tapped icon view is passed along with the item, so the listener gets the exact view
        // that belongs to this row.
        holder.ivchat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItem.getMsgType().equals("3")) {
                    if (onMessageItemAudioClick != null) {
                        onMessageItemAudioClick.onMessageItemAudioClick(position, holder.ivchat, mItem);
                    }
                }
            }
        });
    }

    /**
     * A file row combines three inputs: the item's own fields (file type, name, size, local path
     * in getMessage, download state), the adapter-wide progress fields, and the position/state
     * pair set by setFiledown.
     */
    private void handleFileMessage(final FileMessageHolder holder, final MessageItem mItem, View view, final int position) {
        handleBaseMessage(holder, mItem);
        // When the sender name equals the my_computer string, the round icon replaces the avatar,
        // and isComMeg picks the computer or the phone drawable. Any other name, including an
        // empty one, keeps the normal avatar.
        if (TextUtils.isEmpty(mItem.getName()) || !mItem.getName().equals((mContext.getResources().getString(R.string.my_computer)))) {
            holder.head.setVisibility(View.VISIBLE);
            holder.head_circle.setVisibility(View.GONE);
        } else {
            holder.head.setVisibility(View.GONE);
            holder.head_circle.setVisibility(View.VISIBLE);
            if (mItem.isComMeg()) {
                holder.head_circle.setImageResource(R.drawable.my_compter);
                //设置进度条
                if (position == mMsgList.size() - 1) {
                    // Only the last row shows progress here. For example, with maxProgress 100, a
                    // downProgress of 40 shows the bar, while 100 (finished) or -1 (none reported)
                    // hides it. A true isComplete hides it in every case.
                    if (downProgress != -1 && downProgress != maxProgress) {
                        isComplete = false;
                        holder.downloadSeekBar.setVisibility(View.VISIBLE);
                    } else {
                        holder.downloadSeekBar.setVisibility(View.GONE);
                    }
                    if (isComplete == true) {
                        holder.downloadSeekBar.setVisibility(View.GONE);
                    }
                }
            } else {
                holder.head_circle.setImageResource(R.drawable.my_phone);
            }
        }
        final int type = mItem.getFileType();
        // Clearing any pending Glide request first keeps an earlier load for this recycled view
        // from arriving later and replacing the icon set below.
        Glide.with(mContext).clear(holder.ivphoto);
        // File type 1 is decoded as a picture from the local path in getMessage, but only if that
        // file exists and has a non-zero length. Otherwise the default image is shown.
        if (type == 1) {
            // On the last row, the default image is kept while the reported progress lies between
            // -1 and maxProgress, so a file still being downloaded is not loaded.
            if (position == mMsgList.size() - 1) {
                if (downProgress != -1 && downProgress != maxProgress) {
                    holder.ivphoto.setImageResource(R.drawable.image_default);
                } else {
                    if (TextUtils.isEmpty(mItem.getMessage())) {
                        holder.ivphoto.setImageResource(R.drawable.image_default);
                    } else {
                        if (FileUtil.fileIsExists(mItem.getMessage()) && new File(mItem.getMessage()).length() != 0) {
                            Glide.with(mContext).load(new File(mItem.getMessage())).into(holder.ivphoto);
                        } else {
                            holder.ivphoto.setImageResource(R.drawable.image_default);
                        }
                    }
                }
            } else {
                // On any other row, the row marked by setFiledown with state 4 keeps the default
                // image in the same way.
                if (mClickPicPos == position && filedownStr == 4) {
                    holder.ivphoto.setImageResource(R.drawable.image_default);
                } else {
                    if (TextUtils.isEmpty(mItem.getMessage())) {
                        holder.ivphoto.setImageResource(R.drawable.image_default);
                    } else {
                        if (FileUtil.fileIsExists(mItem.getMessage()) && new File(mItem.getMessage()).length() != 0) {
                            Glide.with(mContext).load(new File(mItem.getMessage())).into(holder.ivphoto);
                        } else {
                            holder.ivphoto.setImageResource(R.drawable.image_default);
                        }
                    }
                }
            }
            holder.videoPlayImg.setVisibility(View.GONE);
        } else if (type == 2) {
            holder.ivphoto.setImageResource(R.drawable.mp3_72);
            holder.videoPlayImg.setVisibility(View.GONE);
        } else if (type == 3) {
            // File type 3 shows a thumbnail built with ThumbnailUtils from the local file, with
            // the play overlay made visible. Every other numbered type gets a fixed drawable.
            if (TextUtils.isEmpty(mItem.getMessage())) {
                holder.ivphoto.setImageResource(R.drawable.image_default);
            } else {
                if (FileUtil.fileIsExists(mItem.getMessage()) && new File(mItem.getMessage()).length() != 0) {
                    Bitmap thumbnailBitmap = ThumbnailUtils.createVideoThumbnail(mItem.getMessage(), 1);
                    holder.ivphoto.setImageBitmap(thumbnailBitmap);
                } else {
                    holder.ivphoto.setImageResource(R.drawable.image_default);
                }
            }
            holder.videoPlayImg.setVisibility(View.VISIBLE);
        } else if (type == 4) {
            holder.ivphoto.setImageResource(R.drawable.doc_72);
            holder.videoPlayImg.setVisibility(View.GONE);
        } else if (type == 5) {
            holder.ivphoto.setImageResource(R.drawable.pdf_72);
            holder.videoPlayImg.setVisibility(View.GONE);
        } else if (type == 6) {
            holder.ivphoto.setImageResource(R.drawable.ios8_app_installer_apk_72);
            holder.videoPlayImg.setVisibility(View.GONE);
        } else if (type == 7) {
            holder.ivphoto.setImageResource(R.drawable.zip_72);
            holder.videoPlayImg.setVisibility(View.GONE);
        } else if (type == 8) {
            holder.ivphoto.setImageResource(R.drawable.xls_72);
            holder.videoPlayImg.setVisibility(View.GONE);
        } else if (type == 9) {
            holder.ivphoto.setImageResource(R.drawable.txt_72);
            holder.videoPlayImg.setVisibility(View.GONE);
        } else if (type == 10) {
            holder.ivphoto.setImageResource(R.drawable.ppt_72);
            holder.videoPlayImg.setVisibility(View.GONE);
        } else if (type == 11) {
            holder.ivphoto.setImageResource(R.drawable.xml_72);
            holder.videoPlayImg.setVisibility(View.GONE);
        } else if (type == 12) {
            holder.ivphoto.setImageResource(R.drawable.generic_document_72);
            holder.videoPlayImg.setVisibility(View.GONE);
        }
        // Every file row is given the same max and progress values. Visibility alone decides where
        // the bar appears.
        holder.downloadSeekBar.setMax(maxProgress);
        holder.downloadSeekBar.setProgress(downProgress);
        //拆分出文件名
        if (mItem.getFileType() == 6) {
            // For file type 6, a name containing "##" is split at its first occurrence. For "a##b"
            // the index is 1, so download state 2 shows "b" (the substring from index 3) and any
            // other state shows "a".
            if (mItem.getFileName().contains("##")) {
                int index = mItem.getFileName().indexOf("##");
                if (mItem.getFileDownload() == 2) {
                    holder.fileName.setText(mItem.getFileName().substring(index + 2, mItem.getFileName().length()));
                } else {
                    holder.fileName.setText(mItem.getFileName().substring(0, index));
                }
            } else {
                holder.fileName.setText(mItem.getFileName());
            }
        } else {
            holder.fileName.setText(mItem.getFileName());
        }
        holder.fileSize.setText(TimeUtil.getFileSize(mItem.getFileSize()));
        // A state with no branch below, such as -1 or 4 on an unmarked row, leaves fileDownload
        // showing the text from the previous bind.
        final int state = mItem.getFileDownload();
        if (mClickPicPos == position && filedownStr == 4) {      //正在下载
            holder.fileDownload.setText(mContext.getResources().getString(R.string.download_mid));
        } else if (state != -1 && state == 0) {                  //已发送
            holder.fileDownload.setText(mContext.getResources().getString(R.string.has_been_sent));
        } else if (state != -1 && state == 1) {                  //未下载
            holder.fileDownload.setText(mContext.getResources().getString(R.string.not_downloaded));
        } else if (state != -1 && state == 2) {                  //已下载
            holder.fileDownload.setText(mContext.getResources().getString(R.string.has_been_downloaded));
        } else if (state != -1 && state == 3) {                  //已接收
            holder.fileDownload.setText(mContext.getResources().getString(R.string.received));
        } else if (state != -1 && state == 5) {                  //正在接收
            holder.fileDownload.setText(mContext.getResources().getString(R.string.receiving));
        }
        // A tap resets isComplete, notifies the listener, and then reads downProgress, so progress
        // the listener sets synchronously is already reflected. Without a listener, the bar is
        // hidden.
        holder.fileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isComplete = false;
                if (fileClickListener != null) {
                    fileClickListener.onChatFileMessage(position, mItem);
                    //展示进度条
                    if (downProgress != -1 && downProgress != maxProgress) {
                        holder.downloadSeekBar.setVisibility(View.VISIBLE);
                    } else {
                        holder.downloadSeekBar.setVisibility(View.GONE);
                    }
                } else {
                    holder.downloadSeekBar.setVisibility(View.GONE);
                }
            }
        });
        if (isComplete == true) {
            holder.downloadSeekBar.setVisibility(View.GONE);
        }
        holder.fileLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemLongClick != null) {
                    itemLongClick.onMessageItemLongClick(position, mItem);
                }
                return false;
            }
        });
    }

    /**
     * The string getTime takes priority: the exact value "1" hides the label, and any other
     * non-empty string is formatted by TimeUtil.getChatTime. Otherwise a positive numeric
     * getMsgTime is formatted, and with neither the label is hidden.
     */
    private void handleBaseMessage(final MessageHolderBase baseHolder, final MessageItem mItem) {
        if (!TextUtils.isEmpty(mItem.getTime())) {
            if (mItem.getTime().equals("1")) {
                baseHolder.time.setVisibility(View.GONE);
            } else {
                baseHolder.time.setVisibility(View.VISIBLE);
                baseHolder.time.setText(TimeUtil.getChatTime(mItem.getTime(), mContext));
            }
        } else if (mItem.getMsgTime() > 0) {
            baseHolder.time.setVisibility(View.VISIBLE);
            baseHolder.time.setText(TimeUtil.getChatTime(mItem.getMsgTime(), mContext));
        } else {
            baseHolder.time.setVisibility(View.GONE);
        }
        //是否显示昵称
        if (mItem.getType() == 2) {
            // A name is shown only when getType is 2, using the real name first, then the sender
            // name, and hiding the label if both are empty.
            baseHolder.name.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mItem.getRealName())) {
                baseHolder.name.setText(mItem.getRealName());
            } else if (!TextUtils.isEmpty(mItem.getSendName())) {
                baseHolder.name.setText(mItem.getSendName());
            } else {
                baseHolder.name.setVisibility(View.GONE);
            }
        } else {
            baseHolder.name.setVisibility(View.GONE);
        }

        // Avatar priority is getHeadImgeUrl, then getSendHeadImage, both loaded circle-cropped
        // from the resource service with the login token. After those come initials drawn by
        // CommUtil.setSubName from the real name or the sender name. If none of these is set, head
        // and headTv keep the visibility left by the previous bind.
        if (mItem.getHeadImgeUrl() != null && !TextUtils.isEmpty(mItem.getHeadImgeUrl())) {
            baseHolder.head.setVisibility(View.VISIBLE);
            baseHolder.headTv.setVisibility(View.GONE);
            RequestOptions options = new RequestOptions().circleCrop()
                    .placeholder(R.mipmap.head_img)
                    .error(R.mipmap.head_img);
            Glide.with(mContext).load("http://www.server.example:8110/service20/resource/" + mItem.getHeadImgeUrl() + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken")).apply(options).into(baseHolder.head);
        } else if (mItem.getSendHeadImage() != null && !TextUtils.isEmpty(mItem.getSendHeadImage())) {
            baseHolder.head.setVisibility(View.VISIBLE);
            baseHolder.headTv.setVisibility(View.GONE);
            RequestOptions options = new RequestOptions().circleCrop()
                    .placeholder(R.mipmap.head_img)
                    .error(R.mipmap.head_img);
            Glide.with(mContext).load("http://www.server.example:8110/service20/resource/" + mItem.getSendHeadImage() + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken")).apply(options).into(baseHolder.head);
        } else if (mItem.getRealName() != null && !TextUtils.isEmpty(mItem.getRealName())) {
            baseHolder.head.setVisibility(View.GONE);
            baseHolder.headTv.setVisibility(View.VISIBLE);
            CommUtil.setSubName(mItem.getRealName(), baseHolder.headTv);
        } else if (mItem.getSendName() != null && !TextUtils.isEmpty(mItem.getSendName())) {
            baseHolder.head.setVisibility(View.GONE);
            baseHolder.headTv.setVisibility(View.VISIBLE);
            CommUtil.setSubName(mItem.getSendName(), baseHolder.headTv);
        }
        // A positive getSendId is passed to the listener. Otherwise getSenderId is passed,
        // whatever its value.
        baseHolder.head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headImgClickListener != null) {
                    if (mItem.getSendId() > 0) {
                        headImgClickListener.onChatMessageHeadImg(mItem.getSendId());
                    } else {
                        headImgClickListener.onChatMessageHeadImg(mItem.getSenderId());
                    }
                }
            }
        });
        // This holder's progress bar is hidden on every bind. The value of 50 is only visible if
        // some other code shows the bar.
        baseHolder.progressBar.setVisibility(View.GONE);
        baseHolder.progressBar.setProgress(50);
    }

    /**
     * Looks up, by id, the views every chat layout shares. A layout that lacks one of these ids
     * leaves that field null.
     */
    private void fillBaseMessageholder(MessageHolderBase holder, View inflate) {
        holder.head = inflate.findViewById(R.id.icon);
        holder.headTv = inflate.findViewById(R.id.tv_head);
        holder.time = inflate.findViewById(R.id.datetime);
        holder.name = inflate.findViewById(R.id.name);
        holder.rlMessage = inflate.findViewById(R.id.relativeLayout1);
        holder.progressBar = inflate.findViewById(R.id.progressBar1);
        holder.flPickLayout = inflate.findViewById(R.id.message_layout);
    }

    /**
     * Besides the shared views, text rows need the message view and the send spinner that
     * handleTextMessage toggles.
     */
    private void fillTextMessageHolder(TextMessageHolder holder, View view) {
        fillBaseMessageholder(holder, view);
        holder.msg = view.findViewById(R.id.textView2);
        holder.tikerMsg = view.findViewById(R.id.textView_tiker_friend);
        holder.head_circle = view.findViewById(R.id.icon_circle);
        holder.sendPb = view.findViewById(R.id.progressBar2);
    }

    /**
     * Looks up the same ids as the text holder except the send spinner, which is why the flash
     * handler never touches send state.
     */
    private void fillTextFlashMessageHolder(TextFlashMessageHolder holder, View view) {
        fillBaseMessageholder(holder, view);
        holder.msg = view.findViewById(R.id.textView2);
        holder.tikerMsg = view.findViewById(R.id.textView_tiker_friend);
        holder.head_circle = view.findViewById(R.id.icon_circle);
    }

    private void fillImageMessageHolder(ImageMessageHolder holder, View view) {
        fillBaseMessageholder(holder, view);
        holder.ivphoto = view.findViewById(R.id.iv_chart_item_photo);
        holder.head_circle = view.findViewById(R.id.icon_circle);
    }

    /**
     * Audio rows look up ivchat, the view whose click handleAudioMessage forwards.
     */
    private void fillAudioMessageHolder(AudioMessageHolder holder, View view) {
        fillBaseMessageholder(holder, view);
        holder.voiceTime = view.findViewById(R.id.tv_voice_time);
        holder.ivphoto = view.findViewById(R.id.iv_chart_item_photo);
        holder.msg = view.findViewById(R.id.textView2);
        holder.ivchat = view.findViewById(R.id.iv_chart_photo);
        holder.ivunread = view.findViewById(R.id.iv_unread_voice);
    }

    /**
     * File rows look up every view handleFileMessage writes to, including the seekbar and the
     * tappable file layout.
     */
    private void fillFileMessageHolder(FileMessageHolder holder, View view) {
        fillBaseMessageholder(holder, view);
        holder.fileName = view.findViewById(R.id.zf_mine_file_name);
        holder.ivphoto = view.findViewById(R.id.zf_mine_file_img);
        holder.head_circle = view.findViewById(R.id.icon_circle);
        holder.fileSize = view.findViewById(R.id.zf_mine_file_size);
        holder.fileDownload = view.findViewById(R.id.zf_mine_file_download);
        holder.videoPlayImg = view.findViewById(R.id.zf_mine_file_video_play_img);
        holder.fileLayout = view.findViewById(R.id.zf_mine_file_layout);
        holder.downloadSeekBar = view.findViewById(R.id.zf_mine_file_download_seekbar);
    }

    /**
     * Fills only fileReplyTv. The inherited fields stay null, so this holder must never be passed
     * to handleBaseMessage.
     */
    private void fillFileReplyMessageHolder(FileMessageReplyHolder holder, View view) {
        holder.fileReplyTv = view.findViewById(R.id.zf_chat_other_file_reply_tv);
    }

    /**
     * Items whose getType1 is 2 get OTHER layouts, and all others get MINE layouts. msgType "4"
     * shares the text layout with "1", and "6" uses the other-side reply layout on both sides. For
     * example, getType1 3 with msgType "5" gives MESSAGE_TYPE_MINE_FILE (3).
     */
    @Override
    public int getItemViewType(int position) {
        try {
            // A position past the end returns the ignored type instead of throwing.
            if (position >= mMsgList.size()) {
                return MESSAGE_TYPE_INVALID;
            }
            MessageItem cursor = mMsgList.get(position);
            if (cursor != null) {
                int type = cursor.getType1();
                final String stringType = cursor.getMsgType();
                if (type == 2) {
                    if (stringType.equals("1")) {
                        return MESSAGE_TYPE_OTHER_TEXT;
                    } else if (stringType.equals("2")) {
                        return MESSAGE_TYPE_OTHER_IMAGE;
                    } else if (stringType.equals("3")) {
                        return MESSAGE_TYPE_OTHER_AUDIO;
                    } else if (stringType.equals("4")) {
                        return MESSAGE_TYPE_OTHER_TEXT;
                    } else if (stringType.equals("5")) {
                        return MESSAGE_TYPE_OTHER_FILE;
                    } else if (stringType.equals("6")) {
                        return MESSAGE_TYPE_OTHER_FILE_REPLY;
                    } else if (stringType.equals("7")) {
                        return MESSAGE_TYPE_OTHER_FLASH_IMAGE;
                    }
                } else {
                    if (stringType.equals("1")) {
                        return MESSAGE_TYPE_MINE_TEXT;
                    } else if (stringType.equals("2")) {
                        return MESSAGE_TYPE_MINE_IMAGE;
                    } else if (stringType.equals("3")) {
                        return (MESSAGE_TYPE_MINE_AUDIO);
                    } else if (stringType.equals("4")) {
                        return MESSAGE_TYPE_MINE_TEXT;
                    } else if (stringType.equals("5")) {
                        return MESSAGE_TYPE_MINE_FILE;
                    } else if (stringType.equals("6")) {
                        return MESSAGE_TYPE_OTHER_FILE_REPLY;
                    } else if (stringType.equals("7")) {
                        return MESSAGE_TYPE_MINE_FLASH_IMG;
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception, for example from a null msgType, is logged and falls through to
            // INVALID.
            Log.e("fff", ex.toString());
        }
        return MESSAGE_TYPE_INVALID;
    }

    static class ViewHolder {
        ImageView imageView;
        EmotionTextView msg;
        TextView time;
        FrameLayout flPickLayout;
        ImageView head;
        ImageView ivphoto;
        ProgressBar progressBar;
        TextView voiceTime;
        RelativeLayout rlMessage;
    }

    /**
     * One holder exists per inflated row and is kept in that view's tag. Each subclass adds the
     * views specific to its layout.
     */
    private static class MessageHolderBase {
        TextView time;
        TextView name;
        ImageView head;
        TextView headTv;
        ImageView imageView;
        ProgressBar progressBar;
        FrameLayout flPickLayout;
        RelativeLayout rlMessage;
    }

    private static class TextMessageHolder extends MessageHolderBase {
        EmotionTextView msg;
        ImageView head_circle;
        TextView tikerMsg;
        ProgressBar sendPb;
    }

    private static class TextFlashMessageHolder extends MessageHolderBase {
        EmotionFlashTextView msg;
        ImageView head_circle;
        TextView tikerMsg;
    }

    private static class ImageMessageHolder extends MessageHolderBase {
        ImageView ivphoto;
        ImageView head_circle;
    }

    private static class AudioMessageHolder extends MessageHolderBase {
        ImageView ivchat;
        ImageView ivphoto;
        TextView voiceTime;
        EmotionTextView msg;
        ImageView ivunread;
    }

    private static class FileMessageHolder extends MessageHolderBase {
        ImageView ivphoto;
        ImageView head_circle;
        TextView fileName;
        TextView fileSize;
        TextView fileDownload;
        SeekBar downloadSeekBar;
        ImageView videoPlayImg;
        View fileLayout;
    }

    private static class FileMessageReplyHolder extends MessageHolderBase {
        TextView fileReplyTv;
    }

    /**
     * 设置文件进度条
     */
    public void setProgressBar(double progress) {
        // Fractional progress is truncated, so 42.9 becomes 42. None of these progress setters
        // refresh the list, so the caller has to call notifyDataSetChanged for rows to redraw.
        downProgress = (int) progress;
    }

    /**
     * 设置最大进度值
     */
    public void setMaxProgressBar(long progress, int fileType) {
        // A value above Integer.MAX_VALUE wraps when cast to int. fileType is kept in the type
        // field.
        maxProgress = (int) progress;
        type = fileType;
    }

    /**
     * 设置下载完成状态
     */
    public void setDownloadComplete(boolean downstr) {
        // Passing true hides the seekbar on file rows from the next bind on, until a tap or an
        // unfinished last-row download sets it back to false.
        isComplete = downstr;
    }

    /**
     * 设置文件下载状态
     **/
    public void setFiledown(int position, int down) {
        // Records one position together with a download state. handleFileMessage treats state 4 at
        // that position as in progress, overriding the item's own state label.
        this.mClickPicPos = position;
        this.filedownStr = down;
    }

    /**
     * Returns the text between the last '/' and the final four characters, so "dir/name.mp3" gives
     * "name". With no '/', it starts at index 0. Text too short for the end to reach the start
     * makes subSequence throw.
     */
    private CharSequence options(String text) {
        return text.subSequence(text.lastIndexOf("/") + 1, text.length() - 4);
    }

    /**
     * Stops playback on the shared SoundUtil instance held since construction.
     */
    public void stopPlay() {
        if (mSoundUtil != null) {
            mSoundUtil.stopPlay();
        }
    }

    /**
     * 设置消息长点击监听事件
     */
    public void setOnMessageItemLongClick(OnMessageItemLongClick itemLongClick) {
        // The listener is stored as given, and passing null turns the event off.
        this.itemLongClick = itemLongClick;
    }

    public void setOnMessageItemImgClick(OnMessageItemImgClick itemImgClick) {
        this.itemImgClick = itemImgClick;
    }

    public void setOnMessageItemAudioClick(OnMessageItemAudioClick onMessageItemAudioClick) {
        this.onMessageItemAudioClick = onMessageItemAudioClick;
    }

    public void setOnChatMessageHeadImgClickListener(OnChatMessageHeadImgClickListener onChatMessageHeadImgClickListener) {
        this.headImgClickListener = onChatMessageHeadImgClickListener;
    }

    public void setOnChatFileMessageClickListener(OnChatFileMessageClickListener onChatFileMessageClickListener) {
        this.fileClickListener = onChatFileMessageClickListener;
    }

    public void setAudioType(AudioOutputType type) {
        this.outputType = type;
    }

    /**
     * 长点击监听事件
     */
    public interface OnMessageItemLongClick {
        /**
         * Receives the row position and its item. It fires for long presses on text, flash, image
         * and file content.
         */
        void onMessageItemLongClick(int position, MessageItem messageItem);
    }

    /**
     * 点击图片监听事件
     */
    public interface OnMessageItemImgClick {
        /**
         * itemPath is the raw resource path taken from the item, not the full URL built for
         * loading.
         */
        void onMessageItemImgClick(int position, String itemPath);
    }

    public interface OnMessageItemAudioClick {
        /**
         * Fires only for msgType "3" rows when the audio icon is tapped.
         */
        void onMessageItemAudioClick(int position, ImageView imageView, MessageItem messageItem);
    }

    public interface OnChatMessageHeadImgClickListener {
        /**
         * userid is getSendId when that is positive, and getSenderId otherwise.
         */
        void onChatMessageHeadImg(int userid);
    }

    public interface OnChatFileMessageClickListener {
        /**
         * Fires on a tap of the file layout, before the adapter decides whether to show the
         * seekbar.
         */
        void onChatFileMessage(int position, MessageItem messageItem);
    }

}
