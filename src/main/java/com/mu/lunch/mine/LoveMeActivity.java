/*
 * 心动: the members who like me (LoveMeFragment, list type "0") and the members I like
 * (MeLoveFragment, type "1") on one screen, switched by a pair of radio buttons. Each fragment is
 * created the first time its tab is picked and afterwards only hidden or shown, so a list keeps
 * its rows while the other tab is visible.
 */
package com.mu.lunch.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mu.lunch.R;
import com.mu.lunch.base.BaseActivity;

public class LoveMeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private Fragment loveMeFragment;
    private Fragment meLoveFragment;

    @Override
    public void setTitle() {
        tvTitle.setText("心动");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love_me);
        RadioGroup rgHeartBeatLove = (RadioGroup) findViewById(R.id.rg_heart_beat_love);
        // 先设监听再选中，选中第一个按钮时才会显示喜欢我的列表
        loveMeFragment = getSupportFragmentManager().findFragmentByTag("loveMe");
        meLoveFragment = getSupportFragmentManager().findFragmentByTag("meLove");
        rgHeartBeatLove.setOnCheckedChangeListener(this);
        ((RadioButton) findViewById(R.id.rb_recent_heart_beat)).setChecked(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (loveMeFragment != null) {
            transaction.hide(loveMeFragment);
        }
        if (meLoveFragment != null) {
            transaction.hide(meLoveFragment);
        }
        if (checkedId == R.id.rb_recent_heart_beat) {
            if (loveMeFragment == null) {
                loveMeFragment = LoveMeFragment.getInstance();
                transaction.add(R.id.fl_container, loveMeFragment, "loveMe");
            }
            transaction.show(loveMeFragment);
        } else {
            if (meLoveFragment == null) {
                meLoveFragment = MeLoveFragment.getInstance();
                transaction.add(R.id.fl_container, meLoveFragment, "meLove");
            }
            transaction.show(meLoveFragment);
        }
        transaction.commitAllowingStateLoss();
    }
}
