/*
 * Hosts the EditOrLookProfileFragment and SpouseCriteriaInMineFragment tabs in one container,
 * switched by a radio group, and routes the title-bar Save to the visible tab. Fragments are found
 * by tag after recreation or created on first selection. They are hidden and shown rather than
 * replaced, so each keeps its state while the other is up. IsMyInfo records the visible tab and
 * picks which EventBus event Save posts.
 */
package com.mu.lunch.mine;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mu.lunch.R;
import com.mu.lunch.base.BaseActivity;
import com.mu.lunch.mine.event.EditMyInfoEvent;
import com.mu.lunch.mine.event.EditMyInfoSpouseEvent;

import org.greenrobot.eventbus.EventBus;

public class EditMyInfoActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.rg_heart_beat)
    RadioGroup rgHeartBeat;
    @BindView(R.id.rb_recent_heart_beat)
    RadioButton rbRecentHeartBeat;
    @BindView(R.id.rb_my_heart_beat_record)
    RadioButton rbMyHeartBeatRecord;
    private EditOrLookProfileFragment recentHeartBeatFragment;
    private SpouseCriteriaInMineFragment myHeartBeatRecordFragment;
    /**
     * True while the profile tab is visible; it is set only in selectTab.
     */
    private Boolean IsMyInfo = true;

    @Override
    public void setTitle() {
        tvTitle.setText("编辑资料");
        tvRight.setText("保存");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_my_info_layout);
        ButterKnife.bind(this);
        // Looking fragments up by the tags that selectTab uses lets a recreated activity reuse the
        // restored ones instead of adding second copies.
        recentHeartBeatFragment = (EditOrLookProfileFragment) getSupportFragmentManager().findFragmentByTag("profile");
        myHeartBeatRecordFragment = (SpouseCriteriaInMineFragment) getSupportFragmentManager().findFragmentByTag("criteria");
        init();
    }

    private void init() {
        // The listener is set before the first button is checked, so that check can go through
        // onCheckedChanged and show tab 0.
        rgHeartBeat.setOnCheckedChangeListener(this);
        rbRecentHeartBeat.setChecked(true);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Save posts an event to the visible tab's fragment, which shows success and
                // closes the screen once the server accepts the save.
                if (IsMyInfo) {
                    EventBus.getDefault().post(new EditMyInfoEvent(true));
                } else {
                    EventBus.getDefault().post(new EditMyInfoSpouseEvent(true));
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_recent_heart_beat: {
                // Before switching, leaving the criteria tab posts a no-argument
                // EditMyInfoSpouseEvent, the type Save uses for that tab. The other case mirrors
                // this with EditMyInfoEvent.
                EventBus.getDefault().post(new EditMyInfoSpouseEvent());
                selectTab(0);
                break;
            }
           case R.id.rb_my_heart_beat_record: {
               EventBus.getDefault().post(new EditMyInfoEvent());
               selectTab(1);
               break;
            }

            default:
                break;
        }
    }

    /**
     * Hides both fragments, creates and adds the chosen one under its tag on first use, then shows
     * it, all in one transaction.
     */
    private void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideFragment(transaction);

        switch (index) {
            case 0: {
                IsMyInfo = true;
                if (recentHeartBeatFragment == null) {
                    recentHeartBeatFragment = new EditOrLookProfileFragment();
                    transaction.add(R.id.fl_container, recentHeartBeatFragment, "profile");
                }
                transaction.show(recentHeartBeatFragment);
                break;
            }
            case 1: {
                IsMyInfo = false;
                if (myHeartBeatRecordFragment == null) {
                    myHeartBeatRecordFragment = new SpouseCriteriaInMineFragment();
                    transaction.add(R.id.fl_container, myHeartBeatRecordFragment, "criteria");

                }
                transaction.show(myHeartBeatRecordFragment);
                break;
            }
            default:
                break;
        }
        // commitAllowingStateLoss does not throw if the activity state was already saved; the
        // change may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    //隐藏所有的fragment
    private void hideFragment(FragmentTransaction transaction) {
        if (recentHeartBeatFragment != null) {
            transaction.hide(recentHeartBeatFragment);
        }
        if (myHeartBeatRecordFragment != null) {
            transaction.hide(myHeartBeatRecordFragment);
        }
    }

    @OnClick({R.id.iv_left})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }
}
