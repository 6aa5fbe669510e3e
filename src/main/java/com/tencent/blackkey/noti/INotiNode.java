package com.tencent.blackkey.noti;

import io.reactivex.Observable;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(
   mv = {1, 1, 13},
   bv = {1, 0, 3},
   k = 1,
   d1 = {"\u00004\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\t\n\0\n\u0002\u0010\u000b\n\0\bf\u0018\u00002\u00020\u0001J\u0012\u0010\u000b\u001a\u0004\u0018\u00010\u00002\u0006\u0010\u0002\u001a\u00020\u0003H&J(\u0010\f\u001a\u00020\r2\n\u0010\u0006\u001a\u0006\u0012\u0002\b\u00030\u000e2\b\b\u0002\u0010\u000f\u001a\u00020\u00102\b\b\u0002\u0010\u0011\u001a\u00020\u0012H&R\u0012\u0010\u0002\u001a\u00020\u0003X\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0004\u0010\u0005R\u0018\u0010\u0006\u001a\b\u0012\u0004\u0012\u00020\b0\u0007X\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b\t\u0010\n\u00a8\u0006\u0013"},
   d2 = {"Lcom/tencent/blackkey/noti/INotiNode;", "", "id", "Lcom/tencent/blackkey/noti/NodeId;", "getId", "()Lcom/tencent/blackkey/noti/NodeId;", "status", "Lio/reactivex/Observable;", "Lcom/tencent/blackkey/noti/NotiStatusEvent;", "getStatus", "()Lio/reactivex/Observable;", "findNodeById", "setStatus", "", "Lcom/tencent/blackkey/noti/INotiStatus;", "timestamp", "", "passThrough", "", "noti"}
)
public interface INotiNode {
   @NotNull
   NodeId getId();

   @NotNull
   Observable<NotiStatusEvent> getStatus();

   @Nullable
   INotiNode findNodeById(@NotNull NodeId id);

   void setStatus(@NotNull INotiStatus<?> status, long timestamp, boolean passThrough);

   @Metadata(
      mv = {1, 1, 13},
      bv = {1, 0, 3},
      k = 3
   )
   public static final class DefaultImpls {
      // Fills in default arguments per mask bit: 2 = timestamp (now), 4 = passThrough (false).
      public static void setStatus$default(INotiNode node, INotiStatus status, long timestamp, boolean passThrough, int mask, Object unused) {
         node.setStatus(status, (mask & 2) != 0 ? System.currentTimeMillis() : timestamp, (mask & 4) != 0 ? false : passThrough);
      }
   }
}
