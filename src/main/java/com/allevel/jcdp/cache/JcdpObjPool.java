/*
 * Hands lists of WSFile from one caller to another through a static map keyed by random UUID
 * strings. PushFiles stores a list and returns its key, and popFiles returns that list and removes
 * it.
 */
package com.allevel.jcdp.cache;

import com.allevel.jcdp.common.WSFile;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class JcdpObjPool {

    /**
     * Each individual get, put and remove is synchronized by Collections.synchronizedMap.
     */
    private static Map<String, List<WSFile>> poolFiles = Collections.synchronizedMap(new HashMap<String, List<WSFile>>());


    public static String pushFiles(List<WSFile> wsFiles){
        UUID uuid = UUID.randomUUID();
        poolFiles.put(uuid.toString(), wsFiles);
        return uuid.toString();
    }

    public static List<WSFile> popFiles(String key){
        // An unknown or already popped key yields null.
        List<WSFile> files = poolFiles.get( key );
        poolFiles.remove( key );

        return files;
    }



}
