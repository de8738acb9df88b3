/*
 * Drives SplashViewController under Robolectric. Each test launches the splash, waits for its
 * background downloads by polling while draining the main looper, then checks pictures, tap
 * targets, the main screen's page and toasts. app_id is a static shared by every test, so tests
 * that change it rely on the after hook.
 */
package com.ralnerex.world.info;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

// Against the stub backend, stubs/backend.py, which the build's proxy setting points the app at
@RunWith(RobolectricTestRunner.class)
public class SplashViewControllerTest {

	/**
	 * Runs after every test, so a test that switched app_id cannot leak its value into the next
	 * one.
	 */
	@After
	public void backToApp25() {
		SplashViewController.app_id = 25;
	}

	/**
	 * Polls at most 200 times, 25 ms apart, which is about 5 seconds. It idles the main looper
	 * each round so runnables posted from download threads actually run, then fails if the
	 * condition still isn't met.
	 */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	static SplashViewController launch() throws InterruptedException {
		SplashViewController splash = Robolectric.setupActivity(SplashViewController.class);
		// The middle image's click listener is the signal that the splash has finished wiring its
		// taps, even when no picture arrives.
		waitFor(() -> splash.img_middle_image.hasOnClickListeners());
		return splash;
	}

	static int height(ImageView view) throws InterruptedException {
		waitFor(() -> view.getDrawable() != null);
		// The cast assumes the splash sets bitmap-backed drawables; anything else throws here.
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getHeight();
	}

	@Test
	public void splashShowsApp25sPictures() throws InterruptedException {
		SplashViewController splash = launch();
		// The three heights tell the three downloaded pictures apart.
		assertEquals(40, height(splash.img_top_banner));
		assertEquals(60, height(splash.img_bottom_banner));
		assertEquals(300, height(splash.img_middle_image));
	}

	@Test
	public void bannerTapsOpenTheirOwnLinks() throws InterruptedException {
		SplashViewController splash = launch();
		splash.img_top_banner.performClick();
		Intent top = shadowOf(splash).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, top.getAction());
		assertEquals("http://example.com/top", top.getDataString());
		splash.img_bottom_banner.performClick();
		assertEquals("http://example.org/bottom", shadowOf(splash).getNextStartedActivity().getDataString());

		// With strict activity checks, starting an intent that no activity resolves throws. The
		// toast checked next must therefore come from the splash handling that failure.
		shadowOf(splash.getApplication()).checkActivities(true);
		splash.img_top_banner.performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Invalid web address..."));
	}

	@Test
	public void middleTapOpensTheMainScreenWithTheAppsPage() throws InterruptedException {
		SplashViewController splash = launch();
		splash.img_middle_image.performClick();
		Intent main = shadowOf(splash).getNextStartedActivity();
		// Equality means the intent carries exactly this flag and no others.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags());
		// Builds the main screen from the splash's own intent, so its loaded page reflects app_id
		// 25.
		mainScreenController screen = Robolectric.buildActivity(mainScreenController.class, main).setup().get();
		assertEquals("http://apps-backend.example/superapps2/apps/index.php?app_id=25",
				shadowOf((WebView) screen.findViewById(R.id.Webview_global)).getLastLoadedUrl());
	}

	@Test
	public void anAppTheBackendDoesNotHoldShowsNoPictureButWiresTheTaps() throws InterruptedException {
		// The after hook restores app_id but not the two image fields set on the next line.
		SplashViewController.app_id = 9999;
		SplashViewController.top_banner_image = SplashViewController.main_bg_image = "";
		SplashViewController splash = launch();
		// A fixed wait is used because the expectation is that nothing arrives, which waitFor
		// cannot poll for.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(splash.img_top_banner.getDrawable());
		assertNull(splash.img_middle_image.getDrawable());
		splash.img_middle_image.performClick();
		assertEquals(mainScreenController.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anAnswerMissingAKeyStillWiresTheTaps() throws InterruptedException {
		// The only check is that launch's wait succeeds, that is, the taps still get wired.
		SplashViewController.app_id = 7;
		launch();
	}

	@Test
	public void noConnectionGivesAToast() {
		// Only create runs first, so the network can be removed before resume, and whatever the
		// splash checks on resume sees no connection.
		var controller = Robolectric.buildActivity(SplashViewController.class).create();
		shadowOf(controller.get().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		controller.resume();
		assertEquals("No internet connection...", ShadowToast.getTextOfLatestToast());
	}
}
