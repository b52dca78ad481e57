/*
 * Assembles one workflow process. Callers attach a header object and up to four WfObjectList
 * containers. createXPDL writes a WorkflowProcess element with Id, Name and AccessLevel
 * attributes, then has each attached part write itself into it. Each part receives the
 * WorkflowProcess element as its parent just before its own createXPDL runs.
 */
package com.allevel.jcdp.web.wf.xpdl;

import org.dom4j.Element;

/**
 * Proces类，主要是用来生成XPDL中的Process的数据结构
 * 
 * 
 */
public class Proces extends AbstractEntity {

    /**
     * Typed as the interface, so createXPDL relies only on the header's setParentElement and
     * createXPDL.
     */
    private IWfObject processHeaderBean = null;

    private String accessLevel = "PUBLIC";

    private String id = "";

    private String name = "";

    private WfObjectList activities = null;

    private WfObjectList transitions = null;

    private WfObjectList dataFields = null;

    private WfObjectList participants = null;

    public Proces() {
    }

    public String getAccessLevel() {
        return accessLevel;
    }

    public void setAccessLevel(String accessLevel) {
        this.accessLevel = accessLevel;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private void setProcessHeaderBean(ProcHeader processHeaderBean) {
        this.processHeaderBean = processHeaderBean;
    }

    public void addProcessHeaderBean(ProcHeader processHeaderBean) {
        this.processHeaderBean = processHeaderBean;
    }

    /**
     * Each add method replaces any list set earlier instead of merging; the element each list
     * writes is named by the list itself.
     */
    public void addTransition(WfObjectList transitions) {
        this.transitions = transitions;
    }

    public void addActivities(WfObjectList activities) {
        this.activities = activities;
    }

    public void addDataFields(WfObjectList dataFields) {
        this.dataFields = dataFields;
    }

    public void addParticipants(WfObjectList participants) {
        this.participants = participants;
    }

    public Element createXPDL() {
        Element workflowProcess = this.getParentElement().addElement("WorkflowProcess");
        workflowProcess.addAttribute("Id", this.getId());
        workflowProcess.addAttribute("Name", this.getName());
        workflowProcess.addAttribute("AccessLevel", this.getAccessLevel());

        // Parts are written in a fixed order: header, activities, transitions, participants, then
        // data fields; any part left null is skipped.
        if (this.processHeaderBean != null) {
            this.processHeaderBean.setParentElement(workflowProcess);
            this.processHeaderBean.createXPDL();
        }
        if (this.activities != null) {
            this.activities.setParentElement(workflowProcess);
            this.activities.createXPDL();
        }
        if (this.transitions != null) {
            this.transitions.setParentElement(workflowProcess);
            this.transitions.createXPDL();
        }
        if (this.participants != null) {
            this.participants.setParentElement(workflowProcess);
            this.participants.createXPDL();
        }
        if (this.dataFields != null) {
            this.dataFields.setParentElement(workflowProcess);
            this.dataFields.createXPDL();
        }
        return workflowProcess;
    }
}
