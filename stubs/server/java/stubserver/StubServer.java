/*
 * Stand-in for the app's backend server (the real one is not reachable here): a small program on
 * the JDK's built-in HTTP server, bound to 127.0.0.1:18230 only, that answers every call the app
 * makes from stubs/server/data.json and from per-member state kept by reg_id (tickets, points,
 * rewarded ads today, saved programmes, prize orders, quiz and dog runs, point/ticket history).
 *
 *   /json.php?mode=<Name>            JSON for DeveloperKey.FORM_TARGET_URL_<Name> (and Search)
 *   /addhistory.php?oo=..&itemUid=   saved-programme toggle
 *   /EihoApp/app/android/data/...    the HTML pages loaded in the app's WebViews, and the spin
 *                                    endpoints their scripts call (roulette/spin.php, slot/spin.php)
 *   /img/<colour>.png, /jamak/<file> placeholder images and subtitle files
 *   /_control?reset=1 | ?set=<key>&value=<v>   reset / override a setting from another JVM copy
 *
 * Calls arrive as POST with every parameter in the query string and an empty multipart body;
 * WebView pages also get reg_id as a form body. Answers are UTF-8, HTTP 200.
 * Run: java -cp <classes>:<android-all jar> stubserver.StubServer  (org.json from android-all).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Serves each request through handle, which merges query and form parameters (the first value of a
 * key wins) and answers image and subtitle files before the failing and slow switches apply. It
 * then runs route under the class lock, so members, views and the seeded Random change one request
 * at a time. route sends JSON calls to api by mode and page requests to page, both given the
 * caller's Member from member, which makes one on the first use of a reg_id with the rules'
 * starting tickets and points. Balance changes go through Member.point and tiket, whose log rows
 * feed the history pages. reset0 reloads data.json and reseeds Random, so draws repeat after a
 * reset.
 */
public class StubServer {

    public static final int PORT = 18230;
    public static final String BASE = "http://127.0.0.1:" + PORT;
    static final String PAGES = "/EihoApp/app/android/data/";

    /** Intro settings as in data.json "settings"; a test may override one (settings.put("vision_chk", "Y")). */
    public static final Map<String, Object> settings = Collections.synchronizedMap(new LinkedHashMap<String, Object>());

    /** Set by a test: calls whose path contains it answer 503, as a failing server does. */
    public static volatile String failing;
    /** Set by a test: calls whose path contains it are answered only after slowMs. */
    public static volatile String slow;
    public static volatile int slowMs;

    static JSONObject data;
    static final Map<String, Member> members = new HashMap<String, Member>();
    static final Map<String, Integer> views = new HashMap<String, Integer>();
    static Random random;
    static int orderSeq;
    private static HttpServer server;
    private static boolean external; // the port was already bound: another copy answers

    static {
        reset0();
    }

    // ---------------------------------------------------------------- API for tests and main

    /** Starts the server once per JVM; if the port is already bound, assumes it is running. */
    public static synchronized void start() {
        if (server != null || external) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT), 0);
        } catch (BindException e) {
            external = true;
            return;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        server.createContext("/", StubServer::handle);
        server.start();
    }

    public static void main(String[] args) {
        start();
        System.out.println("stub server " + (external ? "already running on " : "listening on ") + BASE);
    }

    /** Restores the data-derived state and the settings; forgets all members. */
    public static void reset() {
        if (external) {
            control("reset=1");
        } else {
            reset0();
        }
    }

    /** How many ad impressions (guguadchk) the member has reported. */
    public static synchronized int adViews(String regId) {
        Member m = members.get(regId);
        return m == null ? 0 : m.adViews;
    }

    /** Overrides one intro setting (also reaches a server started by another copy of this class). */
    public static void setSetting(String key, Object value) {
        settings.put(key, value);
        if (external) {
            control("set=" + enc(key) + "&value=" + enc(String.valueOf(value)));
        }
    }

    static synchronized void reset0() {
        try {
            String text = new String(Files.readAllBytes(new File(dir(), "data.json").toPath()), StandardCharsets.UTF_8);
            data = new JSONObject(text.replace("{base}", BASE));
            synchronized (settings) {
                settings.clear();
                JSONObject s = data.getJSONObject("settings");
                for (Iterator<String> it = s.keys(); it.hasNext(); ) {
                    String k = it.next();
                    settings.put(k, s.get(k));
                }
            }
            members.clear();
            views.clear();
            for (JSONObject post : list("posts")) {
                views.put(post.getString("uid"), post.getInt("views"));
            }
            random = new Random(230320);
            orderSeq = 0;
            failing = null;
            slow = null;
        } catch (Exception e) {
            throw new RuntimeException("stub server: cannot load data.json", e);
        }
    }

    static File dir() {
        String d = System.getProperty("stubserver.dir");
        if (d != null) {
            return new File(d);
        }
        File[] starts = {new File("").getAbsoluteFile(), null};
        try {
            starts[1] = new File(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        } catch (Exception e) {
            // no code source: the working directory is enough
        }
        for (File start : starts) {
            for (File f = start; f != null; f = f.getParentFile()) {
                if (new File(f, "stubs/server/data.json").isFile()) {
                    return new File(f, "stubs/server");
                }
            }
        }
        return new File("stubs/server");
    }

    private static void control(String query) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(BASE + "/_control?" + query).openConnection();
            c.getResponseCode();
            c.disconnect();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    // ---------------------------------------------------------------- HTTP

    static void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = params(ex);
            if (path.startsWith("/img/") || path.startsWith("/jamak/")) {
                File f = new File(dir(), path.substring(1));
                if (path.contains("..") || !f.isFile()) {
                    code = 404;
                    body = "not found".getBytes(StandardCharsets.UTF_8);
                    type = "text/plain; charset=utf-8";
                } else {
                    body = Files.readAllBytes(f.toPath());
                    type = path.endsWith(".png") ? "image/png" : "text/plain; charset=utf-8";
                }
            } else if (failing != null && path.contains(failing)) {
                code = 503;
                body = "unavailable".getBytes(StandardCharsets.UTF_8);
                type = "text/plain; charset=utf-8";
            } else {
                if (slow != null && path.contains(slow)) {
                    Thread.sleep(slowMs);
                }
                Object out;
                synchronized (StubServer.class) {
                    out = route(path, p);
                }
                if (out == null) {
                    code = 404;
                    out = "not found: " + path;
                    type = "text/plain; charset=utf-8";
                } else if (out instanceof String) {
                    type = "text/html; charset=utf-8";
                }
                body = out.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            type = "text/plain; charset=utf-8";
            body = e.toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<String, String>();
        parse(ex.getRequestURI().getRawQuery(), p);
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            b.write(buf, 0, n);
        }
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(b.toByteArray(), StandardCharsets.UTF_8), p);
        }
        return p;
    }

    static void parse(String q, Map<String, String> p) {
        if (q == null) {
            return;
        }
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            String k = dec(i < 0 ? kv : kv.substring(0, i));
            if (!k.isEmpty() && !p.containsKey(k)) {
                p.put(k, i < 0 ? "" : dec(kv.substring(i + 1)));
            }
        }
    }

    static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static Object route(String path, Map<String, String> p) throws Exception {
        if (path.equals("/json.php")) {
            return api(str(p, "mode"), p, member(p));
        }
        if (path.equals("/addhistory.php")) {
            Member m = member(p);
            String uid = str(p, "itemUid");
            boolean add = !m.saved.remove(uid);
            if (add) {
                m.saved.add(uid);
            }
            return new JSONObject().put("oo", add ? "add" : "del");
        }
        if (path.equals("/_control")) {
            if (p.containsKey("reset")) {
                reset0();
            }
            if (p.containsKey("set")) {
                Object old = settings.get(p.get("set"));
                String v = str(p, "value");
                settings.put(p.get("set"), old instanceof Number ? (Object) Integer.valueOf(v) : v);
            }
            return new JSONObject().put("result", "ok");
        }
        if (path.startsWith(PAGES)) {
            return page(path.substring(PAGES.length()), p, member(p));
        }
        return null;
    }

    // ---------------------------------------------------------------- JSON answers

    static Object api(String mode, Map<String, String> p, Member m) throws Exception {
        JSONObject o = new JSONObject();
        switch (mode) {
            case "Main_intro": {
                synchronized (settings) {
                    for (Map.Entry<String, Object> e : settings.entrySet()) {
                        o.put(e.getKey(), e.getValue());
                    }
                }
                if (m.adfree()) {
                    o.put("rewardYN", "Y");
                }
                return o;
            }
            case "Main": {
                String cate = str(p, "cate_uid");
                for (JSONObject c : list("categories")) {
                    if (cate.isEmpty() && c.optString("main_option").equals(str(p, "main_option"))) {
                        cate = c.getString("uid");
                    }
                }
                return paged(progRows(programmes(cate, "", ""), m, ""), p, 8);
            }
            case "BangList": {
                if ("Y".equals(p.get("history"))) {
                    List<JSONObject> rows = new ArrayList<JSONObject>();
                    for (String uid : new LinkedHashSet<String>(splitUids(p))) {
                        JSONObject pr = find("programmes", "uid", uid);
                        JSONObject mv = find("movies", "uid", uid);
                        if (pr != null) {
                            rows.add(progRow(pr, rows.size(), m, "Y"));
                        } else if (mv != null) {
                            rows.add(movieAsProg(mv, rows.size()));
                        }
                    }
                    return paged(rows, p, 15);
                }
                return paged(progRows(programmes(str(p, "cate_uid"), str(p, "bsk_uid"), str(p, "cate")), m, ""), p, 15);
            }
            case "MBangList": {
                List<JSONObject> rows = new ArrayList<JSONObject>();
                if (p.containsKey("uid") && !p.containsKey("cate_uid")) {
                    for (String uid : new LinkedHashSet<String>(splitUids(p))) {
                        JSONObject mv = find("movies", "uid", uid);
                        if (mv != null) {
                            rows.add(movieRow(mv));
                        }
                    }
                    return paged(rows, p, 15);
                }
                String cate = str(p, "cate_uid");
                String kw = str(p, "searchkeyword");
                List<JSONObject> movies = list("movies");
                if ("new".equals(meta(cate))) {
                    sortByDate(movies);
                }
                for (JSONObject mv : movies) {
                    if (inCate(mv, "movie_cate", cate) && (has(mv.getString("title"), kw) || has(mv.getString("sub_title"), kw))) {
                        rows.add(movieRow(mv));
                    }
                }
                return paged(rows, p, 15);
            }
            case "BskList": {
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject b : list("broadcasters")) {
                    rows.add(new JSONObject().put("uid", b.getString("uid")).put("nm", b.getString("nm")).put("img", b.getString("img"))
                            .put("bang_item_cnt", String.valueOf(programmes("", b.getString("uid"), "").size())));
                }
                return paged(rows, p, 300);
            }
            case "ingikeyword": {
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject k : list("keywords")) {
                    String n = String.valueOf(rows.size() + 1);
                    rows.add(new JSONObject().put("counter", n).put("uid", n).put("nm", k.getString("nm")).put("img", k.getString("img"))
                            .put("bang_item_cnt", String.valueOf(searchRows(k.getString("nm"), "").size())));
                }
                return paged(rows, p, 100);
            }
            case "navercast":
                return paged(list("channels"), p, 20);
            case "main_Notice":
                return o.put("data", data.getJSONArray("notices"));
            case "CATE_TOP": {
                JSONArray a = new JSONArray();
                for (JSONObject r : list("menu")) {
                    a.put(new JSONObject().put("nm", r.getString("nm")).put("uid", r.getString("uid")).put("url", r.getString("url"))
                            .put("file_01", r.optString("file_01")).put("view_yn", "Y").put("new_yn", r.optString("new_yn", "N"))
                            .put("display_num", String.valueOf(a.length() + 1)));
                }
                return balances(o.put("data", a), m);
            }
            case "ItemList": {
                String list = str(p, "list_uid");
                String kw = str(p, "s_word");
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject e : episodes()) {
                    JSONObject pr = find("programmes", "uid", e.getString("list_uid"));
                    boolean inList = list.isEmpty() ? !"Y".equals(pr.optString("hidden")) : list.equals(pr.getString("uid"));
                    if (inList && (has(e.getString("nm"), kw) || has(pr.getString("nm"), kw))) {
                        rows.add(episodeRow(e, pr, m));
                    }
                }
                return paged(rows, p, 20);
            }
            case "cate_pop":
            case "cate_pop2": {
                JSONObject e = find("episodes", "uid", str(p, "uid"));
                List<JSONObject> rows = new ArrayList<JSONObject>();
                if (e != null) {
                    for (JSONObject t : list(e, "torrents")) {
                        rows.add(linkRow(e, rows.size(), "torrent", t.getString("nm"), "", "", "", t.getString("magnet_url"), t.getString("yong")));
                    }
                    for (JSONObject l : list(e, "links")) {
                        String flag = l.getString("msg_01");
                        rows.add(linkRow(e, rows.size(), "link", l.getString("nm"), l.getString("link"), flag,
                                flag.equals("Y") ? e.getString("file_01") : "", "", l.getString("yong")));
                    }
                }
                return paged(rows, p, 200);
            }
            case "cate_pop2_M": {
                JSONObject mv = find("movies", "uid", str(p, "uid"));
                List<JSONObject> rows = new ArrayList<JSONObject>();
                if (mv != null) {
                    rows.add(movieLink(mv, rows.size(), "info", "영화정보 : " + mv.getString("title"), mv.getString("web_link"), "", "", "", mv.getString("img_link")));
                    for (JSONObject l : list(mv, "links")) {
                        rows.add(movieLink(mv, rows.size(), "link", l.getString("nm"), l.getString("link"), l.getString("msg_01"), "", "", mv.getString("img_link")));
                    }
                    for (JSONObject j : list(mv, "jamak")) {
                        rows.add(movieLink(mv, rows.size(), "z_jamak", j.getString("nm"), "", "", "", "", j.getString("file")));
                    }
                    for (JSONObject t : list(mv, "torrents")) {
                        rows.add(movieLink(mv, rows.size(), "torrent", t.getString("nm"), "", t.getString("nm"), t.getString("magnet_url"), t.getString("yong"), mv.getString("img_link")));
                    }
                }
                return paged(rows, p, 100);
            }
            case "Search":
                return paged(searchRows(str(p, "s_word"), str(p, "list_uid")), p, 300);
            case "Co": {
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject post : list("posts")) {
                    if (str(p, "cate").isEmpty() || str(p, "cate").equals(post.getString("cate"))) {
                        int v = views.get(post.getString("uid"));
                        rows.add(new JSONObject().put("uid", post.getString("uid")).put("cate_uid", post.getString("cate"))
                                .put("nm", post.getString("nm")).put("onair", post.getString("author")).put("bang_time", post.getString("wdate"))
                                .put("msg_01", "").put("msg_02", "조회 " + v).put("display_num", String.valueOf(rows.size() + 1))
                                .put("item_cnt", String.valueOf(v)).put("write_wdate", post.getString("wdate")).put("wdate", post.getString("wdate"))
                                .put("file_01", post.getString("file_01")).put("bsk_uid", "").put("bsk_nm", "").put("bsk_img", "")
                                .put("cate_nm", "커뮤니티"));
                    }
                }
                return paged(rows, p, 15);
            }
            case "IngiComu": {
                JSONObject top = null;
                for (JSONObject post : list("posts")) {
                    if (top == null || views.get(post.getString("uid")) > views.get(top.getString("uid"))) {
                        top = post;
                    }
                }
                return o.put("uid", top.getString("uid")).put("subject", top.getString("nm"));
            }
            case "noad":
                return o.put("data", new JSONArray().put(new JSONObject().put("view_yn", m.adfree() ? "N" : "Y")));
            case "reward": {
                String wdate = "";
                String msg;
                if (p.containsKey("hart")) { // rewarded ad watched: tickets up to the daily limit
                    int limit = setInt("rewadDaylylimt");
                    if (m.adToday() < limit) {
                        int h = setInt("rewadHart");
                        m.adCnt++;
                        m.tiket(h, "광고 보상");
                        msg = "이용권 " + h + "개가 지급되었습니다. (오늘 " + m.adCnt + "/" + limit + ")";
                    } else {
                        msg = "오늘은 더이상 광고보기를 할수 없습니다.";
                    }
                } else { // ad click report: ads off for rewardTime minutes
                    m.adfreeUntil = System.currentTimeMillis() + setInt("rewardTime") * 60000L;
                    wdate = new SimpleDateFormat("HH:mm", Locale.KOREA).format(new Date(m.adfreeUntil)) + " 까지 광고가 표시되지 않습니다.";
                    msg = wdate;
                }
                return balances(o.put("reward_wdate", wdate).put("msg", msg), m);
            }
            case "rewardChk":
                return o.put("rewardYN", m.adfree() ? "Y" : "N");
            case "guguadchk":
                m.adViews++;
                return o.put("result", "Y").put("ad_cnt", m.adViews);
            case "MemberInfo":
                return balances(o, m).put("review_yn", m.reviewYn).put("gong_yn", 0).put("MainfirstMsg", firstMsg())
                        .put("dogAdchk", dogAdchk(m));
            case "bosang": {
                String t = data.getJSONObject("bosang").optString(str(p, "option"), data.getJSONObject("bosang").getString("5"));
                t = t.replace("{quiz_point}", String.valueOf(rules().getInt("quiz_point"))).replace("{dog_point}", String.valueOf(rules().getInt("dog_point")))
                        .replace("{rewadDaylylimt}", String.valueOf(setInt("rewadDaylylimt"))).replace("{rewadHart}", String.valueOf(setInt("rewadHart")));
                return o.put("msg", t);
            }
            case "Dogmartfinish": {
                m.dogRuns++;
                String msg = "이용권이 없어 포인트가 지급되지 않았습니다.";
                if (m.tiket > 0) {
                    int pt = rules().getInt("dog_point");
                    m.tiket(-1, "강아지 달리기");
                    m.point(pt, "강아지 달리기 완주");
                    msg = "+" + pt + "P 적립!";
                }
                return balances(o.put("pointmsg", msg), m).put("dogAdchk", dogAdchk(m));
            }
            case "hartuse":
                return hartuse(o, m);
            case "failure":
                m.quizOpen = false;
                return o.put("yyyymmdd", today()).put("textview_f_bopoint", "보유 포인트 <b>" + fmt(m.point) + "</b>P");
            case "success": {
                long rec = num(p.get("record"), 0);
                boolean ok = m.quizOpen && rec > 0;
                m.quizOpen = false;
                if (ok) {
                    m.point(rules().getInt("quiz_point"), "구구단 성공");
                    if (m.best == 0 || rec < m.best) {
                        m.best = rec;
                    }
                }
                int rank = 1;
                for (Member x : members.values()) {
                    rank += x != m && x.best > 0 && x.best < m.best ? 1 : 0;
                }
                return o.put("yyyymmdd", today()).put("textview_s_bopoint", "보유 포인트 <b>" + fmt(m.point) + "</b>P")
                        .put("textview_s_getbosang", ok ? "<b>+" + rules().getInt("quiz_point") + "P</b> 지급" : "보상 없음 (이용권을 사용한 게임이 아닙니다)")
                        .put("textview_s_sunwi", m.best > 0 ? "<b>" + rank + "</b>위 (최고 기록 " + rec(m.best) + ")" : "기록 없음");
            }
            case "ItemInfo": {
                JSONObject pr = find("prizes", "uid", str(p, "item_uid"));
                balances(o, m).put("hart_format", fmt(m.tiket));
                if (pr == null) {
                    return o.put("item_option", "").put("item_subject", "상품 정보가 없습니다.").put("sale_point_msg", "").put("file_01", "");
                }
                return o.put("item_option", pr.getString("item_option")).put("item_subject", pr.getString("item_subject")).put("file_01", pr.getString("file_01"))
                        .put("sale_point_msg", "<b>" + fmt(pr.getInt("point")) + "P</b> 차감 (보유 " + fmt(m.point) + "P)");
            }
            case "ItemOrder":
                return order(o, m, find("prizes", "uid", str(p, "item_uid")), str(p, "phone").trim());
            case "orderCancleInfo": {
                JSONObject od = m.order(str(p, "io_uid"));
                if (od == null) {
                    return o.put("item_subject", "신청 정보가 없습니다.").put("sale_point_msg", "").put("phone", "").put("file_01", "");
                }
                return o.put("item_subject", od.getString("item_subject")).put("phone", od.getString("phone")).put("file_01", od.getString("file_01"))
                        .put("sale_point_msg", "<b>" + fmt(od.getInt("point")) + "P</b> 환불 (" + od.getString("status") + ")");
            }
            case "ItemOrderCancle": {
                JSONObject od = m.order(str(p, "io_uid"));
                String err = od == null ? "신청 정보가 없습니다." : "2".equals(od.getString("item_option")) ? "광고방지 쿠폰은 신청이후 환불되지 않습니다."
                        : !"신청".equals(od.getString("status")) ? "이미 처리된 신청입니다." : "";
                if (!err.isEmpty()) {
                    return o.put("orderYn", "No").put("err_msg", err).put("msg", "");
                }
                od.put("status", "취소");
                m.point(od.getInt("point"), "경품 신청 취소: " + od.getString("item_subject"));
                return o.put("orderYn", "Yes").put("err_msg", "").put("msg", "신청이 취소되었습니다. " + fmt(od.getInt("point")) + "P가 환불되었습니다.");
            }
            case "reviewgong": {
                String msg = "리뷰 보상은 이미 받으셨습니다.";
                if (m.reviewYn == 0) {
                    m.reviewYn = 1;
                    m.tiket(rules().getInt("review_hart"), "리뷰 보상");
                    msg = "리뷰 보상으로 이용권 " + rules().getInt("review_hart") + "개가 지급되었습니다.";
                }
                return o.put("msg", msg);
            }
            default:
                return null;
        }
    }

    static JSONObject hartuse(JSONObject o, Member m) throws JSONException {
        boolean go = m.tiket > 0;
        if (go) {
            m.tiket(-1, "구구단 이용");
            m.quizOpen = true;
        }
        for (int n = 1; n <= 10; n++) {
            int a = 2 + random.nextInt(8);
            int b = 1 + random.nextInt(9);
            int r = a * b;
            Set<Integer> s = new LinkedHashSet<Integer>();
            s.add(r);
            int[] d = {a, -a, b, -b, 1, -1, 10, -10};
            while (s.size() < 3) {
                int v = r + d[random.nextInt(d.length)];
                if (v > 0) {
                    s.add(v);
                }
            }
            List<String> ch = new ArrayList<String>();
            for (int v : s) {
                ch.add(String.valueOf(v));
            }
            Collections.shuffle(ch, random);
            o.put("wb_subject_" + n + "_1", go ? String.valueOf(a) : "").put("wb_subject_" + n + "_2", go ? String.valueOf(b) : "")
                    .put("wb_subject_" + n, go ? a + " X " + b : "").put("wb_number_" + n, go ? String.valueOf(r) : "");
            for (int k = 1; k <= 3; k++) {
                o.put("wb_ji_0" + k + "_" + n, go ? ch.get(k - 1) : "");
            }
        }
        return o.put("go", go ? "Y" : "N");
    }

    static JSONObject order(JSONObject o, Member m, JSONObject pr, String phone) throws JSONException {
        String err = pr == null ? "상품 정보가 없습니다." : !"2".equals(pr.getString("item_option")) && phone.isEmpty() ? "경품받을 번호를 입력하세요"
                : m.point < pr.getInt("point") ? "포인트가 부족합니다. (보유 " + fmt(m.point) + "P / 필요 " + fmt(pr.getInt("point")) + "P)" : "";
        if (!err.isEmpty()) {
            return o.put("orderYn", "No").put("err_msg", err).put("msg", "").put("msg2", "").put("msg3", "");
        }
        boolean coupon = "2".equals(pr.getString("item_option"));
        m.point(-pr.getInt("point"), "경품 신청: " + pr.getString("item_subject"));
        if (coupon) {
            m.adfreeUntil = Math.max(m.adfreeUntil, System.currentTimeMillis()) + pr.getInt("days") * 86400000L;
        }
        m.orders.add(new JSONObject().put("io_uid", String.valueOf(++orderSeq)).put("item_uid", pr.getString("uid"))
                .put("item_subject", pr.getString("item_subject")).put("item_option", pr.getString("item_option")).put("point", pr.getInt("point"))
                .put("phone", phone).put("file_01", pr.getString("file_01")).put("status", coupon ? "적용" : "신청").put("wdate", now()));
        return o.put("orderYn", "Yes").put("err_msg", "").put("msg", "경품 신청이 완료되었습니다.").put("msg2", "신청 완료")
                .put("msg3", pr.getString("item_subject") + " 신청이 접수되었습니다. 신청내역에서 확인하세요.");
    }

    // ---------------------------------------------------------------- rows

    static List<JSONObject> programmes(String cate, String bsk, String cate2) throws JSONException {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject pr : list("programmes")) {
            if (!"Y".equals(pr.optString("hidden")) && inCate(pr, "cate_uid", cate) && inCate(pr, "cate_uid", cate2)
                    && (bsk.isEmpty() || bsk.equals(pr.getString("bsk_uid")))) {
                out.add(pr);
            }
        }
        return out;
    }

    static List<JSONObject> progRows(List<JSONObject> progs, Member m, String saved) throws JSONException {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject pr : progs) {
            rows.add(progRow(pr, rows.size(), m, saved));
        }
        return rows;
    }

    static JSONObject progRow(JSONObject pr, int i, Member m, String saved) throws JSONException {
        String uid = pr.getString("uid");
        List<JSONObject> eps = new ArrayList<JSONObject>();
        for (JSONObject e : episodes()) {
            if (e.getString("list_uid").equals(uid)) {
                eps.add(e);
            }
        }
        JSONObject last = eps.isEmpty() ? null : eps.get(0);
        JSONObject b = find("broadcasters", "uid", pr.getString("bsk_uid"));
        return new JSONObject().put("uid", uid).put("cate_uid", pr.getString("cate_uid")).put("nm", pr.getString("nm"))
                .put("onair", "Y".equals(pr.getString("onair")) ? "방송중" : "종영").put("bang_time", pr.getString("bang_time"))
                .put("msg_01", saved.isEmpty() ? (m.saved.contains(uid) ? "Y" : "") : saved)
                .put("msg_02", last == null ? "" : last.getString("nm") + " 업데이트").put("display_num", String.valueOf(i + 1))
                .put("item_cnt", String.valueOf(eps.size())).put("write_wdate", pr.getString("wdate"))
                .put("wdate", last == null ? pr.getString("wdate") : last.getString("wdate")).put("file_01", pr.getString("file_01"))
                .put("bsk_uid", b.getString("uid")).put("bsk_nm", b.getString("nm")).put("bsk_img", b.getString("img"))
                .put("cate_nm", cateNm(pr.getString("cate_uid")));
    }

    static JSONObject movieAsProg(JSONObject mv, int i) throws JSONException {
        return new JSONObject().put("uid", mv.getString("uid")).put("cate_uid", mv.getString("movie_cate")).put("nm", mv.getString("title"))
                .put("onair", "").put("bang_time", mv.getString("make_year")).put("msg_01", "Y").put("msg_02", mv.getString("sub_title"))
                .put("display_num", String.valueOf(i + 1)).put("item_cnt", String.valueOf(list(mv, "links").size()))
                .put("write_wdate", mv.getString("wdate")).put("wdate", mv.getString("wdate")).put("file_01", mv.getString("img_link"))
                .put("bsk_uid", "").put("bsk_nm", "").put("bsk_img", "").put("cate_nm", cateNm(mv.getString("movie_cate")));
    }

    static JSONObject movieRow(JSONObject mv) throws JSONException {
        return new JSONObject().put("uid", mv.getString("uid")).put("movie_cate", mv.getString("movie_cate")).put("title", mv.getString("title"))
                .put("sub_title", mv.getString("sub_title")).put("make_year", mv.getString("make_year")).put("web_link", mv.getString("web_link"))
                .put("img_link", mv.getString("img_link")).put("director", mv.getString("director")).put("actor", mv.getString("actor"))
                .put("user_point", mv.getString("user_point")).put("torrent_cnt", String.valueOf(list(mv, "torrents").size()))
                .put("jamak_cnt", String.valueOf(list(mv, "jamak").size())).put("cate_nm", cateNm(mv.getString("movie_cate")))
                .put("link_cnt", String.valueOf(list(mv, "links").size()));
    }

    static JSONObject episodeRow(JSONObject e, JSONObject pr, Member m) throws JSONException {
        JSONObject b = find("broadcasters", "uid", pr.getString("bsk_uid"));
        List<JSONObject> links = list(e, "links");
        return new JSONObject().put("uid", e.getString("uid")).put("list_uid", pr.getString("uid")).put("nm", e.getString("nm"))
                .put("bang_nm", pr.getString("nm")).put("onair", pr.getString("onair")).put("cate_uid", pr.getString("cate_uid"))
                .put("cate_nm", cateNm(pr.getString("cate_uid"))).put("write_wdate", e.getString("wdate")).put("bsk_nm", b.getString("nm"))
                .put("bsk_img", b.getString("img")).put("file_01", e.getString("file_01")).put("wdate", e.getString("wdate"))
                .put("wdate_msg", e.getString("wdate")).put("msg_01", m.saved.contains(pr.getString("uid")) ? "Y" : "")
                .put("msg_02", links.isEmpty() ? "" : links.get(0).getString("link")).put("msg_03", "").put("msg_04", "")
                .put("bsk_uid", b.getString("uid")).put("link_cnt", "링크 " + links.size()).put("torrent_cnt", "토렌트 " + list(e, "torrents").size());
    }

    static JSONObject linkRow(JSONObject e, int i, String foption, String nm, String link, String msg01, String msg02, String magnet, String yong)
            throws JSONException {
        return new JSONObject().put("uid", e.getString("uid") + "_" + (i + 1)).put("item_uid", e.getString("uid")).put("nm", nm)
                .put("foption", foption).put("link", link).put("msg_01", msg01).put("msg_02", msg02).put("magnet_url", magnet).put("yong", yong)
                .put("wdate", e.getString("wdate")).put("id", String.valueOf(i + 1)).put("dayly_key", "Y".equals(msg01) ? "D" + e.getString("uid") : "");
    }

    static JSONObject movieLink(JSONObject mv, int i, String foption, String nm, String link, String msg01, String magnet, String yong, String file)
            throws JSONException {
        return new JSONObject().put("uid", mv.getString("uid") + "_" + (i + 1)).put("nm", nm).put("foption", foption).put("link", link)
                .put("msg_01", msg01).put("magnet_url", magnet).put("yong", yong).put("id", String.valueOf(i + 1)).put("file_01", file);
    }

    /** Search over episodes (chk "link"), their torrents (chk "torrent") and movies (chk "movie"). */
    static List<JSONObject> searchRows(String kw, String listUid) throws JSONException {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject e : episodes()) {
            JSONObject pr = find("programmes", "uid", e.getString("list_uid"));
            if ("Y".equals(pr.optString("hidden")) || !listUid.isEmpty() && !listUid.equals(pr.getString("uid"))
                    || !has(e.getString("nm"), kw) && !has(pr.getString("nm"), kw)) {
                continue;
            }
            JSONObject b = find("broadcasters", "uid", pr.getString("bsk_uid"));
            JSONObject base = new JSONObject().put("uid", e.getString("uid")).put("list_uid", pr.getString("uid")).put("nm", e.getString("nm"))
                    .put("bang_nm", pr.getString("nm")).put("onair", pr.getString("onair")).put("cate_uid", pr.getString("cate_uid"))
                    .put("cate_nm", cateNm(pr.getString("cate_uid"))).put("wdate_msg", e.getString("wdate")).put("bsk_uid", b.getString("uid"))
                    .put("bsk_nm", b.getString("nm")).put("bsk_img", b.getString("img")).put("wdate", e.getString("wdate"))
                    .put("file_01", e.getString("file_01")).put("msg_02", "").put("msg_03", "");
            List<JSONObject> links = list(e, "links");
            rows.add(new JSONObject(base.toString()).put("chk", "link").put("magnet_url", "").put("yong", "")
                    .put("msg_01", links.isEmpty() ? "" : links.get(0).getString("link")));
            for (JSONObject t : list(e, "torrents")) {
                rows.add(new JSONObject(base.toString()).put("nm", t.getString("nm")).put("chk", "torrent").put("magnet_url", t.getString("magnet_url"))
                        .put("yong", t.getString("yong")).put("msg_01", e.getString("nm")));
            }
        }
        if (listUid.isEmpty()) {
            for (JSONObject mv : list("movies")) {
                if (has(mv.getString("title"), kw) || has(mv.getString("sub_title"), kw)) {
                    rows.add(new JSONObject().put("uid", mv.getString("uid")).put("list_uid", "0").put("nm", mv.getString("title"))
                            .put("bang_nm", "null").put("onair", "").put("cate_uid", mv.getString("movie_cate"))
                            .put("cate_nm", cateNm(mv.getString("movie_cate"))).put("wdate_msg", mv.getString("make_year"))
                            .put("bsk_uid", "").put("bsk_nm", "").put("bsk_img", "").put("wdate", mv.getString("wdate")).put("magnet_url", "")
                            .put("yong", "").put("file_01", mv.getString("img_link")).put("chk", "movie")
                            .put("msg_01", mv.getString("make_year") + "년 " + mv.getString("sub_title")).put("msg_02", mv.getString("director"))
                            .put("msg_03", ""));
                }
            }
        }
        return rows;
    }

    // ---------------------------------------------------------------- web pages

    static Object page(String name, Map<String, String> p, Member m) throws Exception {
        String rid = esc(m.id);
        StringBuilder b = new StringBuilder();
        switch (name) {
            case "itemlist.php":
            case "itemlist-noad.php": {
                String option = name.equals("itemlist.php") ? "1" : "2";
                b.append("<table>");
                for (JSONObject pr : list("prizes")) {
                    if (pr.getString("item_option").equals(option)) {
                        b.append("<tr><td><img src=\"").append(pr.getString("file_01")).append("\"></td><td>").append(esc(pr.getString("item_subject")))
                                .append("<br><b>").append(fmt(pr.getInt("point"))).append("</b>P</td><td><button onclick=\"Android.itemOrder('")
                                .append(pr.getString("uid")).append("')\">신청</button></td></tr>");
                    }
                }
                return html(option.equals("1") ? "경품신청" : "광고제거 쿠폰", m, b.append("</table>").toString());
            }
            case "myorder.php": {
                b.append("<table><tr><th>신청일</th><th>상품</th><th>포인트</th><th>번호</th><th>상태</th><th></th></tr>");
                for (JSONObject od : m.orders) {
                    b.append("<tr><td>").append(od.getString("wdate")).append("</td><td>").append(esc(od.getString("item_subject"))).append("</td><td>")
                            .append(fmt(od.getInt("point"))).append("P</td><td>").append(esc(od.getString("phone"))).append("</td><td>")
                            .append(od.getString("status")).append("</td><td>");
                    if ("신청".equals(od.getString("status"))) {
                        b.append("<button onclick=\"Android.ordercancle('").append(od.getString("io_uid")).append("')\">취소</button>");
                    }
                    b.append("</td></tr>");
                }
                return html("경품신청내역", m, b.append(m.orders.isEmpty() ? "<tr><td colspan=\"6\">신청 내역이 없습니다.</td></tr>" : "").append("</table>").toString());
            }
            case "pointhistory.php":
                return html("포인트내역", m, logTable(m.pointLog, "포인트"));
            case "roulette/tikethistory.php":
                return html("룰렛이용내역", m, logTable(m.tiketLog, "이용권"));
            case "point_put_get.php": {
                String from = str(p, "from_id");
                if (!from.isEmpty()) {
                    Member f = members.get(from);
                    if (f == null || f == m || f.point <= 0) {
                        b.append("<p><b>가져올 포인트가 없습니다.</b></p>");
                    } else {
                        int moved = f.point;
                        f.point(-moved, "포인트 내보내기");
                        m.point(moved, "포인트 가져오기");
                        b.append("<p><b>").append(fmt(moved)).append("P를 가져왔습니다.</b></p>");
                    }
                }
                b.append("<p>내 코드: <b>").append(rid).append("</b><br>다른 기기에서 이 코드를 입력하면 포인트를 옮길 수 있습니다.</p>")
                        .append("<form method=\"post\" action=\"").append(PAGES).append("point_put_get.php\"><input type=\"hidden\" name=\"reg_id\" value=\"")
                        .append(rid).append("\"><input name=\"from_id\" placeholder=\"가져올 코드\"><button type=\"submit\">가져오기</button></form>");
                return html("포인트 내보내기/가져오기", m, b.toString());
            }
            case "roulette/roulette.php": {
                b.append("<p>룰렛 1회에 이용권 1개가 필요합니다. 당첨 포인트: ");
                for (JSONObject r : list(rules(), "roulette")) {
                    b.append(r.getInt("point")).append("P ");
                }
                b.append("</p><button onclick=\"spin()\">룰렛 돌리기</button> <button onclick=\"Android.AdGo('roulette')\">광고 보기</button><div id=\"res\"></div>")
                        .append(script(rid, "roulette/spin.php", "Android.pdload('룰렛을 돌리고 있습니다...');",
                                "Android.roulette(r.code,r.msg,r.hart,r.point);Android.pdload_end();",
                                "Android.pdload_end();"));
                return html("이벤트 룰렛", m, b.toString());
            }
            case "slot/slot.php": {
                b.append("<p>1회 ").append(rules().getInt("slot_cost")).append("P. 배당: 50배, 20배, 10배, 5배, 3배, 1배 (x")
                        .append(rules().getInt("slot_unit")).append("P)</p><button onclick=\"spin()\">슬롯 돌리기</button>")
                        .append(" <button onclick=\"Android.AdGo('slot')\">광고 보기</button><div id=\"res\"></div>")
                        .append(script(rid, "slot/spin.php", "Android.pdload('slot');",
                                "if(r.code=='2'){Android.roulette('2');}else{Android.pdload_end(r.result,r.score);Android.msgview(r.msg);}",
                                "Android.roulette('0');"));
                return html("포인트슬롯", m, b.toString());
            }
            case "roulette/spin.php": {
                JSONObject o = new JSONObject();
                if (m.tiket <= 0) {
                    o.put("code", "2").put("msg", "이용권이 부족합니다.").put("win", 0);
                } else {
                    int pt = pick(list(rules(), "roulette")).getInt("point");
                    m.tiket(-1, "룰렛 이용");
                    m.point(pt, "룰렛 당첨");
                    o.put("code", "9").put("msg", "룰렛 결과 " + pt + "포인트 당첨!").put("win", pt);
                }
                return o.put("hart", fmt(m.tiket)).put("point", fmt(m.point));
            }
            case "slot/spin.php": {
                JSONObject o = new JSONObject();
                int cost = rules().getInt("slot_cost");
                if (m.point < cost) {
                    o.put("code", "2").put("result", "999").put("score", "0").put("msg", "포인트가 부족합니다.");
                } else {
                    String score = pick(list(rules(), "slot")).getString("score");
                    int win = score.equals("999") ? 0 : Integer.parseInt(score) * rules().getInt("slot_unit");
                    m.point(-cost, "포인트슬롯 이용");
                    if (win > 0) {
                        m.point(win, "포인트슬롯 " + score + "배 당첨");
                    }
                    o.put("code", "9").put("result", win > 0 ? "1" : "999").put("score", score)
                            .put("msg", win > 0 ? "<b>" + score + "배</b> 당첨! +" + win + "P" : "꽝! 다음 기회에...");
                }
                return o.put("point", fmt(m.point)).put("hart", fmt(m.tiket));
            }
            case "co_view.php": {
                JSONObject post = find("posts", "uid", str(p, "uid"));
                if (post == null) {
                    return html("커뮤니티", null, "<p>글이 없습니다.</p><button onclick=\"Android.JsClose()\">닫기</button>");
                }
                int v = views.get(post.getString("uid")) + 1;
                views.put(post.getString("uid"), v);
                b.append("<p>").append(esc(post.getString("author"))).append(" · ").append(post.getString("wdate")).append(" · 조회 ").append(v)
                        .append("</p><img src=\"").append(post.getString("file_01")).append("\"><p>").append(esc(post.getString("body"))).append("</p>");
                if (post.has("link")) {
                    b.append("<button onclick=\"Android.interneturl('").append(post.getString("link")).append("')\">바로가기</button>");
                }
                b.append("<button onclick=\"Android.JsClose()\">닫기</button>");
                return html(esc(post.getString("nm")), null, b.toString());
            }
            default:
                return null;
        }
    }

    static String script(String rid, String spin, String before, String ok, String fail) {
        return "<script>function spin(){" + before + "var x=new XMLHttpRequest();x.open('POST','" + PAGES + spin + "?reg_id='+encodeURIComponent('" + rid
                + "'),true);x.onload=function(){var r=JSON.parse(x.responseText);document.getElementById('res').innerHTML=r.msg;"
                + "document.getElementById('point').innerHTML=r.point;document.getElementById('hart').innerHTML=r.hart;" + ok + "};x.onerror=function(){" + fail
                + "};x.send('');}</script>";
    }

    static String logTable(List<String[]> log, String unit) {
        StringBuilder b = new StringBuilder("<table><tr><th>일시</th><th>내용</th><th>" + unit + "</th><th>잔액</th></tr>");
        for (int i = log.size() - 1; i >= 0; i--) {
            String[] r = log.get(i);
            b.append("<tr><td>").append(r[0]).append("</td><td>").append(esc(r[1])).append("</td><td>").append(r[2]).append("</td><td>").append(r[3]).append("</td></tr>");
        }
        return b.append(log.isEmpty() ? "<tr><td colspan=\"4\">내역이 없습니다.</td></tr>" : "").append("</table>").toString();
    }

    static String html(String title, Member m, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + title
                + "</title><style>body{font-family:sans-serif;background:#fff;color:#222;margin:8px}table{width:100%;border-collapse:collapse}"
                + "td,th{border-bottom:1px solid #ddd;padding:6px;font-size:14px}button{padding:8px 12px;margin:4px;background:#c33;color:#fff;border:0}"
                + "img{width:64px;height:48px}.bal{background:#f2f2f2;padding:6px}</style></head><body><h3>" + title + "</h3>"
                + (m == null ? "" : "<p class=\"bal\">이용권 <b id=\"hart\">" + fmt(m.tiket) + "</b>개 · 포인트 <b id=\"point\">" + fmt(m.point) + "</b>P</p>")
                + body + "</body></html>";
    }

    // ---------------------------------------------------------------- members

    static class Member {
        final String id;
        int tiket;
        int point;
        int adCnt;
        int dogRuns;
        int adViews;
        int reviewYn;
        String adDay = "";
        long adfreeUntil;
        long best;
        boolean quizOpen;
        final Set<String> saved = new LinkedHashSet<String>();
        final List<JSONObject> orders = new ArrayList<JSONObject>();
        final List<String[]> pointLog = new ArrayList<String[]>();
        final List<String[]> tiketLog = new ArrayList<String[]>();

        Member(String id) {
            this.id = id;
        }

        void point(int d, String why) {
            point += d;
            pointLog.add(new String[]{now(), why, (d > 0 ? "+" : "") + fmt(d), fmt(point)});
        }

        void tiket(int d, String why) {
            tiket += d;
            tiketLog.add(new String[]{now(), why, (d > 0 ? "+" : "") + d, fmt(tiket)});
        }

        int adToday() {
            if (!today().equals(adDay)) {
                adDay = today();
                adCnt = 0;
            }
            return adCnt;
        }

        boolean adfree() {
            return adfreeUntil > System.currentTimeMillis();
        }

        JSONObject order(String ioUid) throws JSONException {
            for (JSONObject od : orders) {
                if (od.getString("io_uid").equals(ioUid)) {
                    return od;
                }
            }
            return null;
        }
    }

    static Member member(Map<String, String> p) throws JSONException {
        String id = str(p, "reg_id");
        Member m = members.get(id);
        if (m == null) {
            m = new Member(id);
            m.tiket = rules().getInt("start_tiket");
            m.point = rules().getInt("start_point");
            members.put(id, m);
        }
        return m;
    }

    static JSONObject balances(JSONObject o, Member m) throws JSONException {
        return o.put("roulette_tiket_format", fmt(m.tiket)).put("point_format", fmt(m.point)).put("roulette_tiket", m.tiket)
                .put("rewadDaylyChk", m.adToday());
    }

    /** "Y" when the member's next dog run is one that shows an ad first. */
    static String dogAdchk(Member m) throws JSONException {
        return (m.dogRuns + 1) % rules().getInt("dog_ad_every") == 0 ? "Y" : "N";
    }

    static String firstMsg() throws JSONException {
        Member top = null;
        for (Member x : members.values()) {
            if (x.best > 0 && (top == null || x.best < top.best)) {
                top = x;
            }
        }
        if (top == null) {
            return "구구단 1위에 도전하세요! 성공하면 <b>" + rules().getInt("quiz_point") + "P</b>";
        }
        String who = top.id.length() > 4 ? top.id.substring(0, 4) + "***" : top.id + "***";
        return "구구단 1위 <b>" + esc(who) + "</b> 기록 " + rec(top.best);
    }

    // ---------------------------------------------------------------- helpers

    static JSONObject rules() throws JSONException {
        return data.getJSONObject("rules");
    }

    static List<JSONObject> list(String key) throws JSONException {
        return list(data, key);
    }

    static List<JSONObject> list(JSONObject o, String key) throws JSONException {
        List<JSONObject> out = new ArrayList<JSONObject>();
        JSONArray a = o.optJSONArray(key);
        for (int i = 0; a != null && i < a.length(); i++) {
            out.add(a.getJSONObject(i));
        }
        return out;
    }

    /** Episodes, newest first. */
    static List<JSONObject> episodes() throws JSONException {
        List<JSONObject> eps = list("episodes");
        sortByDate(eps);
        return eps;
    }

    static void sortByDate(List<JSONObject> rows) {
        Collections.sort(rows, (a, b) -> {
            int byDate = b.optString("wdate").compareTo(a.optString("wdate"));
            return byDate != 0 ? byDate : b.optString("uid").compareTo(a.optString("uid"));
        });
    }

    static JSONObject find(String key, String field, String value) throws JSONException {
        for (JSONObject o : list(key)) {
            if (o.getString(field).equals(value)) {
                return o;
            }
        }
        return null;
    }

    static String meta(String cate) throws JSONException {
        JSONObject c = find("categories", "uid", cate);
        return c == null ? "" : c.optString("meta");
    }

    static boolean inCate(JSONObject item, String field, String cate) throws JSONException {
        if (cate.isEmpty()) {
            return true;
        }
        String meta = meta(cate);
        return meta.equals("popular") ? "Y".equals(item.optString("popular")) : meta.equals("new") || cate.equals(item.getString(field));
    }

    static String cateNm(String cate) throws JSONException {
        JSONObject c = find("categories", "uid", cate);
        return c == null ? "" : c.getString("nm");
    }

    static List<String> splitUids(Map<String, String> p) {
        List<String> out = new ArrayList<String>();
        for (String u : str(p, "uid").split(",")) {
            if (!u.trim().isEmpty()) {
                out.add(u.trim());
            }
        }
        return out;
    }

    static JSONObject pick(List<JSONObject> weighted) throws JSONException {
        int total = 0;
        for (JSONObject w : weighted) {
            total += w.getInt("w");
        }
        int r = random.nextInt(total);
        for (JSONObject w : weighted) {
            r -= w.getInt("w");
            if (r < 0) {
                return w;
            }
        }
        return weighted.get(weighted.size() - 1);
    }

    static JSONObject paged(List<JSONObject> rows, Map<String, String> p, int pagesize) throws JSONException {
        int size = (int) Math.max(1, num(p.get("pagesize"), pagesize));
        int page = (int) Math.max(1, num(p.get("page"), 1));
        JSONArray a = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            a.put(rows.get(i));
        }
        return new JSONObject().put("data", a).put("num", String.valueOf(rows.size()))
                .put("totalpage", String.valueOf(Math.max(1, (rows.size() + size - 1) / size)));
    }

    static int setInt(String key) {
        Object v = settings.get(key);
        return v instanceof Number ? ((Number) v).intValue() : (int) num(String.valueOf(v), 0);
    }

    static long num(String s, long def) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    static boolean has(String text, String kw) {
        return kw.isEmpty() || text.toLowerCase(Locale.ROOT).contains(kw.toLowerCase(Locale.ROOT));
    }

    static String str(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null ? "" : v;
    }

    static String fmt(int v) {
        return String.format(Locale.US, "%,d", v);
    }

    static String rec(long t) {
        return String.format(Locale.US, "%02d:%02d:%02d", t / 6000, t / 100 % 60, t % 100);
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA).format(new Date());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.KOREA).format(new Date());
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }
}
