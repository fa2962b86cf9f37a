package com.prisarix.sportzstats.netball;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.VideoView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Runs the app as a user does: from the manifest's launcher activity, screen by screen. */
public final class AppRun {

	private AppRun() {
	}

	/** Starts the launcher activity and lets the splash video end. Returns the screen it opens. */
	public static Activity launch() {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity splash = start(intent);
		VideoView video = splash.findViewById(R.id.videoView);
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		return next(splash);
	}

	public static Activity start(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Opens the screen that the given one started last. */
	public static Activity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen was started", intent);
		return start(intent);
	}

	/**
	 * Opens the dialog screen that the given one started for a result, presses its OK or cancel
	 * button and hands the result back. Returns the dialog.
	 */
	public static Activity answer(Activity from, boolean ok) {
		ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
		assertNotNull("no dialog was started", request);
		Activity dialog = start(request.intent);
		dialog.findViewById(ok ? R.id.okBtn : R.id.cancelBtn).performClick();
		shadowOf(from).receiveResult(request.intent, shadowOf(dialog).getResultCode(),
				shadowOf(dialog).getResultIntent());
		return dialog;
	}
}
