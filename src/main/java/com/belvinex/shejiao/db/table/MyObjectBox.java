package com.belvinex.shejiao.db.table;

import o0O0OoO0.o00000O0_2;
import o0O0OoO0.o0O0O00_2;

public class MyObjectBox {

    private static void buildEntityBeBlacklistTable(o00000O0_2 modelBuilder) {
        o00000O0_2.OooO00o_2 entityBuilder = modelBuilder.OooO0OO("BeBlacklistTable");
        // In every table the OooO0o pair copies the number and long value of the highest-numbered
        // property, here mtime (6, 2823715198152596664L). When a property is added, keep this pair
        // in step with it.
        entityBuilder.OooO0o0(10, 5463304906058854284L).OooO0o(6, 2823715198152596664L);
        // Every table makes this OooO0Oo(1) call directly after its header line and before its
        // first property.
        entityBuilder.OooO0Oo(1);
        // Flag 129 is 128 + 1. The id properties of ConversationTable, IMessageTable,
        // NoticeMessageTable and the PublishDynamic tables carry only bit 1, while this table and
        // the other uid-keyed tables add bit 128.
        entityBuilder.OooO0oO("id", 6).OooO0Oo(1, 7200092803055704693L).OooO0OO(129);
        // Flag 8 appears only on properties that also get a numbered OooO0o0 step. The 10 here is
        // this property's entry in the 1 to 16 sequence bounded by the 17 in getModel, and no
        // other property reuses it.
        entityBuilder.OooO0oO("suid", 5).OooO0Oo(2, 3172369562926938670L).OooO0OO(8).OooO0o0(10, 2200624124975775812L);
        entityBuilder.OooO0oO("ruid", 5).OooO0Oo(3, 7557824961765973121L).OooO0OO(8).OooO0o0(11, 2941907576828081858L);
        entityBuilder.OooO0oO("isBlack", 1).OooO0Oo(4, 5102104516109201858L);
        entityBuilder.OooO0oO("createTime", 6).OooO0Oo(5, 2651694053866738021L);
        entityBuilder.OooO0oO("mtime", 6).OooO0Oo(6, 2823715198152596664L);
        // OooO0OO() with no argument closes the table. Every property call for this table sits
        // between the header and this call, and the next buildEntity method starts a fresh
        // entityBuilder.
        entityBuilder.OooO0OO();
    }

    private static void buildEntityConversationTable(o00000O0_2 modelBuilder) {
        o00000O0_2.OooO00o_2 entityBuilder = modelBuilder.OooO0OO("ConversationTable");
        entityBuilder.OooO0o0(6, 8122478684790304408L).OooO0o(17, 1410764279010653826L);
        entityBuilder.OooO0Oo(1);
        entityBuilder.OooO0oO("id", 6).OooO0Oo(1, 610601194413218198L).OooO0OO(1);
        // 2080 is 2048 + 32. Like flag 8 on the numeric uid fields, it goes together with a
        // numbered OooO0o0 step. The msgId fields of IMessageTable and NoticeMessageTable carry
        // the same value.
        entityBuilder.OooO0oO("session_id", 9).OooO0Oo(2, 6719547957327641426L).OooO0OO(2080).OooO0o0(7, 675344984529901326L);
        entityBuilder.OooO0oO("content", 9).OooO0Oo(3, 3400346126054107568L);
        entityBuilder.OooO0oO("user_id", 5).OooO0Oo(4, 6126350775887598560L);
        entityBuilder.OooO0oO("to_account", 5).OooO0Oo(5, 8575279113937029698L);
        entityBuilder.OooO0oO("send_uid", 5).OooO0Oo(6, 4688415108678101010L);
        entityBuilder.OooO0oO("send_status", 5).OooO0Oo(7, 9148716523513282191L);
        entityBuilder.OooO0oO("unread_count", 6).OooO0Oo(8, 5571423170055594632L);
        entityBuilder.OooO0oO("mtime", 6).OooO0Oo(9, 3850399423313125406L);
        entityBuilder.OooO0oO("send_time", 6).OooO0Oo(10, 1425804035384886966L);
        entityBuilder.OooO0oO("msg_type", 5).OooO0Oo(11, 9021963200622103773L);
        entityBuilder.OooO0oO("msg_count", 6).OooO0Oo(12, 6877685099182571320L);
        entityBuilder.OooO0oO("box_type", 5).OooO0Oo(13, 6643858626788849892L);
        entityBuilder.OooO0oO("is_sticky", 1).OooO0Oo(14, 4618348918812641781L);
        entityBuilder.OooO0oO("sticky_time", 6).OooO0Oo(15, 5964665390859327760L);
        entityBuilder.OooO0oO("isRecall", 1).OooO0Oo(16, 5217887246415721959L);
        entityBuilder.OooO0oO("isTipsPublishDynamic", 1).OooO0Oo(17, 1410764279010653826L);
        entityBuilder.OooO0OO();
    }

    private static void buildEntityFollowTable(o00000O0_2 modelBuilder) {
        o00000O0_2.OooO00o_2 entityBuilder = modelBuilder.OooO0OO("FollowTable");
        entityBuilder.OooO0o0(13, 1977476137234858025L).OooO0o(12, 7845298981656978471L);
        entityBuilder.OooO0Oo(1);
        entityBuilder.OooO0oO("id", 6).OooO0Oo(1, 9045894988657425733L).OooO0OO(129);
        // Here from_uid and to_uid use type code 6. The uid pairs in BeBlacklistTable and
        // IMConversationLineTable use 5, so same-meaning fields do not share a code across tables.
        entityBuilder.OooO0oO("from_uid", 6).OooO0Oo(2, 7159602135112599164L).OooO0OO(8).OooO0o0(15, 3637724349578346812L);
        entityBuilder.OooO0oO("to_uid", 6).OooO0Oo(3, 6425452688806346857L).OooO0OO(8).OooO0o0(16, 835508778774153876L);
        entityBuilder.OooO0oO("createTime", 6).OooO0Oo(4, 236819600478715048L);
        entityBuilder.OooO0oO("isFollow", 1).OooO0Oo(5, 3378556809614312627L);
        entityBuilder.OooO0oO("sex", 5).OooO0Oo(6, 64121115758368770L);
        entityBuilder.OooO0oO("nickname", 9).OooO0Oo(7, 590341439789426840L);
        entityBuilder.OooO0oO("UType", 5).OooO0Oo(8, 4548534408710830895L);
        entityBuilder.OooO0oO("avatarUrl", 9).OooO0Oo(9, 4702337276341482522L);
        entityBuilder.OooO0oO("birthday", 6).OooO0Oo(10, 5354004321950819198L);
        entityBuilder.OooO0oO("signature", 9).OooO0Oo(11, 2215191009201964970L);
        entityBuilder.OooO0oO("loginTime", 6).OooO0Oo(12, 7845298981656978471L);
        entityBuilder.OooO0OO();
    }

    private static void buildEntityIMContactTable(o00000O0_2 modelBuilder) {
        o00000O0_2.OooO00o_2 entityBuilder = modelBuilder.OooO0OO("IMContactTable");
        entityBuilder.OooO0o0(5, 3425895697577589932L).OooO0o(7, 8288607850215768057L);
        entityBuilder.OooO0Oo(1);
        entityBuilder.OooO0oO("uid", 6).OooO0Oo(1, 6993701766954598199L).OooO0OO(129);
        entityBuilder.OooO0oO("sex", 5).OooO0Oo(2, 2567841734875063849L);
        entityBuilder.OooO0oO("nickname", 9).OooO0Oo(3, 8858549211848318851L);
        entityBuilder.OooO0oO("avatarUrl", 9).OooO0Oo(4, 8552732755905288757L);
        entityBuilder.OooO0oO("birthday", 6).OooO0Oo(5, 1429340313367645233L);
        entityBuilder.OooO0oO("UType", 5).OooO0Oo(6, 6752488782233544243L);
        entityBuilder.OooO0oO("isMember", 1).OooO0Oo(7, 8288607850215768057L);
        entityBuilder.OooO0OO();
    }

    private static void buildEntityIMConversationLineTable(o00000O0_2 modelBuilder) {
        o00000O0_2.OooO00o_2 entityBuilder = modelBuilder.OooO0OO("IMConversationLineTable");
        entityBuilder.OooO0o0(4, 8297396067324976061L).OooO0o(5, 1780330774888241007L);
        entityBuilder.OooO0Oo(1);
        entityBuilder.OooO0oO("id", 6).OooO0Oo(1, 8480884585522520591L).OooO0OO(129);
        entityBuilder.OooO0oO("sendUid", 5).OooO0Oo(2, 1010371659449335221L).OooO0OO(8).OooO0o0(5, 1258485417300595681L);
        entityBuilder.OooO0oO("receiveUid", 5).OooO0Oo(3, 3781336614924919090L).OooO0OO(8).OooO0o0(6, 7182402480024638161L);
        entityBuilder.OooO0oO("createTime", 6).OooO0Oo(4, 3055803697338463291L);
        entityBuilder.OooO0oO("isDnd", 1).OooO0Oo(5, 1780330774888241007L);
        entityBuilder.OooO0OO();
    }

    private static void buildEntityIMessageTable(o00000O0_2 modelBuilder) {
        o00000O0_2.OooO00o_2 entityBuilder = modelBuilder.OooO0OO("IMessageTable");
        // This pair is 35 and the long value of realToAccount, which is the highest property
        // number. It is not conversationId, which is written last but numbered 34. Every table
        // follows this rule.
        entityBuilder.OooO0o0(12, 4612453168975006300L).OooO0o(35, 1128911639508946986L);
        entityBuilder.OooO0Oo(1);
        entityBuilder.OooO0oO("id", 6).OooO0Oo(1, 1343175352209324138L).OooO0OO(1);
        // msgId here and in NoticeMessageTable share a name and flag, but each has its own
        // property id and its own index number (13 here, 1 there).
        entityBuilder.OooO0oO("msgId", 9).OooO0Oo(2, 2525232324886217524L).OooO0OO(2080).OooO0o0(13, 7803430209937947586L);
        entityBuilder.OooO0oO("msgType", 5).OooO0Oo(3, 5612581537770572637L);
        entityBuilder.OooO0oO("createTime", 6).OooO0Oo(4, 4197114674099335905L);
        entityBuilder.OooO0oO("sendTime", 6).OooO0Oo(5, 6020062132456793109L);
        entityBuilder.OooO0oO("content", 9).OooO0Oo(6, 1069606420671194104L);
        entityBuilder.OooO0oO("fileUrl", 9).OooO0Oo(7, 7567232577669632916L);
        entityBuilder.OooO0oO("localPath", 9).OooO0Oo(8, 6845529918178122975L);
        entityBuilder.OooO0oO("ossPath", 9).OooO0Oo(9, 7563883157821068489L);
        entityBuilder.OooO0oO("imgW", 5).OooO0Oo(10, 2675203447020750762L);
        entityBuilder.OooO0oO("imgH", 5).OooO0Oo(11, 8869948404853169077L);
        entityBuilder.OooO0oO("isGif", 1).OooO0Oo(12, 1441736278812505075L);
        entityBuilder.OooO0oO("sender_uid", 5).OooO0Oo(13, 5352758303527257459L);
        entityBuilder.OooO0oO("stickerId", 5).OooO0Oo(14, 7211884184495534066L);
        entityBuilder.OooO0oO("stickerUri", 9).OooO0Oo(15, 3911482213854313056L);
        entityBuilder.OooO0oO("stickerAnimatedUri", 9).OooO0Oo(16, 8390070628036243327L);
        entityBuilder.OooO0oO("latitude", 8).OooO0Oo(17, 3740337716663947279L);
        entityBuilder.OooO0oO("longitude", 8).OooO0Oo(18, 2986312271464935622L);
        entityBuilder.OooO0oO("address", 9).OooO0Oo(19, 5080885898679325863L);
        entityBuilder.OooO0oO("addressTitle", 9).OooO0Oo(20, 7938374016214863215L);
        entityBuilder.OooO0oO("duration", 5).OooO0Oo(21, 5764480783661164300L);
        entityBuilder.OooO0oO("fileSize", 6).OooO0Oo(22, 260754176838894232L);
        entityBuilder.OooO0oO("voiceIsRead", 1).OooO0Oo(23, 1979766059854353133L);
        entityBuilder.OooO0oO("isRead", 1).OooO0Oo(24, 8607858856738890500L);
        entityBuilder.OooO0oO("isSend", 1).OooO0Oo(25, 6912844198506409998L);
        entityBuilder.OooO0oO("status", 5).OooO0Oo(26, 8896860493155229606L);
        entityBuilder.OooO0oO("packetId", 9).OooO0Oo(27, 4083122810941117932L);
        entityBuilder.OooO0oO("msgIsRead", 1).OooO0Oo(28, 8959865769261406676L);
        entityBuilder.OooO0oO("isRecall", 1).OooO0Oo(29, 2052862818047074476L);
        entityBuilder.OooO0oO("giftId", 5).OooO0Oo(30, 6876661968283850391L);
        entityBuilder.OooO0oO("giftTitle", 9).OooO0Oo(31, 12993129646258653L);
        entityBuilder.OooO0oO("giftUrl", 9).OooO0Oo(32, 8681151639593783376L);
        entityBuilder.OooO0oO("giftPrice", 5).OooO0Oo(33, 3359590235616030209L);
        // Property 35 was given a number above conversationId's 34 but is written before it.
        // Property numbers do not have to follow source order.
        entityBuilder.OooO0oO("realToAccount", 5).OooO0Oo(35, 1128911639508946986L);
        // Unlike OooO0oO, OooO also names a second table, "ConversationTable" as passed in
        // buildEntityConversationTable, plus a short name. Its flag 1544 is 1024 + 512 + 8, so it
        // keeps the bit 8 seen on the other properties that get a numbered OooO0o0 step.
        entityBuilder.OooO("conversationId", "ConversationTable", "conversation", 11).OooO0Oo(34, 80971912155986276L).OooO0OO(1544).OooO0o0(14, 24220504392395050L);
        entityBuilder.OooO0OO();
    }

    private static void buildEntityNoticeMessageTable(o00000O0_2 modelBuilder) {
        o00000O0_2.OooO00o_2 entityBuilder = modelBuilder.OooO0OO("NoticeMessageTable");
        entityBuilder.OooO0o0(1, 8620058556523568990L).OooO0o(12, 3336041065793862407L);
        entityBuilder.OooO0Oo(1);
        entityBuilder.OooO0oO("id", 6).OooO0Oo(1, 2293148136467227823L).OooO0OO(1);
        entityBuilder.OooO0oO("msgId", 9).OooO0Oo(2, 289492169227385663L).OooO0OO(2080).OooO0o0(1, 3291378115236163339L);
        entityBuilder.OooO0oO("fromUid", 5).OooO0Oo(3, 1606588594610975787L);
        entityBuilder.OooO0oO("toUid", 5).OooO0Oo(4, 1324615022266886135L);
        entityBuilder.OooO0oO("msgType", 5).OooO0Oo(5, 3167571735032574277L);
        entityBuilder.OooO0oO("createTime", 6).OooO0Oo(6, 8859480671781700044L);
        entityBuilder.OooO0oO("sendTime", 6).OooO0Oo(7, 263893151188065811L);
        entityBuilder.OooO0oO("content", 9).OooO0Oo(8, 6395666491984135410L);
        entityBuilder.OooO0oO("dynamicId", 5).OooO0Oo(9, 7052684390557410224L);
        entityBuilder.OooO0oO("dynamicCommentId", 5).OooO0Oo(10, 7231085266215824664L);
        entityBuilder.OooO0oO("image", 9).OooO0Oo(11, 7843332005268498858L);
        entityBuilder.OooO0oO("isRead", 1).OooO0Oo(12, 3336041065793862407L);
        entityBuilder.OooO0OO();
    }

    private static void buildEntityPublishDynamicPictureTable(o00000O0_2 modelBuilder) {
        o00000O0_2.OooO00o_2 entityBuilder = modelBuilder.OooO0OO("PublishDynamicPictureTable");
        entityBuilder.OooO0o0(7, 9063170594301538304L).OooO0o(10, 839348061786264614L);
        entityBuilder.OooO0Oo(1);
        entityBuilder.OooO0oO("id", 6).OooO0Oo(1, 3059945844228561148L).OooO0OO(1);
        entityBuilder.OooO0oO("localPath", 9).OooO0Oo(2, 2252710168692388115L);
        // serverPath carries 2048 without the extra 32 that session_id and msgId add. It still
        // gets its own numbered OooO0o0 step (8).
        entityBuilder.OooO0oO("serverPath", 9).OooO0Oo(3, 4178247077599421492L).OooO0OO(2048).OooO0o0(8, 8425586317585419931L);
        entityBuilder.OooO0oO("size", 6).OooO0Oo(4, 3078765321666655714L);
        entityBuilder.OooO0oO("width", 5).OooO0Oo(5, 4669599763143160699L);
        entityBuilder.OooO0oO("height", 5).OooO0Oo(6, 16110299498151614L);
        entityBuilder.OooO0oO("format", 9).OooO0Oo(7, 7095163900708297285L);
        entityBuilder.OooO0oO("status", 5).OooO0Oo(8, 2163740499597898443L);
        entityBuilder.OooO0oO("pathMd5", 9).OooO0Oo(9, 2065130642512459093L);
        // "PublishDynamicTable" is the name passed in buildEntityPublishDynamicTable, and
        // buildEntityPublishDynamicTagTable uses the same string. A rename of that table has to be
        // repeated in both places.
        entityBuilder.OooO("dynamicId", "PublishDynamicTable", "dynamic", 11).OooO0Oo(10, 839348061786264614L).OooO0OO(1544).OooO0o0(9, 1918389052595255851L);
        entityBuilder.OooO0OO();
    }

    private static void buildEntityPublishDynamicTable(o00000O0_2 modelBuilder) {
        o00000O0_2.OooO00o_2 entityBuilder = modelBuilder.OooO0OO("PublishDynamicTable");
        entityBuilder.OooO0o0(8, 5955918347747094128L).OooO0o(16, 4415547224884907315L);
        entityBuilder.OooO0Oo(1);
        entityBuilder.OooO0oO("id", 6).OooO0Oo(1, 6991410304999146053L).OooO0OO(1);
        entityBuilder.OooO0oO("content", 9).OooO0Oo(2, 2513208557324442317L);
        entityBuilder.OooO0oO("createTime", 6).OooO0Oo(3, 3041998502684871625L);
        entityBuilder.OooO0oO("dynamicMoodId", 5).OooO0Oo(4, 9193861801817151755L);
        entityBuilder.OooO0oO("pictureNum", 5).OooO0Oo(5, 7444243195293677139L);
        entityBuilder.OooO0oO("releaseAddressTitle", 9).OooO0Oo(6, 217148694096950050L);
        entityBuilder.OooO0oO("releaseAddress", 9).OooO0Oo(7, 630146399074043907L);
        entityBuilder.OooO0oO("releaseCity", 9).OooO0Oo(8, 6527208527237279136L);
        entityBuilder.OooO0oO("longitude", 8).OooO0Oo(9, 4800356018653516090L);
        entityBuilder.OooO0oO("latitude", 8).OooO0Oo(10, 1118276258357917849L);
        entityBuilder.OooO0oO("publicLocation", 5).OooO0Oo(11, 252021900733646348L);
        entityBuilder.OooO0oO("type", 5).OooO0Oo(12, 9098427815360886849L);
        entityBuilder.OooO0oO("publicType", 5).OooO0Oo(13, 6727520486245158322L);
        entityBuilder.OooO0oO("status", 5).OooO0Oo(14, 460043167152309480L);
        entityBuilder.OooO0oO("publish_id", 9).OooO0Oo(15, 2695405434070470685L);
        entityBuilder.OooO0oO("user_id", 5).OooO0Oo(16, 4415547224884907315L);
        entityBuilder.OooO0OO();
    }

    private static void buildEntityPublishDynamicTagTable(o00000O0_2 modelBuilder) {
        o00000O0_2.OooO00o_2 entityBuilder = modelBuilder.OooO0OO("PublishDynamicTagTable");
        entityBuilder.OooO0o0(11, 1812686591590134055L).OooO0o(4, 7745725774872891949L);
        entityBuilder.OooO0Oo(1);
        entityBuilder.OooO0oO("id", 6).OooO0Oo(1, 170842710577117275L).OooO0OO(1);
        entityBuilder.OooO0oO("tag_id", 5).OooO0Oo(2, 4925154241657394348L);
        entityBuilder.OooO0oO("name", 9).OooO0Oo(3, 6006168786897295444L);
        entityBuilder.OooO("dynamicId", "PublishDynamicTable", "dynamic", 11).OooO0Oo(4, 7745725774872891949L).OooO0OO(1544).OooO0o0(12, 2058586866034217015L);
        entityBuilder.OooO0OO();
    }

    private static void buildEntityStickerPacksTable(o00000O0_2 modelBuilder) {
        o00000O0_2.OooO00o_2 entityBuilder = modelBuilder.OooO0OO("StickerPacksTable");
        entityBuilder.OooO0o0(9, 1226374052583103956L).OooO0o(10, 5317174847046559637L);
        entityBuilder.OooO0Oo(1);
        entityBuilder.OooO0oO("id", 6).OooO0Oo(1, 6011743859764346853L).OooO0OO(129);
        entityBuilder.OooO0oO("name", 9).OooO0Oo(2, 292875475216616459L);
        entityBuilder.OooO0oO("artist", 9).OooO0Oo(3, 8588714715044693246L);
        entityBuilder.OooO0oO("description", 9).OooO0Oo(4, 8660578929622398981L);
        entityBuilder.OooO0oO("iconUrl", 9).OooO0Oo(5, 9060550297948699774L);
        entityBuilder.OooO0oO("isDefault", 1).OooO0Oo(6, 5381179315420314825L);
        entityBuilder.OooO0oO("isMember", 1).OooO0Oo(7, 4834822988885380255L);
        entityBuilder.OooO0oO("mtime", 6).OooO0Oo(8, 6174747302371266673L);
        entityBuilder.OooO0oO("coverUrl", 9).OooO0Oo(9, 3785391365082820038L);
        entityBuilder.OooO0oO("isAnim", 1).OooO0Oo(10, 5317174847046559637L);
        entityBuilder.OooO0OO();
    }

    private static void buildEntityStickersTable(o00000O0_2 modelBuilder) {
        o00000O0_2.OooO00o_2 entityBuilder = modelBuilder.OooO0OO("StickersTable");
        entityBuilder.OooO0o0(2, 6439593713893059709L).OooO0o(5, 566192229253591359L);
        entityBuilder.OooO0Oo(1);
        entityBuilder.OooO0oO("id", 6).OooO0Oo(1, 4502758934648211319L).OooO0OO(129);
        entityBuilder.OooO0oO("uri", 9).OooO0Oo(2, 4095603027129627696L);
        entityBuilder.OooO0oO("animatedUri", 9).OooO0Oo(3, 6197999924678740908L);
        entityBuilder.OooO0oO("title", 9).OooO0Oo(4, 711345029194852505L);
        // "StickerPacksTable" is the name passed in buildEntityStickerPacksTable. Keep the two
        // strings identical.
        entityBuilder.OooO("stickerPacksId", "StickerPacksTable", "stickerPacks", 11).OooO0Oo(5, 566192229253591359L).OooO0OO(1544).OooO0o0(2, 8428056969315179315L);
        entityBuilder.OooO0OO();
    }

    private static void buildEntityUsersContactTable(o00000O0_2 modelBuilder) {
        o00000O0_2.OooO00o_2 entityBuilder = modelBuilder.OooO0OO("UsersContactTable");
        entityBuilder.OooO0o0(3, 8089785854837258487L).OooO0o(13, 3016910754508488283L);
        entityBuilder.OooO0Oo(1);
        entityBuilder.OooO0oO("id", 6).OooO0Oo(1, 5746114432651715321L).OooO0OO(129);
        entityBuilder.OooO0oO("fromUid", 6).OooO0Oo(2, 5368907652025527219L).OooO0OO(8).OooO0o0(3, 4455612749931261406L);
        entityBuilder.OooO0oO("toUid", 6).OooO0Oo(3, 1900132469563745514L).OooO0OO(8).OooO0o0(4, 4862979508349746000L);
        entityBuilder.OooO0oO("createTime", 6).OooO0Oo(4, 366961780567547855L);
        entityBuilder.OooO0oO("remark", 9).OooO0Oo(5, 3130283492484997258L);
        entityBuilder.OooO0oO("friendFrom", 5).OooO0Oo(6, 5659504295790059607L);
        entityBuilder.OooO0oO("isDelete", 1).OooO0Oo(7, 3162465304686113830L);
        entityBuilder.OooO0oO("sex", 5).OooO0Oo(8, 3468148348553348407L);
        entityBuilder.OooO0oO("nickname", 9).OooO0Oo(9, 7417563915536230045L);
        entityBuilder.OooO0oO("UType", 5).OooO0Oo(10, 1080196729554852832L);
        entityBuilder.OooO0oO("avatarUrl", 9).OooO0Oo(11, 1000138505119683656L);
        entityBuilder.OooO0oO("birthday", 6).OooO0Oo(12, 1534288661586596457L);
        entityBuilder.OooO0oO("signature", 9).OooO0Oo(13, 3016910754508488283L);
        entityBuilder.OooO0OO();
    }

    /**
     * One __INSTANCE is registered per table, in the same alphabetical order that getModel builds
     * them. A table added to one list belongs in the other as well.
     */
    public static o0O0O00_2 builder() {
        // getModel() runs again on each call to builder(), so every builder gets freshly built
        // model bytes.
        o0O0O00_2 builder = new o0O0O00_2(getModel());
        builder.OooOOOO(BeBlacklistTable_.__INSTANCE);
        builder.OooOOOO(ConversationTable_.__INSTANCE);
        builder.OooOOOO(FollowTable_.__INSTANCE);
        builder.OooOOOO(IMContactTable_.__INSTANCE);
        builder.OooOOOO(IMConversationLineTable_.__INSTANCE);
        builder.OooOOOO(IMessageTable_.__INSTANCE);
        builder.OooOOOO(NoticeMessageTable_.__INSTANCE);
        builder.OooOOOO(PublishDynamicPictureTable_.__INSTANCE);
        builder.OooOOOO(PublishDynamicTable_.__INSTANCE);
        builder.OooOOOO(PublishDynamicTagTable_.__INSTANCE);
        builder.OooOOOO(StickerPacksTable_.__INSTANCE);
        builder.OooOOOO(StickersTable_.__INSTANCE);
        builder.OooOOOO(UsersContactTable_.__INSTANCE);
        return builder;
    }

    /**
     * Builds the model bytes passed to the o0O0O00_2 constructor in builder(). The model-level
     * numbers are set before any table is built.
     */
    private static byte[] getModel() {
        o00000O0_2 modelBuilder = new o00000O0_2();
        // Table header numbers run 1 to 13 with no repeats, and the numbers given to OooO0o0 on
        // properties run 1 to 16 with no repeats. The 14 here and the 17 below are each exactly
        // one above those highest values. Keep that relation in mind when numbering a new table or
        // property.
        modelBuilder.OooO0Oo(14, 1477769911600388554L);
        modelBuilder.OooO0o0(17, 8455891044067805069L);
        modelBuilder.OooO0o(0, 0L);
        // The order here matches the registration order in builder(). Both lists cover the same
        // thirteen tables.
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
        return modelBuilder.OooO00o();
    }
}
