/*
 * Bridges the native game engine and the Android screen: the activity registers as the engine's
 * listener, and the engine calls back on its own thread. Callbacks that touch views or start
 * activities post their work to mHandler on the main looper, which also takes the messages
 * LoadAdThread sends.
 */
package com.veltenix.thieffree;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.android.vending.billing.Billing;
import com.openfeint.api.OpenFeint;
import com.rensabex.Natives;
import com.util.DialogTool;
import com.util.GameInfoToXML;
import com.util.LoadAdThread;

import java.util.Locale;
import java.util.Random;

/**
 * The game's activity. The engine calls the EventListener methods on its own thread, so what
 * touches the screen goes through mHandler.
 */
public class MainActivity extends Activity implements Natives.EventListener {
	static {
		System.loadLibrary("game");
	}

	Handler mHandler;
	LoadAdThread mAdThread;
	/**
	 * Percent chance, 0 to 100, that AdOn shows the banner; it stays 0 until an AD_SETTING message
	 * arrives.
	 */
	int mAdPercentage = 0;
	View mAdView;

	private final DialogInterface.OnClickListener finisher = (dialog, which) -> finish();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		mAdView = findViewById(R.id.ad);
		// Listener, handler and ad thread are all set before NativeInit, so engine callbacks find
		// them in place.
		Natives.setListener(this);
		mHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == Consts.HandlerMessage.AD_SETTING.ordinal()) {
					// For SHOW_TOAST, obj is the text and arg1 the toast length.
					mAdPercentage = msg.arg1;
				} else if (msg.what == Consts.HandlerMessage.SHOW_TOAST.ordinal()) {
					Toast.makeText(MainActivity.this, (String) msg.obj, msg.arg1).show();
				}
			}
		};
		GameInfoToXML.setHandler(mHandler);
		// A default language of "ko" picks the Korean ad setting.
		mAdThread = new LoadAdThread(mHandler, Locale.getDefault().getLanguage().equals("ko"));
		mAdThread.start();
		Natives.NativeInit();
	}

	@Override
	public void onBackPressed() {
		DialogTool.MessageBoxExit(this, getString(R.string.app_name), getString(R.string.quit),
				getString(R.string.ok), finisher, getString(R.string.cancel), null);
	}

	private void view(String uri) {
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		// Posted so that callers on the engine's thread start the activity on the main thread.
		mHandler.post(() -> startActivity(intent));
	}

	public void OnMessage(String message) {
		mAdThread.sendShortToastMessage(message);
	}

	public void GoMarket() {
		view("market://details?id=" + getPackageName());
	}

	public void OtherApp() {
		view(getString(R.string.other_app));
	}

	public void ArmError() {
		DialogTool.PostMessageBoxExit(this, mHandler, getString(R.string.app_name),
				getString(R.string.arm_error), getString(R.string.ok), finisher,
				getString(R.string.cancel), null);
	}

	public void OnFirstLoading() {
		// Runs on the engine's thread; loading is reported done only after needUpdate returns.
		GameInfoToXML.needUpdate();
		Natives.FinishLoading();
	}

	public void OnLeaderboards() {
		mHandler.post(() -> OpenFeint.openLeaderboards(this));
	}

	public void OnAchievements() {
		mHandler.post(() -> OpenFeint.openAchievements(this));
	}

	public void OnAchieve(int achievement) {
		OpenFeint.unlock(achievement);
	}

	public void OnSubmitScoreFloor(int score) {
		OpenFeint.submitScore("floor", score);
	}

	public void OnSubmitScoreBabel(int score) {
		OpenFeint.submitScore("babel", score);
	}

	public void OnSubmitScoreMission(int score) {
		OpenFeint.submitScore("mission", score);
	}

	public void LikeFaceBook() {
		// Saved before the page opens, so LikeCheck answers true from then on.
		getPreferences(MODE_PRIVATE).edit().putBoolean("like", true).apply();
		view(getString(R.string.facebook));
	}

	public boolean LikeCheck() {
		return getPreferences(MODE_PRIVATE).getBoolean("like", false);
	}

	public void OnRequestCashItem(final int id) {
		DialogTool.PostMessageBoxCashPurchase(this, mHandler, getString(R.string.app_name),
				getString(R.string.buy, id), getString(R.string.ok), (dialog, which) -> {
					// Jewels are added only when billing reports paid; buyEnd runs after OK and in
					// the other listener, so the engine hears the purchase end either way.
					if (Billing.purchase(id)) {
						Natives.increaseJewel(id);
					}
					Natives.buyEnd();
				}, dialog -> Natives.buyEnd());
	}

	/**
	 * Shows the ad banner with the chance that the ad percentage gives. The draw runs on the main
	 * thread, where the handler sets mAdPercentage.
	 */
	public void AdOn() {
		mHandler.post(() -> {
			// nextInt(100) gives 0 to 99, so at 30 the banner shows on 30 of 100 values; 0 never
			// shows it, 100 always does, and a miss leaves it as it was.
			if (new Random().nextInt(100) < mAdPercentage) {
				mAdView.setVisibility(View.VISIBLE);
			}
		});
	}

	public void AdOff() {
		mHandler.post(() -> mAdView.setVisibility(View.GONE));
	}
}
