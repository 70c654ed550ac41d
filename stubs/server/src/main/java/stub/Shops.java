// Part of the stand-in for the app's backend: shops (plants) with their hours, and Scan & Go trips and carts.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stub.StandInServer.Call;
import stub.StandInServer.Reply;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.MonthDay;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.StandInServer.bool;
import static stub.StandInServer.error;
import static stub.StandInServer.invalid;
import static stub.StandInServer.map;
import static stub.StandInServer.money;
import static stub.StandInServer.ok;
import static stub.StandInServer.str;

/**
 * Shops as the map and Scan &amp; Go see them. Opening hours come from the seed ("hours" on weekdays and
 * Saturdays, "sundayHours", "holidays" by month-day); the open intervals for the coming week are computed from
 * them. A Scan &amp; Go trip holds a cart whose prices, discounts, deposits and VAT are summed on every change.
 */
final class Shops {
    private final StandInServer s;
    private final List<JsonObject> trips = new ArrayList<>();
    private final Map<Integer, List<JsonObject>> carts = new LinkedHashMap<>();   // cart id -> items
    private int nextCartId = 5001, nextItemId = 1;

    Shops(StandInServer s) {
        this.s = s;
    }

    void routes() {
        s.on("GET", "api/v1/offers/plants", c -> new Reply(200, shops().stream().map(this::shopInfo).toList()));
        s.onUser("GET", "api/v1/sg/agreement", (c, u) -> new Reply(200,
                map("sgAgreement", bool(Accounts.consents(u), "scanAndGoRulesAgreed"))));
        s.onUser("POST", "api/v1/sg/agreement", (c, u) -> {
            Accounts.consents(u).addProperty("scanAndGoRulesAgreed", true);
            return ok();
        });
        s.onUser("GET", "api/v1/sg/plants", (c, u) -> new Reply(200, map("items", shops().stream()
                .filter(x -> bool(x, "scanAndGo"))
                .map(x -> map("plantId", str(x, "plantId"), "uuid", str(x, "uuid"),
                        "hasPhysicalScanner", bool(x, "hasPhysicalScanner"))).toList())));
        s.onUser("POST", "api/v1/sg/plants/([^/]+)/trips", this::createTrip);
        s.onUser("GET", "api/v1/sg/trips", (c, u) -> new Reply(200, map("items", tripsOf(u).stream()
                .filter(t -> c.query().get("status") == null || c.query().get("status").isEmpty()
                        || c.query().get("status").equals(str(t, "status")))
                .map(this::trip).toList())));
        s.onUser("DELETE", "api/v1/sg/trips/([^/]+)", (c, u) -> withTrip(c, u, false, t -> {
            if ("in_progress".equals(str(t, "status"))) touch(t, "aborted");
            return ok();
        }));
        s.onUser("POST", "api/v1/sg/trips/([^/]+)/finish", this::finish);
        s.onUser("GET", "api/v1/sg/trips/([^/]+)/cart", (c, u) -> withTrip(c, u, false, t -> cart(t, u)));
        s.onUser("POST", "api/v1/sg/trips/([^/]+)/cart", (c, u) -> withTrip(c, u, true, t -> add(c, u, t)));
        s.onUser("PUT", "api/v1/sg/trips/([^/]+)/cart", (c, u) -> withTrip(c, u, true, t -> update(c, u, t)));
        s.onUser("DELETE", "api/v1/sg/trips/([^/]+)/cart/([^/]+)", (c, u) -> withTrip(c, u, true, t -> {
            List<JsonObject> items = carts.get(t.get("cartId").getAsInt());
            if (!items.removeIf(i -> str(i, "barcode").equals(c.arg(2))))
                return error(404, "-1", "EntityNotFoundException", "not in the cart");
            touch(t, "in_progress");
            return cart(t, u);
        }));
    }

    // ---- shops --------------------------------------------------------------------------------------------------

    private List<JsonObject> shops() {
        return s.seed.getAsJsonArray("shops").asList().stream().map(JsonElement::getAsJsonObject).toList();
    }

    JsonObject byPlant(String plant) {
        return shops().stream().filter(x -> str(x, "plantId").equals(plant) || str(x, "uuid").equals(plant))
                .findFirst().orElse(null);
    }

    /** Opening and closing time on a day: a holiday's hours, Sunday hours, or the usual ones. */
    private LocalTime[] hours(JsonObject shop, LocalDate day) {
        JsonArray h = shop.getAsJsonArray(day.getDayOfWeek() == java.time.DayOfWeek.SUNDAY ? "sundayHours" : "hours");
        if (shop.has("holidays"))
            for (JsonElement e : shop.getAsJsonArray("holidays"))
                if (MonthDay.parse("--" + str(e.getAsJsonObject(), "date")).equals(MonthDay.from(day)))
                    h = e.getAsJsonObject().getAsJsonArray("hours");
        return new LocalTime[]{LocalTime.parse(h.get(0).getAsString()), LocalTime.parse(h.get(1).getAsString())};
    }

    private long at(LocalDate day, LocalTime time) {
        return day.atTime(time).atZone(s.zone).toInstant().toEpochMilli();
    }

    /** A shop in the app's ShopInfo shape. */
    private Map<String, Object> shopInfo(JsonObject shop) {
        LocalDate today = s.today();
        List<Map<String, Object>> regular = new ArrayList<>();   // index 0 is Sunday, as Calendar.DAY_OF_WEEK - 1
        LocalDate sunday = today.with(java.time.temporal.TemporalAdjusters.previousOrSame(java.time.DayOfWeek.SUNDAY));
        for (int i = 0; i < 7; i++) {
            LocalDate d = sunday.plusDays(i);
            JsonArray h = shop.getAsJsonArray(i == 0 ? "sundayHours" : "hours");
            regular.add(map("from", s.iso(at(d, LocalTime.parse(h.get(0).getAsString()))),
                    "to", s.iso(at(d, LocalTime.parse(h.get(1).getAsString())))));
        }
        List<Map<String, Object>> holidays = new ArrayList<>();
        if (shop.has("holidays"))
            for (JsonElement e : shop.getAsJsonArray("holidays")) {
                MonthDay md = MonthDay.parse("--" + str(e.getAsJsonObject(), "date"));
                LocalDate d = md.atYear(today.getYear());
                if (d.isBefore(today)) d = d.plusYears(1);
                LocalTime[] h = hours(shop, d);
                holidays.add(map("exceptionDate", s.iso(at(d, LocalTime.MIDNIGHT)), "openTime", s.iso(at(d, h[0])),
                        "closeTime", s.iso(at(d, h[1]))));
            }
        List<Map<String, Object>> open = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            LocalDate d = today.plusDays(i);
            LocalTime[] h = hours(shop, d);
            if (!h[0].equals(h[1])) open.add(map("dateFrom", s.iso(at(d, h[0])), "dateTo", s.iso(at(d, h[1]))));
        }
        return map("id", str(shop, "id"), "name", str(shop, "name"), "city", str(shop, "city"),
                "street", str(shop, "street"), "houseNumber", str(shop, "houseNumber"),
                "latitude", shop.get("latitude").getAsDouble(), "longitude", shop.get("longitude").getAsDouble(),
                "mobilePhone", str(shop, "mobilePhone"), "landlinePhone", str(shop, "landlinePhone"),
                "plantId", str(shop, "plantId"), "additionalInfo", str(shop, "additionalInfo"),
                "regularWorkingTime", regular, "holidayWorkingTimes", holidays, "openIntervals", open,
                "regionGroup", str(shop, "regionGroup"), "distance", 0);
    }

    // ---- Scan & Go ----------------------------------------------------------------------------------------------

    private List<JsonObject> tripsOf(JsonObject u) {
        return trips.stream().filter(t -> t.get("userId").getAsInt() == u.get("id").getAsInt()).toList();
    }

    private Map<String, Object> trip(JsonObject t) {
        return map("cartId", t.get("cartId").getAsInt(), "createdAt", s.iso(t.get("createdAt").getAsLong()),
                "loyaltyCardNo", str(t, "loyaltyCardNo"), "plantId", str(t, "plantId"), "plantUuid", str(t, "plantUuid"),
                "resumed", bool(t, "resumed"), "status", str(t, "status"), "updatedAt", s.iso(t.get("updatedAt").getAsLong()),
                "uuid", str(t, "uuid"));
    }

    private void touch(JsonObject t, String status) {
        t.addProperty("status", status);
        t.addProperty("updatedAt", System.currentTimeMillis());
    }

    /** Starts a trip in a Scan &amp; Go shop, or resumes the one still open there; one open elsewhere is aborted. */
    private Reply createTrip(Call c, JsonObject u) {
        JsonObject shop = byPlant(c.arg(1));
        if (shop == null || !bool(shop, "scanAndGo")) return error(404, "505", "EntityNotFoundException", "no Scan & Go shop");
        if (!bool(Accounts.consents(u), "scanAndGoRulesAgreed"))
            return error(403, "-1", "ValidationException", "the Scan & Go rules are not agreed");
        if (bool(u, "cardBlocked")) return error(400, "201", "LoyaltyBackendException", "card is blocked");
        for (JsonObject t : tripsOf(u))
            if ("in_progress".equals(str(t, "status"))) {
                if (str(t, "plantId").equals(str(shop, "plantId"))) {
                    t.addProperty("resumed", true);
                    return new Reply(200, trip(t));
                }
                touch(t, "aborted");
            }
        JsonObject t = new JsonObject();
        long now = System.currentTimeMillis();
        t.addProperty("uuid", s.newId());
        t.addProperty("userId", u.get("id").getAsInt());
        t.addProperty("cartId", nextCartId);
        carts.put(nextCartId++, new ArrayList<>());
        t.addProperty("createdAt", now);
        t.addProperty("updatedAt", now);
        t.addProperty("loyaltyCardNo", str(u, "cardNo"));
        t.addProperty("plantId", str(shop, "plantId"));
        t.addProperty("plantUuid", str(shop, "uuid"));
        t.addProperty("resumed", false);
        t.addProperty("status", "in_progress");
        trips.add(t);
        return new Reply(200, trip(t));
    }

    private Reply withTrip(Call c, JsonObject u, boolean open, java.util.function.Function<JsonObject, Reply> action) {
        JsonObject t = tripsOf(u).stream().filter(x -> str(x, "uuid").equals(c.arg(1))).findFirst().orElse(null);
        // SG001 / SG002: the trip is unknown or closed, so the app ends Scan & Go (errors.ApiErrorClassifier).
        if (t == null) return error(404, "-1", "SG001", "no such trip");
        if (open && !"in_progress".equals(str(t, "status")))
            return error(400, "-1", "SG002", "the trip is " + str(t, "status"));
        return action.apply(t);
    }

    private Reply add(Call c, JsonObject u, JsonObject t) {
        String barcode = c.field("barcode");
        JsonObject p = barcode == null ? null : s.offers.product(barcode);
        if (p == null) return error(404, "421", "EntityNotFoundException", "unknown product");
        List<JsonObject> items = carts.get(t.get("cartId").getAsInt());
        JsonObject item = items.stream().filter(i -> str(i, "barcode").equals(barcode)).findFirst().orElse(null);
        boolean weighed = "kg".equals(str(p, "measure"));
        if (item == null) {
            item = new JsonObject();
            item.addProperty("id", nextItemId++);
            item.addProperty("barcode", barcode);
            item.addProperty("quantity", weighed ? new BigDecimal("0.500") : BigDecimal.ONE);
            items.add(item);
        } else if (!weighed) {
            item.addProperty("quantity", item.get("quantity").getAsBigDecimal().add(BigDecimal.ONE));
        }
        touch(t, "in_progress");
        return cart(t, u);
    }

    private Reply update(Call c, JsonObject u, JsonObject t) {
        if (c.body() == null || !c.body().has("itemId") || !c.body().has("quantity"))
            return invalid("quantity", "itemId and quantity are required");
        int id = c.body().get("itemId").getAsInt();
        BigDecimal qty = c.body().get("quantity").getAsBigDecimal();
        List<JsonObject> items = carts.get(t.get("cartId").getAsInt());
        JsonObject item = items.stream().filter(i -> i.get("id").getAsInt() == id).findFirst().orElse(null);
        if (item == null) return error(404, "-1", "EntityNotFoundException", "no such cart item");
        if (qty.signum() < 0) return invalid("quantity", "quantity must not be negative");
        JsonObject p = s.offers.product(str(item, "barcode"));
        if (!"kg".equals(str(p, "measure")) && qty.stripTrailingZeros().scale() > 0)
            return invalid("quantity", "this product is sold by the piece");
        if (qty.signum() == 0) items.remove(item);
        else item.addProperty("quantity", qty);
        touch(t, "in_progress");
        return cart(t, u);
    }

    /** The cart in the app's ScanAndGoCartResponse shape, summed from its items and the current prices. */
    private Reply cart(JsonObject t, JsonObject u) {
        List<JsonObject> items = carts.get(t.get("cartId").getAsInt());
        List<Map<String, Object>> out = new ArrayList<>(), discounts = new ArrayList<>();
        Map<Integer, BigDecimal> vatTotals = new LinkedHashMap<>();
        BigDecimal total = BigDecimal.ZERO, totalDiscount = BigDecimal.ZERO;
        for (JsonObject i : items) {
            JsonObject p = s.offers.product(str(i, "barcode"));
            BigDecimal qty = i.get("quantity").getAsBigDecimal();
            BigDecimal price = p.get("price").getAsBigDecimal();
            BigDecimal card = p.has("loyaltyPrice") ? p.get("loyaltyPrice").getAsBigDecimal() : price;
            BigDecimal personal = s.offers.personalPrice(u, str(i, "barcode"));
            BigDecimal mine = personal == null ? card : personal.min(card);
            BigDecimal line = money(price.multiply(qty));
            BigDecimal deposit = p.has("deposit") ? p.get("deposit").getAsBigDecimal() : null;
            BigDecimal depositQty = deposit == null ? null : qty.setScale(0, RoundingMode.UP);
            BigDecimal depositAmount = deposit == null ? null : money(deposit.multiply(depositQty));
            int itemId = i.get("id").getAsInt();
            if (mine.compareTo(price) < 0) {
                BigDecimal per = price.subtract(mine);
                discounts.add(map("discountAmountPerQuantity", money(per), "id", itemId,
                        "name", personal != null && personal.compareTo(card) < 0 ? "Asmeninis pasiūlymas" : "Ačiū kortelės nuolaida",
                        "parentItems", List.of(itemId), "quantity", qty, "type", personal != null ? 2 : 1));
                totalDiscount = totalDiscount.add(money(per.multiply(qty)));
            }
            BigDecimal itemTotal = depositAmount == null ? line : line.add(depositAmount);
            int rate = p.get("vat").getAsInt();
            BigDecimal net = money(line.subtract(money(price.subtract(mine).multiply(qty))));
            vatTotals.merge(rate, net, BigDecimal::add);
            if (depositAmount != null) vatTotals.merge(0, depositAmount, BigDecimal::add);
            boolean kg = "kg".equals(str(p, "measure"));
            int age = p.get("ageRequirement").getAsInt();
            out.add(map("accuracy", kg ? 3 : 0,
                    "article", map("ageRequirement", age, "barcode", str(p, "barcode"), "description", str(p, "name"),
                            "fixedQuantity", !kg, "longDescription", str(p, "longDescription"),
                            "measurementAccuracy", kg ? 3 : 0, "measurementName", kg ? "kg" : "vnt.",
                            "planograms", List.of(str(p, "category")), "price", money(price), "quantity", BigDecimal.ONE,
                            "securityTagged", price.compareTo(new BigDecimal("5")) > 0,
                            "timeRequirement", age > 0 ? map("end", s.iso(at(s.today(), LocalTime.of(20, 0))),
                                    "message", "Alkoholiniai gėrimai parduodami 10–20 val.",
                                    "start", s.iso(at(s.today(), LocalTime.of(10, 0)))) : null),
                    "depositAmount", depositAmount, "depositName", deposit == null ? null : "Užstatas už pakuotę",
                    "depositPrice", deposit == null ? null : money(deposit), "depositQuantity", depositQty,
                    "id", itemId, "name", str(p, "name"), "quantity", qty, "totalPrice", itemTotal,
                    "vats", List.of(vat(rate, net))));
            total = total.add(itemTotal);
        }
        List<Map<String, Object>> vats = new ArrayList<>();
        vatTotals.forEach((rate, gross) -> vats.add(vat(rate, gross)));
        int status = switch (str(t, "status")) {
            case "in_progress" -> 1;
            case "finished" -> 2;
            default -> 3;
        };
        return new Reply(200, map("discounts", discounts, "id", t.get("cartId").getAsInt(), "items", out,
                "status", status, "totalDiscount", money(totalDiscount), "totalPrice", money(total.subtract(totalDiscount)),
                "vats", vats));
    }

    private static Map<String, Object> vat(int rate, BigDecimal gross) {
        BigDecimal net = gross.divide(BigDecimal.ONE.add(BigDecimal.valueOf(rate).movePointLeft(2)), 2, RoundingMode.HALF_UP);
        return map("description", "PVM " + rate + " %", "id", rate == 21 ? 1 : rate == 9 ? 2 : 3,
                "percent", BigDecimal.valueOf(rate), "total", gross.subtract(net));
    }

    /** Finishing at a self-checkout hands the cart to that till as a transaction, to be paid like any other. */
    private Reply finish(Call c, JsonObject u) {
        return withTrip(c, u, true, t -> {
            String barcode = c.field("barcode");
            JsonObject till = s.seed.getAsJsonArray("posTerminals").asList().stream().map(JsonElement::getAsJsonObject)
                    .filter(x -> str(x, "barcode").equals(barcode)).findFirst().orElse(null);
            if (till == null || !bool(till, "selfCheckout") || !str(till, "plantId").equals(str(t, "plantId")))
                return error(400, "421", "ValidationException", "not a self-checkout of this shop");
            List<JsonObject> items = carts.get(t.get("cartId").getAsInt());
            if (items.isEmpty()) return error(400, "-1", "ValidationException", "the cart is empty");
            JsonArray basket = new JsonArray();
            for (JsonObject i : items) {
                JsonArray b = new JsonArray();
                b.add(str(i, "barcode"));
                b.add(i.get("quantity").getAsBigDecimal());
                basket.add(b);
            }
            Reply opened = s.payments.open(u, till, basket, true);
            if (opened.status() == 200) touch(t, "finished");
            return opened;
        });
    }
}
