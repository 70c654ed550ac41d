// Part of the stand-in for the app's backend: purchases, receipts, statistics, balances, payment cards and payments.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import stub.StandInServer.Call;
import stub.StandInServer.Reply;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.StandInServer.bool;
import static stub.StandInServer.cents;
import static stub.StandInServer.error;
import static stub.StandInServer.invalid;
import static stub.StandInServer.map;
import static stub.StandInServer.money;
import static stub.StandInServer.ok;
import static stub.StandInServer.str;

/**
 * Money: purchases (seeded ones and those the app pays for) with receipts and statistics computed from their
 * items and the product prices; balances; the payment card added through the EveryPay stand-in; and payment
 * transactions started by scanning a till's barcode, which move on a step each time the app polls them.
 * Whole-number money fields are cents, decimal ones euros.
 */
final class Payments {
    private final StandInServer s;
    private final List<JsonObject> purchases = new ArrayList<>();
    private final Map<String, JsonObject> cardSessions = new HashMap<>();   // EveryPay card-add sessions by id
    private final Map<String, JsonObject> transactions = new LinkedHashMap<>();
    private final Map<String, Integer> vouchersUsedBy = new HashMap<>();
    private int nextTransactionId = 800001;

    Payments(StandInServer s) {
        this.s = s;
        for (JsonElement e : s.seed.getAsJsonArray("purchases")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            long time = s.dayOffset(-p.get("daysAgo").getAsInt()) + (10 + p.get("transactionId").getAsInt() % 9) * 3_600_000L;
            p.addProperty("time", time);
            if (!p.has("usedMaximaMoney")) p.addProperty("usedMaximaMoney", 0);
            purchases.add(p);
        }
    }

    void routes() {
        s.onUser("POST", "api/v1/payments/history", this::history);
        s.onUser("GET", "api/v2/payments/history/(\\d+)", this::receipt);
        s.onUser("GET", "api/v1/statistics", this::statistics);
        s.onUser("GET", "api/v1/statistics/detailed", this::detailed);
        s.onUser("GET", "api/v1/balances", (c, u) -> new Reply(200, List.of(
                map("text", "Ačiū pinigai", "money", (long) balance(u)),
                map("text", "Taromatų kvitai", "money", (long) (u.has("depositBalance") ? u.get("depositBalance").getAsInt() : 0)))));
        s.onUser("POST", "api/v1/tare/voucher/add", this::addVoucher);

        s.onUser("GET", "api/v2/payments/cards", (c, u) -> u.get("paymentCard").isJsonNull()
                ? error(404, "306", "EntityNotFoundException", "no payment card") : new Reply(200, u.get("paymentCard")));
        s.onUser("POST", "api/v3/payments/cards/add", this::initCardAdd);
        s.onUser("POST", "api/v3/payments/cards/add/([^/]+)/complete", this::completeCardAdd);
        s.onUser("DELETE", "api/v2/payments/cards/(.+)", this::deleteCard);
        s.on("POST", "_everypay/v4/card-details/([^/]+)", this::everyPayCardDetails);
        s.on("GET", "_everypay/v4/payments/([^/]+)", c -> {
            JsonObject session = cardSessions.get(c.arg(1));
            return session == null ? new Reply(404, map("error", map("code", 4040, "message", "payment not found")))
                    : new Reply(200, map("state", str(session, "state")));
        });

        s.onUser("POST", "api/v1/payments/barcodes", this::scanBarcode);
        s.onUser("GET", "api/v1/payments/([^/]+)", (c, u) -> withTransaction(c, u, t -> {
            advance(t, u);
            return null;
        }));
        s.onUser("POST", "api/v1/payments/([^/]+)/start", (c, u) -> withTransaction(c, u, t -> start(c, u, t, false)));
        s.onUser("POST", "api/v1/payments/([^/]+)/start-auto", (c, u) -> withTransaction(c, u, t -> start(c, u, t, true)));
        s.onUser("POST", "api/v1/payments/([^/]+)/cancel", (c, u) -> withTransaction(c, u, t -> cancel(t)));
        s.onUser("POST", "api/v1/payments/([^/]+)/cancel-auto", (c, u) -> withTransaction(c, u, t -> {
            t.addProperty("autoPayment", false);
            return null;
        }));
    }

    // ---- purchases and what is computed from them ---------------------------------------------------------------

    List<JsonObject> purchasesOf(JsonObject u) {
        int id = u.get("id").getAsInt();
        return purchases.stream().filter(p -> p.get("userId").getAsInt() == id)
                .sorted(Comparator.comparingLong((JsonObject p) -> p.get("time").getAsLong()).reversed()).toList();
    }

    /** One receipt line: gross price, the loyalty-card discount, a personal-offer discount and any bottle deposit. */
    record Line(JsonObject product, BigDecimal qty, BigDecimal unit, BigDecimal gross, BigDecimal loyalty,
                BigDecimal other, BigDecimal deposit) {
        BigDecimal net() {
            return gross.subtract(loyalty).subtract(other).add(deposit);
        }
    }

    /** A basket's sums: total to pay in euros, and in cents what was paid, spent from and earned to the balance. */
    record Totals(List<Line> lines, BigDecimal total, BigDecimal loyalty, BigDecimal other, int used, int paid,
                  int received) {
        int saved() {
            return cents(loyalty.add(other));
        }
    }

    /** Items are [barcode, quantity] or [barcode, quantity, personal price]. */
    Totals totals(JsonArray items, int usedMaximaMoney) {
        List<Line> lines = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO, loyalty = BigDecimal.ZERO, other = BigDecimal.ZERO;
        for (JsonElement e : items) {
            JsonArray i = e.getAsJsonArray();
            JsonObject p = s.offers.product(i.get(0).getAsString());
            BigDecimal qty = i.get(1).getAsBigDecimal();
            BigDecimal price = p.get("price").getAsBigDecimal();
            BigDecimal card = p.has("loyaltyPrice") ? p.get("loyaltyPrice").getAsBigDecimal() : price;
            BigDecimal mine = i.size() > 2 && !i.get(2).isJsonNull() ? i.get(2).getAsBigDecimal().min(card) : card;
            BigDecimal deposit = p.has("deposit")
                    ? money(p.get("deposit").getAsBigDecimal().multiply(qty.setScale(0, RoundingMode.UP))) : money(0);
            Line l = new Line(p, qty, price, money(price.multiply(qty)), money(price.subtract(card).multiply(qty)),
                    money(card.subtract(mine).multiply(qty)), deposit);
            lines.add(l);
            total = total.add(l.net());
            loyalty = loyalty.add(l.loyalty());
            other = other.add(l.other());
        }
        int used = Math.min(usedMaximaMoney, cents(total));
        int paid = cents(total) - used;
        int received = paid * s.seed.get("maximaMoneyPercent").getAsInt() / 100;
        return new Totals(lines, money(total), loyalty, other, used, paid, received);
    }

    private Totals totals(JsonObject purchase) {
        return totals(purchase.getAsJsonArray("items"), purchase.get("usedMaximaMoney").getAsInt());
    }

    /** The loyalty-money balance: the seeded opening amount plus what purchases earned, minus what they spent. */
    int balance(JsonObject u) {
        int b = u.get("maximaMoney").getAsInt();
        for (JsonObject p : purchasesOf(u)) {
            Totals t = totals(p);
            b += t.received() - t.used();
        }
        return b;
    }

    private JsonObject shop(String plantId) {
        return s.shops.byPlant(plantId);
    }

    private YearMonth monthOf(JsonObject p) {
        return YearMonth.from(Instant.ofEpochMilli(p.get("time").getAsLong()).atZone(s.zone));
    }

    /** A month of the user's purchases, newest first, a page at a time (pages start at 1). */
    private Reply history(Call c, JsonObject u) {
        if (c.body() == null || !c.body().has("year") || !c.body().has("month"))
            return invalid("month", "year and month are required");
        int year = c.body().get("year").getAsInt(), month = c.body().get("month").getAsInt();
        int page = c.body().has("pageNo") ? c.body().get("pageNo").getAsInt() : 1;
        if (month < 1 || month > 12) return invalid("month", "month must be 1 to 12");
        if (page < 1) return invalid("pageNo", "pages start at 1");
        boolean mobileOnly = Boolean.TRUE.equals(c.flag("mobileOnly"));
        List<JsonObject> hits = purchasesOf(u).stream()
                .filter(p -> monthOf(p).equals(YearMonth.of(year, month)))
                .filter(p -> !mobileOnly || List.of("Mobile", "MixedWithApp").contains(str(p, "paymentType"))).toList();
        int size = s.seed.get("historyPageSize").getAsInt();
        int from = Math.min((page - 1) * size, hits.size()), to = Math.min(from + size, hits.size());
        List<Map<String, Object>> rows = hits.subList(from, to).stream().map(p -> {
            Totals t = totals(p);
            return map("cardNo", str(u, "cardNo"), "discount", t.saved(), "maximaMoney", t.received() - t.used(),
                    "paymentDate", s.iso(p.get("time").getAsLong()), "paymentType", str(p, "paymentType"),
                    "posId", p.get("posId").getAsInt(), "sum", t.paid(), "transactionId", p.get("transactionId").getAsInt(),
                    "caption", str(shop(str(p, "plantId")), "name"), "hasDigitalReceipt", true);
        }).toList();
        return new Reply(200, map("payments", rows, "pageNo", page, "recordsInPage", size,
                "totalRecords", hits.size()));
    }

    /** A receipt, rebuilt from the purchase's items; transactionDate must name the day it was made. */
    private Reply receipt(Call c, JsonObject u) {
        long id = Long.parseLong(c.arg(1));
        JsonObject p = purchasesOf(u).stream().filter(x -> x.get("transactionId").getAsLong() == id).findFirst().orElse(null);
        LocalDate asked = s.parseDay(c.query().get("transactionDate"));
        LocalDate made = p == null ? null : Instant.ofEpochMilli(p.get("time").getAsLong()).atZone(s.zone).toLocalDate();
        if (p == null || (asked != null && !asked.equals(made)))
            return error(404, "501", "EntityNotFoundException", "receipt not found");
        Totals t = totals(p);
        JsonObject shop = shop(str(p, "plantId"));
        List<Map<String, Object>> products = new ArrayList<>();
        Map<String, BigDecimal[]> taxes = new LinkedHashMap<>();
        List<Map<String, Object>> textDiscounts = new ArrayList<>(), rcpDiscounts = new ArrayList<>();
        int n = 0;
        for (Line l : t.lines()) {
            n++;
            List<Map<String, Object>> discounts = new ArrayList<>();
            if (l.loyalty().signum() > 0) discounts.add(map("name", "Ačiū kortelės nuolaida", "discount", l.loyalty()));
            if (l.other().signum() > 0) discounts.add(map("name", "Asmeninis pasiūlymas", "discount", l.other()));
            boolean kg = "kg".equals(str(l.product(), "measure"));
            products.add(map("title", str(l.product(), "name"), "totalPrice", l.gross(), "price", money(l.unit()),
                    "quantity", kg ? l.qty().setScale(3, RoundingMode.HALF_UP) : l.qty(), "measure", str(l.product(), "measure"),
                    "discounts", discounts));
            if (l.deposit().signum() > 0)
                products.add(map("title", "Užstatas už pakuotę", "totalPrice", l.deposit(),
                        "price", money(l.product().get("deposit").getAsBigDecimal()),
                        "quantity", l.qty().setScale(0, RoundingMode.UP), "measure", "vnt.", "discounts", List.of()));
            for (Map<String, Object> d : discounts) {
                textDiscounts.add(map("text", d.get("name") + ": " + str(l.product(), "name"),
                        "sum", "-" + d.get("discount").toString().replace('.', ',')));
                rcpDiscounts.add(map("id", "D" + n, "name", d.get("name"), "discount", d.get("discount"),
                        "vatLetter", vatLetter(l.product())));
            }
            addTax(taxes, vatLetter(l.product()), l.product().get("vat").getAsInt(), l.gross().subtract(l.loyalty()).subtract(l.other()));
            if (l.deposit().signum() > 0) addTax(taxes, "C", 0, l.deposit());
        }
        BigDecimal noVat = BigDecimal.ZERO, vat = BigDecimal.ZERO;
        List<Map<String, Object>> taxList = new ArrayList<>();
        for (Map.Entry<String, BigDecimal[]> e : taxes.entrySet()) {
            BigDecimal[] v = e.getValue();   // rate, gross
            BigDecimal net = v[1].divide(BigDecimal.ONE.add(v[0].movePointLeft(2)), 2, RoundingMode.HALF_UP);
            taxList.add(map("vatLetter", e.getKey(), "vat", v[1].subtract(net), "amount", v[1], "noVat", net));
            noVat = noVat.add(net);
            vat = vat.add(v[1].subtract(net));
        }
        BigDecimal paid = BigDecimal.valueOf(t.paid(), 2), used = BigDecimal.valueOf(t.used(), 2);
        BigDecimal received = BigDecimal.valueOf(t.received(), 2), balance = BigDecimal.valueOf(balance(u), 2);
        BigDecimal discount = money(t.loyalty().add(t.other()));
        boolean cash = "Cash".equals(str(p, "paymentType"));
        BigDecimal handed = cash ? paid.setScale(0, RoundingMode.UP) : paid;
        List<Map<String, Object>> paymentTypes = new ArrayList<>();
        if (t.used() > 0) paymentTypes.add(map("type", "Ačiū pinigai", "amount", used, "authCode", null,
                "terminal", null, "bcnum", null, "cardType", null));
        paymentTypes.add(cash ? map("type", "Grynieji", "amount", handed, "authCode", null, "terminal", null,
                        "bcnum", null, "cardType", null)
                : map("type", "Mobile".equals(str(p, "paymentType")) ? "Mokėjimas programėle" : "Mokėjimo kortelė",
                        "amount", paid, "authCode", String.format("%06d", id % 1_000_000), "terminal", "T" + str(p, "plantId"),
                        "bcnum", "************" + lastFour(u), "cardType", "VISA"));
        String nr = String.format("%s/%02d/%d", str(p, "plantId"), p.get("posId").getAsInt(), id);
        Map<String, Object> out = map("products", products, "discount", discount, "priceTotal", t.total(),
                "totalNoVat", noVat, "totalVat", vat, "usedMaximaMoney", used, "receivedMaximaMoney", received,
                "balanceMaximaMoney", balance, "loyaltyCardDiscount", money(t.loyalty()), "paymentTypes", paymentTypes,
                "gifts", List.of(), "taxes", taxList, "cardNo", str(u, "cardNo"), "receiptId", String.valueOf(id),
                "maximaCard", "************" + str(u, "cardNo").substring(str(u, "cardNo").length() - 4),
                "paymentDate", s.iso(p.get("time").getAsLong()), "uniqueCashierNo", "KA" + str(p, "plantId") + p.get("posId"),
                "posId", p.get("posId").getAsInt(), "caption", str(shop, "name"),
                "footer", "Ačiū, kad apsiperkate!", "texts", map("mobAppText", "Kvitas išsaugotas programėlėje",
                        "discountsInfo", textDiscounts.stream().map(d -> (String) d.get("text")).toList(),
                        "ageVerificationText", t.lines().stream().anyMatch(l -> l.product().get("ageRequirement").getAsInt() > 0)
                                ? "Pirkėjo amžius patikrintas" : null,
                        "amountToReturnText", cash ? "Grąža: " + handed.subtract(paid).toString().replace('.', ',') + " €" : null),
                "nr", nr, "invnr", "INV" + id, "cashier", "Kasininkė " + p.get("posId").getAsInt(),
                "fiscalNo", "FN" + str(p, "plantId") + String.format("%04d", p.get("posId").getAsInt()),
                "vatId", "LT100000000012", "discountsList", textDiscounts, "receiptTotal", paid,
                "totalReceiptDiscount", discount, "rcpDiscounts", rcpDiscounts, "customText", "",
                "mp", map("getForRcp", map("name", "Gauta Ačiū pinigų", "amount", received),
                        "spentForRcp", map("name", "Panaudota Ačiū pinigų", "amount", used),
                        "balance", map("name", "Ačiū pinigų likutis", "amount", balance)),
                "payments", map("total", paid, "SumCash", cash ? handed : money(0), "SumNonCash", cash ? money(0) : paid,
                        "CashChange", cash ? handed.subtract(paid) : money(0)));
        return new Reply(200, out);
    }

    private static String lastFour(JsonObject u) {
        JsonElement card = u.get("paymentCard");
        String no = card == null || card.isJsonNull() ? "0000" : str(card.getAsJsonObject(), "cardNo");
        return no.substring(no.length() - 4);
    }

    private static String vatLetter(JsonObject product) {
        return product.get("vat").getAsInt() == 21 ? "A" : "B";
    }

    private static void addTax(Map<String, BigDecimal[]> taxes, String letter, int rate, BigDecimal amount) {
        taxes.computeIfAbsent(letter, k -> new BigDecimal[]{BigDecimal.valueOf(rate), BigDecimal.ZERO.setScale(2)});
        taxes.get(letter)[1] = taxes.get(letter)[1].add(amount);
    }

    /** This month so far: the offers on, what the loyalty card saved and the loyalty money earned. */
    private Reply statistics(Call c, JsonObject u) {
        YearMonth now = YearMonth.now(s.zone);
        int saved = 0, earned = 0;
        for (JsonObject p : purchasesOf(u))
            if (monthOf(p).equals(now)) {
                Totals t = totals(p);
                saved += t.saved();
                earned += t.received();
            }
        return new Reply(200, map("offers", s.offers.activeOfferNumbers(u), "savedUpSum", (long) saved,
                "maximaMoney", (long) earned, "month", now.getMonthValue()));
    }

    private Reply detailed(Call c, JsonObject u) {
        int month, year;
        try {
            month = Integer.parseInt(c.query().get("month"));
            year = Integer.parseInt(c.query().get("year"));
        } catch (NumberFormatException e) {
            return invalid("month", "month and year are required numbers");
        }
        // month 0 asks for the whole year (the statistics screen's year totals)
        if (month < 0 || month > 12) return invalid("month", "month must be 0 (whole year) or 1 to 12");
        if (year < 2000 || YearMonth.of(year, Math.max(month, 1)).isAfter(YearMonth.now(s.zone)))
            return invalid("year", "no statistics for that month");
        int loyalty = 0, other = 0, used = 0, received = 0;
        for (JsonObject p : purchasesOf(u))
            if (month == 0 ? monthOf(p).getYear() == year : monthOf(p).equals(YearMonth.of(year, month))) {
                Totals t = totals(p);
                loyalty += cents(t.loyalty());
                other += cents(t.other());
                used += t.used();
                received += t.received();
            }
        return new Reply(200, map("loyaltyDiscounts", loyalty, "otherDiscounts", other, "usedMaximaMoney", used,
                "receivedMaximaMoney", received, "savedUpTotal", loyalty + other + received, "month", month, "year", year));
    }

    /**
     * A deposit (tare) voucher from a bottle machine adds its amount to the user's deposit balance, once. Its
     * 21-character code carries the amount in characters 16 to 19 (euros, cents). The app lets only a user who
     * agreed to the voucher rules scan one, so the first voucher records that agreement.
     */
    private Reply addVoucher(Call c, JsonObject u) {
        String id = c.field("voucherId");
        JsonObject v = s.seed.getAsJsonArray("depositVouchers").asList().stream().map(JsonElement::getAsJsonObject)
                .filter(x -> str(x, "id").equals(id)).findFirst().orElse(null);
        if (v == null) return error(404, "421", "EntityNotFoundException", "no such voucher");
        if (vouchersUsedBy.containsKey(id)) return error(400, "421", "BarcodeAlreadyUsedException", "voucher already used");
        vouchersUsedBy.put(id, u.get("id").getAsInt());
        int before = u.has("depositBalance") ? u.get("depositBalance").getAsInt() : 0;
        u.addProperty("depositBalance", before + v.get("amount").getAsInt());
        Accounts.consents(u).addProperty("taromatRulesAgreed", true);
        return ok();
    }

    // ---- payment card through the EveryPay stand-in -------------------------------------------------------------

    private static String base(Call c) {
        return "http://" + c.header("Host") + "/";
    }

    private Reply initCardAdd(Call c, JsonObject u) {
        if (!u.get("paymentCard").isJsonNull())
            return error(400, "305", "PaymentCardAlreadyExistsException", "a payment card is already added");
        String id = s.newId();
        JsonObject session = new JsonObject();
        session.addProperty("userId", u.get("id").getAsInt());
        session.addProperty("state", "waiting_for_cc_details");
        session.addProperty("accessToken", s.newToken());
        session.addProperty("apiUsername", "stand-in-" + u.get("id").getAsInt());
        cardSessions.put(id, session);
        return new Reply(200, map("id", id, "sessionId", s.newToken(),
                "cardDetailsUrl", base(c) + "_everypay/v4/card-details/" + id,
                "paymentUrl", base(c) + "_everypay/v4/payments/" + id,
                "apiUsername", str(session, "apiUsername"), "mobileAccessToken", str(session, "accessToken"),
                "status", "initial"));
    }

    /** The EveryPay stand-in takes card details: a valid, unexpired card settles; one ending 0002 is declined. */
    private Reply everyPayCardDetails(Call c) {
        JsonObject session = cardSessions.get(c.arg(1));
        if (session == null) return new Reply(404, map("error", map("code", 4040, "message", "payment not found")));
        if (!str(session, "accessToken").equals(c.bearer()))
            return new Reply(401, map("error", map("code", 4010, "message", "bad access token")));
        if (!"waiting_for_cc_details".equals(str(session, "state")))
            return new Reply(409, map("error", map("code", 4090, "message", "card details already given")));
        JsonObject card = c.body() == null ? null : c.body().getAsJsonObject("cc_details");
        if (card == null || !str(session, "apiUsername").equals(c.field("api_username")))
            return new Reply(422, map("error", map("code", 4220, "message", "api_username and cc_details required")));
        String number = String.valueOf(str(card, "cc_number")).replaceAll("\\s", "");
        String month = String.valueOf(str(card, "month")), year = String.valueOf(str(card, "year"));
        String cvc = String.valueOf(str(card, "cvc")), holder = str(card, "holder_name");
        // A live payment gateway asks the card's issuer to approve a card. Here the decision rests
        // only on the number's format and Luhn check digit, the expiry month and a non-blank
        // holder name. Any CVC of three or four digits is accepted.
        boolean valid = number.matches("\\d{12,19}") && Accounts.luhnDigit(number.substring(0, number.length() - 1))
                == number.charAt(number.length() - 1) - '0' && month.matches("\\d{1,2}") && year.matches("\\d{2}|\\d{4}")
                && cvc.matches("\\d{3,4}") && holder != null && !holder.isBlank();
        if (valid) {
            int m = Integer.parseInt(month), y = Integer.parseInt(year) % 100 + 2000;
            valid = m >= 1 && m <= 12 && !YearMonth.of(y, m).isBefore(YearMonth.now(s.zone));
        }
        // A number ending 0002 is the only way a valid card is declined here. No other issuer
        // refusal, such as for funds or a wrong CVC, can happen.
        boolean declined = valid && number.endsWith("0002");
        session.addProperty("state", valid && !declined ? "completed" : "failed");
        if (valid && !declined) {
            JsonObject saved = new JsonObject();
            saved.addProperty("cardHolder", holder.toUpperCase(java.util.Locale.ROOT));
            saved.addProperty("cardNo", "************" + number.substring(number.length() - 4));
            saved.addProperty("validUntil", String.format("%02d/%02d", Integer.parseInt(month), Integer.parseInt(year) % 100));
            session.add("card", saved);
        }
        return new Reply(200, map("payment_state", valid && !declined ? "settled" : "failed"));
    }

    private Reply completeCardAdd(Call c, JsonObject u) {
        JsonObject session = cardSessions.get(c.arg(1));
        if (session == null || session.get("userId").getAsInt() != u.get("id").getAsInt())
            return error(404, "303", "EntityNotFoundException", "card adding not started");
        return switch (str(session, "state")) {
            case "completed" -> {
                u.add("paymentCard", session.get("card"));
                cardSessions.remove(c.arg(1));
                yield ok();
            }
            case "failed" -> error(400, "300", "LoyaltyBackendException", "card not accepted");
            default -> error(400, "303", "ValidationException", "card details not given yet");
        };
    }

    private Reply deleteCard(Call c, JsonObject u) {
        JsonElement card = u.get("paymentCard");
        String end = c.field("cardNoEnd");
        if (card.isJsonNull() || !str(card.getAsJsonObject(), "cardNo").equals(c.arg(1))
                || end == null || !c.arg(1).endsWith(end))
            return error(404, "306", "EntityNotFoundException", "no such payment card");
        u.add("paymentCard", JsonNull.INSTANCE);
        return ok();
    }

    // ---- payment transactions -----------------------------------------------------------------------------------

    private JsonObject terminal(String barcode) {
        return s.seed.getAsJsonArray("posTerminals").asList().stream().map(JsonElement::getAsJsonObject)
                .filter(t -> str(t, "barcode").equals(barcode)).findFirst().orElse(null);
    }

    private static boolean active(JsonObject t) {
        return List.of("scanning", "end_of_scan", "payment_in_progress", "forbidden").contains(str(t, "status"));
    }

    /** Scanning a till's barcode opens a transaction; the till then "scans" its basket as the app polls. */
    private Reply scanBarcode(Call c, JsonObject u) {
        JsonObject till = terminal(String.valueOf(c.field("barcode")));
        if (till == null || bool(till, "selfCheckout"))
            return error(400, "421", "ValidationException", "not a till barcode");
        return open(u, till, till.getAsJsonArray("basket"), false);
    }

    /** Opens a transaction at a till for a basket; a Scan &amp; Go cart arrives already scanned. */
    Reply open(JsonObject u, JsonObject till, JsonArray basket, boolean scanned) {
        if (bool(u, "cardBlocked")) return error(400, "201", "LoyaltyBackendException", "card is blocked");
        for (JsonObject t : transactions.values())
            if (active(t) && str(t, "till").equals(str(till, "barcode"))) {
                if (t.get("userId").getAsInt() != u.get("id").getAsInt())
                    return error(400, "403", "BarcodeAlreadyUsedException", "the till is serving someone else");
                t.addProperty("status", "canceled_by_user");
            }
        JsonObject t = new JsonObject();
        String id = String.valueOf(nextTransactionId++);
        t.addProperty("id", id);
        t.addProperty("userId", u.get("id").getAsInt());
        t.addProperty("till", str(till, "barcode"));
        t.addProperty("createdAt", System.currentTimeMillis());
        t.addProperty("status", "scanning");
        t.addProperty("autoPayment", false);
        JsonArray items = new JsonArray();
        for (JsonElement e : basket) {
            JsonArray i = e.getAsJsonArray().deepCopy();
            BigDecimal personal = s.offers.personalPrice(u, i.get(0).getAsString());
            if (i.size() < 3) i.add(personal == null ? JsonNull.INSTANCE : new com.google.gson.JsonPrimitive(personal));
            items.add(i);
        }
        t.add("items", items);
        t.addProperty("scanned", scanned ? items.size() : 0);
        t.add("message", JsonNull.INSTANCE);
        transactions.put(id, t);
        if (scanned) endOfScan(t, u);
        JsonObject shop = shop(str(till, "plantId"));
        JsonElement card = u.get("paymentCard");
        String cardStatus = card.isJsonNull() ? "NotAssigned"
                : expired(card.getAsJsonObject()) ? "AssignedInvalid" : "Assigned";
        Map<String, Object> barcode = map("cardStatus", cardStatus, "maxSum", s.seed.get("maxPaymentSum").getAsInt(),
                "posAddress", str(shop, "street") + " " + str(shop, "houseNumber") + ", " + str(shop, "city"),
                "posNo", str(till, "posNo"), "checkTime", s.iso(System.currentTimeMillis()),
                "loyaltyCardNo", str(u, "cardNo"));
        return new Reply(200, map("barcode", barcode, "transaction", wire(t, u)));
    }

    private boolean expired(JsonObject card) {
        String[] v = str(card, "validUntil").split("/");
        return YearMonth.of(2000 + Integer.parseInt(v[1]), Integer.parseInt(v[0])).isBefore(YearMonth.now(s.zone));
    }

    private Reply withTransaction(Call c, JsonObject u, java.util.function.Function<JsonObject, Reply> action) {
        JsonObject t = transactions.get(c.arg(1));
        if (t == null || t.get("userId").getAsInt() != u.get("id").getAsInt())
            return error(404, "-1", "EntityNotFoundException", "no such transaction");
        expire(t);
        Reply refused = action.apply(t);
        return refused != null ? refused : new Reply(200, wire(t, u));
    }

    private void expire(JsonObject t) {
        long ttl = Long.parseLong(s.setting("transactionTtl")) * 60_000L;
        if (active(t) && !"payment_in_progress".equals(str(t, "status"))
                && System.currentTimeMillis() - t.get("createdAt").getAsLong() > ttl) {
            t.addProperty("status", "canceled_by_loyalty");
            t.addProperty("message", "Laikas baigėsi");
        }
    }

    private JsonArray scannedItems(JsonObject t) {
        JsonArray out = new JsonArray();
        JsonArray all = t.getAsJsonArray("items");
        for (int i = 0; i < t.get("scanned").getAsInt(); i++) out.add(all.get(i));
        return out;
    }

    /** Each poll moves the transaction on: one more item scanned, or the payment going through. */
    private void advance(JsonObject t, JsonObject u) {
        // At a real till the basket is scanned as the cashier works, whatever the app does. Here
        // each GET of the transaction moves it one item further, so the scanned sum grows only as
        // often as the app polls.
        switch (str(t, "status")) {
            case "scanning" -> {
                int n = t.get("scanned").getAsInt() + 1;
                t.addProperty("scanned", Math.min(n, t.getAsJsonArray("items").size()));
                if (n >= t.getAsJsonArray("items").size()) endOfScan(t, u);
            }
            // The payment completes on the next poll and no card is charged. The new purchase then
            // counts in history, receipts, statistics and the balance just like a seeded one.
            case "payment_in_progress" -> finishPayment(t, u);
            default -> { }
        }
    }

    private void endOfScan(JsonObject t, JsonObject u) {
        Totals sum = totals(scannedItems(t), 0);
        String birthday = str(u, "birthday");
        int age = birthday == null ? 0 : java.time.Period.between(LocalDate.parse(birthday), s.today()).getYears();
        boolean underage = sum.lines().stream().anyMatch(l -> l.product().get("ageRequirement").getAsInt() > age);
        if (underage) {
            t.addProperty("status", "forbidden");
            t.addProperty("message", "Krepšelyje yra prekių, kurių pirkti negalite");
        } else if (sum.paid() == 0) {
            t.addProperty("status", "finished_without_payment");
        } else {
            t.addProperty("status", "end_of_scan");
            if (bool(t, "autoPayment") && canPay(t, u)) t.addProperty("status", "payment_in_progress");
        }
    }

    private boolean canPay(JsonObject t, JsonObject u) {
        JsonElement card = u.get("paymentCard");
        int sum = totals(scannedItems(t), 0).paid();
        return !card.isJsonNull() && !expired(card.getAsJsonObject()) && sum > 0
                && sum <= s.seed.get("maxPaymentSum").getAsInt();
    }

    private void finishPayment(JsonObject t, JsonObject u) {
        t.addProperty("status", "payment_finished");
        JsonObject till = terminal(str(t, "till"));
        JsonObject p = new JsonObject();
        p.addProperty("userId", u.get("id").getAsInt());
        p.addProperty("transactionId", t.get("id").getAsInt());
        p.addProperty("time", System.currentTimeMillis());
        p.addProperty("plantId", str(till, "plantId"));
        p.addProperty("posId", Integer.parseInt(str(till, "posNo")));
        p.addProperty("paymentType", "Mobile");
        p.add("items", t.getAsJsonArray("items").deepCopy());
        p.addProperty("usedMaximaMoney", 0);
        purchases.add(p);
    }

    /** start and start-auto: the PIN (x-pin-code) and the user's own, valid payment card are required. */
    private Reply start(Call c, JsonObject u, JsonObject t, boolean auto) {
        Reply refused = s.accounts.checkPin(u, c.header("x-pin-code"));
        if (refused != null) return refused;
        JsonElement card = u.get("paymentCard");
        String cardNo = c.field("cardNo");
        if (card.isJsonNull() || cardNo == null || !str(card.getAsJsonObject(), "cardNo").endsWith(
                cardNo.substring(Math.max(0, cardNo.length() - 4))))
            return error(400, "407", "LoyaltyBackendException", "not your payment card");
        if (expired(card.getAsJsonObject())) return error(400, "404", "CardPaymentCardExpired", "the card has expired");
        switch (str(t, "status")) {
            case "scanning" -> {
                if (!auto) return error(400, "403", "ValidationException", "the till is still scanning");
                t.addProperty("autoPayment", true);
            }
            case "end_of_scan" -> {
                if (!canPay(t, u)) return error(400, "406", "LoyaltyBackendException", "the sum cannot be paid by card");
                t.addProperty("autoPayment", auto || bool(t, "autoPayment"));
                t.addProperty("status", "payment_in_progress");
            }
            case "payment_in_progress", "payment_finished" ->
                    { return error(400, "403", "LoyaltyBackendException", "payment already started"); }
            default -> { return error(400, "410", "LoyaltyBackendException", "the transaction is closed"); }
        }
        return null;
    }

    private Reply cancel(JsonObject t) {
        if (List.of("payment_in_progress", "payment_finished").contains(str(t, "status")))
            return error(400, "418", "LoyaltyBackendException", "the payment can no longer be cancelled");
        if (active(t)) t.addProperty("status", "canceled_by_user");
        return null;
    }

    /** A transaction in the app's ShopTransaction shape: sums cover what the till has scanned so far. */
    private Map<String, Object> wire(JsonObject t, JsonObject u) {
        Totals sum = totals(scannedItems(t), 0);
        JsonObject till = terminal(str(t, "till"));
        return map("id", str(t, "id"), "status", str(t, "status"), "autoPayment", bool(t, "autoPayment"),
                "paymentSum", sum.paid(), "savedUpSum", sum.saved(), "maximaMoney", sum.received(),
                "canPay", List.of("scanning", "end_of_scan").contains(str(t, "status")) && canPay(t, u), "message", str(t, "message"),
                "posTypeId", till.get("posTypeId").getAsInt(), "updatedTimeStamp", System.currentTimeMillis());
    }
}
