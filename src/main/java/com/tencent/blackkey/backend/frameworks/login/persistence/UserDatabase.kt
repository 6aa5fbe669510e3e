/*
 * Room database whose getUserDao gives access to the user DAO.
 */
package com.tencent.blackkey.backend.frameworks.login.persistence

import androidx.room.RoomDatabase

abstract class UserDatabase : RoomDatabase() {
    abstract fun getUserDao(): UserDao

    companion object
}
