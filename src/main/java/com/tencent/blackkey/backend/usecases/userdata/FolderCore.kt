/*
 * Marker interface extending ICore without adding any members of its own.
 */
package com.tencent.blackkey.backend.usecases.userdata

interface FolderCore : ICore
