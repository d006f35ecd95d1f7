/*
 * Shows a full-screen share board whose grid lists the share platforms set up in the SDK backend
 * configuration, and forwards the chosen platform to ShareEditActivity. onCreate inflates the
 * layout for the configured orientation, initViews binds the description and the cancel button,
 * and initShareGrid builds the ShareTool list, wires the listeners, copies the intent extras into
 * static fields and reports a first statistic. onItemClick reports a second statistic, then passes
 * the platform's type id and the stored open id, server id and custom info to the edit screen.
 * onItemClick reads those static fields, so it relies on initShareGrid having run first.
 */
package com.example.ewansocialsdk.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mibetia.common.net.Callback;
import cn.mibetia.common.net.Response;
import cn.mibetia.common.util.LogUtil;
import cn.mibetia.common.util.StringUtil;

import com.example.ewansocialsdk.adapter.ShareHelper;
import com.example.ewansocialsdk.adapter.ShareToolAdapter;
import com.example.ewansocialsdk.base.SdkBaseActivity;
import com.example.ewansocialsdk.manager.ShareConfigManager;
import com.example.ewansocialsdk.manager.ShareStatisticsReporter;
import com.example.ewansocialsdk.model.ShareTool;
import com.example.ewansocialsdk.model.ShareType;
import com.example.ewansocialsdk.model.ShareTypeInfo;
import com.example.ewansocialsdk.setting.SdkSettings;
import com.example.ewansocialsdk.setting.resource.IconIds;
import com.example.ewansocialsdk.setting.resource.LayoutIds;
import com.example.ewansocialsdk.setting.resource.ViewIds;
import com.example.ewansocialsdk.open.ScreenOrientation;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享板activity
 */
public class ShareBoardActivity extends SdkBaseActivity implements
		OnClickListener, OnItemClickListener {

	//传参常量
	/** 获取openid */
	public static final String OPEN_ID_EXTRA = "open_id";

	/** 获取serverid */
	public static final String SERVER_ID_EXTRA = "server_id";

	/** 获取自定义信息 */
	public static final String CUSTOM_INFO_EXTRA = "custom_info";

	protected static final String TAG = ShareBoardActivity.class
			.getSimpleName();

	//openID
	private static String openId;
	//serverID
	private static String serverId;
	//自定义信息
	private static String customInfo;

	//分享按钮网格
	private GridView shareGrid;

	
	//所有分享工具的集合
	private List<ShareTool> shareTools;

	//分享工具适配器
	private ShareToolAdapter shareAdapter;

	//显示内容
	private TextView descriptionView;

	//logo
	private ImageView logoView;

	//主界面
	private View menuView;

	//取消按钮
	private Button cancelButton;

	//分享按钮icon集合
	public int[] shareIcons = null;

	//分享帮助类
	private ShareHelper shareHelper = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//设置全屏
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		// The same orientation setting also picks the requested screen orientation and the column
		// count in initShareGrid.
		if (SdkSettings.screenOrientation == ScreenOrientation.horizontal) {//设置横屏
			// menuView is a separate inflation of the layout, and setContentView inflates its own
			// copy. Every view found by findViewById, and so every view shown, comes from that
			// second copy.
			menuView = inflater.inflate(LayoutIds.shareBoardHorizontal, null);
			setContentView(LayoutIds.shareBoardHorizontal);
		} else {
			//获取自定义layout
			menuView = inflater.inflate(LayoutIds.shareBoardVertical, null);
			//设置分享界面的layout
			setContentView(LayoutIds.shareBoardVertical);
		}

		//初始化控件
		initViews();

		//初始化分享按钮网格
		initShareGrid();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {

		// findViewById only finds these views because setContentView has already run in onCreate,
		// so initViews must stay after it.
		descriptionView = (TextView) findViewById(ViewIds.shareDescription);
		shareGrid = (GridView) findViewById(ViewIds.shareGrid);

		cancelButton = (Button) findViewById(ViewIds.cancelButton);

		// The configured description is only applied when it is non-empty. It is parsed as HTML,
		// so its markup is rendered as styled text rather than shown literally.
		if (!StringUtil.isEmpty(ShareConfigManager.getInstance(this).getShareDescription())) {
			Spanned shareViewText = Html.fromHtml(ShareConfigManager.getInstance(this)
					.getShareDescription());

			//设置显示内容
			descriptionView.setText(shareViewText);
		}

	}

	/**
	 * 初始化分享按钮网格
	 */
	private void initShareGrid() {

		//获取sdk后台配置信息列表
		List<ShareTypeInfo> shareTypes = ShareConfigManager.getInstance(this)
				.getShareTypes();

		LogUtil.i(TAG, "shareTypes.size= " + shareTypes.size());

		// In landscape there is one column per platform, up to six. For example, 3 platforms give
		// 3 columns in one row, and 8 platforms give 6 columns over two rows.
		if (SdkSettings.screenOrientation == ScreenOrientation.horizontal) {
			//设置横屏分享
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			//设置分享按钮网格的列数
			if (shareTypes.size() < 6) {
				shareGrid.setNumColumns(shareTypes.size());
			} else {
				shareGrid.setNumColumns(6);
			}
		} else {
			//设置竖屏分享
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			// Portrait always uses 4 columns, whatever the platform count.
			shareGrid.setNumColumns(4);
		}

		//分享按钮icon集合
		shareIcons = new int[shareTypes.size() + 1];
		// These arrays are sized from the configured list, but only the first j slots get filled.
		// For example, the types tx, an unmapped id and sina give j = 2, with slot 0 for tx and
		// slot 1 for sina.
		String[] shareTypeName = new String[shareTypes.size() + 1];
		ShareType[] shareType = new ShareType[shareTypes.size() + 1];

		int j = 0;
		// Only the four mapped types get an entry. Any other type id from the backend is skipped
		// and does not advance j.
		for (int i = 0; i < shareTypes.size(); i++) {

			//根据后台配置的sharetype 获取该类型的icon
			if (ShareType.fromTypeId(shareTypes.get(i).getTypeId()) == ShareType.tx) {//腾讯微博
				shareIcons[j] = IconIds.txIcon;
				shareTypeName[j] = shareTypes.get(i).getName();
				shareType[j] = ShareType.fromTypeId(shareTypes.get(i).getTypeId());
				j++;
			} else if (ShareType.fromTypeId(shareTypes.get(i).getTypeId()) == ShareType.sina) {//新浪微博
				shareIcons[j] = IconIds.sinaIcon;
				shareTypeName[j] = shareTypes.get(i).getName();
				shareType[j] = ShareType.fromTypeId(shareTypes.get(i).getTypeId());
				j++;
			} else if (ShareType.fromTypeId(shareTypes.get(i).getTypeId()) == ShareType.qzone) {//qq空间
				shareIcons[j] = IconIds.qzoneIcon;
				shareTypeName[j] = shareTypes.get(i).getName();
				shareType[j] = ShareType.fromTypeId(shareTypes.get(i).getTypeId());
				j++;
			} else if (ShareType.fromTypeId(shareTypes.get(i).getTypeId()) == ShareType.wxcircle) {//wxcircle
				shareIcons[j] = IconIds.wxcircleIcon;
				shareTypeName[j] = shareTypes.get(i).getName();
				shareType[j] = ShareType.fromTypeId(shareTypes.get(i).getTypeId());
				j++;
			}

		}

		// The tools are built from the first j slots in backend order. Adapter positions therefore
		// match list indexes, which onItemClick depends on.
		shareTools = new ArrayList<ShareTool>();

		ShareTool shareTool;

		//根据icon、名称和类型生成分享工具
		for (int i = 0; i < j; i++) {
			shareTool = new ShareTool();
			shareTool.setIcon(shareIcons[i]);
			shareTool.setName(shareTypeName[i]);

			//设置分享类型
			shareTool.setShareType(shareType[i]);
			shareTools.add(shareTool);
		}

		//初始化分享工具适配器
		shareAdapter = new ShareToolAdapter(this, shareTools);

		shareGrid.setAdapter(shareAdapter);
		shareGrid.setOnItemClickListener(this);

		// Returning true consumes only move events, so the grid cannot scroll, while down and up
		// events still reach it and taps select items.
		shareGrid.setOnTouchListener(new OnTouchListener() {
			// Returning true consumes only move events, so the grid cannot scroll. Down and up
			// events still reach it, so taps still select items.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				//消费滑动事件，禁止网格滚动
				return event.getAction() == MotionEvent.ACTION_MOVE;
			}
		});

		menuView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {

				// This listener only logs the touch y position and returns false, so it never
				// consumes the event.
				int menuViewY = (int) event.getY();

				LogUtil.i(TAG, "mMenuView y= " + menuViewY);
				return false;
			}
		});

		//设置取消按钮监听
		cancelButton.setOnClickListener(new OnClickListener() {
			// Cancel closes the board without reporting any statistic.
			public void onClick(View v) {
				finish();
			}
		});

		if (getIntent() != null) {
			// getStringExtra returns null for any missing extra, and that null is passed on
			// unchanged to the edit screen.
			openId = getIntent().getStringExtra(OPEN_ID_EXTRA);
			serverId = getIntent().getStringExtra(SERVER_ID_EXTRA);
			customInfo = getIntent().getStringExtra(CUSTOM_INFO_EXTRA);

			// Statistic type 1 is sent with platform "0" before any platform is chosen, once per
			// grid setup.
			reportShareStatistics(1, "0");
			LogUtil.i(TAG, "doShareStatistics!!!!!");
		}
	}

	/**
	 * Picking a grid item reports statistic type 2 with the tool's type id as a string. It then
	 * opens ShareEditActivity with that id under the key "ShareType" and closes this board, so
	 * back navigation skips it.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		//上传统计内容
		reportShareStatistics(2,
				String.valueOf(ShareType.toTypeId(shareAdapter.getShareTool(
						position).getShareType())));

		//跳转到分享编辑界面
		Intent intent = new Intent(ShareBoardActivity.this,
				ShareEditActivity.class);

		//传递分享内容参数
		intent.putExtra("ShareType", ShareType.toTypeId(shareAdapter.getShareTool(
				position).getShareType()));
		// These come from the static fields filled in initShareGrid.
		intent.putExtra(CUSTOM_INFO_EXTRA, customInfo);
		intent.putExtra(OPEN_ID_EXTRA, openId);
		intent.putExtra(SERVER_ID_EXTRA, serverId);

		//跳转
		startActivity(intent);

		//关闭自己
		finish();
	}

	/**
	 * 向服务端发送分享统计信息
	 * 
	 * @param type
	 *            统计类型
	 * @param platform
	 *            分享平台id
	 */
	public void reportShareStatistics(final int type, final String platform) {

		// The report is posted to the UI thread. Both callbacks only log, so a failed report never
		// changes the share flow.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ShareStatisticsReporter.doShareStatistics(ShareBoardActivity.this, type,
						platform, new Callback() {

							@Override
							public void onSuccess(Response response) {
								LogUtil.i(TAG, "doShareStatistics success!!!");
							}

							@Override
							public void onFail(int errorCode, String errorMsg) {
								LogUtil.i(TAG, "doShareStatistics fail!!! "
										+ "errorCode" + errorCode);
							}
						});
			}
		});
	}

	public void onClick(View v) {
		LogUtil.i(TAG, "22222222222222");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back finishes the board and consumes the event. Every other key falls through to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
