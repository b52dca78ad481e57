package com.allevel.jcdp.web.workflow.xpdl;

/**
 * Simulation information of an activity.
 */
public class SimulationInformationBean {
}
