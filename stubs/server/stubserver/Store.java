// Stand-in for the app's server (not served): its data, read from stubs/server/data, and the answer to every call.
package stubserver;

import java.io.File;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class Store {

    static final String DATA = "stubs/server/data/";

    private static final String[] USER_KEYS = {"uid", "unickname", "sex", "headimgurl", "uregion", "ulogintime",
            "uregfrom", "fromchannel", "subchannel", "openid", "unionid", "qqopenid", "ficoin", "udeadline", "status",
            "ulastlogintime"};

    // The fields UserThridLoginBean.getMD5Sign signs, in its order.
    private static final String[] SIGN_KEYS = {"unickname", "sex", "headimgurl", "uregion", "logintime", "uregfrom",
            "openid", "unionid", "qqopenid", "timestamp"};

    static class Failure extends Exception {
        Failure(String message) {
            super(message);
        }
    }

    static class Chapter {
        String nid;
        int cid;
        int num;
        int price;
        String name;
        String content;
        int words;
    }

    private final String base;
    private List<JSONObject> types, books, users, records, hotkeys, invites;
    private JSONArray charge;
    private JSONObject version;
    private Map<String, List<Chapter>> chapters;
    private Map<Integer, Chapter> byCid;
    private Set<String> bought;
    private Map<Integer, String> draws;

    Store(String base) throws Exception {
        this.base = base;
        load();
    }

    private void load() throws Exception {
        types = list("categories.json");
        books = list("books.json");
        users = list("users.json");
        records = list("records.json");
        hotkeys = list("hotkeys.json");
        invites = list("invites.json");
        charge = new JSONArray(read("charge.json"));
        version = new JSONObject(read("version.json"));
        for (JSONObject u : users) {
            u.put("headimgurl", base + "img/head" + u.getInt("uid") + ".png");
            u.put("ulogintime", 0);
            u.put("ulastlogintime", 0);
        }
        // Newest first; addrecord puts a record back at the top.
        Collections.sort(records, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.optString("lasttime").compareTo(a.optString("lasttime"));
            }
        });
        JSONObject titles = new JSONObject(read("chapters.json"));
        chapters = new HashMap<>();
        byCid = new HashMap<>();
        for (JSONObject b : books) {
            String nid = b.getString("nid");
            JSONArray names = b.getJSONArray("names");
            String[] pool = read("text/" + b.getString("ntid") + ".txt").trim()
                    .replace("{A}", names.getString(0)).replace("{B}", names.getString(1))
                    .replace("{P}", names.getString(2)).split("\n");
            JSONArray t = titles.getJSONArray(nid);
            List<Chapter> list = new ArrayList<>();
            for (int i = 0; i < t.length(); i++) {
                Chapter c = new Chapter();
                c.nid = nid;
                c.num = i + 1;
                c.cid = Integer.parseInt(nid) * 100 + c.num;
                c.name = t.getString(i);
                int paidFrom = b.getInt("paidfrom");
                c.price = paidFrom > 0 && c.num >= paidFrom ? b.getInt("price") : 0;
                compose(c, pool);
                list.add(c);
                byCid.put(c.cid, c);
            }
            chapters.put(nid, list);
        }
        bought = new HashSet<>();
        draws = new HashMap<>();
    }

    // A chapter's text: the book's paragraphs in an order drawn from its cid, 1500 to 2800 characters.
    private static void compose(Chapter c, String[] pool) {
        List<String> order = new ArrayList<>(Arrays.asList(pool));
        Random random = new Random(c.cid);
        Collections.shuffle(order, random);
        int target = 1500 + random.nextInt(1300);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; c.words < target; i++) {
            String p = order.get(i % order.size());
            if (sb.length() > 0) sb.append("\n");
            sb.append("\u3000\u3000").append(p);
            c.words += p.length();
        }
        c.content = sb.toString();
    }

    private static String read(String name) throws Exception {
        return new String(java.nio.file.Files.readAllBytes(new File(DATA + name).toPath()), "UTF-8");
    }

    private static List<JSONObject> list(String name) throws Exception {
        JSONArray array = new JSONArray(read(name));
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) list.add(array.getJSONObject(i));
        return list;
    }

    synchronized String answer(String name, Map<String, String> p) throws Exception {
        JSONObject data;
        try {
            data = data(name, p);
        } catch (Failure f) {
            return envelope(f.getMessage(), new JSONObject().put("status", "0"));
        }
        if (data == null) return null;
        return envelope("成功", new JSONObject().put("status", "1").put("data", data));
    }

    private static String envelope(String message, JSONObject body) throws JSONException {
        return new JSONObject().put("message", message).put("body", body.toString()).toString();
    }

    private JSONObject data(String name, Map<String, String> p) throws Exception {
        switch (name) {
            case "home": return home(uid(p));
            case "version": return version();
            case "shelf": return shelf(user(p), page(p));
            case "addrecord": return addRecord(user(p), chapter(p.get("nid"), p.get("cid")));
            case "userinfo": return userJson(user(p));
            case "wxprofile": return wxProfile(p.get("code"));
            case "login": return login(p.get("data"));
            case "bookdetail": return bookDetail(book(p.get("nid")));
            case "classify": return classify(p.get("classify"));
            case "booklist": return bookList(p.get("ntid"), page(p));
            case "hotkeys": return hotKeys();
            case "search": return search(p.get("keyword"), page(p));
            case "hugeselection": return bookList("0", page(p));
            case "lottery": return lottery(user(p));
            case "invites": return invites(user(p));
            case "chargelist": return new JSONObject().put("list", charge);
            case "charge": throw new Failure("未支付");
            case "catalog": return catalog(book(p.get("nid")), uid(p), page(p));
            case "read": return read(p.get("nid"), p.get("cid"), findUser(uid(p)));
            case "buy": return buy(user(p), chapter(p.get("nid"), p.get("cid")));
            case "reset": load(); return new JSONObject();
            default: return null;
        }
    }

    private static int number(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    private static int uid(Map<String, String> p) {
        return number(p.get("uid"), 0);
    }

    private static int page(Map<String, String> p) {
        return Math.max(1, number(p.get("page"), 1));
    }

    private JSONObject findUser(int uid) throws JSONException {
        for (JSONObject u : users) if (u.getInt("uid") == uid) return u;
        return null;
    }

    private JSONObject user(Map<String, String> p) throws Exception {
        JSONObject u = findUser(uid(p));
        if (u == null) throw new Failure("请先登录");
        return u;
    }

    private JSONObject book(String nid) throws Failure, JSONException {
        for (JSONObject b : books) if (b.getString("nid").equals(nid)) return b;
        throw new Failure("书籍不存在");
    }

    private Chapter chapter(String nid, String cid) throws Failure {
        Chapter c = byCid.get(number(cid, 0));
        if (c == null || !c.nid.equals(nid)) throw new Failure("章节不存在");
        return c;
    }

    private boolean canRead(Chapter c, JSONObject u) throws JSONException {
        return c.price == 0 || u != null && bought.contains(u.getInt("uid") + ":" + c.cid);
    }

    private String cover(JSONObject b) throws JSONException {
        return base + "img/book" + b.getString("nid") + ".png";
    }

    private String typeName(String ntid) throws JSONException {
        for (JSONObject t : types) if (t.getString("ntid").equals(ntid)) return t.getString("ntname");
        return "";
    }

    private int words(String nid) {
        int sum = 0;
        for (Chapter c : chapters.get(nid)) sum += c.words;
        return sum;
    }

    private Chapter last(String nid) {
        List<Chapter> list = chapters.get(nid);
        return list.get(list.size() - 1);
    }

    // The keys NovelListItem.parse (and the adapters reading maps) read.
    private JSONObject item(JSONObject b) throws JSONException {
        String nid = b.getString("nid");
        return new JSONObject().put("nid", nid).put("bookname", b.getString("bookname"))
                .put("pic", cover(b)).put("verticpic", cover(b)).put("desc", b.getString("desc"))
                .put("writer", b.getString("writer")).put("ntid", b.getString("ntid"))
                .put("ntname", typeName(b.getString("ntid"))).put("wordnum", String.valueOf(words(nid)))
                .put("status", b.getString("status")).put("updatestatus", b.getInt("updatestatus"))
                .put("readnum", b.getInt("readnum")).put("addtime", b.getString("addtime"))
                .put("tag", b.getJSONArray("tag"));
    }

    private List<JSONObject> items(List<JSONObject> list) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject b : list) out.add(item(b));
        return out;
    }

    private static JSONArray first(List<JSONObject> list, int max) {
        return new JSONArray(list.subList(0, Math.min(max, list.size())));
    }

    private static JSONArray slice(List<JSONObject> list, int page, int size) {
        return first(list.subList(Math.min((page - 1) * size, list.size()), list.size()), size);
    }

    private static JSONObject page(List<JSONObject> list, int page, int size, String key) throws JSONException {
        return new JSONObject().put(key, slice(list, page, size)).put("counts", list.size());
    }

    private List<JSONObject> byReadnum() {
        List<JSONObject> list = new ArrayList<>(books);
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.optInt("readnum") - a.optInt("readnum");
            }
        });
        return list;
    }

    private List<JSONObject> flagged(String flag) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject b : books) if (b.optJSONArray("home").toString().contains("\"" + flag + "\"")) list.add(b);
        return list;
    }

    private JSONObject home(int uid) throws JSONException {
        JSONArray slider = new JSONArray();
        for (JSONObject b : flagged("slider")) {
            slider.put(new JSONObject().put("nid", b.getString("nid")).put("bookname", b.getString("bookname"))
                    .put("pic", cover(b)));
        }
        JSONArray ntype = new JSONArray();
        for (JSONObject t : types) {
            ntype.put(new JSONObject().put("ntid", t.getString("ntid")).put("ntname", t.getString("ntname"))
                    .put("pic", base + "img/type" + t.getString("ntid") + ".png"));
        }
        List<JSONObject> latest = new ArrayList<>(books);
        Collections.sort(latest, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.optString("addtime").compareTo(a.optString("addtime"));
            }
        });
        // Guess-you-like: the books the user has not read come first.
        List<JSONObject> free = new ArrayList<>();
        List<JSONObject> guess = new ArrayList<>();
        List<JSONObject> read = new ArrayList<>();
        for (JSONObject b : byReadnum()) {
            if (b.getInt("paidfrom") == 0) free.add(b);
            (record(uid, b.getString("nid")) == null ? guess : read).add(b);
        }
        guess.addAll(read);
        return new JSONObject().put("slider", slider).put("ntype", ntype)
                .put("chiefeditortj", first(items(flagged("chiefeditortj")), 9))
                .put("week", first(items(flagged("week")), 4))
                .put("new", first(items(latest), 3))
                .put("free", first(items(free), 3))
                .put("guessyoulike", first(items(guess), 3))
                .put("uplist", first(items(byReadnum()), 10));
    }

    private JSONObject version() throws JSONException {
        long size = new File(DATA + "app.apk").length();
        return new JSONObject(version.toString()).put("url", base + "download/app.apk")
                .put("filesize", String.format(Locale.US, "%.1fKB", size / 1024.0));
    }

    private JSONObject record(int uid, String nid) throws JSONException {
        for (JSONObject r : records) if (r.getInt("uid") == uid && r.getString("nid").equals(nid)) return r;
        return null;
    }

    private JSONObject shelf(JSONObject u, int page) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject r : records) {
            if (r.getInt("uid") != u.getInt("uid")) continue;
            Chapter c = byCid.get(r.getInt("cid"));
            Chapter last = last(c.nid);
            list.add(new JSONObject().put("nid", c.nid).put("bookname", book(c.nid).getString("bookname"))
                    .put("pic", cover(book(c.nid))).put("cid", c.cid).put("chapnum", c.num).put("cname", c.name)
                    .put("lasttime", r.getString("lasttime")).put("newchapnum", last.cid)
                    .put("newchapname", last.name));
        }
        return page(list, page, 10, "readlist");
    }

    private JSONObject addRecord(JSONObject u, Chapter c) throws JSONException {
        int uid = u.getInt("uid");
        records.remove(record(uid, c.nid));
        records.add(0, new JSONObject().put("uid", uid).put("nid", c.nid).put("cid", c.cid)
                .put("lasttime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date())));
        int counts = 0;
        for (JSONObject r : records) if (r.getInt("uid") == uid) counts++;
        return new JSONObject().put("counts", counts);
    }

    private static JSONObject userJson(JSONObject u) throws JSONException {
        JSONObject out = new JSONObject();
        for (String k : USER_KEYS) out.put(k, u.opt(k));
        return out;
    }

    private static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    // WeChat's sign-in exchange: a known user's code gives that user's profile, any other code a new one.
    private JSONObject wxProfile(String code) throws Exception {
        if (code == null || code.isEmpty()) throw new Failure("授权失败");
        for (JSONObject u : users) {
            if (code.equals(u.optString("wxcode"))) {
                return new JSONObject().put("openid", u.getString("openid")).put("unionid", u.getString("unionid"))
                        .put("nickname", u.getString("unickname")).put("sex", number(u.getString("sex"), 0))
                        .put("headimgurl", u.getString("headimgurl")).put("province", u.getString("uregion"));
            }
        }
        String h = md5(code);
        return new JSONObject().put("openid", "o" + h.substring(0, 16)).put("unionid", "u" + h.substring(16))
                .put("nickname", "微信用户" + h.substring(0, 4)).put("sex", 1)
                .put("headimgurl", base + "img/wx" + h.substring(0, 8) + ".png").put("province", "广东");
    }

    private JSONObject login(String data) throws Exception {
        if (data == null || data.isEmpty()) throw new Failure("参数错误");
        JSONObject d = new JSONObject(data);
        StringBuilder sb = new StringBuilder();
        for (String k : SIGN_KEYS) {
            if (d.has(k)) sb.append(k).append("=").append(d.getString(k)).append("&");
        }
        if (sb.length() > 0) sb.setLength(sb.length() - 1);
        if (!md5(sb.toString()).equalsIgnoreCase(d.optString("sign"))) throw new Failure("签名错误");
        JSONObject u = null;
        int maxUid = 0;
        for (JSONObject x : users) {
            maxUid = Math.max(maxUid, x.getInt("uid"));
            for (String k : new String[]{"unionid", "openid", "qqopenid"}) {
                if (u == null && !d.optString(k).isEmpty() && d.optString(k).equals(x.optString(k))) u = x;
            }
        }
        if (u == null) {
            u = new JSONObject().put("uid", maxUid + 1).put("ficoin", 0).put("status", 0).put("udeadline", "")
                    .put("fromchannel", 0).put("subchannel", 0).put("uregfrom", 0).put("sex", "0").put("uregion", "")
                    .put("unickname", "").put("headimgurl", base + "img/head" + (maxUid + 1) + ".png")
                    .put("openid", d.optString("openid")).put("unionid", d.optString("unionid"))
                    .put("qqopenid", d.optString("qqopenid"));
            users.add(u);
        }
        for (String k : new String[]{"unickname", "sex", "headimgurl", "uregion"}) {
            if (d.has(k)) u.put(k, d.getString(k));
        }
        if (d.has("uregfrom")) u.put("uregfrom", d.getInt("uregfrom"));
        u.put("ulogintime", d.optInt("timestamp"));
        u.put("ulastlogintime", (int) (new Date().getTime() / 1000));
        return userJson(u);
    }

    private JSONObject bookDetail(JSONObject b) throws JSONException {
        String nid = b.getString("nid");
        JSONArray readers = new JSONArray();
        for (JSONObject r : records) {
            JSONObject u = findUser(r.getInt("uid"));
            if (r.getString("nid").equals(nid) && u != null && readers.length() < 8) {
                readers.put(new JSONObject().put("uid", u.getInt("uid")).put("unickname", u.optString("unickname"))
                        .put("headimgurl", u.optString("headimgurl")));
            }
        }
        return new JSONObject().put("verticpic", cover(b)).put("bookname", b.getString("bookname"))
                .put("writer", b.getString("writer")).put("ntid", b.getString("ntid")).put("word_count", words(nid))
                .put("ispayd", b.getInt("paidfrom") > 0 ? 1 : 0).put("desc", b.getString("desc"))
                .put("updatetime", b.getString("updatetime")).put("ntname", typeName(b.getString("ntid")))
                .put("lastcname", last(nid).name).put("firstcid", chapters.get(nid).get(0).cid)
                .put("tag", b.getJSONArray("tag")).put("updatestatus", b.getInt("updatestatus"))
                .put("addtime", b.getString("addtime")).put("readernum", b.getInt("readnum"))
                .put("readers", readers);
    }

    private JSONObject classify(String classify) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject t : types) {
            if (!t.getString("classify").equals(classify)) continue;
            String ntid = t.getString("ntid");
            List<JSONObject> of = new ArrayList<>();
            for (JSONObject b : byReadnum()) if (b.getString("ntid").equals(ntid)) of.add(b);
            list.put(new JSONObject().put("ntid", ntid).put("ntname", t.getString("ntname"))
                    .put("pic", cover(of.get(0))).put("count", of.size()));
        }
        return new JSONObject().put("list", list);
    }

    // ntid "0" (or none) lists every book.
    private JSONObject bookList(String ntid, int page) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject b : byReadnum()) {
            if (ntid == null || ntid.equals("0") || b.getString("ntid").equals(ntid)) list.add(b);
        }
        return page(items(list), page, 10, "novellist");
    }

    private JSONObject hotKeys() throws JSONException {
        List<JSONObject> list = new ArrayList<>(hotkeys);
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.optInt("hits") - a.optInt("hits");
            }
        });
        JSONArray out = new JSONArray();
        for (JSONObject k : list) out.put(new JSONObject().put("keyword", k.getString("keyword")));
        return new JSONObject().put("list", out);
    }

    // Matches the book name, writer, type name and tags; a hot keyword searched gains a hit.
    private JSONObject search(String keyword, int page) throws Exception {
        if (keyword == null || keyword.trim().isEmpty()) throw new Failure("请输入关键字");
        keyword = keyword.trim();
        for (JSONObject k : hotkeys) if (k.getString("keyword").equals(keyword)) k.put("hits", k.getInt("hits") + 1);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject b : byReadnum()) {
            String text = b.getString("bookname") + " " + b.getString("writer") + " "
                    + typeName(b.getString("ntid")) + " " + b.getJSONArray("tag").join(" ");
            if (text.contains(keyword)) list.add(b);
        }
        JSONObject out = page(items(list), page, 10, "novellist");
        if (list.isEmpty()) {
            JSONArray recommend = new JSONArray();
            for (JSONObject b : byReadnum().subList(0, Math.min(4, books.size()))) {
                recommend.put(new JSONObject().put("nid", b.getString("nid")).put("bookname", b.getString("bookname"))
                        .put("pic", cover(b)));
            }
            out.put("recommend", recommend);
        }
        return out;
    }

    // Once a day a user: 10 to 90 coins added to the balance.
    private JSONObject lottery(JSONObject u) throws JSONException {
        int uid = u.getInt("uid");
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        if (today.equals(draws.get(uid))) return new JSONObject().put("integral", "");
        draws.put(uid, today);
        int coins = 10 + 10 * Math.floorMod((uid + today).hashCode(), 9);
        u.put("ficoin", u.getInt("ficoin") + coins);
        return new JSONObject().put("integral", String.valueOf(coins)).put("ficoin", u.getInt("ficoin"));
    }

    private JSONObject invites(JSONObject u) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject i : invites) {
            if (i.getInt("uid") != u.getInt("uid")) continue;
            list.put(new JSONObject().put("unickname", i.getString("unickname")).put("datetime", i.getString("datetime"))
                    .put("ficoin", i.getInt("ficoin")).put("vipdays", i.getInt("vipdays")));
        }
        return new JSONObject().put("list", list);
    }

    private JSONObject catalog(JSONObject b, int uid, int page) throws JSONException {
        String nid = b.getString("nid");
        JSONObject u = findUser(uid);
        List<JSONObject> list = new ArrayList<>();
        for (Chapter c : chapters.get(nid)) {
            list.add(new JSONObject().put("cid", c.cid).put("cname", c.name).put("ispayd", canRead(c, u) ? 1 : 0)
                    .put("needficoin", c.price).put("word_count", c.words));
        }
        return new JSONObject().put("chapterlist", slice(list, page, 20))
                .put("lastcid", last(nid).cid).put("maxchapnum", list.size());
    }

    // No cid (or 0) reads the first chapter; a chapter to be bought and not bought comes without content.
    private JSONObject read(String nid, String cid, JSONObject u) throws Exception {
        Chapter c = number(cid, 0) == 0 ? null : chapter(nid, cid);
        book(nid);
        List<Chapter> list = chapters.get(nid);
        if (c == null) c = list.get(0);
        int i = list.indexOf(c);
        boolean open = canRead(c, u);
        JSONObject out = new JSONObject().put("cid", c.cid).put("cname", c.name).put("nid", Integer.parseInt(nid))
                .put("chapnum", c.num).put("word_count", c.words)
                .put("nextcid", i + 1 < list.size() ? list.get(i + 1).cid : 0)
                .put("prevcid", i > 0 ? list.get(i - 1).cid : 0).put("ispayd", open ? 1 : 0)
                .put("needficoin", c.price).put("ficoin", u == null ? 0 : u.getInt("ficoin"));
        if (open) out.put("content", c.content);
        return new JSONObject().put("data", out);
    }

    private JSONObject buy(JSONObject u, Chapter c) throws Exception {
        if (!canRead(c, u)) {
            if (u.getInt("ficoin") < c.price) throw new Failure("书币不足");
            u.put("ficoin", u.getInt("ficoin") - c.price);
            bought.add(u.getInt("uid") + ":" + c.cid);
        }
        return new JSONObject().put("ficoin", u.getInt("ficoin"));
    }
}
