/*
 * Client-side link to the WNS service component: it starts and binds the service, hands it client
 * info and a notifier once connected, and queues requests and settings onto an invoker thread.
 * Each request is wrapped in a RemoteCode that acts both as the binder callback and as its own
 * timeout runnable; it is tracked in pendingCodes and, for timed requests, in pendingRequests
 * until finished. getOrBindService blocks its caller while it retries binding with growing waits,
 * and onServiceConnected wakes it through connectLock. Disconnects trigger a limited restart while
 * keepAlive holds, and foreground/background changes are forwarded to the service as extra params.
 */
package com.tencent.wns.ipcclient;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.tencent.base.AppContext;
import com.tencent.base.debug.TraceLog;
import com.tencent.base.os.Native;
import com.tencent.base.os.WorkerThread;
import com.tencent.wns.access.AccessCollector;
import com.tencent.wns.access.AccessReport;
import com.tencent.wns.client.log.WnsClientLog;
import com.tencent.wns.client.prefs.PrefsStore;
import com.tencent.wns.config.Config;
import com.tencent.wns.data.A2Ticket;
import com.tencent.wns.data.AccountInfo;
import com.tencent.wns.data.B2LoginData;
import com.tencent.wns.data.Client;
import com.tencent.wns.http.HttpMonitor;
import com.tencent.wns.ipc.IRemoteCallback;
import com.tencent.wns.ipc.IWnsService;
import com.tencent.wns.ipc.RemoteArgs;
import com.tencent.wns.ipc.RemoteCallback;
import com.tencent.wns.log.Logger;
import com.tencent.wns.service.WnsAlarm;
import com.tencent.wns.store.TicketCache;
import com.tencent.wns.util.AppStateNotifier;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 负责与Wns Service建立连接。
 */
public class WnsServiceHost extends Observable implements ServiceConnection {

	public interface OnServiceStartListener {
		public void onServiceStarted(ServiceStartResult result);
	}

	public enum ServiceStartResult {
		Success,

		SystemError,

		NativeDownloadFailed,

		NativeUnzipFailed,

		NativeLoadFailed
	}

	public static final String TAG = "WNS#WnsClient";

	/**
	 * Caps the loop iterations in getOrBindService; each iteration waits up to 20 s on connectLock
	 * or sleeps 1 s or 5 s.
	 */
	private static final int MAX_BIND_ATTEMPTS = 100;

	/**
	 * In milliseconds; also the step by which getOrBindService lowers and raises its wait budgets,
	 * and the default maximum is six times this value (120000).
	 */
	private static final long DEFAULT_BIND_WAIT_MIN = 20000;

	private static final String TITLE_TEXT = "提示";

	private static final String BODY_TEXT = "异常情况导致应用无法正常启动，请尝试重启手机解决问题";

	/**
	 * Used only in logs; toString returns the readable label.
	 */
	static enum Reason {
		UserCall("用户调用"),

		Restart("断开后重连"),

		Disconnect("服务主动断开"),

		ClientError("发生错误断开"),

		RemoteDead("服务挂了"),

		SystemFatal("服务启动失败"),
		
		;

		private String reason;

		Reason(String reason) {
			this.reason = reason;
		}

		public final String toString() {
			return reason;
		}
	}

	/**
	 * Static, so ids are unique across every RemoteCode in the process; each id also becomes the
	 * args' seq number.
	 */
	private static AtomicInteger requestIdGenerator = new AtomicInteger();

	/**
	 * Runs on the notifier thread; message 12 only updates AccessCollector.appState, and every
	 * other message reaches the Observers with the Message itself as the argument.
	 */
	Handler.Callback notifierCallback = new Handler.Callback() {

		@Override
		public final boolean handleMessage(Message message) {
			if (handleSystemMessage(message))
				return false;
			setChanged();
			notifyObservers(message);
			return false;
		}

	};

	Handler.Callback invokerCallback = new Handler.Callback() {

		@Override
		public final boolean handleMessage(Message message) {
			return false;
		}
	};

	Handler.Callback timeoutCallback = new Handler.Callback() {

		@Override
		public final boolean handleMessage(Message message) {
			return false;
		}
	};

	/**
	 * Created in init; invokerThread runs queued ServiceTasks one at a time, and timeoutThread
	 * runs request timeouts and the reconnect runnable.
	 */
	WorkerThread notifierThread;
	WorkerThread invokerThread;
	WorkerThread timeoutThread;

	/**
	 * 存放当前所有待回调的请求
	 */
	HashSet<RemoteCode> pendingCodes;

	/**
	 * 与Wns Service通信的Binder客户端。
	 */
	volatile IWnsService wnsService;

	/**
	 * Sent as the "onStartCommandReturn" extra on every start intent.
	 */
	private int startCommandReturn;

	/**
	 * Wns Service所在进程的pid
	 */
	volatile int servicePid = Integer.MIN_VALUE;

	/**
	 * 正在绑定服务中
	 */
	private volatile boolean connecting = false;

	/**
	 * getOrBindService waits on this lock for up to 20 s; onServiceConnected notifies it on
	 * success and on failure alike.
	 */
	private final Object connectLock = new Object();

	/**
	 * Cleared by stopServiceByUser so a later disconnect doesn't restart the service; set again by
	 * each startServiceWithReason.
	 */
	volatile boolean keepAlive = true;

	Client client;

	/**
	 * Reset to 0 by every RemoteCode.execute, so the reconnect limit in onServiceDisconnected
	 * counts only disconnects since the last request.
	 */
	private volatile int disconnectCount = 0;

	/**
	 * Pushed as "wns.debug.ip" on every successful connect.
	 */
	String debugIp = null;

	/**
	 * Null until the first state change, so onServiceConnected resends only a known state and
	 * getOrBindService reports 603 only when the app is known to be in the foreground.
	 */
	protected Boolean background = null;

	protected boolean paused = false;

	protected boolean stopped = false;

	/**
	 * foreground 包含window的数量
	 */
	private int foregroundCount = 0;

	/**
	 * Timed requests keyed by their id, so completeRequest can finish them; setFinished removes
	 * the entry.
	 */
	ConcurrentHashMap<Integer, RemoteCode> pendingRequests = new ConcurrentHashMap<Integer, RemoteCode>();

	volatile boolean initialized = false;

	private Config config = new Config();

	WnsServiceHost() {
	}

	/**
	 * Reloaded from PrefsStore in getOrBindService; configObserver writes those prefs when config
	 * arrives.
	 */
	private long bindWaitMin = DEFAULT_BIND_WAIT_MIN;

	private long bindWaitMax = bindWaitMin * 6;

	private Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Must run before any request or startServiceSafely: it creates the three threads and
	 * pendingCodes that tracking and posting use, and sets initialized last so checkInitialized
	 * passes only after everything exists.
	 */
	protected final void init(Client client) {
		long t = System.currentTimeMillis();
		AccessCollector.getInstance().client = client;
		this.client = client;
		notifierThread = new WorkerThread("Wns.Event.Notifier", true, 10, notifierCallback);
		invokerThread = new WorkerThread("Wns.Service.Invoker", true, 0, invokerCallback);
		timeoutThread = new WorkerThread("Wns.Timeout.Monitor", true, 0, timeoutCallback);
		pendingCodes = new HashSet<RemoteCode>();
		addObserver(configObserver);
		initialized = true;
		TraceLog.w("WnsServiceHost init cost=" + (System.currentTimeMillis() - t));
	}

	/**
	 * Returning true keeps the message away from the Observers.
	 */
	protected static boolean handleSystemMessage(Message msg) {
		if (msg.what == 12) {
			AccessCollector.getInstance().appState = msg.arg1;
			return true;
		}
		return false;
	}

	private void startWnsService() {
        Intent intent;
		try {
			intent = new Intent();
			WnsClientLog.v(TAG, "Service Prepared Flag = " + intent.getFlags());
			intent.putExtra("onStartCommandReturn", startCommandReturn);
			intent.setComponent(new ComponentName(AppContext.getContext(), "com.tencent.wns.service.WnsMain"));
			ComponentName componentName = AppContext.startService(intent);
			WnsClientLog.v(TAG, "Service Prepared as <" + componentName + "> with flag = " + intent.getFlags());
			WnsClientLog.i(TAG, "Service prepared by startService(), and componentName is " + componentName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Throws IllegalStateException when init hasn't run; otherwise returns whether binding was
	 * started.
	 */
	public final boolean startServiceSafely() throws Native.NativeException {
		checkInitialized();
		return startServiceTimed(null);
	}

	/**
	 * 启动服务
	 */
	boolean startServiceTimed(OnServiceStartListener listener) {
		// The start time is stored on HttpMonitor before any bind attempt; an exception from
		// starting is logged and reported as false.
		final long t = System.currentTimeMillis();
		HttpMonitor httpMonitor = HttpMonitor.getInstance();
		httpMonitor.serviceStartTime = t;
		boolean bStartOk = false;
		try {
			bStartOk = startServiceWithReason(Reason.UserCall);
		} catch (Exception e) {
			WnsClientLog.e(TAG, "startService(Reason.Restart) exception  :" + e.getMessage());
		}

		TraceLog.w("startService  cost=" + (System.currentTimeMillis() - t));

		return bStartOk;
	}

	private void logoutUser(boolean logout) {
		stopServiceByUser(true, true);
	}

	/**
	 * The logout request fails every pending request first; keepAlive is cleared before stopping
	 * so any onServiceDisconnected that follows won't schedule a restart; the process is then
	 * killed by servicePid.
	 */
	private void stopServiceByUser(boolean logout, boolean kill) {
		WnsClientLog.d(TAG, "Stop Service By User [ Logout = " + true + ", Kill = " + kill + " ]");
		sendLogoutRequest(new RemoteArgs.LogoutArgs(-1, null, true, true), null);
		keepAlive = false;
		stopForReason(Reason.UserCall);
		// 杀掉服务所在的进程
		if (kill) {
			killService();
		}
	}

	/**
	 * 启动并绑定服务
	 */
	private boolean startServiceWithReason(Reason reason) {
		// Holds the host monitor, which onServiceConnected and stopForReason also take, so
		// connect, stop and start don't interleave.
		synchronized (this) {
			WnsClientLog.w(TAG, "Service START for " + reason);

			// A bind is already in flight, so true is returned without a second bindService;
			// getOrBindService relies on this to keep waiting on the same bind.
			if (connecting) {
				WnsClientLog.w(TAG, "I'm Connecting now, Take it Easy, Man?");
				return true;
			}

			keepAlive = true;
			
			try {
                Intent intent = new Intent();
				WnsClientLog.v(TAG, "Service Prepared Flag = " + intent.getFlags());
				intent.putExtra("onStartCommandReturn", startCommandReturn);
				intent.setComponent(new ComponentName(AppContext.getContext(), "com.tencent.wns.service.WnsMain"));
				// Starting the service before binding makes it a started service, so it keeps
				// running after unbind until stopAndUnbindService calls stopService.
				ComponentName componentName = AppContext.startService(intent);//context.startService
				WnsClientLog.v(TAG, "Service Prepared as <" + componentName + "> with flag = " + intent.getFlags());
				WnsClientLog.i(TAG, "Service prepared by startService(), and componentName is " + componentName);
			} catch (Exception e) {
				e.printStackTrace();
			}

			Intent serviceIntent = new Intent();
			serviceIntent.setComponent(new ComponentName(AppContext.getContext(), "com.tencent.wns.service.WnsMain"));
			boolean bindResult;
			bindResult = AppContext.bindService(serviceIntent, this, Context.BIND_AUTO_CREATE);
			// One retry after 100 ms; if bindService fails twice, the host stops and, after 200 ms
			// on the main looper, calls onServiceConnected with a null binder so waiters on
			// connectLock wake instead of sleeping the full 20 s.
			if (!bindResult) {
				WnsClientLog.i(TAG, "bindService() first time failed!!");
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}
				bindResult = AppContext.bindService(serviceIntent, this, Context.BIND_AUTO_CREATE);

				if (!bindResult) {
					WnsClientLog.i(TAG, "bindService() second time failed too!!");
					// Hack out!!!
					stopForReason(Reason.SystemFatal);
					Handler mainHandler = new Handler(AppContext.getMainLooper());
					mainHandler.postDelayed(new Runnable() {

						@Override
						public void run() {
							WnsClientLog.i(TAG, "bindService() twice failed , then inform the client by called onServiceConnected()");
							WnsServiceHost.this.onServiceConnected(new ComponentName(AppContext.getContext(), "com.tencent.wns.service.WnsMain"), null);
						}
					}, 200);

					return false;
				}
			}
			WnsClientLog.i(TAG, "bindService() success!!");
			// connecting is set only on a successful bind and cleared by onServiceConnected or
			// stopAndUnbindService.
			if (bindResult)
				connecting = true;
			return bindResult;
		}
	}

	/**
	 * WnsAlarm is stopped first; killProcess takes whatever pid setClientInfo last returned.
	 */
	private void killService() {
		WnsClientLog.e(TAG, "Service[" + servicePid + "] will be Terminated");
		WnsAlarm.stop();
		android.os.Process.killProcess(servicePid);
	}

	/**
	 * Returns -1 while unbound, even when an earlier connect stored a pid.
	 */
	public final int getServicePid() {
		if (wnsService == null)
			return -1;
		return servicePid;
	}

	/**
	 * Calls the binder directly on the caller's thread; returns null when unbound, when the map is
	 * null or on RemoteException.
	 */
	public String getSvrAddress() {
		try {
			if (wnsService != null) {
				Map server = wnsService.getExtraInfo(new String[] { "get.curSvr" });
				if (server == null)
					return null;
				return (String) server.get("get.curSvr");
			}
		} catch (RemoteException e) {
		}
		return null;
	}

	/**
	 * Like getStatus below, a direct binder call that yields a default (0 here, "" there) when
	 * unbound or on RemoteException.
	 */
	public long getWid() {
		try {
			if (wnsService != null) {
				return wnsService.getWid();
			}
		} catch (RemoteException e) {
		}
		return 0;
	}

	public String getStatus() {
		try {
			if (wnsService != null) {
				return wnsService.getStatusInfo();
			}
		} catch (RemoteException e) {
		}
		return "";
	}

	/**
	 * 当{@link #wnsService}绑定成功之后调用的。
	 */
	protected void onServiceBound(IInterface service) {

	}

	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
		// Ping, setClientInfo and the follow-up settings all run under the host monitor; any
		// failure, including a null binder (asInterface then returns null and the ping throws),
		// stops the service with ClientError.
		synchronized (this) {
			try {
				WnsClientLog.i(TAG, "onServiceConnected, service=" + service);
				if (connecting) {
					connecting = false;
				}
				wnsService = IWnsService.Stub.asInterface(service);

				if (wnsService.ping()) {
					Bundle initData = new Bundle();
					initData.putParcelable("ipc.client.info", client);
					initData.putParcelable("ipc.client.notifier", notifierThread.getNotifier());// Service to Client，即wnsService到客户端发包
					// setClientInfo returns the service's pid, and Integer.MIN_VALUE marks
					// refusal.
					servicePid = wnsService.setClientInfo(initData);//调用WnsService的setClientInfo方法
					if (servicePid == Integer.MIN_VALUE) {//失败
						WnsClientLog.w(TAG, "setClientInfo failed");
						stopForReason(Reason.ClientError);
					} else {
						WnsClientLog.i(TAG, "Set Debug Server => " + debugIp);
						// The debug ip goes straight over the binder, while background goes
						// through setExtraParams and so is queued on the invoker thread.
						wnsService.setExtraParams("wns.debug.ip", debugIp);
						if (background != null) {
							WnsClientLog.i(TAG, "Set background => " + background);
							setExtraParams("idle.timespan", String.valueOf(background));
						}
						onServiceBound(wnsService);
					}
				} else {
					WnsClientLog.w(TAG, "ping failed");
					stopForReason(Reason.ClientError);
				}
			} catch (Exception e) {
				WnsClientLog.w(TAG, "", e);
				stopForReason(Reason.ClientError);
			}

			if (wnsService != null) {
				WnsClientLog.i(TAG, "onServiceConnected got a binder");
			}

			// Waiters are woken whether or not wnsService is now set; getOrBindService checks
			// wnsService again.
			synchronized (connectLock) {
				connectLock.notifyAll();
			}
		}
	}

	/**
	 * Exceptions from stopping are printed, not thrown.
	 */
	void stopForReason(Reason reason) {
		synchronized (this) {
			try {
				WnsClientLog.w(TAG, "Service STOP for " + reason);
				stopAndUnbindService();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * connecting is cleared first so the next startServiceWithReason binds anew; unbind and stop
	 * are guarded separately so a failing unbind still lets stopService run, and wnsService is
	 * nulled last.
	 */
	private void stopAndUnbindService() {
		WnsClientLog.w(TAG, "stopAndUnbindService now");

		connecting = false;
		try {
			AppContext.unbindService(WnsServiceHost.this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			Intent intent = new Intent();
			intent.setComponent(new ComponentName(AppContext.getContext(), "com.tencent.wns.service.WnsMain"));
			AppContext.stopService(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		wnsService = null;
	}

	@Override
	public void onServiceDisconnected(final ComponentName name) {
		synchronized (this) {
			// Counted before stopping; a new request's execute resets it to 0.
			disconnectCount++; //统计onServiceDisconnected通知次数
			stopForReason(Reason.Disconnect);
			if (keepAlive) { //keepAlive保持活跃状态（需要持久连接，不断开连接）
				// Posted at the front of the timeout queue, so it runs ahead of pending timeouts,
				// and its 500 ms sleep holds them back that long.
				timeoutThread.getHandler().postAtFrontOfQueue(new Runnable() {
					@Override
					public void run() {
						// Fails only requests already handed to the service (backgroundable), with
						// code 528; requests not yet invoked stay pending.
						failBackgroundPending(528);
						try {
							Thread.sleep(500);
						} catch (InterruptedException e1) {
						}

						// With no request in between, the first and second disconnects restart the
						// service but the third (count 3) doesn't.
						if (disconnectCount < 3) { //断开次数少于3次时才重连
							try {
								startServiceWithReason(Reason.Restart);
							} catch (Exception e) {
								WnsClientLog.e(TAG, "startService(Reason.Restart) exception  :" + e.getMessage());
							}
						}
					}
				});
			}
		}
	}

	public final boolean isServiceBound() {
		return (wnsService != null);
	}

	/**
	 * Any exception from ping counts as not alive.
	 */
	private boolean isServiceAlive() {
		boolean isAlive = false;
		try {
			isAlive = isServiceBound() && wnsService.ping();
		} catch (Exception e) {
			WnsClientLog.e(TAG, "Remote Service is Dead");
		}
		return isAlive;
	}

	private void checkInitialized() {
		if (!initialized)
			throw new IllegalStateException("call WnsService.initWnsWithAppInfo(...) to initialize wns first");
	}

	/**
	 * Blocks the caller until bound or given up, so calling it on the main thread stalls the UI.
	 * With defaults (min 20000, max 120000), each bound iteration waits up to 20 s; the budget
	 * drops by 20000 per iteration, and at zero the host unbinds and grants a budget 20000 larger,
	 * giving rounds of 1, 2, 3, 4, 5 and 6 waits before SystemFatal.
	 */
	public final IWnsService getOrBindService() {
		if (wnsService == null) {
			// The starting budget comes from the field as it stood before the prefs reload below,
			// so reloaded values count from the next call.
			long wsit = bindWaitMin;
			long t = System.currentTimeMillis();
			bindWaitMin = PrefsStore.getLong("BindWaitTimeMin", DEFAULT_BIND_WAIT_MIN);
			bindWaitMax = PrefsStore.getLong("BindWaitTimeMax", DEFAULT_BIND_WAIT_MIN * 6);
			long dwit = wsit;
			int i = 0;
			boolean bindOk = false;
			while (wnsService == null) {
				if (i++ >= MAX_BIND_ATTEMPTS) {
					break;
				}
				try {
					if (bindOk) {
						wsit -= DEFAULT_BIND_WAIT_MIN;
						if (wsit <= 0) {
							// Gives up only once a full round at the maximum budget has passed and
							// the configured max isn't below the min.
							if (dwit >= bindWaitMax && bindWaitMax >= bindWaitMin) {
								WnsClientLog.w(TAG, "wns start service fail !! wait monitor to notify user");
								stopForReason(Reason.SystemFatal);
								break;
							}
							WnsClientLog.w(TAG, "stop and unbind service ,wait time = " + dwit);
							stopAndUnbindService();
							dwit += DEFAULT_BIND_WAIT_MIN;
							wsit = dwit;
						}
					}

					// While a bind is in flight this returns true at once, so the loop just waits
					// again on the same bind.
					bindOk = startServiceWithReason(Reason.Restart);
					if (bindOk) {
						synchronized (connectLock) {
							try {
								connectLock.wait(20 * 1000);
							} catch (InterruptedException e) {
							}
						}
					} else {
						// bindService failed outright, so a short 1 s pause before the next
						// attempt; an exception pauses 5 s instead.
						SystemClock.sleep(1000);
					}
				} catch (Exception e) {
					WnsClientLog.e(TAG, "startService(Reason.Restart) exception  :" + e.getMessage());
					SystemClock.sleep(5000);
				}
			}

			long bind_end = System.currentTimeMillis();
			Map<Long, String> logined = getLoginedAccounts();
			long loginUin = 10000;
			if (logined != null) {
				// Keeps the key of the last entry in iteration order; 10000 when no accounts are
				// known.
				for (Map.Entry<Long, String> e : logined.entrySet()) {
					loginUin = e.getKey();
				}
			}

			// Collected after every bind loop, successful or not, with the elapsed time since the
			// loop began.
			AccessReport b = AccessCollector.getInstance().newReport();
			b.setValue(9, loginUin);
			b.setValue(10, "wns.bind.fail");
			b.setValue(12, bind_end - t);

			// 0 when bound; 602 when still unbound; 603 when still unbound while background is
			// known to be false.
			int errCode = 0;
			if (wnsService == null) {
				errCode = 602;
				if (background != null && !background) {
					errCode = 603;
				}
			}
			b.setValue(11, errCode);

			AccessCollector.getInstance().collect(b);
			WnsClientLog.i(TAG, "wns.bind.fail report to mm , errCode = " + errCode);
		}
		return wnsService;
	}

	protected final void postToInvoker(Runnable task) {
		invokerThread.getHandler().post(task);
	}

	private void postDelayedToInvoker(Runnable task, long delayMillis) {
		invokerThread.getHandler().postDelayed(task, delayMillis);
	}

	private void trackRequest(RemoteCode request) {
		// A timeout of 0 or 1 posts no timer; otherwise the request itself is posted with itself
		// as token, so untrackRequest can remove exactly that timer and, if it fires, run() fails
		// the request with errorCode.
		if (request.timeout > 1)
			timeoutThread.getHandler().postAtTime(request, request, SystemClock.uptimeMillis() + request.timeout);

		synchronized (pendingCodes) {
			pendingCodes.add(request);
		}
	}

	/**
	 * 不再跟踪这个请求。
	 * 
	 * @param request
	 */
	private void untrackRequest(RemoteCode request) {
		// The timer is removed under the same lock that guards pendingCodes, keeping removal and
		// untracking together.
		synchronized (pendingCodes) {
			timeoutThread.getHandler().removeCallbacks(request, request);
			pendingCodes.remove(request);
		}
	}

	private void failAllPending(int errCode) {
		// Snapshot and clear under the lock, then run the callbacks outside it; each request is
		// failed with 583.
		Set<RemoteCode> rcList;
		synchronized (pendingCodes) {
			rcList = new HashSet<RemoteCode>(pendingCodes);
			pendingCodes.clear();
		}

		for (RemoteCode rc : rcList) {
			timeoutThread.getHandler().removeCallbacks(rc, rc);
			rc.errorCode = 583;
			rc.run();
		}
	}

	/**
	 * Only requests whose invoke call has already returned are collected; the rest stay tracked.
	 */
	private void failBackgroundPending(int errCode) {
		Set<RemoteCode> rcList;
		synchronized (pendingCodes) {
			rcList = new HashSet<RemoteCode>();
			for (Iterator<RemoteCode> iter = pendingCodes.iterator(); iter.hasNext();) {
				RemoteCode rc = iter.next();
				if (rc.isBackgroundable()) {
					rcList.add(rc);
					iter.remove();
				}
			}
		}

		for (RemoteCode rc : rcList) {
			timeoutThread.getHandler().removeCallbacks(rc, rc);
			rc.errorCode = errCode;
			rc.run();
		}
	}

	/**
	 * Null when unbound, on RemoteException or when the result isn't a Map.
	 */
	@SuppressWarnings("unchecked")
	private Map<Long, String> getLoginedAccounts() {
		if (isServiceBound()) {
			try {
				return wnsService.getLoginedAccounts();
			} catch (RemoteException e) {
			} catch (ClassCastException e) {
				WnsClientLog.e("WnsClient", "Cannot use the Map", e);
			}
		}
		return null;
	}

	/**
	 * 通过invokerThread向WnsService发送请求。
	 * 
	 * @param r
	 */
	private void sendRequest(RemoteArgs.NormalArgs r, RemoteCallback.NormalCallback callback) {
		// The leading number is the request type handed to IWnsService.invoke; the type-specific
		// senders below differ only in that number, the args and the callback class.
		new RemoteCode(1, r, callback).execute();
	}

	private void sendRequestAlt(RemoteArgs.NormalArgs r, RemoteCallback.NormalAltCallback callback) {
		new RemoteCode(1, r, callback).execute();
	}

	private void sendTypeTwoRequest(RemoteArgs.TypeTwoArgs r, RemoteCallback.TypeTwoCallback callback) {
		new RemoteCode(2, r, callback).execute();
	}

	private void sendTypeThreeRequest(RemoteArgs.TypeThreeArgs r, RemoteCallback.TypeThreeCallback callback) {
		new RemoteCode(3, r, callback).execute();
	}

	private void sendTypeFourRequest(RemoteArgs.TypeFourArgs r, RemoteCallback.TypeFourCallback callback) {
		new RemoteCode(4, r, callback).execute();
	}

	public final void sendTypeTwelveRequest(RemoteArgs.TypeTwelveArgs r, RemoteCallback.BaseCallback callback) {
		new RemoteCode(12, r, callback).execute();
	}

	protected final int sendTimedRequest(RemoteArgs.TimedArgs r, RemoteCallback.TimedCallback callback) {
		// The timeout adds 90000 ms to the request's own, so args with a 30000 ms timeout get
		// 120000 ms; the id is returned so the caller can later pass it to completeRequest.
		RemoteCode request = new RemoteCode(5, r, callback, r.getTimeout() + 90000L);
		request.execute();
		int seq = request.id;

		pendingRequests.put(seq, request);
		return seq;
	}

	/**
	 * Unknown ids are ignored; finishing untracks the request, removes its entry and drops its
	 * callback.
	 */
	protected final void completeRequest(int seq) {
		RemoteCode request = pendingRequests.get(seq);
		if (request != null) {
			request.setFinished(true);
		}
	}

	protected final void removeRequest(int seq) {
		pendingRequests.remove(seq);
	}

	private boolean isRequestAbsent(int seq) {
		return !pendingRequests.containsKey(seq);
	}

	private void sendTimedRequestAsync(RemoteArgs.TimedArgs r, RemoteCallback.TimedCallback callback) {
		new RemoteCode(9, r, callback, r.getTimeout() + 90000L).execute();
	}

	public final void sendPushRequest(RemoteArgs.PushArgs r, RemoteCallback.PushCallback callback) {
		new RemoteCode(8, r, callback).execute();
	}

	private void sendPushRequestWithCallback(RemoteArgs.PushArgs r, RemoteCallback.PushCallback callback) {
		new RemoteCode(10, r, callback).execute();
	}

	public final void sendLogoutRequest(RemoteArgs.LogoutArgs r, RemoteCallback.LogoutCallback callback) {
		WnsClientLog.w(TAG, "Clear All Pendin' Request For LOGOUT");

		// Logout fails every pending request with 583 first; the logout RemoteCode itself has no
		// callback, so it isn't tracked and reports no result.
		failAllPending(583);
		// 20000 ms when a relogin follows, 15000 ms otherwise.
		long logoutTimeout = r.isReloginAfterLogout() ? 20000L : 15000L;
		new RemoteCode(6, r, null, logoutTimeout).execute();
	}

	/**
	 * A service answer is passed to TicketCache before being returned; when unbound or on
	 * RemoteException the cached ticket is returned.
	 */
	private A2Ticket getA2Ticket(String accountName) {
		if (isServiceBound()) {
			try {
				A2Ticket a2 = wnsService.getA2Ticket(accountName);
				TicketCache.saveA2Ticket(accountName, a2);
				WnsClientLog.i(TAG, "getA2 from wns " + (a2 == null));
				return a2;
			} catch (RemoteException e) {
			}
		}
		WnsClientLog.i(TAG, "getA2 from db cache");
		return TicketCache.getA2Ticket(accountName);
	}

	@SuppressWarnings("unchecked")
	private HashMap<AccountInfo, A2Ticket> getAllA2Tickets() {
		// While bound, an empty cached account list returns null without asking the service; an
		// unbound host or a failed remote call falls back to the cached map.
		if (isServiceBound()) {
			List<AccountInfo> accountList = TicketCache.getAccountList();
			int size = 0;
			size = accountList == null ? 0 : accountList.size();
			if (size <= 0)
				return null;

			String[] uins = new String[size];
			for (int i = 0; i < size; i++) {
				uins[i] = accountList.get(i).accountId;
			}

			try {
				return (HashMap<AccountInfo, A2Ticket>) wnsService.getA2TicketList(uins);
			} catch (RemoteException e) {
			} catch (ClassCastException e) {
			}
		}
		return TicketCache.getA2TicketMap();
	}

	private B2LoginData getB2TicketOfType(long uin, int type) {
		// -1 is rejected up front; the type is used only for the cache lookup, as the service call
		// takes just the uin.
		if (type == -1) {
			throw new IllegalArgumentException("please use proper loginType , see Const.LoginType for more info");
		}
		if (isServiceBound()) {
			try {
				B2LoginData b2 = wnsService.getB2Ticket(uin);
				WnsClientLog.i(TAG, "getB2 from wns " + (b2 == null));
				return b2;
			} catch (RemoteException e) {
			}
		}
		// 从数据库获取
		WnsClientLog.i(TAG, "getB2 from db cache ");
		return TicketCache.getB2Ticket(uin, type);
	}

	@Deprecated
	private B2LoginData getB2Ticket(long uin) {
		return getB2TicketOfType(uin, 0);
	}

	private B2LoginData getB2TicketByUid(String uid, int type) {
		try {
			// A uid that isn't a number is logged and yields null.
			long uin = Long.parseLong(uid);
			return getB2TicketOfType(uin, type);
		} catch (NumberFormatException e) {
			WnsClientLog.e(TAG, "getB2Ticket with invalid uid", e);
		}
		return null;
	}

	private void setPushState(long uin, boolean enabled, int type) {
		postToInvoker(new SetPushStateTask(this, uin, enabled, type));
	}

	/**
	 * Returns at once; the pair is sent when the invoker thread reaches it, and the logged cost
	 * covers only the posting.
	 */
	public final void setExtraParams(String key, String value) {
		long t = System.currentTimeMillis();
		postToInvoker(new SetExtraParamsTask(this, key, value));
		TraceLog.w("setExtraParams cost=" + (System.currentTimeMillis() - t));
	}

	private void setGuestMode(long uin, boolean guestMode) {
		postToInvoker(new SetGuestModeTask(this, uin, guestMode));
	}

	/**
	 * 0 when unbound or on RemoteException.
	 */
	private int getServerState() {
		if (isServiceBound()) {
			try {
				return wnsService.getServerState();
			} catch (RemoteException e) {
			}
		}
		return 0;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private Map<String, Map<String, Object>> getRemoteConfig() {
		if (isServiceBound()) {
			try {
				return (Map) wnsService.getConfig();
			} catch (RemoteException e) {
			}
		}
		return null;
	}

	public final Client getClient() {
		return client;
	}

	private void setClient(Client client) {
		this.client = client;
	}

	private void showTestEnvToast() {
		// Shown only when a debug ip is set.
		if (!TextUtils.isEmpty(debugIp)) {
			Toast toast = Toast.makeText(AppContext.getContext(), "正在使用测试环境", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.BOTTOM | Gravity.RIGHT, 0, 10);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	public final void setDebugIp(String debugIp) {
		this.debugIp = debugIp;
	}

	private void scheduleTimer(String timerId, long start, long end, boolean repeat) {
		postToInvoker(new SetTimerTask(this, timerId, start, end, repeat));
	}

	private void removeTimer(String timerId) {
		postToInvoker(new RemoveTimerTask(this, timerId));
	}

	/**
	 * False when unbound or on RemoteException.
	 */
	private boolean checkTimer(String timerId) {
		if (isServiceBound()) {
			try {
				return wnsService.checkTimer(timerId);
			} catch (RemoteException e) {
			}
		}
		return false;
	}

	protected final void sendTypeElevenRequest(RemoteArgs.TypeElevenArgs r, RemoteCallback.BaseCallback callback) {
		new RemoteCode(11, r, callback).execute();
	}

	/**
	 * One object per request: as a binder stub the service calls back into it, and as a Runnable
	 * it is the timeout posted by trackRequest.
	 */
	protected class RemoteCode extends IRemoteCallback.Stub implements Runnable {

		private int requestType;

		RemoteArgs request;

		/**
		 * 150000 ms unless a constructor passes another value.
		 */
		long timeout = 150000L;

		protected volatile boolean finished = false;

		/**
		 * True only after invoke has returned, marking a request the service has taken over.
		 */
		protected volatile boolean backgroundable = false;

		/**
		 * Reported by run() on timeout or when no service could be bound; failAllPending and
		 * failBackgroundPending overwrite it.
		 */
		public int errorCode = 528;

		/** 用于标志请求的serial */
		int id = requestIdGenerator.incrementAndGet();

		/**
		 * @return the requestType
		 */
		private int getRequestType() {
			return requestType;
		}

		/**
		 * @param aRequestType
		 *            the requestType to set
		 */
		private void setRequestType(int aRequestType) {
			requestType = aRequestType;
		}

		/**
		 * @param newRequest
		 * 
		 *            the request to set
		 */
		private void setRequest(RemoteArgs newRequest) {
			request = newRequest;
		}

		/**
		 * @param timeout
		 *            the timeout to set
		 */
		private void setTimeout(long timeout) {
			this.timeout = timeout;
		}

		/**
		 * @return the timeout
		 */
		public final long getTimeout() {
			return timeout;
		}

		private RemoteCallback.BaseCallback callback;

		/**
		 * @return the callback
		 */
		private RemoteCallback.BaseCallback getCallback() {
			return callback;
		}

		/**
		 * @param aCallback
		 *            the callback to set
		 */
		private void setCallback(RemoteCallback.BaseCallback aCallback) {
			callback = aCallback;
		}

		public RemoteCode(int requestType, RemoteArgs request, RemoteCallback.BaseCallback callback) {
			this(requestType, request, callback, 150000L);
		}

		public RemoteCode(int requestType, RemoteArgs request, RemoteCallback.BaseCallback callback, long timeout) {
			// The args are stamped with this RemoteCode's id as their seq number.
			super();
			this.requestType = requestType;
			setRequest(request);
			setCallback(callback);
			setTimeout(timeout);
			setFinished(false);
			if (request != null)
				request.setSeqNo(id);
		}

		/**
		 * 通过invokerThread调度这段代码，使整个系统是个使用队列来服务的系统。
		 */
		public final void execute() {
			// Requests without a callback are never tracked, so they get no timeout and no error
			// report.
			disconnectCount = 0; // 有新请求时重置断开计数
			if (callback != null) {
				trackRequest(this);
			}

			postToInvoker(new ServiceTask() {

				@Override
				public final void invokeRemote() throws RemoteException {
					// A request that already timed out or was failed while queued is skipped and
					// never sent.
					if (!isFinished()) {
						IWnsService service = getOrBindService();
						if (service != null) {
							// Cleared during invoke so failBackgroundPending leaves a call in
							// progress alone, and set once the service holds it.
							setBackgroundable(false);
							service.invoke(requestType, request.toBundle(), RemoteCode.this);//调用WnsService对象的aidl
							setBackgroundable(true);
						} else {
							// Binding gave up, so the request fails right away with its current
							// errorCode, 528 by default.
							timeoutThread.getHandler().removeCallbacks(this, this);
							RemoteCode.this.run();//以errorCode通知客户端
						}
					}
				}
			});
		}

		@Override
		public void onRemoteCallback(Bundle data) throws RemoteException {
			try {
				synchronized (this) {
					RemoteCallback.BaseCallback cb = callback;
					if (cb != null && !isFinished()) {
						setFinished(cb.onData(request, data));
					}
				}
			} catch (Exception e) {
				WnsClientLog.e("Binder", "Remote Exception Protection : ", e);
			}
		}

		/**
		 * 超时或服务不可用时，以errorCode结束这个请求。
		 */
		public void run() {
			// The finished flag makes this report at most once, and a request that onData already
			// finished is left alone.
			synchronized (this) {
				RemoteCallback.BaseCallback cb = callback;
				if (cb != null && !isFinished()) {
					setFinished(true);
					cb.onError(request, errorCode);
				}
			}
		}

		public final RemoteArgs getRequest() {
			return request;
		}

		public final boolean isFinished() {
			synchronized (this) {
				return finished;
			}
		}

		public final void setFinished(boolean finished) {
			// Setting the same value again is a no-op; cleanup runs outside the monitor, and after
			// it the callback is gone, so later data or timeouts are dropped.
			synchronized (this) {
				if (this.finished == finished)
					return;
				this.finished = finished;
			}
			if (finished) {
				untrackRequest(this);
				removeRequest(id);
				callback = null;
			}
		}

		public final boolean isBackgroundable() {
			return backgroundable;
		}

		public final void setBackgroundable(boolean backgroundable) {
			this.backgroundable = backgroundable;
		}

	}

	/**
	 * Base for work posted to the invoker thread; subclasses supply invokeRemote.
	 */
	protected abstract class ServiceTask implements Runnable {

		public abstract void invokeRemote() throws RemoteException;

		public void run() {
			try {
				invokeRemote();
			} catch (DeadObjectException e) {
				stopForReason(Reason.RemoteDead);
				run();
			} catch (RemoteException e) {
				WnsClientLog.e(TAG, "Remote Code Exception : ", e);
			}
		}
	}

	/**
	 * Registered in init; onConfigUpdate reacts to config, and every other callback is left empty.
	 */
	private WnsObserver configObserver = new WnsObserver() {

		@Override
		public void onHeartbeat() {
		}

		@Override
		public void onServerStateUpdate(int state) {
		}

		@Override
		public void onSyncCountUpdate(int minSyncCount, int maxSyncCount) {
		}

		@Override
		public void onConfigUpdate(Map<String, Map<String, Object>> config) {
			WnsServiceHost.this.config.update(config); // 更新配置
			// The values are persisted for the next getOrBindService, which reads them from
			// PrefsStore.
			PrefsStore.putLong("BindWaitTimeMin", WnsServiceHost.this.config.getLong("BindWaitTimeMin", DEFAULT_BIND_WAIT_MIN));
			PrefsStore.putLong("BindWaitTimeMax", WnsServiceHost.this.config.getLong("BindWaitTimeMax", DEFAULT_BIND_WAIT_MIN * 6));
			PrefsStore.commit();
		}

		@Override
		public void onLoginSucceeded() {
		}

		@Override
		public void onPushReceived() {
		}

		@Override
		public void onLogout() {
		}

		@Override
		public void onSessionCreated() {
		}

		@Override
		public void onLoginFailed() {
		}

		@Override
		public void onSessionVerified() {
		}

		@Override
		public void onAuthExpired() {
		}

		@Override
		public void onServerTimeSynced() {
		}

	};

	/**
	 * 通知应用进入前台
	 */
	private void dispatchEnterForeground() {
		Logger.i(TAG, "dispatchApplicationEnterForeground");
		// The state goes to the service before AppStateNotifier is told.
		setBackgroundState(false);
		AppStateNotifier.onForeground();
	}

	private void dispatchEnterBackground() {
		Logger.i(TAG, "dispatchApplicationEnterBackground");
		setBackgroundState(true);
		AppStateNotifier.onBackground();
	}

	/**
	 * Counts visible windows: A enters (1, foreground), B enters (2), A leaves (1), B leaves (0,
	 * background); a change during a configuration change adjusts the count without dispatching.
	 */
	protected final void onApplicationStateChanged(boolean entering, boolean isChangingConfig) {
		if (entering) {
			foregroundCount++;
			if (foregroundCount == 1 && !isChangingConfig)
				dispatchEnterForeground();
		} else {
			foregroundCount--;
			if (foregroundCount == 0 && !isChangingConfig)
				dispatchEnterBackground();
		}
	}

	protected final void setBackgroundState(boolean background) {
		// The value is kept so onServiceConnected can resend it after a rebind, and it is sent as
		// "true" or "false" under "idle.timespan".
		this.background = background;
		setExtraParams("idle.timespan", String.valueOf(background));
	}

	protected static boolean isActivityChangingConfig(Activity activity) {
		// On API 11 and later the platform method is used; older versions check for nonzero
		// changing-configuration flags.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			return activity.isChangingConfigurations();
		}
		return activity.getChangingConfigurations() != 0;
	}

	public final void stopServiceAndKill() {
		// Sends logout, stops without restart and kills the service process.
		stopServiceByUser(true, true);
	}

}
