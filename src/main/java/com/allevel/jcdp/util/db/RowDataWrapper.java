package com.allevel.jcdp.util.db;

import java.util.HashMap;
import java.util.Map;

/**
 * One imported row: its column values as strings and the bytes of each of its blob columns.
 */
public class RowDataWrapper {
    private String[] data;
    private Map<Integer, byte[]> streams = new HashMap<Integer, byte[]>();

    public String[] getData() {
        return data;
    }

    public void setData(String[] data) {
        this.data = data;
    }

    /** the bytes of the row's n-th blob column (from 0), or null if it holds none */
    public byte[] getStream(int n) {
        return streams.get(n);
    }

    public void setStream(int n, byte[] stream) {
        streams.put(n, stream);
    }
}
