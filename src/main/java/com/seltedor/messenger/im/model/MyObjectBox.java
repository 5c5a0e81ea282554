/*
 * Builds the ObjectBox store configuration for five entities. getModel encodes the schema into
 * bytes with ModelBuilder, giving each entity and property a numeric id paired with a long uid,
 * and builder wraps those bytes in a BoxStoreBuilder and registers each entity's info object. The
 * ids here must match the ones in the entity info classes, for example CheckInRecord 6 and
 * PhoneNumberInfo 3, and each last id must equal the highest id in use. builder returns the
 * unbuilt builder, so the caller can set options before building the store.
 */
package com.seltedor.messenger.im.model;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

    public static BoxStoreBuilder builder() {
        // The model bytes come first; each entity() call then adds the info class for one entity
        // named in that model.
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(AddCreditsRecord_.__INSTANCE);
        builder.entity(BlockNumber_.__INSTANCE);
        builder.entity(CallRecord_.__INSTANCE);
        builder.entity(CheckInRecord_.__INSTANCE);
        builder.entity(PhoneNumberInfo_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // The last entity id must be the highest entity id in use: CheckInRecord has 6, above
        // CallRecord 5, AddCreditsRecord 4, PhoneNumberInfo 3 and BlockNumber 1.
        modelBuilder.lastEntityId(6, 8770898012024620556L);
        // Zero ids, because no entity in this model declares an index or a relation.
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);
        buildEntityAddCreditsRecord(modelBuilder);
        buildEntityBlockNumber(modelBuilder);
        buildEntityCallRecord(modelBuilder);
        buildEntityCheckInRecord(modelBuilder);
        buildEntityPhoneNumberInfo(modelBuilder);
        return modelBuilder.build();
    }

    private static void buildEntityAddCreditsRecord(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("AddCreditsRecord");
        // The last property id is 6, and its uid is the same as the uid of "date"; property id 4
        // is absent, so the ids here run 1, 2, 3, 5, 6.
        entityBuilder.id(4, 8147049116286902890L).lastPropertyId(6, 5101570139622019511L);
        // flags(1) sits on each entity's id property, matching CheckInRecord_ and
        // PhoneNumberInfo_, where id is marked as the id property.
        entityBuilder.property("id", 6).id(1, 1329617555048949596L).flags(1);
        entityBuilder.property("credits", 5).id(2, 6946522033431188490L);
        entityBuilder.property("type", 9).id(3, 6227133279236853939L);
        entityBuilder.property("timestamp", 6).id(5, 1268809011594028301L);
        entityBuilder.property("date", 10).id(6, 5101570139622019511L);
        entityBuilder.entityDone();
    }

    private static void buildEntityBlockNumber(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("BlockNumber");
        entityBuilder.id(1, 1525150040506646332L).lastPropertyId(4, 4711038042347338418L);
        entityBuilder.property("id", 6).id(1, 339917186007554424L).flags(1);
        entityBuilder.property("number", 9).id(2, 2223220890059937567L);
        entityBuilder.property("comment", 9).id(3, 7807344787689078452L);
        entityBuilder.property("date", 10).id(4, 4711038042347338418L);
        entityBuilder.entityDone();
    }

    private static void buildEntityCallRecord(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("CallRecord");
        entityBuilder.id(5, 8545663555320544622L).lastPropertyId(11, 6709474566865408263L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 2764081883719217915L).flags(1);
        entityBuilder.property("type", 5).id(2, 2035272470396387064L);
        entityBuilder.property("displayName", 9).id(3, 5308543850281127205L);
        entityBuilder.property("phoneNumber", 9).id(4, 4095625206316533723L);
        entityBuilder.property("rates", 5).id(5, 52040515197946800L);
        entityBuilder.property("tz", 9).id(6, 5133207970172336627L);
        entityBuilder.property("countryPrefix", 9).id(7, 8133723792423501931L);
        entityBuilder.property("countryIso", 9).id(8, 4253342983230670744L);
        entityBuilder.property("duration", 6).id(9, 8679862039458028621L);
        entityBuilder.property("internal", 1).id(10, 8244369481004331105L);
        entityBuilder.property("createTime", 6).id(11, 6709474566865408263L);
        entityBuilder.entityDone();
    }

    private static void buildEntityCheckInRecord(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("CheckInRecord");
        // Property ids 1 to 4 and type codes 6, 5, 5, 6 match CheckInRecord_, where id and
        // timestamp are long and credits and index are int.
        entityBuilder.id(6, 8770898012024620556L).lastPropertyId(4, 9214598194481666889L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 8282639943164166358L).flags(1);
        entityBuilder.property("credits", 5).id(2, 8083694715534260653L);
        entityBuilder.property("index", 5).id(3, 8289046063529280031L);
        entityBuilder.property("timestamp", 6).id(4, 9214598194481666889L);
        entityBuilder.entityDone();
    }

    private static void buildEntityPhoneNumberInfo(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("PhoneNumberInfo");
        // Ids run 1, 2, 4, 5, 8, 7: ids 3 and 6 are absent, and type (8) comes before timestamp
        // (7), so the last property id is 8, the highest, not the last one listed.
        entityBuilder.id(3, 948218378604308729L).lastPropertyId(8, 3270905735186821215L);
        entityBuilder.property("id", 6).id(1, 4561182002931712067L).flags(1);
        entityBuilder.property("phone", 9).id(2, 6842284835114539702L);
        entityBuilder.property("geo", 9).id(4, 6138243261871325343L);
        entityBuilder.property("carrier", 9).id(5, 3453460975133308549L);
        entityBuilder.property("type", 9).id(8, 3270905735186821215L);
        entityBuilder.property("timestamp", 6).id(7, 9077240343775335239L);
        entityBuilder.entityDone();
    }
}
