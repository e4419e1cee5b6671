// Stand-in for the app's REST server, which can't be had here: the endpoints of the app's
// APIService (/VelreRelService/api/<name>), answering in the envelope and bean field names of
// shared/reference/api.md, on an in-memory copy of the seed file plus per-user state (favourites,
// follows, praise, comments, reports, users) that lives as long as the server. SMS codes are kept
// in system properties (see StubServer.lastSmsCode).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses the seed once, after replacing each "{img}" with the image base, and indexes every
 * top-level array by key and by "id". handle then picks a branch by endpoint name and shapes seed
 * records into the bean fields the app reads. Every answer is a JSON envelope of "status" and
 * "msg" with either a "list" or a "data" member. Lists are cut by page, which is zero-based, and
 * by size, which defaults to 20. Writes go to in-memory users, marks (keyed by kind plus "|" plus
 * user id), comments and reports, and handle is synchronized so calls never interleave on that
 * state.
 */
final class Api {
    private static final Pattern SIZE = Pattern.compile("/(\\d+)x(\\d+)\\.png$");
    private static final String ITEM_URL = "https://item.example.com/item.htm?id=";

    private final String imageBase;
    /** Every array of the seed, by its key ("worth", "posters", ...), and the same records by id. */
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, Map<Integer, JsonObject>> byId = new HashMap<>();
    private final JsonObject home;
    private final JsonObject keyword;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** Per-user marks: key kind + "|" + userId, value the ids in the order they were marked. */
    private final Map<String, LinkedHashSet<Integer>> marks = new HashMap<>();
    /** Poster and worth comments, newest first. */
    private final List<JsonObject> comments = new ArrayList<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private final Random random = new Random();

    @SuppressWarnings("deprecation") // JsonParser.parseString is missing from the Gson 2.8.5 that Retrofit brings
    Api(String seedText, String imageBase) {
        this.imageBase = imageBase;
        JsonObject seed = new JsonParser().parse(seedText.replace("{img}", imageBase)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            List<JsonObject> rows = new ArrayList<>();
            Map<Integer, JsonObject> ids = new HashMap<>();
            for (JsonElement r : e.getValue().getAsJsonArray()) {
                JsonObject o = r.getAsJsonObject();
                rows.add(o);
                if (o.has("id")) ids.put(o.get("id").getAsInt(), o);
            }
            tables.put(e.getKey(), rows);
            byId.put(e.getKey(), ids);
        }
        home = seed.getAsJsonObject("home");
        keyword = seed.getAsJsonObject("keyword");
        for (JsonObject u : table("users")) users.put(str(u, "openID"), u);
        comments.addAll(table("comments"));
        comments.sort(Comparator.comparing((JsonObject c) -> str(c, "createTime")).reversed());
    }

    /** Answers one API call; p holds the query and form parameters, decoded. */
    synchronized JsonObject handle(String name, Map<String, String> p) {
        String uid = s(p, "userId");
        switch (name) {
            // ---- account
            case "requestSMSCode": return requestSms(s(p, "phone"));
            case "verifySMSCode": return verifySms(s(p, "phone"), s(p, "smsCode"));
            case "userThirdRegOrLogin": return thirdLogin(p);
            // ---- home
            case "homepageData": return data(homeModule(belong(p)));
            case "secondClassification": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject g : table("secondLevels"))
                    if (belong(p).equals(str(g, "belong"))) out.add(without(g, "id", "belong"));
                return all(out);
            }
            case "itemslist": {
                List<JsonObject> l = new ArrayList<>();
                int second = n(p, "secondLevelId");
                for (JsonObject w : table("worth"))
                    if (belong(p).equals(str(w, "belong")) && (all(second) || i(w, "second_level_id") == second)) l.add(w);
                return worthPage(l, "New", p);
            }
            case "categoryList": return all(table("categories"));
            case "bannerList": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject m : table("marketing")) if (m.has("drawer") && m.get("drawer").getAsBoolean()) out.add(banner(m));
                return all(out);
            }
            case "marketingItems": {
                JsonObject m = get("marketing", n(p, "marketingId"));
                return worthPage(m == null ? new ArrayList<JsonObject>() : rows("worth", m, "items"), null, p);
            }
            case "latestSearchKeyword": return data(keyword);
            // ---- worth items
            case "worthList": {
                List<JsonObject> l = new ArrayList<>();
                int cat = n(p, "categoryId");
                for (JsonObject w : table("worth")) if (all(cat) || i(w, "category_id") == cat) l.add(w);
                return worthPage(l, s(p, "orderType"), p);
            }
            case "worthSearch": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject w : table("worth"))
                    if (matches(s(p, "keyword"), str(w, "title") + " " + str(brandOf(w), "name"))) l.add(w);
                return worthPage(l, s(p, "orderType"), p);
            }
            case "brandWorthList": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject w : table("worth")) if (i(w, "brand_id") == n(p, "brandId")) l.add(w);
                return worthPage(l, "New", p);
            }
            case "recommedList": return recommend(p);
            case "worthDetail": {
                JsonObject w = get("worth", n(p, "worthId"));
                return w == null ? err(404, "商品不存在") : data(worthDetail(w, uid));
            }
            case "collectOrDeleteItem": {
                if (get("worth", n(p, "itemId")) == null) return err(500, "商品不存在");
                if (!login(uid)) return err(500, "请先登录");
                return ack(toggle("worth", uid, n(p, "itemId")) ? "收藏成功" : "取消收藏成功");
            }
            case "praiseWorth": {
                if (get("worth", n(p, "itemId")) == null) return err(500, "商品不存在");
                if (!login(uid)) return err(500, "请先登录");
                String like = s(p, "like");
                if (!like.equals("1") && !like.equals("0")) return err(500, "like 只能是 1 或 0");
                mark("praise", uid, n(p, "itemId"), like.equals("1"));
                return ack(like.equals("1") ? "点赞成功" : "已取消点赞");
            }
            case "worthCommentList": return page(reviews("worth", n(p, "itemId")), p);
            case "addWorthComment": return addComment("worth", n(p, "itemId"), uid, p, 10);
            case "report": {
                if (get("worth", n(p, "itemId")) == null) return err(500, "商品不存在");
                JsonObject r = new JsonObject();
                r.addProperty("itemId", n(p, "itemId"));
                r.addProperty("reportType", s(p, "reportType"));
                r.addProperty("userId", uid);
                r.addProperty("createTime", now());
                reports.add(r);
                return ack("感谢反馈");
            }
            // ---- posters
            case "posterList": {
                int cat = n(p, "categoryId"), brand = n(p, "brandId"), coll = n(p, "collectionId");
                JsonObject article = get("articles", coll);
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject o : table("posters"))
                    if ((all(cat) || i(o, "categoryId") == cat) && (all(brand) || i(o, "brandId") == brand)
                            && (all(coll) || article != null && ids(article, "posters").contains(i(o, "id")))) out.add(poster(o));
                return page(out, p);
            }
            case "searchPosterList": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject o : table("posters"))
                    if (matches(s(p, "keyword"), str(o, "description") + " " + str(brandOf(o), "name"))) out.add(poster(o));
                return page(out, p);
            }
            case "posterInCollection": {
                JsonObject a = get("articles", n(p, "collectionId"));
                List<JsonObject> out = new ArrayList<>();
                if (a != null) for (JsonObject o : rows("posters", a, "posters")) out.add(poster(o));
                return page(out, p);
            }
            case "posterDetail": {
                JsonObject o = get("posters", n(p, "posterId"));
                return o == null ? err(404, "海报不存在") : data(posterDetail(o, uid));
            }
            case "posterCommentsList": return page(reviews("poster", n(p, "posterId")), p);
            case "addPosterComments": return addComment("poster", n(p, "posterId"), uid, p, 5);
            case "userCollectionPoster": {
                if (get("posters", n(p, "posterId")) == null) return err(500, "海报不存在");
                if (!login(uid)) return err(500, "请先登录");
                boolean cancel = s(p, "cancel").equalsIgnoreCase("true");
                mark("poster", uid, n(p, "posterId"), !cancel);
                return ack(cancel ? "取消收藏成功" : "收藏成功");
            }
            // ---- brands
            case "brandList": {
                String letter = s(p, "firstLetter").toLowerCase(Locale.ROOT);
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject b : table("brands")) if (str(b, "pinyin_name").startsWith(letter)) out.add(brand(b));
                return page(out, p);
            }
            case "brandDetail": {
                JsonObject b = get("brands", n(p, "brandId"));
                return b == null ? err(404, "品牌不存在") : data(brandDetail(b, uid));
            }
            case "userCollectionBrand": {
                if (get("brands", n(p, "brandId")) == null) return err(500, "品牌不存在");
                if (!login(uid)) return err(500, "请先登录");
                return ack(toggle("brand", uid, n(p, "brandId")) ? "关注成功" : "已取消关注");
            }
            // ---- 颜选 articles
            case "articleList": {
                int brand = n(p, "brandId");
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject a : table("articles")) if (all(brand) || i(a, "brandId") == brand) out.add(article(a));
                out.sort(Comparator.comparing((JsonObject a) -> str(a, "publish_time")).reversed());
                return page(out, p);
            }
            case "collectionDetail": {
                JsonObject a = get("articles", n(p, "collectionId"));
                return a == null ? err(404, "文章不存在") : data(articleDetail(a, uid));
            }
            case "updateCollection": {
                if (get("articles", n(p, "collectionId")) == null) return err(500, "文章不存在");
                if (!login(uid)) return err(500, "请先登录");
                return ack(toggle("article", uid, n(p, "collectionId")) ? "收藏成功" : "取消收藏成功");
            }
            case "collectionList": return page(new ArrayList<JsonObject>(), p);
            // ---- favourites
            case "worthCollectionList": case "myCollectionList": case "brandCollectionList": case "posterCollectionList":
                return page(favourites(name, uid), p);
            // ---- timeline, publishing helpers
            case "weiboList": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject t : table("timeline")) out.add(timeline(t));
                if (s(p, "listType").equals("hot")) out.sort(Comparator.comparingInt((JsonObject t) -> i(t, "praise")).reversed());
                else out.sort(Comparator.comparing((JsonObject t) -> str(t, "createTime")).reversed());
                return page(out, p);
            }
            case "itemList": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject g : table("goods")) if (matches(s(p, "title"), str(g, "title"))) out.add(goods(g));
                sort(out, s(p, "orderType"));
                return page(out, p);
            }
            case "listClassification": return page(table("classifications"), p);
            case "colorTagList": return page(table("colors"), p);
            default: return err(404, "没有这个接口: " + name);
        }
    }

    // ------------------------------------------------------------------ account

    private JsonObject requestSms(String phone) {
        if (!phone.matches("1\\d{10}")) return err(500, "手机号格式不正确");
        String code = String.valueOf(1000 + random.nextInt(9000));
        System.setProperty(StubServer.SMS + phone, code); // JVM-wide, see StubServer.lastSmsCode
        System.out.println("SMS code for " + phone + ": " + code);
        return ack("验证码已发送");
    }

    private JsonObject verifySms(String phone, String code) {
        String expected = phone.isEmpty() ? null : System.getProperty(StubServer.SMS + phone);
        if (expected == null) return err(500, "请先获取验证码");
        if (!expected.equals(code)) return err(500, "验证码错误");
        String openId = "m" + UUID.nameUUIDFromBytes(("phone:" + phone).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        JsonObject u = users.get(openId);
        if (u == null) {
            u = newUser(openId, "手机用户" + phone.substring(phone.length() - 4), 0);
            u.addProperty("phone", phone);
        }
        return data(userOut(u));
    }

    private JsonObject thirdLogin(Map<String, String> p) {
        String openId = s(p, "openId");
        if (openId.isEmpty()) return err(500, "缺少 openId");
        JsonObject u = users.get(openId);
        if (u == null) u = newUser(openId, "用户" + tail(openId), n(p, "loginType"));
        if (!s(p, "nickName").isEmpty()) u.addProperty("nick", s(p, "nickName"));
        if (!s(p, "headImage").isEmpty()) u.addProperty("headPic", s(p, "headImage"));
        if (!s(p, "loginType").isEmpty()) u.addProperty("loginType", n(p, "loginType"));
        if (!s(p, "thridLogin.accessToken").isEmpty()) u.addProperty("token", s(p, "thridLogin.accessToken"));
        return data(userOut(u));
    }

    private JsonObject newUser(String openId, String nick, int loginType) {
        JsonObject u = new JsonObject();
        u.addProperty("openID", openId);
        u.addProperty("nick", nick);
        u.addProperty("headPic", image(String.format("%06x", (openId.hashCode() & 0x7f7f7f) | 0x808080), 300, 300));
        u.addProperty("gender", "保密");
        u.addProperty("loginType", loginType);
        u.addProperty("city", "");
        u.addProperty("province", "");
        users.put(openId, u);
        return u;
    }

    private static JsonObject userOut(JsonObject u) {
        JsonObject o = without(u, "phone");
        if (!o.has("token")) o.addProperty("token", "tk_" + str(u, "openID"));
        o.addProperty("isLogin", true);
        return o;
    }

    /** A write needs a user; an unknown one is created (the app logs in locally first). */
    private boolean login(String uid) {
        if (uid.isEmpty()) return false;
        if (!users.containsKey(uid)) newUser(uid, "用户" + tail(uid), 0);
        return true;
    }

    private JsonObject author(String uid) {
        JsonObject u = users.get(uid);
        return u != null ? u : new JsonObject();
    }

    // ------------------------------------------------------------------ marks (favourites, follows, praise)

    private LinkedHashSet<Integer> marks(String kind, String uid) {
        return marks.computeIfAbsent(kind + "|" + uid, k -> new LinkedHashSet<Integer>());
    }

    private boolean marked(String kind, String uid, int id) {
        return !uid.isEmpty() && marks.containsKey(kind + "|" + uid) && marks(kind, uid).contains(id);
    }

    private void mark(String kind, String uid, int id, boolean on) {
        if (on) marks(kind, uid).add(id); else marks(kind, uid).remove(id);
    }

    /** Flips a mark; true when it is now set. */
    private boolean toggle(String kind, String uid, int id) {
        boolean on = !marked(kind, uid, id);
        mark(kind, uid, id, on);
        return on;
    }

    private int markCount(String kind, int id) {
        int c = 0;
        for (Map.Entry<String, LinkedHashSet<Integer>> e : marks.entrySet())
            if (e.getKey().startsWith(kind + "|") && e.getValue().contains(id)) c++;
        return c;
    }

    private List<JsonObject> favourites(String list, String uid) {
        String kind = list.startsWith("worth") ? "worth" : list.startsWith("my") ? "article" : list.startsWith("brand") ? "brand" : "poster";
        List<Integer> ids = uid.isEmpty() ? new ArrayList<Integer>() : new ArrayList<>(marks(kind, uid));
        Collections.reverse(ids); // newest first
        List<JsonObject> out = new ArrayList<>();
        for (int id : ids) {
            if (kind.equals("poster")) { out.add(poster(get("posters", id))); continue; }
            JsonObject c = new JsonObject();
            if (kind.equals("worth")) {
                JsonObject w = get("worth", id);
                c.addProperty("id", id);
                c.addProperty("worthId", id);
                c.addProperty("name", str(w, "title"));
                c.addProperty("picUrl", firstImage(w));
                c.addProperty("imageUrl", firstImage(w));
                c.addProperty("publishTime", str(w, "publishTime"));
            } else if (kind.equals("article")) {
                JsonObject a = get("articles", id);
                c.addProperty("id", id);
                c.addProperty("name", str(a, "name"));
                c.addProperty("imageUrl", str(a, "imageUrl"));
                c.addProperty("publishTime", str(a, "publish_time"));
            } else {
                JsonObject b = get("brands", id);
                c.addProperty("id", id);
                c.addProperty("brandId", id);
                c.addProperty("name", str(b, "name"));
                c.addProperty("image_url", str(b, "image_url"));
            }
            int[] wh = size(c.has("imageUrl") ? str(c, "imageUrl") : str(c, "image_url"));
            c.addProperty("width", wh[0]);
            c.addProperty("height", wh[1]);
            out.add(c);
        }
        return out;
    }

    // ------------------------------------------------------------------ comments

    private JsonObject addComment(String kind, int target, String uid, Map<String, String> p, int maxScore) {
        if (get(kind.equals("poster") ? "posters" : "worth", target) == null) return err(500, kind.equals("poster") ? "海报不存在" : "商品不存在");
        if (!login(uid)) return err(500, "请先登录");
        int score = n(p, "score");
        if (score < 0 || score > maxScore) return err(500, "评分只能是 0 到 " + maxScore);
        JsonObject c = new JsonObject();
        c.addProperty("kind", kind);
        c.addProperty("targetId", target);
        c.addProperty("userId", uid);
        c.addProperty("content", s(p, "content"));
        c.addProperty("score", score);
        c.addProperty("createTime", now());
        comments.add(0, c);
        return ack("评论成功");
    }

    private List<JsonObject> commentsOf(String kind, int target) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : comments) if (kind.equals(str(c, "kind")) && i(c, "targetId") == target) out.add(c);
        return out;
    }

    private List<JsonObject> reviews(String kind, int target) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : commentsOf(kind, target)) {
            JsonObject r = new JsonObject();
            r.addProperty("posterId", target);
            r.addProperty("userId", str(c, "userId"));
            r.addProperty("content", str(c, "content"));
            r.addProperty("score", i(c, "score"));
            r.addProperty("nick", str(author(str(c, "userId")), "nick"));
            r.addProperty("headImage", str(author(str(c, "userId")), "headPic"));
            r.addProperty("createTime", str(c, "createTime"));
            out.add(r);
        }
        return out;
    }

    private float average(List<JsonObject> cs) {
        if (cs.isEmpty()) return 0f;
        int sum = 0;
        for (JsonObject c : cs) sum += i(c, "score");
        return Math.round(sum * 10f / cs.size()) / 10f;
    }

    // ------------------------------------------------------------------ bean shapes

    private JsonObject worthItem(JsonObject w) {
        JsonObject o = new JsonObject();
        String pic = firstImage(w);
        int[] wh = size(pic);
        o.addProperty("worthId", i(w, "id"));
        o.addProperty("itemId", i(w, "id"));
        o.addProperty("title", str(w, "title"));
        o.addProperty("publishTime", str(w, "publishTime"));
        o.addProperty("platform", str(w, "platform"));
        o.addProperty("imageUrl", pic);
        o.addProperty("picUrl", pic);
        o.addProperty("finalPrice", str(w, "final_price"));
        o.addProperty("reservePrice", str(w, "reserve_price"));
        o.addProperty("discountRate", d(w, "discount_rate"));
        o.addProperty("discount", 0);
        o.addProperty("coupon_name", str(w, "coupon_name"));
        o.addProperty("width", wh[0]);
        o.addProperty("height", wh[1]);
        o.addProperty("num_iid", str(w, "num_iid"));
        o.addProperty("click_url", ITEM_URL + str(w, "num_iid"));
        return o;
    }

    private JsonObject worthDetail(JsonObject w, String uid) {
        JsonObject b = brandOf(w);
        int id = i(w, "id");
        JsonObject o = without(w, "images", "belong", "second_level_id");
        StringBuilder images = new StringBuilder();
        for (JsonElement e : array(w, "images")) images.append(images.length() > 0 ? "," : "").append(e.getAsString());
        o.addProperty("images", images.toString());
        o.addProperty("pict_url", firstImage(w));
        o.addProperty("publish_time", str(w, "publishTime"));
        o.addProperty("status", w.has("status") ? i(w, "status") : 1);
        o.addProperty("shop_name", w.has("shop_name") ? str(w, "shop_name") : str(b, "name") + "官方旗舰店");
        o.addProperty("seller_id", String.valueOf(100000 + i(w, "brand_id") * 37));
        o.addProperty("click_url", ITEM_URL + str(w, "num_iid"));
        o.addProperty("mall_type", "1");
        o.addProperty("coupon_name", str(w, "coupon_name"));
        o.addProperty("couupon_url", str(w, "couupon_url"));
        o.addProperty("brand_name", str(b, "name"));
        o.addProperty("brand_logo", str(b, "image_url"));
        o.addProperty("flag", str(b, "flag"));
        o.addProperty("nationality", str(b, "nationality"));
        o.addProperty("brief", str(b, "brief"));
        List<JsonObject> cs = commentsOf("worth", id);
        o.addProperty("commentNum", cs.size());
        o.addProperty("average", Math.round(average(cs)));
        o.addProperty("praise", i(w, "praise") + markCount("praise", id));
        o.addProperty("isPraise", marked("praise", uid, id) ? 1 : 0);
        o.addProperty("isCollection", marked("worth", uid, id) ? 1 : 0);
        o.addProperty("des_score", 4.8);
        o.addProperty("server_score", 4.7);
        o.addProperty("transfer_score", 4.8);
        o.addProperty("tk_rate", 0);
        return o;
    }

    private JsonObject poster(JsonObject p) {
        JsonObject b = brandOf(p);
        int[] wh = size(str(p, "imageUrl"));
        JsonObject o = new JsonObject();
        o.addProperty("posterId", i(p, "id"));
        o.addProperty("imageUrl", str(p, "imageUrl"));
        o.addProperty("brandImageUrl", str(b, "image_url"));
        o.addProperty("brandName", str(b, "name"));
        o.addProperty("description", str(p, "description"));
        o.addProperty("clickUrl", str(p, "clickUrl"));
        o.addProperty("accessNum", i(p, "accessNum"));
        o.add("price", p.get("price"));
        o.addProperty("width", wh[0]);
        o.addProperty("height", wh[1]);
        return o;
    }

    private JsonObject posterDetail(JsonObject p, String uid) {
        List<JsonObject> cs = commentsOf("poster", i(p, "id"));
        JsonObject o = new JsonObject();
        o.add("goodsList", array(p, "goods").deepCopy());
        o.addProperty("commentsCount", cs.size());
        o.addProperty("average", average(cs));
        o.addProperty("boolCollection", marked("poster", uid, i(p, "id")));
        return o;
    }

    private static JsonObject brand(JsonObject b) {
        JsonObject o = new JsonObject();
        o.addProperty("id", i(b, "id"));
        o.addProperty("brandId", i(b, "id"));
        o.addProperty("name", str(b, "name"));
        o.addProperty("brandName", str(b, "name"));
        o.addProperty("image_url", str(b, "image_url"));
        o.addProperty("brandPic", str(b, "image_url"));
        return o;
    }

    private JsonObject brandDetail(JsonObject b, String uid) {
        JsonObject o = b.deepCopy();
        if (!o.has("discount_level")) o.addProperty("discount_level", 0.8);
        if (!o.has("wall")) o.addProperty("wall", 0);
        o.addProperty("collected", marked("brand", uid, i(b, "id")) ? 1 : 0);
        return o;
    }

    private JsonObject banner(JsonObject m) {
        JsonObject o = without(m, "items", "drawer", "kind", "belong");
        o.addProperty("belong", "Male".equals(str(m, "belong")) ? 2 : 1);
        o.addProperty("status", 1);
        o.addProperty("marketingType", 1);
        o.addProperty("link", "");
        return o;
    }

    private JsonObject homeModule(String belong) {
        JsonObject h = home.getAsJsonObject(belong);
        JsonObject o = new JsonObject();
        for (String k : new String[]{"banner", "firstPanel", "secondPanel"}) {
            JsonArray a = new JsonArray();
            for (JsonObject m : rows("marketing", h, k)) a.add(banner(m));
            o.add(k, a);
        }
        JsonArray brands = new JsonArray();
        for (JsonObject b : rows("brands", h, "brand")) brands.add(brand(b));
        o.add("brand", brands);
        JsonArray items = new JsonArray();
        for (JsonObject w : rows("worth", h, "item")) items.add(worthItem(w));
        o.add("item", items);
        return o;
    }

    private JsonObject article(JsonObject a) {
        int[] wh = size(str(a, "imageUrl"));
        JsonObject o = new JsonObject();
        o.addProperty("id", i(a, "id"));
        o.addProperty("name", str(a, "name"));
        o.addProperty("imageUrl", str(a, "imageUrl"));
        o.addProperty("publish_time", str(a, "publish_time"));
        o.addProperty("width", 0);
        o.addProperty("height", 0);
        o.addProperty("originWidth", wh[0]);
        o.addProperty("originHeight", wh[1]);
        return o;
    }

    private JsonObject articleDetail(JsonObject a, String uid) {
        JsonObject o = new JsonObject();
        o.addProperty("collected", marked("article", uid, i(a, "id")));
        JsonArray posters = new JsonArray();
        for (JsonObject p : rows("posters", a, "posters")) {
            int[] wh = size(str(p, "imageUrl"));
            JsonObject x = new JsonObject();
            x.addProperty("imageUrl", str(p, "imageUrl"));
            x.addProperty("imageWidth", wh[0]);
            x.addProperty("imageHeight", wh[1]);
            x.addProperty("description", str(p, "description").replace("\\", "\n"));
            posters.add(x);
        }
        o.add("posterList", posters);
        JsonArray items = new JsonArray();
        for (JsonObject w : rows("worth", a, "items")) items.add(worthItem(w));
        o.add("itemList", items);
        return o;
    }

    private JsonObject timeline(JsonObject t) {
        JsonObject u = author(str(t, "userId"));
        JsonObject b = get("brands", i(t, "brandId"));
        JsonObject o = without(t, "id", "pics");
        o.addProperty("weiboId", i(t, "id"));
        o.addProperty("nick", str(u, "nick"));
        o.addProperty("headPic", str(u, "headPic"));
        o.addProperty("brandName", b == null ? null : str(b, "name"));
        o.addProperty("brandLogo", b == null ? null : str(b, "image_url"));
        JsonArray pics = new JsonArray();
        int seq = 0;
        for (JsonElement e : array(t, "pics")) {
            int[] wh = size(e.getAsString());
            JsonObject x = new JsonObject();
            x.addProperty("id", i(t, "id") + "_" + seq);
            x.addProperty("pic", e.getAsString());
            x.addProperty("resolution", wh[0] + "x" + wh[1]);
            x.addProperty("seq", seq++);
            x.addProperty("size", 0);
            x.addProperty("tag", "");
            x.addProperty("weibo_id", i(t, "id"));
            pics.add(x);
        }
        o.add("pics", pics);
        o.add("items", new JsonArray());
        return o;
    }

    private static JsonObject goods(JsonObject g) {
        JsonObject o = without(g, "id");
        String url = ITEM_URL + g.get("itemId").getAsString();
        if (!o.has("zkPriceWap")) o.addProperty("zkPriceWap", str(g, "zkPrice"));
        o.addProperty("clickUrl", url);
        o.addProperty("itemUrl", url);
        o.addProperty("startTime", "2025-04-01 00:00:00");
        o.addProperty("endTime", "2026-12-31 23:59:59");
        return o;
    }

    private JsonObject recommend(Map<String, String> p) {
        boolean byBrand = s(p, "recommendType").equals("Brand");
        int brand = n(p, "brandId"), cls = n(p, "classificationId"), cat = n(p, "categoryId"), exclude = n(p, "worthId");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject w : table("worth")) {
            if (exclude != 0 && i(w, "id") == exclude) continue;
            boolean hit = byBrand ? i(w, "brand_id") == brand
                    : !all(cls) ? i(w, "classification_id") == cls : i(w, "category_id") == cat;
            if (hit) l.add(w);
        }
        return worthPage(l, "New", p);
    }

    // ------------------------------------------------------------------ lists, sorting, paging

    private JsonObject worthPage(List<JsonObject> rows, String orderType, Map<String, String> p) {
        List<JsonObject> l = new ArrayList<>(rows);
        if (orderType != null) sort(l, orderType);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : l) out.add(worthItem(w));
        return page(out, p);
    }

    /** New (publishTime), Access, Price, Discount, Volume; "Asc" suffix ascending, else descending. */
    private static void sort(List<JsonObject> l, String orderType) {
        boolean asc = orderType.endsWith("Asc");
        String base = orderType.replaceAll("(Desc|Asc)$", "");
        Comparator<JsonObject> c;
        switch (base) {
            case "Access": c = Comparator.comparingDouble((JsonObject o) -> num(o, "access_num")); break;
            case "Price": c = Comparator.comparingDouble((JsonObject o) -> num(o, o.has("final_price") ? "final_price" : "zkPrice")); break;
            case "Discount": c = Comparator.comparingDouble((JsonObject o) -> num(o, "discount_rate")); break;
            case "Volume": c = Comparator.comparingDouble((JsonObject o) -> num(o, "volume")); break;
            default: c = Comparator.comparing((JsonObject o) -> str(o, "publishTime"));
        }
        l.sort(asc ? c : c.reversed());
    }

    private static JsonObject page(List<JsonObject> all, Map<String, String> p) {
        int size = n(p, "size") > 0 ? n(p, "size") : 20;
        int from = Math.max(0, n(p, "page")) * size;
        List<JsonObject> part = from >= all.size() ? new ArrayList<JsonObject>() : all.subList(from, Math.min(all.size(), from + size));
        return listEnvelope(part, part.isEmpty() ? "没有更多了" : "ok");
    }

    private static JsonObject all(List<JsonObject> all) {
        return listEnvelope(all, all.isEmpty() ? "没有更多了" : "ok");
    }

    private static JsonObject listEnvelope(List<JsonObject> items, String msg) {
        JsonObject o = envelope(200, msg);
        JsonArray a = new JsonArray();
        for (JsonObject x : items) a.add(x);
        o.add("list", a);
        return o;
    }

    private static JsonObject envelope(int status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject data(JsonElement d) {
        JsonObject o = envelope(200, "ok");
        o.add("data", d == null ? JsonNull.INSTANCE : d);
        return o;
    }

    /** The answer to a write that worked: data null, which the app's client reads as "done" (204). */
    private static JsonObject ack(String msg) {
        JsonObject o = envelope(200, msg);
        o.add("data", JsonNull.INSTANCE);
        return o;
    }

    static JsonObject err(int status, String msg) {
        JsonObject o = envelope(status, msg);
        o.add("data", JsonNull.INSTANCE);
        return o;
    }

    // ------------------------------------------------------------------ small helpers

    private List<JsonObject> table(String name) {
        List<JsonObject> l = tables.get(name);
        return l == null ? new ArrayList<JsonObject>() : l;
    }

    private JsonObject get(String table, int id) {
        Map<Integer, JsonObject> m = byId.get(table);
        return m == null ? null : m.get(id);
    }

    /** The records of table named by the id array owner[key], in that order. */
    private List<JsonObject> rows(String table, JsonObject owner, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (int id : ids(owner, key)) if (get(table, id) != null) out.add(get(table, id));
        return out;
    }

    private JsonObject brandOf(JsonObject o) {
        JsonObject b = get("brands", o.has("brand_id") ? i(o, "brand_id") : i(o, "brandId"));
        return b != null ? b : new JsonObject();
    }

    private static List<Integer> ids(JsonObject o, String key) {
        List<Integer> out = new ArrayList<>();
        for (JsonElement e : array(o, key)) out.add(e.getAsInt());
        return out;
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static String firstImage(JsonObject w) {
        JsonArray a = array(w, "images");
        return a.size() > 0 ? a.get(0).getAsString() : "";
    }

    private String image(String rgb, int w, int h) {
        return imageBase + "/" + rgb + "/" + w + "x" + h + ".png";
    }

    /** Width and height named by one of the server's own image URLs (0, 0 for others). */
    private static int[] size(String url) {
        Matcher m = SIZE.matcher(url);
        return m.find() ? new int[]{Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))} : new int[]{0, 0};
    }

    private static JsonObject without(JsonObject o, String... keys) {
        JsonObject c = o.deepCopy();
        for (String k : keys) c.remove(k);
        return c;
    }

    /** Every word of the query occurs in the text; 0, -1 or blank match everything. */
    private static boolean matches(String query, String text) {
        if (query.isEmpty() || query.equals("0") || query.equals("-1")) return true;
        String t = text.toLowerCase(Locale.ROOT);
        for (String w : query.toLowerCase(Locale.ROOT).split("\\s+")) if (!t.contains(w)) return false;
        return true;
    }

    private static String belong(Map<String, String> p) {
        return s(p, "belong").equalsIgnoreCase("Male") ? "Male" : "Female";
    }

    private static boolean all(int id) {
        return id == 0 || id == -1;
    }

    private static String tail(String s) {
        return s.length() > 4 ? s.substring(s.length() - 4) : s;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new java.util.Date());
    }

    static String s(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null ? "" : v.trim();
    }

    static int n(Map<String, String> p, String k) {
        try {
            return Integer.parseInt(s(p, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int i(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static double d(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    private static double num(JsonObject o, String k) {
        try {
            return Double.parseDouble(str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
