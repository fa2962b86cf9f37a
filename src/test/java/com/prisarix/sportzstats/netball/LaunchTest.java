/*
 * Runs the app from its launcher activity and checks where the splash leads. With nothing stored
 * it opens sign-up, and with a capturer stored it opens the main menu; in both cases the splash
 * stores sport 3. With a game in progress stored, the main menu starts the player-mode screen and
 * its start button starts the player search.
 */
package com.prisarix.sportzstats.netball;

import static com.prisarix.sportzstats.netball.AppRun.prefs;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.prisarix.sportzstats.netball.activity.NetballMainActivity;
import com.prisarix.sportzstats.netball.activity.NetballPlayerModeActivity;
import com.prisarix.sportzstats.netball.activity.NetballPlayerSearchActivity;
import com.prisarix.sportzstats.netball.activity.NetballSignUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J1: the splash stores sport 3 and opens sign-up, or the main menu once a capturer is stored. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void withNoCapturerTheSplashOpensSignUp() {
		Activity next = AppRun.launch();

		assertEquals(NetballSignUpActivity.class, next.getClass());
		// -1 is a default the app never stores, so it shows the preference was not written.
		assertEquals(3, prefs().getInt("SPORT_ID", -1));
	}

	@Test
	public void withACapturerTheSplashOpensTheMainMenu() {
		AppRun.storeCapturer();

		Activity next = AppRun.launch();

		assertEquals(NetballMainActivity.class, next.getClass());
		assertEquals(3, prefs().getInt("SPORT_ID", -1));
	}

	@Test
	public void theMainMenuUnderAResumedGameOpensTheNetballScreens() {
		// Stores the capturer along with a game in quarter 1.
		AppRun.storeGameInProgress(1);
		Activity main = AppRun.launch();
		// The main menu starts the player-mode screen by itself when a game is in progress.
		assertEquals(NetballPlayerModeActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		main.findViewById(R.id.startGameBtn).performClick();
		assertEquals(NetballPlayerSearchActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
