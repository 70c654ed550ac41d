// Part of the stand-in for the app's backend: onboarding, PIN, loyalty cards, profile and consents.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import stub.StandInServer.Call;
import stub.StandInServer.Reply;
import stub.StandInServer.Ticket;

import java.time.LocalDate;
import java.time.Period;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stub.StandInServer.bool;
import static stub.StandInServer.error;
import static stub.StandInServer.first;
import static stub.StandInServer.invalid;
import static stub.StandInServer.map;
import static stub.StandInServer.ok;
import static stub.StandInServer.str;

/**
 * Who the users are and what they agreed to. Every user is a JSON object from the seed, changed in place:
 * contact details, card, PIN, consents ("consents" holds the direct-marketing and push flags), blocked state.
 */
final class Accounts {
    private final StandInServer s;
    private final Map<Integer, Integer> pinFailures = new HashMap<>();
    private final Map<Integer, Long> pinLockedUntil = new HashMap<>();
    private final Map<Integer, Long> pinResetAllowedUntil = new HashMap<>();   // after a PIN reset code was checked
    private final Map<String, Integer> notificationTokens = new HashMap<>();    // push token -> user id (0: anonymous)
    private int nextCardSequence = 1000;

    /** Consent keys as the direct-marketing endpoint names them. */
    private static final List<String> MARKETING = List.of("informEmail", "informSMS", "profiling",
            "emailReceiptWaiver", "emailReceiptAgreement", "taromatRulesAgreed", "scanAndGoRulesAgreed");

    Accounts(StandInServer s) {
        this.s = s;
    }

    void routes() {
        s.on("POST", "api/v1/onboarding/physical/confirmation/send", this::physicalSend);
        s.on("POST", "api/v1/onboarding/create", this::create);
        s.on("GET", "api/v3/onboarding/card", this::onboardingCard);
        s.on("POST", "api/v1/onboarding/form/get", this::formGet);
        s.on("POST", "api/v1/onboarding/form/update", this::formUpdate);
        s.on("POST", "api/v1/onboarding/finish", this::finish);
        s.on("POST", "api/v1/notifications/tokens", this::notificationToken);

        s.onUser("POST", "api/v1/users/pin/rules", (c, u) -> pinRules(c.field("pin")));
        s.onUser("POST", "api/v1/users/pin/validate", (c, u) -> {
            Reply refused = checkPin(u, c.field("pin"));
            return refused != null ? refused : ok();
        });
        s.onUser("POST", "api/v1/users/pin", this::setPin);
        s.onUser("POST", "api/v1/users/pin/change", this::changePin);
        s.onUser("POST", "api/v1/users/pin/confirmation", (c, u) -> {
            Reply bad = badLoginType("sendType", c.field("sendType"));
            if (bad != null) return bad;
            String to = contact(u, c.field("sendType"));
            return to == null ? invalid("sendType", "the user has no such contact") : s.send(to);
        });
        s.onUser("GET", "api/v1/users/pin/confirmation/sources",
                (c, u) -> new Reply(200, map("email", str(u, "email"), "phoneNo", str(u, "phone"))));
        s.onUser("POST", "api/v1/users/pin/confirmation/check", this::checkPinResetCode);

        s.onUser("GET", "api/v1/loyalty-cards/check-blocked",
                (c, u) -> new Reply(200, map("blocked", bool(u, "cardBlocked"))));
        s.onUser("POST", "api/v1/loyalty-cards/confirmation/send", this::cardConfirmationSend);
        s.onUser("POST", "api/v2/loyalty-cards/block", this::block);
        s.onUser("POST", "api/v2/loyalty-cards/leave", this::leave);
        s.onUser("POST", "api/v1/loyalty-cards/activate", this::activateCard);

        s.onUser("GET", "api/v1/profile", (c, u) -> new Reply(200, profile(u)));
        s.onUser("POST", "api/v1/profile", this::updateProfile);
        s.onUser("POST", "api/v1/profile/confirmation", this::profileConfirmation);
        s.onUser("POST", "api/v1/profile/change-login", this::changeLogin);
        s.onUser("POST", "api/v1/profile/remove-login", this::removeLogin);

        s.onUser("GET", "api/v1/profile/notification-settings", (c, u) -> new Reply(200, push(u)));
        s.onUser("PUT", "api/v1/profile/notification-settings", (c, u) -> {
            consents(u).addProperty("agreesToInfoPush", Boolean.TRUE.equals(c.flag("agreesToInfoPush")));
            consents(u).addProperty("agreesToAdvPush", Boolean.TRUE.equals(c.flag("agreesToAdvPush")));
            return new Reply(200, push(u));
        });
        s.onUser("GET", "api/v1/profile/direct-marketing", (c, u) -> new Reply(200, marketing(u)));
        s.onUser("POST", "api/v1/profile/direct-marketing", (c, u) -> {
            for (String k : MARKETING) if (c.flag(k) != null) consents(u).addProperty(k, c.flag(k));
            return new Reply(200, marketing(u));
        });
        // "enabled" tells whether e-receipts are offered to the user (the app then shows the option and the
        // promo); whether the user agreed is the direct-marketing emailReceiptAgreement flag
        s.onUser("GET", "api/v1/profile/direct-marketing/e-receipt-agreement",
                (c, u) -> new Reply(200, map("enabled", bool(u, "eReceiptsOffered"))));
        s.onUser("GET", "api/v1/users/loyalty-terms/agree",
                (c, u) -> new Reply(200, map("hasAgreedToLoyaltyTermsResult", bool(u, "agreesToCardTerms"))));
        s.onUser("POST", "api/v1/users/loyalty-terms/agree", (c, u) -> {
            u.addProperty("agreesToCardTerms", true);
            return new Reply(200, map("hasAgreedToLoyaltyTermsResult", true));
        });
    }

    // ---- onboarding ---------------------------------------------------------------------------------------------

    private JsonObject userByCard(String cardNo) {
        return cardNo == null ? null : s.findUser("CardNo", cardNo);
    }

    private boolean isFreeCard(String cardNo) {
        return cardNo != null && s.seed.getAsJsonArray("freePhysicalCards").contains(new JsonPrimitive(cardNo));
    }

    /** The user's phone or e-mail for a selector or login type ("PhoneNo" / "Email"). */
    static String contact(JsonObject u, String selector) {
        return "Email".equals(selector) ? str(u, "email") : str(u, "phone");
    }

    /** Null when the value names a login type the backend knows ("PhoneNo" or "Email"). */
    private static Reply badLoginType(String field, String value) {
        return "PhoneNo".equals(value) || "Email".equals(value) ? null : invalid(field, "PhoneNo or Email expected");
    }

    private static String userKey(String selector) {
        return "Email".equals(selector) ? "email" : "phone";
    }

    /** A physical card's holder gets the code on the contact the card has; a new card needs the contact given. */
    private Reply physicalSend(Call c) {
        String cardNo = c.field("cardNo"), selector = first(c.field("selector"), "PhoneNo");
        String given = c.field("selectorValue");
        JsonObject holder = userByCard(cardNo);
        String to;
        if (holder != null) {
            if (bool(holder, "cardBlocked")) return error(400, "201", "LoyaltyBackendException", "card is blocked");
            LocalDate birth = s.parseDay(c.field("birthDate"));
            if (birth != null && !birth.toString().equals(str(holder, "birthday")))
                return error(400, "107", "ValidationException", "birth date does not match the card");
            String known = contact(holder, selector);
            if (known != null && given != null && !known.equals(given))
                return error(400, "508", "ValidationException", "the contact does not match the card");
            to = first(known, given);
            if (to == null) return error(400, "508", "ValidationException", "the card has no such contact");
        } else if (isFreeCard(cardNo)) {
            if (given == null) return invalid("selectorValue", "a phone number or e-mail is required");
            if (s.findUser(selector, given) != null) return error(400, "504", "ValidationException", "user exists");
            to = given;
        } else {
            return error(404, "200", "EntityNotFoundException", "card not found");
        }
        Reply sent = s.send(to);
        return sent.status() != 200 ? sent : new Reply(200, map("selectorValue", to));
    }

    private Reply onboardingCard(Call c) {
        String cardNo = c.query().get("cardNo");
        JsonObject holder = userByCard(cardNo);
        if (holder != null)
            return new Reply(200, map("email", str(holder, "email"), "phoneNo", str(holder, "phone"),
                    "isUserFound", true, "agreesToCardTerms", bool(holder, "agreesToCardTerms")));
        if (isFreeCard(cardNo))
            return new Reply(200, map("email", null, "phoneNo", null, "isUserFound", false, "agreesToCardTerms", false));
        return error(404, "200", "EntityNotFoundException", "card not found");
    }

    private Reply birthDateProblem(LocalDate birth) {
        if (birth == null) return error(400, "107", "ValidationException", "bad birth date");
        if (Period.between(birth, s.today()).getYears() < 14)
            return error(400, "112", "ValidationException", "the card holder must be at least 14");
        return null;
    }

    /** Registers a new user with a virtual card; the token proves the phone or e-mail it was checked on. */
    private Reply create(Call c) {
        Ticket t = s.codeTokens.get(String.valueOf(c.field("token")));
        if (t == null) return error(400, "108", "ValidationException", "confirmation token not valid");
        String phone = c.field("mobilePhoneNumber"), email = c.field("email");
        if (!t.value().equals(phone) && !t.value().equals(email))
            return error(400, "508", "ValidationException", "the token was issued for another contact");
        if (phone == null || phone.isBlank()) return invalid("mobilePhoneNumber", "phone number is required");
        if (s.findUser("PhoneNo", phone) != null || (email != null && s.findUser("Email", email) != null))
            return error(400, "504", "ValidationException", "user exists");
        LocalDate birth = s.parseDay(c.field("birthDate"));
        Reply bad = birthDateProblem(birth);
        if (bad != null) return bad;
        JsonObject u = newUser(virtualCardNo(), 1);
        u.addProperty("phone", phone);
        u.addProperty("email", email);
        u.addProperty("birthday", birth.toString());
        u.addProperty("agreesToAppTerms", Boolean.TRUE.equals(c.flag("agreesToAppTerms")));
        u.addProperty("agreesToCardTerms", Boolean.TRUE.equals(c.flag("agreesToCardTerms")));
        return new Reply(200, map("id", u.get("id").getAsInt(), "cardNo", str(u, "cardNo"), "cardType", 1,
                "name", "", "surname", "", "email", email == null ? "" : email, "mobilePhoneNumber", phone));
    }

    private JsonObject newUser(String cardNo, int cardType) {
        int id = s.users.stream().mapToInt(x -> x.get("id").getAsInt()).max().orElse(0) + 1;
        JsonObject u = new JsonObject();
        u.addProperty("id", id);
        u.add("phone", JsonNull.INSTANCE);
        u.add("email", JsonNull.INSTANCE);
        u.addProperty("cardNo", cardNo);
        u.addProperty("cardType", cardType);
        u.addProperty("firstName", "");
        u.addProperty("lastName", "");
        u.add("birthday", JsonNull.INSTANCE);
        u.addProperty("gender", "Undefined");
        u.add("pin", JsonNull.INSTANCE);
        u.addProperty("agreesToAppTerms", false);
        u.addProperty("agreesToCardTerms", false);
        u.addProperty("cardBlocked", false);
        u.addProperty("registrationId", String.format("REG-%06d", id));
        JsonObject consents = new JsonObject();
        for (String k : MARKETING) consents.addProperty(k, false);
        consents.addProperty("agreesToInfoPush", false);
        consents.addProperty("agreesToAdvPush", false);
        u.add("consents", consents);
        u.add("clubs", new JsonArray());
        u.addProperty("maximaMoney", 0);
        u.add("paymentCard", JsonNull.INSTANCE);
        s.users.add(u);
        return u;
    }

    /** A new card number in the seed's series, ending in a Luhn check digit. */
    private String virtualCardNo() {
        while (true) {
            String body = "944038520" + String.format("%06d", nextCardSequence++);
            String no = body + luhnDigit(body);
            if (userByCard(no) == null && !isFreeCard(no)) return no;
        }
    }

    static int luhnDigit(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 0) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return (10 - sum % 10) % 10;
    }

    private JsonObject userFor(String selector, String value) {
        return "CardNo".equals(selector) ? userByCard(value) : s.findUser(selector, value);
    }

    private Reply formGet(Call c) {
        JsonObject u = userFor(c.field("selector"), c.field("selectorValue"));
        if (u == null) return error(404, "105", "EntityNotFoundException", "user not found");
        JsonObject k = consents(u);
        Map<String, Object> out = map("cardNo", str(u, "cardNo"), "name", str(u, "firstName"),
                "mobilePhoneNumber", str(u, "phone"), "email", str(u, "email"));
        JsonObject address = u.has("address") ? u.getAsJsonObject("address") : new JsonObject();
        for (String f : List.of("localityId", "cityId", "streetId", "blockId"))
            out.put(f, address.has(f) ? address.get(f).getAsInt() : null);
        out.put("gender", str(u, "gender"));
        out.put("agreesToCardTerms", bool(u, "agreesToCardTerms"));
        out.put("allowAdvertise", bool(k, "agreesToAdvPush"));
        out.put("allowEmail", bool(k, "informEmail"));
        out.put("allowSms", bool(k, "informSMS"));
        out.put("getAppPushNotifications", bool(k, "agreesToInfoPush"));
        out.put("getGeoBasedAppNotifications", bool(k, "geoNotifications"));
        out.put("getSocialNetworksAppsMessages", bool(k, "socialNetworkMessages"));
        out.put("receiveMessagesOverMobileApps", bool(k, "agreesToInfoPush"));
        out.put("profilingAgreement", bool(k, "profiling"));
        out.put("eReceiptAgreement", bool(k, "emailReceiptAgreement"));
        out.put("emailReceiptWaiverAgreement", bool(k, "emailReceiptWaiver"));
        out.put("agreesToAppTerms", bool(u, "agreesToAppTerms"));
        out.put("participateInLotteries", bool(k, "lotteries"));
        return new Reply(200, out);
    }

    /** Fills in what the onboarding screens collected; a free physical card gets its holder here. */
    private Reply formUpdate(Call c) {
        Ticket t = s.codeTokens.get(String.valueOf(c.field("token")));
        StandInServer.Session in = s.session(c);   // once onboarding has finished, the user's own token will do
        if (t == null && in != null && in.userId() != null) t = new Ticket("PhoneNo", str(s.userById(in.userId()), "phone"), null);
        if (t == null) return error(400, "108", "ValidationException", "confirmation token not valid");
        String cardNo = first(c.field("cardNo"), t.cardNo());
        JsonObject u = cardNo != null ? userByCard(cardNo) : userFor(first(c.field("selector"), t.selector()),
                first(c.field("selectorValue"), t.value()));
        if (u == null && isFreeCard(cardNo)) {
            u = newUser(cardNo, 2);
            s.seed.getAsJsonArray("freePhysicalCards").remove(new JsonPrimitive(cardNo));
            u.addProperty(userKey(t.selector()), t.value());
        }
        if (u == null) return error(404, "105", "EntityNotFoundException", "user not found");
        String phone = c.field("mobilePhoneNumber"), email = c.field("email");
        JsonObject other = phone == null ? null : s.findUser("PhoneNo", phone);
        if (other == null && email != null) other = s.findUser("Email", email);
        if (other != null && other != u) return error(400, "504", "ValidationException", "user exists");
        if (c.field("birthDate") != null) {
            LocalDate birth = s.parseDay(c.field("birthDate"));
            Reply bad = birthDateProblem(birth);
            if (bad != null) return bad;
            u.addProperty("birthday", birth.toString());
        }
        copy(c, "name", u, "firstName");
        copy(c, "mobilePhoneNumber", u, "phone");
        copy(c, "email", u, "email");
        copy(c, "gender", u, "gender");
        copy(c, "agreesToCardTerms", u, "agreesToCardTerms");
        copy(c, "agreesToAppTerms", u, "agreesToAppTerms");
        JsonObject k = consents(u);
        copy(c, "allowAdvertise", k, "agreesToAdvPush");
        copy(c, "allowEmail", k, "informEmail");
        copy(c, "allowSms", k, "informSMS");
        copy(c, "getAppPushNotifications", k, "agreesToInfoPush");
        copy(c, "getGeoBasedAppNotifications", k, "geoNotifications");
        copy(c, "getSocialNetworksAppsMessages", k, "socialNetworkMessages");
        copy(c, "profilingAgreement", k, "profiling");
        copy(c, "eReceiptAgreement", k, "emailReceiptAgreement");
        copy(c, "emailReceiptWaiverAgreement", k, "emailReceiptWaiver");
        copy(c, "participateInLotteries", k, "lotteries");
        if (!u.has("address")) u.add("address", new JsonObject());
        for (String f : List.of("localityId", "cityId", "streetId", "blockId")) copy(c, f, u.getAsJsonObject("address"), f);
        return ok();
    }

    private static void copy(Call c, String from, JsonObject to, String key) {
        JsonElement e = c.body() == null ? null : c.body().get(from);
        if (e != null && !e.isJsonNull()) to.add(key, e.deepCopy());
    }

    /** Ends onboarding: the checked token buys the user's first OAuth tokens. */
    private Reply finish(Call c) {
        String token = String.valueOf(c.field("token"));
        Ticket t = s.codeTokens.get(token);
        if (t == null) return error(400, "108", "ValidationException", "confirmation token not valid");
        String selector = c.field("selector"), value = c.field("selectorValue");
        if (value == null || (!t.value().equals(value) && !value.equals(t.cardNo())))
            return error(400, "508", "ValidationException", "the token was issued for another contact");
        JsonObject u = userFor(selector, value);
        if (u == null && t.cardNo() != null) u = userByCard(t.cardNo());
        if (u == null) return error(404, "105", "EntityNotFoundException", "user not found");
        s.codeTokens.remove(token);
        return new Reply(200, s.issue(u.get("id").getAsInt()));
    }

    private Reply notificationToken(Call c) {
        String token = c.field("token");
        if (token == null || token.isBlank()) return invalid("token", "token is required");
        StandInServer.Session session = s.session(c);
        notificationTokens.put(token, session.userId() == null ? 0 : session.userId());
        return ok();
    }

    // ---- PIN ----------------------------------------------------------------------------------------------------

    /** The backend's PIN rules: four digits, not all alike, not a straight run up or down. */
    static Reply pinRules(String pin) {
        if (pin == null || !pin.matches("\\d{4}")) return invalid("pin", "PIN must be 4 digits");
        if (pin.chars().distinct().count() == 1) return invalid("pin", "PIN must not repeat one digit");
        boolean up = true, down = true;
        for (int i = 1; i < 4; i++) {
            up &= pin.charAt(i) - pin.charAt(i - 1) == 1;
            down &= pin.charAt(i - 1) - pin.charAt(i) == 1;
        }
        if (up || down) return invalid("pin", "PIN must not be a sequence");
        return ok();
    }

    /** Checks a user's PIN; wrong ones count, and too many lock the PIN for a while. Null when it is right. */
    Reply checkPin(JsonObject u, String pin) {
        int id = u.get("id").getAsInt();
        long now = System.currentTimeMillis();
        Long until = pinLockedUntil.get(id);
        if (until != null && until > now) return s.locked("PinLockedException", until);
        if (u.get("pin").isJsonNull()) return error(400, "-1", "ValidationException", "no PIN set");
        if (u.get("pin").getAsString().equals(pin)) {
            pinFailures.remove(id);
            return null;
        }
        int n = pinFailures.merge(id, 1, Integer::sum);
        if (n >= Integer.parseInt(s.setting("pinEnterAttemptsTillBlock"))) {
            pinFailures.remove(id);
            long lock = now + Long.parseLong(s.setting("pinEnterAttemptBlockDelay")) * 1000;
            pinLockedUntil.put(id, lock);
            return s.locked("PinLockedException", lock);
        }
        Map<String, Object> body = StandInServer.errorBody(400, "101", "InvalidPinException", "wrong PIN");
        body.put("errors", Map.of("attemptsLeft",
                List.of(String.valueOf(Integer.parseInt(s.setting("pinEnterAttemptsTillBlock")) - n))));
        return new Reply(400, body);
    }

    private Reply setPin(Call c, JsonObject u) {
        int id = u.get("id").getAsInt();
        Long reset = pinResetAllowedUntil.get(id);
        boolean resetting = reset != null && reset > System.currentTimeMillis();
        if (!u.get("pin").isJsonNull() && !resetting)
            return error(400, "-1", "ValidationException", "PIN already set: change it, or reset it with a code");
        Reply rules = pinRules(c.field("pin"));
        if (rules.status() != 200) return rules;
        u.addProperty("pin", c.field("pin"));
        pinResetAllowedUntil.remove(id);
        pinFailures.remove(id);
        pinLockedUntil.remove(id);
        return new Reply(200, map("pin", c.field("pin")));
    }

    private Reply changePin(Call c, JsonObject u) {
        Reply refused = checkPin(u, c.field("oldPin"));
        if (refused != null) return refused;
        if (String.valueOf(c.field("pin")).equals(c.field("oldPin"))) return invalid("pin", "the new PIN must differ from the old");
        Reply rules = pinRules(c.field("pin"));
        if (rules.status() != 200) return rules;
        u.addProperty("pin", c.field("pin"));
        return new Reply(200, map("pin", c.field("pin")));
    }

    private Reply checkPinResetCode(Call c, JsonObject u) {
        Reply bad = badLoginType("sendType", c.field("sendType"));
        if (bad != null) return bad;
        Reply refused = s.consumeCode(contact(u, c.field("sendType")), c.field("code"));
        if (refused != null) return refused;
        pinResetAllowedUntil.put(u.get("id").getAsInt(), System.currentTimeMillis() + 15 * 60_000L);
        return new Reply(200, map("checkConfirmCodeSecurityCodeChangeResult", true));
    }

    // ---- loyalty card -------------------------------------------------------------------------------------------

    private Reply cardConfirmationSend(Call c, JsonObject u) {
        String to = c.field("selectorValue");
        if (to == null || (!to.equals(str(u, "phone")) && !to.equals(str(u, "email"))))
            return error(400, "508", "ValidationException", "not this user's phone or e-mail");
        return s.send(to);
    }

    private Reply block(Call c, JsonObject u) {
        if (c.flag("blockCard") == null) return invalid("blockCard", "blockCard is required");
        Reply refused = ownCode(c, u);
        if (refused != null) return refused;
        u.addProperty("cardBlocked", Boolean.TRUE.equals(c.flag("blockCard")));
        return ok();
    }

    /** Leaving the programme deletes the user and signs out all of their sessions. */
    private Reply leave(Call c, JsonObject u) {
        Reply refused = ownCode(c, u);
        if (refused != null) return refused;
        s.users.remove(u);
        s.dropSessions(u.get("id").getAsInt());
        return ok();
    }

    private Reply ownCode(Call c, JsonObject u) {
        String to = c.field("selectorValue");
        if (to == null || (!to.equals(str(u, "phone")) && !to.equals(str(u, "email"))))
            return error(400, "508", "ValidationException", "not this user's phone or e-mail");
        return s.consumeCode(to, c.field("code"));
    }

    /** Moves the user onto a physical card from the free stock. */
    private Reply activateCard(Call c, JsonObject u) {
        String cardNo = c.field("cardNo");
        if (cardNo != null && cardNo.equals(str(u, "cardNo"))) return ok();
        if (userByCard(cardNo) != null) return error(400, "305", "LoyaltyBackendException", "card already registered");
        if (!isFreeCard(cardNo)) return error(404, "200", "EntityNotFoundException", "card not found");
        s.seed.getAsJsonArray("freePhysicalCards").remove(new JsonPrimitive(cardNo));
        u.addProperty("cardNo", cardNo);
        u.addProperty("cardType", 2);
        u.addProperty("cardBlocked", false);
        return ok();
    }

    // ---- profile and consents -----------------------------------------------------------------------------------

    Map<String, Object> profile(JsonObject u) {
        String birthday = str(u, "birthday");
        return map("birthdate", birthday == null ? null
                        : s.iso(LocalDate.parse(birthday).atStartOfDay(s.zone).toInstant().toEpochMilli()),
                "cardNo", str(u, "cardNo"), "email", str(u, "email"), "gender", str(u, "gender"),
                "name", str(u, "firstName"), "surname", str(u, "lastName"), "phone", str(u, "phone"));
    }

    /** Changes names, gender and (once) the birth date. */
    private Reply updateProfile(Call c, JsonObject u) {
        String gender = c.field("gender");
        if (gender != null && !List.of("Male", "Female", "Undefined").contains(gender))
            return invalid("gender", "unknown gender");
        String birthdate = c.field("birthdate");
        if (birthdate != null) {
            LocalDate birth = s.parseDay(birthdate);
            Reply bad = birthDateProblem(birth);
            if (bad != null) return bad;
            if (!birth.toString().equals(str(u, "birthday"))) {
                if (u.has("birthdayChanged") && bool(u, "birthdayChanged"))
                    return error(400, "503", "ValidationException", "the birth date can be changed only once");
                u.addProperty("birthday", birth.toString());
                u.addProperty("birthdayChanged", true);
            }
        }
        copy(c, "name", u, "firstName");
        copy(c, "surname", u, "lastName");
        copy(c, "gender", u, "gender");
        return new Reply(200, profile(u));
    }

    /** Sends a code to a new phone number or e-mail before change-login accepts it. */
    private Reply profileConfirmation(Call c, JsonObject u) {
        String to = c.field("source"), type = c.field("sendType");
        Reply bad = badLoginType("sendType", type);
        if (bad != null) return bad;
        if (to == null || to.isBlank()) return invalid("source", "a phone number or e-mail is required");
        if ("Email".equals(type) ? !to.contains("@") : !to.matches("\\+?\\d{8,15}"))
            return invalid("source", "not a valid " + ("Email".equals(type) ? "e-mail" : "phone number"));
        JsonObject other = s.findUser(type, to);
        if (other != null && other != u) return error(400, "504", "ValidationException", "user exists");
        return s.send(to);
    }

    private Reply changeLogin(Call c, JsonObject u) {
        String to = c.field("user"), type = c.field("loginType");
        Reply bad = badLoginType("loginType", type);
        if (bad != null) return bad;
        if (to == null) return invalid("user", "the new phone number or e-mail is required");
        JsonObject other = s.findUser(type, to);
        if (other != null && other != u) return error(400, "504", "ValidationException", "user exists");
        Reply refused = s.consumeCode(to, c.field("code"));
        if (refused != null) return refused;
        u.addProperty(userKey(type), to);
        return new Reply(200, profile(u));
    }

    private Reply removeLogin(Call c, JsonObject u) {
        String type = c.field("loginType");
        Reply bad = badLoginType("loginType", type);
        if (bad != null) return bad;
        String otherKey = "Email".equals(type) ? "phone" : "email";
        if (str(u, otherKey) == null)
            return error(400, "500", "ValidationException", "the only login left cannot be removed");
        u.add(userKey(type), JsonNull.INSTANCE);
        return new Reply(200, profile(u));
    }

    static JsonObject consents(JsonObject u) {
        if (!u.has("consents") || u.get("consents").isJsonNull()) u.add("consents", new JsonObject());
        return u.getAsJsonObject("consents");
    }

    private static Map<String, Object> push(JsonObject u) {
        return map("agreesToInfoPush", bool(consents(u), "agreesToInfoPush"),
                "agreesToAdvPush", bool(consents(u), "agreesToAdvPush"));
    }

    static Map<String, Object> marketing(JsonObject u) {
        Map<String, Object> out = new java.util.LinkedHashMap<>();
        for (String k : MARKETING) out.put(k, bool(consents(u), k));
        return out;
    }
}
