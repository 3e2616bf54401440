// Stand-in for the web APIs the app calls (AMap place search, product search, restriction and violation
// queries, community feed, futures news, hot lists, news): the JDK's HTTP server answering from apistub/*.json.
package apistub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class ApiServer {
    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
    private static final long MIN = 60_000L;

    /** Data items carry an "age" in minutes, made a "time" (ms) at start. */
    private final long start = System.currentTimeMillis();
    private final JSONArray places = load("places"), products = load("products"), wz = load("wz"),
            qhnc = load("qhnc"), news = load("news"), hot = load("hot"), feed = load("shequ");
    private final JSONObject xianxing = JSON.parseObject(read("xianxing"), Feature.OrderedField);
    private final HttpServer server;
    private int lastId;

    private ApiServer(int port) throws IOException {
        for (Object o : feed) lastId = Math.max(lastId, msg(o).getIntValue("id"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on the port (0: a free one). */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String origin() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).origin());
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        Object reply;
        int status = 200;
        try {
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.contains("x-www-form-urlencoded")) {
                q.putAll(params(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
            }
            switch (ex.getRequestURI().getPath()) {
                case "/v3/place/around": reply = around(q); break;
                case "/api/api_quanwang.ashx": reply = search(q); break;
                case "/api/api_detail.ashx": reply = detail(q); break;
                case "/xianxing/index": reply = restriction(q); break;
                case "/wz/query": reply = violations(q); break;
                case "/api2/live_index_all.php": reply = "msg_all3".equals(q.get("act")) ? feed() : null; break;
                case "/api2/live_msg.php": reply = liveMsg(q); break;
                case "/Column/futurenews.cc": reply = futuresList(q); break;
                case "/AppV5_commonNewsDetail.cc": reply = futuresDetail(q); break;
                case "/express/express_hot_list": reply = hotList(q); break;
                case "/Index/NnewsListA": reply = newsList(q); break;
                case "/Index/NewsDetailListA": reply = newsDetail(q); break;
                default: reply = null;
            }
        } catch (RuntimeException e) { // a malformed parameter or query
            reply = obj("error", String.valueOf(e));
            status = 400;
        }
        byte[] body = (reply == null ? "{\"error\":\"not found\"}" : JSON.toJSONString(reply)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply == null ? 404 : status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // AMap place/around: location "lng,lat", radius (m), types (codes, "|"-separated), keywords, page, offset.
    private Object around(Map<String, String> q) {
        // The key parameter that AMap's web service requires is never read, so a request without a
        // valid key still gets results here. AMap replies to such a request with an error status
        // instead.
        String[] at = q.getOrDefault("location", "").split(",");
        if (at.length != 2) return obj("status", "0", "info", "INVALID_PARAMS", "infocode", "20000");
        double lng = Double.parseDouble(at[0]), lat = Double.parseDouble(at[1]);
        int radius = num(q.get("radius"), 3000);
        String types = q.getOrDefault("types", ""), keywords = q.getOrDefault("keywords", "");
        List<JSONObject> hits = new ArrayList<>();
        for (Object o : places) {
            JSONObject p = (JSONObject) o;
            String[] pl = p.getString("location").split(",");
            long d = Math.round(metres(lat, lng, Double.parseDouble(pl[1]), Double.parseDouble(pl[0])));
            if (d <= radius && (types.isEmpty() || anyOf(types, t -> p.getString("typecode").startsWith(t.replaceAll("(00)+$", ""))))
                    && (keywords.isEmpty() || anyOf(keywords, k -> p.getString("name").contains(k)))) {
                JSONObject hit = (JSONObject) p.clone();
                hit.put("distance", String.valueOf(d));
                hits.add(hit);
            }
        }
        hits.sort(Comparator.comparingLong(h -> h.getLongValue("distance")));
        return obj("status", "1", "info", "OK", "infocode", "10000", "count", String.valueOf(hits.size()),
                "pois", page(hits, num(q.get("page"), 1), num(q.get("offset"), 20)));
    }

    private static boolean anyOf(String list, Predicate<String> test) {
        for (String s : list.split("\\|")) if (!s.isEmpty() && test.test(s)) return true;
        return false;
    }

    /** Haversine distance in metres. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    // Product search: q in title or category, newest first (the sort=new the app sends), page and page_size.
    private Object search(Map<String, String> q) {
        String word = q.getOrDefault("q", "");
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject p : newest(products)) {
            if (p.getString("title").contains(word) || p.getString("category").contains(word)) hits.add(shown(p));
        }
        return obj("status", 200, "content", page(hits, num(q.get("page"), 1), num(q.get("page_size"), 20)));
    }

    private Object detail(Map<String, String> q) {
        JSONObject p = find(products, "tao_id", q.get("tao_id"));
        return obj("status", 200, "content", p == null ? new JSONArray() : new JSONArray(Collections.singletonList(shown(p))));
    }

    // Driving restriction of a city (code) on day type (1 today .. 6), from its weekday rules.
    private Object restriction(Map<String, String> q) {
        JSONObject rule = xianxing.getJSONObject(q.getOrDefault("city", ""));
        int day = num(q.get("type"), 1);
        if (rule == null) return obj("error_code", 217701, "reason", "暂无该城市限行数据", "result", null);
        if (day < 1 || day > 6) return obj("error_code", 217702, "reason", "type错误", "result", null);
        LocalDate date = LocalDate.now().plusDays(day - 1);
        int week = date.getDayOfWeek().getValue();
        JSONArray tails = rule.getJSONObject("days").getJSONArray(String.valueOf(week));
        boolean limited = tails != null && !tails.isEmpty();
        JSONObject result = obj("city", q.get("city"), "cityname", rule.getString("cityname"), "date", date.toString(),
                "week", WEEK[week - 1], "isxianxing", limited ? 1 : 0, "xxweihao", limited ? tails : new JSONArray());
        if (limited) {
            result.put("fine", rule.getString("fine"));
            result.put("remarks", rule.getString("remarks"));
            result.put("des", rule.getJSONArray("des"));
        }
        return obj("error_code", 0, "reason", "查询成功", "result", result);
    }

    // Violation records of plate city+hphm, when engineno matches.
    private Object violations(Map<String, String> q) {
        String city = q.getOrDefault("city", ""), hphm = q.getOrDefault("hphm", "").toUpperCase();
        if (hphm.startsWith(city)) hphm = hphm.substring(city.length());
        for (Object o : wz) {
            JSONObject car = (JSONObject) o;
            if (!car.getString("city").equals(city) || !car.getString("hphm").equals(hphm)) continue;
            if (!car.getString("engineno").equalsIgnoreCase(q.getOrDefault("engineno", "")))
                return obj("error_code", 203604, "reason", "发动机号不正确", "result", null);
            return obj("error_code", 0, "reason", "查询成功",
                    "result", obj("city", city, "hphm", city + hphm, "lists", car.getJSONArray("lists")));
        }
        return obj("error_code", 203603, "reason", "未查询到该车辆信息", "result", null);
    }

    // Community feed, newest first.
    private Object feed() {
        List<JSONObject> entries = new ArrayList<>();
        for (Object o : feed) entries.add((JSONObject) o);
        entries.sort(Comparator.comparingLong(e -> -msg(e).getLongValue("time")));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject e : entries) {
            JSONObject m = msg(e);
            list.add(obj("live", e.getJSONObject("live"), "msg", obj("id", m.getString("id"), "content", m.getString("content"),
                    "rec_time_desc", ago(m.getLongValue("time")), "view_num", m.getString("view_num"),
                    "comment_num", String.valueOf(m.getJSONArray("comments").size()), "support_num", m.getString("support_num"))));
        }
        return obj("code", 1, "data_list", list);
    }

    // act=msg_detail (m_id), msg_add (content), msg_comment (m_id, content).
    private Object liveMsg(Map<String, String> q) {
        String act = q.getOrDefault("act", ""), content = q.getOrDefault("content", "").trim();
        JSONObject m = post(q.get("m_id"));
        switch (act) {
            case "msg_detail":
                if (m == null) return obj("code", 0, "msg", "帖子不存在");
                List<JSONObject> comments = new ArrayList<>();
                for (Object c : m.getJSONArray("comments")) {
                    JSONObject cm = (JSONObject) c;
                    comments.add(0, obj("content", cm.getString("content"), "rec_time_desc", ago(cm.getLongValue("time"))));
                }
                return obj("code", 1, "live_msg", obj("id", m.getString("id"), "content", m.getString("content"),
                        "rec_time_desc", ago(m.getLongValue("time")), "view_num", m.getString("view_num"),
                        "comment_num", String.valueOf(comments.size()), "support_num", m.getString("support_num"),
                        "comments", comments));
            case "msg_add":
                if (content.isEmpty()) return obj("code", 0, "msg", "内容不能为空");
                JSONObject live = obj("title", "车友", "image", "", "tag_list", new JSONArray());
                feed.add(obj("live", live, "msg", obj("id", String.valueOf(++lastId), "content", content,
                        "time", System.currentTimeMillis(), "view_num", "0", "support_num", "0", "comments", new JSONArray())));
                return obj("code", 1, "msg", "ok");
            case "msg_comment":
                if (m == null) return obj("code", 0, "msg", "帖子不存在");
                if (content.isEmpty()) return obj("code", 0, "msg", "内容不能为空");
                m.getJSONArray("comments").add(obj("content", content, "time", System.currentTimeMillis()));
                return obj("code", 1, "msg", "ok");
            default:
                return obj("code", 0, "msg", "未知操作");
        }
    }

    /** A product as replied: without its data-only keys. */
    private static JSONObject shown(JSONObject p) {
        JSONObject o = (JSONObject) p.clone();
        o.remove("age");
        o.remove("time");
        return o;
    }

    private static JSONObject msg(Object entry) {
        return ((JSONObject) entry).getJSONObject("msg");
    }

    private JSONObject post(String id) {
        for (Object o : feed) if (msg(o).getString("id").equals(id)) return msg(o);
        return null;
    }

    // Futures news: the newest pagesize items; detail by newsId.
    private Object futuresList(Map<String, String> q) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject n : newest(qhnc)) list.add(obj("id", n.getString("id"), "title", n.getString("title"),
                "time", fmt(n.getLongValue("time"), "MM-dd HH:mm"), "media", n.getString("media"), "img", n.getString("img")));
        return obj("errorCode", 0, "datas", obj("news", page(list, 1, num(q.get("pagesize"), 30))));
    }

    private Object futuresDetail(Map<String, String> q) {
        JSONObject n = find(qhnc, "id", q.getOrDefault("newsId", q.get("tid")));
        if (n == null) return obj("errorCode", 1, "errorMsg", "新闻不存在");
        return obj("errorCode", 0, "datas", obj("news", obj("title", n.getString("title"),
                "date", fmt(n.getLongValue("time"), "yyyy-MM-dd HH:mm"), "content", n.getString("content"))));
    }

    // Hot list: genre hour (48 h), week (7 days) or month (30 days), most viewed first, 20 a page.
    private Object hotList(Map<String, String> q) {
        String genre = q.getOrDefault("genre", "");
        int days = "hour".equals(genre) ? 2 : "week".equals(genre) ? 7 : "month".equals(genre) ? 30 : 0;
        if (days == 0) return obj("rslt", "fail", "data", new JSONArray());
        long max = days * 24 * 60 * MIN;
        long now = System.currentTimeMillis();
        List<JSONObject> list = new ArrayList<>();
        for (Object o : hot) {
            JSONObject h = (JSONObject) o;
            long t = h.getLongValue("time");
            if (now - t <= max) list.add(obj("id", h.getString("id"), "content", h.getString("content"),
                    "rec_time", String.valueOf(t / 1000), "rec_time_desc", ago(t), "view_num", h.getString("view_num"),
                    "url", "https://news.example/express/" + h.getString("id")));
        }
        list.sort(Comparator.comparingInt((JSONObject h) -> -h.getIntValue("view_num")).thenComparing(h -> -h.getLongValue("rec_time")));
        return obj("rslt", "succ", "data", page(list, num(q.get("page"), 1), 20));
    }

    // News: page p, 10 a page, newest first; detail by tid.
    private Object newsList(Map<String, String> q) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject n : newest(news)) list.add(obj("tid", n.getString("tid"), "title", n.getString("title"),
                "desc", n.getString("desc"), "post_date", fmt(n.getLongValue("time"), "yyyy-MM-dd"), "thumb", n.getString("thumb")));
        return obj("code", 1, "data", page(list, num(q.get("p"), 1), 10));
    }

    private Object newsDetail(Map<String, String> q) {
        JSONObject n = find(news, "tid", q.get("tid"));
        if (n == null) return obj("code", 0, "msg", "资讯不存在", "data", null);
        return obj("code", 1, "data", obj("title", n.getString("title"),
                "post_date", fmt(n.getLongValue("time"), "yyyy-MM-dd HH:mm"), "content", n.getString("content")));
    }

    // ---- helpers

    private JSONArray load(String name) {
        JSONArray a = (JSONArray) JSON.parse(read(name), Feature.OrderedField);
        stamp(a);
        return a;
    }

    private void stamp(Object o) {
        if (o instanceof JSONArray) for (Object e : (JSONArray) o) stamp(e);
        if (o instanceof JSONObject) {
            JSONObject j = (JSONObject) o;
            if (j.containsKey("age")) j.put("time", start - j.getLongValue("age") * MIN);
            for (Object v : j.values()) stamp(v);
        }
    }

    private static String read(String name) {
        try (InputStream in = ApiServer.class.getResourceAsStream("/apistub/" + name + ".json")) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("apistub/" + name + ".json", e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> params(String s) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (s == null) return m;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return m;
    }

    private static int num(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static JSONObject find(JSONArray a, String key, String value) {
        for (Object o : a) if (((JSONObject) o).getString(key).equals(value)) return (JSONObject) o;
        return null;
    }

    private static List<JSONObject> newest(JSONArray a) {
        List<JSONObject> l = new ArrayList<>();
        for (Object o : a) l.add((JSONObject) o);
        l.sort(Comparator.comparingLong(o -> -o.getLongValue("time")));
        return l;
    }

    /** Page p (from 1) of size n; past the end, empty. */
    private static <T> List<T> page(List<T> all, int p, int n) {
        int from = Math.max(0, (p - 1) * n);
        return from >= all.size() || n <= 0 ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + n)));
    }

    private static String fmt(long t, String pattern) {
        return DateTimeFormatter.ofPattern(pattern).withZone(ZoneId.systemDefault()).format(Instant.ofEpochMilli(t));
    }

    private static String ago(long t) {
        long m = (System.currentTimeMillis() - t) / MIN;
        if (m < 1) return "刚刚";
        if (m < 60) return m + "分钟前";
        if (m < 24 * 60) return m / 60 + "小时前";
        if (m < 30 * 24 * 60) return m / (24 * 60) + "天前";
        return fmt(t, "yyyy-MM-dd");
    }
}
