/*
 * Builds the ObjectBox database schema in code and returns a store builder ready to open.
 * buildModelBytes passes one ModelBuilder through a define method per entity. Each define method
 * declares the entity's id/uid pair, its properties and any indexes or relations, then closes the
 * entity. build() turns the collected schema into a byte array. createStoreBuilder hands those
 * bytes to MyObjectBox.Builder and registers one entity info object per defined entity, in the
 * same alphabetical order, so the id/uid pairs here are the schema the store is opened against.
 */
package lt.telrimex.app;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.ModelBuilder.EntityBuilder;
import lt.telrimex.aciu.features.discounts.game.GameItemEntityInfo;
import lt.telrimex.aciu.features.profile.ProfileInfoEntity;
import lt.telrimex.aciu.model.AppCache_;
import lt.telrimex.aciu.model.Banner_;
import lt.telrimex.aciu.model.Barcode_;
import lt.telrimex.aciu.model.Card_;
import lt.telrimex.aciu.model.OfferCategory_;
import lt.telrimex.aciu.model.OfferInfo_;
import lt.telrimex.aciu.model.OfferPage_;
import lt.telrimex.aciu.model.PhotoItem_;
import lt.telrimex.aciu.model.Setting_;
import lt.telrimex.aciu.model.ShopInfo_;
import lt.telrimex.aciu.model.ShopTransaction_;
import lt.telrimex.aciu.model.Translation_;
import lt.telrimex.aciu.model.UserInfo_;
import lt.telrimex.aciu.model.UserOffersStatistics_;
import lt.telrimex.aciu.model.UserSavingsStatistics_;
import lt.telrimex.aciu.model.entity.shoppinglist.ShoppingListProductEntity_;
import lt.telrimex.aciu.model.entity.shoppinglist.ShoppingListsEntity_;
import lt.telrimex.aciu.model.sg.ScanAndGoTrip_;

/**
 * ObjectBox model definition for all entities
 */
public class ObjectBoxModel {

    /**
     * Builds the whole schema on a fresh ModelBuilder and returns its serialized bytes;
     * createStoreBuilder calls it once for each store builder it creates.
     */
    private static byte[] buildModelBytes() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // Each marker pairs the highest id in use with that item's uid. Entity 25 with this uid is
        // ScanAndGoTrip, index 6 is ShoppingListProductEntity.shoppingListId, and relation 4 is
        // OfferPage.offers, with the same uids as those declarations. Adding an entity, index or
        // relation with a higher id means raising the matching marker.
        modelBuilder.lastEntityId(25, 1523239203387496136L);
        modelBuilder.lastIndexId(6, 9116423944118352539L);
        modelBuilder.lastRelationId(4, 6654270352647526648L);
        // The calls run in entity-name order, but each entity's identity comes from its own id/uid
        // pair, so reordering them renumbers nothing.
        defineAppCache(modelBuilder);
        defineBanner(modelBuilder);
        defineBarcode(modelBuilder);
        defineCacheCheck(modelBuilder);
        defineCard(modelBuilder);
        defineGameItem(modelBuilder);
        defineOfferCategory(modelBuilder);
        defineOfferInfo(modelBuilder);
        defineOfferPage(modelBuilder);
        definePhotoItem(modelBuilder);
        defineProfileInfo(modelBuilder);
        defineScanAndGoTrip(modelBuilder);
        defineSetting(modelBuilder);
        defineShopInfo(modelBuilder);
        defineShopTransaction(modelBuilder);
        defineShoppingListProductEntity(modelBuilder);
        defineShoppingListsEntity(modelBuilder);
        defineTranslation(modelBuilder);
        defineUserInfo(modelBuilder);
        defineUserOffersStatistics(modelBuilder);
        defineUserSavingsStatistics(modelBuilder);
        // Must run last, after every define method has closed its entity with entityDone().
        return modelBuilder.build();
    }

    /**
     * Entity 1. Properties are declared in id order 2, 3, 1, and lastPropertyId(3, ...) repeats
     * the uid of cacheTime, the property with the highest id.
     */
    private static void defineAppCache(ModelBuilder modelBuilder) {
        EntityBuilder cb = modelBuilder.entity("AppCache");
        cb.id(1, 5969156628996604469L).lastPropertyId(3, 7331785542510484432L);
        cb.property("cacheKey", 9).id(2, 3919993002283319543L);
        cb.property("cacheTime", 6).id(3, 7331785542510484432L);
        cb.property("appId", 6).id(1, 4971125797416290437L).flags(3);
        // Finishes this entity before control returns to buildModelBytes and the next
        // modelBuilder.entity call begins; every define method ends this way.
        cb.entityDone();
    }

    /**
     * Entity 15, one of five entities that also set an entity-level flag, with Banner, OfferPage,
     * PhotoItem, ShopInfo and ShoppingListProductEntity. Property ids run 1 to 4 and then 6 to 8;
     * id 5 is unused, and lastPropertyId(8) matches imageUrl.
     */
    private static void defineBanner(ModelBuilder modelBuilder) {
        EntityBuilder cb = modelBuilder.entity("Banner");
        cb.id(15, 5810120921096887924L).lastPropertyId(8, 4809276723507555776L);
        cb.flags(1);
        cb.property("appId", 6).id(1, 8854700099804286286L).flags(1);
        cb.property("id", 9).id(2, 416583614602860053L);
        cb.property("image", 9).id(3, 1059067574269262309L);
        cb.property("link", 9).id(4, 3542351562990606705L);
        // Type code 10 is shared by every createdAt, updatedAt, dateFrom, dateTo, checkTime,
        // birthdate and date property in this file.
        cb.property("createdAt", 10).id(6, 7803298773173133427L);
        cb.property("updatedAt", 10).id(7, 5584670973431890065L);
        cb.property("imageUrl", 9).id(8, 4809276723507555776L);
        cb.entityDone();
    }

    /**
     * Entity 2, with property ids 1 to 7 and no gaps. maxSum uses type code 5, the same code used
     * for the sums and counts in ShopTransaction and UserSavingsStatistics.
     */
    private static void defineBarcode(ModelBuilder modelBuilder) {
        EntityBuilder cb = modelBuilder.entity("Barcode");
        cb.id(2, 1431371313857479862L).lastPropertyId(7, 2802665113925053920L);
        cb.property("appId", 6).id(1, 4852544092713601467L).flags(3);
        cb.property("cardStatus", 9).id(2, 4153974517546526518L);
        cb.property("maxSum", 5).id(3, 5929494172393284632L);
        cb.property("posAddress", 9).id(4, 273861035831939505L);
        cb.property("posNo", 9).id(5, 4940187428706133655L);
        cb.property("checkTime", 10).id(6, 5485187357614778082L);
        cb.property("loyaltyCardNo", 9).id(7, 2802665113925053920L);
        cb.entityDone();
    }

    /**
     * Entity 19 with a single property. Its key is named id rather than appId, as in PhotoItem,
     * ShoppingListProductEntity, ShoppingListsEntity and Translation.
     */
    private static void defineCacheCheck(ModelBuilder modelBuilder) {
        EntityBuilder cb = modelBuilder.entity("CacheCheck");
        cb.id(19, 4595094415199570802L).lastPropertyId(1, 1754642059315838267L);
        cb.property("id", 6).id(1, 1754642059315838267L).flags(3);
        cb.entityDone();
    }

    /**
     * Entity 3. The declared property ids are 1, 6, 4 and 5, so ids 2 and 3 are unused, and
     * lastPropertyId(6) matches cardHolder even though it is declared second.
     */
    private static void defineCard(ModelBuilder modelBuilder) {
        EntityBuilder cb = modelBuilder.entity("Card");
        cb.id(3, 299180395510788589L).lastPropertyId(6, 7891215860854140436L);
        cb.property("appId", 6).id(1, 3737743106902006427L).flags(3);
        cb.property("cardHolder", 9).id(6, 7891215860854140436L);
        cb.property("cardNo", 9).id(4, 2833339267910610598L);
        cb.property("validUntil", 9).id(5, 6559500954030593064L);
        cb.entityDone();
    }

    /**
     * Entity 18 with 18 properties whose ids run 1 to 18 in declaration order, so
     * lastPropertyId(18) matches colors, the last one.
     */
    private static void defineGameItem(ModelBuilder modelBuilder) {
        EntityBuilder cb = modelBuilder.entity("GameItem");
        cb.id(18, 7195399502674829204L).lastPropertyId(18, 2895485414944510310L);
        cb.property("appId", 6).id(1, 5840104936934374714L).flags(3);
        cb.property("id", 9).id(2, 6475778647365530354L);
        cb.property("canPlay", 1).id(3, 4782987740795610089L);
        cb.property("showPrizeNumbers", 1).id(4, 6922298040463345745L);
        cb.property("bannerImgUrl", 9).id(5, 5691849549704896667L);
        cb.property("backgroundImgUrl", 9).id(6, 8939517409502725396L);
        cb.property("initCenterImgUrl", 9).id(7, 2712982881266255089L);
        cb.property("logoSmallImgUrl", 9).id(8, 331203513420322300L);
        cb.property("gameRulesUrl", 9).id(9, 6038424853057286239L);
        cb.property("firstGiftImgUrl", 9).id(10, 8101600925828247063L);
        cb.property("secondGiftImgUrl", 9).id(11, 8869193125653316290L);
        cb.property("thirdGiftImgUrl", 9).id(12, 7243733118129699230L);
        cb.property("finalGiftImgUrl", 9).id(13, 5045282142425842635L);
        cb.property("finalGiftOpenImgUrl", 9).id(14, 5951998945543295908L);
        cb.property("primaryButtonImgUrl", 9).id(15, 7540745254055257472L);
        cb.property("secondaryButtonImgUrl", 9).id(16, 8728927103447889882L);
        // Among this entity's properties, only texts and colors add flags(2) to the string type
        // code.
        cb.property("texts", 9).id(17, 6467817286437203198L).flags(2);
        cb.property("colors", 9).id(18, 2895485414944510310L).flags(2);
        cb.entityDone();
    }

    /**
     * Entity 14. Here appId has flags(1) rather than 3, and the string id gets index 3. It is one
     * of three indexes in the model, alongside index 1 on Setting.name and index 6 on
     * ShoppingListProductEntity.shoppingListId.
     */
    private static void defineOfferCategory(ModelBuilder modelBuilder) {
        EntityBuilder cb = modelBuilder.entity("OfferCategory");
        cb.id(14, 6814827513931719882L).lastPropertyId(8, 6266458002963865981L);
        cb.property("appId", 6).id(1, 187293875694404476L).flags(1);
        cb.property("id", 9).id(2, 8378092211438635060L).flags(2048).indexId(3, 2587077320211410107L);
        cb.property("nodeId", 9).id(8, 6266458002963865981L);
        cb.property("pictureUrl", 9).id(7, 4952958181966713866L);
        cb.property("createdAt", 10).id(4, 6577975873994506934L);
        cb.property("updatedAt", 10).id(5, 8732705716621469133L);
        cb.property("description", 9).id(6, 2853281516903949978L);
        cb.entityDone();
    }

    /**
     * Entity 13, which is also the target of OfferPage's relation. Properties are grouped by
     * meaning rather than by id, and the ids reach 38 with gaps. lastPropertyId(38) matches
     * regularPriceForComparison, so a new property takes an id above 38 and the marker rises with
     * it.
     */
    private static void defineOfferInfo(ModelBuilder modelBuilder) {
        EntityBuilder cb = modelBuilder.entity("OfferInfo");
        cb.id(13, 2896182345712535386L).lastPropertyId(38, 40883697419506307L);
        cb.property("appId", 6).id(1, 147782993211522389L).flags(3);
        cb.property("id", 9).id(2, 2046154374438707206L);
        cb.property("offerId", 9).id(30, 4311511988212030800L);
        cb.property("campaignId", 9).id(31, 7432753072207075240L);
        // The three price fields use type code 8 with flags(2), the same combination as ShopInfo's
        // latitude and longitude and the shopping-list quantity.
        cb.property("priceOld", 8).id(22, 4086949460761093730L).flags(2);
        cb.property("priceNew", 8).id(23, 4081163775215430762L).flags(2);
        cb.property("discount", 8).id(24, 1939562818061517173L).flags(2);
        cb.property("priceForComparison", 9).id(26, 8643753661991294217L);
        cb.property("regularPriceForComparison", 9).id(38, 40883697419506307L);
        cb.property("offerLevel", 9).id(9, 1339399666772698766L);
        cb.property("createdAt", 10).id(11, 5645482372903203083L);
        cb.property("updatedAt", 10).id(12, 4226653641986640368L);
        cb.property("dateFrom", 10).id(13, 6634288420951320541L);
        cb.property("dateTo", 10).id(14, 7569124807431990264L);
        cb.property("shortDescription", 9).id(15, 6325876041452191927L);
        cb.property("longDescription", 9).id(16, 1588228675102805439L);
        cb.property("pictureUrl", 9).id(29, 3618573000214914322L);
        cb.property("features", 9).id(27, 8576420521283746238L);
        cb.property("featuresAlt", 9).id(28, 3261506707255280310L);
        cb.property("campaignTypeId", 9).id(36, 4856345920356036282L);
        cb.property("offerType", 9).id(20, 3746096133934942348L).flags(2);
        cb.property("badgesInfo", 9).id(21, 1592031045278949458L).flags(2);
        cb.property("offerCategories", 9).id(34, 2635904625770364455L).flags(2);
        cb.property("offerGroup", 9).id(37, 2363616564321476737L).flags(2);
        cb.entityDone();
    }

    /**
     * Entity 16. Its only plain property is appId, which carries flags 129 instead of the 3 used
     * by most appId keys.
     */
    private static void defineOfferPage(ModelBuilder modelBuilder) {
        EntityBuilder cb = modelBuilder.entity("OfferPage");
        cb.id(16, 2092233064886221239L).lastPropertyId(3, 591682550000558864L);
        cb.flags(1);
        cb.property("appId", 6).id(1, 2550204470480934473L).flags(129);
        // Declares relation 4, named offers, pointing at entity 13 with uid 2896182345712535386,
        // which is exactly the pair defineOfferInfo gives OfferInfo. This relation's id/uid is
        // also what lastRelationId records, so the two change together.
        cb.relation("offers", 4, 6654270352647526648L, 13, 2896182345712535386L);
        cb.entityDone();
    }

    /**
     * Entity 11, keyed by a type-6 id. There is no property 2, and lastPropertyId(4) points at
     * photoUri even though photoUri is declared before fromGallery (id 3).
     */
    private static void definePhotoItem(ModelBuilder modelBuilder) {
        EntityBuilder cb = modelBuilder.entity("PhotoItem");
        cb.id(11, 1374272075864118549L).lastPropertyId(4, 2613215141130984915L);
        cb.flags(1);
        cb.property("id", 6).id(1, 3356676375867185055L).flags(3);
        cb.property("photoUri", 9).id(4, 2613215141130984915L).flags(2);
        cb.property("fromGallery", 1).id(3, 4501999522695252160L);
        cb.entityDone();
    }

    /**
     * Entity 10 with eight properties whose ids range from 1 to 16 and are not contiguous.
     */
    private static void defineProfileInfo(ModelBuilder modelBuilder) {
        EntityBuilder cb = modelBuilder.entity("ProfileInfo");
        cb.id(10, 229939682540325565L).lastPropertyId(20, 1967999932974664979L);
        cb.property("appId", 6).id(1, 779507655946287421L).flags(3);
        cb.property("birthdate", 10).id(2, 3610006829491951861L);
        cb.property("cardNo", 9).id(3, 4561950108094991107L);
        cb.property("email", 9).id(6, 2268752435495958804L);
        cb.property("gender", 9).id(7, 6469857674898627160L).flags(2);
        cb.property("name", 9).id(12, 6250790547255772874L);
        cb.property("surname", 9).id(16, 2449662024096331704L);
        cb.property("phone", 9).id(13, 5936711786385823501L);
        cb.entityDone();
    }

    /**
     * Entity 25 has the highest entity id, so its id/uid pair is repeated in lastEntityId.
     * tripStatus is declared seventh but has id 10, and id 7 is unused.
     */
    private static void defineScanAndGoTrip(ModelBuilder modelBuilder) {
        EntityBuilder cb = modelBuilder.entity("ScanAndGoTrip");
        cb.id(25, 1523239203387496136L).lastPropertyId(10, 1291161790862137839L);
        cb.property("appId", 6).id(1, 6302842006486600096L).flags(3);
        cb.property("uuid", 9).id(2, 7584735709230150929L);
        cb.property("cartId", 5).id(3, 2814887077317485353L);
        cb.property("plantId", 9).id(4, 697463707346358141L);
        cb.property("plantUuid", 9).id(5, 3781240891188980143L);
        cb.property("resumed", 1).id(6, 7897644896201430339L);
        // secondaryName records a second name next to tripStatus; UserInfo.hasPin does the same
        // with isHasPin.
        cb.property("tripStatus", 9).secondaryName("status").id(10, 1291161790862137839L).flags(2);
        cb.property("updatedAt", 10).id(8, 7117603740236494285L);
        cb.property("createdAt", 10).id(9, 2254871163711906127L);
        cb.entityDone();
    }

    /**
     * Entity 5. name carries index 1; its flags (2050) differ from OfferCategory.id's (2048) only
     * in the bit worth 2, the same value as the flags(2) on many other properties.
     */
    private static void defineSetting(ModelBuilder modelBuilder) {
        EntityBuilder cb = modelBuilder.entity("Setting");
        cb.id(5, 6994509754832477748L).lastPropertyId(4, 1203966830933467379L);
        cb.property("appId", 6).id(1, 6375738335552795020L).flags(3);
        cb.property("name", 9).id(2, 3070989289173401751L).flags(2050).indexId(1, 8370440995194695451L);
        cb.property("value", 9).id(3, 1900840944502453935L);
        cb.property("updatedAt", 10).id(4, 1203966830933467379L);
        cb.entityDone();
    }

    /**
     * Entity 16 properties long, with ids 1 to 14, 17 and 19; ids 15, 16 and 18 are absent.
     */
    private static void defineShopInfo(ModelBuilder modelBuilder) {
        EntityBuilder cb = modelBuilder.entity("ShopInfo");
        cb.id(17, 2363312934594762348L).lastPropertyId(21, 3092393615196709012L);
        cb.flags(1);
        cb.property("appId", 6).id(1, 1597470701130363085L).flags(3);
        cb.property("id", 9).id(2, 6263153613840026682L);
        cb.property("name", 9).id(3, 2158491391386323542L);
        cb.property("city", 9).id(4, 8746366388231276924L);
        cb.property("street", 9).id(5, 4783906881546167753L);
        cb.property("houseNumber", 9).id(6, 7228875090690070970L);
        cb.property("latitude", 8).id(7, 5529270061729964400L).flags(2);
        cb.property("longitude", 8).id(8, 3704362284513902678L).flags(2);
        cb.property("mobilePhone", 9).id(9, 2091753251308970616L);
        cb.property("landlinePhone", 9).id(10, 8830431583999913145L);
        cb.property("plantId", 9).id(17, 2452396901030212261L);
        cb.property("additionalInfo", 9).id(19, 7726846736204936411L);
        cb.property("regularWorkingTime", 9).id(11, 4082163925917119158L).flags(2);
        cb.property("holidayWorkingTimes", 9).id(12, 3563747424722251178L).flags(2);
        cb.property("openIntervals", 9).id(13, 687645459294226664L).flags(2);
        cb.property("type", 9).id(14, 7236905448487257873L).flags(2);
        cb.entityDone();
    }

    /**
     * Entity 6. updatedTimeStamp uses type code 6 instead of 10, unlike the other time fields.
     * posTypeId holds the highest id, 11, even though updatedTimeStamp is declared after it.
     */
    private static void defineShopTransaction(ModelBuilder modelBuilder) {
        EntityBuilder cb = modelBuilder.entity("ShopTransaction");
        cb.id(6, 8240769899888408564L).lastPropertyId(11, 4626696022340480140L);
        cb.property("appId", 6).id(1, 3961626010544118832L).flags(3);
        cb.property("id", 9).id(2, 4968693258696855324L);
        cb.property("status", 9).id(3, 6577576751275018392L).flags(2);
        cb.property("autoPayment", 1).id(4, 5115042596818835708L);
        cb.property("paymentSum", 5).id(5, 7823775648064055355L);
        cb.property("savedUpSum", 5).id(6, 2510685370020340426L);
        cb.property("maximaMoney", 5).id(7, 3447706345905219761L);
        cb.property("canPay", 1).id(8, 8346438843461970948L);
        cb.property("message", 9).id(9, 1037520827894148264L);
        cb.property("posTypeId", 5).id(11, 4626696022340480140L);
        cb.property("updatedTimeStamp", 6).id(10, 8095253059136125092L);
        cb.entityDone();
    }

    /**
     * Entity 24, the only entity with a property that names another entity as its target.
     */
    private static void defineShoppingListProductEntity(ModelBuilder modelBuilder) {
        EntityBuilder cb = modelBuilder.entity("ShoppingListProductEntity");
        cb.id(24, 6961868766667138385L).lastPropertyId(6, 3226941595401089687L);
        cb.flags(1);
        cb.property("id", 6).id(1, 4472832351979678457L).flags(1);
        cb.property("product", 9).id(2, 461833145883341478L);
        cb.property("quantity", 8).id(3, 2466776320281324636L).flags(2);
        cb.property("checked", 1).id(4, 6207820127442480079L);
        cb.property("order", 5).id(5, 2570525411227704655L);
        // Targets the entity named ShoppingListsEntity under the name shoppingList, with type code
        // 11 and index 6. The target string must match the name passed to modelBuilder.entity in
        // defineShoppingListsEntity exactly, and index 6 with this uid is what lastIndexId
        // records.
        cb.property("shoppingListId", "ShoppingListsEntity", "shoppingList", 11).id(6, 3226941595401089687L).flags(1544).indexId(6, 9116423944118352539L);
        cb.entityDone();
    }

    /**
     * Entity 22, with property ids 1 to 3; ShoppingListProductEntity.shoppingListId refers to it
     * by name.
     */
    private static void defineShoppingListsEntity(ModelBuilder modelBuilder) {
        EntityBuilder cb = modelBuilder.entity("ShoppingListsEntity");
        cb.id(22, 9206743706979044235L).lastPropertyId(5, 2383725537167310632L);
        cb.property("id", 6).id(1, 8942608363683632716L).flags(1);
        cb.property("name", 9).id(2, 5708819123635145248L);
        cb.property("date", 10).id(3, 1352751140938821894L);
        cb.entityDone();
    }

    /**
     * Entity 20, with five properties declared in id order 1 to 5, so lastPropertyId(5) matches
     * language.
     */
    private static void defineTranslation(ModelBuilder modelBuilder) {
        EntityBuilder cb = modelBuilder.entity("Translation");
        cb.id(20, 7889527847113558919L).lastPropertyId(5, 3886566756797539065L);
        cb.property("id", 6).id(1, 5744755494374739275L).flags(1);
        cb.property("key", 9).id(2, 3043860460362400131L);
        cb.property("value", 9).id(3, 283098914767928441L);
        cb.property("pluralKey", 9).id(4, 8583717438756278995L);
        cb.property("language", 9).id(5, 3886566756797539065L);
        cb.entityDone();
    }

    /**
     * Entity 7, with property ids 1 to 4 declared in order.
     */
    private static void defineUserInfo(ModelBuilder modelBuilder) {
        EntityBuilder cb = modelBuilder.entity("UserInfo");
        cb.id(7, 7131612583840710081L).lastPropertyId(4, 2205592689517340325L);
        cb.property("appId", 6).id(1, 4432371209017040581L).flags(3);
        cb.property("hasPin", 1).secondaryName("isHasPin").id(2, 2517251927030083245L);
        cb.property("registrationId", 9).id(3, 6960456012599321674L);
        cb.property("loyaltyCardBarcode", 9).id(4, 2205592689517340325L);
        cb.entityDone();
    }

    /**
     * Entity 9. savedUpSum and maximaMoney use type code 6 here, while the same-named fields on
     * ShopTransaction use 5, so the two entities store them with different types.
     */
    private static void defineUserOffersStatistics(ModelBuilder modelBuilder) {
        EntityBuilder cb = modelBuilder.entity("UserOffersStatistics");
        cb.id(9, 5315363011458606725L).lastPropertyId(5, 5230446711942865070L);
        cb.property("appId", 6).id(1, 296944871455535490L).flags(3);
        cb.property("offers", 9).id(2, 7477550707148104023L).flags(2);
        cb.property("savedUpSum", 6).id(3, 8764243294663032948L);
        cb.property("maximaMoney", 6).id(4, 2716204355793220704L);
        cb.property("month", 5).id(5, 5230446711942865070L);
        cb.entityDone();
    }

    /**
     * Entity 8. Every property except appId uses type code 5, including month and year.
     */
    private static void defineUserSavingsStatistics(ModelBuilder modelBuilder) {
        EntityBuilder cb = modelBuilder.entity("UserSavingsStatistics");
        cb.id(8, 7942351883057391601L).lastPropertyId(8, 8129396645198324333L);
        cb.property("appId", 6).id(1, 8658519372929486563L).flags(3);
        cb.property("loyaltyDiscounts", 5).id(2, 343148217681924912L);
        cb.property("otherDiscounts", 5).id(3, 1741207845704803075L);
        cb.property("usedMaximaMoney", 5).id(4, 8170599424302288773L);
        cb.property("receivedMaximaMoney", 5).id(5, 1638240084062779881L);
        cb.property("savedUpTotal", 5).id(6, 4820683193887242106L);
        cb.property("month", 5).id(7, 1539728481811433423L);
        cb.property("year", 5).id(8, 8129396645198324333L);
        cb.entityDone();
    }

    /**
     * Creates a BoxStoreBuilder with the model and all entities registered.
     */
    public static BoxStoreBuilder createStoreBuilder() {
        // The serialized model goes in first. The calls below then register info objects for the
        // 21 entities that buildModelBytes defines, in the same order. An entity defined there but
        // not registered here, or the reverse, leaves the model and the registrations out of step.
        BoxStoreBuilder builder = new MyObjectBox.Builder(buildModelBytes());
        builder.entity(AppCache_.__INSTANCE);
        builder.entity(Banner_.__INSTANCE);
        builder.entity(Barcode_.__INSTANCE);
        // Three slots use differently named info classes: CacheCheckInfo.INSTANCE,
        // GameItemEntityInfo.__INSTANCE and ProfileInfoEntity.INSTANCE. They fill the CacheCheck,
        // GameItem and ProfileInfo positions of the define order.
        builder.entity(CacheCheckInfo.INSTANCE);
        builder.entity(Card_.__INSTANCE);
        builder.entity(GameItemEntityInfo.__INSTANCE);
        builder.entity(OfferCategory_.__INSTANCE);
        builder.entity(OfferInfo_.__INSTANCE);
        builder.entity(OfferPage_.__INSTANCE);
        builder.entity(PhotoItem_.__INSTANCE);
        builder.entity(ProfileInfoEntity.INSTANCE);
        builder.entity(ScanAndGoTrip_.__INSTANCE);
        builder.entity(Setting_.__INSTANCE);
        builder.entity(ShopInfo_.__INSTANCE);
        builder.entity(ShopTransaction_.__INSTANCE);
        builder.entity(ShoppingListProductEntity_.__INSTANCE);
        builder.entity(ShoppingListsEntity_.__INSTANCE);
        builder.entity(Translation_.__INSTANCE);
        builder.entity(UserInfo_.__INSTANCE);
        builder.entity(UserOffersStatistics_.__INSTANCE);
        builder.entity(UserSavingsStatistics_.__INSTANCE);
        // Returned without calling build(), so callers can add further store options before
        // opening it.
        return builder;
    }
}
