/*
 * Builds the game setup form for one player and one sport, fills it from that player's stored game
 * details, checks the entries and saves a new game. onCreate reads the player and sportID from the
 * launching intent, fits labels, visible rows and the position and period lists to sportID 1 to 4,
 * wires label taps to their edit fields or spinners, and starts GetGameDetails. That task loads a
 * GameVO in the background and hands it to setValues, which fills the text fields and spinner
 * selections. The Begin button runs getValues, which checks fields in a fixed order and either
 * shows an AlertDialogActivity message and returns null or returns a complete GameVO for
 * CaptureGameStats to save. Spinner listeners keep the string fields and weatherFlag in step with
 * the user's choices by indexing into the Java arrays below, so those arrays must match the order
 * of the resource arrays behind each spinner.
 */
package com.pelrorex.szs.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Address;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.pelrorex.szs.R;
import com.pelrorex.szs.db.SZSData;
import com.pelrorex.szs.db.SZSInsertData;
import com.pelrorex.szs.vo.GameVO;
import com.pelrorex.szs.vo.PlayerVO;
import com.pelrorex.szs.vo.TeamVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Game setup screen whose form contents depend on sportID; the form state lives in the views
 * themselves (spinner selections, edit text, which home toggle image is visible) and getValues
 * reads it from there when Begin is pressed.
 */
public class SZSGameSetupActivity extends SZSAbstractActivity {
    protected TextView teamNameText, gameSettingsText, generalSettingsText, gameSetupText, localWeatherText, playerPositionText,
            playerNameText, playerAgeText, halfDurationText, playerNameEditText,
            jersyText, gameText, ovalNameText, cityText, cityLbl,
            homeGameText, nightModeText, vsTeamNameText, courtLocationText, typeText,
            periodText;
    /**
     * Shown in place of the weather spinner once an indoor court is chosen.
     */
    TextView weatherText;
    protected EditText teamNameEditText, jersyEditText, gameEditText, ovalNameEditText, vsTeamNameEditText,
            halfDurationEditText, playerPositionEditText;
    protected Button backBtn, beginBtn;
    protected RelativeLayout gameSetupLayout;
    /**
     * Player passed in the launching intent; its name fills the header, it is the key for loading
     * earlier game details, and CaptureGameStats links the saved game to it.
     */
    protected PlayerVO playerVO;
    /**
     * Replaced by each getValues call and, in the background, by GetGameDetails; CaptureGameStats
     * writes the new game ID into whichever object it holds when the save ends.
     */
    protected GameVO gameVO;
    /**
     * Both teams exist from the start so getValues can set names even when no earlier game was
     * loaded; setValues may swap myTeamVO for the loaded team object, and getValues then saves
     * with that object and any other data it carries.
     */
    protected TeamVO myTeamVO = new TeamVO(), vsTeamVO = new TeamVO();
    /**
     * Each spinner's adapter comes from a string-array resource, and its listener turns the
     * selected index back into text through the matching Java array below.
     */
    Spinner temp_spinner, period_spinner, half_type_spinner, court_location_spinner, age_spinner, duration_spinner, position_spinner;
    ArrayAdapter<CharSequence> tempAdapter, durationAdapter, positionAdapter, ageAdapter, courtLocationAdapter, periodAdapter, halfTypeAdapter;
    LocationListener locationListener;
    List<Address> addresses = null;
    ArrayList<String> tempInfo = null;
    ImageView homeOnBtn, homeOffBtn, nightOnBtn, nightOffBtn;
    private LocationManager locationManager;
    double lattitude, longitude;
    String weather, age, halfType, position;
    /**
     * sportID picks labels, rows, lists and the checks in getValues, and only values 1 to 4 have
     * branches; gameID is 0 until setValues loads a game with an ID or CaptureGameStats saves one.
     */
    protected int sportID, gameID;
    /**
     * Not read or written by any method here.
     */
    int pos;
    protected TableRow courtLocationRow, durationRow, typeRow, periodRow, generalSettingsRow;
    String location = "", duration, period, courtLocation;
    /**
     * Position labels for sportID 1; the listener looks up this array by the spinner index from
     * R.array.position_array and setValues searches it for a stored position, so both must keep
     * the same order.
     */
    String[] positionArr = {"Select", "Right Back", "Left Back", "Centre Back", "Right Centre Back",
            "Left Centre Back", "Right Midfield", "Central attacking midfield",
            "Central Deep Midfield", "Right Centre Midfield", "Left Centre Midfield", "Centre Forward", "Right Striker",
            "Left Striker", "Striker", "Sub", "Sweeper", "Goalkeeper"};
    /**
     * Minutes for the sportID 1 duration spinner; setValues falls back to index 7, which is "45"
     * here, and getValues parses the chosen label as a whole number.
     */
    String[] durationArr = {"10", "15", "20", "25", "30", "35", "40", "45"};
    /**
     * Age groups, where index 0, "Select", means nothing chosen; getValues rejects that
     * placeholder before any other check.
     */
    String[] ageArr = {"Select", "under 6's", "under 7's", "under 8's", "under 9's", "under 10's", "under 11's",
            "under 12's", "under 13's", "under 14's", "under 15's",
            "under 16's", "under 17's", "under 18's", "under 19's", "Seniors"};
    /**
     * Weather choices behind temp_spinner; index 0 is the "Select" placeholder that getValues
     * rejects whenever weatherFlag is true.
     */
    String[] weatherArr = {"Select", "Wet", "Dry", "Windy", "Dry/Windy", "Hot", "Hot/Dry"};
    /**
     * The court listener compares the chosen text with "Indoor" and "Outdoor" exactly, so a change
     * in wording here turns off the weather switching.
     */
    String[] courtLocationArr = {"Select", "Indoor", "Outdoor"};
    /**
     * Period lengths for every sportID other than 3 and 4; each entry's leading number, before the
     * first space, is what getValues stores.
     */
    String[] periodArr = {"Select", "1 min", "2 mins", "3 mins", "4 mins", "5 mins", "6 mins", "7 mins", "8 mins",
            "9 mins", "10 mins", "11 mins", "12 mins", "13 mins", "14 mins", "15 mins", "16 mins",
            "17 mins", "18 mins", "19 mins", "20 mins"};

    /**
     * Period lengths used only when sportID is 3, paired with R.array.nb_period_array.
     */
    String[] nbperiodArr = {"Select", "1 min", "2 mins", "3 mins", "4 mins", "5 mins",
            "6 mins", "7 mins", "8 mins", "9 mins", "10 mins", "11 mins", "12 mins",
            "13 mins", "14 mins", "15 mins"};

    /**
     * Period lengths used only when sportID is 4, starting at 5 minutes, paired with
     * R.array.afl_period_array.
     */
    String[] aflperiodArr = {"Select", "5 mins", "6 mins", "7 mins", "8 mins", "9 mins",
            "10 mins", "11 mins", "12 mins", "13 mins", "14 mins", "15 mins", "16 mins",
            "17 mins", "18 mins", "19 mins", "20 mins", "21 mins", "22 mins", "23 mins", "24 mins",
            "25 mins"};


    /**
     * Positions for sportID 2, paired with R.array.bb_position_array.
     */
    String[] bbPositionArr = {"Select", "Point Guard", "Shooting Guard", "Small Forward", "Power Forward",
            "Center"};
    /**
     * Positions for sportID 3, paired with R.array.nb_position_array.
     */
    String[] nbPositionArr = {"Select", "Goal Shooter", "Wing Attack", "Goal Attack", "Centre", "Wing Defence",
            "Goal Defence", "Goalkeeper"};
    /**
     * Positions for sportID 4, paired with R.array.afl_position_array.
     */
    String[] aflPositionArr = {"Select", "Back Pocket", "Full Back", "Half Back Flank",
            "Centre Half Back", "Wing",
            "Centre", "Half Forward Flank", "Centre Half Forward", "Forward Pocket",
            "Full Forward", "Ruck", "Ruck Rover", "Rover", "Interchange"};

    /**
     * Period types; only sportID 2 lets the user pick, and setValues falls back to index 1,
     * "Quarter".
     */
    String[] halfTypeArr = {"Select", "Quarter", "Halves"};

    /**
     * True when getValues must require a weather choice; it starts true for sportIDs 1 and 4 and,
     * for 2 and 3, follows the court choice: Indoor clears it, Outdoor sets it, and "Select"
     * leaves it unchanged.
     */
    boolean weatherFlag = false;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_setup);
        // The new Bundle is replaced at once by the intent extras, so the launching intent must
        // carry extras; sportID reads as 0 when absent, which matches none of the sport branches.
        Bundle bundle = new Bundle();
        bundle = getIntent().getExtras();
        playerVO = (PlayerVO) bundle.getSerializable("PlayerVO");
        sportID = bundle.getInt("sportID");

        courtLocationRow = (TableRow) findViewById(R.id.courtLocationRow);
        durationRow = (TableRow) findViewById(R.id.durationRow);
        typeRow = (TableRow) findViewById(R.id.typeRow);
        periodRow = (TableRow) findViewById(R.id.periodRow);
        gameSetupLayout = (RelativeLayout) findViewById(R.id.gameSetupLayout);
        generalSettingsRow = (TableRow) findViewById(R.id.generalSettingsRow);

        backBtn = (Button) findViewById(R.id.backBtn);
        beginBtn = (Button) findViewById(R.id.beginBtn);

        // Bold face goes to headings and input fields, the light face to row labels and the
        // weather text.
        Typeface tp = Typeface.createFromAsset(getAssets(), "fonts/Oxygen-Bold.ttf");

        gameSetupText = (TextView) findViewById(R.id.gameSetupText);
        gameSetupText.setTypeface(tp);

        Typeface tpLight = Typeface.createFromAsset(getAssets(), "fonts/Oxygen-Light.ttf");

        localWeatherText = (TextView) findViewById(R.id.localWeatherText);
        localWeatherText.setTypeface(tpLight);
        // Every requestFocus in this method moves focus on, so only the last one that succeeds
        // decides where focus sits when the screen opens.
        localWeatherText.setFocusableInTouchMode(true);
        localWeatherText.requestFocus();

        playerNameText = (TextView) findViewById(R.id.playerNameText);
        playerNameText.setTypeface(tpLight);

        playerAgeText = (TextView) findViewById(R.id.playerAgeText);
        playerAgeText.setTypeface(tpLight);
        playerAgeText.setFocusableInTouchMode(true);
        playerAgeText.requestFocus();

        teamNameText = (TextView) findViewById(R.id.teamNameText);
        teamNameText.setTypeface(tpLight);
        teamNameText.setFocusableInTouchMode(true);
        teamNameText.requestFocus();

        vsTeamNameText = (TextView) findViewById(R.id.vsTeamNameText);
        vsTeamNameText.setTypeface(tpLight);
        vsTeamNameText.setFocusableInTouchMode(true);
        vsTeamNameText.requestFocus();


        jersyText = (TextView) findViewById(R.id.jersyText);
        jersyText.setTypeface(tpLight);
        jersyText.setFocusableInTouchMode(true);
        jersyText.requestFocus();

        gameText = (TextView) findViewById(R.id.gameText);
        gameText.setTypeface(tpLight);
        gameText.setFocusableInTouchMode(true);
        gameText.requestFocus();

        ovalNameText = (TextView) findViewById(R.id.ovalNameText);
        ovalNameText.setTypeface(tpLight);
        ovalNameText.setFocusableInTouchMode(true);
        ovalNameText.requestFocus();

        homeGameText = (TextView) findViewById(R.id.homeGameText);
        homeGameText.setTypeface(tpLight);

        playerPositionText = (TextView) findViewById(R.id.playerPositionText);
        playerPositionText.setTypeface(tpLight);
        playerPositionText.setFocusableInTouchMode(true);
        playerPositionText.requestFocus();

        halfDurationText = (TextView) findViewById(R.id.halfDurationText);
        halfDurationText.setTypeface(tpLight);

        courtLocationText = (TextView) findViewById(R.id.courtLocationText);
        courtLocationText.setTypeface(tpLight);
        courtLocationText.setFocusableInTouchMode(true);
        courtLocationText.requestFocus();

        typeText = (TextView) findViewById(R.id.typeText);
        typeText.setTypeface(tpLight);
        typeText.setFocusableInTouchMode(true);
        typeText.requestFocus();

        periodText = (TextView) findViewById(R.id.periodText);
        periodText.setTypeface(tpLight);
        periodText.setFocusableInTouchMode(true);
        periodText.requestFocus();

        // Only displays the player's full name, set once the player is known.
        playerNameEditText = (TextView) findViewById(R.id.playerNameEditText);
        playerNameEditText.setTypeface(tp);

        teamNameEditText = (EditText) findViewById(R.id.teamNameEditText);
        teamNameEditText.setTypeface(tp);

        vsTeamNameEditText = (EditText) findViewById(R.id.vsTeamNameEditText);
        vsTeamNameEditText.setTypeface(tp);

        jersyEditText = (EditText) findViewById(R.id.jersyEditText);
        jersyEditText.setTypeface(tp);

        gameEditText = (EditText) findViewById(R.id.gameEditText);
        gameEditText.setTypeface(tp);

        ovalNameEditText = (EditText) findViewById(R.id.ovalNameEditText);
        ovalNameEditText.setTypeface(tp);

        gameSettingsText = (TextView) findViewById(R.id.gameSettingsText);
        gameSettingsText.setTypeface(tp);

        generalSettingsText = (TextView) findViewById(R.id.generalSettingsText);
        generalSettingsText.setTypeface(tp);

        weatherText = (TextView) findViewById(R.id.weatherText);
        weatherText.setTypeface(tpLight);

        // Rows not made visible here keep the visibility given by the layout; the jersey and venue
        // labels set here match the wording of the missing-field alerts in getValues.
        if (sportID == 1) {
            durationRow.setVisibility(View.VISIBLE);
            generalSettingsRow.setVisibility(View.VISIBLE);
            jersyText.setText("Jersey/Shirt No.");
            ovalNameText.setText("Field Name");
        } else if (sportID == 2) {
            courtLocationRow.setVisibility(View.VISIBLE);
            typeRow.setVisibility(View.VISIBLE);
            periodRow.setVisibility(View.VISIBLE);
            generalSettingsRow.setVisibility(View.VISIBLE);
            jersyText.setText("Singlet/Shirt No.");
            ovalNameText.setText("Venue Name");
        } else if (sportID == 3) {
            courtLocationRow.setVisibility(View.VISIBLE);
            periodRow.setVisibility(View.VISIBLE);
            generalSettingsRow.setVisibility(View.VISIBLE);
            jersyText.setText("Bib No.");
            ovalNameText.setText("Venue Name");
        } else if (sportID == 4) {
            periodRow.setVisibility(View.VISIBLE);
            jersyText.setText("Guernsey No.");
            ovalNameText.setText("Oval Name");
        }


        // Same as the system back key, so leaving this way saves nothing.
        backBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                SZSGameSetupActivity.this.onBackPressed();
            }
        });


        // getValues returns null after showing an alert, so the save task starts only when every
        // required field passed.
        beginBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                gameVO = getValues();
                if (gameVO != null) {
                    CaptureGameStats gameStats = new CaptureGameStats();
                    gameStats.execute(gameVO);
                }
            }
        });


        // Without a player nothing is prefilled, and the form keeps its spinner defaults.
        if (playerVO != null) {
            playerNameEditText.setText(playerVO.getFirstName() + " " + playerVO.getLastName());
            GetGameDetails gameDetails = new GetGameDetails();
            gameDetails.execute(playerVO);
        }
        // Tapping a text label asks for the soft keyboard and moves focus to its edit field, so
        // the whole row acts as the input target; the next four listeners do the same for their
        // rows.
        teamNameText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(teamNameText, InputMethodManager.SHOW_IMPLICIT);
                teamNameEditText.setFocusableInTouchMode(true);
                teamNameEditText.requestFocus();


            }
        });

        vsTeamNameText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(vsTeamNameText, InputMethodManager.SHOW_IMPLICIT);
                vsTeamNameEditText.setFocusableInTouchMode(true);
                vsTeamNameEditText.requestFocus();


            }
        });

        jersyText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(jersyText, InputMethodManager.SHOW_IMPLICIT);
                jersyEditText.setFocusableInTouchMode(true);
                jersyEditText.requestFocus();
            }
        });

        gameText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(gameText, InputMethodManager.SHOW_IMPLICIT);
                gameEditText.setFocusableInTouchMode(true);
                gameEditText.requestFocus();

            }
        });

        ovalNameText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(ovalNameText, InputMethodManager.SHOW_IMPLICIT);
                ovalNameEditText.setFocusableInTouchMode(true);
                ovalNameEditText.requestFocus();
            }
        });

        // Exactly one of these two images is visible at a time, and that visibility is the
        // home-game state: getValues treats a visible homeOnBtn as a home game.
        homeOnBtn = (ImageView) this.findViewById(R.id.on_btn_home);
        homeOffBtn = (ImageView) this.findViewById(R.id.off_btn_home);
        homeOnBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                homeOnBtn.setVisibility(View.GONE);
                homeOffBtn.setVisibility(View.VISIBLE);
            }
        });
        homeOffBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                homeOffBtn.setVisibility(View.GONE);
                homeOnBtn.setVisibility(View.VISIBLE);
            }
        });


        // Weather spinner, backed by R.array.temperature_array and read through weatherArr; it is
        // focused and given a soft keyboard request after setup, making it the last focus request
        // in onCreate.
        temp_spinner = (Spinner) findViewById(R.id.temp_spinner);
        tempAdapter = ArrayAdapter.createFromResource(this,
                R.array.temperature_array, R.layout.spinner_dropdown_item);
        tempAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        temp_spinner.setAdapter(tempAdapter);
        temp_spinner.setFocusableInTouchMode(true);
        temp_spinner.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(temp_spinner, InputMethodManager.SHOW_IMPLICIT);


        age_spinner = (Spinner) findViewById(R.id.age_spinner);
        ageAdapter = ArrayAdapter.createFromResource(this,
                R.array.age_array, R.layout.spinner_dropdown_item);
        ageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        age_spinner.setAdapter(ageAdapter);


        duration_spinner = (Spinner) findViewById(R.id.duration_spinner);
        durationAdapter = ArrayAdapter.createFromResource(this,
                R.array.duration_array, R.layout.spinner_dropdown_item);
        durationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        duration_spinner.setAdapter(durationAdapter);


        position_spinner = (Spinner) findViewById(R.id.position_spinner);


        // The adapter must come from the resource that matches the array chosen by sportID in the
        // position listener, e.g. sportID 2 pairs bb_position_array with bbPositionArr.
        if (sportID == 1) {
            positionAdapter = ArrayAdapter.createFromResource(this,
                    R.array.position_array, R.layout.spinner_dropdown_item);
        } else if (sportID == 2) {
            positionAdapter = ArrayAdapter.createFromResource(this,
                    R.array.bb_position_array, R.layout.spinner_dropdown_item);
        } else if (sportID == 3) {
            positionAdapter = ArrayAdapter.createFromResource(this,
                    R.array.nb_position_array, R.layout.spinner_dropdown_item);
        } else if (sportID == 4) {
            positionAdapter = ArrayAdapter.createFromResource(this,
                    R.array.afl_position_array, R.layout.spinner_dropdown_item);
        }

        positionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        position_spinner.setAdapter(positionAdapter);

        court_location_spinner = (Spinner) findViewById(R.id.court_location_spinner);
        courtLocationAdapter = ArrayAdapter.createFromResource(this,
                R.array.court_location_array, R.layout.spinner_dropdown_item);
        courtLocationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        court_location_spinner.setAdapter(courtLocationAdapter);

        period_spinner = (Spinner) findViewById(R.id.period_spinner);
        // period_array is the default, replaced for sportIDs 3 and 4 so the adapter matches
        // nbperiodArr or aflperiodArr in the period listener.
        periodAdapter = ArrayAdapter.createFromResource(this,
                R.array.period_array, R.layout.spinner_dropdown_item);

        if (sportID == 3) {
            periodAdapter = ArrayAdapter.createFromResource(this,
                    R.array.nb_period_array, R.layout.spinner_dropdown_item);
        }
        if (sportID == 4) {
            periodAdapter = ArrayAdapter.createFromResource(this,
                    R.array.afl_period_array, R.layout.spinner_dropdown_item);
        }
        periodAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        period_spinner.setAdapter(periodAdapter);

        half_type_spinner = (Spinner) findViewById(R.id.half_type_spinner);
        halfTypeAdapter = ArrayAdapter.createFromResource(this,
                R.array.halftype_array, R.layout.spinner_dropdown_item);
        halfTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        half_type_spinner.setAdapter(halfTypeAdapter);


        // The spinner index maps straight into ageArr, so the resource array must not be longer
        // than ageArr.
        age_spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int postion, long arg3) {

                age = ageArr[postion];

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        duration_spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int postion, long arg3) {

                duration = durationArr[postion];
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Chooses the array by the same sportID rules used when the adapter was built, so index 3
        // means "Centre Back" for sportID 1 but "Power Forward" for sportID 2.
        position_spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int postion, long arg2) {
                if (sportID == 1) {
                    position = positionArr[postion];
                } else if (sportID == 2) {
                    position = bbPositionArr[postion];
                } else if (sportID == 3) {
                    position = nbPositionArr[postion];
                } else if (sportID == 4) {
                    position = aflPositionArr[postion];
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        court_location_spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int postion, long arg2) {
                courtLocation = courtLocationArr[postion];
                // Looks up the text view inside the weather spinner; nothing below reads it.
                TextView view = ((TextView) temp_spinner.findViewById(android.R.id.text1));

                // Indoor courts have no weather; outdoor courts require it
                if (courtLocation.equals("Indoor")) {
                    weatherFlag = false;
                    temp_spinner.setEnabled(false);
                    temp_spinner.setSelection(0);
                    weatherText.setVisibility(View.VISIBLE);
                    temp_spinner.setVisibility(View.GONE);
                } else if (courtLocation.equals("Outdoor")) {
                    weatherFlag = true;
                    temp_spinner.setEnabled(true);
                    temp_spinner.setSelection(0);
                    weatherText.setVisibility(View.GONE);
                    temp_spinner.setVisibility(View.VISIBLE);

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // These sportIDs have no court row, so weather is always required for them.
        if (sportID == 1 || sportID == 4) {
            weatherFlag = true;
        }

        temp_spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int postion, long arg2) {

                // While disabled for an indoor court, selection callbacks leave weather unchanged.
                if (temp_spinner.isEnabled()) {
                    weather = weatherArr[postion];
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        period_spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int postion, long arg2) {
                // Mirrors the adapter choice made in onCreate: sportID 3 uses nbperiodArr, 4 uses
                // aflperiodArr, all others periodArr.
                if (sportID == 3) {
                    period = nbperiodArr[postion];
                } else if (sportID == 4) {

                    period = aflperiodArr[postion];

                } else {
                    period = periodArr[postion];
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        half_type_spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int postion, long arg2) {
                halfType = halfTypeArr[postion];


            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Tapping a label focuses its spinner and opens its dropdown through performClick; the
        // following label listeners do the same for their own spinners.
        playerPositionText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                position_spinner.setFocusableInTouchMode(true);
                position_spinner.requestFocus();
                position_spinner.performClick();

            }
        });

        playerAgeText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                age_spinner.setFocusableInTouchMode(true);
                age_spinner.requestFocus();
                age_spinner.performClick();

            }
        });

        localWeatherText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                temp_spinner.setFocusableInTouchMode(true);
                temp_spinner.requestFocus();
                temp_spinner.performClick();

            }
        });

        periodText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                period_spinner.setFocusableInTouchMode(true);
                period_spinner.requestFocus();
                period_spinner.performClick();

            }
        });

        typeText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                half_type_spinner.setFocusableInTouchMode(true);
                half_type_spinner.requestFocus();
                half_type_spinner.performClick();

            }
        });

        courtLocationText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                court_location_spinner.setFocusableInTouchMode(true);
                court_location_spinner.requestFocus();
                court_location_spinner.performClick();

            }
        });

        halfDurationText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                duration_spinner.setFocusableInTouchMode(true);
                duration_spinner.requestFocus();
                duration_spinner.performClick();

            }
        });


    }

    /**
     * Fills the form from a stored game; fields with no stored value are cleared or set to a
     * default selection rather than left as they were.
     */
    protected void setValues(GameVO gameVO) {

        // A stored ID of 0 keeps gameID at 0, and getValues copies gameID into the game it builds.
        if (gameVO.getGameID() != 0)
            this.gameID = (int) gameVO.getGameID();
        else
            this.gameID = 0;


        if (gameVO.getMyTeam() != null) {
            this.myTeamVO = gameVO.getMyTeam();
            // A null or empty team name clears the field, and so does a game with no team.
            if (myTeamVO.getTeamName() != null && myTeamVO.getTeamName() != "")
                teamNameEditText.setText(myTeamVO.getTeamName());
            else
                teamNameEditText.setText("");
        } else
            teamNameEditText.setText("");

        // A jersey number of 0 counts as unset and shows an empty field rather than "0".
        if (gameVO.getJerseyNumber() != 0)
            jersyEditText.setText("" + gameVO.getJerseyNumber());
        else
            jersyEditText.setText("");

        // The game or round number is never prefilled, so the user enters it afresh for each game.
        gameEditText.setText("");

        // Searches the sport's position array for the stored text; with no break, the last equal
        // entry wins, and no match leaves the spinner where it was while position still takes the
        // stored text.
        if (gameVO.getPlayerPosition() != null && gameVO.getPlayerPosition() != "") {
            position = gameVO.getPlayerPosition();
            if (sportID == 1) {
                for (int i = 0; i < positionArr.length; i++) {
                    if (positionArr[i].equals(position))
                        position_spinner.setSelection(i);
                }
            }
            if (sportID == 2) {
                for (int i = 0; i < bbPositionArr.length; i++) {
                    if (bbPositionArr[i].equals(position))
                        position_spinner.setSelection(i);
                }
            }
            if (sportID == 3) {
                for (int i = 0; i < nbPositionArr.length; i++) {
                    if (nbPositionArr[i].equals(position))
                        position_spinner.setSelection(i);
                }
            }
            if (sportID == 4) {
                for (int i = 0; i < aflPositionArr.length; i++) {
                    if (aflPositionArr[i].equals(position))
                        position_spinner.setSelection(i);
                }
            }

        } else
            position_spinner.setSelection(0);

        // The stored minutes turn into text for the search, e.g. 25 becomes "25" and selects index
        // 3 in durationArr; 0 falls back to index 7.
        if (gameVO.getDurationPlayed() != 0) {
            duration = "" + gameVO.getDurationPlayed();
            for (int i = 0; i < durationArr.length; i++) {
                if (durationArr[i].equals(duration))
                    duration_spinner.setSelection(i);
            }
        } else
            duration_spinner.setSelection(7);

        // With no stored type the spinner falls back to index 1, which is "Quarter" in
        // halfTypeArr.
        if (gameVO.getHalfType() != null && gameVO.getHalfType() != "") {
            String type = "" + gameVO.getHalfType();
            for (int i = 0; i < halfTypeArr.length; i++) {
                if (halfTypeArr[i].equals(type))
                    half_type_spinner.setSelection(i);
            }
        } else
            half_type_spinner.setSelection(1);


        if (gameVO.getAgeGroup() != null && gameVO.getAgeGroup() != "") {
            age = gameVO.getAgeGroup();
            for (int i = 0; i < ageArr.length; i++) {
                if (ageArr[i].equals(age))
                    age_spinner.setSelection(i);
            }
        } else
            age_spinner.setSelection(0);

        // Weather is never prefilled, so it must be chosen again whenever weatherFlag requires it.
        temp_spinner.setSelection(0);

        if (gameVO.isHomeGame()) {
            homeOnBtn.setVisibility(View.VISIBLE);
            homeOffBtn.setVisibility(View.GONE);
        } else {
            homeOnBtn.setVisibility(View.GONE);
            homeOffBtn.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Checks the form in a fixed order: age group, team name, vs team name, number, game/round
     * number, venue name, court type, weather, position, period type and duration or period
     * length. The first failure opens AlertDialogActivity with a message and an "OK" button and
     * ends in null; success returns a new GameVO with all fields set.
     */
    protected GameVO getValues() {
        gameVO = new GameVO();
        // "Select" is the placeholder at index 0, so it counts as no age group chosen.
        if (!age_spinner.getSelectedItem().toString().equals("Select")) {
            gameVO.setAgeGroup(age_spinner.getSelectedItem().toString());
            // Blank or whitespace-only names are rejected; the untrimmed text is what gets stored.
            if (teamNameEditText.getText().toString() != null && !teamNameEditText.getText().toString().trim().equals("")) {
                // Team names go onto the team fields before later checks run, so they stay set
                // even when a later check fails.
                myTeamVO.setTeamName(teamNameEditText.getText().toString());

                if (vsTeamNameEditText.getText().toString() != null && !vsTeamNameEditText.getText().toString().trim().equals("")) {
                    vsTeamVO.setTeamName(vsTeamNameEditText.getText().toString());

                    // The entered text must be a plain whole number for parseInt, e.g. "7" stores
                    // 7; an empty field is rejected only for sportIDs 1 to 4, other sportIDs go on
                    // with no number.
                    if (jersyEditText.getText().toString() != null && !jersyEditText.getText().toString().trim().equals("")) {
                        gameVO.setJerseyNumber(Integer.parseInt(jersyEditText.getText().toString()));
                    } else if (sportID == 1 || sportID == 2) {
                        Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("message", "Please enter Jersey/Shirt No.");
                        bundle.putString("positiveTitle", "OK");
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 0);
                        return null;
                    } else if (sportID == 3) {
                        Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("message", "Please enter Bib No.");
                        bundle.putString("positiveTitle", "OK");
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 0);
                        return null;
                    } else if (sportID == 4) {
                        Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("message", "Please enter Guernsey No.");
                        bundle.putString("positiveTitle", "OK");
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 0);
                        return null;
                    }


                    if (gameEditText.getText().toString() != null && !gameEditText.getText().toString().trim().equals("")) {
                        gameVO.setGameNumber(gameEditText.getText().toString());

                        if (ovalNameEditText.getText().toString() != null && !ovalNameEditText.getText().toString().trim().equals("")) {
                            gameVO.setOvalName(ovalNameEditText.getText().toString());

                            // sportIDs 1 and 4 have no court row and store an empty venue; 2 and 3
                            // need Indoor or Outdoor, and any other sportID also lands on the
                            // court type alert.
                            if (sportID == 1 || sportID == 4) {
                                gameVO.setVenue("");
                            } else if ((sportID == 2 || sportID == 3)
                                    && !court_location_spinner.getSelectedItem().toString().equals("Select")) {
                                gameVO.setVenue(court_location_spinner.getSelectedItem().toString());
                            } else {
                                Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("message", "Please select Court Type.");
                                bundle.putString("positiveTitle", "OK");
                                intent.putExtras(bundle);
                                startActivityForResult(intent, 0);
                                return null;
                            }

                            // weatherFlag decides whether the weather placeholder is rejected;
                            // without it weather is stored as an empty string, whatever the
                            // spinner shows.
                            if (weatherFlag) {
                                if (!temp_spinner.getSelectedItem().toString().equals("Select"))
                                    gameVO.setWeather(temp_spinner.getSelectedItem().toString());
                                else {
                                    Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("message", "Please select Weather.");
                                    bundle.putString("positiveTitle", "OK");
                                    intent.putExtras(bundle);
                                    startActivityForResult(intent, 0);
                                    return null;
                                }
                            } else {
                                gameVO.setWeather("");
                            }


                            // The game is dated with the device's current day in day/month/year
                            // form; the fixed Locale.ENGLISH keeps the text the same whatever the
                            // device locale.
                            SimpleDateFormat sdFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                            Date date = new Date();
                            String strDate = sdFormat.format(date);
                            gameVO.setGameDateStr(strDate);

                            if (homeOnBtn.getVisibility() == View.VISIBLE)
                                gameVO.setHomeGame(true);
                            else
                                gameVO.setHomeGame(false);


                            if (!position_spinner.getSelectedItem().toString().equals("Select")) {
                                gameVO.setPlayerPosition(position_spinner.getSelectedItem().toString());


                                // Period type is empty for sportID 1, chosen for 2 and fixed to
                                // "Quarter" for 3 and 4; sportID 2 with "Select", or any sportID
                                // outside 1 to 4, gets the alert.
                                if (sportID == 1) {
                                    gameVO.setHalfType("");
                                } else if (sportID == 2
                                        && !half_type_spinner.getSelectedItem().toString().equals("Select")) {
                                    gameVO.setHalfType(half_type_spinner.getSelectedItem().toString());
                                } else if (sportID == 3 || sportID == 4) {
                                    gameVO.setHalfType("Quarter");
                                } else {
                                    Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("message", "Please select Period Type.");
                                    bundle.putString("positiveTitle", "OK");
                                    intent.putExtras(bundle);
                                    startActivityForResult(intent, 0);
                                    return null;
                                }


                                // sportID 1 stores the duration label as a number, e.g. "45"
                                // becomes 45; sportIDs 2 to 4 use the period spinner instead.
                                if (sportID == 1) {
                                    if (!duration_spinner.getSelectedItem().toString().equals("Select")) {
                                        gameVO.setDurationPlayed(Integer.parseInt(duration_spinner.getSelectedItem().toString()));
                                    } else {
                                        Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("message", "Please select Game Duration.");
                                        bundle.putString("positiveTitle", "OK");
                                        intent.putExtras(bundle);
                                        startActivityForResult(intent, 0);
                                        return null;
                                    }
                                } else if (sportID == 2 || sportID == 3 || sportID == 4) {
                                    if (!period_spinner.getSelectedItem().toString().equals("Select")) {
                                        // Keeps the text before the first space, e.g. "12 mins"
                                        // gives 12, stored both as duration played and as period
                                        // length.
                                        gameVO.setDurationPlayed(Integer.parseInt(period_spinner.getSelectedItem().toString().split(" ")[0]));
                                        gameVO.setPeriodLenght(Integer.parseInt(period_spinner.getSelectedItem().toString().split(" ")[0]));
                                    } else {
                                        Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("message", "Please select Period Length.");
                                        bundle.putString("positiveTitle", "OK");
                                        intent.putExtras(bundle);
                                        startActivityForResult(intent, 0);
                                        return null;
                                    }
                                }

                                // Fixed values every new game gets, plus the current gameID (0
                                // unless a game was loaded or saved earlier) and the two team
                                // objects.
                                gameVO.setCity("");
                                gameVO.setStatsCapturedInQuerterTime(true);
                                gameVO.setGameID(gameID);
                                gameVO.setSportID(sportID);
                                gameVO.setMyTeam(myTeamVO);
                                gameVO.setVsTeam(vsTeamVO);

                                return gameVO;

                            } else {
                                Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("message", "Please select Player's Position.");
                                bundle.putString("positiveTitle", "OK");
                                intent.putExtras(bundle);
                                startActivityForResult(intent, 0);

                            }


                        } else {
                            Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
                            Bundle bundle = new Bundle();
                            if (sportID == 1) {
                                bundle.putString("message", "Please enter Field Name.");
                            } else if (sportID == 2) {
                                bundle.putString("message", "Please enter Venue Name.");
                            } else if (sportID == 3) {
                                bundle.putString("message", "Please enter Venue Name.");
                            } else if (sportID == 4) {
                                bundle.putString("message", "Please enter Oval Name.");
                            }
                            bundle.putString("positiveTitle", "OK");
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 0);

                        }
                    } else {
                        Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("message", "Please enter Game/Round No.");
                        bundle.putString("positiveTitle", "OK");
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 0);

                    }
                } else {
                    Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("message", "Please enter Vs Team Name.");
                    bundle.putString("positiveTitle", "OK");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 0);

                }
            } else {
                Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("message", "Please enter Team Name.");
                bundle.putString("positiveTitle", "OK");
                intent.putExtras(bundle);
                startActivityForResult(intent, 0);

            }
        } else {
            Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("message", "Please select Age Group.");
            bundle.putString("positiveTitle", "OK");
            intent.putExtras(bundle);
            startActivityForResult(intent, 0);
        }

        // Reached after any alert raised in the outer checks, which do not return themselves.
        return null;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Saves the checked game in the background behind a progress dialog, then records the new ID
     * on the screen.
     */
    class CaptureGameStats extends AsyncTask<GameVO, Integer, Integer> {

        /**
         * Created in onPreExecute and dismissed in onPostExecute, so it is only shown while the
         * save runs.
         */
        ProgressDialog dialog = null;
        boolean error = false;
        boolean noNetwork = false;

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(SZSGameSetupActivity.this, "SportzStats", "Please wait for few seconds .... ");
        }

        @Override
        protected Integer doInBackground(GameVO... gameVOs) {

            // Uses the application context, so the save does not hold on to this activity.
            SZSInsertData dataObj = new SZSInsertData(getApplicationContext());
            long pid = 0;
            int id;

            // Players coming from the server are stored locally first
            if (playerVO.getServerPlayerFlag() == 1) {
                // addPlayer's new row ID, as a string, becomes the player ID the game is saved
                // under; otherwise the player's own ID is used.
                pid = dataObj.addPlayer(playerVO);
                id = dataObj.saveGameDetails(gameVOs[0], getStoredUser(), pid + "");
            } else {
                id = dataObj.saveGameDetails(gameVOs[0], getStoredUser(), playerVO.getPlayerID());
            }
            // Any ID of 0 or less collapses to 0, which onPostExecute treats as a failed save.
            return (id > 0) ? id : 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // The dialog is dismissed before the result is checked, so it closes on failure as
            // well.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // On a failed save nothing else happens and no message is shown; only a positive ID
            // updates gameID, the game object and then calls setMinPlayed(0).
            if (result > 0) {
                gameID = result;
                gameVO.setGameID(gameID);

                setMinPlayed(0);
            }
        }
    }

    /**
     * Loads stored game details for a player in the background behind a progress dialog and passes
     * them to setValues.
     */
    class GetGameDetails extends AsyncTask<PlayerVO, Integer, GameVO> {

        ProgressDialog dialog = null;
        boolean error = false;
        boolean noNetwork = false;

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(SZSGameSetupActivity.this, "SportzStats", "Please wait for few seconds .... ");
        }

        @Override
        protected GameVO doInBackground(PlayerVO... playerVO) {

            SZSData dataObj = new SZSData(getApplicationContext());

            // The loaded game is also kept in the activity's gameVO field, besides being returned
            // to onPostExecute.
            gameVO = dataObj.getGameDetails(playerVO[0]);
            return gameVO;
        }

        @Override
        protected void onPostExecute(GameVO result) {

            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // A null result leaves the form at its defaults, with nothing prefilled.
            if (result != null) {

                setValues(result);

            }
        }

    }
}
