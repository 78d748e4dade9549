// Stand-in for the OA server the app talks to, written for the app's tests and start command.
package oaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Mail. Every participant has a copy of a mail (OfficeStore.MailBox): the sender in
 * "sent" (or "drafts" until sent), each receiver and copy receiver in "inbox"; reading, starring and
 * deleting change only the caller's copy. Folder numbers are the app's: 4 inbox, 5 sent, 3 drafts,
 * 6 deleted, 7 starred (with isStar), 4 with isRead=false the unread ones.
 * The counts (unread, drafts, inbox) come from counts(), for message/getNotReadMessageCount.
 */
public final class MailApi {
    private MailApi() {
    }

    public static void register(Routes routes) {
        routes.add("mail/getMailList", MailApi::list);
        routes.add("mail/getMail", MailApi::get);
        routes.add("mail/setRead", MailApi::setRead);
        routes.add("mail/setStar", MailApi::setStar);
        routes.add("mail/deleteMails", MailApi::delete);
        routes.add("mail/uploadAttachment", MailApi::upload);
        routes.add("mail/deleteAttachments", MailApi::deleteAttachments);
        routes.add("mail/sendMail", MailApi::send);
        routes.add("mail/saveDraft", MailApi::saveDraft);
    }

    /** POST mail/getMailList (type, isRead | isStar, pageNumber, pageCount): bean.Mail, data.mails newest first, data.count. */
    static Object list(Call call) {
        OfficeStore os = OfficeStore.of(call.store());
        Store.User me = call.user();
        int type = call.requireInt("type");
        String isRead = call.param("isRead");
        String isStar = call.param("isStar");
        synchronized (os) {
            List<OfficeStore.MailBox> boxes = new ArrayList<>();
            for (OfficeStore.MailBox b : os.mailBoxes) {
                if (b.userId != me.id || b.purged) {
                    continue;
                }
                boolean take;
                switch (type) {
                    case 4:
                        take = b.kind == 4 && !b.deleted && (isRead == null || Boolean.parseBoolean(isRead) == b.read);
                        break;
                    case 5:
                    case 3:
                        take = b.kind == type && !b.deleted;
                        break;
                    case 6:
                        take = b.deleted;
                        break;
                    case 7:
                        take = !b.deleted && b.kind != 3 && (isStar == null || Boolean.parseBoolean(isStar) == b.star);
                        break;
                    default:
                        throw ApiException.badRequest("未知的邮箱类型: " + type);
                }
                if (take) {
                    boxes.add(b);
                }
            }
            boxes.sort((a, b) -> os.mail(b.mailId).time.compareTo(os.mail(a.mailId).time));
            JsonArray mails = new JsonArray();
            for (OfficeStore.MailBox b : OfficeStore.page(boxes, call.intParam("pageNumber", 1), call.intParam("pageCount", 10))) {
                mails.add(view(os, os.mail(b.mailId), b));
            }
            JsonObject data = new JsonObject();
            data.addProperty("count", boxes.size());
            data.add("mails", mails);
            return Json.ok(data);
        }
    }

    /** POST mail/getMail (id): data.mail with receivers, copy receivers and attachments, as the caller's copy. */
    static Object get(Call call) {
        OfficeStore os = OfficeStore.of(call.store());
        Store.User me = call.user();
        int id = call.requireInt("id");
        synchronized (os) {
            OfficeStore.MailBox b = myBox(os, me.id, id);
            JsonObject data = new JsonObject();
            data.add("mail", view(os, os.mail(id), b));
            return Json.ok(data);
        }
    }

    /** POST mail/setRead (ids "[1, 2]", type): type 1 marks unread, 2 read (EMailSignActivity). */
    static Object setRead(Call call) {
        OfficeStore os = OfficeStore.of(call.store());
        Store.User me = call.user();
        List<Integer> ids = OfficeStore.ids(call.require("ids"));
        boolean read = call.intParam("type", 2) != 1;
        synchronized (os) {
            for (int id : ids) {
                myBox(os, me.id, id).read = read;
            }
            JsonObject reply = Json.ok();
            reply.addProperty("msg", read ? "已标记为已读" : "已标记为未读");
            return reply;
        }
    }

    /** POST mail/setStar (ids, type): 5 and 7 star (inbox, sent), 6 and 8 take the star off. */
    static Object setStar(Call call) {
        OfficeStore os = OfficeStore.of(call.store());
        Store.User me = call.user();
        List<Integer> ids = OfficeStore.ids(call.require("ids"));
        int type = call.requireInt("type");
        boolean star = type % 2 == 1;
        synchronized (os) {
            for (int id : ids) {
                myBox(os, me.id, id).star = star;
            }
            JsonObject reply = Json.ok();
            reply.addProperty("msg", star ? "已标星" : "已取消标星");
            return reply;
        }
    }

    /** POST mail/deleteMails (ids): a mail goes to "deleted"; deleting it there removes it for the caller. */
    static Object delete(Call call) {
        OfficeStore os = OfficeStore.of(call.store());
        Store.User me = call.user();
        List<Integer> ids = OfficeStore.ids(call.require("ids"));
        synchronized (os) {
            for (int id : ids) {
                OfficeStore.MailBox b = myBox(os, me.id, id);
                if (b.deleted) {
                    b.purged = true;
                } else {
                    b.deleted = true;
                }
            }
            JsonObject reply = Json.ok();
            reply.addProperty("msg", "删除成功");
            return reply;
        }
    }

    /**
     * POST mail/uploadAttachment: multipart parts "files", or the form isNetDisk=1 with
     * netDiskFileIds "5,7". data.mailAttachments holds the new attachments, whose ids sendMail names.
     */
    static Object upload(Call call) {
        OfficeStore os = OfficeStore.of(call.store());
        Store.User me = call.user();
        synchronized (os) {
            List<OfficeStore.MailFile> made = new ArrayList<>();
            if (call.intParam("isNetDisk", 0) == 1) {
                for (OfficeStore.DiskFile f : os.ownDiskFiles(me.id, OfficeStore.ids(call.require("netDiskFileIds")))) {
                    made.add(os.newMailFile(f.filePath, f.fileName, me.id));
                }
            } else {
                List<Call.Upload> uploads = call.uploads("files");
                if (uploads.isEmpty()) {
                    uploads = call.uploads();
                }
                if (uploads.isEmpty()) {
                    throw ApiException.badRequest("没有上传文件");
                }
                for (Call.Upload u : uploads) {
                    made.add(os.newMailFile(os.keep("mail/" + me.id, u, me.id), u.fileName, me.id));
                }
            }
            JsonArray files = new JsonArray();
            for (OfficeStore.MailFile f : made) {
                files.add(fileView(f, 0));
            }
            JsonObject data = new JsonObject();
            data.add("mailAttachments", files);
            return Json.ok(data);
        }
    }

    /** POST mail/deleteAttachments (attachmentIds): takes the caller's attachments off the caller's drafts. */
    static Object deleteAttachments(Call call) {
        OfficeStore os = OfficeStore.of(call.store());
        Store.User me = call.user();
        List<Integer> ids = OfficeStore.ids(call.require("attachmentIds"));
        synchronized (os) {
            for (int id : ids) {
                if (!mayUse(os, me.id, id)) {
                    throw ApiException.badRequest("附件不存在: " + id);
                }
            }
            for (OfficeStore.Mail m : os.mails) {
                if (m.draft && m.sendId == me.id) {
                    m.attachmentIds.removeAll(ids);
                }
            }
            JsonObject reply = Json.ok();
            reply.addProperty("msg", "删除成功");
            return reply;
        }
    }

    /**
     * POST mail/sendMail, JSON body {id?, title, content, isStar, isForward?, receiverIds,
     * recipientIds, mailAttachmentIds}. With id (one of the caller's drafts) that draft is sent,
     * keeping its attachments. Each receiver and copy receiver finds it unread in the inbox.
     */
    static Object send(Call call) {
        OfficeStore os = OfficeStore.of(call.store());
        Store.User me = call.user();
        JsonObject body = OfficeStore.jsonBody(call);
        synchronized (os) {
            OfficeStore.Mail m = null;
            OfficeStore.MailBox own = null;
            int draftId = body.has("id") ? (int) body.get("id").getAsDouble() : -1;
            if (draftId > 0) {
                m = os.mail(draftId);
                own = m == null ? null : findBox(os, me.id, draftId);
                if (m == null || !m.draft || own == null || own.kind != 3) {
                    throw ApiException.badRequest("草稿不存在: " + draftId);
                }
            }
            OfficeStore.Mail filled = fill(os, me, body, m, true);
            filled.draft = false;
            filled.forward = OfficeStore.bool(body, "isForward");
            filled.time = OfficeStore.now();
            if (own == null) {
                own = os.box(filled.id, me.id, 5);
            }
            own.kind = 5;
            own.read = true;
            own.deleted = false;
            own.star = OfficeStore.bool(body, "isStar");
            for (int uid : OfficeStore.recipientsOf(filled)) {
                os.box(filled.id, uid, 4);
            }
            JsonObject reply = Json.ok();
            reply.addProperty("msg", "发送成功");
            return reply;
        }
    }

    /** POST mail/saveDraft, JSON body as sendMail without id: a new draft of the caller. */
    static Object saveDraft(Call call) {
        OfficeStore os = OfficeStore.of(call.store());
        Store.User me = call.user();
        JsonObject body = OfficeStore.jsonBody(call);
        synchronized (os) {
            OfficeStore.Mail m = fill(os, me, body, null, false);
            m.draft = true;
            m.time = OfficeStore.now();
            OfficeStore.MailBox own = os.box(m.id, me.id, 3);
            own.read = true;
            own.star = OfficeStore.bool(body, "isStar");
            JsonObject reply = Json.ok();
            reply.addProperty("msg", "已保存到草稿箱");
            return reply;
        }
    }

    /** Fills a new mail (m null) or a draft from the body; sending needs a receiver and a title or content. */
    private static OfficeStore.Mail fill(OfficeStore os, Store.User me, JsonObject body, OfficeStore.Mail m, boolean sending) {
        List<Integer> to = OfficeStore.intList(body, "receiverIds");
        List<Integer> cc = OfficeStore.intList(body, "recipientIds");
        List<Integer> files = OfficeStore.intList(body, "mailAttachmentIds");
        String title = OfficeStore.str(body, "title");
        String content = OfficeStore.str(body, "content");
        for (int uid : to) {
            checkUser(os, uid);
        }
        for (int uid : cc) {
            checkUser(os, uid);
        }
        for (int id : files) {
            if (!mayUse(os, me.id, id)) {
                throw ApiException.badRequest("附件不存在: " + id);
            }
        }
        if (sending && to.isEmpty() && (m == null || m.to.isEmpty())) {
            throw ApiException.badRequest("请选择收件人");
        }
        if (sending && isBlank(title) && isBlank(content) && (m == null || (isBlank(m.title) && isBlank(m.content)))) {
            throw ApiException.badRequest("请输入主题或内容");
        }
        if (m == null) {
            m = new OfficeStore.Mail();
            m.id = os.nextId();
            m.sendId = me.id;
            os.mails.add(m);
        }
        if (!to.isEmpty() || !sending) {
            m.to = to;
        }
        if (!cc.isEmpty() || !sending) {
            m.cc = cc;
        }
        if (title != null) {
            m.title = title;
        }
        if (content != null) {
            m.content = content;
        }
        for (int id : files) {
            if (!m.attachmentIds.contains(id)) {
                m.attachmentIds.add(id);
            }
        }
        return m;
    }

    /** An attachment the user uploaded, or one of a mail the user has (forwarding keeps the original's). */
    private static boolean mayUse(OfficeStore os, int userId, int fileId) {
        OfficeStore.MailFile f = os.mailFiles.get(fileId);
        if (f == null) {
            return false;
        }
        if (f.ownerId == userId) {
            return true;
        }
        for (OfficeStore.Mail m : os.mails) {
            if (m.attachmentIds.contains(fileId) && findBox(os, userId, m.id) != null) {
                return true;
            }
        }
        return false;
    }

    private static void checkUser(OfficeStore os, int uid) {
        Store.User u = os.store.user(uid);
        if (u == null || u.isDelete) {
            throw ApiException.badRequest("收件人不存在: " + uid);
        }
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static OfficeStore.MailBox findBox(OfficeStore os, int userId, int mailId) {
        OfficeStore.MailBox found = null;
        for (OfficeStore.MailBox b : os.mailBoxes) {
            if (b.userId == userId && b.mailId == mailId && !b.purged) {
                // a mail sent to oneself has two copies: prefer the inbox one
                if (found == null || b.kind == 4) {
                    found = b;
                }
            }
        }
        return found;
    }

    private static OfficeStore.MailBox myBox(OfficeStore os, int userId, int mailId) {
        OfficeStore.MailBox b = findBox(os, userId, mailId);
        if (b == null || os.mail(mailId) == null) {
            throw ApiException.badRequest("邮件不存在或已删除: " + mailId);
        }
        return b;
    }

    /** The caller's counts: notRead (unread in the inbox), draftsCount, total (mails in the inbox). */
    public static JsonObject counts(Store store, int userId) {
        OfficeStore os = OfficeStore.of(store);
        int notRead = 0;
        int drafts = 0;
        int inbox = 0;
        synchronized (os) {
            for (OfficeStore.MailBox b : os.mailBoxes) {
                if (b.userId != userId || b.deleted || b.purged) {
                    continue;
                }
                if (b.kind == 4) {
                    inbox++;
                    if (!b.read) {
                        notRead++;
                    }
                } else if (b.kind == 3) {
                    drafts++;
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("notRead", notRead);
        o.addProperty("draftsCount", drafts);
        o.addProperty("total", inbox);
        return o;
    }

    /** A mail in the shape of bean.Mail.Mails, as the copy b shows it (type: the folder of the copy). */
    static JsonObject view(OfficeStore os, OfficeStore.Mail m, OfficeStore.MailBox b) {
        Store store = os.store;
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("type", b.deleted ? 6 : b.kind);
        o.addProperty("sendId", m.sendId);
        o.addProperty("sendName", OfficeStore.nameOf(store, m.sendId));
        o.addProperty("headImageUrl", OfficeStore.headOf(store, m.sendId));
        o.addProperty("receiverId", m.to.isEmpty() ? 0 : m.to.get(0));
        o.addProperty("receiverName", m.to.isEmpty() ? "" : OfficeStore.nameOf(store, m.to.get(0)));
        o.addProperty("receiverNames", names(store, m.to));
        o.addProperty("recipientNames", names(store, m.cc));
        o.addProperty("time", OfficeStore.minute(m.time));
        o.addProperty("title", m.title == null ? "" : m.title);
        o.addProperty("content", m.content == null ? "" : m.content);
        o.addProperty("isDelete", b.deleted);
        o.addProperty("isStar", b.star);
        o.addProperty("isRead", b.read);
        o.add("receivers", receivers(store, m, m.to, 1));
        o.add("recipients", receivers(store, m, m.cc, 2));
        JsonArray files = new JsonArray();
        for (int id : m.attachmentIds) {
            OfficeStore.MailFile f = os.mailFiles.get(id);
            if (f != null) {
                files.add(fileView(f, m.id));
            }
        }
        o.add("mailAttachments", files);
        return o;
    }

    private static String names(Store store, List<Integer> ids) {
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(OfficeStore.nameOf(store, id));
        }
        return sb.toString();
    }

    /** Mail.MailReceivers: type 1 receiver, 2 copy receiver. */
    private static JsonArray receivers(Store store, OfficeStore.Mail m, List<Integer> ids, int type) {
        JsonArray a = new JsonArray();
        for (int uid : ids) {
            JsonObject o = new JsonObject();
            o.addProperty("id", m.id * 100 + uid);
            o.addProperty("userId", uid);
            o.addProperty("mailId", m.id);
            o.addProperty("type", type);
            o.addProperty("realName", OfficeStore.nameOf(store, uid));
            o.addProperty("headImageUrl", OfficeStore.headOf(store, uid));
            a.add(o);
        }
        return a;
    }

    static JsonObject fileView(OfficeStore.MailFile f, int mailId) {
        JsonObject o = new JsonObject();
        o.addProperty("id", f.id);
        o.addProperty("mailId", mailId);
        o.addProperty("fileName", f.fileName);
        o.addProperty("filePath", f.filePath);
        o.addProperty("fileSize", f.fileSize);
        o.addProperty("time", f.time);
        return o;
    }
}
