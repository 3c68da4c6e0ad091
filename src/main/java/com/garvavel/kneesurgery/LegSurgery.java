/*
 * Runs a Cocos2d-x game activity that loads the native game library, builds a GL surface with a
 * stencil buffer, and overlays ads on top of it. onCreate stores a static reference to itself and
 * a main-thread Handler, starts Chartboost and adds a top AdMob banner. Back presses, whether from
 * the system back button or from the static onKeyBackClicked, are posted to that handler, which
 * opens an exit confirmation dialog. Each resume shows a Chartboost interstitial through the
 * static showAd, which depends on selfRef set in onCreate. The start, resume, pause, stop and
 * destroy callbacks are also passed on to Chartboost.
 */
package com.garvavel.kneesurgery;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class LegSurgery extends Cocos2dxActivity{
	
	//objects for unique keeping
	private static LegSurgery selfRef = null;
	/**
	 * Static so static entry points can post to it. It stays null until onCreate runs, so
	 * onKeyBackClicked and onBackPressed depend on onCreate having run first.
	 */
	private static Handler _handler = null;
	/**
	 * Set on the first _showAdBanner call. A non-null value marks the banner as already built.
	 */
	private RelativeLayout _topAdLayout = null;
	
	//key code for user interactive
	private static final int HANDLER_KEY_BACK = 1;

	//chartboost params
	private static final String  kCB_APP_ID = "YOUR_CHARTBOOST_APP_ID";
	private static final String  kCB_APP_SIGN = "YOUR_CHARTBOOST_APP_SIGNATURE";

	//AdMob unit ID
	private static final String  kADMOB_UNITID = "YOUR_ADMOB_AD_UNIT_ID";
	
	static {
		// Runs once when the class loads, so the native game code is available before any instance
		// is created.
		System.loadLibrary("cocos2dcpp");
	}
	
	//////////////////////////////////////////////////////////
	//Override function
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Set first so that showAd, called from static code, can reach this instance.
		selfRef = this;
	    // Created on the main thread, so messages sent from any thread are handled on the UI
	    // thread, where the dialog can be shown.
	    _handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Only HANDLER_KEY_BACK has an effect. Any other message code is ignored.
				switch (msg.what) {
				case HANDLER_KEY_BACK:
					showExitGameConfirmDialog();
					break;
				default:
					break;
				}
			}
		};
		
		Chartboost.startWithAppId(this, kCB_APP_ID, kCB_APP_SIGN );
		Chartboost.setDelegate( _chartboostDelegate );
		Chartboost.onCreate( this );
		
		_showAdBanner();
	}
	
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// LegSurgery should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}
	
	/**
	 * Static entry point for callers without an activity reference. It sends the same message as
	 * onBackPressed.
	 */
	public static void onKeyBackClicked() {
		Message msg = new Message();
		msg.what = HANDLER_KEY_BACK;
		LegSurgery._handler.sendMessage(msg);
	}
	private void showExitGameConfirmDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
        .setIcon(R.drawable.ic_launcher)
        .setTitle("Exit the Game")
        .setMessage("Are you sure?")
        .setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    // Does nothing, so the dialog just closes and the game continues.
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }
        )
        .setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    	// Ends the whole process instead of finishing the activity.
                    	Process.killProcess(Process.myPid());    
                    	System.exit(1);
                    }
                }
        );
	    builder.create().show();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		Chartboost.onResume( this );
		// Runs on every resume, including the first one after onCreate, so an interstitial is
		// requested each time the game returns to the foreground.
		showAd();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		Chartboost.onPause( this );
	}
	
	@Override
	public void onBackPressed() {
		// Does not call super, so back never closes the activity directly. Only the dialog's Yes
		// button ends the game.
		Message msg = new Message();
		msg.what = HANDLER_KEY_BACK;
		LegSurgery._handler.sendMessage(msg);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		Chartboost.onStart( this );
	}

	@Override
	protected void onStop() {
		super.onStop();
		
		Chartboost.onStop( this );
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		Chartboost.onDestroy( this );
	}
	
	//////////////////////////////////////////////////////////
	//Static function
	public static void showAd(){
		// Switches to the UI thread because showAd is static and may be called from any thread.
		selfRef.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				selfRef.showCBInterstitial();
			}
		});
	}
	
	//////////////////////////////////////////////////////////
	//AdBanner
	private void _showAdBanner() {
		RelativeLayout adlayout = this._topAdLayout;
		// On the first call this builds the container and banner. Later calls only make the
		// existing container visible again.
		if(adlayout == null) {
			adlayout = new RelativeLayout(this);
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			// addContentView layers the container over the GL view instead of replacing it.
			this.addContentView(adlayout, rlp);
			this._topAdLayout = adlayout;
			adlayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
			adlayout.bringToFront();
			
			//create adview
			AdView	topAdBanner = new AdView(this );
			topAdBanner.setAdUnitId(kADMOB_UNITID);
			topAdBanner.setAdSize( AdSize.SMART_BANNER );
			RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			topAdBanner.setLayoutParams(rlp2);
			_topAdLayout.addView(topAdBanner);
			
			//set listener
			topAdBanner.setAdListener(_topAdListener);
			//load ad
			topAdBanner.loadAd( new AdRequest.Builder().build() );
		}
		else {
			adlayout.setVisibility(View.VISIBLE);
		}
	}
	
	//google ad listener
	private AdListener _topAdListener = new AdListener() {
		@Override
		public void onAdFailedToLoad(int errorCode) {
			
			
			
		}
		@Override
		public void onAdLoaded() {
			// The banner uses WRAP_CONTENT, so the layout is requested again once the loaded ad's
			// size is known.
			_topAdLayout.requestLayout();
		}
	};

	//////////////////////////////////////////////////////////
	//Chartboost function
	public void showCBInterstitial () {
		// The delegate callbacks receive this same location string.
		Chartboost.showInterstitial( "Default"  );
	}

	//Interstital protocol
	private ChartboostDelegate _chartboostDelegate = new ChartboostDelegate() {
		
		@Override
		public void didDismissInterstitial (String location) {
			//auto load add for next
			Chartboost.cacheInterstitial( location );
		}
		
		@Override
		public void didDismissMoreApps (String location) {
			Chartboost.showMoreApps( location );
		}
		
		@Override
		public void didDismissRewardedVideo (String location) {
			//The user dismissed the rewarded video interface. You may reward the user here if appropriate.
			Chartboost.cacheRewardedVideo( location );
		}
	};


}
