/*
 * Stand-in for the fair's backend, which can't be had: serves the ashx handlers and the images
 * that the app reads, on this machine (http://localhost:8765/), from the data file
 * stubs/backend/expo-data.json and the placeholder images in stubs/backend/images. Visitors
 * registered here are kept in memory for as long as it runs. The system property expo.data names
 * another data file to answer from.
 * Start it with: mvn -q test-compile exec:java -Dexec.mainClass=expobackend.ExpoBackend -Dexec.classpathScope=test
 */
package expobackend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpoBackend {
	public static final int PORT = 8765;
	static final File DIR = new File("stubs/backend");
	static final String[] VISITOR_FIELDS = {"name", "designation", "officeno", "mobileno", "email", "companyname",
			"country", "answer1", "answer2", "answer3", "answer4", "answer5", "answer6"};

	static HttpServer server;
	static final Map<String, Map<String, String>> visitors = new HashMap<String, Map<String, String>>();
	static int nextVisitorId = 1001;

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("Expo backend stand-in on http://localhost:" + PORT + "/");
	}

	/** Starts the server once; later calls, and copies of this class in other class loaders, find it running. */
	public static synchronized void start() throws IOException {
		if (server != null) return;
		try {
			server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
		} catch (BindException e) {
			return;
		}
		server.createContext("/handler/", ExpoBackend::handler);
		server.createContext("/images/", ExpoBackend::image);
		server.start();
	}

	static void handler(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/handler/".length()).toLowerCase(Locale.ROOT);
		Map<String, String> q = query(ex.getRequestURI().getRawQuery());
		try {
			String body = answer(name, q, new JSONObject(new String(Files.readAllBytes(new File(System.getProperty("expo.data", DIR + "/expo-data.json")).toPath()), StandardCharsets.UTF_8)));
			if (body == null) send(ex, 404, "text/plain", "no such handler".getBytes(StandardCharsets.UTF_8));
			else send(ex, 200, body.startsWith("{") ? "application/json; charset=utf-8" : "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
		} catch (JSONException e) {
			send(ex, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	static String answer(String name, Map<String, String> q, JSONObject data) throws JSONException {
		switch (name) {
		case "exhibitorcategorylist.ashx":
			return new JSONObject().put("Category", data.getJSONArray("Category")).toString();
		case "exhibitoroversealist.ashx":
			return new JSONObject().put("Category", data.getJSONArray("Oversea")).toString();
		case "exhibitorlistbycategoryidn.ashx":
			return exhibitorList(data, q.get("categoryidn"), null);
		case "exhibitorlistbykeyword.ashx":
			return exhibitorList(data, null, q.getOrDefault("keyword", "").toLowerCase(Locale.ROOT));
		case "exhibitordetailsbyexhibitoridn.ashx":
			return exhibitorDetails(data, q.get("exhibitoridn"));
		case "newslist.ashx":
			return new JSONObject().put("News", data.getJSONArray("News")).toString();
		case "upcomingeventlist.ashx":
			return new JSONObject().put("UpComingEvent", data.getJSONArray("UpComingEvent")).toString();
		case "activitieslist.ashx":
			return new JSONObject().put("ActivitiesList", data.getJSONArray("ActivitiesList")).toString();
		case "getactivitiesvalue.ashx":
			// changes whenever the activities in the data file change
			return Integer.toHexString(data.getJSONArray("ActivitiesList").toString().hashCode());
		case "exhibitionboothlocationbyidn.ashx":
			return data.getString("BoothLocation");
		case "visitorregister.ashx":
			return register(q);
		default:
			return null;
		}
	}

	/** Every exhibitor A to Z, or those of one category or overseas group, or those matching a keyword. */
	static String exhibitorList(JSONObject data, String categoryIdn, String keyword) throws JSONException {
		JSONArray all = data.getJSONArray("Exhibitor");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (int i = 0; i < all.length(); i++) {
			JSONObject e = all.getJSONObject(i);
			boolean keep = true;
			if (categoryIdn != null) {
				keep = e.getJSONArray("CategoryIDN").toString().contains("\"" + categoryIdn + "\"");
			} else if (keyword != null) {
				keep = (e.getString("Name") + "\n" + e.getString("Category")).toLowerCase(Locale.ROOT).contains(keyword);
			}
			if (keep) rows.add(new JSONObject().put("ExhibitorIDN", e.getString("ExhibitorIDN"))
					.put("Name", e.getString("Name")).put("Category", e.getString("Category")));
		}
		rows.sort((a, b) -> a.optString("Name").compareToIgnoreCase(b.optString("Name")));
		return new JSONObject().put("Exhibitor", new JSONArray(rows)).toString();
	}

	static String exhibitorDetails(JSONObject data, String idn) throws JSONException {
		JSONArray all = data.getJSONArray("Exhibitor");
		JSONArray found = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject e = all.getJSONObject(i);
			if (!e.getString("ExhibitorIDN").equals(idn)) continue;
			JSONObject d = new JSONObject();
			for (String key : new String[] {"Name", "Email", "Website", "ContactPhone", "Latitude", "Longitude",
					"ExhibitionLocation", "HallMapImage"}) {
				d.put(key, e.getString(key));
			}
			JSONArray images = e.getJSONArray("Images");
			for (int slot = 0; slot < 12; slot++) {
				d.put(String.format("Img%02d", slot + 1), images.getString(slot));
			}
			found.put(d);
		}
		return new JSONObject().put("Exhibitor", found).toString();
	}

	/** A new visitor gets a new id; an email already registered answers "Registered,<its id>"; a missing field 0. */
	static synchronized String register(Map<String, String> q) {
		for (String field : VISITOR_FIELDS) {
			if (q.getOrDefault(field, "").isEmpty()) return "0";
		}
		String email = q.get("email").toLowerCase(Locale.ROOT);
		Map<String, String> visitor = visitors.get(email);
		if (visitor != null) return "Registered," + visitor.get("id");
		visitor = new HashMap<String, String>(q);
		visitor.put("id", Integer.toString(nextVisitorId++));
		visitors.put(email, visitor);
		return visitor.get("id");
	}

	/** What a visitor sent at registration, with the id given, or null. */
	public static synchronized Map<String, String> visitor(String email) {
		return visitors.get(email.toLowerCase(Locale.ROOT));
	}

	static void image(HttpExchange ex) throws IOException {
		File file = new File(new File(DIR, "images"), ex.getRequestURI().getPath().substring("/images/".length()));
		if (!file.getCanonicalPath().startsWith(new File(DIR, "images").getCanonicalPath()) || !file.isFile()) {
			send(ex, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
		} else {
			send(ex, 200, "image/png", Files.readAllBytes(file.toPath()));
		}
	}

	static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<String, String>();
		if (raw == null) return q;
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			q.put(URLDecoder.decode(key, StandardCharsets.UTF_8).toLowerCase(Locale.ROOT), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return q;
	}

	static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
