package com.prisarix.sportzstats.netball;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.prisarix.sportzstats.netball.activity.NetballMainActivity;
import com.prisarix.sportzstats.netball.activity.NetballSignUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J1: the splash stores sport 3 and opens sign-up, or the main menu once a capturer is stored. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	private SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("SZS_PREF", Context.MODE_PRIVATE);
	}

	@Test
	public void withNoCapturerTheSplashOpensSignUp() {
		Activity next = AppRun.launch();

		assertEquals(NetballSignUpActivity.class, next.getClass());
		assertEquals(3, prefs().getInt("SPORT_ID", -1));
	}

	@Test
	public void withACapturerTheSplashOpensTheMainMenu() {
		prefs().edit().putString("SZS_USER_ID", "1").commit();

		Activity next = AppRun.launch();

		assertEquals(NetballMainActivity.class, next.getClass());
		assertEquals(3, prefs().getInt("SPORT_ID", -1));
	}
}
