// Stand-in for the OA server the app talks to, written for the app's tests and start command.
package oaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The organisation as the address book and the people, role and department pickers read it
 * (bean.Organization, whose Departments type stands for a department, a role group, a role or a
 * person): department/getDepartments, department/getUsers, department/getDepartmentUsers,
 * role/getRoleGroups2 and role/getRoleUsers. Only people who still work here are listed.
 */
public final class PickerApi {
    private PickerApi() {
    }

    public static void register(Routes routes) {
        routes.add("department/getDepartments", PickerApi::getDepartments);
        routes.add("department/getUsers", PickerApi::getUsers);
        routes.add("department/getDepartmentUsers", PickerApi::getDepartmentUsers);
        routes.add("role/getRoleGroups2", PickerApi::getRoleGroups);
        routes.add("role/getRoleUsers", PickerApi::getRoleUsers);
    }

    // ----------------------------------------------------------------- departments

    static List<Store.Department> childrenOf(Store store, int pid) {
        List<Store.Department> out = new ArrayList<>();
        for (Store.Department d : store.departments()) {
            if (d.pid == pid && !d.isDelete && d.id != pid) {
                out.add(d);
            }
        }
        return out;
    }

    /** The department and every department below it. */
    static List<Integer> subtree(Store store, int departmentId) {
        List<Integer> out = new ArrayList<>();
        out.add(departmentId);
        for (int i = 0; i < out.size(); i++) {
            for (Store.Department d : childrenOf(store, out.get(i))) {
                if (!out.contains(d.id)) {
                    out.add(d.id);
                }
            }
        }
        return out;
    }

    /** People working in the department itself. */
    static List<Store.User> directUsers(Store store, int departmentId) {
        List<Store.User> out = new ArrayList<>();
        for (Store.User u : ContactStore.activeUsers(store)) {
            if (u.departmentId == departmentId) {
                out.add(u);
            }
        }
        return out;
    }

    /** People working in the department or below it. */
    static List<Store.User> allUsers(Store store, int departmentId) {
        List<Integer> ids = subtree(store, departmentId);
        List<Store.User> out = new ArrayList<>();
        for (Store.User u : ContactStore.activeUsers(store)) {
            if (ids.contains(u.departmentId)) {
                out.add(u);
            }
        }
        return out;
    }

    /**
     * A department as Organization.Departments: userCount counts everyone below it too (the
     * screens only open a department with members), children are its sub-departments.
     */
    static JsonObject departmentView(Store store, Store.Department d) {
        JsonObject o = new JsonObject();
        o.addProperty("id", d.id);
        o.addProperty("pid", d.pid);
        o.addProperty("name", d.name);
        o.addProperty("departmentName", d.name);
        o.addProperty("companyId", store.company().id);
        o.addProperty("companyName", store.company().name);
        o.addProperty("userCount", allUsers(store, d.id).size());
        List<Store.Department> children = childrenOf(store, d.id);
        o.addProperty("isParent", !children.isEmpty());
        o.addProperty("isUser", false);
        JsonArray c = new JsonArray();
        for (Store.Department child : children) {
            c.add(departmentView(store, child));
        }
        o.add("children", c);
        return o;
    }

    /**
     * A person as Organization.Departments and as Login.User at once (department/getUsers serves
     * both beans): id and userId are the user's id.
     */
    static JsonObject userView(Call call, Store.User u) {
        Store store = call.store();
        Store.Department d = store.department(u.departmentId);
        JsonObject o = Views.user(store, u);
        o.addProperty("isUser", true);
        o.addProperty("isFriend", ContactStore.of(store).areFriends(call.user().id, u.id));
        o.addProperty("departmentName", d == null ? "" : d.name);
        o.addProperty("userCount", 0);
        return o;
    }

    static JsonArray users(Call call, List<Store.User> users) {
        JsonArray a = new JsonArray();
        for (Store.User u : users) {
            a.add(userView(call, u));
        }
        return a;
    }

    /** POST department/getDepartments (pid): data.departments, the departments right below pid (0 the top level); data.count the people working here. */
    static Object getDepartments(Call call) {
        Store store = call.store();
        int pid = call.intParam("pid", 0);
        JsonArray list = new JsonArray();
        for (Store.Department d : childrenOf(store, pid)) {
            list.add(departmentView(store, d));
        }
        JsonObject data = new JsonObject();
        data.add("departments", list);
        data.addProperty("count", ContactStore.activeUsers(store).size());
        return Json.ok(data);
    }

    /**
     * POST department/getUsers (departmentId[, pageNumber, pageCount]): data.users, the people of
     * that department itself (Organization for the organisation screen and pickers, NewFriend for
     * the department member list), data.count all of them.
     */
    static Object getUsers(Call call) {
        Store store = call.store();
        int departmentId = call.requireInt("departmentId");
        List<Store.User> all = directUsers(store, departmentId);
        JsonObject data = new JsonObject();
        data.add("users", users(call, ContactStore.page(all, call.intParam("pageNumber", 1), call.intParam("pageCount", 0))));
        data.addProperty("count", all.size());
        return Json.ok(data);
    }

    /** POST department/getDepartmentUsers (departmentId): data.list, everyone in the department and below (picking a whole department). */
    static Object getDepartmentUsers(Call call) {
        Store store = call.store();
        List<Store.User> all = allUsers(store, call.requireInt("departmentId"));
        JsonObject data = new JsonObject();
        data.add("list", users(call, all));
        data.addProperty("count", all.size());
        return Json.ok(data);
    }

    // ----------------------------------------------------------------- roles

    static List<Store.User> roleUsers(Store store, Store.Role r) {
        List<Store.User> out = new ArrayList<>();
        for (int id : r.userIds) {
            Store.User u = store.user(id);
            if (ContactStore.isActive(u)) {
                out.add(u);
            }
        }
        return out;
    }

    /**
     * POST role/getRoleGroups2: data.groupRoles and data.roles (one list, the pickers read either):
     * the role groups (isParent, userCount the distinct people in their roles) with their roles in
     * children (groupId, userCount).
     */
    static Object getRoleGroups(Call call) {
        Store store = call.store();
        JsonArray list = new JsonArray();
        for (Store.RoleGroup g : store.roleGroups()) {
            Set<Integer> people = new LinkedHashSet<>();
            JsonArray children = new JsonArray();
            for (Store.Role r : g.roles) {
                List<Store.User> users = roleUsers(store, r);
                for (Store.User u : users) {
                    people.add(u.id);
                }
                JsonObject o = new JsonObject();
                o.addProperty("id", r.id);
                o.addProperty("name", r.name);
                o.addProperty("groupId", g.id);
                o.addProperty("companyId", store.company().id);
                o.addProperty("userCount", users.size());
                o.addProperty("isParent", false);
                o.addProperty("isUser", false);
                children.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", g.id);
            o.addProperty("name", g.name);
            o.addProperty("groupId", g.id);
            o.addProperty("companyId", store.company().id);
            o.addProperty("userCount", people.size());
            o.addProperty("isParent", true);
            o.addProperty("isUser", false);
            o.add("children", children);
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("groupRoles", list);
        data.add("roles", list);
        data.addProperty("count", list.size());
        return Json.ok(data);
    }

    /** POST role/getRoleUsers (roleId): data.users, the people holding the role. */
    static Object getRoleUsers(Call call) {
        Store store = call.store();
        int roleId = call.requireInt("roleId");
        for (Store.RoleGroup g : store.roleGroups()) {
            for (Store.Role r : g.roles) {
                if (r.id == roleId) {
                    List<Store.User> users = roleUsers(store, r);
                    JsonObject data = new JsonObject();
                    data.add("users", users(call, users));
                    data.addProperty("count", users.size());
                    return Json.ok(data);
                }
            }
        }
        throw ApiException.badRequest("角色不存在");
    }
}
