/*
 * Empty marker interface that extends RouteActivity and adds no members.
 */
package com.tencent.blackkey.backend.route

interface FlutterActivity : RouteActivity {

}
