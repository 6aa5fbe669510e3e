/*
 * Abstract user store whose upsert hands this DAO and the user to Store.UpsertHelper and returns
 * the same instance it was given.
 */
package com.tencent.blackkey.backend.frameworks.login.persistence;

import app.store.Store;

public abstract class UserDao implements Store<User> {

    public abstract void deleteAll();

    public abstract User getUser();

    public User upsert(User user) {
        Store.UpsertHelper.upsert(this, user);
        return user;
    }
}
