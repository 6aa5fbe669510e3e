/*
 * Performs two one-time migrations of old data. cleanOldLogs deletes numbered log files from the
 * last seven daily log folders. transAuthInfo reads stored login accounts, or for app type 3 a
 * single stored account, and pairs them with tickets from an AuthStore. It passes the result to
 * AuthManager. Each migration holds its own lock and records completion with an OptionsPrefs flag,
 * so later calls return at once. The reason for a failed or partial account migration is left in
 * migrateError, and the first error usually wins.
 */
package com.tencent.wns.data;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.base.util.DateFormatCache;
import com.tencent.wns.ipc.IpcMessage;
import com.tencent.wns.service.WnsGlobal;
import com.tencent.wns.service.WnsNative;

import sdk.net.core.auth.AuthManager;
import sdk.net.core.auth.AuthManager.ClientInfo;
import sdk.net.core.auth.storage.AuthStore;
import sdk.net.core.auth.storage.DbAuthStore;
import sdk.net.core.log.CryptLog;
import app.deviceinfo.crypto.TeaCryptor;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class MigrateManager {
    /**
     * Last migration failure reason; "" means none has been recorded. It is volatile so readers on
     * other threads see the latest value.
     */
    public volatile String migrateError = "";
    /**
     * Guards cleanOldLogs only, so log cleanup and auth migration never wait on each other.
     */
    private byte[] logCleanLock = new byte[0];
    private static final String[] LOG_SUFFIXES = new String[]{".wns.log", ".app.log", ".ksimsdk.log"};
    /**
     * Accepts only files whose name ends in a known suffix and starts with a positive number:
     * "3.wns.log" passes, while "0.app.log" and "a.wns.log" are rejected.
     */
    private FileFilter logFileFilter = new FileFilter() {
        @Override
        public boolean accept(File file) {
            String name = file.getName();
            boolean matched = false;
            for(String suffix : LOG_SUFFIXES) {
                if(name.endsWith(suffix)) {
                    matched = true;
                    break;
                }
            }

            if(!matched) {
                return false;
            }

            // The text before the first dot must parse as an int above zero; a non-numeric prefix
            // throws and is rejected in the catch.
            try {
                // log blocks are named "<number>.<suffix>"
                return Integer.parseInt(name.substring(0, name.indexOf('.'))) > 0;
            } catch (Exception e) {
                Log.e("WnsMigrateManager", "parse log block fail, " + e);
                return false;
            }
        }
    };
    /**
     * Guards transAuthInfo, which shares the cached authStore with the helpers it calls.
     */
    private byte[] authTransLock = new byte[0];
    private AuthStore authStore;
    private static volatile MigrateManager sInstance = null;

    MigrateManager() {
    }

    /**
     * Double-checked locking; the volatile sInstance makes the instance fully visible before
     * another thread can read it.
     */
    public static MigrateManager getInstance() {
        if(sInstance == null) {
            synchronized(MigrateManager.class) {
                if(sInstance == null) {
                    sInstance = new MigrateManager();
                }
            }
        }

        return sInstance;
    }

    public void cleanOldLogs() {
        synchronized(this.logCleanLock) {
            // A stored 1 means cleanup already ran, so this returns without touching disk.
            if(OptionsPrefs.getInt("Migrate.log.clean", 0) == 1) {
                return;
            }

            String logDir = CryptLog.getLogDir();
            long time = System.currentTimeMillis();
            int day = 0;

            // Visits today's folder and the six before it, stepping back 86400000 ms (one day)
            // each pass and naming each folder in yyyy-MM-dd form.
            while(day < 7) {
                String dayName = DateFormatCache.get("yyyy-MM-dd").format(Long.valueOf(time));
                File dayDir = new File(logDir, dayName);
                this.cleanLogDir(dayDir);
                time -= 86400000L;
                ++day;
            }

            // Set only after all seven folders are processed, so an exception above leaves the
            // flag unset and cleanup runs again next time.
            OptionsPrefs.putInt("Migrate.log.clean", 1).apply();
        }
    }

    public void transAuthInfo() {
        Log.e("WnsMigrateManager", "enter transAuthInfo");
        synchronized(this.authTransLock) {
            if(OptionsPrefs.getInt("Migrate.auth.trans", 0) == 1) {
                return;
            }

            Log.e("WnsMigrateManager", "do transAuthInfo, apptype:" + WnsGlobal.getClient().getAppType());
            // The native check runs before the translation and decides below whether the
            // translated accounts are handed on. Translation itself runs either way.
            boolean firstCheck = WnsNative.nativeCheckFirst(this.getCheckFirstPath());
            HashMap<String, ClientInfo> clients = null;
            if(WnsGlobal.getClient().getAppType() == 3) {
                clients = this.transQQMusicAuthInfo();
            } else {
                clients = this.transClientAuthInfo();
            }

            // Only when the check passes are the clients added and the done flag written.
            // Otherwise the next call repeats the whole migration.
            if(firstCheck) {
                AuthManager.getInstance().addClients(clients);
                OptionsPrefs.putInt("Migrate.auth.trans", 1).apply();
            }
        }
    }

    public void initAuthManager() {
        AuthManager.getInstance();
    }

    /**
     * Deletes matching log files, then the folder itself if nothing is left. listFiles returns
     * null for a missing folder, so that case is skipped.
     */
    private void cleanLogDir(File dir) {
        File[] files = dir.listFiles(this.logFileFilter);
        if(files != null) {
            for(int i = 0; i < files.length; ++i) {
                File file = files[i];
                file.delete();
            }
        }

        files = dir.listFiles();
        if(files == null || files.length == 0) {
            dir.delete();
        }

    }

    /**
     * Creates the Auth folder under the data dir if needed and returns the path of the file handed
     * to the native check.
     */
    private String getCheckFirstPath() {
        String authDir = com.tencent.base.Global.getDataDir() + File.separator + "Auth";
        File dir = new File(authDir);
        if(!dir.exists()) {
            dir.mkdirs();
        }

        return authDir + File.separator + "check_auth_first.dat";
    }

    /**
     * Reads the saved account list, decodes and decrypts it with AuthManager's key, and splits it
     * on ';' into entries. An entry that fails to parse is skipped. A later entry with the same
     * uid replaces an earlier one. An empty map is returned when nothing is stored or decryption
     * yields nothing, with the cause in migrateError.
     */
    private HashMap<String, ClientInfo> loadOldClients() {
        HashMap<String, ClientInfo> clients = new HashMap<String, ClientInfo>();
        String stored = OptionsPrefs.getString("AuthManager.CLIENTS", "");
        if("".equals(stored)) {
            this.migrateError = "old_data_empty";
            return clients;
        } else {
            byte[] encrypted = com.tencent.base.data.Codec.decode(stored);
            TeaCryptor cryptor = new TeaCryptor(AuthManager.getCryptKey());
            byte[] decrypted = cryptor.decrypt(encrypted);
            if(decrypted != null && decrypted.length != 0) {
                String[] entries = (new String(decrypted)).split(";");

                for(int i = 0; i < entries.length; ++i) {
                    String entry = entries[i];
                    ClientInfo client = this.parseClient(entry);
                    if(client != null) {
                        clients.put(client.uid, client);
                    }
                }
            } else {
                this.migrateError = "old_data_cryptor_empty";
            }

            return clients;
        }
    }

    /**
     * Chooses the final error code. "old_data_empty" is kept as is. An empty parse result
     * otherwise reports client_empty only if no earlier error exists. When tickets leave some
     * accounts, the error is cleared unless a ticket was found empty.
     */
    private HashMap<String, ClientInfo> transClientAuthInfo() {
        HashMap<String, ClientInfo> clients = this.loadOldClients();
        if(clients.isEmpty()) {
            if(!"old_data_empty".equals(this.migrateError)) {
                this.setErrorIfEmpty("client_empty");
            }
        } else {
            this.fillTickets(clients);
            if(clients != null && clients.size() > 0) {
                if(!"b2_empty".equals(this.migrateError)) {
                    this.migrateError = "";
                }
            } else {
                this.setErrorIfEmpty("db_client_empty");
            }
        }

        return clients;
    }

    /**
     * Expects the stored value as "wid;x;push", where only parts 0 and 2 are used. A missing part
     * 2 throws and returns an empty map. Boolean.valueOf gives true only for "true", ignoring
     * case.
     */
    private HashMap<String, ClientInfo> transQQMusicAuthInfo() {
        HashMap<String, ClientInfo> clients = new HashMap<String, ClientInfo>();
        String biz = OptionsPrefs.getString("protect.biz", (String)null);
        Log.e("WnsMigrateManager", "do transQQMusicAuthInfo, biz:" + biz);
        if(TextUtils.isEmpty(biz)) {
            return clients;
        }

        String wid;
        Boolean pushEnable;
        try {
            String[] parts = biz.split(";");
            wid = parts[0];
            Log.e("WnsMigrateManager", "do transQQMusicAuthInfo, wid:" + wid);
            if(TextUtils.isEmpty(wid)) {
                return clients;
            }

            pushEnable = Boolean.valueOf(parts[2]);
            Log.e("WnsMigrateManager", "do transQQMusicAuthInfo, pushEnable:" + pushEnable);
        } catch (Exception e) {
            Log.e("WnsMigrateManager", "do transQQMusicAuthInfo, exception:" + e);
            return clients;
        }

        // The ticket is looked up with login type 0. Only a non-empty B2 produces an account.
        B2Ticket ticket = this.getAuthStore().getB2Ticket(wid, 0);
        if(ticket != null && ticket.getB2() != null && ticket.getB2().length != 0) {
            Log.e("WnsMigrateManager", "do transQQMusicAuthInfo, b2 size:" + ticket.getB2().length + "b2 key size:" + ticket.getB2Key().length);
            ClientInfo client = new ClientInfo();
            client.uid = wid;
            client.loginType = 7;
            client.data.put(Integer.valueOf(2), wid.getBytes());
            client.data.put(Integer.valueOf(29), ticket.getB2());
            client.data.put(Integer.valueOf(30), ticket.getB2Key());
            client.data.put(Integer.valueOf(18), "1".getBytes());
            client.data.put(Integer.valueOf(1), "1".getBytes());
            IpcMessage.AuthBundleBuilder builder = new IpcMessage.AuthBundleBuilder();
            builder.setWid(wid);
            builder.setLoginType(7);
            builder.setPushEnabled(pushEnable.booleanValue());
            // Also saves an encoded auth bundle for the new format as a side effect of a
            // successful lookup.
            OptionsPrefs.putString("protect.biz.new", builder.encode()).apply();
            clients.put(wid, client);
        }

        return clients;
    }

    /**
     * Parses one '|' separated entry. Field 0 is the login type, 1 the uid, 3 the openId and 4 the
     * refresh token, 5 a "true" flag, 6 user info, 7 an optional access token and 8 an optional
     * web token. Any failure returns null and sets migrateError.
     */
    private ClientInfo parseClient(String clientStr) {
        if(TextUtils.isEmpty(clientStr)) {
            this.migrateError = "client_str_empty";
            return null;
        } else {
            String[] fields = clientStr.split("\\|");
            if(fields != null && fields.length != 0) {
                // The last field is a version number. If it isn't numeric, the entry is treated as
                // the unversioned layout, which needs at least 7 fields and carries user info in
                // field 6.
                String versionStr = fields[fields.length - 1];
                // -1 marks an entry without a version field
                int version = -1;

                try {
                    version = Integer.parseInt(versionStr);
                } catch (NumberFormatException e) {
                }

                if(version == -1 && fields.length < 7) {
                    this.migrateError = "versioncode_error_" + fields.length;
                    return null;
                }

                // Only versions up to 2 are accepted. A versioned entry too short for the fields
                // read below throws and ends in the catch as client_catch_fail.
                if(version > 2) {
                    this.migrateError = "versioncode_error_auth";
                    return null;
                }

                try {
                    ClientInfo client = new ClientInfo();
                    int loginType = Integer.parseInt(fields[0].trim());
                    if(!this.isSupportedLoginType(loginType)) {
                        this.migrateError = "unsupport_login_type";
                        return null;
                    }

                    client.loginType = loginType;
                    String uid = fields[1].trim();
                    if(TextUtils.isEmpty(uid)) {
                        this.migrateError = "client_uid_empty";
                        return null;
                    }

                    client.uid = uid;
                    client.data.put(Integer.valueOf(2), uid.getBytes());
                    client.data.put(Integer.valueOf(3), uid.getBytes());
                    String openId = fields[3].trim();
                    if(TextUtils.isEmpty(openId)) {
                        this.migrateError = "client_openid_empty";
                        return null;
                    }

                    client.openId = openId;
                    client.data.put(Integer.valueOf(14), openId.getBytes());
                    // Tokens are "value#startMs#expireMs". The stored end is (start + expire) /
                    // 1000, e.g. "t#5000#3000" gives 8.
                    String[] refreshParts = fields[4].split("#");
                    if(refreshParts.length < 3) {
                        this.migrateError = "client_refrensh_count_error";
                        return null;
                    }

                    client.data.put(Integer.valueOf(15), refreshParts[0].getBytes());
                    long refreshStart = Long.parseLong(refreshParts[1]);
                    long refreshExpire = Long.parseLong(refreshParts[2]);
                    Long refreshEnd = Long.valueOf((refreshStart + refreshExpire) / 1000L);
                    client.data.put(Integer.valueOf(17), Long.toString(refreshEnd.longValue()).getBytes());
                    String flagValue = "0";
                    if(fields[5].trim().equals("true")) {
                        flagValue = "1";
                    }

                    // Key 18 holds the flag from field 5 but is overwritten with the user state
                    // when field 6 parses.
                    client.data.put(Integer.valueOf(18), flagValue.getBytes());
                    if(version == -1) {
                        UserInfoObj userInfo = UserInfoObj.parse(fields[6]);
                        if(userInfo != null) {
                            client.data.put(Integer.valueOf(18), userInfo.getState().getBytes());
                            client.data.put(Integer.valueOf(33), userInfo.getNickName().getBytes());
                            client.data.put(Integer.valueOf(34), userInfo.getGender().getBytes());
                            client.data.put(Integer.valueOf(35), userInfo.getLogo().getBytes());
                            client.data.put(Integer.valueOf(36), userInfo.getCountry().getBytes());
                            client.data.put(Integer.valueOf(37), userInfo.getCity().getBytes());
                            String closedFlag = "0";
                            if(userInfo.isClosed()) {
                                closedFlag = "1";
                            }

                            client.data.put(Integer.valueOf(38), closedFlag.getBytes());
                        }
                    }

                    if(fields.length > 7) {
                        String[] accessParts = fields[7].split("#");
                        if(accessParts.length < 3) {
                            this.migrateError = "client_access_count_error";
                        }

                        client.data.put(Integer.valueOf(39), accessParts[0].getBytes());
                        long accessStart = Long.parseLong(accessParts[1]);
                        long accessExpire = Long.parseLong(accessParts[2]);
                        Long accessEnd = Long.valueOf((accessStart + accessExpire) / 1000L);
                        client.data.put(Integer.valueOf(40), Long.toString(accessEnd.longValue()).getBytes());
                    }

                    int appId = WnsGlobal.getClient().getAppId();
                    // Web tokens in field 8 are read only for these two app ids.
                    if((appId == 1000176 || appId == 1000531) && fields.length > 8) {
                        String[] webParts = fields[8].split("#");
                        if(webParts.length < 3) {
                            this.migrateError = "client_web_count_error";
                        }

                        client.data.put(Integer.valueOf(44), webParts[0].getBytes());
                        long webStart = Long.parseLong(webParts[1]);
                        long webExpire = Long.parseLong(webParts[2]);
                        Long webEnd = Long.valueOf((webStart + webExpire) / 1000L);
                        client.data.put(Integer.valueOf(45), Long.toString(webEnd.longValue()).getBytes());
                    }

                    return client;
                } catch (Exception e) {
                    Log.e("WnsMigrateManager", "parse client fail, " + e);
                    this.migrateError = "client_catch_fail" + e;
                    return null;
                }
            } else {
                this.migrateError = "client_fied_empty";
                return null;
            }
        }
    }

    /**
     * Only login types 1, 3, 9, 10 and 11 are accepted; every other value returns false.
     */
    private boolean isSupportedLoginType(int loginType) {
        switch(loginType) {
            case 1:
            case 3:
            case 9:
            case 10:
            case 11:
                return true;
            case 2:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            default:
                return false;
        }
    }

    /**
     * Records the error only when none is set, so the earliest reason is kept.
     */
    public void setErrorIfEmpty(String error) {
        if(TextUtils.isEmpty(this.migrateError)) {
            this.migrateError = error;
        }

    }

    /**
     * Keeps only accounts that have a ticket with a non-empty B2 for their uid and login type. Key
     * fields and optional account details are added, and the rest are removed. Any exception
     * empties the whole map and records the cause.
     */
    private HashMap<String, ClientInfo> fillTickets(HashMap<String, ClientInfo> clients) {
        try {
            ArrayList<String> invalidUids = new ArrayList<String>();
            AuthStore store = this.getAuthStore();
            Iterator<ClientInfo> clientIterator = clients.values().iterator();

            while(clientIterator.hasNext()) {
                ClientInfo client = clientIterator.next();
                B2Ticket ticket = store.getB2Ticket(client.uid, client.loginType);
                if(ticket == null) {
                    invalidUids.add(client.uid);
                } else {
                    if(ticket.getB2() != null && ticket.getB2().length != 0) {
                        client.data.put(Integer.valueOf(29), ticket.getB2());
                        client.data.put(Integer.valueOf(30), ticket.getB2Key());
                        AccountInfo accountInfo = store.getAccountInfo(client.openId);
                        if(accountInfo != null) {
                            client.data.put(Integer.valueOf(501), Integer.toString(accountInfo.getAccountType()).getBytes());
                            client.data.put(Integer.valueOf(502), Integer.toString(accountInfo.getAccountFlag()).getBytes());
                            client.data.put(Integer.valueOf(503), Long.toString(accountInfo.getUpdateTime()).getBytes());
                        }

                        client.data.put(Integer.valueOf(1), "1".getBytes());
                    } else {
                        this.migrateError = "b2_empty";
                        invalidUids.add(client.uid);
                    }
                }
            }

            // Removal happens after the loop because removing from the map while iterating its
            // values would break the iterator.
            Iterator<String> uidIterator = invalidUids.iterator();

            while(uidIterator.hasNext()) {
                String uid = uidIterator.next();
                clients.remove(uid);
            }

            // Drops the cached store so a later getAuthStore opens a fresh one. The catch path
            // keeps it cached.
            this.authStore = null;
            return clients;
        } catch (Exception e) {
            Log.e("WnsMigrateManager", "insert db info fail, " + e);
            this.migrateError = "insert_catch_" + e;
            clients.clear();
            return clients;
        }
    }

    /**
     * Lazily opens a database-backed store and caches it. It is not synchronized itself, but its
     * callers here run under authTransLock.
     */
    private AuthStore getAuthStore() {
        if(this.authStore == null) {
            this.authStore = new DbAuthStore(com.tencent.base.Global.getContext());
        }

        return this.authStore;
    }
}
