package app.net.status;

import app.net.cyclone.status.monitor.BindingEvent;
import app.net.cyclone.status.monitor.FirstEvent;
import app.net.cyclone.status.monitor.NetworkListener;
import app.net.cyclone.status.monitor.PermissionDeniedListener;
import app.net.cyclone.status.monitor.ResponseEvent;
import app.net.cyclone.status.monitor.StatusEvent;
import app.cyclone.core.dns.listener.DnsConfigListener;
import com.tencent.qqmusic.e.a.channel.ConcurrentCallbackSet;

import kotlin.jvm.JvmField;

/**
 * 内部回调接口注册表
 */
public final class CallbackRegistry {

    /**
     * 首次连接回调列表
     */
    @JvmField
    public final ConcurrentCallbackSet<FirstEvent> firstListeners = new ConcurrentCallbackSet<>();

    /**
     * 新请求创建回调列表
     */
    @JvmField
    public final ConcurrentCallbackSet<NetworkListener> requestListeners = new ConcurrentCallbackSet<>();

    /**
     * 请求结果回调列表
     */
    @JvmField
    public final ConcurrentCallbackSet<ResponseEvent> responseListeners = new ConcurrentCallbackSet<>();

    /**
     * 绑定回调列表
     */
    @JvmField
    public final ConcurrentCallbackSet<BindingEvent> bindingListeners = new ConcurrentCallbackSet<>();

    /**
     * 网络状态变化回调列表
     */
    @JvmField
    public final ConcurrentCallbackSet<StatusEvent> statusListeners = new ConcurrentCallbackSet<>();

    /**
     * 访问配置回调列表
     */
    @JvmField
    public final ConcurrentCallbackSet<DnsConfigListener> configListeners = new ConcurrentCallbackSet<>();

    /**
     * 网络权限被拒回调列表
     */
    @JvmField
    public final ConcurrentCallbackSet<PermissionDeniedListener> permissionDenied = new ConcurrentCallbackSet<>();
}
