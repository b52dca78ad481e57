/*
 * Mutable bean describing one tree node: its id, display name, icon, URL, content, hint text and a
 * leaf flag. Every field is an independent String set through its own setter. The class has no
 * child or parent links, so callers assemble the tree structure themselves. The leaf state is a
 * string rather than a boolean and is meant to be compared with the shared constant.
 */
package com.allevel.jcdp.common;

/**
 * 
 * 树结构节点数据
 * 
 */
public class TreeNodeData {
    /**
     * 
     * 该节点所代表的URL
     * 
     */
    private String url;

    /**
     * 
     * 该节点所代表的内容
     * 
     */
    private String content;

    /**
     * Static and shared by every node despite sitting among instance fields. Compare isLeaf with
     * it using equals, because == on Strings compares references.
     */
    public static final String LEAF_VLAUE = "0";

    /**
     * 
     * 节点的名称
     * 
     */
    private String name;

    /**
     * 
     * 节点的图标
     * 
     */
    private String imgUrl;

    /**
     * 
     * 是否为叶子节点
     * 
     */
    private String isLeaf;

    /**
     * 
     * 节点ID
     * 
     */
    private String id;

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Takes a String flag rather than a boolean, so a null or unexpected value is stored as given.
     */
    public void setIsLeaf(String isLeaf) {
        this.isLeaf = isLeaf;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsLeaf() {
        return isLeaf;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Extra per-node text with no Chinese doc like the others; like every field it stays null
     * until set.
     */
    private String hint;

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }
}
