/*
 * Wraps a response whose data holds a user list, reusing Login.User, plus a count.
 */
package com.galbeza.zhihuioa.bean;

import java.util.List;

public class NewFriend extends Base {
    public UsersData data;

    public class UsersData {
        public List<Login.User> users;
        public int count;
    }
}
