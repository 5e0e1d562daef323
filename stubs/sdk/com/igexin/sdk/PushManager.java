// Stand-in for the Getui push SDK (com.igexin.sdk), written for this project. The push server is a
// remote service that cannot be reached here: the client id is made once per install and kept in
// the app's preferences, and aliases are bound to it in memory only.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private final Map<String, String> aliases = new HashMap<>();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public String getClientid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("getui_push", Context.MODE_PRIVATE);
        String cid = sp.getString("cid", null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("cid", cid).apply();
        }
        return cid;
    }

    public synchronized boolean bindAlias(Context context, String alias, String sn) {
        aliases.put(alias, getClientid(context));
        return true;
    }

    public synchronized boolean unBindAlias(Context context, String alias, boolean isSeft, String sn) {
        aliases.remove(alias);
        return true;
    }
}
