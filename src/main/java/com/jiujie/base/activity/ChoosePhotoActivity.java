/*
 * Lets the user pick device images, either one with a single tap or several checked and then
 * confirmed. launch keeps the result callback in a static field and puts the mode, limit and
 * preselected paths in the intent. onCreate reads these back, sets up the title and a three-column
 * grid, and initData fills photoList from the media store. Taps in the adapter either change
 * selectedList or finish at once, and finishWith delivers the paths to the callback once before
 * closing.
 */
package com.jiujie.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jiujie.base.R;
import com.jiujie.base.jk.ICallbackSimple;
import com.jiujie.base.util.UIHelper;
import com.jiujie.base.util.glide.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks photos from the device's images (newest first, 3 columns). In check mode a tap toggles a
 * photo (at most maxNum, the given list preselected) and the title's right button "完成" hands the
 * chosen paths to the callback; otherwise a tap hands back that single photo. The back button
 * closes without calling the callback.
 */
public class ChoosePhotoActivity extends BaseActivity {

    /**
     * Static because a callback cannot travel in an Intent. A later launch replaces a pending one,
     * and the field is set to null once used or when the screen finishes.
     */
    private static ICallbackSimple<List<String>> callback;
    private boolean isCheckMode;
    private int maxNum;
    private final List<String> photoList = new ArrayList<>();
    private final ArrayList<String> selectedList = new ArrayList<>();
    private RecyclerView.Adapter adapter;

    /**
     * @param isCheckMode whether several photos are checked and confirmed (else one tap returns one photo)
     * @param maxNum      most photos that may be checked
     * @param selected    photos checked at start, may be null
     * @param callback    receives the list of chosen paths
     */
    public static void launch(Activity activity, boolean isCheckMode, int maxNum, List<String> selected,
                              ICallbackSimple callback) {
        ChoosePhotoActivity.callback = callback;
        Intent intent = new Intent(activity, ChoosePhotoActivity.class);
        intent.putExtra("isCheckMode", isCheckMode);
        intent.putExtra("maxNum", maxNum);
        if (selected != null) {
            // Copied into an ArrayList because the extra takes that type. Without a selection the
            // extra is absent and onCreate starts with nothing checked.
            intent.putStringArrayListExtra("selected", new ArrayList<>(selected));
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCheckMode = getIntent().getBooleanExtra("isCheckMode", true);
        // Clamped so the limit is at least one: a passed 0 or -3 becomes 1.
        maxNum = Math.max(1, getIntent().getIntExtra("maxNum", 1));
        ArrayList<String> selected = getIntent().getStringArrayListExtra("selected");
        if (selected != null) {
            selectedList.addAll(selected);
        }
        mTitle.setLeftButtonBack(R.drawable.jj_back);
        mTitle.setTitleText(getString(R.string.jj_choose_photo));
        if (isCheckMode) {
            mTitle.setRightTextButtonClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands over a copy of the checked paths, which is empty if nothing is
                    // checked.
                    finishWith(new ArrayList<>(selectedList));
                }
            });
            updateTitleButton();
        }
        RecyclerView recyclerView = findViewById(R.id.jj_recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new PhotoAdapter();
        recyclerView.setAdapter(adapter);
        initData();
    }

    /**
     * The label is the finish text plus the count: 2 preselected with maxNum 9 gives (2/9). The
     * count is not clamped, so 5 preselected with maxNum 3 shows (5/3), and taps can then only
     * uncheck.
     */
    private void updateTitleButton() {
        mTitle.setRightTextButtonText(getString(R.string.jj_finish) + "(" + selectedList.size() + "/" + maxNum + ")");
    }

    /**
     * Because the callback is cleared after the call, a second finishWith before the activity is
     * gone delivers nothing.
     */
    private void finishWith(List<String> list) {
        if (callback != null) {
            callback.onSucceed(list);
        }
        callback = null;
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a real close drops the callback. When the activity is destroyed to be recreated,
        // the callback stays for the new instance.
        if (isFinishing()) {
            callback = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.jj_activity_choose_photo;
    }

    @Override
    public void initData() {
        // Cleared first so a repeated call does not list the photos twice.
        photoList.clear();
        // Asks only for the file path column of all external images, newest modified first. A null
        // cursor leaves the list empty.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                photoList.add(cursor.getString(0));
            }
            cursor.close();
        }
        adapter.notifyDataSetChanged();
        // Passes true when no image was found.
        showTabLayout(photoList.isEmpty());
    }

    @Override
    public int getTagLayoutId() {
        return R.layout.jj_no_data;
    }

    @Override
    protected String getPageName() {
        return "选择图片";
    }

    private class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jj_choose_photo_item, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final String path = photoList.get(position);
            ImageView image = holder.itemView.findViewById(R.id.jj_cpi_image);
            View check = holder.itemView.findViewById(R.id.jj_cpi_check);
            GlideUtil.instance().setDefaultImage(ChoosePhotoActivity.this, path, image);
            check.setVisibility(isCheckMode ? View.VISIBLE : View.GONE);
            // Check state is matched by path. A preselected path that is not among the device's
            // images stays in selectedList and counts toward maxNum.
            check.setSelected(selectedList.contains(path));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isCheckMode) {
                        List<String> one = new ArrayList<>();
                        one.add(path);
                        finishWith(one);
                        return;
                    }
                    // Toggles the photo. An unchecked one is added only while fewer than maxNum
                    // are checked; otherwise a short toast names the limit and nothing changes.
                    if (selectedList.contains(path)) {
                        selectedList.remove(path);
                    } else if (selectedList.size() < maxNum) {
                        selectedList.add(path);
                    } else {
                        UIHelper.showToastShort(ChoosePhotoActivity.this, "最多选择" + maxNum + "张");
                    }
                    updateTitleButton();
                    // Rebinds all rows so every check mark follows selectedList.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return photoList.size();
        }
    }
}
