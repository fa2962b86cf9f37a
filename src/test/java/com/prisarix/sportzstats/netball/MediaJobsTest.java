/*
 * Drives the note, photo and video screens end to end under Robolectric, starting from a game
 * stored as in progress and reached through the launcher and the live game's menu. `@Before` makes
 * AsyncTasks run inline, so each action followed by `idle()` has finished loading or saving before
 * the test asserts. `fromGameMenu` opens a list screen, then `click`, `answer` and `back` move
 * between screens and dialogs, and `rows` lays the list out so its rows exist as views.
 * `takePicture` and `recordClip` act as the camera app: they write real bytes to the MediaStore
 * entry's file and deliver the result. Each test ends by checking both the rows shown and the
 * stored rows, read through SQL for the game in `gameId`.
 */
package com.prisarix.sportzstats.netball;

import static com.prisarix.sportzstats.netball.AppRun.text;
import static com.prisarix.sportzstats.netball.AppRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelrorex.szs.db.SZSData;
import com.pelrorex.szs.db.SZSInsertData;
import com.pelrorex.szs.vo.NoteVO;
import com.pelrorex.szs.vo.PhotoVO;
import com.prisarix.sportzstats.netball.activity.NetballNoteActivity;
import com.prisarix.sportzstats.netball.activity.NetballPlayerModeActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * J19 to J24: notes, photos and videos, opened from the live game's menu after the launcher
 * resumes a game in progress. The camera app is the host's part: the test answers its request.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {

	/**
	 * Robolectric's application, shared by the MediaStore queries, the resource and file paths,
	 * and the data classes that write rows directly.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Set again before each test; every stored row and query here is keyed by it, and `gameId + 1`
	 * is used as some other game.
	 */
	private int gameId;

	/** A capturer, a player and a game in progress, stored as the app stores them (J2, J9, J10). */
	@Before
	public void gameInProgress() {
		// The screens load and save through AsyncTasks; run their background part at once.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		gameId = (int) AppRun.storeGameInProgress(1).getGameID();
	}

	/**
	 * Runs every task already queued on the main looper without moving the clock, so dialogs,
	 * started screens and posted results land before the next check.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/** Presses OK (or cancel) on the dialog the screen opened and hands its answer back. */
	private static Activity answer(Activity from, boolean ok) {
		// Idling afterwards lets the screen's reaction to the answer, such as finishing or
		// reloading, run before the caller looks at it.
		Activity dialog = AppRun.answer(from, ok);
		idle();
		return dialog;
	}

	/** Comes back to a screen after the ones above it have closed. */
	private static Activity back(ActivityController<? extends Activity> screen) {
		// Plays the same lifecycle order Android uses when a stopped screen comes back to the
		// front, so anything the screen does on restart or resume runs before the test reads it.
		screen.pause().stop().restart().start().resume();
		idle();
		return screen.get();
	}

	/** The rows the list shows, laid out as on screen. */
	private static ListView rows(Activity list) {
		// Without a measure and layout pass the ListView has no child views and `getChildAt(0)`
		// would return null; the fixed 480 by 800 size leaves room for the rows.
		ListView view = list.findViewById(android.R.id.list);
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
		// Robolectric's `populateItems` builds the child views from the adapter, so the rows can
		// be read as they would be drawn.
		shadowOf(view).populateItems();
		return view;
	}

	/**
	 * From the launcher: the main menu resumes the game; Play starts the clock, which runs to 01:15;
	 * the menu opens and the given button is pressed. Returns the screen it opens.
	 */
	private ActivityController<? extends Activity> fromGameMenu(int button) {
		// The screen the launcher's first screen starts must be the live game, which shows that
		// the stored game was resumed rather than a new one begun.
		Activity game = AppRun.next(AppRun.launch());
		assertEquals(NetballPlayerModeActivity.class, game.getClass());
		// The window manager (host) shows the game's window; the clock ticks only while it shows.
		game.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
		idle();
		// Confirms the Play prompt, which starts the clock.
		answer(game, true);
		// 75,500 ms is 75.5 s, which shows as 01:15 (1 min 15 s); the test screens later expect
		// that time wherever the clock is stamped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(75500));
		click(game, R.id.menuBtn);
		// The button must be visible once the menu is open, so the press is one a user could make.
		assertTrue(game.findViewById(button).isShown());
		click(game, button);
		// The returned controller is kept so that `back()` can later bring this screen to the
		// front again.
		ActivityController<? extends Activity> screen = AppRun.open(game);
		idle();
		return screen;
	}

	/** The file a MediaStore entry stands for. */
	private File fileOf(Uri entry) {
		// The DATA column holds the file path behind the entry; the camera's bytes go there and
		// the app reads them back from it.
		try (Cursor cursor = context.getContentResolver().query(entry, new String[] { MediaStore.MediaColumns.DATA },
				null, null, null)) {
			// Assumes the entry has a row; with none, `getString` throws and the test fails here.
			cursor.moveToFirst();
			File file = new File(cursor.getString(0));
			// The directory may not exist yet, and FileOutputStream fails on a missing parent
			// directory.
			file.getParentFile().mkdirs();
			return file;
		}
	}

	private static void write(File file, byte[] bytes) throws IOException {
		try (OutputStream out = new FileOutputStream(file)) {
			out.write(bytes);
		}
	}

	/**
	 * Encodes a 64 by 48 all-black RGB image as JPEG in memory, so the app gets bytes it can
	 * actually decode. TYPE_INT_RGB is used because a JPEG has no alpha channel.
	 */
	private static byte[] jpeg() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", bytes);
		return bytes.toByteArray();
	}

	/** The splash's small clip, a real MP4 file's bytes. */
	private byte[] clip() throws IOException {
		try (InputStream in = context.getResources().openRawResource(R.raw.sportzstats_netball)) {
			return in.readAllBytes();
		}
	}

	/** The camera app (host): writes a picture into the MediaStore entry it was given, returns OK. */
	private void takePicture(Activity capture) throws IOException {
		// Taking the request removes it from the shadow's queue, so a later call only sees newer
		// requests.
		ShadowActivity.IntentForResult request = shadowOf(capture).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
		// The image request names its output entry; the picture is written there, where the app
		// expects to find it.
		Uri entry = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		write(fileOf(entry), jpeg());
		// With EXTRA_OUTPUT given, the result carries no data: the picture is at the entry the app
		// already holds.
		shadowOf(capture).receiveResult(request.intent, Activity.RESULT_OK, null);
		idle();
	}

	/**
	 * The camera app (host): records a clip into a new MediaStore video entry and returns its
	 * address. The host's decoder knows the clip's size, length and a frame for thumbnails.
	 */
	private void recordClip(Activity capture) throws IOException {
		ShadowActivity.IntentForResult request = shadowOf(capture).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, request.intent.getAction());
		// The video request names no output, so the camera's part creates an empty video entry
		// itself and returns its Uri as the result's data.
		Uri entry = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new ContentValues());
		File file = fileOf(entry);
		write(file, clip());
		// Registers metadata for this exact path; the shadow retriever answers only for paths
		// given to it this way.
		decodes(file.getPath());
		shadowOf(capture).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(entry));
		idle();
	}

	private static void decodes(String path) {
		// Width 64, height 48 and a length of 2,000 ms, given as strings because the retriever
		// returns metadata as text.
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
		// The frame's time is in microseconds: 1,000,000 µs is 1 s, the middle of the 2 s clip. A
		// frame request at that time gets this bitmap.
		ShadowMediaMetadataRetriever.addFrame(path, 1000000, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
	}

	/** A media row saved by the app's own code, with a real file. */
	private void saveMedia(String type, String caption, byte[] bytes) throws IOException {
		// Any type other than "photo" is stored as clip.mp4 in the app's files directory.
		File file = new File(context.getFilesDir(), type.equals("photo") ? "shot.jpg" : "clip.mp4");
		write(file, bytes);
		PhotoVO media = new PhotoVO();
		media.setType(type);
		// The fixed 00:40 tells these preloaded rows apart from rows stamped with the running
		// clock's 01:15.
		media.setTime("00:40");
		media.setCaption(caption);
		media.setLocation(file.getPath());
		// The app's insert reports 1 for the single row it stored.
		assertEquals(1, new SZSInsertData(context).saveMedia(media, gameId));
	}

	/**
	 * J19 path: the note form takes its time from the running clock, and a saved note appears in
	 * the list and is stored with isDelete 0.
	 */
	@Test
	public void j19WriteANoteFromTheGameMenu() {
		ActivityController<? extends Activity> notes = fromGameMenu(R.id.noteBtn);
		click(notes.get(), R.id.newBtn);
		Activity note = AppRun.next(notes.get());
		assertEquals("01:15", text(note, R.id.timeEditText));
		type(note, R.id.noteTitleEditText, "Centre pass");
		type(note, R.id.noteTextEditText, "Wins the first centre pass every time");
		click(note, R.id.saveBtn);
		assertEquals("Note Saved.", text(answer(note, true), R.id.popupText));
		assertTrue(note.isFinishing());

		View row = rows(back(notes)).getChildAt(0);
		assertEquals("01:15", text(row, R.id.timeText));
		assertEquals("Centre pass", text(row, R.id.noteText));
		// Each stored row comes back as its columns joined by "|".
		assertEquals(Arrays.asList("01:15|Centre pass|Wins the first centre pass every time|0"),
				AppRun.rows("select time, title, details, isDelete from Notes where gameId = ?", gameId));
	}

	@Test
	public void aNoteWithNoTitleOrNoTextSavesNothing() {
		// Each form pairs with the alert at the same index; a title that is empty and text made
		// only of spaces are both refused.
		String[][] forms = { { "", "Some text" }, { "Title", "  " } };
		String[] alerts = { "Please enter note title.", "Please enter note text." };
		for (int i = 0; i < forms.length; i++) {
			// Opens the form directly with the extras the screen reads, without going through the
			// game's menu.
			Intent intent = new Intent(context, NetballNoteActivity.class);
			intent.putExtra("GameId", gameId);
			intent.putExtra("chronometerTime", "02:00");
			Activity note = AppRun.start(intent);
			type(note, R.id.noteTitleEditText, forms[i][0]);
			type(note, R.id.noteTextEditText, forms[i][1]);
			click(note, R.id.saveBtn);
			assertEquals(alerts[i], text(answer(note, true), R.id.popupText));
			assertFalse("the form stays open to be corrected", note.isFinishing());
			// The typed text is still in the form after the refusal.
			assertEquals(forms[i][1], text(note, R.id.noteTextEditText));
		}
		// Neither refused form stored a row in any game.
		assertEquals(Arrays.asList(), AppRun.rows("select * from Notes"));
	}

	@Test
	public void j20EditThenDeleteANote() {
		// Seeds a note at 00:40 before the game resumes, so the list has one row to edit.
		NoteVO saved = new NoteVO();
		saved.setTime("00:40");
		saved.setNoteTitle("Centre pass");
		saved.setNoteText("Slow");
		assertEquals(1, new SZSInsertData(context).saveNote(saved, gameId));
		ActivityController<? extends Activity> notes = fromGameMenu(R.id.noteBtn);

		rows(notes.get()).getChildAt(0).findViewById(R.id.editBtn).performClick();
		Activity edit = AppRun.next(notes.get());
		assertEquals("Slow", text(edit, R.id.noteTextEditText));
		// An empty title is refused during an edit too, and the edit screen stays open.
		type(edit, R.id.noteTitleEditText, "");
		click(edit, R.id.saveBtn);
		assertEquals("Please enter note title.", text(answer(edit, true), R.id.popupText));
		assertFalse("the edit stays open to be corrected", edit.isFinishing());
		type(edit, R.id.noteTitleEditText, "Centre passes");
		type(edit, R.id.noteTextEditText, "Faster now");
		click(edit, R.id.saveBtn);
		answer(edit, true);
		assertTrue(edit.isFinishing());
		View row = rows(back(notes)).getChildAt(0);
		assertEquals("Centre passes", text(row, R.id.noteText));
		// The time stays 00:40: editing does not restamp the note with the clock's 01:15.
		assertEquals(Arrays.asList("00:40|Centre passes|Faster now|0"),
				AppRun.rows("select time, title, details, isDelete from Notes where gameId = ?", gameId));

		row.findViewById(R.id.editBtn).performClick();
		edit = AppRun.next(notes.get());
		// Deleting is soft: the list hides the note, while its row stays with isDelete set to 1.
		click(edit, R.id.deleteBtn);
		answer(edit, true);
		assertEquals(0, rows(back(notes)).getAdapter().getCount());
		assertEquals(Arrays.asList("1"), AppRun.rows("select isDelete from Notes where gameId = ?", gameId));
	}

	@Test
	public void j21TakeAndCaptionAPhoto() throws IOException {
		ActivityController<? extends Activity> photos = fromGameMenu(R.id.photoBtn);
		click(photos.get(), R.id.newBtn);
		Activity capture = AppRun.next(photos.get());
		// The capture screen shows the picture once the camera's result has come back.
		takePicture(capture);
		assertNotNull(((ImageView) capture.findViewById(R.id.playerImage)).getDrawable());
		// Save on the capture screen opens a second screen, where the caption is typed.
		click(capture, R.id.saveBtn);
		Activity save = AppRun.next(capture);
		assertNotNull(((ImageView) save.findViewById(R.id.playerImage)).getDrawable());
		type(save, R.id.captionEditText, "First goal");
		click(save, R.id.saveBtn);
		answer(save, true);
		assertTrue(save.isFinishing());

		View row = rows(back(photos)).getChildAt(0);
		assertEquals("01:15", text(row, R.id.timeText));
		assertNotNull(((ImageView) row.findViewById(R.id.playerImage)).getDrawable());
		// There is one row, so after rows are joined with newlines and split on "|", `media[0]` to
		// `media[4]` are its five columns in query order.
		String[] media = String.join("\n", AppRun.rows(
				"select type, time, caption, isDelete, path from media where gameId = ?", gameId)).split("\\|");
		assertEquals("photo|01:15|First goal|0", String.join("|", media[0], media[1], media[2], media[3]));
		// A non-empty file at the stored path shows the picture bytes are kept where the row
		// points.
		assertTrue(new File(media[4]).length() > 0);
	}

	@Test
	public void j22CaptionThenDeleteAPhoto() throws IOException {
		// Seeds a stored photo with a real JPEG, so the edit screen has an image to show.
		saveMedia("photo", "First goal", jpeg());
		ActivityController<? extends Activity> photos = fromGameMenu(R.id.photoBtn);

		rows(photos.get()).getChildAt(0).findViewById(R.id.editBtn).performClick();
		Activity edit = AppRun.next(photos.get());
		assertEquals("First goal", text(edit, R.id.captionEditText));
		assertNotNull(((ImageView) edit.findViewById(R.id.playerImage)).getDrawable());
		type(edit, R.id.captionEditText, "Second goal");
		click(edit, R.id.saveBtn);
		answer(edit, true);
		assertTrue(edit.isFinishing());
		assertEquals(Arrays.asList("Second goal|0"),
				AppRun.rows("select caption, isDelete from media where gameId = ?", gameId));

		rows(back(photos)).getChildAt(0).findViewById(R.id.editBtn).performClick();
		edit = AppRun.next(photos.get());
		click(edit, R.id.deleteBtn);
		// Delete asks first and then reports the deletion, so two dialogs are answered in turn.
		answer(edit, true); // Delete
		answer(edit, true); // deleted, OK
		assertTrue(edit.isFinishing());
		Activity list = back(photos);
		assertEquals(0, rows(list).getAdapter().getCount());
		// With no rows left, the screen shows its "no photo" text.
		assertTrue(list.findViewById(R.id.noPhotoText).isShown());
		assertEquals(Arrays.asList("1"), AppRun.rows("select isDelete from media where gameId = ?", gameId));
	}

	@Test
	public void j23RecordAndCaptionAVideo() throws IOException {
		ActivityController<? extends Activity> videos = fromGameMenu(R.id.videoBtn);
		click(videos.get(), R.id.newBtn);
		Activity capture = AppRun.next(videos.get());
		recordClip(capture);
		// A video's thumbnail is shown in the `playerVideo` view; it comes from the frame that
		// `decodes` registered.
		assertNotNull(((ImageView) capture.findViewById(R.id.playerVideo)).getDrawable());
		click(capture, R.id.saveBtn);
		Activity save = AppRun.next(capture);
		assertNotNull(((ImageView) save.findViewById(R.id.playerVideo)).getDrawable());
		type(save, R.id.captionEditText, "Intercept");
		click(save, R.id.saveBtn);
		answer(save, true);
		assertTrue(save.isFinishing());

		View row = rows(back(videos)).getChildAt(0);
		assertEquals("01:15", text(row, R.id.timeText));
		// In the list, a video row shows its thumbnail in the same `playerImage` view that photo
		// rows use.
		assertNotNull(((ImageView) row.findViewById(R.id.playerImage)).getDrawable());
		String[] media = String.join("\n", AppRun.rows(
				"select type, time, caption, isDelete, path from media where gameId = ?", gameId)).split("\\|");
		assertEquals("video|01:15|Intercept|0", String.join("|", media[0], media[1], media[2], media[3]));
		assertTrue(new File(media[4]).length() > 0);
	}

	@Test
	public void j24CaptionThenDeleteAVideo() throws IOException {
		// Seeds a video row with real MP4 bytes, saved by the app's own insert code.
		saveMedia("video", "Intercept", clip());
		ActivityController<? extends Activity> videos = fromGameMenu(R.id.videoBtn);

		rows(videos.get()).getChildAt(0).findViewById(R.id.editBtn).performClick();
		Activity edit = AppRun.next(videos.get());
		assertEquals("Intercept", text(edit, R.id.captionEditText));
		type(edit, R.id.captionEditText, "Late intercept");
		click(edit, R.id.saveBtn);
		answer(edit, true);
		assertTrue(edit.isFinishing());
		assertEquals(Arrays.asList("Late intercept|0"),
				AppRun.rows("select caption, isDelete from media where gameId = ?", gameId));

		rows(back(videos)).getChildAt(0).findViewById(R.id.editBtn).performClick();
		edit = AppRun.next(videos.get());
		click(edit, R.id.deleteBtn);
		// As with photos, the first answer confirms the delete question and the second closes the
		// notice.
		answer(edit, true); // Delete
		answer(edit, true); // deleted, OK
		assertTrue(edit.isFinishing());
		Activity list = back(videos);
		assertEquals(0, rows(list).getAdapter().getCount());
		assertTrue(list.findViewById(R.id.noVideoText).isShown());
		assertEquals(Arrays.asList("1"), AppRun.rows("select isDelete from media where gameId = ?", gameId));
	}

	@Test
	public void listsShowTheGamesUndeletedItemsOfTheirTypeOnly() throws IOException {
		// Two photos and one video go to this game, and a captionless photo goes to the next game,
		// so each list's filters by type, game and deletion can be told apart.
		saveMedia("photo", "kept", jpeg());
		saveMedia("photo", "deleted", jpeg());
		saveMedia("video", "clip", clip());
		PhotoVO elsewhere = new PhotoVO();
		elsewhere.setType("photo");
		new SZSInsertData(context).saveMedia(elsewhere, gameId + 1);
		NoteVO note = new NoteVO();
		note.setNoteTitle("kept");
		note.setNoteText("text");
		// The same note object is saved twice under different titles for this game and once for
		// the next game.
		new SZSInsertData(context).saveNote(note, gameId);
		note.setNoteTitle("deleted");
		new SZSInsertData(context).saveNote(note, gameId);
		new SZSInsertData(context).saveNote(note, gameId + 1);
		SZSData data = new SZSData(context);
		// Index 1 is the second photo saved, "deleted"; that the "kept" photo survives confirms
		// the list keeps saving order.
		data.deleteMedia(data.getMediaList("photo", gameId).getPhotoList().get(1));
		data.deleteNote(data.getNoteList(gameId).getNoteList().get(1));
		// A caption is changed only for the photo's own game.
		assertEquals(0, data.updateMediaDetails("moved", data.getMediaList("photo", gameId).getPhotoList().get(0), gameId + 1));

		// Only the undeleted, same-type rows of this game remain, and the refused caption change
		// left "kept" as it was.
		assertEquals("kept", data.getMediaList("photo", gameId).getPhotoList().get(0).getCaption());
		assertEquals(1, data.getMediaList("photo", gameId).getPhotoList().size());
		assertEquals("clip", data.getMediaList("video", gameId).getVideoList().get(0).getCaption());
		assertEquals(1, data.getMediaList("video", gameId).getVideoList().size());
		assertEquals(1, data.getNoteList(gameId).getNoteList().size());
		assertEquals("kept", data.getNoteList(gameId).getNoteList().get(0).getNoteTitle());
	}
}
