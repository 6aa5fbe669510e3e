/*
 * Persistence contract for Splash rows: the generic Store operations, plus removing every row and
 * querying the rows active at a given moment.
 */
package com.tencent.blackkey.frontend.usecase.splash.dao;

import com.tencent.blackkey.frontend.usecase.splash.persistence.Splash;

import app.store.Store;

import java.util.Date;
import java.util.List;

public abstract class SplashDao implements Store<Splash> {
    public abstract void deleteAll();

    public abstract List<Splash> findActiveByDate(Date time);
}
