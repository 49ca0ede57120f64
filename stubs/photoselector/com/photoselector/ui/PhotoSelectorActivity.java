/*
 * Stand-in for the photo selector module's PhotoSelectorActivity (an in-house module no registry
 * serves): lists the pictures of CommonUtils.listPictures (the folder of the system property
 * lunch.pictures, by default the app's external pictures folder) and lets the user tick up to
 * "key_max" of them (default 1). 确定 returns RESULT_OK with the ticked photos as an
 * ArrayList<PhotoModel> under "photos"; back returns RESULT_CANCELED. Its view is built in code.
 */
package com.photoselector.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.photoselector.model.PhotoModel;
import com.photoselector.util.CommonUtils;

import java.io.File;
import java.util.ArrayList;

public class PhotoSelectorActivity extends Activity {

    private ListView lv_photos;
    private File[] mFiles;
    private int mMax;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMax = getIntent().getIntExtra("key_max", 1);
        mFiles = CommonUtils.listPictures(this);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView tv_title = new TextView(this);
        tv_title.setText(mFiles.length == 0 ? "没有图片" : "选择图片（最多" + mMax + "张）");
        root.addView(tv_title);

        String[] names = new String[mFiles.length];
        for (int i = 0; i < mFiles.length; i++) {
            names[i] = mFiles[i].getName();
        }
        lv_photos = new ListView(this);
        lv_photos.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        lv_photos.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        lv_photos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (lv_photos.getCheckedItemCount() > mMax) {
                    lv_photos.setItemChecked(position, false);
                    Toast.makeText(PhotoSelectorActivity.this, "最多选择" + mMax + "张", Toast.LENGTH_SHORT).show();
                }
            }
        });
        root.addView(lv_photos, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        Button btn_ok = new Button(this);
        btn_ok.setText("确定");
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<PhotoModel> photos = new ArrayList<>();
                SparseBooleanArray checked = lv_photos.getCheckedItemPositions();
                for (int i = 0; i < mFiles.length; i++) {
                    if (checked.get(i)) {
                        PhotoModel photo = new PhotoModel();
                        photo.setOriginalPath(mFiles[i].getAbsolutePath());
                        photos.add(photo);
                    }
                }
                Intent data = new Intent();
                data.putExtra("photos", photos);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        root.addView(btn_ok);
        setContentView(root);
    }
}
