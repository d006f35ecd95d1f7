/*
 * Runs a WeChat share and receives WeChat's reply in one translucent, title-less activity. start()
 * puts the Bitmap and listener in static fields and launches the activity with url, title and
 * content extras. onCreate passes its intent to the WeChat API and, when a share listener is set
 * and the manager reports a pending request, shares, clears that request and finishes. A later
 * intent from WeChat reaches a new instance or onNewIntent, and handleIntent dispatches it to
 * onResp. onResp maps the result code onto the static listener.
 */
package com.example.ewansocialsdk.weixin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.mibetia.common.util.LogUtil;

import com.example.ewansocialsdk.share.ShareCallback;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {
	
	private final String tag = WXCallbackActivity.class.getSimpleName();
	
	private String mUrl;
	private String title;
	private String content;
	
	/**
	 * Static so start() can hand the Bitmap and listener to the instance that startActivity
	 * creates. The Bitmap is cleared once shared; the listener stays for WeChat's result, which
	 * comes to a new instance, until a later start() replaces it.
	 */
	private static Bitmap shareBitmap;
	private static ShareCallback.Listener<String> shareListener;
	
	private WxShareManager shareManager;


	public static void start(Context context, Bitmap bmp, String url, String title, String content, ShareCallback.Listener<String> listener) {
		Intent shareIntent = new Intent(context, WXCallbackActivity.class);
		// Required because the caller's Context may not be an Activity, and starting an activity
		// from a non-Activity context without a new task fails.
		shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		shareIntent.putExtra("url", url);		
		shareIntent.putExtra("title", title);
		shareIntent.putExtra("content", content);
		
		shareListener = listener;
		shareBitmap = bmp;
		context.startActivity(shareIntent);
	}	

	/**
	 * Window features are requested before super.onCreate and setContentView, because
	 * requestWindowFeature throws once content has been set.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 透明
        setTheme(android.R.style.Theme_Translucent);
        // 隐藏title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
		super.onCreate(savedInstanceState);
		
        // An empty TextView gives the translucent window content without drawing anything visible.
        TextView mTextView = new TextView(this);
        setContentView(mTextView);
        
        mUrl = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        
        LogUtil.d(tag, "### WXCallbackActivity   mUrl==" + mUrl);
        LogUtil.d(tag, "### WXCallbackActivity   mTitle==" + title);
        LogUtil.d(tag, "### WXCallbackActivity   mContent==" + content);
        
        LogUtil.d(tag, "### WXCallbackActivity   onCreate");
				
		shareManager = WxShareManager.getInstance();
		// Runs on every creation, so a launch by WeChat that carries a result is routed to onResp
		// on this instance.
		shareManager.getWxApi().handleIntent(getIntent(), this);

		// 如果是调用分享，则执行分享动作
		if(shareListener!=null && shareManager.isShareRequested()) {
			Log.d(tag, "### WXCallbackActivity   shareWx!!");
			shareManager.share(shareBitmap, mUrl, title, content, true);
			// Only the Bitmap is dropped; the listener must survive for the reply. Clearing the
			// request flag stops the relaunch that carries WeChat's reply from sharing a second
			// time.
			shareBitmap = null;
			shareManager.setShareRequested(false);
			finish();
		}
	}
	
    @Override
    protected final void onNewIntent(Intent intent){
    	LogUtil.d(tag, "### WXCallbackActivity   onNewIntent");
    	super.onNewIntent(intent);
    	// Replacing the intent keeps getIntent() consistent with the latest launch.
    	setIntent(intent);
    	// shareManager is non-null here because onNewIntent only reaches an instance whose
    	// onCreate has run.
    	shareManager.getWxApi().handleIntent(intent, this);
    }

	@Override
	public void onReq(BaseReq req) {
		// Requests coming from WeChat are not handled; the activity simply closes.
		finish();
	}

	//IWXAPIEventHandler在handleIntent成功后会把获取的参数返回给onResp函数处理
	@Override
	public void onResp(BaseResp resp) {
	      // ERR_OK calls onComplete, user cancel calls onCancel and auth denied calls onError. Any
	      // other code gets no callback. The listener is not cleared, so it is reused until
	      // start() replaces it.
	      switch (resp.errCode) {    
	        case BaseResp.ErrCode.ERR_OK:         
	            //发送成功    
	        	if(shareListener!=null) {
	        		LogUtil.d(tag, "### WXCallbackActivity  success!!");
	        		shareListener.onComplete("分享成功", "ok");
	        	}
	        	LogUtil.d("", "---ERR_OK");    
	            break;    
	        case BaseResp.ErrCode.ERR_USER_CANCEL:       
	            //发送取消    
	        	LogUtil.d("", "---ERR_USER_CANCEL");  
	        	if(shareListener!=null)
		            shareListener.onCancel();
	            break;    
	        case BaseResp.ErrCode.ERR_AUTH_DENIED:         
	            //发送拒绝    
	        	LogUtil.d("", "---ERR_AUTH_DENIED");
	        	if(shareListener!=null)
	        		shareListener.onError("授权失败");
	            break;    
	        default:        
	            break;    
	        }  
		LogUtil.d("dddddd", "weixin3333333333333333333333");
	        // Reached for every result code, so the activity never stays open after a reply.
	        finish();
	}
	

}
