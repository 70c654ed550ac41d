// Part of the stand-in for the app's backend: offers, banners, clubs, games, announcements, lists, settings, forms.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stub.StandInServer.Call;
import stub.StandInServer.Part;
import stub.StandInServer.Reply;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.MonthDay;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import static stub.StandInServer.all;
import static stub.StandInServer.bool;
import static stub.StandInServer.error;
import static stub.StandInServer.invalid;
import static stub.StandInServer.map;
import static stub.StandInServer.ok;
import static stub.StandInServer.str;

/**
 * What the app shows to browse: offers (by kind: regular, appOnly, recommended, personal, birthday, club, prize),
 * banners, clubs, games, announcements, the coupon countdown, shopping lists, settings, translations; and what
 * users send back (feedback forms).
 */
final class Offers {
    private final StandInServer s;
    private final Set<Integer> activated = new HashSet<>();                      // users whose personal offers are on
    private final Map<Integer, List<String>> won = new HashMap<>();              // user -> prize offer ids
    private final Map<String, Integer> plays = new HashMap<>();                  // "game/user" -> plays
    private final Map<String, Integer> prizesGiven = new HashMap<>();            // game -> prizes handed out
    private final Map<Integer, Set<String>> announcementsDone = new HashMap<>(); // user -> acted-on ids
    private final Map<Integer, List<JsonObject>> lists = new HashMap<>();        // user -> shopping lists (wire form)
    final List<Map<String, Object>> forms = new ArrayList<>();                    // submitted feedback forms
    private int nextListId = 1;

    Offers(StandInServer s) {
        this.s = s;
        JsonObject seeded = s.seed.getAsJsonObject("shoppingLists");
        for (String user : seeded.keySet()) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement l : seeded.getAsJsonArray(user)) {
                JsonObject list = new JsonObject();
                list.addProperty("id", "list-" + nextListId++);
                list.addProperty("title", l.getAsJsonObject().get("title").getAsString());
                JsonArray items = new JsonArray();
                int order = 0;
                for (JsonElement i : l.getAsJsonObject().getAsJsonArray("items")) {
                    JsonArray t = i.getAsJsonArray();
                    JsonObject item = new JsonObject();
                    item.addProperty("id", "item-" + nextListId++);
                    item.addProperty("title", t.get(0).getAsString());
                    item.addProperty("quantity", t.get(1).getAsBigDecimal());
                    item.addProperty("order", order++);
                    item.addProperty("checked", t.get(2).getAsBoolean());
                    items.add(item);
                }
                list.add("items", items);
                list.addProperty("updated_at", s.iso(s.dayOffset(-2)));
                list.addProperty("created_at", s.iso(s.dayOffset(-10)));
                out.add(list);
            }
            lists.put(Integer.parseInt(user), out);
        }
    }

    void routes() {
        s.on("GET", "api/v2/offers", this::regular);
        s.on("GET", "api/v2/offers/categories", c -> new Reply(200, categories()));
        s.on("GET", "api/v2/offers/banners", c -> new Reply(200, banners()));
        s.on("GET", "api/v1/settings/birthday", c -> new Reply(200, s.seed.get("birthday")));
        s.onUser("GET", "api/v2/offers/recommended", (c, u) -> offersOf(kind("recommended")));
        s.onUser("GET", "api/v2/offers/app-only", (c, u) -> offersOf(kind("appOnly")));
        s.onUser("GET", "api/v2/offers/special-you", (c, u) -> offersOf(personal(u)));
        s.onUser("GET", "api/v2/offers/birthday", (c, u) -> offersOf(birthdayNear(u) ? kind("birthday") : List.of()));
        s.onUser("POST", "api/v2/offers/activate", this::activate);
        s.onUser("GET", "api/v1/offers/(?!plants$)([^/]+)", this::offer);
        s.onUser("GET", "api/v2/clubs", (c, u) -> new Reply(200,
                s.seed.getAsJsonArray("clubs").asList().stream().map(k -> club(k.getAsJsonObject(), u)).toList()));
        s.onUser("GET", "api/v1/clubs/([^/]+)", this::clubOffers);
        s.onUser("GET", "api/v2/games", (c, u) -> new Reply(200,
                s.seed.getAsJsonArray("games").asList().stream().map(g -> game(g.getAsJsonObject(), u)).toList()));
        s.onUser("GET", "api/v1/game/([^/]+)/check-can-play", (c, u) -> {
            JsonObject g = byId("games", c.arg(1));
            return g == null ? error(404, "-1", "EntityNotFoundException", "no such game")
                    : new Reply(200, map("canPlay", canPlay(g, u)));
        });
        s.onUser("POST", "api/v1/game/([^/]+)/play", this::play);
        s.onUser("GET", "api/v1/coupon/countdown", (c, u) -> countdown());
        s.onUser("GET", "api/v1/announcements", (c, u) -> new Reply(200, announcements(u)));
        s.onUser("POST", "api/v1/announcements/([^/]+)/action", this::announcementAction);
        s.onUser("GET", "api/v1/shopping/list", (c, u) -> new Reply(200, map("lists", listsOf(u))));
        s.onUser("POST", "api/v1/shopping/list", this::saveLists);
        s.onUser("GET", "api/v1/shopping/suggestions", this::suggestions);
        s.on("POST", "api/v1/forms", this::form);
    }

    // ---- offers -------------------------------------------------------------------------------------------------

    private List<JsonObject> seedList(String name) {
        return s.seed.getAsJsonArray(name).asList().stream().map(JsonElement::getAsJsonObject).toList();
    }

    JsonObject byId(String list, String id) {
        return seedList(list).stream().filter(o -> o.get("id").getAsString().equals(id)).findFirst().orElse(null);
    }

    /** Whether now falls in the seed's "validDays": [from, to] days from the server's start. */
    private boolean current(JsonObject o) {
        long now = System.currentTimeMillis();
        JsonArray d = o.getAsJsonArray("validDays");
        // Validity here is counted in whole days from when this server started, so the seeded
        // offers and banners stay current on any run. A live backend gives offers fixed calendar
        // dates instead.
        return d == null || (s.dayOffset(d.get(0).getAsInt()) <= now && now < s.dayOffset(d.get(1).getAsInt() + 1));
    }

    private List<JsonObject> kind(String kind) {
        return seedList("offers").stream().filter(o -> kind.equals(str(o, "kind")) && current(o)).toList();
    }

    private List<JsonObject> personal(JsonObject u) {
        int id = u.get("id").getAsInt();
        List<JsonObject> out = new ArrayList<>(kind("personal").stream()
                .filter(o -> o.getAsJsonArray("users").asList().stream().anyMatch(x -> x.getAsInt() == id)).toList());
        for (String w : won.getOrDefault(id, List.of())) out.add(byId("offers", w));
        return out;
    }

    /** The personal price a user pays for a product right now, if an activated personal offer or a prize gives one. */
    BigDecimal personalPrice(JsonObject u, String barcode) {
        int id = u.get("id").getAsInt();
        return personal(u).stream()
                .filter(o -> barcode.equals(str(o, "barcode")) && o.has("priceNew")
                        && (activated.contains(id) || "prize".equals(str(o, "kind"))))
                .map(o -> o.get("priceNew").getAsBigDecimal()).min(Comparator.naturalOrder()).orElse(null);
    }

    /** Ids of the offers a user has switched on (personal ones once activated, and prizes won). */
    List<Long> activeOfferNumbers(JsonObject u) {
        int id = u.get("id").getAsInt();
        return personal(u).stream().filter(o -> activated.contains(id) || "prize".equals(str(o, "kind")))
                .map(o -> Long.parseLong(str(o, "offerId").replaceAll("\\D", ""))).toList();
    }

    private boolean birthdayNear(JsonObject u) {
        String b = str(u, "birthday");
        if (b == null) return false;
        LocalDate today = s.today();
        LocalDate next = MonthDay.from(LocalDate.parse(b)).atYear(today.getYear());
        for (LocalDate d : List.of(next.minusYears(1), next, next.plusYears(1)))
            if (Math.abs(d.toEpochDay() - today.toEpochDay()) <= 7) return true;
        return false;
    }

    /** An offer in the app's OfferInfo shape. */
    Map<String, Object> offerJson(JsonObject o) {
        JsonObject p = o.has("barcode") ? product(str(o, "barcode")) : null;
        JsonArray d = o.getAsJsonArray("validDays");
        String kind = str(o, "kind");
        List<Map<String, Object>> icons = new ArrayList<>();
        switch (kind) {
            case "appOnly" -> icons.add(badge("200", "app-only", 1, "Tik programėlėje"));
            case "personal" -> icons.add(badge("400", "personal", 2, "Tik jums"));
            case "club", "prize" -> icons.add(badge("600", kind, 3, "club".equals(kind) ? "Klubo pasiūlymas" : "Prizas"));
            default -> { }
        }
        if (d != null && d.get(1).getAsInt() - d.get(0).getAsInt() <= 7) icons.add(badge("300", "short", 4, "Tik šią savaitę"));
        String perKg = p != null && "kg".equals(str(p, "measure")) && o.has("priceNew")
                ? String.format(Locale.GERMAN, "%.2f €/kg", o.get("priceNew").getAsDouble()) : null;
        String regularPerKg = perKg == null ? null
                : String.format(Locale.GERMAN, "%.2f €/kg", p.get("price").getAsDouble());
        return map("id", str(o, "id"), "offerId", str(o, "offerId"), "campaignId", str(o, "campaignId"),
                "priceOld", o.has("priceOld") ? o.get("priceOld").getAsBigDecimal() : null,
                "priceNew", o.has("priceNew") ? o.get("priceNew").getAsBigDecimal() : null,
                "discount", o.has("discount") ? o.get("discount").getAsBigDecimal() : null,
                "priceForComparison", perKg, "regularPriceForComparison", regularPerKg,
                "offerLevel", "personal".equals(kind) || "prize".equals(kind) ? "personal" : "general",
                "createdAt", s.iso(s.dayOffset(d == null ? -30 : d.get(0).getAsInt() - 2)),
                "updatedAt", s.iso(s.dayOffset(d == null ? -30 : d.get(0).getAsInt() - 1)),
                "dateFrom", d == null ? null : s.iso(s.dayOffset(d.get(0).getAsInt())),
                "dateTo", d == null ? null : s.iso(s.dayOffset(d.get(1).getAsInt() + 1) - 1000),
                "shortDescription", str(o, "shortDescription"), "longDescription", str(o, "longDescription"),
                "pictureUrl", str(o, "pictureUrl"), "features", str(o, "features"), "featuresAlt", null,
                "campaignTypeId", kind, "offerType", str(o, "offerType"), "icons", icons,
                "categories", o.getAsJsonArray("categories").asList().stream().map(cat -> {
                    JsonObject k = byId("offerCategories", cat.getAsString());
                    return map("nodeId", str(k, "nodeId"), "description", str(k, "description"));
                }).toList());
    }

    private static Map<String, Object> badge(String parent, String node, int n, String description) {
        return map("parentNodeId", parent, "nodeId", node, "numberInCatalogue", n, "description", description,
                "pictureUrl", "https://img.example/badges/" + node + ".png");
    }

    JsonObject product(String barcode) {
        return seedList("products").stream().filter(p -> p.get("barcode").getAsString().equals(barcode))
                .findFirst().orElse(null);
    }

    private Reply offersOf(List<JsonObject> offers) {
        return new Reply(200, map("offers", offers.stream().map(this::offerJson).toList()));
    }

    /** Regular offers filtered by category ids and a search text, a page at a time (pages start at 1). */
    private Reply regular(Call c) {
        List<String> cats = all(c.query(), "categories[]");
        String text = c.query().get("description");
        int page;
        try {
            page = Integer.parseInt(c.query().getOrDefault("page", "1"));
        } catch (NumberFormatException e) {
            return invalid("page", "page must be a number");
        }
        if (page < 1) return invalid("page", "pages start at 1");
        for (String cat : cats)
            if (byId("offerCategories", cat) == null) return invalid("categories", "unknown category " + cat);
        String needle = text == null ? "" : text.toLowerCase(Locale.ROOT).trim();
        List<JsonObject> hits = kind("regular").stream()
                .filter(o -> cats.isEmpty() || o.getAsJsonArray("categories").asList().stream()
                        .anyMatch(x -> cats.contains(x.getAsString())))
                .filter(o -> needle.isEmpty() || (str(o, "shortDescription") + " " + str(o, "longDescription"))
                        .toLowerCase(Locale.ROOT).contains(needle))
                .toList();
        int size = s.seed.get("offersPageSize").getAsInt();
        int from = Math.min((page - 1) * size, hits.size()), to = Math.min(from + size, hits.size());
        return new Reply(200, map("offers", hits.subList(from, to).stream().map(this::offerJson).toList(),
                "nextPage", to < hits.size()));
    }

    private Reply offer(Call c, JsonObject u) {
        JsonObject o = byId("offers", c.arg(1));
        if (o == null) o = seedList("offers").stream().filter(x -> c.arg(1).equals(str(x, "offerId"))).findFirst().orElse(null);
        boolean visible = o != null && current(o) && switch (str(o, "kind")) {
            case "personal", "prize" -> personal(u).contains(o);
            case "birthday" -> birthdayNear(u);
            default -> true;
        };
        return visible ? new Reply(200, offerJson(o)) : error(404, "-1", "EntityNotFoundException", "offer not found");
    }

    /** Switches on the user's personal offers; "activated" says whether this call changed anything. */
    private Reply activate(Call c, JsonObject u) {
        if (bool(u, "cardBlocked")) return error(400, "201", "LoyaltyBackendException", "card is blocked");
        boolean changed = !personal(u).isEmpty() && activated.add(u.get("id").getAsInt());
        return new Reply(200, map("activated", changed));
    }

    private List<Map<String, Object>> categories() {
        String at = s.iso(s.dayOffset(-60));
        return seedList("offerCategories").stream().map(k -> map("id", str(k, "id"), "nodeId", str(k, "nodeId"),
                "pictureUrl", str(k, "pictureUrl"), "createdAt", at, "updatedAt", at,
                "description", str(k, "description"))).toList();
    }

    private List<Map<String, Object>> banners() {
        return seedList("banners").stream().filter(this::current).map(b -> {
            JsonArray d = b.getAsJsonArray("validDays");
            return map("id", str(b, "id"), "image", null, "updatedAt", s.iso(s.dayOffset(d.get(0).getAsInt())),
                    "createdAt", s.iso(s.dayOffset(d.get(0).getAsInt() - 1)), "link", str(b, "link"),
                    "pictureUrl", str(b, "pictureUrl"));
        }).toList();
    }

    // ---- clubs and games ----------------------------------------------------------------------------------------

    private Map<String, Object> club(JsonObject k, JsonObject u) {
        String id = str(k, "id"), img = "https://img.example/clubs/" + id + "/";
        boolean joined = u.getAsJsonArray("clubs").asList().stream().anyMatch(x -> x.getAsString().equals(id));
        return map("id", id,
                "actionFlags", map("externalRedirection", bool(k, "externalRedirection"),
                        "getWebJwt", bool(k, "getWebJwt"), "joinedClub", joined),
                "images", map("banner", img + "banner.png", "bannerJoined", img + "banner-joined.png",
                        "headerBackground", img + "header.png", "logo", img + "logo.png"),
                "links", map("club", "https://www.example.test/klubai/" + id,
                        "registration", "https://www.example.test/klubai/" + id + "/registracija"),
                "texts", map("description", str(k, "description")));
    }

    private Reply clubOffers(Call c, JsonObject u) {
        if (byId("clubs", c.arg(1)) == null) return error(404, "-1", "EntityNotFoundException", "no such club");
        return new Reply(200, kind("club").stream().filter(o -> c.arg(1).equals(str(o, "club")))
                .map(this::offerJson).toList());
    }

    private int playsOf(JsonObject g, JsonObject u) {
        return plays.getOrDefault(str(g, "id") + "/" + u.get("id").getAsInt(), 0);
    }

    private boolean canPlay(JsonObject g, JsonObject u) {
        return current(g) && !bool(u, "cardBlocked") && playsOf(g, u) < g.get("maxPlayCount").getAsInt();
    }

    private Map<String, Object> game(JsonObject g, JsonObject u) {
        String id = str(g, "id");
        JsonArray d = g.getAsJsonArray("validDays");
        int left = g.get("prizeCount").getAsInt() - prizesGiven.getOrDefault(id, 0);
        return map("id", id, "maxPlayCount", g.get("maxPlayCount").getAsInt() - playsOf(g, u), "prizeCount", left,
                "type", str(g, "type"), "imageUrl", "https://img.example/games/" + id + ".png",
                "gameRulesUrl", "https://www.example.test/zaidimai/" + id + "/taisykles",
                "start", s.iso(s.dayOffset(d.get(0).getAsInt())), "end", s.iso(s.dayOffset(d.get(1).getAsInt() + 1) - 1000),
                "isShowPrizeNumbers", bool(g, "isShowPrizeNumbers"),
                "gameImages", List.of(map("name", "background", "imageUrl", "https://img.example/games/" + id + "/bg.png"),
                        map("name", "card", "imageUrl", "https://img.example/games/" + id + "/card.png")),
                "textData", g.get("textData"), "colorData", g.get("colorData"), "canPlay", canPlay(g, u));
    }

    /**
     * A play wins every "winEvery"-th time (first play included) while prizes last; a win activates the prize, or
     * "prizesPerWin" prizes at once (a dual-offer game gives two).
     */
    private Reply play(Call c, JsonObject u) {
        JsonObject g = byId("games", c.arg(1));
        if (g == null) return error(404, "-1", "EntityNotFoundException", "no such game");
        if (!canPlay(g, u)) return error(400, "-1", "ValidationException", "no plays left");
        String id = str(g, "id");
        int n = plays.merge(id + "/" + u.get("id").getAsInt(), 1, Integer::sum);
        int given = prizesGiven.getOrDefault(id, 0);
        if ((n - 1) % g.get("winEvery").getAsInt() != 0 || given >= g.get("prizeCount").getAsInt())
            return new Reply(200, map("offers", List.of(), "isActivated", false));
        JsonArray prizes = g.getAsJsonArray("prizeOfferIds");
        int perWin = g.has("prizesPerWin") ? g.get("prizesPerWin").getAsInt() : 1;
        List<Object> offers = new ArrayList<>();
        for (int k = 0; k < perWin && given < g.get("prizeCount").getAsInt(); k++, given++) {
            String prize = prizes.get(given % prizes.size()).getAsString();
            won.computeIfAbsent(u.get("id").getAsInt(), x -> new ArrayList<>()).add(prize);
            offers.add(offerJson(byId("offers", prize)));
        }
        prizesGiven.put(id, given);
        return new Reply(200, map("offers", offers, "isActivated", true));
    }

    private Reply countdown() {
        long until = s.startedAt + s.seed.getAsJsonObject("coupon").get("activeForHours").getAsLong() * 3_600_000L;
        long left = Math.max(0, (until - System.currentTimeMillis()) / 1000);
        return new Reply(200, map("timeRemainingInSeconds", left, "activeUntil", s.iso(until)));
    }

    // ---- announcements ------------------------------------------------------------------------------------------

    private List<Map<String, Object>> announcements(JsonObject u) {
        int id = u.get("id").getAsInt();
        Set<String> done = announcementsDone.getOrDefault(id, Set.of());
        return seedList("announcements").stream()
                .filter(a -> a.getAsJsonArray("users").asList().stream().anyMatch(x -> x.getAsInt() == id))
                .filter(a -> !done.contains(str(a, "id")))
                .map(a -> map("id", str(a, "id"), "title", str(a, "title"), "content", str(a, "content"),
                        "accept", button(a.getAsJsonObject("accept")), "decline", button(a.getAsJsonObject("decline")),
                        "colors", a.get("colors")))
                .toList();
    }

    private static Map<String, Object> button(JsonObject b) {
        return map("text", str(b, "text"), "show", bool(b, "show"),
                "strokeColor", b.has("strokeColor") ? str(b, "strokeColor") : "#FFFFFF",
                "backgroundColor", b.has("backgroundColor") ? str(b, "backgroundColor") : "#00FFFFFF",
                "textColor", b.has("textColor") ? str(b, "textColor") : "");
    }

    /** Accepting or declining hides the announcement; accepting one tied to a consent gives that consent. */
    private Reply announcementAction(Call c, JsonObject u) {
        String action = c.field("action");
        if (!"accept".equals(action) && !"decline".equals(action)) return invalid("action", "accept or decline");
        String id = c.arg(1);
        if (announcements(u).stream().noneMatch(a -> a.get("id").equals(id)))
            return error(404, "-1", "EntityNotFoundException", "no such announcement");
        announcementsDone.computeIfAbsent(u.get("id").getAsInt(), k -> new HashSet<>()).add(id);
        JsonObject a = byId("announcements", id);
        if ("accept".equals(action) && a.has("onAccept"))
            Accounts.consents(u).addProperty(a.getAsJsonObject("onAccept").get("consent").getAsString(), true);
        return ok();
    }

    // ---- shopping lists -----------------------------------------------------------------------------------------

    private List<JsonObject> listsOf(JsonObject u) {
        return lists.getOrDefault(u.get("id").getAsInt(), List.of());
    }

    /** Replaces the user's lists; new lists and items get ids, changed lists a new updated_at. */
    private Reply saveLists(Call c, JsonObject u) {
        JsonArray incoming = c.body() == null ? null : c.body().getAsJsonArray("lists");
        if (incoming == null) return invalid("lists", "lists are required");
        int maxLists = Integer.parseInt(s.setting("shoppingListMaxLists"));
        int maxItems = Integer.parseInt(s.setting("shoppingListMaxItems"));
        if (incoming.size() > maxLists) return invalid("lists", "at most " + maxLists + " lists");
        Map<String, JsonObject> before = listsOf(u).stream().collect(Collectors.toMap(l -> str(l, "id"), l -> l));
        String now = s.iso(System.currentTimeMillis());
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : incoming) {
            JsonObject l = e.getAsJsonObject().deepCopy();
            String title = str(l, "title");
            if (title == null || title.isBlank()) return invalid("title", "a list needs a title");
            JsonArray items = l.has("items") && l.get("items").isJsonArray() ? l.getAsJsonArray("items") : new JsonArray();
            if (items.size() > maxItems) return invalid("items", "at most " + maxItems + " items in a list");
            for (JsonElement ie : items) {
                JsonObject item = ie.getAsJsonObject();
                if (str(item, "title") == null || str(item, "title").isBlank())
                    return invalid("items", "an item needs a title");
                if (str(item, "id") == null) item.addProperty("id", "item-" + nextListId++);
                if (!item.has("quantity") || item.get("quantity").isJsonNull()) item.addProperty("quantity", 1);
                if (!item.has("checked")) item.addProperty("checked", false);
            }
            l.add("items", items);
            JsonObject old = str(l, "id") == null ? null : before.get(str(l, "id"));
            if (str(l, "id") == null) l.addProperty("id", "list-" + nextListId++);
            if (old == null) {
                if (str(l, "created_at") == null) l.addProperty("created_at", now);
                l.addProperty("updated_at", now);
            } else {
                l.addProperty("created_at", str(old, "created_at"));
                boolean same = old.get("title").equals(l.get("title")) && old.get("items").equals(l.get("items"));
                l.addProperty("updated_at", same ? str(old, "updated_at") : now);
            }
            out.add(l);
        }
        lists.put(u.get("id").getAsInt(), out);
        return new Reply(200, map("lists", out));
    }

    /** Names of what the user bought lately, most often bought first, minus what the lists already hold. */
    private Reply suggestions(Call c, JsonObject u) {
        Set<String> listed = new HashSet<>();
        for (JsonObject l : listsOf(u))
            for (JsonElement i : l.getAsJsonArray("items"))
                if (!bool(i.getAsJsonObject(), "checked"))
                    listed.add(str(i.getAsJsonObject(), "title").toLowerCase(Locale.ROOT));
        long since = System.currentTimeMillis() - Long.parseLong(s.setting("shoppingListRecentDays")) * 86_400_000L;
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject p : s.payments.purchasesOf(u))
            if (p.get("time").getAsLong() >= since)
                for (JsonElement i : p.getAsJsonArray("items")) {
                    JsonObject prod = product(i.getAsJsonArray().get(0).getAsString());
                    String name = str(prod, "name").replaceAll(", .*$", "");
                    String lower = name.toLowerCase(Locale.ROOT);
                    if (listed.stream().noneMatch(lower::startsWith)) counts.merge(name, 1, Integer::sum);
                }
        List<String> titles = counts.entrySet().stream()
                .sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).map(Map.Entry::getKey).toList();
        return new Reply(200, map("titles", titles));
    }

    // ---- settings and forms -------------------------------------------------------------------------------------

    List<Map<String, Object>> settings() {
        String at = s.iso(s.startedAt);
        return s.seed.getAsJsonArray("settings").asList().stream().map(e -> map("name", str(e.getAsJsonObject(), "name"),
                "value", str(e.getAsJsonObject(), "value"), "updatedAt", at)).toList();
    }

    /** A feedback form: text fields plus image attachments; kept for GET /_stub/forms. */
    private Reply form(Call c) {
        Map<String, Object> fields = new LinkedHashMap<>();
        List<Map<String, Object>> files = new ArrayList<>();
        for (Part p : c.parts()) {
            if (p.fileName() == null) {
                fields.put(p.name(), new String(p.data(), java.nio.charset.StandardCharsets.UTF_8));
            } else {
                if (p.contentType() != null && !p.contentType().startsWith("image/"))
                    return invalid(p.name(), "attachments must be images");
                if (p.data().length > 10 * 1024 * 1024) return invalid(p.name(), "an attachment is over 10 MB");
                files.add(map("field", p.name(), "fileName", p.fileName(), "contentType", p.contentType(),
                        "size", p.data().length));
            }
        }
        if (fields.isEmpty()) return invalid("form", "the form has no fields");
        StandInServer.Session session = s.session(c);
        forms.add(map("userId", session.userId(), "receivedAt", s.iso(System.currentTimeMillis()),
                "fields", fields, "attachments", files));
        return new Reply(200, true);
    }
}
