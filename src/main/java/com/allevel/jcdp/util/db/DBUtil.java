package com.allevel.jcdp.util.db;

import com.allevel.jcdp.util.db.sync.DBSyncUtil;

public class DBUtil {

    /**
     * A 32-character hex UUID for a new key.
     */
    public static String generateUUID() {
        return DBSyncUtil.generateUUID();
    }
}
