/*
 * The home screen after login, registration or the visitor entry: four tabs, 首页
 * (MainContainerFragment with 寻ta and 附近), 咖啡 (CoffeeFragment), 消息 (MsgFragment) and 我的
 * (MineFragment). The four pages are added once and switched with hide/show, so each keeps its
 * state and MsgFragment refreshes in onHiddenChanged. The message tab shows the chat's unread count,
 * updated on every FreshRedMessageEvent. A member (not a visitor) is logged in to the chat here, and
 * a FinishActivityEvent closes the guide screen that may still be on the back stack.
 */
package com.mu.lunch;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.mu.lunch.base.BaseActivity;
import com.mu.lunch.base.event.FreshRedMessageEvent;
import com.mu.lunch.base.request.HxApi;
import com.mu.lunch.date.CoffeeFragment;
import com.mu.lunch.main.MainContainerFragment;
import com.mu.lunch.main.MineFragment;
import com.mu.lunch.main.MsgFragment;
import com.mu.lunch.register.event.FinishActivityEvent;
import com.mu.lunch.repo.UserRepo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_coffee, R.id.tab_message, R.id.tab_mine};

    /**
     * 帐号在别处登录；为 true 时消息页不再刷新
     */
    public boolean isConflict = false;

    private Fragment[] fragments = new Fragment[TAB_IDS.length];
    private TextView tv_unread;
    private int currentIndex;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tv_unread = (TextView) findViewById(R.id.tv_unread);

        FragmentManager fm = getSupportFragmentManager();
        if (savedInstanceState == null) {
            fragments[0] = new MainContainerFragment();
            fragments[1] = new CoffeeFragment();
            fragments[2] = MsgFragment.getInstance();
            fragments[3] = MineFragment.getInstance();
            // 四个页面只添加一次，之后用 hide/show 切换
            FragmentTransaction ft = fm.beginTransaction();
            for (int i = 0; i < fragments.length; i++) {
                ft.add(R.id.fl_content, fragments[i], "tab" + i);
                if (i != 0) {
                    ft.hide(fragments[i]);
                }
            }
            ft.commit();
        } else {
            for (int i = 0; i < fragments.length; i++) {
                fragments[i] = fm.findFragmentByTag("tab" + i);
            }
        }

        RadioGroup rg_tabs = (RadioGroup) findViewById(R.id.rg_tabs);
        rg_tabs.check(TAB_IDS[0]);
        rg_tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < TAB_IDS.length; i++) {
                    if (TAB_IDS[i] == checkedId) {
                        showTab(i);
                    }
                }
            }
        });

        EventBus.getDefault().register(this);
        if (!UserRepo.getInstance().isVisitor(this)) {
            // 环信密码：用户 token
            HxApi.login(App.get().getHxUsername(), UserRepo.getInstance().get(this).getToken());
        }
        // 引导页可能还在返回栈里
        EventBus.getDefault().post(new FinishActivityEvent());
        showUnread();
    }

    private void showTab(int index) {
        if (index == currentIndex) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .hide(fragments[currentIndex])
                .show(fragments[index])
                .commit();
        currentIndex = index;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FreshRedMessageEvent event) {
        showUnread();
    }

    private void showUnread() {
        int count = EMChatManager.getInstance().getUnreadMsgsCount();
        tv_unread.setText(count > 99 ? "99+" : String.valueOf(count));
        tv_unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
