/*
 * Wraps the calls to the app's server, plus one weather feed, each with a fresh SZSUtils, so no
 * state is shared between calls and they can be made in any order. Each method builds a URL from
 * the Constant endpoints or turns a value object into a Gson JSON tree, sends it, and treats a
 * "statusCode" of "200" as success. Exceptions are printed and swallowed, so callers only ever see
 * a fallback return value: null, 0, false, an empty list or a partly filled result.
 */
package com.pelrorex.szs.manager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelrorex.szs.utils.Constant;
import com.pelrorex.szs.utils.SZSUtils;
import com.pelrorex.szs.vo.GameVO;
import com.pelrorex.szs.vo.PhotoVO;
import com.pelrorex.szs.vo.PlayerVO;
import com.pelrorex.szs.vo.SendGameReportVO;
import com.pelrorex.szs.vo.UserVO;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class SZSManager {

	/**
	 * Returns null when the status is not 200 or the user list is empty; if parsing throws midway,
	 * it returns the PlayerVO with no network list set.
	 */
	public PlayerVO GetPlayerList(String playerName) {

		PlayerVO playerListVO = new PlayerVO();
		ArrayList<PlayerVO> playerList = new ArrayList<PlayerVO>();
		try {
			String encodedURL = URLEncoder.encode(playerName, "UTF-8");

			JSONObject jsonObjRecv = new SZSUtils()
					.SendHttpGet(Constant.PLAYERURL
							+ encodedURL + "/sport/1");

			if (jsonObjRecv.getString("statusCode").equals("200")) {

				JSONArray userList = jsonObjRecv.getJSONArray("userList");

				if (userList.length() > 0) {
					for (int i = 0; i < userList.length(); i++) {

						JSONObject obj = userList.getJSONObject(i);
						PlayerVO playerVO = new PlayerVO();

						playerVO.setPlayerID(obj.getString("userID"));
						playerVO.setFirstName(obj.getString("firstName"));
						playerVO.setLastName(obj.getString("lastName"));
						// dateOfBirth arrives as a string of epoch milliseconds, formatted in the
						// JVM's default time zone; "86400000" gives 02/01/1970 under UTC.
						Date birthDate = new Date(Long.parseLong(obj
								.getString("dateOfBirth")));
						SimpleDateFormat dateFormat = new SimpleDateFormat(
								"dd/MM/yyyy", Locale.ENGLISH);
						String dateString = dateFormat.format(birthDate);
						playerVO.setBirthDate(dateString);
						playerVO.setSuburb(obj.getString("subrn"));
						playerVO.setTeamName(obj.getString("teamName"));
						playerVO.setPhotoURL(obj.getString("photoURL"));
						playerVO.setState(obj.getString("country"));
						playerVO.setPlayerEmailId(obj.getString("email"));
						// Flag 1 marks a player that came from the server search rather than one
						// made locally.
						playerVO.setServerPlayerFlag(1);

						playerList.add(playerVO);

					}
					playerListVO.setNetworkPlayerList(playerList);
				} else {
					playerListVO = null;

				}

			} else {
				playerListVO = null;

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return playerListVO;

	}

	/**
	 * The list holds, in order, the first day's min and max °C, each current temp_C, then each
	 * description; one current condition and one description give four entries, and an exception
	 * can leave only the first few.
	 */
	public ArrayList<String> GetWeather(double lattitude, double longitude) {
		ArrayList<String> temperature = new ArrayList<String>();
		try {

			JSONObject jsonObjRecv = new SZSUtils()

					.SendHttpGet("http://free.worldweatheronline.com/feed/weather.ashx?q="
							+ lattitude
							+ ","
							+ longitude
							+ "&format=json&num_of_days=2&key=YOUR_API_KEY")

			;
			// A null reply leaves the list empty rather than failing.
			if (jsonObjRecv != null) {

				JSONObject data = jsonObjRecv.getJSONObject("data");
				JSONObject obj = data.getJSONArray("weather").getJSONObject(0);

				temperature.add(obj.getString("tempMinC"));
				temperature.add(obj.getString("tempMaxC"));

				JSONArray current_condition = data
						.getJSONArray("current_condition");

				for (int i = 0; i < current_condition.length(); i++) {
					temperature.add(current_condition.getJSONObject(i)
							.getString("temp_C"));

				}

				JSONArray weatherDesc = obj.getJSONArray("weatherDesc");

				for (int i = 0; i < weatherDesc.length(); i++) {
					temperature.add(weatherDesc.getJSONObject(i).getString(
							"value"));

				}


			
			}


		} catch (Exception e) {

			e.printStackTrace();

		}
		return temperature;

	}

	/**
	 * Gson serializes the GameVO's fields as the POST body; a non-200 status or any exception
	 * gives 0, so 0 means the game was not stored.
	 */
	public long SendReport(GameVO gameVO) {
		long gameId = 0;
		try {
			Gson gson = new Gson();

			JsonElement je = gson.toJsonTree(gameVO);

			JsonObject jo = je.getAsJsonObject();

			JSONObject jsonObjRecv = new SZSUtils()
					.SendHttpPost(Constant.GAMEURL,
							jo);

			if (jsonObjRecv.getString("statusCode").equals("200")) {

				// The server sends the new game id as a string, so it is parsed here and a
				// non-numeric value falls through to the catch, keeping 0.
				gameId = (Long.parseLong(jsonObjRecv.getString("gameID")));

			} else {
				gameId = 0;

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return gameId;

	}

	public boolean sendEmail(SendGameReportVO reportVO) {
		boolean flag = false;
		try {
			Gson gson = new Gson();

			JsonElement je = gson.toJsonTree(reportVO);

			JsonObject jo = je.getAsJsonObject();

			JSONObject jsonObjRecv = new SZSUtils()
					.SendHttpPost(Constant.REPORTURL,
							jo);

			if (jsonObjRecv.getString("statusCode").equals("200")) {

				flag = true;

			} else {
				flag = false;

			}

		} catch (Exception e) {

			e.printStackTrace();

		}
		return flag;
	}

	public boolean registerUser(UserVO userVO, int sportId) {
		boolean flag = false;
		String sportName=""; 
		try {

			// Both values are URL-encoded because they become path segments; a space in the name
			// becomes "+".
			String email = URLEncoder.encode(userVO.getUserName(), "UTF-8");
			String name = URLEncoder.encode(userVO.getName(), "UTF-8");
			
			// Sport ids outside 1 to 4 leave sportName empty, so the URL ends in "/sportName/".
			if(sportId==1)
			sportName ="Football";
			else if (sportId==2)
				sportName ="Basketball";
			else if (sportId==3)
				sportName ="Netball";
			else if (sportId==4)
				sportName ="AFL";
			
			
			
			

			JSONObject jsonObjRecv = new SZSUtils().SendHttpGet(Constant.SENDEMAILURL + email
							+ "/name/" + name+ "/sportName/" + sportName);
		
					
			if (jsonObjRecv.getString("statusCode").equals("200")) {



				flag = true;

			} else {
				flag = false;

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
	
	public boolean uploadPhoto(PhotoVO photoVO, long gameID) {
		boolean flag =false; 
		String loc;
		// Lower-case every "JPG" occurrence in the path
		if(photoVO.getLocation().contains("JPG")){
	// The replace is case-sensitive and covers the whole path, so "/sd/IMG.JPG" becomes
	// "/sd/IMG.jpg" while "Jpg" is left as is.
	loc=	photoVO.getLocation().replace("JPG", "jpg");
		}else
	loc=	photoVO.getLocation();
		
		File file = new File(loc);
		

		String reply = new SZSUtils().userPhotoUpload(
				file, gameID,photoVO.getCaption(), photoVO.getTime());

		// A null reply from the upload means failure, so flag stays false without parsing.
		if(reply!=null){
			try {
				if(new JSONObject(reply).getString("statusCode").equals("200"))
				
				{
					flag =true;
				}
				else 
				{
					flag=false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
		
		return flag;
		
	}

	
	
	public boolean uploadVideo(PhotoVO photoVO, long gameID) {
		boolean flag =false; 

		
		// Unlike uploadPhoto, the location is used unchanged, with no case change to the
		// extension.
		File file = new File(photoVO.getLocation());
		

		String reply = new SZSUtils().userVideoUpload(
				file, gameID,photoVO.getCaption(), photoVO.getTime());

		if(reply!=null){
			try {
				if(new JSONObject(reply).getString("statusCode").equals("200"))
				
				{
					flag =true;
				}
				else 
				{
					flag=false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
		
		return flag;
		
	}


}
