package com.tencent.blackkey.noti;

import kotlin.Metadata;

@Metadata(
   mv = {1, 1, 13},
   bv = {1, 0, 3},
   k = 1,
   d1 = {"\0\n\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001\u00a8\u0006\u0002"},
   d2 = {"Lcom/tencent/blackkey/noti/INotiLeafNode;", "Lcom/tencent/blackkey/noti/INotiNode;", "noti"}
)
public interface INotiLeafNode extends INotiNode {
}
