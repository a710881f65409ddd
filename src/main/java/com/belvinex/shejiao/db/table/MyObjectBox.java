/*
 * Describes the ObjectBox schema for thirteen tables of a local store and hands it to a
 * BoxStoreBuilder. builder() calls getModel(), which sets the model-wide last numbers and then
 * runs one buildEntity method per table on a single shared ModelBuilder. Each of those methods
 * opens a table, declares its properties with number pairs and flags, and closes it. The resulting
 * bytes seed a new BoxStoreBuilder, and builder() then registers each table's __INSTANCE by the
 * same table names. Four tables point at others through Relation properties that name their target
 * table as a string.
 */
package com.belvinex.shejiao.db.table;

import io.objectbox.ModelBuilder;
import io.objectbox.BoxStoreBuilder;
import io.objectbox.model.EntityFlags;
import io.objectbox.model.PropertyFlags;
import io.objectbox.model.PropertyType;

/**
 * The class has only static members and keeps no state between calls, so each builder() call makes
 * a fresh ModelBuilder through getModel() and returns an independent BoxStoreBuilder built from
 * the same schema.
 */
public class MyObjectBox {

    /**
     * Blacklist rows are keyed by an id the app may set itself. suid and ruid each get their own
     * value index, numbered 10 and 11 in the index sequence that all tables share.
     */
    private static void buildEntityBeBlacklistTable(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("BeBlacklistTable");
        // In every table the lastPropertyId pair copies the number and long value of the highest-numbered
        // property, here mtime (6, 2823715198152596664L). When a property is added, keep this pair
        // in step with it.
        entityBuilder.id(10, 5463304906058854284L).lastPropertyId(6, 2823715198152596664L);
        // Every table in this class sets USE_NO_ARG_CONSTRUCTOR, so ObjectBox creates each loaded
        // object through a no-argument constructor and then fills in its properties; each matching
        // entity class needs such a constructor.
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        // ID makes this property the key. ID_SELF_ASSIGNABLE also lets the app put objects with
        // its own non-zero id, instead of the store always assigning the next one. Eight of the
        // thirteen tables use this pair; the rest use ID alone.
        entityBuilder.property("id", PropertyType.Long).id(1, 7200092803055704693L).flags(PropertyFlags.ID | PropertyFlags.ID_SELF_ASSIGNABLE);
        // The number given to indexId comes from the model-wide index sequence, not from this
        // table's property count. That is why it is 10 here, while suid is property 2.
        entityBuilder.property("suid", PropertyType.Int).id(2, 3172369562926938670L).flags(PropertyFlags.INDEXED).indexId(10, 2200624124975775812L);
        entityBuilder.property("ruid", PropertyType.Int).id(3, 7557824961765973121L).flags(PropertyFlags.INDEXED).indexId(11, 2941907576828081858L);
        entityBuilder.property("isBlack", PropertyType.Bool).id(4, 5102104516109201858L);
        entityBuilder.property("createTime", PropertyType.Long).id(5, 2651694053866738021L);
        entityBuilder.property("mtime", PropertyType.Long).id(6, 2823715198152596664L);
        // entityDone() closes the table. Every property call for this table sits
        // between the header and this call, and the next buildEntity method starts a fresh
        // entityBuilder.
        entityBuilder.entityDone();
    }

    /**
     * Conversation rows get a store-assigned id (plain ID flag) and are kept one per session_id.
     * IMessageTable's conversationId relation points at rows of this table.
     */
    private static void buildEntityConversationTable(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ConversationTable");
        // Property numbers here run 1 to 17 in declaration order, so the lastPropertyId pair
        // repeats the pair of isTipsPublishDynamic, number 17.
        entityBuilder.id(6, 8122478684790304408L).lastPropertyId(17, 1410764279010653826L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(1, 610601194413218198L).flags(PropertyFlags.ID);
        // With UNIQUE plus INDEX_HASH, lookups by session_id go through a hash of the string.
        // ObjectBox rejects a put whose session_id already belongs to another stored object, so
        // callers that mean to update must reuse the existing row.
        entityBuilder.property("session_id", PropertyType.String).id(2, 6719547957327641426L).flags(PropertyFlags.UNIQUE | PropertyFlags.INDEX_HASH).indexId(7, 675344984529901326L);
        entityBuilder.property("content", PropertyType.String).id(3, 3400346126054107568L);
        entityBuilder.property("user_id", PropertyType.Int).id(4, 6126350775887598560L);
        entityBuilder.property("to_account", PropertyType.Int).id(5, 8575279113937029698L);
        entityBuilder.property("send_uid", PropertyType.Int).id(6, 4688415108678101010L);
        entityBuilder.property("send_status", PropertyType.Int).id(7, 9148716523513282191L);
        entityBuilder.property("unread_count", PropertyType.Long).id(8, 5571423170055594632L);
        entityBuilder.property("mtime", PropertyType.Long).id(9, 3850399423313125406L);
        entityBuilder.property("send_time", PropertyType.Long).id(10, 1425804035384886966L);
        entityBuilder.property("msg_type", PropertyType.Int).id(11, 9021963200622103773L);
        entityBuilder.property("msg_count", PropertyType.Long).id(12, 6877685099182571320L);
        entityBuilder.property("box_type", PropertyType.Int).id(13, 6643858626788849892L);
        entityBuilder.property("is_sticky", PropertyType.Bool).id(14, 4618348918812641781L);
        entityBuilder.property("sticky_time", PropertyType.Long).id(15, 5964665390859327760L);
        entityBuilder.property("isRecall", PropertyType.Bool).id(16, 5217887246415721959L);
        entityBuilder.property("isTipsPublishDynamic", PropertyType.Bool).id(17, 1410764279010653826L);
        entityBuilder.entityDone();
    }

    /**
     * Follow rows pair from_uid and to_uid, which hold index numbers 15 and 16, the highest in the
     * model. They also carry copies of profile columns (sex, nickname, UType, avatarUrl, birthday,
     * signature) that UsersContactTable also declares. These copies are separate columns, so
     * nothing here keeps them equal across tables.
     */
    private static void buildEntityFollowTable(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("FollowTable");
        entityBuilder.id(13, 1977476137234858025L).lastPropertyId(12, 7845298981656978471L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(1, 9045894988657425733L).flags(PropertyFlags.ID | PropertyFlags.ID_SELF_ASSIGNABLE);
        // Here from_uid and to_uid are Long. The uid pairs in BeBlacklistTable and
        // IMConversationLineTable are Int, so same-meaning fields do not share a type across tables.
        entityBuilder.property("from_uid", PropertyType.Long).id(2, 7159602135112599164L).flags(PropertyFlags.INDEXED).indexId(15, 3637724349578346812L);
        entityBuilder.property("to_uid", PropertyType.Long).id(3, 6425452688806346857L).flags(PropertyFlags.INDEXED).indexId(16, 835508778774153876L);
        entityBuilder.property("createTime", PropertyType.Long).id(4, 236819600478715048L);
        entityBuilder.property("isFollow", PropertyType.Bool).id(5, 3378556809614312627L);
        entityBuilder.property("sex", PropertyType.Int).id(6, 64121115758368770L);
        entityBuilder.property("nickname", PropertyType.String).id(7, 590341439789426840L);
        entityBuilder.property("UType", PropertyType.Int).id(8, 4548534408710830895L);
        entityBuilder.property("avatarUrl", PropertyType.String).id(9, 4702337276341482522L);
        entityBuilder.property("birthday", PropertyType.Long).id(10, 5354004321950819198L);
        entityBuilder.property("signature", PropertyType.String).id(11, 2215191009201964970L);
        entityBuilder.property("loginTime", PropertyType.Long).id(12, 7845298981656978471L);
        entityBuilder.entityDone();
    }

    /**
     * In IMContactTable the key property is named uid rather than id, and it is self-assignable. A
     * row's key is therefore whatever number the app puts in uid. No property in this table has an
     * index.
     */
    private static void buildEntityIMContactTable(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("IMContactTable");
        entityBuilder.id(5, 3425895697577589932L).lastPropertyId(7, 8288607850215768057L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("uid", PropertyType.Long).id(1, 6993701766954598199L).flags(PropertyFlags.ID | PropertyFlags.ID_SELF_ASSIGNABLE);
        entityBuilder.property("sex", PropertyType.Int).id(2, 2567841734875063849L);
        entityBuilder.property("nickname", PropertyType.String).id(3, 8858549211848318851L);
        entityBuilder.property("avatarUrl", PropertyType.String).id(4, 8552732755905288757L);
        entityBuilder.property("birthday", PropertyType.Long).id(5, 1429340313367645233L);
        entityBuilder.property("UType", PropertyType.Int).id(6, 6752488782233544243L);
        entityBuilder.property("isMember", PropertyType.Bool).id(7, 8288607850215768057L);
        entityBuilder.entityDone();
    }

    /**
     * Each row pairs sendUid and receiveUid, indexed as 5 and 6, with a creation time and a Bool
     * isDnd. The id is self-assignable, so the app may choose row keys itself.
     */
    private static void buildEntityIMConversationLineTable(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("IMConversationLineTable");
        entityBuilder.id(4, 8297396067324976061L).lastPropertyId(5, 1780330774888241007L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(1, 8480884585522520591L).flags(PropertyFlags.ID | PropertyFlags.ID_SELF_ASSIGNABLE);
        entityBuilder.property("sendUid", PropertyType.Int).id(2, 1010371659449335221L).flags(PropertyFlags.INDEXED).indexId(5, 1258485417300595681L);
        entityBuilder.property("receiveUid", PropertyType.Int).id(3, 3781336614924919090L).flags(PropertyFlags.INDEXED).indexId(6, 7182402480024638161L);
        entityBuilder.property("createTime", PropertyType.Long).id(4, 3055803697338463291L);
        entityBuilder.property("isDnd", PropertyType.Bool).id(5, 1780330774888241007L);
        entityBuilder.entityDone();
    }

    /**
     * IMessageTable is the widest table. It has a store-assigned id and msgId kept unique through
     * hash index 13. Columns for text, files, images, stickers, location, voice, read flags and
     * gifts all sit in one row. Every message, whatever its msgType, is stored with the same set
     * of columns.
     */
    private static void buildEntityIMessageTable(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("IMessageTable");
        // The lastPropertyId pair names 35 even though the property list ends with number 34. The
        // pair follows the highest property number, not the last line declared.
        entityBuilder.id(12, 4612453168975006300L).lastPropertyId(35, 1128911639508946986L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(1, 1343175352209324138L).flags(PropertyFlags.ID);
        // msgId uses the same UNIQUE plus INDEX_HASH pattern as session_id in ConversationTable: a
        // second object with an already stored msgId is refused on put.
        entityBuilder.property("msgId", PropertyType.String).id(2, 2525232324886217524L).flags(PropertyFlags.UNIQUE | PropertyFlags.INDEX_HASH).indexId(13, 7803430209937947586L);
        entityBuilder.property("msgType", PropertyType.Int).id(3, 5612581537770572637L);
        entityBuilder.property("createTime", PropertyType.Long).id(4, 4197114674099335905L);
        entityBuilder.property("sendTime", PropertyType.Long).id(5, 6020062132456793109L);
        entityBuilder.property("content", PropertyType.String).id(6, 1069606420671194104L);
        entityBuilder.property("fileUrl", PropertyType.String).id(7, 7567232577669632916L);
        entityBuilder.property("localPath", PropertyType.String).id(8, 6845529918178122975L);
        entityBuilder.property("ossPath", PropertyType.String).id(9, 7563883157821068489L);
        entityBuilder.property("imgW", PropertyType.Int).id(10, 2675203447020750762L);
        entityBuilder.property("imgH", PropertyType.Int).id(11, 8869948404853169077L);
        entityBuilder.property("isGif", PropertyType.Bool).id(12, 1441736278812505075L);
        entityBuilder.property("sender_uid", PropertyType.Int).id(13, 5352758303527257459L);
        entityBuilder.property("stickerId", PropertyType.Int).id(14, 7211884184495534066L);
        entityBuilder.property("stickerUri", PropertyType.String).id(15, 3911482213854313056L);
        entityBuilder.property("stickerAnimatedUri", PropertyType.String).id(16, 8390070628036243327L);
        entityBuilder.property("latitude", PropertyType.Double).id(17, 3740337716663947279L);
        entityBuilder.property("longitude", PropertyType.Double).id(18, 2986312271464935622L);
        entityBuilder.property("address", PropertyType.String).id(19, 5080885898679325863L);
        entityBuilder.property("addressTitle", PropertyType.String).id(20, 7938374016214863215L);
        entityBuilder.property("duration", PropertyType.Int).id(21, 5764480783661164300L);
        entityBuilder.property("fileSize", PropertyType.Long).id(22, 260754176838894232L);
        entityBuilder.property("voiceIsRead", PropertyType.Bool).id(23, 1979766059854353133L);
        entityBuilder.property("isRead", PropertyType.Bool).id(24, 8607858856738890500L);
        entityBuilder.property("isSend", PropertyType.Bool).id(25, 6912844198506409998L);
        entityBuilder.property("status", PropertyType.Int).id(26, 8896860493155229606L);
        entityBuilder.property("packetId", PropertyType.String).id(27, 4083122810941117932L);
        entityBuilder.property("msgIsRead", PropertyType.Bool).id(28, 8959865769261406676L);
        entityBuilder.property("isRecall", PropertyType.Bool).id(29, 2052862818047074476L);
        entityBuilder.property("giftId", PropertyType.Int).id(30, 6876661968283850391L);
        entityBuilder.property("giftTitle", PropertyType.String).id(31, 12993129646258653L);
        entityBuilder.property("giftUrl", PropertyType.String).id(32, 8681151639593783376L);
        entityBuilder.property("giftPrice", PropertyType.Int).id(33, 3359590235616030209L);
        // realToAccount is number 35 but is declared before number 34. Properties are identified
        // by their numbers, not by call order, so the relation declared next fills the slot at 34.
        entityBuilder.property("realToAccount", PropertyType.Int).id(35, 1128911639508946986L);
        // Unlike property(name, type), this property() also names a second table, "ConversationTable" as passed in
        // buildEntityConversationTable, plus a short name.
        entityBuilder.property("conversationId", "ConversationTable", "conversation", PropertyType.Relation).id(34, 80971912155986276L).flags(PropertyFlags.VIRTUAL | PropertyFlags.INDEXED | PropertyFlags.INDEX_PARTIAL_SKIP_ZERO).indexId(14, 24220504392395050L);
        // VIRTUAL on conversationId means the entity class has no plain field for it; the value
        // lives in the relation object. INDEX_PARTIAL_SKIP_ZERO keeps messages whose target id is
        // 0, meaning they link to no conversation, out of index 14.
        entityBuilder.entityDone();
    }

    /**
     * NoticeMessageTable holds table header number 1 and index number 1 (on msgId). Here fromUid
     * and toUid are plain Int columns with no index, unlike the indexed uid pairs in the
     * blacklist, follow, line and contact tables.
     */
    private static void buildEntityNoticeMessageTable(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("NoticeMessageTable");
        entityBuilder.id(1, 8620058556523568990L).lastPropertyId(12, 3336041065793862407L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(1, 2293148136467227823L).flags(PropertyFlags.ID);
        entityBuilder.property("msgId", PropertyType.String).id(2, 289492169227385663L).flags(PropertyFlags.UNIQUE | PropertyFlags.INDEX_HASH).indexId(1, 3291378115236163339L);
        entityBuilder.property("fromUid", PropertyType.Int).id(3, 1606588594610975787L);
        entityBuilder.property("toUid", PropertyType.Int).id(4, 1324615022266886135L);
        entityBuilder.property("msgType", PropertyType.Int).id(5, 3167571735032574277L);
        entityBuilder.property("createTime", PropertyType.Long).id(6, 8859480671781700044L);
        entityBuilder.property("sendTime", PropertyType.Long).id(7, 263893151188065811L);
        entityBuilder.property("content", PropertyType.String).id(8, 6395666491984135410L);
        entityBuilder.property("dynamicId", PropertyType.Int).id(9, 7052684390557410224L);
        entityBuilder.property("dynamicCommentId", PropertyType.Int).id(10, 7231085266215824664L);
        entityBuilder.property("image", PropertyType.String).id(11, 7843332005268498858L);
        entityBuilder.property("isRead", PropertyType.Bool).id(12, 3336041065793862407L);
        entityBuilder.entityDone();
    }

    /**
     * Each picture row belongs to at most one PublishDynamicTable row through dynamicId. Its id is
     * store-assigned, and localPath, serverPath and pathMd5 are separate String columns.
     */
    private static void buildEntityPublishDynamicPictureTable(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("PublishDynamicPictureTable");
        entityBuilder.id(7, 9063170594301538304L).lastPropertyId(10, 839348061786264614L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(1, 3059945844228561148L).flags(PropertyFlags.ID);
        entityBuilder.property("localPath", PropertyType.String).id(2, 2252710168692388115L);
        // serverPath has INDEX_HASH without UNIQUE. Lookups by path use the hash index, but
        // several rows may still hold the same path.
        entityBuilder.property("serverPath", PropertyType.String).id(3, 4178247077599421492L).flags(PropertyFlags.INDEX_HASH).indexId(8, 8425586317585419931L);
        entityBuilder.property("size", PropertyType.Long).id(4, 3078765321666655714L);
        entityBuilder.property("width", PropertyType.Int).id(5, 4669599763143160699L);
        entityBuilder.property("height", PropertyType.Int).id(6, 16110299498151614L);
        entityBuilder.property("format", PropertyType.String).id(7, 7095163900708297285L);
        entityBuilder.property("status", PropertyType.Int).id(8, 2163740499597898443L);
        entityBuilder.property("pathMd5", PropertyType.String).id(9, 2065130642512459093L);
        // The target table is passed as the name "PublishDynamicTable", not as a built object.
        // getModel runs buildEntityPublishDynamicTable only after this method, so the link here
        // does not depend on its target being declared first.
        entityBuilder.property("dynamicId", "PublishDynamicTable", "dynamic", PropertyType.Relation).id(10, 839348061786264614L).flags(PropertyFlags.VIRTUAL | PropertyFlags.INDEXED | PropertyFlags.INDEX_PARTIAL_SKIP_ZERO).indexId(9, 1918389052595255851L);
        entityBuilder.entityDone();
    }

    /**
     * PublishDynamicTable is the target of two relations, from PublishDynamicPictureTable and
     * PublishDynamicTagTable. Its id is self-assignable, and that id is the value those relation
     * properties store.
     */
    private static void buildEntityPublishDynamicTable(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("PublishDynamicTable");
        entityBuilder.id(8, 5955918347747094128L).lastPropertyId(16, 4415547224884907315L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(1, 6991410304999146053L).flags(PropertyFlags.ID | PropertyFlags.ID_SELF_ASSIGNABLE);
        entityBuilder.property("content", PropertyType.String).id(2, 2513208557324442317L);
        entityBuilder.property("createTime", PropertyType.Long).id(3, 3041998502684871625L);
        entityBuilder.property("dynamicMoodId", PropertyType.Int).id(4, 9193861801817151755L);
        // pictureNum is its own Int column. Nothing in the schema derives it from the picture rows
        // linked through dynamicId.
        entityBuilder.property("pictureNum", PropertyType.Int).id(5, 7444243195293677139L);
        entityBuilder.property("releaseAddressTitle", PropertyType.String).id(6, 217148694096950050L);
        entityBuilder.property("releaseAddress", PropertyType.String).id(7, 630146399074043907L);
        entityBuilder.property("releaseCity", PropertyType.String).id(8, 6527208527237279136L);
        entityBuilder.property("longitude", PropertyType.Double).id(9, 4800356018653516090L);
        entityBuilder.property("latitude", PropertyType.Double).id(10, 1118276258357917849L);
        entityBuilder.property("publicLocation", PropertyType.Int).id(11, 252021900733646348L);
        entityBuilder.property("type", PropertyType.Int).id(12, 9098427815360886849L);
        entityBuilder.property("publicType", PropertyType.Int).id(13, 6727520486245158322L);
        entityBuilder.property("status", PropertyType.Int).id(14, 460043167152309480L);
        entityBuilder.property("publish_id", PropertyType.String).id(15, 2695405434070470685L);
        entityBuilder.property("user_id", PropertyType.Int).id(16, 4415547224884907315L);
        entityBuilder.entityDone();
    }

    /**
     * Each tag row holds a tag_id and a name and gets a store-assigned id. It links to one
     * PublishDynamicTable row through dynamicId, which is index 12.
     */
    private static void buildEntityPublishDynamicTagTable(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("PublishDynamicTagTable");
        entityBuilder.id(11, 1812686591590134055L).lastPropertyId(4, 7745725774872891949L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(1, 170842710577117275L).flags(PropertyFlags.ID);
        entityBuilder.property("tag_id", PropertyType.Int).id(2, 4925154241657394348L);
        entityBuilder.property("name", PropertyType.String).id(3, 6006168786897295444L);
        entityBuilder.property("dynamicId", "PublishDynamicTable", "dynamic", PropertyType.Relation).id(4, 7745725774872891949L).flags(PropertyFlags.VIRTUAL | PropertyFlags.INDEXED | PropertyFlags.INDEX_PARTIAL_SKIP_ZERO).indexId(12, 2058586866034217015L);
        entityBuilder.entityDone();
    }

    /**
     * Sticker pack rows have a self-assignable id, so the app can store packs under ids it
     * chooses. StickersTable.stickerPacksId links to these ids.
     */
    private static void buildEntityStickerPacksTable(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("StickerPacksTable");
        entityBuilder.id(9, 1226374052583103956L).lastPropertyId(10, 5317174847046559637L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(1, 6011743859764346853L).flags(PropertyFlags.ID | PropertyFlags.ID_SELF_ASSIGNABLE);
        entityBuilder.property("name", PropertyType.String).id(2, 292875475216616459L);
        entityBuilder.property("artist", PropertyType.String).id(3, 8588714715044693246L);
        entityBuilder.property("description", PropertyType.String).id(4, 8660578929622398981L);
        entityBuilder.property("iconUrl", PropertyType.String).id(5, 9060550297948699774L);
        entityBuilder.property("isDefault", PropertyType.Bool).id(6, 5381179315420314825L);
        entityBuilder.property("isMember", PropertyType.Bool).id(7, 4834822988885380255L);
        entityBuilder.property("mtime", PropertyType.Long).id(8, 6174747302371266673L);
        entityBuilder.property("coverUrl", PropertyType.String).id(9, 3785391365082820038L);
        entityBuilder.property("isAnim", PropertyType.Bool).id(10, 5317174847046559637L);
        entityBuilder.entityDone();
    }

    /**
     * Each sticker row holds uri, animatedUri and title. It links to its pack through
     * stickerPacksId, and its own id is self-assignable.
     */
    private static void buildEntityStickersTable(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("StickersTable");
        entityBuilder.id(2, 6439593713893059709L).lastPropertyId(5, 566192229253591359L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(1, 4502758934648211319L).flags(PropertyFlags.ID | PropertyFlags.ID_SELF_ASSIGNABLE);
        entityBuilder.property("uri", PropertyType.String).id(2, 4095603027129627696L);
        entityBuilder.property("animatedUri", PropertyType.String).id(3, 6197999924678740908L);
        entityBuilder.property("title", PropertyType.String).id(4, 711345029194852505L);
        // As with every Relation property in this schema, INDEX_PARTIAL_SKIP_ZERO keeps stickers
        // whose stickerPacksId is 0, meaning no pack, out of index 2.
        entityBuilder.property("stickerPacksId", "StickerPacksTable", "stickerPacks", PropertyType.Relation).id(5, 566192229253591359L).flags(PropertyFlags.VIRTUAL | PropertyFlags.INDEXED | PropertyFlags.INDEX_PARTIAL_SKIP_ZERO).indexId(2, 8428056969315179315L);
        entityBuilder.entityDone();
    }

    /**
     * Contact rows pair Long fromUid and toUid, indexed as 3 and 4, with remark, friendFrom and
     * isDelete. They also carry the same profile columns as FollowTable.
     */
    private static void buildEntityUsersContactTable(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("UsersContactTable");
        entityBuilder.id(3, 8089785854837258487L).lastPropertyId(13, 3016910754508488283L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(1, 5746114432651715321L).flags(PropertyFlags.ID | PropertyFlags.ID_SELF_ASSIGNABLE);
        entityBuilder.property("fromUid", PropertyType.Long).id(2, 5368907652025527219L).flags(PropertyFlags.INDEXED).indexId(3, 4455612749931261406L);
        entityBuilder.property("toUid", PropertyType.Long).id(3, 1900132469563745514L).flags(PropertyFlags.INDEXED).indexId(4, 4862979508349746000L);
        entityBuilder.property("createTime", PropertyType.Long).id(4, 366961780567547855L);
        entityBuilder.property("remark", PropertyType.String).id(5, 3130283492484997258L);
        entityBuilder.property("friendFrom", PropertyType.Int).id(6, 5659504295790059607L);
        entityBuilder.property("isDelete", PropertyType.Bool).id(7, 3162465304686113830L);
        entityBuilder.property("sex", PropertyType.Int).id(8, 3468148348553348407L);
        entityBuilder.property("nickname", PropertyType.String).id(9, 7417563915536230045L);
        entityBuilder.property("UType", PropertyType.Int).id(10, 1080196729554852832L);
        entityBuilder.property("avatarUrl", PropertyType.String).id(11, 1000138505119683656L);
        entityBuilder.property("birthday", PropertyType.Long).id(12, 1534288661586596457L);
        entityBuilder.property("signature", PropertyType.String).id(13, 3016910754508488283L);
        entityBuilder.entityDone();
    }

    /**
     * Returns the BoxStoreBuilder without calling build(), so no store is opened here. The model
     * bytes from getModel() go into the constructor first, and then one __INSTANCE per table is
     * registered. These thirteen entity() calls match the thirteen table names in getModel. Adding
     * a table therefore takes a buildEntity method, a call in getModel, and an entity() line here.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(BeBlacklistTable_.__INSTANCE);
        builder.entity(ConversationTable_.__INSTANCE);
        builder.entity(FollowTable_.__INSTANCE);
        builder.entity(IMContactTable_.__INSTANCE);
        builder.entity(IMConversationLineTable_.__INSTANCE);
        builder.entity(IMessageTable_.__INSTANCE);
        builder.entity(NoticeMessageTable_.__INSTANCE);
        builder.entity(PublishDynamicPictureTable_.__INSTANCE);
        builder.entity(PublishDynamicTable_.__INSTANCE);
        builder.entity(PublishDynamicTagTable_.__INSTANCE);
        builder.entity(StickerPacksTable_.__INSTANCE);
        builder.entity(StickersTable_.__INSTANCE);
        builder.entity(UsersContactTable_.__INSTANCE);
        return builder;
    }

    /**
     * Builds the model bytes passed to the BoxStoreBuilder constructor in builder(). The model-level
     * numbers are set before any table is built.
     */
    private static byte[] getModel() {
        // One ModelBuilder collects all thirteen tables: each buildEntity call appends a table to
        // it, and build() at the end turns the whole model into bytes.
        ModelBuilder modelBuilder = new ModelBuilder();
        // Table header numbers run 1 to 13 with no repeats, and the numbers given to indexId on
        // properties run 1 to 16 with no repeats. The 14 here and the 17 below are each exactly
        // one above those highest values. Keep that relation in mind when numbering a new table or
        // property.
        modelBuilder.lastEntityId(14, 1477769911600388554L);
        modelBuilder.lastIndexId(17, 8455891044067805069L);
        // None of these tables is joined through a standalone relation. Every link is a
        // Relation-type property inside a table, numbered in the property and index sequences
        // instead.
        modelBuilder.lastRelationId(0, 0L);
        // Tables are built in name order, not header-number order; for example BeBlacklistTable is
        // 10 and NoticeMessageTable is 1. Each method closes its table with entityDone() before
        // the next one opens a new table, so the calls must run one after another, never
        // interleaved.
        buildEntityBeBlacklistTable(modelBuilder);
        buildEntityConversationTable(modelBuilder);
        buildEntityFollowTable(modelBuilder);
        buildEntityIMContactTable(modelBuilder);
        buildEntityIMConversationLineTable(modelBuilder);
        buildEntityIMessageTable(modelBuilder);
        buildEntityNoticeMessageTable(modelBuilder);
        buildEntityPublishDynamicPictureTable(modelBuilder);
        buildEntityPublishDynamicTable(modelBuilder);
        buildEntityPublishDynamicTagTable(modelBuilder);
        buildEntityStickerPacksTable(modelBuilder);
        buildEntityStickersTable(modelBuilder);
        buildEntityUsersContactTable(modelBuilder);
        // The byte array returned here is what builder() passes straight to the BoxStoreBuilder
        // constructor.
        return modelBuilder.build();
    }
}
