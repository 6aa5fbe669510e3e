package com.tencent.blackkey.backend.usecases.userdata;

import kotlin.Metadata;

@Metadata(mv = {1, 1, 13}, bv = {1, 0, 3}, k = 1, d1 = {"\08\n\u0002\u0018\u0002\n\0\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\u0010 \n\u0002\b\u0003\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0010\u0015\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0006\bf\u0018\0*\u0004\b\0\u0010\u00012\u00020\u0002J\"\u0010\u0003\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00028\u00000\u00050\u00042\f\u0010\u0003\u001a\b\u0012\u0004\u0012\u00028\u00000\u0005H&J*\u0010\u0006\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00028\u00000\u00050\u00042\f\u0010\u0007\u001a\b\u0012\u0004\u0012\u00028\u00000\u00052\u0006\u0010\b\u001a\u00020\tH&J,\u0010\n\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00028\u00000\u00050\u00042\n\u0010\u000b\u001a\u00020\f\"\u00020\r2\n\b\u0002\u0010\u000e\u001a\u0004\u0018\u00010\u000fH&J%\u0010\u0010\u001a\u00020\u00112\u0006\u0010\u0012\u001a\u00028\u00002\u0006\u0010\u0013\u001a\u00028\u00002\u0006\u0010\u000b\u001a\u00020\rH\u0016\u00a2\u0006\u0002\u0010\u0014J6\u0010\u0015\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00028\u00000\u00050\u00042\f\u0010\u0016\u001a\b\u0012\u0004\u0012\u00028\u00000\u00052\u0006\u0010\u000b\u001a\u00020\r2\n\b\u0002\u0010\u000e\u001a\u0004\u0018\u00010\u000fH&\u00a8\u0006\u0017"}, d2 = {"Lcom/tencent/blackkey/backend/usecases/userdata/IDbOperation;",
        "T", "", "delete", "Lio/reactivex/Single;", "", "order", "list", "fromMerge", "", "query", "status", "", "",
        "modifyStatus", "Lcom/tencent/component/song/persistence/ModifyStatus;", "replace",
        "Lio/reactivex/Completable;", "previous", "latest",
        "(Ljava/lang/Object;Ljava/lang/Object;I)Lio/reactivex/Completable;", "upsert", "add", "app_release"})
public abstract interface IDbOperation<T extends java.lang.Object>
{
    
    @org.jetbrains.annotations.NotNull
    public abstract io.reactivex.Single<java.util.List<T>> upsert(@org.jetbrains.annotations.NotNull
    java.util.List<? extends T> add, int status, @org.jetbrains.annotations.Nullable
    com.tencent.component.song.persistence.ModifyStatus modifyStatus);
    
    @org.jetbrains.annotations.NotNull
    public abstract io.reactivex.Single<java.util.List<T>> query(@org.jetbrains.annotations.NotNull
    int[] status, @org.jetbrains.annotations.Nullable
    com.tencent.component.song.persistence.ModifyStatus modifyStatus);
    
    @org.jetbrains.annotations.NotNull
    public abstract io.reactivex.Single<java.util.List<T>> delete(@org.jetbrains.annotations.NotNull
    java.util.List<? extends T> delete);
    
    @org.jetbrains.annotations.NotNull
    public abstract io.reactivex.Single<java.util.List<T>> order(@org.jetbrains.annotations.NotNull
    java.util.List<? extends T> list, boolean fromMerge);
    
    @org.jetbrains.annotations.NotNull
    public abstract io.reactivex.Completable replace(T previous, T latest, int status);
    
    @kotlin.Metadata(mv = {1, 1, 13}, bv = {1, 0, 3}, k = 3)
    public static final class DefaultImpls
    {
        
        @org.jetbrains.annotations.NotNull
        public static io.reactivex.Single upsertDefault(IDbOperation operation, java.util.List list, int status, com.tencent.component.song.persistence.ModifyStatus modifyStatus, int mask, java.lang.Object marker)
        {
            return operation.upsert(list, status, null);
        }
        
        @org.jetbrains.annotations.NotNull
        public static io.reactivex.Single queryDefault(IDbOperation operation, int[] status, com.tencent.component.song.persistence.ModifyStatus modifyStatus, int mask, java.lang.Object marker)
        {
            return operation.query(status, null);
        }
        
        @org.jetbrains.annotations.NotNull
        public static <T> io.reactivex.Completable replaceUnsupported()
        {
            try {
                throw new com.tencent.blackkey.backend.usecases.userdata.FavorOperationNotSupportException("replace");
            } catch (java.lang.Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }
        
        // Rethrows the given throwable without declaring its checked type.
        private static <T extends java.lang.Throwable> java.lang.RuntimeException sneakyThrow(java.lang.Throwable thrown) throws T
        {
            throw (T) thrown;
        }
    }
}
