/*
 * Renders one row of up to three club members as side-by-side cells. Every constructor inflates
 * the row layout and caches its child views through init, and inflateData then receives the full
 * list plus the index of the row's first item. Each cell reads the item at startPosition, +1 or
 * +2. It loads the avatar with gender-specific placeholders, fills the name, VIP badge and
 * gender-age text, and posts a click event carrying that item's list index.
 */
package com.mu.lunch.date.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mu.lunch.R;
import com.mu.lunch.date.bean.ClubInfo;
import com.mu.lunch.date.event.ClubUserItemClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ThrColBulgeItemView extends FrameLayout {

    public ThrColBulgeItemView(Context context) {
        super(context);
        init();
    }

    public ThrColBulgeItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ThrColBulgeItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private ImageView iv1;
    private ImageView iv2;
    private ImageView iv3;
    private View ll1;
    private View ll2;
    private View ll3;
    TextView tv_name_1;
    TextView tv_name_2;
    TextView tv_name_3;
    TextView tv_gender_age_1;
    TextView tv_gender_age_2;
    TextView tv_gender_age_3;
    View tv_vip_1, tv_vip_2, tv_vip_3;
    View iv_video_1, iv_video_2, iv_video_3;

    /**
     * Shared by every instance so all cells reuse one options object. The man placeholder covers
     * empty URIs, failures and loading. Images are cached in memory and on disk, decoded as
     * RGB_565 (no alpha, half the bytes per pixel of ARGB_8888) and scaled down to the target view
     * size.
     */
    public static DisplayImageOptions manAvatarImageOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.my_defualt_100_man)
            .showImageOnFail(R.drawable.my_defualt_100_man)
            .showImageOnLoading(R.drawable.my_defualt_100_man).considerExifParams(true)
            .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY).build();
    /**
     * Same settings as the man options but with the woman placeholder; it is chosen for any gender
     * value other than 1.
     */
    public static DisplayImageOptions womenAvatarImageOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.my_default_100_woman)
            .showImageOnFail(R.drawable.my_default_100_woman)
            .showImageOnLoading(R.drawable.my_default_100_woman).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY).build();

    /**
     * Runs from every constructor, so the view fields are looked up before inflateData can be
     * called. inflate attaches the layout as a child of this view, which is why findViewById on
     * this finds the cell views.
     */
    private void init() {
        inflate(getContext(), R.layout.layout_bulge_thr_col, this);
        iv1 = findViewById(R.id.iv_1);
        iv2 = findViewById(R.id.iv_2);
        iv3 = findViewById(R.id.iv_3);
        ll1 = findViewById(R.id.ll_1);
        ll2 = findViewById(R.id.ll_2);
        ll3 = findViewById(R.id.ll_3);
        tv_name_1 = (TextView) findViewById(R.id.tv_name_1);
        tv_name_2 = (TextView) findViewById(R.id.tv_name_2);
        tv_name_3 = (TextView) findViewById(R.id.tv_name_3);
        tv_gender_age_1 = (TextView) findViewById(R.id.tv_gender_age_1);
        tv_gender_age_2 = (TextView) findViewById(R.id.tv_gender_age_2);
        tv_gender_age_3 = (TextView) findViewById(R.id.tv_gender_age_3);

        tv_vip_1 = findViewById(R.id.tv_vip_1);
        tv_vip_2 = findViewById(R.id.tv_vip_2);
        tv_vip_3 = findViewById(R.id.tv_vip_3);
        iv_video_1 = findViewById(R.id.iv_video_1);
        iv_video_2 = findViewById(R.id.iv_video_2);
        iv_video_3 = findViewById(R.id.iv_video_3);
    }

    /**
     * A cell is filled only when its index fits the list (size - 1 >= index). For example, with
     * five items and startPosition 3, cells one and two get indexes 3 and 4, while 4 >= 5 fails,
     * so cell three becomes INVISIBLE. startPosition is final so the anonymous click listeners can
     * capture it.
     */
    public void inflateData(List<ClubInfo> items, final int startPosition) {
        if (items.size() - 1 >= startPosition) {
            ll1.setVisibility(View.VISIBLE);
            // The listener is replaced on every bind, so the posted ClubUserItemClick carries the
            // list index of the item currently shown rather than the slot number.
            ll1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new ClubUserItemClick(startPosition));
                }
            });
            ClubInfo userInfo = items.get(startPosition);
            int gender = userInfo.getGender();
            DisplayImageOptions imageOptions;
            // Gender 1 picks the man placeholders; any other value, including 0, falls back to the
            // woman ones.
            if (gender == 1) {
                imageOptions = manAvatarImageOptions;
            } else {
                imageOptions = womenAvatarImageOptions;
            }
            ImageLoader.getInstance().displayImage(userInfo.getAvatar(), iv1,
                    imageOptions);
            tv_name_1.setText(userInfo.getName());
            // The badge uses GONE rather than INVISIBLE, so it takes no layout space when the
            // status is not 1.
            if (userInfo.getMember_fees_status() == 1) {
                tv_vip_1.setVisibility(View.VISIBLE);
            } else {
                tv_vip_1.setVisibility(View.GONE);
            }

            String genderStr = "女";
            if (gender == 1)
                genderStr = "男";
            // Label and age are joined with a middle dot, so gender 1 and age 25 produce "男 ·
            // 25岁".
            String age = userInfo.getAge() + "岁";
            tv_gender_age_1.setText(genderStr + " · " + age);
        }
        if (items.size() - 1 >= startPosition + 1) {
            ll2.setVisibility(View.VISIBLE);
            ClubInfo userInfo = items.get(startPosition + 1);
            ll2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new ClubUserItemClick(startPosition + 1));
                }
            });
            int gender = userInfo.getGender();
            DisplayImageOptions imageOptions;
            if (gender == 1) {
                imageOptions = manAvatarImageOptions;
            } else {
                imageOptions = womenAvatarImageOptions;
            }
            ImageLoader.getInstance().displayImage(userInfo.getAvatar(), iv2,
                    imageOptions);
            tv_name_2.setText(userInfo.getName());
            if (userInfo.getMember_fees_status() == 1) {
                tv_vip_2.setVisibility(View.VISIBLE);
            } else {
                tv_vip_2.setVisibility(View.GONE);
            }
            String genderStr = "女";
            if (gender == 1)
                genderStr = "男";
            String age = userInfo.getAge() + "岁";
            tv_gender_age_2.setText(genderStr + " · " + age);
        } else {
            // With no second item there can be no third, so both remaining cells are hidden here;
            // the third check below sets ll3 INVISIBLE again.
            ll2.setVisibility(View.INVISIBLE);
            ll3.setVisibility(View.INVISIBLE);
        }
        if (items.size() - 1 >= startPosition + 2) {
            ll3.setVisibility(View.VISIBLE);
            ClubInfo userInfo = items.get(startPosition + 2);
            ll3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new ClubUserItemClick(startPosition + 2));
                }
            });
            int gender = userInfo.getGender();
            DisplayImageOptions imageOptions;
            if (gender == 1) {
                imageOptions = manAvatarImageOptions;
            } else {
                imageOptions = womenAvatarImageOptions;
            }
            ImageLoader.getInstance().displayImage(userInfo.getAvatar(), iv3,
                    imageOptions);
            tv_name_3.setText(userInfo.getName());
            if (userInfo.getMember_fees_status() == 1) {
                tv_vip_3.setVisibility(View.VISIBLE);
            } else {
                tv_vip_3.setVisibility(View.GONE);
            }
            String genderStr = "女";
            if (gender == 1)
                genderStr = "男";
            String age = userInfo.getAge() + "岁";
            tv_gender_age_3.setText(genderStr + " · " + age);
        } else {
            // INVISIBLE keeps the cell's space, so a short last row keeps the three-column
            // spacing.
            ll3.setVisibility(View.INVISIBLE);
        }
    }

}
