package com.allevel.jcdp.web.workflow.xpdl;

import org.dom4j.Element;

/**
 * One activity: holds its values as strings and writes them as an Activity element under
 * activitiesElement.
 */
public class ActivityBean implements WorkFlowXPDLInterface {

	//activity description
	String description = "";
	//activity deadline
	String deadline = "";
	//activity limit
	String limit = "";
	//activity blockActivity or implementation or route
	String modelChoice = "";
	//activity value
	String modelChoiceValue = "";
	//activity performer
	String performer = "";
	//activity start model
	String startMode = "";
	//activity finish model
	String finishMode = "";
	//activity priority
	String priority = "";
	//activity simulation information
	SimulationInformationBean simulationInformation = null;
	//activity icon
	String icon = "";
	//activity documentation
	String documentation = "";
	//activity id
	String id = "";
	//activity name
	String name = "";
	//activity extended attributes
	ExtendedAttributesBean extendedAttributesBean = null;

	//activity TransitionRestrictions
	Object TransitionRestrictions = null;

	//Activities
	Element activitiesElement = null;

	/**
	 * Defaults are BlockActivity and Automatic start; finishMode stays empty until
	 * isAutomaticFinishMode is called.
	 */
	public ActivityBean() {
		modelChoice = "BlockActivity";
		startMode = "Automatic";
		extendedAttributesBean = new ExtendedAttributesBean();
	}
	/**
	 * the activity start mode is automatic if true, manual if false
	 * @param iscan
	 */
	public void isAutomaticStartMode(boolean iscan){
		if(iscan)
			this.setStartMode("Automatic");
		else
			this.setStartMode("Manual");
	}
	/**
	 * the activity finish mode is automatic if true, manual if false
	 * @param iscan
	 */
	public void isAutomaticFinishMode(boolean iscan){
		if(iscan)
			this.setFinishMode("Automatic");
		else
			this.setFinishMode("Manual");
	}

	/**
	 * add ExtendedAttribute
	 * @param extendedAttributeBean ExtendAttribute
	 */
	public void addExtendedAttribute(ExtendedAttributeBean extendedAttributeBean){

		// Fails if setExtendedAttributesBean was given null.
		this.extendedAttributesBean.getExtendedAttributes().add(extendedAttributeBean);
	}
	/**
	 * modelChoice is route
	 */
	public void isRouteActivity(){
		// modelChoiceValue is left as it was; it is only written when the model choice is
		// Implementation.
		this.modelChoice = "Route";
	}
	/**
	 * modelChoice is implementation 
	 * @param value application Name
	 */
	public void isImplementationActivity(String value){
		//value is application name
		this.modelChoice = "Implementation";
		// The application name becomes the text of the Implementation element.
		this.setModelChoiceValue(value);
	}
	/**
	 * modelChoice is BlockActivity
	 */
	public void isBlockActivityActivity(){
		this.modelChoice = "BlockActivity";
	}
	public Element getActivitiesElement() {
		return activitiesElement;
	}
	public void setActivitiesElement(Element activitiesElement) {
		this.activitiesElement = activitiesElement;
	}
	public String getDeadline() {
		return deadline;
	}
	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDocumentation() {
		return documentation;
	}
	public void setDocumentation(String documentation) {
		this.documentation = documentation;
	}
	public ExtendedAttributesBean getExtendedAttributesBean() {
		return extendedAttributesBean;
	}
	public void setExtendedAttributesBean(
			ExtendedAttributesBean extendedAttributesBean) {
		this.extendedAttributesBean = extendedAttributesBean;
	}
	public String getFinishMode() {
		return finishMode;
	}
	/**
	 * Private, so finish mode, start mode and model choice change only through the isAutomatic...
	 * and is...Activity methods.
	 */
	private void setFinishMode(String finishMode) {
		this.finishMode = finishMode;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getLimit() {
		return limit;
	}
	public void setLimit(String limit) {
		this.limit = limit;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPerformer() {
		return performer;
	}
	public void setPerformer(String performer) {
		this.performer = performer;
	}
	public String getPriority() {
		return priority;
	}
	public void setPriority(String priority) {
		this.priority = priority;
	}
	public String getStartMode() {
		return startMode;
	}
	private void setStartMode(String startMode) {
		this.startMode = startMode;
	}
	public String getModelChoice() {
		return modelChoice;
	}
	private void setModelChoice(String modelChoice) {
		this.modelChoice = modelChoice;
	}
	public String getModelChoiceValue() {
		return modelChoiceValue;
	}
	private void setModelChoiceValue(String modelChoiceValue) {
		this.modelChoiceValue = modelChoiceValue;
	}
	public Element createXPDL() {
		ExtendedAttributeBean extendedAttributeBean = null;
		// activitiesElement must be set first, normally by ActivitiesBean.createXPDL; each call
		// appends a new Activity element.
		Element activityElement = activitiesElement.addElement("Activity");
		activityElement.addAttribute("Id",this.getId());
		activityElement.addAttribute("Name",this.getName());
		//Description Element
		Element descriptionElement = activityElement.addElement("Description");
		//Deadline Element
		Element deadlineElement = activityElement.addElement("Deadline");
		//Limit Element
		Element limitElement = activityElement.addElement("Limit");
		//Performer Element
		Element performerElement = activityElement.addElement("Performer");
		//start mode
		Element startModeElement = activityElement.addElement("StartMode");
		//finish mode
		Element finishModeModeElement = activityElement.addElement("FinishMode");
		//priority
		Element priorityElement = activityElement.addElement("Priority");

		// Every child element is always written, so unset values give empty elements; order is
		// Description, Deadline, Limit, Performer, StartMode, FinishMode, Priority, Icon,
		// Documentation, then the model choice, then the extended attributes.
		Element iconElement = activityElement.addElement("Icon");
		Element documentationElement = activityElement.addElement("Documentation");
		//block activity
		Element blockActivityElement = null;
		Element implementationElement = null;
		Element routeActivityElement = null;
		Element extendedAttributesBeanElement = null;
		//text value
		descriptionElement.addText(this.getDescription());
		deadlineElement.addText(this.getDeadline());
		limitElement.addText(this.getLimit());
		performerElement.addText(this.getPerformer());
		startModeElement.addText(this.getStartMode());
		finishModeModeElement.addText(this.getFinishMode());
		priorityElement.addText(this.getPriority());
		iconElement.addText(this.getIcon());
		documentationElement.addText(this.getDocumentation());
		// Any modelChoice other than BlockActivity or Route falls through to Implementation.
		if(modelChoice.equals("BlockActivity")){
			blockActivityElement = activityElement.addElement("BlockActivity");
		}else if(modelChoice.equals("Route")){
			routeActivityElement = activityElement.addElement("Route");			
		}else{
			implementationElement = activityElement.addElement("Implementation");
			implementationElement.addText(this.getModelChoiceValue());
		}
		// Extended attributes are written last, under this Activity element.
		extendedAttributesBean.setActivityElement(activityElement);
		extendedAttributesBean.createXPDL();
		return activityElement;
	}
}
