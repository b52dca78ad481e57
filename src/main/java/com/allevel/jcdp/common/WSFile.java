/*
 * Serializable carrier for one file: identifiers, name, type, size, optional text content and the
 * raw bytes. Fields are only stored and returned through accessors, with no checking or
 * conversion.
 */
package com.allevel.jcdp.common;

import java.io.Serializable;

/**
 * Every field is a String or a byte array, so serializing an instance writes the whole file body
 * along with its metadata.
 */
public class WSFile implements Serializable{
    private String id;
    private String fileInfoId;
    /**
     * The size is kept as a String, so callers must parse it before doing any numeric comparison.
     */
    private String filesize;
    private String key;
    /**
     * Both setFileData and getFileData pass the array reference itself. A later change to the
     * caller's array therefore shows through this object, and the reverse is also true.
     */
    private byte[] fileData;
    private String filename;
    private String content;
    private String fileDataTag = ",fileData,";
    private String type;
    
   
   
    public void setType(String type) {
        this.type = type;
    }

    public void setFilesize(String filesize){
        this.filesize = filesize;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getFilename() {
        return filename;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public byte[] getFileData() {
        return fileData;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Direct assignment: no copy is made, and null is accepted.
     */
    public void setFileData(byte[] fileData) {
        this.fileData = fileData;
    }

    public void setFileInfoId(String fileInfoId) {
        this.fileInfoId = fileInfoId;
    }

    public String getFilesize(){
        return filesize;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }


    public String getFileInfoId() {
        return fileInfoId;
    }

    public String getKey() {
        return key;
    }

    public String getId() {
        return id;
    }
}
