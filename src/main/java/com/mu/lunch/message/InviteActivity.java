/*
 * Shows two invitation lists on one screen, switched by a pair of radio buttons in a RadioGroup.
 * onCreate binds the views, then init attaches the checked-change listener and checks one button,
 * which fires onCheckedChanged and the first selectTab call. The stored user's gender decides both
 * the button labels and which tab each button opens, so each label always matches the fragment it
 * shows. selectTab creates each fragment once and afterwards only hides or shows it, so a list
 * keeps its loaded rows while the other tab is visible.
 */
package com.mu.lunch.message;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mu.lunch.R;
import com.mu.lunch.base.BaseActivity;
import com.mu.lunch.repo.UserRepo;

public class InviteActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    RadioButton rbMyHeartBeatRecord;
    RadioButton rbRecentHeartBeat;
    private InviteMeFragment myHeartBeatRecordFragment;
    private MyInviteFragment recentHeartBeatFragment;
    private static final String TAG_MY_INVITE = "tab_my_invite";
    private static final String TAG_INVITE_ME = "tab_invite_me";

    private RadioGroup rgHeartBeatLove;

    @Override
    public void setTitle() {
        tvTitle.setText("约会通知");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_layout);
        ButterKnife.bind(this);
        // These three views are looked up by id, while only the back button's click is wired
        // through the ButterKnife annotation.
        rgHeartBeatLove = (RadioGroup) getActivity().findViewById(R.id.rg_heart_beat_love);
        rbRecentHeartBeat = (RadioButton) getActivity().findViewById(R.id.rb_recent_heart_beat);
        rbMyHeartBeatRecord = (RadioButton) getActivity().findViewById(R.id.rb_my_heart_beat_record);
        if (savedInstanceState != null) {
            recentHeartBeatFragment = (MyInviteFragment) getSupportFragmentManager().findFragmentByTag(TAG_MY_INVITE);
            myHeartBeatRecordFragment = (InviteMeFragment) getSupportFragmentManager().findFragmentByTag(TAG_INVITE_ME);
        }
        init();
    }

    private void init() {
        // The listener must be attached before setChecked below, because checking the button is
        // what fires onCheckedChanged and shows the first fragment. In the other order the
        // container would start empty.
        rgHeartBeatLove.setOnCheckedChangeListener(this);
        rbRecentHeartBeat.setChecked(true);
        if (UserRepo.getInstance().get(this).getGender() == 1){
            rbRecentHeartBeat.setText("我的邀请");
            rbMyHeartBeatRecord.setText("邀请我的");
        }else {
            rbRecentHeartBeat.setText("邀请我的");
            rbMyHeartBeatRecord.setText("我的邀请");
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Tab 0 is MyInviteFragment and tab 1 is InviteMeFragment, and the gender test mirrors
        // init. Example: with gender 1, rb_recent_heart_beat is labelled "我的邀请" and opens tab 0.
        switch (checkedId) {
            case R.id.rb_my_heart_beat_record:
                if (UserRepo.getInstance().get(this).getGender() == 1){
                    selectTab(1);
                }else {
                    selectTab(0);
                }
                break;
            case R.id.rb_recent_heart_beat:
                if (UserRepo.getInstance().get(this).getGender() == 1){
                    selectTab(0);
                }else {
                    selectTab(1);
                }
                break;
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

    private void selectTab(int index) {
        // hideFragment runs first so at most one fragment is visible after the commit. A fragment
        // is created and added to fl_container only the first time its tab is selected.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideFragment(transaction);
        switch (index) {
            case 0: {
                if (recentHeartBeatFragment == null) {
                    recentHeartBeatFragment = new MyInviteFragment();
                    transaction.add(R.id.fl_container,
                            recentHeartBeatFragment, TAG_MY_INVITE);
                }
                transaction.show(recentHeartBeatFragment);
                break;
            }
            case 1: {
                if (myHeartBeatRecordFragment == null) {
                    myHeartBeatRecordFragment = new InviteMeFragment();
                    transaction.add(R.id.fl_container,
                            myHeartBeatRecordFragment, TAG_INVITE_ME);
                }
                transaction.show(myHeartBeatRecordFragment);
                break;
            }
        }
        // This does not throw if the activity state has already been saved, but a change made then
        // can be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * The null checks skip fragments not yet created; on the very first selection neither exists.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (recentHeartBeatFragment != null) {
            transaction.hide(recentHeartBeatFragment);
        }
        if (myHeartBeatRecordFragment != null) {
            transaction.hide(myHeartBeatRecordFragment);
        }
    }

}
