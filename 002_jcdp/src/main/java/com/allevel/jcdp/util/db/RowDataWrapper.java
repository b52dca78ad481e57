package com.allevel.jcdp.util.db;

/**
 * One imported row: its column values as strings and the bytes of its blob column, if any.
 */
public class RowDataWrapper {
    private String[] data;
    private byte[] stream;

    public String[] getData() {
        return data;
    }

    public void setData(String[] data) {
        this.data = data;
    }

    public byte[] getStream() {
        return stream;
    }

    public void setStream(byte[] stream) {
        this.stream = stream;
    }
}
