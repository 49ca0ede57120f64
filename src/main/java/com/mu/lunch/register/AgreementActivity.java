/*
 * Shows the user agreement page in a WebView. onCreate inflates the layout and then calls
 * findView, bindView and init in that order, because init loads the page into the WebView that
 * findView looks up.
 */
package com.mu.lunch.register;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.mu.lunch.R;
import com.mu.lunch.base.BaseActivity;

public class AgreementActivity extends BaseActivity {
	
	public static final String EXTRA_URL                    = "extra_url";
	private static final String URL="http://h5.policy.example/AppJ/MU_androidpolicy";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity_agreement);
        findView();
        bindView();
        init();
    }
    
    private WebView myWebView;
    private void findView(){
    	myWebView = (WebView)findViewById(R.id.webview);
    	
    	// The right-hand header view is hidden here, so the header shows only the title that init
    	// sets.
    	View rightTv = findViewById(R.id.tv_right);
    	rightTv.setVisibility(View.GONE);
    }

    
    private void bindView(){

    }
    
    /**
     * tvTitle is inherited from BaseActivity. init must run after findView, or myWebView would
     * still be null when the constant address is loaded.
     */
    private void init(){
    	tvTitle.setVisibility(View.VISIBLE);
    	tvTitle.setText("用户协议");
    	myWebView.loadUrl(URL);
    }

}
