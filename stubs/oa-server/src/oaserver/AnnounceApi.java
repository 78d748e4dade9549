// Stand-in for the OA server the app talks to, written for the app's tests and start command.
package oaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Announcements: the list, one announcement, publishing with attachment ids, the
 * attachment upload (device files or net-disk files) and deleting. The replies are bean.OfficeAnnounce.
 * Publishing needs authority 10501001; deleting 10501002 or being the author.
 */
public final class AnnounceApi {
    private AnnounceApi() {
    }

    public static void register(Routes routes) {
        routes.add("announcement/getAnnouncementList", AnnounceApi::list);
        routes.add("announcement/getAnnouncement", AnnounceApi::get);
        routes.add("announcement/deleteAnnouncements", AnnounceApi::delete);
        routes.add("announcement/uploadAttachment", AnnounceApi::upload);
        routes.add("announcement/addAnnouncementN", AnnounceApi::addJson);
        routes.add("announcement/addAnnouncement", AnnounceApi::addForm);
    }

    /** POST announcement/getAnnouncementList (searchKey, pageNumber, pageCount): data.list newest first, data.count all matches. */
    static Object list(Call call) {
        OfficeStore os = OfficeStore.of(call.store());
        String key = call.param("searchKey");
        synchronized (os) {
            List<OfficeStore.Announcement> all = new ArrayList<>();
            for (OfficeStore.Announcement a : os.announcements) {
                if (key == null || key.trim().isEmpty() || contains(a.title, key) || contains(a.description, key)) {
                    all.add(a);
                }
            }
            all.sort((x, y) -> y.time.compareTo(x.time));
            JsonArray list = new JsonArray();
            for (OfficeStore.Announcement a : OfficeStore.page(all, call.intParam("pageNumber", 1), call.intParam("pageCount", 10))) {
                list.add(view(os, a));
            }
            JsonObject data = new JsonObject();
            data.addProperty("count", all.size());
            data.add("list", list);
            return Json.ok(data);
        }
    }

    /** POST announcement/getAnnouncement (id): data.announcement. */
    static Object get(Call call) {
        OfficeStore os = OfficeStore.of(call.store());
        int id = call.requireInt("id");
        synchronized (os) {
            OfficeStore.Announcement a = find(os, id);
            if (a == null) {
                throw ApiException.badRequest("该公告已被删除");
            }
            JsonObject data = new JsonObject();
            data.add("announcement", view(os, a));
            return Json.ok(data);
        }
    }

    /** POST announcement/deleteAnnouncements (ids "[1, 2]"). */
    static Object delete(Call call) {
        OfficeStore os = OfficeStore.of(call.store());
        Store.User me = call.user();
        List<Integer> ids = OfficeStore.ids(call.require("ids"));
        synchronized (os) {
            List<OfficeStore.Announcement> gone = new ArrayList<>();
            for (int id : ids) {
                OfficeStore.Announcement a = find(os, id);
                if (a == null) {
                    throw ApiException.badRequest("公告不存在: " + id);
                }
                if (a.userId != me.id && !OfficeStore.hasCode(me, "10501002")) {
                    throw ApiException.badRequest("没有删除公告的权限");
                }
                gone.add(a);
            }
            for (OfficeStore.Announcement a : gone) {
                os.announcements.remove(a);
                for (int fid : a.attachmentIds) {
                    os.announceFiles.remove(fid);
                }
            }
            JsonObject reply = Json.ok();
            reply.addProperty("msg", "删除成功");
            return reply;
        }
    }

    /**
     * POST announcement/uploadAttachment: multipart parts "files", or the form isNetDisk=1 with
     * netDiskFileIds "5,7" (the caller's net-disk files). data.announcementAttachments holds the new
     * attachments, whose ids the publish call then names.
     */
    static Object upload(Call call) {
        OfficeStore os = OfficeStore.of(call.store());
        Store.User me = call.user();
        synchronized (os) {
            List<OfficeStore.AnnounceFile> made = new ArrayList<>();
            if (call.intParam("isNetDisk", 0) == 1) {
                for (OfficeStore.DiskFile f : os.ownDiskFiles(me.id, OfficeStore.ids(call.require("netDiskFileIds")))) {
                    made.add(os.newAnnounceFile(f.filePath, f.fileName, me.id));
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
                    made.add(os.newAnnounceFile(os.keep("announcement/" + me.id, u, me.id), u.fileName, me.id));
                }
            }
            JsonArray files = new JsonArray();
            for (OfficeStore.AnnounceFile f : made) {
                files.add(fileView(f));
            }
            JsonObject data = new JsonObject();
            data.add("announcementAttachments", files);
            return Json.ok(data);
        }
    }

    /** POST announcement/addAnnouncementN, JSON body {title, description, announcementAttachmentIds}. */
    static Object addJson(Call call) {
        JsonObject body = OfficeStore.jsonBody(call);
        return publish(call, OfficeStore.str(body, "title"), OfficeStore.str(body, "description"),
                OfficeStore.intList(body, "announcementAttachmentIds"), new ArrayList<Call.Upload>(), new ArrayList<Integer>());
    }

    /**
     * POST announcement/addAnnouncement: multipart title, description and an optional file part
     * "accessory"; or the form title, description, isNetDisk and netDiskFileId.
     */
    static Object addForm(Call call) {
        List<Call.Upload> accessory = call.uploads("accessory");
        if (accessory.isEmpty()) {
            accessory = call.uploads();
        }
        List<Integer> diskIds = new ArrayList<>();
        if (call.intParam("isNetDisk", 0) == 1 && call.intParam("netDiskFileId", 0) > 0) {
            diskIds.add(call.intParam("netDiskFileId", 0));
        }
        return publish(call, call.param("title"), call.param("description"), new ArrayList<Integer>(), accessory, diskIds);
    }

    private static Object publish(Call call, String title, String description, List<Integer> attachmentIds,
                                  List<Call.Upload> uploads, List<Integer> diskIds) {
        OfficeStore os = OfficeStore.of(call.store());
        Store.User me = call.user();
        if (!OfficeStore.hasCode(me, "10501001")) {
            throw ApiException.badRequest("没有发布公告的权限");
        }
        if (title == null || title.trim().isEmpty()) {
            throw ApiException.badRequest("请输入公告标题");
        }
        if (description == null || description.trim().isEmpty()) {
            throw ApiException.badRequest("请输入公告内容");
        }
        synchronized (os) {
            List<Integer> files = new ArrayList<>();
            for (int id : attachmentIds) {
                OfficeStore.AnnounceFile f = os.announceFiles.get(id);
                if (f == null || f.announcementId != 0 || f.ownerId != me.id) {
                    throw ApiException.badRequest("附件不存在: " + id);
                }
                files.add(id);
            }
            for (Call.Upload u : uploads) {
                files.add(os.newAnnounceFile(os.keep("announcement/" + me.id, u, me.id), u.fileName, me.id).id);
            }
            for (OfficeStore.DiskFile f : os.ownDiskFiles(me.id, diskIds)) {
                files.add(os.newAnnounceFile(f.filePath, f.fileName, me.id).id);
            }
            OfficeStore.Announcement a = new OfficeStore.Announcement();
            a.id = os.nextId();
            a.userId = me.id;
            a.title = title.trim();
            a.description = description;
            a.time = OfficeStore.now();
            for (int id : files) {
                os.announceFiles.get(id).announcementId = a.id;
                a.attachmentIds.add(id);
            }
            os.announcements.add(a);
            JsonObject reply = Json.ok();
            reply.addProperty("msg", "发布成功");
            return reply;
        }
    }

    /** The newest announcements (message/getNotReadMessageCount's announcementList). */
    public static JsonArray latest(Store store, int n) {
        OfficeStore os = OfficeStore.of(store);
        synchronized (os) {
            List<OfficeStore.Announcement> all = new ArrayList<>(os.announcements);
            all.sort((x, y) -> y.time.compareTo(x.time));
            JsonArray list = new JsonArray();
            for (OfficeStore.Announcement a : all.subList(0, Math.min(n, all.size()))) {
                list.add(view(os, a));
            }
            return list;
        }
    }

    private static OfficeStore.Announcement find(OfficeStore os, int id) {
        for (OfficeStore.Announcement a : os.announcements) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    private static boolean contains(String text, String key) {
        return text != null && text.contains(key.trim());
    }

    /** An announcement in the shape of OfficeAnnounce.Announce; accessory* repeat the first attachment. */
    static JsonObject view(OfficeStore os, OfficeStore.Announcement a) {
        Store store = os.store;
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("companyId", store.company().id);
        o.addProperty("userId", a.userId);
        o.addProperty("time", a.time);
        o.addProperty("timeString", OfficeStore.minute(a.time));
        o.addProperty("timeFormatter", OfficeStore.minute(a.time));
        o.addProperty("title", a.title);
        o.addProperty("description", a.description);
        o.addProperty("realName", OfficeStore.nameOf(store, a.userId));
        o.addProperty("headImageUrl", OfficeStore.headOf(store, a.userId));
        JsonArray files = new JsonArray();
        OfficeStore.AnnounceFile first = null;
        for (int id : a.attachmentIds) {
            OfficeStore.AnnounceFile f = os.announceFiles.get(id);
            if (f != null) {
                files.add(fileView(f));
                if (first == null) {
                    first = f;
                }
            }
        }
        o.addProperty("accessoryType", first == null ? 0 : 1);
        o.add("announcementAttachments", files);
        if (first != null) {
            o.addProperty("accessoryName", first.fileName);
            o.addProperty("accessoryPath", first.filePath);
            o.addProperty("accessorySize", first.fileSize);
        }
        return o;
    }

    /** OfficeAnnounce.AnnounceFile: fileType 3 is a picture (shown inline). */
    static JsonObject fileView(OfficeStore.AnnounceFile f) {
        JsonObject o = new JsonObject();
        o.addProperty("id", f.id);
        o.addProperty("fileName", f.fileName);
        o.addProperty("fileSize", f.fileSize);
        o.addProperty("fileSizeString", OfficeStore.sizeString(f.fileSize));
        o.addProperty("time", f.time);
        o.addProperty("fileType", f.fileType);
        o.addProperty("filePath", f.filePath);
        o.addProperty("announcementId", f.announcementId);
        return o;
    }
}
