/*
 * Robolectric tests that drive the keeper screens through button clicks: sign-up, the settings
 * view, editing the stored keeper, and the four help pages. Background work is held on a paused
 * executor, so a test must call finishTasks after a submit before it checks the shared
 * preferences, the StatsKeeperInfo table or the welcome records. Each refusal check submits
 * invalid input and reads the two alert intents the form started for result. AppRun sets up the
 * start state: launch alone gives the sign-up screen, while storeCapturer first makes launch open
 * the main menu for the stored Kim Keeper.
 */
package com.prisarix.sportzstats.netball;

import static com.prisarix.sportzstats.netball.AppRun.open;
import static com.prisarix.sportzstats.netball.AppRun.prefs;
import static com.prisarix.sportzstats.netball.AppRun.text;
import static com.prisarix.sportzstats.netball.AppRun.visibility;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.pelrorex.szs.db.SZSInsertData;
import com.prisarix.sportzstats.netball.activity.NetballEditSettingsActivity;
import com.prisarix.sportzstats.netball.activity.NetballHelpActivity;
import com.prisarix.sportzstats.netball.activity.NetballMainActivity;
import com.prisarix.sportzstats.netball.activity.NetballSettingsActivity;
import com.prisarix.sportzstats.netball.activity.NetballSignUpActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** J2 to J5: sign-up, settings, editing the StatKeeper and help, and the name and email rules. */
@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {

	/**
	 * The edit test opens the app's database through this context to read the keeper row back.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	/** Runs the screens' AsyncTasks when the test says so. */
	private final PausedExecutorService background = new PausedExecutorService();

	/**
	 * Runs before each test, so every AsyncTask queues on the paused executor rather than running
	 * at once.
	 */
	@Before
	public void holdAsyncTasks() {
		ShadowPausedAsyncTask.overrideExecutor(background);
	}

	/** Lets the AsyncTasks run, then their onPostExecute on the main thread. */
	private void finishTasks() {
		// The background work runs first, so that its onPostExecute is posted to the main looper;
		// idling the looper then delivers it.
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Fields and values pair by index, so values must hold at least as many entries as fields, or
	 * the loop throws.
	 */
	private static void fill(Activity screen, int[] fields, String... values) {
		for (int i = 0; i < fields.length; i++)
			((EditText) screen.findViewById(fields[i])).setText(values[i]);
	}

	/**
	 * Submits a form whose input fails one check: it must open that check's alert (and then the
	 * general one) and return nothing. Returns the alert's message.
	 */
	private static String refusal(Activity form, int submit, int[] fields, String... values) {
		fill(form, fields, values);
		// The checks run on the click itself, so both alerts are already recorded when the next
		// lines read them.
		form.findViewById(submit).performClick();
		ShadowActivity.IntentForResult general = shadowOf(form).getNextStartedActivityForResult();
		// Taking both intents clears them, so the next refusal call on the same form sees only its
		// own alerts.
		ShadowActivity.IntentForResult alert = shadowOf(form).getNextStartedActivityForResult();
		assertEquals("Please enter valid information.", general.intent.getStringExtra("message"));
		return alert.intent.getStringExtra("message");
	}

	/**
	 * The field order matches the order of values in fill and refusal calls: name, email, then
	 * confirmation email.
	 */
	private static final int[] SIGN_UP = { R.id.nameEditText, R.id.emailIdEditText, R.id.confirmEmailIdEditText };
	private static final int[] EDIT = { R.id.userNameEditText, R.id.userEmailEditText, R.id.confirmEmailIdEditText };

	@Test
	public void signUpStoresTheKeeperSendsTheWelcomeAndOpensTheMainMenu() {
		ServerStandIn.start();
		Activity signUp = AppRun.launch();
		fill(signUp, SIGN_UP, "Kim Keeper", "kim.j2@example.com", "kim.j2@example.com");

		signUp.findViewById(R.id.signUpBtn).performClick();
		// Without this the save has not run yet, and the preference checks below would read
		// nothing.
		finishTasks();

		// A fresh app stores the first keeper with id 1.
		assertEquals("1", prefs().getString("SZS_USER_ID", null));
		assertEquals("Kim Keeper", prefs().getString("SZS_USER_NAME", null));
		assertEquals("kim.j2@example.com", prefs().getString("SZS_USER_EMAIL_ID", null));
		assertTrue(ServerStandIn.records("welcome.tsv").contains("kim.j2@example.com\tKim Keeper\tNetball"));
		assertTrue(signUp.isFinishing());
		assertEquals(NetballMainActivity.class, AppRun.next(signUp).getClass());
	}

	@Test
	public void signUpRefusesEachMistakeAndTheFormStays() {
		Activity signUp = AppRun.launch();
		assertEquals(NetballSignUpActivity.class, signUp.getClass());

		// A name of one space counts as missing, just like an empty one.
		assertEquals("Please enter User's Full Name.", refusal(signUp, R.id.signUpBtn, SIGN_UP, " ", "a@b.com", "a@b.com"));
		assertEquals("Please enter Email Id.", refusal(signUp, R.id.signUpBtn, SIGN_UP, "Kim", "", "a@b.com"));
		assertEquals("Email Id must be in form example@example.com.",
				refusal(signUp, R.id.signUpBtn, SIGN_UP, "Kim", "kim@example", "kim@example"));
		assertEquals("Please enter Email Id for confirmation.", refusal(signUp, R.id.signUpBtn, SIGN_UP, "Kim", "a@b.com", ""));
		assertEquals("Email Id must be in form example@example.com.",
				refusal(signUp, R.id.signUpBtn, SIGN_UP, "Kim", "a@b.com", "a@b"));
		assertEquals("The emails inputted do not match.", refusal(signUp, R.id.signUpBtn, SIGN_UP, "Kim", "a@b.com", "c@b.com"));

		// The fields still hold the mismatched emails from the last refusal, so this submit fails
		// again; answering the alert must leave the form open and store nothing, which the default
		// "-1" shows.
		signUp.findViewById(R.id.signUpBtn).performClick();
		AppRun.answer(signUp, true);
		assertFalse(signUp.isFinishing());
		assertEquals("-1", prefs().getString("SZS_USER_ID", "-1"));
	}

	@Test
	public void settingsShowTheStoredKeeperOrHideThemWhenNone() {
		AppRun.storeCapturer();
		Activity main = AppRun.launch();

		main.findViewById(R.id.settingBtn).performClick();
		Activity settings = AppRun.next(main);

		assertEquals(NetballSettingsActivity.class, settings.getClass());
		assertEquals("Kim Keeper", text(settings, R.id.userNameText));
		assertEquals("kim@example.com", text(settings, R.id.userEmailText));
		assertEquals(View.VISIBLE, visibility(settings, R.id.userNameLayout));
		assertEquals("Edit", text(settings, R.id.userDetailsBtn));

		// Clearing the preferences removes the keeper, so a newly built settings screen shows the
		// no-keeper layout.
		prefs().edit().clear().commit();
		Activity empty = Robolectric.buildActivity(NetballSettingsActivity.class).setup().get();
		assertEquals(View.GONE, visibility(empty, R.id.userNameLayout));
		assertEquals(View.GONE, visibility(empty, R.id.userEmailLayout));
		assertEquals("Add", text(empty, R.id.userDetailsBtn));
	}

	@Test
	public void editingTheKeeperStoresItAndSettingsShowTheNewValues() {
		AppRun.storeCapturer();
		Activity main = AppRun.launch();
		main.findViewById(R.id.settingBtn).performClick();
		// A controller is kept here rather than the activity, so the test can pause and resume
		// settings as a real return from the edit screen would.
		ActivityController<? extends Activity> settings = open(main);

		settings.get().findViewById(R.id.userDetailsBtn).performClick();
		settings.pause();
		Activity edit = AppRun.next(settings.get());
		assertEquals(NetballEditSettingsActivity.class, edit.getClass());
		// The confirmation field starts filled with the stored email.
		assertEquals("kim@example.com", text(edit, R.id.confirmEmailIdEditText));
		// A hyphen in the domain passes sign-up, so it must pass here too.
		fill(edit, EDIT, "Lee Keeper", "lee@my-club.org", "lee@my-club.org");
		edit.findViewById(R.id.submitBtn).performClick();
		finishTasks();
		// Settings show the new values only after this resume, which the last two assertions
		// check.
		settings.resume();

		assertTrue(edit.isFinishing());
		assertEquals("Lee Keeper", prefs().getString("SZS_USER_NAME", null));
		assertEquals("lee@my-club.org", prefs().getString("SZS_USER_EMAIL_ID", null));
		SQLiteDatabase db = new SZSInsertData(context).getReadableDatabase();
		// Sorting by id descending and taking one row reads the most recently written keeper.
		Cursor keeper = db.rawQuery("SELECT name, email FROM StatsKeeperInfo ORDER BY id DESC LIMIT 1", null);
		assertTrue(keeper.moveToFirst());
		assertEquals("Lee Keeper", keeper.getString(0));
		assertEquals("lee@my-club.org", keeper.getString(1));
		keeper.close();
		db.close();
		assertEquals("Lee Keeper", text(settings.get(), R.id.userNameText));
		assertEquals("lee@my-club.org", text(settings.get(), R.id.userEmailText));
	}

	@Test
	public void editingRefusesEachMistakeAndKeepsTheStoredKeeper() {
		AppRun.storeCapturer();
		Activity main = AppRun.launch();
		main.findViewById(R.id.settingBtn).performClick();
		Activity settings = AppRun.next(main);
		settings.findViewById(R.id.userDetailsBtn).performClick();
		Activity edit = AppRun.next(settings);
		// 1 + 250 + 6 characters gives 257, over the 255 limit; the same string is used for both
		// email fields.
		String tooLong = "k" + new String(new char[250]).replace('\0', 'x') + "@b.com";

		assertEquals("Please enter User's Full Name.", refusal(edit, R.id.submitBtn, EDIT, "", "a@b.com", "a@b.com"));
		// An email of one space counts as missing.
		assertEquals("Please enter Email Id.", refusal(edit, R.id.submitBtn, EDIT, "Kim", " ", "a@b.com"));
		assertEquals("Email Id must contain less than 255 characters.",
				refusal(edit, R.id.submitBtn, EDIT, "Kim", tooLong, tooLong));
		assertEquals("Email Id must be in form example@example.com.",
				refusal(edit, R.id.submitBtn, EDIT, "Kim", "kim@@b.com", "kim@@b.com"));
		assertEquals("Please enter Email Id for confirmation.", refusal(edit, R.id.submitBtn, EDIT, "Kim", "a@b.com", ""));
		assertEquals("Confirm Email Id must contain less than 255 characters.",
				refusal(edit, R.id.submitBtn, EDIT, "Kim", "a@b.com", tooLong));
		assertEquals("Email Id must be in form example@example.com.",
				refusal(edit, R.id.submitBtn, EDIT, "Kim", "a@b.com", "a.b.com"));
		assertEquals("The emails inputted do not match.", refusal(edit, R.id.submitBtn, EDIT, "Kim", "a@b.com", "c@b.com"));

		edit.findViewById(R.id.submitBtn).performClick();
		AppRun.answer(edit, true);
		assertFalse(edit.isFinishing());
		assertEquals("Kim Keeper", prefs().getString("SZS_USER_NAME", null));
		assertEquals("kim@example.com", prefs().getString("SZS_USER_EMAIL_ID", null));
	}

	@Test
	public void helpShowsFourPagesInTurnAndCloseOrBackLeaves() {
		AppRun.storeCapturer();
		Activity main = AppRun.launch();
		// Page i and image i share an index: clicking image i moves on to page i + 1.
		int[] pages = { R.id.help1, R.id.help2, R.id.help3, R.id.help4 };
		int[] images = { R.id.playerImage1, R.id.playerImage2, R.id.playerImage3, R.id.playerImage4 };

		main.findViewById(R.id.helpBtn).performClick();
		Activity help = AppRun.next(main);
		assertEquals(NetballHelpActivity.class, help.getClass());
		// On each page, exactly that page is visible and the others are gone; clicking the last
		// page's image finishes the screen.
		for (int page = 0; page < 4; page++) {
			for (int other = 0; other < 4; other++)
				assertEquals(other == page ? View.VISIBLE : View.GONE, visibility(help, pages[other]));
			assertFalse(help.isFinishing());
			help.findViewById(images[page]).performClick();
		}
		assertTrue(help.isFinishing());

		main.findViewById(R.id.helpBtn).performClick();
		Activity closed = AppRun.next(main);
		// The first image moves to page two, where close2 sits; closing there must finish the
		// screen.
		closed.findViewById(R.id.playerImage1).performClick();
		closed.findViewById(R.id.close2).performClick();
		assertTrue(closed.isFinishing());

		main.findViewById(R.id.helpBtn).performClick();
		Activity back = AppRun.next(main);
		back.findViewById(R.id.backBtn).performClick();
		assertTrue(back.isFinishing());
	}
}
