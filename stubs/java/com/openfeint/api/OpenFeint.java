package com.openfeint.api;

import android.app.AlertDialog;
import android.content.Context;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Stand-in for the OpenFeint game service, which is not rebuilt here. It keeps the unlocked
 * achievements and the best score of each leaderboard, and shows them in a plain dialog.
 */
public class OpenFeint {
	private static final Set<Integer> achievements = new TreeSet<Integer>();
	private static final Map<String, Integer> leaderboards = new TreeMap<String, Integer>();

	public static synchronized void unlock(int achievement) {
		achievements.add(achievement);
	}

	public static synchronized void submitScore(String leaderboard, int score) {
		leaderboards.merge(leaderboard, score, Math::max);
	}

	/** Call on the main thread. */
	public static synchronized void openLeaderboards(Context ctx) {
		new AlertDialog.Builder(ctx).setTitle("Leaderboards").setMessage(leaderboards.toString()).show();
	}

	/** Call on the main thread. */
	public static synchronized void openAchievements(Context ctx) {
		new AlertDialog.Builder(ctx).setTitle("Achievements").setMessage(achievements.toString()).show();
	}
}
