// Stand-in for the OA server the app talks to, written for the app's tests and start command.
package oaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The net disk and the document library: my files by folder or by type
 * (networkDiskFile/getNetworkDiskFileList), the document library and the standardised documents
 * (docLibrary/getDocLibraryList), and the upload of a file for an approval form (docLibrary/add).
 * filePath is a path under resource/, served by ResourceApi.
 */
public final class DiskApi {
    private DiskApi() {
    }

    public static void register(Routes routes) {
        routes.add("networkDiskFile/getNetworkDiskFileList", DiskApi::myFiles);
        routes.add("docLibrary/getDocLibraryList", DiskApi::docLibrary);
        routes.add("docLibrary/add", DiskApi::addDoc);
    }

    /**
     * POST networkDiskFile/getNetworkDiskFileList (pid | type, userId, searchKey): bean.NetWorkDiskFile
     * with data.list. With type (2 documents, 3 pictures, 4 videos, 5 audio...) every file of that
     * type; else the entries of folder pid (0 the top); a searchKey searches all the files by name.
     * The net disk is private: the list is the caller's whatever userId says.
     */
    static Object myFiles(Call call) {
        OfficeStore os = OfficeStore.of(call.store());
        Store.User me = call.user();
        int type = call.intParam("type", -1);
        int pid = call.intParam("pid", 0);
        String key = call.param("searchKey");
        boolean search = key != null && !key.trim().isEmpty();
        synchronized (os) {
            List<OfficeStore.DiskFile> out = new ArrayList<>();
            for (OfficeStore.DiskFile f : os.diskFiles) {
                if (f.userId != me.id) {
                    continue;
                }
                boolean take;
                if (type > 0) {
                    take = f.type == type;
                } else if (search) {
                    take = true;
                } else {
                    take = f.pid == pid;
                }
                if (take && search) {
                    take = f.fileName != null && f.fileName.contains(key.trim());
                }
                if (take) {
                    out.add(f);
                }
            }
            // folders first, then newest first
            out.sort((a, b) -> a.type == 0 && b.type != 0 ? -1 : a.type != 0 && b.type == 0 ? 1 : b.time.compareTo(a.time));
            JsonArray list = new JsonArray();
            for (OfficeStore.DiskFile f : out) {
                list.add(diskView(os, f));
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.addProperty("total", out.size());
            return Json.ok(data);
        }
    }

    /**
     * POST docLibrary/getDocLibraryList (type, verifyState, templateId, fileName, pageNumber,
     * pageCount): data.docLibraryList (bean.NetWorkDiskFile and bean.StandardFile read the same
     * shape) and data.total. type is the library (2 standards, 1 other regulations); verifyState and
     * templateId filter when sent; fileName searches by name.
     */
    static Object docLibrary(Call call) {
        OfficeStore os = OfficeStore.of(call.store());
        int library = call.intParam("type", -1);
        int verify = call.intParam("verifyState", -1);
        int template = call.intParam("templateId", -1);
        String key = call.param("fileName");
        synchronized (os) {
            List<OfficeStore.Doc> all = new ArrayList<>();
            for (OfficeStore.Doc d : os.docs) {
                if (d.libraryType == 0 || (library >= 0 && d.libraryType != library)) {
                    continue;
                }
                if (verify >= 0 && d.verifyState != verify) {
                    continue;
                }
                if (template >= 0 && d.templateId != template) {
                    continue;
                }
                if (key != null && !key.trim().isEmpty() && (d.fileName == null || !d.fileName.contains(key.trim()))) {
                    continue;
                }
                all.add(d);
            }
            all.sort((a, b) -> b.time.compareTo(a.time));
            JsonArray list = new JsonArray();
            for (OfficeStore.Doc d : OfficeStore.page(all, call.intParam("pageNumber", 1), call.intParam("pageCount", 10))) {
                list.add(docView(os, d));
            }
            JsonObject data = new JsonObject();
            data.add("docLibraryList", list);
            data.addProperty("total", all.size());
            return Json.ok(data);
        }
    }

    /**
     * POST docLibrary/add (multipart part "file"): keeps the file and answers bean.ApplyFile,
     * data.docLibrary, whose id an approval form's file field then carries.
     */
    static Object addDoc(Call call) {
        OfficeStore os = OfficeStore.of(call.store());
        Store.User me = call.user();
        List<Call.Upload> uploads = call.uploads("file");
        if (uploads.isEmpty()) {
            uploads = call.uploads();
        }
        if (uploads.isEmpty()) {
            throw ApiException.badRequest("没有上传文件");
        }
        Call.Upload u = uploads.get(0);
        synchronized (os) {
            OfficeStore.Doc d = new OfficeStore.Doc();
            d.id = os.nextId();
            d.fileName = u.fileName;
            d.filePath = os.keep("docLibrary/" + me.id, u, me.id);
            d.fileSize = u.data.length;
            d.type = OfficeStore.fileType(u.fileName);
            d.libraryType = 0;
            d.userId = me.id;
            d.time = OfficeStore.now();
            os.docs.add(d);
            JsonObject data = new JsonObject();
            data.add("docLibrary", docView(os, d));
            return Json.ok(data);
        }
    }

    /** A net-disk entry in the shape of NetWorkDiskFile.NetWorkDiskFileList. */
    static JsonObject diskView(OfficeStore os, OfficeStore.DiskFile f) {
        Store store = os.store;
        JsonObject o = new JsonObject();
        o.addProperty("id", f.id);
        o.addProperty("pid", f.pid);
        o.addProperty("userId", f.userId);
        o.addProperty("companyId", store.company().id);
        o.addProperty("upUser", OfficeStore.nameOf(store, f.userId));
        o.addProperty("upTime", OfficeStore.minute(f.time));
        o.addProperty("upTimeString", OfficeStore.minute(f.time));
        o.addProperty("creatTime", f.time);
        o.addProperty("fileName", f.fileName);
        o.addProperty("type", f.type);
        if (f.filePath != null) {
            o.addProperty("filePath", f.filePath);
        }
        o.addProperty("fileSize", f.fileSize);
        o.addProperty("fileSizeString", f.type == 0 ? "" : OfficeStore.sizeString(f.fileSize));
        o.addProperty("realName", OfficeStore.nameOf(store, f.userId));
        o.addProperty("headImageUrl", OfficeStore.headOf(store, f.userId));
        return o;
    }

    /** A library file in the shape both NetWorkDiskFileList and StandardFileList (and ApplyFileDocLibrary) read. */
    static JsonObject docView(OfficeStore os, OfficeStore.Doc d) {
        Store store = os.store;
        JsonObject o = new JsonObject();
        o.addProperty("id", d.id);
        o.addProperty("pid", 0);
        o.addProperty("userId", d.userId);
        o.addProperty("companyId", store.company().id);
        o.addProperty("upUser", OfficeStore.nameOf(store, d.userId));
        o.addProperty("upTime", OfficeStore.minute(d.time));
        o.addProperty("fileName", d.fileName);
        o.addProperty("type", d.type);
        o.addProperty("filePath", d.filePath);
        o.addProperty("fileSize", d.fileSize);
        o.addProperty("fileSizeString", OfficeStore.sizeString(d.fileSize));
        o.addProperty("description", d.description == null ? "" : d.description);
        o.addProperty("templateId", d.templateId);
        o.addProperty("activeId", 0);
        o.addProperty("isDelete", false);
        o.addProperty("realName", OfficeStore.nameOf(store, d.userId));
        return o;
    }
}
