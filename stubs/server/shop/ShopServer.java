// Replacement for the shop backend (see SERVER.md): a small working server on 127.0.0.1 that keeps
// users, codes, orders, feedback and uploads in memory and serves the seed content of data/.
package shop;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class ShopServer {
	static final String[] USER_KEYS = {"id", "phone", "username", "addressPhone", "address", "province", "city", "area", "height", "weight", "shoesize", "photo"};
	static final String[] ORDER_KEYS = {"reserDate", "reserStartTime", "reserEndTime", "suitType", "address", "detailAddress", "name", "phone", "height", "weight", "shoeSize", "photo"};
	static final String[] ORDER_OUT = {"id", "orderNum", "reserDate", "reserStartTime", "reserEndTime", "name", "phone", "address", "detailAddress", "height", "weight", "shoeSize", "photo", "suitType", "downOrderTime", "successTime", "downOrderPrice"};

	public final Map<String, Map<String, String>> users = new LinkedHashMap<>();
	public final List<Map<String, String>> orders = new ArrayList<>();
	public final List<Map<String, String>> feedback = new ArrayList<>();
	public final List<Map<String, String>> devices = new ArrayList<>();
	public final Map<String, String> codes = new HashMap<>();
	public String newestVersion;
	final Map<String, List<Map<String, String>>> data = new HashMap<>();
	final Map<String, byte[]> uploads = new HashMap<>();
	final Path dir = Paths.get("stubs/server/shop/data");
	final Random random = new Random();
	HttpServer server;
	String base;
	int seq;

	public ShopServer() {
		try {
			for (String l : Files.readAllLines(dir.resolve("shop.txt"), UTF_8)) {
				if (l.isBlank() || l.startsWith("#")) continue;
				String[] p = l.split("\t");
				Map<String, String> m = new LinkedHashMap<>();
				for (int i = 1; i < p.length; i++) m.put(p[i].substring(0, p[i].indexOf('=')), p[i].substring(p[i].indexOf('=') + 1));
				if (p[0].equals("user")) users.put(m.get("id"), m);
				else if (p[0].equals("order")) orders.add(m);
				else data.computeIfAbsent(p[0], k -> new ArrayList<>()).add(m);
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		users.values().forEach(this::fillUser);
		newestVersion = one("version").get("current");
	}

	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", x -> {
			synchronized (this) {
				handle(x);
			}
		});
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		int port = new ShopServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Shop server: http://127.0.0.1:" + port + "/");
	}

	void handle(HttpExchange x) throws IOException {
		String path = x.getRequestURI().getPath(), type = "application/json; charset=utf-8";
		byte[] body = x.getRequestBody().readAllBytes(), out;
		int status = 200;
		if (path.endsWith(".action")) {
			Map<String, String> f = new HashMap<>();
			Map<String, byte[]> files = new HashMap<>();
			form(x.getRequestURI().getRawQuery(), f);
			String ct = x.getRequestHeaders().getFirst("Content-Type");
			if (ct != null && ct.startsWith("multipart/")) multipart(body, ct.replaceAll(".*boundary=\"?([^\";]+).*", "$1"), f, files);
			else form(new String(body, UTF_8), f);
			String host = x.getRequestHeaders().getFirst("Host");
			base = "http://" + (host == null ? "127.0.0.1:" + server.getAddress().getPort() : host) + "/Baida/";
			out = json(action(path.substring(path.lastIndexOf('/') + 1, path.length() - 7), f, files)).getBytes(UTF_8);
		} else {
			String p = path.substring(path.indexOf('/', 1) + 1);
			Path file = dir.resolve("pictures").resolve(p);
			out = uploads.get(p);
			if (out == null && !p.contains("..") && Files.isRegularFile(file)) out = Files.readAllBytes(file);
			if (out == null) {
				status = 404;
				out = "not found".getBytes(UTF_8);
				type = "text/plain";
			} else if (p.endsWith(".html")) type = "text/html; charset=utf-8";
			else type = Objects.requireNonNullElse(URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(out)), "application/octet-stream");
		}
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(status, out.length);
		x.getResponseBody().write(out);
		x.close();
	}

	@SuppressWarnings("unchecked")
	Map<String, Object> action(String a, Map<String, String> f, Map<String, byte[]> files) {
		Map<String, Object> r = map("message", 0);
		Map<String, String> u = users.get(f.getOrDefault("user.id", ""));
		boolean ok = true;
		switch (a) {
			case "di-addDevice" -> devices.add(map("deviceId", f.get("deviceid.deviceId"), "phoneType", f.get("deviceid.phoneType")));
			case "bm-backmessage" -> {
				String code = String.format("%06d", random.nextInt(1000000));
				codes.put(f.get("user.phone"), code);
				System.out.println("SMS to " + f.get("user.phone") + ": " + code);
				r.put("validateCode", code);
			}
			case "u-finduser" -> {
				String phone = f.get("user.phone");
				if (ok = phone != null && Objects.equals(codes.get(phone), f.get("validate"))) {
					u = byPhone(phone);
					if (u == null) {
						u = fillUser(map("id", String.valueOf(users.keySet().stream().mapToInt(Integer::parseInt).max().orElse(0) + 1), "phone", phone));
						users.put(u.get("id"), u);
					}
					u.put("device", f.getOrDefault("user.device", ""));
					r.put("user", user(u));
				}
			}
			case "login" -> {
				if (ok = (u = byPhone(f.get("user.phone"))) != null) {
					u.put("device", f.getOrDefault("user.device", ""));
					r.put("user", user(u));
				}
			}
			case "u-Jupdateuserinfo" -> {
				if (ok = u != null) for (String k : USER_KEYS) if (!k.equals("id") && !k.equals("phone") && !k.equals("photo") && f.get("user." + k) != null) u.put(k, f.get("user." + k));
			}
			case "ui-Juploaduserimg" -> {
				if (ok = u != null && files.containsKey("upload")) u.put("photo", upload(r, "u" + u.get("id"), files.get("upload")));
			}
			case "ui-Jdeleteuserimg" -> {
				if (ok = u != null) u.put("photo", "");
			}
			case "oi-JuploadOrdersImg" -> {
				if (ok = files.containsKey("upload")) upload(r, "o", files.get("upload"));
			}
			case "bn-Jfindbannerlist" -> r.put("bannerlist", list("banner", b -> map("photo", b.get("photo"), "url", base + b.get("url"), "title", b.get("title"))));
			case "cd-JfindcollocaDesclist" -> {
				List<Map<String, String>> all = data.get("outfit");
				int from = Math.max(0, (Integer.parseInt(f.getOrDefault("pagination.pageNo", "1")) - 1) * 3);
				List<Object> page = new ArrayList<>();
				for (Map<String, String> o : all.subList(Math.min(from, all.size()), Math.min(from + 3, all.size()))) {
					List<Object> imgs = new ArrayList<>();
					for (String i : o.get("imgses").split(";")) {
						String[] s = i.split(",");
						imgs.add(map("smallImgs", s[0], "medium", s[1], "bigImgs", s[2]));
					}
					page.add(map("photo", o.get("photo"), "title", o.get("title"), "descTitle", o.get("descTitle"), "url", base + o.get("url"), "imgses", imgs));
				}
				r.put("collocationdesclist", page);
			}
			case "t-JTweetlist" -> r.put("tweetlist", list("tweet", t -> map("id", t.get("id"), "title", t.get("title"), "content", t.get("content"), "photo", t.get("photo"), "url", base + t.get("url"))));
			case "a-jfindarea" -> {
				Map<String, Map<String, Object>> provinces = new LinkedHashMap<>();
				for (Map<String, String> c : data.get("area")) {
					Map<String, Object> p = provinces.computeIfAbsent(c.get("province"), n -> map("name", n, "citylist", new ArrayList<>()));
					List<Object> areas = new ArrayList<>();
					for (String n : c.get("areas").split(",")) areas.add(map("name", n));
					((List<Object>) p.get("citylist")).add(map("name", c.get("city"), "arealist", areas));
				}
				r.put("provincelist", new ArrayList<>(provinces.values()));
			}
			case "o-Jaddorder" -> {
				if (ok = (u = users.get(f.getOrDefault("order.users.id", ""))) != null) {
					String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
					Map<String, String> o = map("id", String.valueOf(orders.size() + 1), "userId", u.get("id"), "status", "1",
							"orderNum", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%06d", ++seq), "downOrderTime", now);
					for (String k : ORDER_KEYS) o.put(k, f.getOrDefault("order." + k, ""));
					orders.add(o);
					r.put("id", o.get("id"));
					r.put("orderNum", o.get("orderNum"));
				}
			}
			case "o-JupdateOrderDescInfo" -> {
				Map<String, String> o = order("orderNum", f.get("order.orderNum"));
				if (ok = o != null) for (String k : ORDER_KEYS) if (f.get("order." + k) != null) o.put(k, f.get("order." + k));
			}
			case "o-Jfindorder" -> {
				List<Object> l = new ArrayList<>();
				for (Map<String, String> o : orders) {
					if (u == null || !o.get("userId").equals(u.get("id"))) continue;
					Map<String, Object> m = new LinkedHashMap<>();
					m.put("status", Integer.parseInt(o.get("status")));
					for (String k : ORDER_OUT) m.put(k, o.getOrDefault(k, ""));
					if (!o.get("status").equals("1")) m.put("collocation", map("assignTime", o.getOrDefault("collocation.assignTime", ""),
							"name", o.getOrDefault("collocation.name", ""), "phone", o.getOrDefault("collocation.phone", "")));
					l.add(0, m);
				}
				r.put("orderlist", l);
			}
			case "o-JupdateOrder" -> {
				Map<String, String> o = order("orderNum", f.get("order.orderNum"));
				if (ok = o != null) {
					o.put("status", "3");
					o.put("downOrderPrice", f.getOrDefault("order.downOrderPrice", ""));
					o.put("payType", f.getOrDefault("order.payingtypeBySuccessPayingId.id", ""));
					o.put("successTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
				}
			}
			case "o-JupdateOrderStatus" -> {
				Map<String, String> o = order("id", f.get("order.id"));
				if (ok = o != null) {
					o.put("depositPaid", "1");
					o.put("suitType", f.getOrDefault("order.suitType", o.get("suitType")));
					o.put("depositType", f.getOrDefault("order.payingtypeByPayingTypeId.id", ""));
				}
			}
			case "u-JfindPreferentialcode" -> {
				if (ok = u != null) coupon(r, u);
			}
			case "p-JPreferentialCode" -> {
				String code = f.getOrDefault("code", "");
				Map<String, String> owner = users.values().stream().filter(o -> o.get("myPreferentialcode").equals(code)).findFirst().orElse(null);
				if (ok = u != null && owner != null && owner != u && !u.getOrDefault("redeemed", ",").contains("," + code + ",")) {
					u.put("redeemed", u.getOrDefault("redeemed", ",") + code + ",");
					u.put("preferentialcodeCount", String.valueOf(Integer.parseInt(u.get("preferentialcodeCount")) + 1));
					coupon(r, u);
				}
			}
			case "fb-Jaddfeedback" -> feedback.add(map("feedBackInfo", f.getOrDefault("feedback.feedBackInfo", ""), "userId", f.getOrDefault("feedback.users.id", "")));
			case "v-findCurrentVersion" -> {
				if (!(ok = newestVersion.equals(f.get("version.current"))))
					r.put("version", map("current", newestVersion, "updateDesc", one("version").get("updateDesc"), "downloadUrl", base + one("version").get("downloadUrl")));
			}
			default -> ok = false;
		}
		r.put("message", ok ? 1 : 0);
		return r;
	}

	Map<String, String> fillUser(Map<String, String> u) {
		for (String k : USER_KEYS) u.putIfAbsent(k, "");
		u.putIfAbsent("preferentialcodeCount", "0");
		u.putIfAbsent("preferentialcodeTime", LocalDate.now().plusYears(1).toString());
		if (u.get("myPreferentialcode") == null) {
			StringBuilder b = new StringBuilder();
			while (b.length() < 9) b.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32)));
			u.put("myPreferentialcode", b.toString());
		}
		return u;
	}

	Map<String, String> user(Map<String, String> u) {
		Map<String, String> m = new LinkedHashMap<>();
		for (String k : USER_KEYS) m.put(k, u.get(k));
		return m;
	}

	void coupon(Map<String, Object> r, Map<String, String> u) {
		r.put("preferentialcode", map("preferentialcodePrice", one("coupon").get("price")));
		r.put("user", map("myPreferentialcode", u.get("myPreferentialcode"), "preferentialcodeCount", Integer.parseInt(u.get("preferentialcodeCount")),
				"preferentialcodeTime", u.get("preferentialcodeTime")));
	}

	String upload(Map<String, Object> r, String prefix, byte[] b) {
		String p = "upload/" + prefix + "-" + (uploads.size() + 1) + ".jpg";
		uploads.put(p, b);
		r.put("photoUrl", p);
		return p;
	}

	Map<String, String> byPhone(String phone) {
		return users.values().stream().filter(u -> u.get("phone").equals(phone)).findFirst().orElse(null);
	}

	Map<String, String> order(String key, String value) {
		return orders.stream().filter(o -> o.get(key).equals(value)).findFirst().orElse(null);
	}

	Map<String, String> one(String kind) {
		return data.get(kind).get(0);
	}

	List<Object> list(String kind, java.util.function.Function<Map<String, String>, Object> fn) {
		List<Object> l = new ArrayList<>();
		for (Map<String, String> m : data.get(kind)) l.add(fn.apply(m));
		return l;
	}

	@SuppressWarnings("unchecked")
	static <V> Map<String, V> map(Object... kv) {
		Map<String, V> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], (V) kv[i + 1]);
		return m;
	}

	static void form(String s, Map<String, String> f) {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			String[] p = kv.split("=", 2);
			if (p.length > 1) f.put(URLDecoder.decode(p[0], UTF_8), URLDecoder.decode(p[1], UTF_8));
		}
	}

	static void multipart(byte[] body, String boundary, Map<String, String> f, Map<String, byte[]> files) {
		for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
			int h = part.indexOf("\r\n\r\n");
			Matcher n = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
			if (!n.find()) continue;
			byte[] v = part.substring(h + 4, Math.max(h + 4, part.length() - 2)).getBytes(ISO_8859_1);
			if (part.substring(0, h).contains("filename=")) files.put(n.group(1), v);
			else f.put(n.group(1), new String(v, UTF_8));
		}
	}

	static String json(Object o) {
		if (o instanceof Map<?, ?> m) {
			StringJoiner j = new StringJoiner(",", "{", "}");
			m.forEach((k, v) -> j.add(json(k) + ":" + json(v)));
			return j.toString();
		}
		if (o instanceof List<?> l) {
			StringJoiner j = new StringJoiner(",", "[", "]");
			l.forEach(v -> j.add(json(v)));
			return j.toString();
		}
		if (o instanceof Number) return o.toString();
		if (o == null) return "\"\"";
		StringBuilder b = new StringBuilder("\"");
		for (char c : o.toString().toCharArray()) b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		return b.append('"').toString();
	}
}
