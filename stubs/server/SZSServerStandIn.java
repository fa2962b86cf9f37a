// Stand-in for the app's server (Constant.URL), which can't be had here: a small program of its
// own on the JDK's HTTP server, doing the work of the calls that SZSManager and SZSUtils make.
// It is not part of the app's build. Start it with:
//   java stubs/server/SZSServerStandIn.java PORT DATA_DIR      (from the project root)
// and point the app at it with -Dszs.server.url=http://localhost:PORT/ .
// Players come from players.tsv beside this file and their photos from photos/; what it is sent
// is kept under DATA_DIR: welcome.tsv, games/<gameID>.json, uploads/ with uploads.tsv, reports.tsv.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SZSServerStandIn {

	static final Path HERE = Path.of("stubs/server");
	static Path data;

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		data = Path.of(args[1]);
		Files.createDirectories(data.resolve("games"));
		Files.createDirectories(data.resolve("uploads"));
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", SZSServerStandIn::handle);
		server.start();
		System.out.println("stand-in server on port " + port + ", data in " + data);
	}

	static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath();
			byte[] body = ex.getRequestBody().readAllBytes();
			if (path.startsWith("/szs/users/searchUser/searchString/"))
				reply(ex, 200, searchUser(segments(path, "/szs/users/searchUser/searchString/").get(0)));
			else if (path.startsWith("/szs/captureGameStats/sendWelcomeEmail/email/"))
				reply(ex, 200, sendWelcomeEmail(segments(path, "/szs/captureGameStats/sendWelcomeEmail/email/")));
			else if (path.equals("/szs/captureGameStats/addNewGame"))
				reply(ex, 200, addNewGame(body));
			else if (path.equals("/szs/captureGameStats/uploadPhoto"))
				reply(ex, 200, upload("photo", ex.getRequestHeaders().getFirst("Content-Type"), body));
			else if (path.equals("/szs/captureGameStats/uploadVideo"))
				reply(ex, 200, upload("video", ex.getRequestHeaders().getFirst("Content-Type"), body));
			else if (path.equals("/szs/captureGameStats/sendGameReport"))
				reply(ex, 200, sendGameReport(new String(body, StandardCharsets.UTF_8)));
			else if (path.startsWith("/photos/") && Files.isRegularFile(HERE.resolve(path.substring(1))))
				send(ex, 200, Files.readAllBytes(HERE.resolve(path.substring(1))), "image/png");
			else
				reply(ex, 404, status("404"));
		} catch (Exception e) {
			e.printStackTrace();
			reply(ex, 500, status("500"));
		}
	}

	/** The decoded path segments after the prefix: "a/name/b" gives [a, name, b]. */
	static List<String> segments(String path, String prefix) {
		List<String> list = new ArrayList<>();
		for (String s : path.substring(prefix.length()).split("/"))
			list.add(URLDecoder.decode(s, StandardCharsets.UTF_8));
		return list;
	}

	static String searchUser(String text) throws IOException {
		String needle = text.trim().toLowerCase();
		StringBuilder users = new StringBuilder();
		List<String> lines = Files.readAllLines(HERE.resolve("players.tsv"));
		String[] keys = lines.get(0).split("\t");
		for (String line : lines.subList(1, lines.size())) {
			String[] cols = line.split("\t", -1);
			Map<String, String> player = new LinkedHashMap<>();
			for (int i = 0; i < keys.length; i++)
				player.put(keys[i], cols[i]);
			if (!player.get("firstName").toLowerCase().contains(needle)
					&& !player.get("lastName").toLowerCase().contains(needle))
				continue;
			StringBuilder obj = new StringBuilder();
			for (Map.Entry<String, String> e : player.entrySet())
				obj.append(obj.length() == 0 ? "{" : ",").append(quote(e.getKey())).append(':').append(quote(e.getValue()));
			users.append(users.length() == 0 ? "" : ",").append(obj).append('}');
		}
		return "{\"statusCode\":\"200\",\"userList\":[" + users + "]}";
	}

	static String sendWelcomeEmail(List<String> s) throws IOException {
		// email/<email>/name/<name>/sportName/<sport>
		append("welcome.tsv", s.get(0) + "\t" + s.get(2) + "\t" + (s.size() > 4 ? s.get(4) : ""));
		return status("200");
	}

	static synchronized String addNewGame(byte[] body) throws IOException {
		long gameID;
		try (var games = Files.list(data.resolve("games"))) {
			gameID = games.count() + 1;
		}
		Files.write(data.resolve("games/" + gameID + ".json"), body);
		return "{\"statusCode\":\"200\",\"gameID\":\"" + gameID + "\"}";
	}

	static synchronized String upload(String kind, String contentType, byte[] body) throws IOException {
		String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
		Map<String, String> fields = new LinkedHashMap<>();
		byte[] file = null;
		String fileName = "";
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split(Pattern.quote(boundary))) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0)
				continue;
			String head = part.substring(0, split);
			String value = part.substring(split + 4, part.length() - 2);
			Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
			Matcher filename = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
			if (!name.find())
				continue;
			if (filename.find()) {
				fileName = filename.group(1);
				file = value.getBytes(StandardCharsets.ISO_8859_1);
			} else {
				fields.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
		if (file == null || !fields.containsKey("gameID"))
			return status("400");
		Path dir = Files.createDirectories(data.resolve("uploads/" + fields.get("gameID")));
		Path stored = dir.resolve(kind + "-" + System.nanoTime() + "-" + fileName);
		Files.write(stored, file);
		append("uploads.tsv", kind + "\t" + fields.get("gameID") + "\t" + fields.get("caption") + "\t"
				+ fields.get("time") + "\t" + data.relativize(stored));
		return status("200");
	}

	static String sendGameReport(String json) throws IOException {
		Matcher id = Pattern.compile("\"gameID\"\\s*:\\s*(\\d+)").matcher(json);
		if (!id.find() || !Files.exists(data.resolve("games/" + id.group(1) + ".json")))
			return "{\"statusCode\":\"404\",\"message\":\"unknown gameID\"}";
		List<String> emails = new ArrayList<>();
		Matcher list = Pattern.compile("\"emailAddress\"\\s*:\\s*\\[([^\\]]*)\\]").matcher(json);
		if (list.find()) {
			Matcher email = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(list.group(1));
			while (email.find())
				emails.add(email.group(1));
		}
		append("reports.tsv", id.group(1) + "\t" + String.join(",", emails));
		return status("200");
	}

	static String status(String code) {
		return "{\"statusCode\":\"" + code + "\"}";
	}

	static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	static synchronized void append(String file, String line) throws IOException {
		Files.writeString(data.resolve(file), line + "\n", StandardCharsets.UTF_8,
				StandardOpenOption.CREATE, StandardOpenOption.APPEND);
	}

	static void reply(HttpExchange ex, int code, String json) throws IOException {
		send(ex, code, json.getBytes(StandardCharsets.UTF_8), "application/json");
	}

	static void send(HttpExchange ex, int code, byte[] bytes, String type) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
