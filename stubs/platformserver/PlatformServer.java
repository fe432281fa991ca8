/*
 * Stand-in for the platform's sign-in/billing API server (not rebuilt): the ".jsp" endpoints under
 * /pgp/pgmp/api/, the game-server check_token under /pgp/pgmp/api/server/, the web pages under /pgp/...,
 * the Naver cafe web page and the pay-server auth under /payserver/auth/....
 * A plain com.sun.net.httpserver server on ProjectConfig.SDK_PGMP_API_HOST (127.0.0.1:18090), started
 * in-process by the example and the tests. It reads every request with the SDK's own protocol classes
 * (AppDataUtils / NetDataUtils, the pay key pair in pay_private_key.pem) and answers from what it is
 * sent, keeping members, sessions and accepted orders in memory. Data files beside this class (also
 * classpath resources): apps.json (known apps and their level products), members.json (Pang accounts),
 * init_game.json (the init_game answer: rule URLs and option maps; "{host}" is replaced by the API host).
 *
 * Codes it answers besides 1: 0 init_game of an unknown app, -2 unknown netkey, -3 unknown app /
 * unreadable appdata, -6 guid/loginkey
 * (or token) not a live session, -9 unknown API, -101 wrong Pang id/password, -102 no account id sent,
 * -201 level product not due, -301 account already a member, -302 not a guest, -303 not resigned.
 * Pay server: -91 unreadable body, -92 unknown appno, -93 market path does not match market_type,
 * -94 unknown guid, -95 orderId empty or already accepted.
 *
 * All control methods are static and act on the one server state (callable on the start() instance too).
 */
package platformserver;

import com.gardetor.android.ui.ProjectConfig;
import com.gardetor.android.ui.fororo.core.lib.DataMap;
import com.gardetor.android.ui.fororo.core.lib.SimpleJSONUtils;
import com.gardetor.android.ui.fororo.core.lib.Utils;
import com.gardetor.android.ui.sdk.pgmp2sdk.SdkConst;
import com.gardetor.android.ui.sdk.pgmp2sdk.lib.AppDataUtils;
import com.gardetor.android.ui.sdk.pgmp2sdk.lib.NetDataUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class PlatformServer {

    /** One platform member (Pang account, guest or SNS account). */
    public static class Member {
        public long guid;
        public String loginkey = null;          // null = logged out
        public String id = "";
        public String passwd = "";
        public int idsort = SdkConst.IDSORT_GARDETOR;   // 1 Pang, 2 Kakao, 4 Facebook, 8 Google, 16 Naver
        public int isGuest = 0;
        public String email = "";
        public String name = "";
        public int status = 1;                  // 1 normal, 2 resigned, 51/52/53 blocked, 0 pending
        public String token = "";
        public String androidId = "";
        public String guestId = "";             // former guest id after an upgrade
        public int upgradeIdsort = 0;
        public String upgradeId = "";
        public String upgradeEmail = "";
        public JSONArray levelProducts = null;  // level products not given yet
        public List<String> givenProducts = new ArrayList<String>();
        String lastLoginDay = "";

        @SuppressWarnings("unchecked")
        public JSONObject toJSON() {
            JSONObject o = new JSONObject();
            o.put("guid", guid);
            o.put("loginkey", loginkey);
            o.put("id", id);
            o.put("idsort", idsort);
            o.put("is_guest", isGuest);
            o.put("email", email);
            o.put("name", name);
            o.put("status", status);
            o.put("token", token);
            o.put("guest_id", guestId);
            o.put("upgrade_idsort", upgradeIdsort);
            o.put("upgrade_id", upgradeId);
            o.put("upgrade_email", upgradeEmail);
            return o;
        }

        @Override
        public String toString() {
            return toJSON().toJSONString();
        }
    }

    private static final Object LOCK = new Object();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String[] OPTION_MAPS = { "google_api_json", "naver_api_json", "fb_api_json", "kakao_app_json",
            "cafe_url_json", "blog_url_json", "game_option_json", "pgmp_option_json" };

    private static PlatformServer running = null;

    // state, guarded by LOCK
    private static boolean loaded = false;
    private static Map<Integer, JSONObject> apps = new HashMap<Integer, JSONObject>();
    private static JSONObject initGame = null;
    private static List<Member> members = new ArrayList<Member>();
    private static long nextGuid = 100001L;
    private static int checkResult = 1;
    private static String checkMessage = "";
    private static String checkPeriod = "";
    private static JSONArray popups = new JSONArray();
    private static List<String> requests = new ArrayList<String>();
    private static List<JSONObject> playGameLogs = new ArrayList<JSONObject>();
    private static List<JSONObject> acceptedOrders = new ArrayList<JSONObject>();
    // issued netkeys -> appno; kept across reset() so an SDK that already ran init_game keeps working
    private static Map<String, Integer> netkeys = new LinkedHashMap<String, Integer>();
    private static PrivateKey payKey = null;

    private final HttpServer http;
    private final ExecutorService executor;

    private PlatformServer(HttpServer http, ExecutorService executor) {
        this.http = http;
        this.executor = executor;
    }

    //==================================================================================================
    // start / stop / reset
    //==================================================================================================

    public static synchronized PlatformServer start() {
        if (running == null) {
            synchronized (LOCK) {
                if (!loaded) load();
            }
            try {
                URL host = new URL(ProjectConfig.SDK_PGMP_API_HOST);
                HttpServer http = HttpServer.create(new InetSocketAddress(host.getHost(), host.getPort()), 0);
                ExecutorService executor = Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "platformserver");
                    t.setDaemon(true);
                    return t;
                });
                http.createContext("/", PlatformServer::handle);
                http.setExecutor(executor);
                http.start();
                running = new PlatformServer(http, executor);
            } catch (IOException e) {
                throw new IllegalStateException("platform server stand-in cannot listen on " + ProjectConfig.SDK_PGMP_API_HOST, e);
            }
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running.executor.shutdownNow();
            running = null;
        }
    }

    /** Reloads the data files and forgets created members, sessions, options set and logs. */
    public static void reset() {
        synchronized (LOCK) {
            load();
        }
    }

    private static void load() {
        apps = new HashMap<Integer, JSONObject>();
        JSONArray appList = (JSONArray) readData("apps.json").get("apps");
        for (Object o : appList) {
            JSONObject app = (JSONObject) o;
            apps.put(num(app.get("appno")).intValue(), app);
        }

        initGame = readData("init_game.json");

        members = new ArrayList<Member>();
        nextGuid = 100001L;
        JSONArray memberList = (JSONArray) readData("members.json").get("members");
        for (Object o : memberList) {
            JSONObject row = (JSONObject) o;
            Member m = newMember(SdkConst.IDSORT_GARDETOR, String.valueOf(row.get("id")), String.valueOf(row.get("email")));
            m.passwd = String.valueOf(row.get("passwd"));
            m.status = num(row.get("status")).intValue();
        }

        checkResult = 1;
        checkMessage = "";
        checkPeriod = "";
        popups = new JSONArray();
        requests = new ArrayList<String>();
        playGameLogs = new ArrayList<JSONObject>();
        acceptedOrders = new ArrayList<JSONObject>();
        loaded = true;
    }

    private static JSONObject readData(String name) {
        try (InputStream in = PlatformServer.class.getResourceAsStream(name)) {
            String text = new String(readAll(in), StandardCharsets.UTF_8);
            return SimpleJSONUtils.parsingJSON(text.replace("{host}", ProjectConfig.SDK_PGMP_API_HOST));
        } catch (Exception e) {
            throw new IllegalStateException("platform server stand-in: cannot read data file " + name, e);
        }
    }

    //==================================================================================================
    // control methods for tests and the example
    //==================================================================================================

    /** check_result / check_message / check_period of the next init_game answers (1 = open). */
    public static void setCheckResult(int result, String message, String period) {
        synchronized (LOCK) {
            checkResult = result;
            checkMessage = message;
            checkPeriod = period;
        }
    }

    public static void setGameOption(String key, Object value) {
        setOption("game_option_json", key, value);
    }

    /** Sets key in one option map of init_game (e.g. "google_api_json"); mapName "init_game" sets a top-level field. */
    @SuppressWarnings("unchecked")
    public static void setOption(String mapName, String key, Object value) {
        synchronized (LOCK) {
            if (!loaded) load();
            if ("init_game".equals(mapName)) {
                initGame.put(key, value);
            } else {
                JSONObject map = (JSONObject) initGame.get(mapName);
                if (map == null) {
                    map = new JSONObject();
                    initGame.put(mapName, map);
                }
                map.put(key, value);
            }
        }
    }

    public static void setMemberStatus(String id, int status) {
        synchronized (LOCK) {
            Member m = findById(id);
            if (m == null) throw new IllegalArgumentException("no member " + id);
            m.status = status;
        }
    }

    /** popup_json of the following login answers: [{"popup_no":int,"title":String,"contents":String}, ...]. */
    public static void setPopups(JSONArray list) {
        synchronized (LOCK) {
            popups = (list == null) ? new JSONArray() : list;
        }
    }

    public static Member findById(String id) {
        synchronized (LOCK) {
            if (!loaded) load();
            for (Member m : members) {
                if (m.id.equals(id)) return m;
            }
            return null;
        }
    }

    public static Member findByGuid(long guid) {
        synchronized (LOCK) {
            if (!loaded) load();
            for (Member m : members) {
                if (m.guid == guid) return m;
            }
            return null;
        }
    }

    /** Names of the requests received, in order: "init_game.jsp", "server/check_token.jsp",
     *  "page:pgmp/webviewlib/bbs/notice/list.jsp", "cafe:/cafe/1001/index.jsp", "payserver:/auth/google/release/pkg".
     *  The GET /pgp reachability probe is not listed. */
    public static List<String> requests() {
        synchronized (LOCK) {
            return new ArrayList<String>(requests);
        }
    }

    /** netdata of each google_play_game_achievements/leaderboards call, with "api" = the endpoint name. */
    public static List<JSONObject> playGameLogs() {
        synchronized (LOCK) {
            return new ArrayList<JSONObject>(playGameLogs);
        }
    }

    /** Decrypted bodies of the purchases the pay server accepted. */
    public static List<JSONObject> acceptedOrders() {
        synchronized (LOCK) {
            return new ArrayList<JSONObject>(acceptedOrders);
        }
    }

    //==================================================================================================
    // HTTP
    //==================================================================================================

    private static void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "application/json; charset=UTF-8";
        String body;
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            synchronized (LOCK) {
                if (path.equals("/pgp") || path.equals("/pgp/")) {
                    type = "text/plain; charset=UTF-8";
                    body = "OK";
                } else if (path.startsWith("/pgp/pgmp/api/server/")) {
                    String name = lastSegment(path);
                    requests.add("server/" + name);
                    body = serverApi(name, q);
                } else if (path.startsWith("/pgp/pgmp/api/")) {
                    String name = lastSegment(path);
                    requests.add(name);
                    body = clientApi(name, q);
                } else if (path.startsWith("/pgp/")) {
                    requests.add("page:" + path.substring("/pgp/".length()));
                    type = "text/html; charset=UTF-8";
                    body = webPage(path.substring("/pgp".length()), q);
                } else if (path.startsWith("/payserver/") && "POST".equals(ex.getRequestMethod())) {
                    requests.add("payserver:" + path.substring("/payserver".length()));
                    body = payServerAuth(path.substring("/payserver".length()),
                            new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
                } else if (path.startsWith("/cafe/")) {
                    requests.add("cafe:" + path);
                    type = "text/html; charset=UTF-8";
                    body = cafePage(path, q);
                } else {
                    code = 404;
                    type = "text/plain; charset=UTF-8";
                    body = "not found: " + path;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            type = "text/plain; charset=UTF-8";
            body = String.valueOf(e);
        }
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<String, String>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            if (eq < 0) {
                q.put(Utils.urlDecode(pair), "");
            } else {
                q.put(Utils.urlDecode(pair.substring(0, eq)), Utils.urlDecode(pair.substring(eq + 1)));
            }
        }
        return q;
    }

    private static String lastSegment(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    //==================================================================================================
    // client API (/pgp/pgmp/api/<name>.jsp)
    //==================================================================================================

    /** A request's decrypted appdata/netdata. */
    private static class Req {
        JSONObject app;
        DataMap a;
        JSONObject net;
        DataMap n;
        String netkey;
    }

    private static Req readRequest(Map<String, String> q) {
        Req r = new Req();
        r.app = (q.get("appdata") == null) ? null : AppDataUtils.decryptJson(q.get("appdata"));
        if (r.app == null) return r;
        r.a = SimpleJSONUtils.castJSONObjectToDataMap(r.app);
        r.netkey = r.a.getString("netkey");
        if (!r.netkey.isEmpty() && q.get("netdata") != null) {
            r.net = NetDataUtils.decryptJson(r.netkey, q.get("netdata"));
        }
        if (r.net == null) r.net = new JSONObject();
        r.n = SimpleJSONUtils.castJSONObjectToDataMap(r.net);
        return r;
    }

    private static String clientApi(String name, Map<String, String> q) {
        Req r = readRequest(q);
        if (r.app == null) {
            return envelope(null, result(-3, "잘못된 요청입니다."));
        }
        String netkey = r.netkey.isEmpty() ? null : r.netkey;
        JSONObject app = apps.get(r.a.getInt("appno"));
        if (app == null || !String.valueOf(app.get("appkey")).equals(r.a.getString("appkey"))) {
            // init_game of an app it doesn't know answers 0 (not registered)
            return envelope(name.equals("init_game.jsp") ? null : netkey, result(name.equals("init_game.jsp") ? 0 : -3, "등록되지 않은 앱입니다."));
        }
        if (name.equals("init_game.jsp")) {
            return envelope(null, initGame(r));
        }
        if (netkey == null || !netkeys.containsKey(netkey)) {
            return envelope(netkey, result(-2, "접속 정보가 만료되었습니다."));
        }

        JSONObject res;
        switch (name) {
            case "auto_login.jsp":                      res = autoLogin(r); break;
            case "register_guest.jsp":                  res = registerGuest(r); break;
            case "pang_login.jsp":                      res = pangLogin(r); break;
            case "google_login.jsp":                    res = snsLogin(r, SdkConst.IDSORT_GOOGLE, "google_email", "displayName"); break;
            case "naver_login.jsp":                     res = snsLogin(r, SdkConst.IDSORT_NAVER, null, "nickname"); break;
            case "facebook_login.jsp":                  res = snsLogin(r, SdkConst.IDSORT_FACEBOOK, null, "name"); break;
            case "kakao_login.jsp":                     res = snsLogin(r, SdkConst.IDSORT_KAKAO, null, "nickname"); break;
            case "logout.jsp":                          res = logout(r); break;
            case "resign_game.jsp":                     res = resignGame(r); break;
            case "cancel_resign_game.jsp":              res = cancelResign(r, false); break;
            case "cancel_resign_game_and_relogin.jsp":  res = cancelResign(r, true); break;
            case "upgrade_guest_to_google.jsp":         res = upgradeGuest(r, SdkConst.IDSORT_GOOGLE, "google_email"); break;
            case "upgrade_guest_to_naver.jsp":          res = upgradeGuest(r, SdkConst.IDSORT_NAVER, null); break;
            case "upgrade_guest_to_facebook.jsp":       res = upgradeGuest(r, SdkConst.IDSORT_FACEBOOK, null); break;
            case "upgrade_guest_to_kakao.jsp":          res = upgradeGuest(r, SdkConst.IDSORT_KAKAO, null); break;
            case "check_token.jsp":                     res = checkToken(r); break;
            case "give_level_product.jsp":              res = giveLevelProduct(r); break;
            case "google_play_game_achievements.jsp":
            case "google_play_game_leaderboards.jsp":   res = playGameLog(name, r); break;
            default:                                    res = result(-9, "지원하지 않는 API입니다."); break;
        }
        return envelope(netkey, res);
    }

    /** keytype 0 (AppData key, whole text URL-encoded) without a netkey, else keytype 1 with the netkey. */
    @SuppressWarnings("unchecked")
    private static String envelope(String netkey, JSONObject res) {
        res.put("api_result_msg", Utils.urlEncode(res.get("api_result_msg") == null ? "" : res.get("api_result_msg").toString()));
        JSONObject env = new JSONObject();
        if (netkey == null) {
            env.put("keytype", 0);
            env.put("return", AppDataUtils.encrypt(Utils.urlEncode(res.toJSONString())));
        } else {
            env.put("keytype", 1);
            env.put("return", NetDataUtils.encryptJson(netkey, res));
        }
        return env.toJSONString();
    }

    @SuppressWarnings("unchecked")
    private static JSONObject result(int code, String msg) {
        JSONObject res = new JSONObject();
        res.put("api_result", code);
        res.put("api_result_msg", msg);
        return res;
    }

    @SuppressWarnings("unchecked")
    private static JSONObject initGame(Req r) {
        String netkey = randomHex(16);
        netkeys.put(netkey, r.a.getInt("appno"));

        JSONObject res = result(1, "");
        res.put("netkey", netkey);
        res.put("check_result", checkResult);
        res.put("check_message", checkMessage);
        res.put("check_period", checkPeriod);
        for (Object k : initGame.keySet()) {
            Object v = initGame.get(k);
            // the option maps travel as JSON text
            res.put(k, (v instanceof JSONObject || v instanceof JSONArray) ? v.toString() : v);
        }
        for (String mapName : OPTION_MAPS) {
            if (res.get(mapName) == null) res.put(mapName, "{}");
        }
        return res;
    }

    // ---- logins -----------------------------------------------------------------------------------

    private static final String MSG_SESSION = "로그인 정보가 만료되었습니다. 다시 로그인해 주세요.";

    @SuppressWarnings("unchecked")
    private static JSONObject loginReply(Member m, Req r) {
        m.loginkey = randomHex(16);
        m.token = randomHex(16);
        if (!r.n.getString("android_id").isEmpty()) m.androidId = r.n.getString("android_id");
        if (m.levelProducts == null) {
            Object lp = apps.get(r.a.getInt("appno")).get("level_product_json");
            m.levelProducts = (lp == null) ? new JSONArray() : SimpleJSONUtils.parsingJSONArray(lp.toString());
        }
        String today = LocalDate.now().toString();
        int attendance = today.equals(m.lastLoginDay) ? 0 : 1;
        m.lastLoginDay = today;

        JSONObject res = result(1, "");
        res.put("guid", m.guid);
        res.put("loginkey", m.loginkey);
        res.put("id", m.id);
        res.put("idsort", m.idsort);
        res.put("is_guest", m.isGuest);
        res.put("email", m.email);
        res.put("attendance", attendance);
        res.put("status", m.status);
        res.put("status_name", statusName(m.status));
        res.put("token", m.token);
        res.put("popup_json", popups.toJSONString());
        res.put("status_info_json", statusInfo(m.status));
        res.put("level_product_json", m.levelProducts.toJSONString());
        res.put("upgrade_idsort", m.upgradeIdsort);
        res.put("upgrade_email", m.upgradeEmail);
        res.put("upgrade_id", m.upgradeId);
        return res;
    }

    private static String statusName(int status) {
        switch (status) {
            case 0:  return "등록대기";
            case 1:  return "정상";
            case 2:  return "탈퇴";
            case 51: return "영구블럭";
            case 52: return "기간블럭";
            case 53: return "어뷰징블럭";
            default: return "";
        }
    }

    @SuppressWarnings("unchecked")
    private static JSONObject statusInfo(int status) {
        JSONObject info = new JSONObject();
        LocalDate today = LocalDate.now();
        if (status == 51) {
            info.put("block_reason", "운영정책 위반으로 이용이 영구 제한되었습니다.");
            info.put("block_period", "영구");
        } else if (status == 52) {
            info.put("block_reason", "운영정책 위반으로 일정 기간 이용이 제한되었습니다.");
            info.put("block_period", today + " ~ " + today.plusDays(7));
        } else if (status == 53) {
            info.put("block_reason", "비정상적인 게임 이용(어뷰징)이 확인되어 이용이 제한되었습니다.");
            info.put("block_period", today + " ~ " + today.plusDays(30));
        }
        return info;
    }

    /** The member whose live session is guid + loginkey (read under the given keys), else null. */
    private static Member session(Req r, String guidKey, String loginkeyKey) {
        Member m = findByGuid(r.n.getLong(guidKey));
        if (m == null || m.loginkey == null || !m.loginkey.equals(r.n.getString(loginkeyKey))) return null;
        return m;
    }

    private static Member newMember(int idsort, String id, String email) {
        Member m = new Member();
        m.guid = nextGuid++;
        m.idsort = idsort;
        m.id = id;
        m.email = email;
        members.add(m);
        return m;
    }

    private static Member findAccount(int idsort, String id) {
        for (Member m : members) {
            if (m.idsort == idsort && m.isGuest == 0 && m.id.equals(id)) return m;
        }
        return null;
    }

    private static JSONObject autoLogin(Req r) {
        Member m = session(r, "guid", "loginkey");
        if (m == null) return result(-6, MSG_SESSION);
        return loginReply(m, r);
    }

    @SuppressWarnings("unchecked")
    private static JSONObject registerGuest(Req r) {
        String androidId = r.n.getString("android_id");
        Member guest = null;
        for (Member m : members) {
            if (m.isGuest == 1 && !androidId.isEmpty() && m.androidId.equals(androidId)) guest = m;
        }
        if (guest == null) {
            guest = newMember(SdkConst.IDSORT_GARDETOR, "", "");
            guest.id = "guest" + guest.guid;
            guest.isGuest = 1;
            guest.androidId = androidId;
        }
        guest.loginkey = randomHex(16);

        JSONObject res = result(1, "");
        res.put("guest_id", guest.id);
        res.put("guid", guest.guid);
        res.put("loginkey", guest.loginkey);
        return res;
    }

    private static JSONObject pangLogin(Req r) {
        Member m = findAccount(SdkConst.IDSORT_GARDETOR, r.n.getString("id"));
        if (m == null || !m.passwd.equals(r.n.getString("passwd"))) {
            return result(-101, "아이디 또는 비밀번호가 일치하지 않습니다.");
        }
        return loginReply(m, r);
    }

    /** Google / Naver / Facebook / Kakao: data_json carries the account; the member is made on first login. */
    private static JSONObject snsLogin(Req r, int idsort, String emailKey, String nameKey) {
        DataMap data = dataJson(r.net.get("data_json"));
        String id = data.getString("id");
        if (id.isEmpty()) return result(-102, "계정 정보가 없습니다.");
        String email = (emailKey != null) ? r.n.getString(emailKey) : data.getString("email");

        Member m = findAccount(idsort, id);
        if (m == null) {
            m = newMember(idsort, id, email);
            m.name = data.getString(nameKey);
        }
        return loginReply(m, r);
    }

    private static DataMap dataJson(Object v) {
        if (v instanceof JSONObject) return SimpleJSONUtils.castJSONObjectToDataMap((JSONObject) v);
        DataMap d = (v == null) ? null : SimpleJSONUtils.parsingJSONTextToDataMap(v.toString());
        return (d == null) ? new DataMap() : d;
    }

    private static JSONObject logout(Req r) {
        Member m = session(r, "guid", "loginkey");
        if (m == null) return result(-6, MSG_SESSION);
        m.loginkey = null;
        return result(1, "");
    }

    private static JSONObject resignGame(Req r) {
        Member m = session(r, "guid", "loginkey");
        if (m == null) return result(-6, MSG_SESSION);
        m.status = 2;
        return result(1, "탈퇴 처리되었습니다.");
    }

    private static JSONObject cancelResign(Req r, boolean relogin) {
        Member m = session(r, "resign_guid", "resign_loginkey");
        if (m == null) return result(-6, MSG_SESSION);
        if (m.status != 2) return result(-303, "탈퇴 상태가 아닙니다.");
        m.status = 1;
        return relogin ? loginReply(m, r) : result(1, "");
    }

    @SuppressWarnings("unchecked")
    private static JSONObject upgradeGuest(Req r, int idsort, String emailKey) {
        Member m = session(r, "guid", "loginkey");
        if (m == null) return result(-6, MSG_SESSION);
        if (m.isGuest != 1) return result(-302, "게스트 회원이 아닙니다.");
        DataMap data = dataJson(r.net.get("upgrade_data_json"));
        String id = data.getString("id");
        if (id.isEmpty()) return result(-102, "계정 정보가 없습니다.");
        if (findAccount(idsort, id) != null) return result(-301, "이미 가입된 계정입니다.");

        m.guestId = m.id;
        m.id = id;
        m.idsort = idsort;
        m.isGuest = 0;
        m.email = (emailKey != null) ? r.n.getString(emailKey) : data.getString("email");
        m.upgradeIdsort = idsort;
        m.upgradeId = id;
        m.upgradeEmail = m.email;

        JSONObject res = result(1, "");
        res.put("guest_id", m.guestId);
        res.put("upgrade_id", m.upgradeId);
        res.put("upgrade_email", m.upgradeEmail);
        return res;
    }

    private static JSONObject checkToken(Req r) {
        Member m = session(r, "guid", "loginkey");
        if (m == null || !m.token.equals(r.n.getString("token"))) return result(-6, MSG_SESSION);
        return result(1, "");
    }

    /** Gives the products asked for when each is due at char_level; answers the products left. */
    @SuppressWarnings("unchecked")
    private static JSONObject giveLevelProduct(Req r) {
        Member m = session(r, "guid", "loginkey");
        if (m == null) return result(-6, MSG_SESSION);
        int level = r.n.getInt("char_level");
        Object give = r.net.get("give_product_json");
        JSONArray giveList = (give instanceof JSONArray) ? (JSONArray) give : SimpleJSONUtils.parsingJSONArray(String.valueOf(give));

        List<JSONObject> due = new ArrayList<JSONObject>();
        List<JSONArray> dueIn = new ArrayList<JSONArray>();
        for (Object g : (giveList == null ? new JSONArray() : giveList)) {
            String pdCode = String.valueOf(((JSONObject) g).get("pd_code"));
            JSONObject found = null;
            search:
            for (Object e : m.levelProducts) {
                JSONArray info = (JSONArray) ((JSONObject) e).get("info");
                for (Object i : info) {
                    JSONObject item = (JSONObject) i;
                    if (pdCode.equals(String.valueOf(item.get("pd_code"))) && !due.contains(item)
                            && num(item.get("from_level")).intValue() <= level && level <= num(item.get("to_level")).intValue()) {
                        found = item;
                        dueIn.add(info);
                        break search;
                    }
                }
            }
            if (found == null) {
                JSONObject res = result(-201, "지급할 수 없는 상품입니다. (" + pdCode + ")");
                res.put("level_product_json", m.levelProducts.toJSONString());
                return res;
            }
            due.add(found);
        }
        if (due.isEmpty()) {
            JSONObject res = result(-201, "지급할 상품이 없습니다.");
            res.put("level_product_json", m.levelProducts.toJSONString());
            return res;
        }

        for (int i = 0; i < due.size(); i++) {
            dueIn.get(i).remove(due.get(i));
            m.givenProducts.add(String.valueOf(due.get(i).get("pd_code")));
        }
        for (Iterator<Object> it = m.levelProducts.iterator(); it.hasNext(); ) {
            if (((JSONArray) ((JSONObject) it.next()).get("info")).isEmpty()) it.remove();
        }
        JSONObject res = result(1, "");
        res.put("level_product_json", m.levelProducts.toJSONString());
        return res;
    }

    @SuppressWarnings("unchecked")
    private static JSONObject playGameLog(String name, Req r) {
        JSONObject log = new JSONObject();
        log.putAll(r.net);
        log.put("api", name);
        playGameLogs.add(log);
        return result(1, "");
    }

    //==================================================================================================
    // game-server API (/pgp/pgmp/api/server/<name>.jsp): plain {"api_result":n}
    //==================================================================================================

    @SuppressWarnings("unchecked")
    private static String serverApi(String name, Map<String, String> q) {
        int code;
        Req r = readRequest(q);
        if (r.app == null || apps.get(r.a.getInt("appno")) == null
                || !String.valueOf(apps.get(r.a.getInt("appno")).get("appkey")).equals(r.a.getString("appkey"))) {
            code = -3;
        } else if (!netkeys.containsKey(r.netkey)) {
            code = -2;
        } else if (name.equals("check_token.jsp")) {
            code = num(checkToken(r).get("api_result")).intValue();
        } else {
            code = -9;
        }
        JSONObject res = new JSONObject();
        res.put("api_result", code);
        return res.toJSONString();
    }

    //==================================================================================================
    // web pages
    //==================================================================================================

    /** Any page under /pgp/pgmp/<dir>/...: a plain page naming itself and what the request carried. */
    private static String webPage(String page, Map<String, String> q) {
        JSONObject app = (q.get("appdata") == null) ? null : AppDataUtils.decryptJson(q.get("appdata"));
        JSONObject net = null;
        if (q.get("netdata") != null) {
            String netkey = (app == null || app.get("netkey") == null) ? "" : app.get("netkey").toString();
            if (!netkey.isEmpty()) {
                net = NetDataUtils.decryptJson(netkey, q.get("netdata"));
            } else {
                // a page that leaves the netkey out of appdata (find password): try the keys issued, latest first
                List<String> keys = new ArrayList<String>(netkeys.keySet());
                for (int i = keys.size() - 1; i >= 0 && net == null; i--) {
                    net = NetDataUtils.decryptJson(keys.get(i), q.get("netdata"));
                }
            }
        }

        StringBuilder sb = new StringBuilder();
        sb.append("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>").append(html(page)).append("</title></head><body>");
        sb.append("<h1>").append(html(page)).append("</h1>");
        sb.append("<p>platform server stand-in page</p>");
        fields(sb, "appdata", app, q.get("appdata") != null);
        fields(sb, "netdata", net, q.get("netdata") != null);
        sb.append("</body></html>");
        return sb.toString();
    }

    private static String cafePage(String path, Map<String, String> q) {
        StringBuilder sb = new StringBuilder();
        sb.append("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>cafe</title></head><body>");
        sb.append("<h1>Naver cafe web page (stand-in): ").append(html(path)).append("</h1><ul>");
        for (Map.Entry<String, String> e : q.entrySet()) {
            sb.append("<li>").append(html(e.getKey())).append(" = ").append(html(e.getValue())).append("</li>");
        }
        sb.append("</ul></body></html>");
        return sb.toString();
    }

    private static void fields(StringBuilder sb, String title, JSONObject data, boolean sent) {
        sb.append("<h2>").append(title).append("</h2>");
        if (!sent) {
            sb.append("<p>(not sent)</p>");
        } else if (data == null) {
            sb.append("<p>(cannot be decrypted)</p>");
        } else {
            sb.append("<table id=\"").append(title).append("\">");
            for (Object k : data.keySet()) {
                sb.append("<tr><td>").append(html(String.valueOf(k))).append("</td><td>")
                        .append(html(String.valueOf(data.get(k)))).append("</td></tr>");
            }
            sb.append("</table>");
        }
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    //==================================================================================================
    // pay server: POST /payserver/auth/{google|onestore}/{test|release}/<package or onestore appid>
    //==================================================================================================

    @SuppressWarnings("unchecked")
    private static String payServerAuth(String path, String body) {
        JSONObject res = new JSONObject();
        res.put("api_result", payServerCode(path, body));
        return res.toJSONString();
    }

    private static int payServerCode(String path, String body) {
        String[] seg = path.split("/");     // "", "auth", market, test|release, package or appid
        JSONObject post = SimpleJSONUtils.parsingJSON(body);
        JSONObject order = (post == null) ? null : decryptPayData(String.valueOf(post.get("key")), String.valueOf(post.get("data")));
        if (order == null) return -91;

        DataMap d = SimpleJSONUtils.castJSONObjectToDataMap(order);
        if (apps.get(d.getInt("appno")) == null) return -92;

        int market = d.getInt("market_type");
        String marketPath = (seg.length == 5 && seg[1].equals("auth")) ? seg[2] : "";
        if (!((market == 2 && marketPath.equals("google")) || (market == 8 && marketPath.equals("onestore")))) return -93;

        DataMap game = dataJson(order.get("gameinfo"));
        if (findByGuid(game.getLong("guid")) == null) return -94;

        String orderId = dataJson(order.get("payinfo")).getString("orderId");
        if (orderId.isEmpty()) return -95;
        for (JSONObject accepted : acceptedOrders) {
            if (orderId.equals(dataJson(accepted.get("payinfo")).getString("orderId"))) return -95;
        }
        acceptedOrders.add(order);
        return 1;
    }

    /** key = RSA(PKCS1) of a 64-hex string H; data = Base64(IV16 || AES-256-CBC(hex bytes of H)). */
    private static JSONObject decryptPayData(String key, String data) {
        try {
            if (payKey == null) payKey = readPayKey();
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, payKey);
            String hashKey = new String(rsa.doFinal(Base64.getDecoder().decode(key)), StandardCharsets.UTF_8);

            byte[] raw = Base64.getDecoder().decode(data);
            Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Utils.hexToByteArray(hashKey), "AES"), new IvParameterSpec(raw, 0, 16));
            String text = new String(aes.doFinal(raw, 16, raw.length - 16), StandardCharsets.UTF_8);
            return SimpleJSONUtils.parsingJSON(text);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static PrivateKey readPayKey() throws Exception {
        try (InputStream in = PlatformServer.class.getResourceAsStream("pay_private_key.pem")) {
            String pem = new String(readAll(in), StandardCharsets.UTF_8)
                    .replace("-----BEGIN PRIVATE KEY-----", "").replace("-----END PRIVATE KEY-----", "");
            byte[] der = Base64.getMimeDecoder().decode(pem);
            return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        }
    }

    //==================================================================================================

    private static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static Number num(Object o) {
        return (o instanceof Number) ? (Number) o : Long.valueOf(String.valueOf(o).trim());
    }
}
