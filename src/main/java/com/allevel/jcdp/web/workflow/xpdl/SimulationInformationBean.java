package com.allevel.jcdp.web.workflow.xpdl;

/**
 * Declares no fields or methods and does not implement WorkFlowXPDLInterface.
 */
public class SimulationInformationBean {
}
