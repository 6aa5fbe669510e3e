// Stand-in for an entry of the OPPO (HeyTap) push SDK's answers, under the name its caller imports
// (a phone maker's push service).
package com.heytap.mcssdk.j;

public class f_2 {
}
