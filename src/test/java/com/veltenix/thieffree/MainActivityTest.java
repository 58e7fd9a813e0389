/*
 * Robolectric tests that start MainActivity and drive it as the engine would, calling Natives'
 * private forwarders from a separate thread and then running the main looper so the posted work
 * lands. Tests that load XML first start a local HTTP server and point xml.base at it; the server
 * field and that property are shared, and stopServer closes the server after each test.
 */
package com.veltenix.thieffree;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.android.vending.billing.Billing;
import com.rensabex.Natives;
import com.sun.net.httpserver.HttpServer;
import com.util.GameInfoToXML;

import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private HttpServer server;

	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
		}
	}

	/** Serves stubs/ on 127.0.0.1, with body in place of the file at path, and points xml.base at it. */
	private void serve(String path, String body) throws Exception {
		// Port 0 lets the system pick a free port, which is read back for xml.base.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String asked = exchange.getRequestURI().getPath();
			// A null path matches nothing, so every request is read from the stubs folder, e.g.
			// /xml/game_ad.xml from stubs/xml/game_ad.xml.
			byte[] data = asked.equals(path) ? body.getBytes(UTF_8) : Files.readAllBytes(Paths.get("stubs" + asked));
			exchange.sendResponseHeaders(200, data.length);
			exchange.getResponseBody().write(data);
			exchange.close();
		});
		server.start();
		System.setProperty("xml.base", "http://127.0.0.1:" + server.getAddress().getPort() + "/xml/");
	}

	private static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Calls Natives' private forwarder from another thread, as the engine does, then runs the main looper. */
	private static Object fire(String name, Object... args) throws Exception {
		// An array so the lambda on the other thread can hand back the return value.
		final Object[] result = new Object[1];
		for (Method m : Natives.class.getDeclaredMethods()) {
			if (m.getName().equals(name)) {
				m.setAccessible(true);
				Thread engine = new Thread(() -> {
					try {
						result[0] = m.invoke(null, args);
					} catch (ReflectiveOperationException e) {
						throw new RuntimeException(e);
					}
				});
				engine.start();
				// join makes the forwarder finish before the looper is idled, so everything it
				// posted is queued by then.
				engine.join();
			}
		}
		ShadowLooper.idleMainLooper();
		return result[0];
	}

	private static AlertDialog clickOk() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs anything the click queued on the main looper.
		ShadowLooper.idleMainLooper();
		return dialog;
	}

	@Test
	public void startAnswersTheEngineWithAToast() throws Exception {
		start();
		fire("OnMessage", "hello");
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backKeyAsksAndOkFinishes() {
		MainActivity activity = start();
		activity.onBackPressed();
		assertEquals(activity.getString(R.string.quit), shadowOf(clickOk()).getMessage());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void armErrorShowsItsDialog() throws Exception {
		MainActivity activity = start();
		fire("ArmError");
		assertEquals(activity.getString(R.string.arm_error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void purchaseOkAsksTheBillingForTheItem() throws Exception {
		start();
		fire("OnRequestCashItem", 3);
		// R.string.buy formats the item id into the message, giving "Buy item 3?" for 3; lastItem
		// shows OK reached billing with that id.
		assertEquals("Buy item 3?", shadowOf(clickOk()).getMessage());
		assertEquals(3, Billing.lastItem);
	}

	@Test
	public void goMarketViewsThisPackage() throws Exception {
		MainActivity activity = start();
		fire("GoMarket");
		assertEquals("market://details?id=com.veltenix.thieffree", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void likeFaceBookViewsThePageAndIsRemembered() throws Exception {
		MainActivity activity = start();
		assertEquals(false, fire("LikeCheck"));
		fire("LikeFaceBook");
		assertEquals(activity.getString(R.string.facebook), shadowOf(activity).getNextStartedActivity().getDataString());
		assertEquals(true, fire("LikeCheck"));
	}

	@Test
	public void adOnAtHundredShowsAndAdOffHides() throws Exception {
		MainActivity activity = start();
		// At 100, nextInt(100) is always below it, so AdOn shows the banner every time and the
		// test is not left to chance.
		activity.mHandler.obtainMessage(Consts.HandlerMessage.AD_SETTING.ordinal(), 100, 0).sendToTarget();
		ShadowLooper.idleMainLooper();
		fire("AdOn");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ad).getVisibility());
		fire("AdOff");
		assertEquals(View.GONE, activity.findViewById(R.id.ad).getVisibility());
	}

	@Test
	public void scoresAndAchievementsReachTheGameService() throws Exception {
		start();
		fire("OnSubmitScoreBabel", 500);
		fire("OnLeaderboards");
		// The leaderboard message is the map's text, so a score of 500 on babel appears as
		// babel=500.
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("babel=500"));
		fire("OnAchieve", 4);
		fire("OnAchievements");
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("4"));
	}

	private MainActivity startAndLoadAd() throws Exception {
		MainActivity activity = start();
		// join waits for the ad thread to end, so any message it sent is queued; idling the looper
		// then delivers it to mHandler.
		activity.mAdThread.join();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	@Test
	public void startLoadsTheAdPercentage() throws Exception {
		serve(null, null);
		// The served ad setting gives 30 here and 60 under the ko qualifier.
		assertEquals(30, startAndLoadAd().mAdPercentage);
	}

	@Test
	@Config(qualifiers = "ko")
	public void startLoadsTheKoreanAdPercentageInKorean() throws Exception {
		serve(null, null);
		assertEquals(60, startAndLoadAd().mAdPercentage);
	}

	@Test
	public void adPercentageThatIsNoIntegerSendsNothing() throws Exception {
		serve("/xml/game_ad.xml", "<ad><data>30%</data></ad>");
		// A value that does not parse as an integer sends no AD_SETTING, so the percentage keeps
		// its initial 0.
		assertEquals(0, startAndLoadAd().mAdPercentage);
	}

	@Test
	public void firstLoadingReadsTheVersionAndKeepsItWithNoServer() throws Exception {
		serve(null, null);
		start();
		// updateVersion is static, so it is set to 1 here to show that the served file changes it
		// to 2.
		GameInfoToXML.updateVersion = "1";
		fire("OnFirstLoading");
		assertEquals("2", GameInfoToXML.updateVersion);
		// With the server stopped the load fails, and the version read earlier is kept.
		server.stop(0);
		fire("OnFirstLoading");
		assertEquals("2", GameInfoToXML.updateVersion);
	}
}
