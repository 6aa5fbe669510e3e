/*
 * Declares a Store for PlayListEntry records with no members of its own.
 */
package com.tencent.blackkey.media.persistence.dao2;

import app.store.Store;

import dordara.paradox.data.store.model.entity.PlayListEntry;

public abstract class PlayListEntryDaoBase implements Store<PlayListEntry> {
}
