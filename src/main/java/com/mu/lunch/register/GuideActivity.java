/*
 * Runs the guide screen, which shows three images in a carousel and then sends the user onward.
 * Skip and enter open StartActivity. The trial button asks for a gender and then fetches a visitor
 * token in an HTTP task. It stores that token as the user's and opens MainActivity. Opening the
 * screen also saves a client config with the guide page marker set. Posting a FinishActivityEvent
 * on the event bus closes the screen, which is why onCreate registers with the bus and onDestroy
 * unregisters.
 */
package com.mu.lunch.register;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mu.lunch.MainActivity;
import com.mu.lunch.R;
import com.mu.lunch.StartActivity;
import com.mu.lunch.base.BaseActivity;
import com.mu.lunch.http.BaseHttpAsyncTask;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.main.bean.UserInfo;
import com.mu.lunch.register.bean.ClientConfig;
import com.mu.lunch.register.event.FinishActivityEvent;
import com.mu.lunch.register.request.GetVisitTokenRequest;
import com.mu.lunch.register.response.GetVisitTokenResponse;
import com.mu.lunch.repo.ConfigRepo;
import com.mu.lunch.repo.UserRepo;
import com.mu.lunch.util.AppDialogHelper;
import com.mu.lunch.util.Navigator;
import com.mu.lunch.util.ToastUtil;
import com.mu.lunch.widget.CarouselViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuideActivity extends BaseActivity{
    //需要注入的对象
    @BindView(R.id.c_viewpager)
    CarouselViewPager c_viewpager;
    @BindView(R.id.tv_skip)
    View tv_skip;
    @BindView(R.id.tv_enter)
    View tv_enter;
    @BindView(R.id.look_btn)
    View lookBtn;
    
    /**
     * Gender sent with the visitor-token request. It starts at 1, and the dialog sets it to 1 or 2
     * before each request.
     */
    private int gender = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Registering here lets finish events posted by other screens reach this one. The matching
        // unregister in onDestroy stops the bus from keeping the destroyed activity.
        EventBus.getDefault().register(this);
        // Saving a config whose guide page value is set records that the guide has been shown.
        ClientConfig clientConfig = new ClientConfig();
        clientConfig.setGuidePage("guide");
        ConfigRepo.getInstance().store(getActivity(), clientConfig);
        //绑定注解对象
        ButterKnife.bind(this);
        // The images are shown in list order. c_viewpager is used just below, so ButterKnife.bind
        // must already have run after setContentView.
        List<Integer> list = new ArrayList<>();
        list.add(R.drawable.lu_bg_guide_1);
        list.add(R.drawable.lu_bg_guide_2);
        list.add(R.drawable.lu_bg_guide_3);
        c_viewpager.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        c_viewpager.setImageResIds(list,false);
        c_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){

			@Override
			public void onPageScrolled(int position,
					float positionOffset, int positionOffsetPixels) {
				
			}

			@Override
			public void onPageSelected(int position) {
				
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
        	
        });
    }
    
    /**
     * when view will destroy, unregister event bus
     */
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	EventBus.getDefault().unregister(this);
    }
    
    /**
     * finish this activity when a finish activity event is posted.
     * 
     * @param event finish activity event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHuoDongItemClickEvent(FinishActivityEvent event) {
    	// The event carries no data, so any posted FinishActivityEvent closes this screen. It is
    	// delivered on the main thread.
    	finish();
    }
    
    @OnClick({R.id.look_btn, R.id.tv_enter, R.id.tv_skip})
	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.look_btn://体验一下，开启游客模式
			// The callback methods use photo-dialog names. The camera callback maps to gender 1
			// and the album callback to gender 2. Each one sets the field and then starts the
			// request.
			AppDialogHelper.showGenderSelectDialog(getActivity(), new AppDialogHelper.DialogPhotoSelectCallback() {

				@Override
				public void onDialogCameraClick() {//选中了男
					gender = 1;
					getVisitorToken();
				}

				@Override
				public void onDialogAlbumClick() {
					gender = 2;
					getVisitorToken();
				}
			});

			break;
		// Skip finishes the guide after navigating. Enter leaves the guide on the back stack,
		// where only a FinishActivityEvent closes it.
		case R.id.tv_skip://跳过
			Navigator.navigate(getActivity(), StartActivity.class);
			finish();
			break;
		case R.id.tv_enter://点击进入应用
			Navigator.navigate(getActivity(), StartActivity.class);
			break;
		default:
			break;
		}
	}
    
    
    /**
     * run builds the request from the value gender holds when it executes, and onCompleteTask
     * handles the result. A code of 0 means success. In that case a new UserInfo holding only the
     * token is stored, MainActivity opens and the guide finishes. Any other code shows the
     * server's message as a toast, and the user stays on the guide.
     */
    private void getVisitorToken(){
    	new BaseHttpAsyncTask<Void, Void, GetVisitTokenResponse>(this, false) {

			@Override
			protected void onCompleteTask(GetVisitTokenResponse t) {
				if (t.getCode() == 0) {
					UserInfo userInfo = new UserInfo();
					userInfo.setToken(t.getData().getToken());
					// The application context is used because this activity finishes right after
					// storing.
					UserRepo.getInstance().store(GuideActivity.this.getActivity().getApplicationContext(),
							userInfo);
					Navigator.navigate(GuideActivity.this.getActivity(), MainActivity.class);
					GuideActivity.this.finish();
				} else {
					ToastUtil.showToast(t.getMsg());
				}
			}

			@Override
			protected GetVisitTokenResponse run(Void... params) {
				GetVisitTokenRequest request=new GetVisitTokenRequest();
				request.setGender(String.valueOf(gender));
				return HttpRequestUtil.getInstance().getVisitToken(request);
			}
		}.execute();
    }

}
