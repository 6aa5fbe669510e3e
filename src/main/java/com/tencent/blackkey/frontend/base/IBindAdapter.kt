/*
 * Marker interface with no members, so implementing it adds no behaviour.
 */
package com.tencent.blackkey.frontend.base

interface IBindAdapter
