/*
 * Drives the game activity through Robolectric and checks what it puts on screen and what it hands
 * to the stub ad and engine classes. Each test starts from an activity built from the package's
 * launch intent and taken through setup, with the static Chartboost call log cleared first. Work
 * posted to the main looper runs only when idle() drains it, so a check made before idle() sees
 * only what ran directly. fromNativeThread calls a static entry point on another thread, as native
 * game code would, and waits for that thread to finish.
 */
package com.garvavel.kneesurgery;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.Process;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.internal.DoNotInstrument;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class LegSurgeryTest {
	/**
	 * Kept so that tests can drive later lifecycle steps (pause, resume, stop, destroy) on the
	 * same activity that setup() created.
	 */
	private ActivityController<LegSurgery> controller;
	private LegSurgery game;

	@Before
	public void startFromLauncher() {
		// The log is static and outlives each test, so it is cleared before the activity is built;
		// otherwise one test's calls would show up in the next.
		Chartboost.calls.clear();
		controller = Robolectric.buildActivity(LegSurgery.class, RuntimeEnvironment.getApplication()
				.getPackageManager().getLaunchIntentForPackage("com.garvavel.kneesurgery")).setup();
		game = controller.get();
	}

	/**
	 * Index 0 is the view set through setContentView, and index 1 is the next child added to the
	 * content view, which the banner test reads as the ad overlay.
	 */
	private View child(int index) {
		return ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(index);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * join() makes the call finish before the test goes on, but anything the call posts to the
	 * main looper still waits for idle().
	 */
	private static void fromNativeThread(Runnable call) throws InterruptedException {
		Thread nativeGame = new Thread(call);
		nativeGame.start();
		nativeGame.join();
	}

	@Test
	public void startShowsTheGlViewWithItsEglConfig() {
		assertTrue(game.isResumed());
		Cocos2dxGLSurfaceView view = (Cocos2dxGLSurfaceView) child(0);
		// The stub stores the values in argument order: 5-6-5 red, green and blue, no alpha,
		// 16-bit depth and 8-bit stencil.
		assertArrayEquals(new int[] { 5, 6, 5, 0, 16, 8 }, view.eglConfig);
	}

	@Test
	public void bannerIsRequestedOnTopAndLaidOutAgainWhenLoaded() {
		// Reassigning game points child() at this activity, which has gone only through create(),
		// and not at the one built in startFromLauncher.
		game = Robolectric.buildActivity(LegSurgery.class).create().get();
		RelativeLayout overlay = (RelativeLayout) child(1);
		assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, overlay.getGravity());
		AdView banner = (AdView) overlay.getChildAt(0);
		assertEquals("YOUR_ADMOB_AD_UNIT_ID", banner.adUnitId);
		assertSame(AdSize.SMART_BANNER, banner.adSize);
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, banner.getLayoutParams().width);
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, banner.getLayoutParams().height);
		// layout() clears any pending layout request, so the request seen after idle() comes from
		// posted work, such as the stub banner's onAdLoaded.
		overlay.layout(0, 0, 0, 0);
		assertFalse(overlay.isLayoutRequested());
		idle();
		assertTrue(overlay.isLayoutRequested());
	}

	@Test
	public void chartboostFollowsTheLifecycleAndShowsInterstitials() throws Exception {
		assertEquals(asList("startWithAppId YOUR_CHARTBOOST_APP_ID YOUR_CHARTBOOST_APP_SIGNATURE", "setDelegate",
				"onCreate", "onStart", "onResume", "showInterstitial Default"), Chartboost.calls);
		Chartboost.calls.clear();
		controller.pause().resume();
		fromNativeThread(LegSurgery::showAd);
		assertEquals(asList("onPause", "onResume", "showInterstitial Default"), Chartboost.calls);
		// Clearing the log before idle() lets the next check show that posted work adds one
		// showInterstitial Default ahead of the teardown calls.
		Chartboost.calls.clear();
		idle();
		controller.pause().stop().destroy();
		assertEquals(asList("showInterstitial Default", "onPause", "onStop", "onDestroy"), Chartboost.calls);
	}

	@Test
	public void dismissedAdsAreCachedOrShownAgainAtTheirLocation() {
		Chartboost.calls.clear();
		// The delegate captured by the stub's setDelegate is called directly, as the SDK would
		// call it after a dismissal.
		Chartboost.delegate.didDismissInterstitial("Level");
		Chartboost.delegate.didDismissMoreApps("Menu");
		Chartboost.delegate.didDismissRewardedVideo("Shop");
		assertEquals(asList("cacheInterstitial Level", "showMoreApps Menu", "cacheRewardedVideo Shop"),
				Chartboost.calls);
	}

	/**
	 * Returns the newest dialog, so a dialog dismissed in an earlier step is not picked up again.
	 */
	private static AlertDialog exitDialog() {
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Exit the Game", shadowOf(dialog).getTitle());
		assertEquals("Are you sure?", shadowOf(dialog).getMessage());
		assertEquals(R.drawable.ic_launcher, shadowOf(dialog).getIconId());
		return dialog;
	}

	@Test
	public void backKeyAndNativeCallOpenTheExitDialog() throws Exception {
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		exitDialog().dismiss();
		// Once the first dialog is dismissed, the native entry point must open a fresh dialog from
		// another thread.
		fromNativeThread(LegSurgery::onKeyBackClicked);
		exitDialog();
	}

	@Test
	public void noKeepsTheGameAndYesKillsTheProcessWithStatusOne() throws Exception {
		game.onBackPressed();
		AlertDialog dialog = exitDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertTrue(game.isResumed());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		game.onBackPressed();
		dialog = exitDialog();
		// System.exit would end the test JVM, so the trap records the status and throws instead.
		// The finally block removes the trap so that no other code runs under it.
		ExitTrap trap = new ExitTrap();
		System.setSecurityManager(trap);
		try {
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			idle();
		} catch (SecurityException expected) {
		} finally {
			System.setSecurityManager(null);
		}
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertEquals(Integer.valueOf(1), trap.status);
	}

	// Keeps the exit status and stops System.exit, so that the test JVM goes on.
	@DoNotInstrument
	static class ExitTrap extends SecurityManager {
		/**
		 * Stays null until checkExit runs, so an exit that never happened fails the assertEquals
		 * against 1.
		 */
		Integer status;

		@Override
		public void checkExit(int status) {
			this.status = status;
			throw new SecurityException();
		}

		/**
		 * Allowing every other check keeps the trap from blocking unrelated work, including
		 * setSecurityManager(null) in the finally block.
		 */
		@Override
		public void checkPermission(Permission permission) {
		}
	}
}
