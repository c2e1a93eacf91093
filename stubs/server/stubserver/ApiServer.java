/*
 * Stand-in for the app's API server (ApiUrls, base http://127.0.0.1:PORT/TechnicianApi/).
 * Takes the app's POST {"Head":{...},"Body":{...}} (gzip, chunked) and answers
 * {"Head":{"ErrorCode":10000,"Msg":""},"Body":{...}}; 11001 for an unknown or logged-out UserToken,
 * other codes with a Chinese Msg for broken rules. State lives in memory, loaded from seed.json
 * beside this class; the public methods below are the steps of the other parties (back office,
 * factory, customer) and the readers tests use. Serves the files its replies name under /files/.
 * main(): push server on 5224, this server on args[0] (default 8080).
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ApiServer {

	static final int OK = 10000, TOKEN_EXPIRED = 11001, BAD_REQUEST = 10001, BAD_LOGIN = 20001, BAD_CODE = 20002,
			PHONE_TAKEN = 20003, PHONE_UNKNOWN = 20004, BAD_PASSWORD = 20005, NOT_APPROVED = 20006,
			NO_TASK = 30001, BAD_STATUS = 30002, OVER_BALANCE = 40001, BAD_AMOUNT = 40002;

	/** Keys of model.RequirementInfo (list items) and model.RequirementInfoDetail (detail). */
	static final String[] TASK_KEYS = { "Pid", "ServiceName", "Status", "PlateNum", "CarLogo", "CarBrandName",
			"CarTypeName", "LiaisonsPhone", "PublishTime", "PlainReward", "ActualReward", "IsEvaluated",
			"HasSolutionInfo", "ServicePid", "EngineerPid", "EvaluationScore", "EvaluationDesc", "IncentiveDesc" };
	static final String[] DETAIL_KEYS = { "Pid", "ServiceName", "ServiceAddress", "ServicePid", "EngineerPid", "Status",
			"PlateNum", "CarBrandPid", "CarBrandName", "CarTypePid", "CarTypeName", "LiaisonsPhone", "PublishTime",
			"ExpectDoneDate", "AcceptTime", "PlainReward", "ActualReward", "Remark", "IssueDesc", "IssueImage",
			"IssueImageSmall", "IsEvaluated", "HasSolutionInfo", "RepaireProject", "EvaluationScore",
			"EvaluationDesc", "IncentiveDesc", "IncentiveMoney", "IncentiveRuleUrl" };
	static final String[] MESSAGE_KEYS = { "Pid", "Title", "Type", "Time", "Desc", "WebContentUrl" };
	/** UserInfo keys a profile form may not set. */
	static final Set<String> FIXED_USER_KEYS = Set.of("Pid", "UserToken", "Account", "Phone", "Status", "Reward",
			"Grade", "AdjustResult");

	static class Fail extends RuntimeException {
		final int code;

		Fail(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	static class User {
		JSONObject info; // model.UserInfo keys
		String password;
		String invitationCode;
		double money;
		final List<JSONObject> deals = new ArrayList<>(); // newest first
		JSONObject bank; // model.BankAccountInfo, null until saved
		final Set<String> read = new HashSet<>();
		String pushToken;

		String pid() {
			return info.optString("Pid");
		}
	}

	private final HttpServer http;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final PushServer push;
	private final String files;
	private final SecureRandom random = new SecureRandom();

	private final JSONObject seed;
	private final Map<String, User> users = new LinkedHashMap<>(); // by pid
	private final Map<String, String> tokens = new HashMap<>(); // token -> user pid
	private final Map<String, String> codes = new HashMap<>(); // phone#type -> SMS code
	private final List<JSONObject> tasks = new ArrayList<>(); // model.RequirementInfoDetail keys + CarLogo
	private final List<JSONObject> messages = new ArrayList<>(); // newest first; "Owner" = user pid, none = all
	private final Map<String, byte[]> uploads = new HashMap<>(); // path under /files/ -> bytes
	private final List<String> firstOpens = new ArrayList<>(); // ClientSID of each AppFirstOpen
	private int serial = 100;

	public ApiServer(int port, PushServer pushOrNull) throws IOException {
		push = pushOrNull;
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.setExecutor(executor);
		files = "http://127.0.0.1:" + getPort() + "/files/";
		try (InputStream in = ApiServer.class.getResourceAsStream("seed.json")) {
			seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("${files}", files));
			load();
		} catch (JSONException e) {
			throw new IOException("seed.json", e);
		}
	}

	public void start() {
		http.start();
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + getPort() + "/TechnicianApi/";
	}

	public void stop() {
		http.stop(0);
		executor.shutdownNow();
	}

	public static void main(String[] args) throws Exception {
		PushServer pushServer = new PushServer(5224);
		pushServer.start();
		ApiServer api = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080, pushServer);
		api.start();
		System.out.println("API server:  " + api.baseUrl());
		System.out.println("Push server: 127.0.0.1:" + pushServer.getPort());
	}

	// ---------------------------------------------------------------- seed

	private void load() throws JSONException {
		JSONArray a = seed.getJSONArray("Users");
		for (int i = 0; i < a.length(); i++) {
			JSONObject s = a.getJSONObject(i);
			User u = new User();
			u.info = s.getJSONObject("UserInfo");
			u.password = s.getString("Password");
			u.invitationCode = s.getString("InvitationCode");
			u.money = s.optDouble("Money", 0);
			JSONArray deals = s.optJSONArray("Deals");
			for (int j = 0; deals != null && j < deals.length(); j++) {
				u.deals.add(deals.getJSONObject(j));
			}
			u.bank = s.optJSONObject("BankAccountInfo");
			JSONArray read = s.optJSONArray("Read");
			for (int j = 0; read != null && j < read.length(); j++) {
				u.read.add(read.getString(j));
			}
			users.put(u.pid(), u);
		}
		a = seed.getJSONArray("Tasks");
		for (int i = 0; i < a.length(); i++) {
			JSONObject t = a.getJSONObject(i);
			for (String key : new String[] { "IssueDesc", "IssueImage", "IssueImageSmall" }) {
				if (!t.has(key)) {
					t.put(key, new JSONArray());
				}
			}
			if (!t.has("IncentiveDesc")) {
				t.put("IncentiveDesc", "");
			}
			t.put("IsEvaluated", t.optBoolean("IsEvaluated"));
			t.put("HasSolutionInfo", t.optBoolean("HasSolutionInfo"));
			t.put("IncentiveRuleUrl", files + "help/2.html");
			JSONArray brands = seed.getJSONArray("Brands");
			for (int j = 0; j < brands.length(); j++) {
				if (brands.getJSONObject(j).getString("Name").equals(t.optString("CarBrandName"))) {
					t.put("CarLogo", brands.getJSONObject(j).getString("CarLogo"));
				}
			}
			tasks.add(t);
		}
		a = seed.getJSONArray("Messages");
		for (int i = 0; i < a.length(); i++) {
			JSONObject m = a.getJSONObject(i);
			m.put("WebContentUrl", files + "msg/" + m.getString("Pid") + ".html");
			messages.add(m);
		}
	}

	// ---------------------------------------------------------------- HTTP

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		int status = 200;
		String type = "application/json; charset=utf-8";
		byte[] out;
		try {
			if (path.startsWith("/TechnicianApi/") && "POST".equals(ex.getRequestMethod())) {
				InputStream in = ex.getRequestBody();
				if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
					in = new GZIPInputStream(in);
				}
				JSONObject request = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
				JSONObject head = request.optJSONObject("Head");
				JSONObject body = request.optJSONObject("Body");
				JSONObject replyHead = new JSONObject().put("ErrorCode", OK).put("Msg", "");
				JSONObject replyBody;
				try {
					synchronized (this) {
						replyBody = call(path.substring("/TechnicianApi/".length()),
								head == null ? new JSONObject() : head, body == null ? new JSONObject() : body);
					}
				} catch (Fail f) {
					replyHead.put("ErrorCode", f.code).put("Msg", f.getMessage());
					replyBody = new JSONObject();
				}
				out = replyBody == null ? null
						: new JSONObject().put("Head", replyHead).put("Body", replyBody).toString()
								.getBytes(StandardCharsets.UTF_8);
			} else if (path.startsWith("/files/")) {
				String name = path.substring("/files/".length());
				out = file(name);
				type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg"
						: name.endsWith(".amr") ? "audio/amr" : name.endsWith(".html") ? "text/html; charset=utf-8"
								: "application/vnd.android.package-archive";
			} else {
				out = null;
			}
			if (out == null) {
				status = 404;
				out = "not found".getBytes(StandardCharsets.UTF_8);
				type = "text/plain";
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
			type = "text/plain";
		}
		ex.getResponseHeaders().set("Content-Type", type);
		if ("close".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Connection"))) {
			ex.getResponseHeaders().set("Connection", "close"); // as it does close: the client must not reuse it
		}
		ex.sendResponseHeaders(status, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	/** The reply Body of one endpoint, or null for an unknown path. */
	private JSONObject call(String api, JSONObject head, JSONObject b) throws JSONException {
		JSONObject r = new JSONObject();
		User u;
		JSONObject t;
		switch (api) {
		// ---- without a token
		case "User/Login":
			u = byName(b.optString("UserName").trim());
			if (u == null || !u.password.equals(b.optString("Password"))) {
				throw new Fail(BAD_LOGIN, "用户名或密码错误");
			}
			return userJson(u).put("UserToken", newToken(u));
		case "Commons/GetSMSCode":
			sendCode(b.optString("Phone"), b.optInt("Type"));
			return r;
		case "Commons/GetSMSCodeByUserName":
			u = byName(b.optString("UserName"));
			if (u == null) {
				throw new Fail(PHONE_UNKNOWN, "该用户不存在");
			}
			sendCode(u.info.optString("Phone"), b.optInt("Type"));
			return r;
		case "Engineer/Register_V2": {
			String phone = b.optString("UserName").trim();
			if (byName(phone) != null) {
				throw new Fail(PHONE_TAKEN, "该手机号已注册");
			}
			useCode(phone, 0, b.optString("SMSCode"));
			u = new User();
			u.info = new JSONObject().put("Pid", "E" + (++serial)).put("Account", phone).put("Phone", phone)
					.put("BrandInfos", new JSONArray()).put("RepaireProjects", new JSONArray())
					.put("Address", new JSONObject()).put("Reward", 0).put("Grade", 0).put("Status", 0)
					.put("AdjustResult", "");
			u.password = b.optString("Password");
			u.invitationCode = "JS" + serial;
			users.put(u.pid(), u);
			return userJson(u).put("UserToken", newToken(u));
		}
		case "Commons/ResetPassword":
			u = byName(b.optString("UserName").trim());
			if (u == null) {
				throw new Fail(PHONE_UNKNOWN, "该手机号未注册");
			}
			useCode(u.info.optString("Phone"), 3, b.optString("SMSCode"));
			u.password = b.optString("Password");
			return r;
		case "Commons/CheckVersion": {
			JSONObject v = seed.getJSONObject("Version");
			int latest = v.getInt("VersionNumber");
			return r.put("IsUpdate", latest > b.optInt("VersionNumber")).put("VersionNumber", latest)
					.put("VersionString", v.getString("VersionString")).put("Content", v.getString("Content"))
					.put("BundlePath", files + "app/technician-" + v.getString("VersionString") + ".apk");
		}
		case "Commons/AppFirstOpen":
			firstOpens.add(head.optString("ClientSID"));
			return r;
		case "Commons/GetCities": {
			JSONArray regions = new JSONArray();
			JSONArray provinces = seed.getJSONArray("Provinces");
			for (int i = 0; i < provinces.length(); i++) {
				JSONObject p = provinces.getJSONObject(i);
				if (b.optInt("RegionType") == 1) {
					regions.put(new JSONObject(p, new String[] { "Pid", "Name" }));
				} else if (b.optInt("RegionType") == 2 && p.getString("Pid").equals(b.optString("ParentPid"))) {
					regions = p.getJSONArray("Cities");
				}
			}
			return r.put("Regions", regions);
		}
		case "Commons/GetCarBrandList":
			return r.put("BrandInfos", seed.getJSONArray("Brands"));
		case "Commons/GetRepaireProjectList":
			return r.put("RepaireProjectList", seed.getJSONArray("Projects"));
		case "Commons/GetBankList":
			return r.put("BankInfos", seed.getJSONArray("Banks"));
		case "Commons/GetContactInfo":
			return r.put("ContactInfo", seed.getJSONObject("Contact"));
		case "Commons/GetHelpUrl":
			if (!seed.getJSONObject("HelpPages").has(String.valueOf(b.optInt("Type")))) {
				throw new Fail(BAD_REQUEST, "参数错误");
			}
			return r.put("HelpUrl", files + "help/" + b.optInt("Type") + ".html");

		// ---- with a token
		case "User/LogOut":
			me(head);
			tokens.remove(head.optString("UserToken"));
			return r;
		case "Commons/ModiyPhoto": {
			u = me(head);
			String name = "photo/" + u.pid() + "-" + (++serial) + ".jpg";
			uploads.put(name, Base64.getMimeDecoder().decode(b.optString("PhotoData")));
			u.info.put("PhotoImg", files + name);
			return r.put("ProfileUrl", files + name);
		}
		case "Engineer/GetEngineerInfo_V2":
			u = me(head);
			if (users.containsKey(b.optString("EngineerPid"))) {
				u = users.get(b.optString("EngineerPid"));
			}
			return r.put("EngineerUserInfo", userJson(u));
		case "Engineer/CommitUserInfo_V2":
			u = me(head);
			profile(u, b.optJSONObject("UserInfo"));
			u.info.put("Status", 1).put("AdjustResult", "");
			return r;
		case "Engineer/ModifyProfile_V2":
			profile(me(head), b.optJSONObject("UserInfo"));
			return r;
		case "Commons/ModifyPassword":
			u = me(head);
			if (!u.password.equals(b.optString("OldPassword"))) {
				throw new Fail(BAD_PASSWORD, "原密码错误");
			}
			u.password = b.optString("Password");
			return r;
		case "Commons/CheckMSCode":
			me(head);
			useCode(b.optString("Phone"), b.optInt("Type"), b.optString("SMSCode"));
			return r;
		case "Engineer/ModifyBindingPhone": {
			u = me(head);
			String phone = b.optString("NewPhone");
			if (byName(phone) != null) {
				throw new Fail(PHONE_TAKEN, "该手机号已注册");
			}
			useCode(phone, 1, b.optString("SMSCode"));
			u.info.put("Phone", phone).put("Account", phone);
			return r;
		}
		case "Push/PushConnection":
			me(head).pushToken = b.optString("PushToken"); // "" when the device sent none
			return r;
		case "Engineer/GetRequirements_V2": {
			u = me(head);
			int st = b.optInt("Status");
			String key = b.optString("Condition").trim();
			List<JSONObject> found = new ArrayList<>();
			for (JSONObject task : tasks) {
				boolean mine = u.pid().equals(task.optString("EngineerPid"));
				boolean wanted = st == 0 ? task.getInt("Status") == 0
						: st == -3 ? mine : mine && task.getInt("Status") == st;
				if (wanted && (key.isEmpty() || task.optString("PlateNum").toUpperCase().contains(key.toUpperCase())
						|| task.optString("CarBrandName").contains(key) || task.optString("ServiceName").contains(key))) {
					found.add(new JSONObject(task, TASK_KEYS));
				}
			}
			return r.put("Requirements", page(found, b));
		}
		case "Engineer/GetRequirementDetail_V3":
			u = me(head);
			t = task(b.optString("RequirementPid"));
			if (t.getInt("Status") != 0 && !u.pid().equals(t.optString("EngineerPid"))) {
				throw new Fail(NO_TASK, "任务不存在");
			}
			return r.put("RequirementInfoDetail", new JSONObject(t, DETAIL_KEYS));
		case "Engineer/AcceptRequirement":
			u = me(head);
			t = task(b.optString("Pid"));
			if (u.info.optInt("Status") != 2) {
				throw new Fail(NOT_APPROVED, "您的资料尚未审核通过，不能抢单");
			}
			step(t, 1, 0);
			t.put("EngineerPid", u.pid()).put("AcceptTime", now());
			return r.put("Status", t.getInt("Status"));
		case "Engineer/CancelRequirement":
			return r.put("Status", step(mine(head, b.optString("Pid")), 8, 1, 2, 3));
		case "Engineer/RepairBegin":
			return r.put("Status", step(mine(head, b.optString("Pid")), 3, 2));
		case "Engineer/RepairDone_V2": {
			t = mine(head, b.optString("Pid"));
			double reward = amount(b.optDouble("Reward", t.optDouble("PlainReward")));
			step(t, 4, 3);
			t.put("ActualReward", reward);
			return r.put("Status", 4);
		}
		case "Engineer/UpdateReward": {
			t = mine(head, b.optString("RequirementPid"));
			double reward = amount(b.optDouble("Reward"));
			step(t, 9, 7);
			t.put("ActualReward", reward);
			return r.put("Status", 9);
		}
		case "Commons/GetWalletInfo":
			return r.put("WalletInfo", new JSONObject().put("Money", me(head).money));
		case "Commons/GetDealList": {
			List<JSONObject> found = new ArrayList<>();
			for (JSONObject deal : me(head).deals) {
				if (b.optInt("Type") == 99 || deal.getInt("Type") == b.optInt("Type")) {
					found.add(deal);
				}
			}
			return r.put("Deals", page(found, b));
		}
		case "Commons/DrawCash": {
			u = me(head);
			double money = amount(b.optDouble("Money"));
			if (money > u.money) {
				throw new Fail(OVER_BALANCE, "提现金额超过余额");
			}
			JSONObject bank = b.optJSONObject("BankAccountInfo");
			String number = bank == null ? "" : bank.optString("AccountNumber");
			JSONObject depositBank = bank == null ? null : bank.optJSONObject("DepositBank");
			String remark = "提现" + (bank == null ? "" : "至" + (depositBank == null ? "" : depositBank.optString("Name"))
					+ " 尾号" + number.substring(Math.max(0, number.length() - 4)));
			deal(u, 1, -money, remark);
			return r;
		}
		case "Commons/GetBankAccountInfo_V2":
			u = me(head);
			return u.bank == null ? r : r.put("BankAccountInfo", u.bank);
		case "Commons/ModifyBankAccountInfo_V2":
			me(head).bank = b.optJSONObject("BankAccountInfo");
			return r;
		case "Commons/DeleteBankAccountInfo":
			me(head).bank = null;
			return r;
		case "Engineer/GetInvitationCodeDes":
			return r.put("InvitationCode", me(head).invitationCode).put("description",
					seed.getString("InvitationDescription"));
		case "Commons/GetMessageList": {
			u = me(head);
			List<JSONObject> found = new ArrayList<>();
			for (JSONObject m : messages) {
				int type = b.optInt("Type");
				if (visible(u, m) && (type != 0 && type != 1 || m.getInt("Type") == type)) {
					found.add(new JSONObject(m, MESSAGE_KEYS).put("Status", u.read.contains(m.getString("Pid")) ? 1 : 0));
				}
			}
			return r.put("Messages", page(found, b));
		}
		case "Commons/ReadMessage": {
			u = me(head);
			JSONArray pids = b.optJSONArray("Messages");
			for (int i = 0; pids != null && i < pids.length(); i++) {
				u.read.add(pids.getString(i));
			}
			return r;
		}
		case "Commons/GetUnreadCount":
			return r.put("Count", unread(me(head)));
		default:
			return null;
		}
	}

	// ---------------------------------------------------------------- rules

	private User me(JSONObject head) {
		User u = users.get(tokens.get(head.optString("UserToken")));
		if (u == null) {
			throw new Fail(TOKEN_EXPIRED, "登录已失效，请重新登录");
		}
		return u;
	}

	private User byName(String name) {
		for (User u : users.values()) {
			if (name.equals(u.info.optString("Phone")) || name.equals(u.info.optString("Account"))) {
				return u;
			}
		}
		return null;
	}

	private String newToken(User u) {
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, u.pid());
		return token;
	}

	private JSONObject userJson(User u) throws JSONException {
		return new JSONObject(u.info.toString());
	}

	private void profile(User u, JSONObject form) throws JSONException {
		if (form == null) {
			throw new Fail(BAD_REQUEST, "参数错误");
		}
		for (java.util.Iterator<String> keys = form.keys(); keys.hasNext();) {
			String key = keys.next();
			if (!FIXED_USER_KEYS.contains(key)) {
				Object value = form.get(key);
				// a new picture comes as Base64 image data: kept as a file, the user gets its URL
				if ((key.equals("PhotoImg") || key.equals("IdCardImg")) && !value.toString().startsWith("http")) {
					String name = "photo/" + u.pid() + "-" + (++serial) + ".jpg";
					uploads.put(name, Base64.getMimeDecoder().decode(value.toString()));
					value = files + name;
				}
				u.info.put(key, value);
			}
		}
	}

	/** SMS code types: 0 register, 1 new phone, 2 old phone, 3 reset password. */
	private void sendCode(String phone, int type) {
		if (!phone.matches("1[0-9]{10}")) {
			throw new Fail(BAD_REQUEST, "手机号格式不正确");
		}
		if ((type == 0 || type == 1) && byName(phone) != null) {
			throw new Fail(PHONE_TAKEN, "该手机号已注册");
		}
		if ((type == 2 || type == 3) && byName(phone) == null) {
			throw new Fail(PHONE_UNKNOWN, "该手机号未注册");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone + "#" + type, code);
		System.out.println("SMS code for " + phone + " (type " + type + "): " + code);
	}

	private void useCode(String phone, int type, String code) {
		if (code.isEmpty() || !code.equals(codes.get(phone + "#" + type))) {
			throw new Fail(BAD_CODE, "验证码错误");
		}
		codes.remove(phone + "#" + type);
	}

	private JSONObject task(String pid) {
		for (JSONObject t : tasks) {
			if (t.optString("Pid").equals(pid)) {
				return t;
			}
		}
		throw new Fail(NO_TASK, "任务不存在");
	}

	private JSONObject mine(JSONObject head, String pid) {
		JSONObject t = task(pid);
		if (!me(head).pid().equals(t.optString("EngineerPid"))) {
			throw new Fail(NO_TASK, "任务不存在");
		}
		return t;
	}

	/** Moves the task to status to if it is in one of from; answers the new status. */
	private int step(JSONObject t, int to, int... from) {
		for (int s : from) {
			if (t.optInt("Status") == s) {
				try {
					t.put("Status", to);
				} catch (JSONException e) {
					throw new IllegalStateException(e);
				}
				return to;
			}
		}
		throw new Fail(BAD_STATUS, "任务当前状态不能进行此操作");
	}

	private static double amount(double money) {
		if (Double.isNaN(money) || money <= 0) {
			throw new Fail(BAD_AMOUNT, "金额不正确");
		}
		return Math.round(money * 100) / 100.0;
	}

	private void deal(User u, int type, double change, String remark) throws JSONException {
		u.money = Math.round((u.money + change) * 100) / 100.0;
		u.deals.add(0, new JSONObject().put("DealTime", now()).put("DealCode", "D" + System.currentTimeMillis() + (++serial))
				.put("Type", type).put("MoneyChange", change).put("RemainMoney", u.money).put("Reamrk", remark));
	}

	private static JSONArray page(List<JSONObject> all, JSONObject b) {
		int start = Math.max(0, Math.min(b.optInt("Start"), all.size()));
		return new JSONArray(all.subList(start, Math.min(all.size(), start + Math.max(0, b.optInt("Length", 10)))));
	}

	private static boolean visible(User u, JSONObject m) {
		return !m.has("Owner") || u.pid().equals(m.optString("Owner"));
	}

	private int unread(User u) {
		int n = 0;
		for (JSONObject m : messages) {
			if (visible(u, m) && !u.read.contains(m.optString("Pid"))) {
				n++;
			}
		}
		return n;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	/** Sends model.PushMsgInfo (type 0 message, 1 task list, 2 task detail) through the push server. */
	private void notify(String title, String desc, int type, String businessPid) {
		if (push != null) {
			try {
				push.push(title, new JSONObject().put("Desc", desc).put("Type", type).put("BusinessPid", businessPid)
						.toString(), "");
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	// ---------------------------------------------------------------- files

	private synchronized byte[] file(String name) throws IOException, JSONException {
		if (uploads.containsKey(name)) {
			return uploads.get(name);
		}
		String base = name.substring(name.indexOf('/') + 1, Math.max(name.lastIndexOf('.'), name.indexOf('/') + 1));
		if (name.startsWith("img/") && name.endsWith(".png")) {
			return name.endsWith("-s.png") || name.contains("brand-") || name.contains("bank-") ? png(base, 96, 96)
					: png(base, 480, 360);
		}
		if (name.startsWith("voice/") && name.endsWith(".amr")) {
			ByteArrayOutputStream amr = new ByteArrayOutputStream();
			amr.write("#!AMR\n".getBytes(StandardCharsets.US_ASCII));
			for (int i = 0; i < 50; i++) { // one second of 4.75 kbit/s frames
				amr.write(0x04);
				amr.write(new byte[12]);
			}
			return amr.toByteArray();
		}
		if (name.startsWith("app/") && name.endsWith(".apk")) {
			byte[] emptyZip = new byte[22];
			emptyZip[0] = 'P';
			emptyZip[1] = 'K';
			emptyZip[2] = 5;
			emptyZip[3] = 6;
			return emptyZip;
		}
		if (name.startsWith("help/") && seed.getJSONObject("HelpPages").has(base)) {
			JSONObject p = seed.getJSONObject("HelpPages").getJSONObject(base);
			return html(p.getString("Title"), p.getString("Text"));
		}
		for (JSONObject m : messages) {
			if (name.equals("msg/" + m.getString("Pid") + ".html")) {
				return html(m.getString("Title"), m.getString("Time") + "<br>" + m.getString("Desc"));
			}
		}
		return null;
	}

	private static byte[] html(String title, String text) {
		return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
				+ title + "</h3><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
	}

	/** A one-colour RGB PNG, the colour taken from the name. */
	static byte[] png(String name, int w, int h) throws IOException {
		int c = name.hashCode();
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
			byte[] row = new byte[1 + 3 * w];
			for (int x = 0; x < w; x++) {
				row[1 + 3 * x] = (byte) (0x40 + (c & 0x7f));
				row[2 + 3 * x] = (byte) (0x40 + ((c >> 8) & 0x7f));
				row[3 + 3 * x] = (byte) (0x40 + ((c >> 16) & 0x7f));
			}
			for (int y = 0; y < h; y++) {
				z.write(row);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(ihdr);
		d.writeInt(w);
		d.writeInt(h);
		d.write(new byte[] { 8, 2, 0, 0, 0 });
		chunk(out, "IHDR", ihdr.toByteArray());
		chunk(out, "IDAT", raw.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		DataOutputStream d = new DataOutputStream(out);
		CRC32 crc = new CRC32();
		crc.update(type.getBytes(StandardCharsets.US_ASCII));
		crc.update(data);
		d.writeInt(data.length);
		d.writeBytes(type);
		d.write(data);
		d.writeInt((int) crc.getValue());
	}

	// ---------------------------------------------------------------- other parties and readers (tests)

	/** Back office approves the engineer's profile (status 2) and tells them in a message. */
	public synchronized void approve(String phone) throws JSONException {
		User u = existingUser(phone);
		u.info.put("Status", 2).put("AdjustResult", "");
		addMessage(phone, 1, "资料审核通过", "您的资料已审核通过，现在可以抢单了。");
	}

	/** Back office rejects the profile (status 3, AdjustResult = reason) and tells them in a message. */
	public synchronized void reject(String phone, String reason) throws JSONException {
		User u = existingUser(phone);
		u.info.put("Status", 3).put("AdjustResult", reason);
		addMessage(phone, 1, "资料审核未通过", reason);
	}

	/** Adds a message (phone null = a system message to everyone; type 0 system, 1 personal), pushes it; answers its pid. */
	public synchronized String addMessage(String phone, int type, String title, String desc) throws JSONException {
		String pid = "M" + (++serial);
		JSONObject m = new JSONObject().put("Pid", pid).put("Type", type).put("Title", title).put("Time", now())
				.put("Desc", desc).put("WebContentUrl", files + "msg/" + pid + ".html");
		if (phone != null) {
			m.put("Owner", existingUser(phone).pid());
		}
		messages.add(0, m);
		notify(title, desc, 0, pid);
		return pid;
	}

	/** A factory publishes a new task to grab (status 0), a copy of task likePid, and pushes it; answers its pid. */
	public synchronized String publishTask(String likePid) throws JSONException {
		JSONObject t = new JSONObject(task(likePid), DETAIL_KEYS).put("CarLogo", task(likePid).optString("CarLogo"));
		String pid = "T" + (2000 + ++serial);
		t.put("Pid", pid).put("Status", 0).put("EngineerPid", "").put("PublishTime", now()).put("IsEvaluated", false);
		t.remove("AcceptTime");
		t.remove("ActualReward");
		tasks.add(0, t);
		notify("新任务", t.optString("PlateNum") + " 新任务", 1, pid);
		return pid;
	}

	/** The factory confirms a grabbed task: 1 waiting for confirmation → 2 waiting to start. */
	public synchronized void confirmTask(String pid) {
		stepByOtherParty(pid, 2, "工厂已确认", 1);
	}

	/** The factory voids a task: 0/1/2 → 5. */
	public synchronized void voidTask(String pid) {
		stepByOtherParty(pid, 5, "任务已作废", 0, 1, 2);
	}

	/** The customer disputes the amount: 4 waiting for payment → 7 discussing payment. */
	public synchronized void disputeReward(String pid) {
		stepByOtherParty(pid, 7, "客户对维修金额有异议，请修改金额", 4);
	}

	/** The customer pays: 4/9 → 6 finished; ActualReward goes to the engineer's balance as a deal of type 0. */
	public synchronized void pay(String pid) throws JSONException {
		JSONObject t = task(pid);
		stepByOtherParty(pid, 6, "客户已付款", 4, 9);
		User u = users.get(t.getString("EngineerPid"));
		double reward = t.optDouble("ActualReward", 0);
		u.info.put("Reward", Math.round((u.info.optDouble("Reward", 0) + reward) * 100) / 100.0);
		deal(u, 0, reward, "维修收入 " + t.optString("PlateNum"));
	}

	/** The customer evaluates a finished task (status 6). */
	public synchronized void evaluate(String pid, String score, String desc) throws JSONException {
		JSONObject t = task(pid);
		if (t.getInt("Status") != 6) {
			throw new IllegalStateException("task " + pid + " is in status " + t.getInt("Status"));
		}
		t.put("IsEvaluated", true).put("EvaluationScore", score).put("EvaluationDesc", desc);
		notify("客户已评价", t.optString("PlateNum") + " 客户已评价", 2, pid);
	}

	private void stepByOtherParty(String pid, int to, String text, int... from) {
		JSONObject t = task(pid);
		try {
			step(t, to, from);
		} catch (Fail f) {
			throw new IllegalStateException("task " + pid + " is in status " + t.optInt("Status"));
		}
		boolean owned = !t.optString("EngineerPid").isEmpty();
		notify(text, t.optString("PlateNum") + " " + text, owned ? 2 : 1, pid);
	}

	private User existingUser(String phone) {
		User u = byName(phone);
		if (u == null) {
			throw new IllegalArgumentException("no user " + phone);
		}
		return u;
	}

	/** The last SMS code made for phone and type (0 register, 1 new phone, 2 old phone, 3 reset), or null. */
	public synchronized String smsCode(String phone, int type) {
		return codes.get(phone + "#" + type);
	}

	/** A copy of the user's UserInfo (Pid, Status, AdjustResult, PhotoImg, ...), or null. */
	public synchronized JSONObject user(String phone) throws JSONException {
		User u = byName(phone);
		return u == null ? null : userJson(u);
	}

	public synchronized String password(String phone) {
		return existingUser(phone).password;
	}

	/** A copy of the task (RequirementInfoDetail keys). */
	public synchronized JSONObject taskInfo(String pid) throws JSONException {
		return new JSONObject(task(pid).toString());
	}

	public synchronized int taskStatus(String pid) {
		return task(pid).optInt("Status");
	}

	public synchronized double balance(String phone) {
		return existingUser(phone).money;
	}

	/** The user's deals, newest first (copies). */
	public synchronized List<JSONObject> deals(String phone) throws JSONException {
		List<JSONObject> copy = new ArrayList<>();
		for (JSONObject d : existingUser(phone).deals) {
			copy.add(new JSONObject(d.toString()));
		}
		return copy;
	}

	/** The saved BankAccountInfo, or null. */
	public synchronized JSONObject bankAccount(String phone) {
		return existingUser(phone).bank;
	}

	public synchronized int unreadCount(String phone) {
		return unread(existingUser(phone));
	}

	public synchronized boolean isLoggedIn(String phone) {
		return tokens.containsValue(existingUser(phone).pid());
	}

	/** The PushToken last given by Push/PushConnection ("" if it came without one), or null before any. */
	public synchronized String pushToken(String phone) {
		return existingUser(phone).pushToken;
	}

	/** ClientSID of each AppFirstOpen call, in order. */
	public synchronized List<String> appFirstOpens() {
		return new ArrayList<>(firstOpens);
	}
}
