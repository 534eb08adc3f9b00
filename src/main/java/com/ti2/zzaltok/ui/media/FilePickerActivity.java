/*
 * Lists local files in a checkable list and returns the ones the user picked to the calling screen
 * as JSON. init starts an asynchronous load through FileUtil. Its callback records the file count
 * and then builds the list on the UI thread in initLayout. Row taps go through onItemClick, which
 * applies a size check, toggles the file in the shared mSelected map and refreshes both the rows
 * and the Send label. The Send button serializes mSelected into the result intent and finishes.
 * The back icon finishes without a result.
 */
package com.ti2.zzaltok.ui.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.FileUtil;
import com.ti2.zzaltok.ui.base.BaseActivity;
import com.ti2.zzaltok.ui.base.BaseTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FilePickerActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    public static final String TAG = FilePickerActivity.class.getSimpleName();

    private Context mContext;
    private Activity mActivity;

    /**
     * Loading task started in init; onDestroy stops it and clears this reference.
     */
    private FileUtil.FileLoadTask mTask = null;
    /**
     * Size of the loaded list. It is the "of N" part of the Send label, and initLayout uses it to
     * choose between the list and the empty view.
     */
    private int mTotalCount;
    /**
     * Selected files keyed by path, so a path is held at most once. getView reads it to set each
     * row's checkbox, onItemClick changes it, and onClick turns its values into the result.
     */
    private HashMap<String, FileUtil.MyFile> mSelected = null;

    private LinearLayout mEmptyLayout;
    private TextView mEmpty;
    private ListView mListView;
    private TextView mSend;
    private RoomFileListAdapter mAdapter;

    private BaseTitleBar mTitleBar;

    /**
     * Binds the loaded files to rows showing a type icon, the file name and a checkbox. The
     * checkbox state comes from the activity's mSelected map.
     */
    public class RoomFileListAdapter extends BaseAdapter {
        private LayoutInflater mInflater = null;
        private List<FileUtil.MyFile> myFiles;

        public RoomFileListAdapter(List<FileUtil.MyFile> list) {
            myFiles = list;
            mInflater = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // A null list is shown as an empty list rather than failing.
            return myFiles != null ? myFiles.size() : 0;
        }

        @Override
        public FileUtil.MyFile getItem(int position) {
            return myFiles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Only swaps the backing list; the caller must call notifyDataSetChanged for rows to show
         * it.
         */
        public void setData(List<FileUtil.MyFile> list) {
            myFiles = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row already holds its views in a ViewHolder tag, so they are looked up
            // only when a row is first inflated.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.room_file_list_item, parent, false);
                holder = new ViewHolder();
                holder.fileImage = (ImageView) convertView.findViewById(R.id.file_image);
                holder.fileNameTxt  = (TextView)convertView.findViewById(R.id.file_name_txt);
                holder.selectCheckBox = (CheckBox) convertView.findViewById(R.id.select_checkbox);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            FileUtil.MyFile file = myFiles.get(position);
            // String switch matching is exact and case-sensitive. "docx" gets the doc icon, while
            // "PDF" or any unlisted extension falls to the default text icon.
            switch (file.getExtension()) {
                case "pdf":
                    holder.fileImage.setImageResource(R.drawable.message_thumnail_pdf);
                    break;
                case "wav":
                case "mp3":
                case "m4a":
                case "wma":
                    holder.fileImage.setImageResource(R.drawable.message_thumnail_audio);
                    break;
                case "txt":
                    holder.fileImage.setImageResource(R.drawable.message_thumnail_txt);
                    break;
                case "hwp":
                    holder.fileImage.setImageResource(R.drawable.message_thumnail_hwp);
                    break;
                case "doc":
                case "docx":
                    holder.fileImage.setImageResource(R.drawable.message_thumnail_doc);
                    break;
                case "ppt":
                case "pptx":
                    holder.fileImage.setImageResource(R.drawable.message_thumnail_pptx);
                    break;
                case "xls":
                case "xlsx":
                    holder.fileImage.setImageResource(R.drawable.message_thumnail_xls);
                    break;
                default:
                    holder.fileImage.setImageResource(R.drawable.message_thumnail_txt);
                    break;
            }
            holder.fileNameTxt.setText((file.getName()));

            CheckBox box = holder.selectCheckBox;
            // Recycled rows keep the checkbox state of whatever file they showed before, so it is
            // set explicitly on every bind.
            if (mSelected.containsKey(file.getPath())) {
                box.setChecked(true);
            } else {
                box.setChecked(false);
            }

            return convertView;
        }

        public class ViewHolder {
            public ImageView fileImage;
            public TextView fileNameTxt;
            public CheckBox selectCheckBox;
        }
    }

    ///////////////////////////////////////////////////////////////////////
    // override
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_file_list);

        init();
    }

    @Override
    public void onDestroy() {
        // Stops the pending load before the activity goes away and drops the reference.
        if (mTask != null) {
            mTask.kill();
            mTask.interrupt();
            mTask = null;
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.send_txt) {
            // Result order follows HashMap iteration, not the order in which files were tapped.
            ArrayList<FileUtil.MyFile> selectedList = new ArrayList<>(mSelected.values());
            Intent intent = new Intent();
            // The caller reads the selection as a JSON string under the "file" extra.
            intent.putExtra("file", JSUtil.json2String(selectedList));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FileUtil.MyFile file = mAdapter.getItem(position);

        // A file for which checkFileSizeError returns true cannot be selected. The call is given a
        // title, a guide text formatted with "10", and a close label.
        if (CRoomManager.getInstance(mContext).checkFileSizeError(this, file.getPath(),
                mContext.getResources().getString(R.string.common_title_00),
                mContext.getResources().getString(R.string.chatting_room_file_select_guide, "10"),
                mContext.getResources().getString(R.string.popup_close)) == true) {
            return;
        }

        // The row's checkbox was bound from mSelected in getView, so its state tells whether this
        // tap selects or deselects.
        CheckBox checkbox = view.findViewById(R.id.select_checkbox);
        if (checkbox.isChecked()) {
            mSelected.remove(file.getPath());
        } else {
            mSelected.put(file.getPath(), file);
        }
        // Rebinds the rows so the checkbox reflects the updated map.
        mAdapter.notifyDataSetChanged();
        // With a selection the label is formatted with count and total. For example, 2 picked out
        // of 15 loaded passes (2, 15) to chatting_send_cnt. With nothing picked, Send is disabled.
        if (mSelected.size() > 0) {
            mSend.setText(String.format(mContext.getResources().getString(R.string.chatting_send_cnt), mSelected.size(), mTotalCount));
            mSend.setEnabled(true);
        } else {
            mSend.setText(mContext.getResources().getString(R.string.chatting_send));
            mSend.setEnabled(false);
        }
    }

    ///////////////////////////////////////////////////////////////////////
    // private
    private void init() {
        mContext = this;
        mActivity = this;
        final Intent intent = getIntent();
        if (intent == null) {
            Log.e(FilePickerActivity.class.getName(), "onCreate(): intent is NULL!!!");
            finish();
            return;
        }

        // Must exist before any row is bound, because getView reads it for every row.
        mSelected = new HashMap<>();
        mTotalCount = 0;

        initTitleBar();

        // The listener may be called off the UI thread, so it only stores the count and posts the
        // view work.
        mTask = FileUtil.loadLocalFiles(mContext, new FileUtil.LoaderListener() {
            @Override
            public void onLoaded(boolean success, final List<FileUtil.MyFile> list) {
                // Set before initLayout runs, which reads it to choose the empty view and format
                // the label.
                mTotalCount = list.size();
                // Views may only be touched on the UI thread.
                runOnUiThread(() -> initLayout(list));
            }
        });
    }

    private void initLayout(final List<FileUtil.MyFile> list) {
        mListView = findViewById(R.id.list);
        mListView.setOnItemClickListener(this);

        mSend = findViewById(R.id.send_txt);
        mSend.setOnClickListener(this);

        mEmptyLayout = findViewById(R.id.empty_layout);
        mEmpty = findViewById(R.id.empty);

        // The adapter is created once, with the first loaded list. A later call only refreshes the
        // existing adapter and does not pass it the new list.
        if (mAdapter == null) {
            mAdapter = new RoomFileListAdapter(list);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }

        // A load that returns zero files hides the list and shows the empty layout.
        if (mTotalCount > 0) {
            mListView.setVisibility(View.VISIBLE);
            mEmptyLayout.setVisibility(View.GONE);
        } else {
            mListView.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.VISIBLE);
        }

        // Same label rule as onItemClick. On the first load nothing is selected yet, so Send
        // starts disabled.
        if (mSelected.size() > 0) {
            mSend.setText(String.format(mContext.getResources().getString(R.string.chatting_send_cnt), mSelected.size(), mTotalCount));
            mSend.setEnabled(true);
        } else {
            mSend.setText(mContext.getResources().getString(R.string.chatting_send));
            mSend.setEnabled(false);
        }
    }

    private void initTitleBar() {
        mTitleBar = new BaseTitleBar(findViewById(R.id.ll_titlebar_area));

        mTitleBar.setTitle(getResources().getString(R.string.chatting_contents_files));
        mTitleBar.setVisibility(R.id.iv_left_back, View.VISIBLE);
        mTitleBar.setListener(new BaseTitleBar.Listener() {
            @Override
            public void onActionBarClick(int id) {
                Log.d(TAG, "onActionBarClick() - id: " + id);
                switch (id) {
                    case R.id.iv_left_back:
                        // finish without setResult, so the caller receives RESULT_CANCELED.
                        finish();
                        break;
                }
            }
        });
    }
}
