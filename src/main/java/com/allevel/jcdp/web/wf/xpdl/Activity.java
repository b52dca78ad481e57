/*
 * Models one XPDL activity and writes it as a dom4j Activity element. Callers fill in string
 * properties, pick start, finish and model modes through the is* methods, and may add attribute
 * groups to the owned ExtendedAttributes object. createXPDL needs setParentElement called first.
 * It writes the fixed child elements, then one mode element, and finally passes the Activity
 * element to ExtendedAttributes as its parent, so any extended attributes come last.
 */
package com.allevel.jcdp.web.wf.xpdl;

import java.util.List;

import org.dom4j.Element;

/**
 * XPDL节点元素类 XPDl节点是工作流当中的最小组成单元
 * 
 * 
 */
public class Activity extends AbstractEntity {

	private String description = "";

	private String deadline = "";

	private String limit = "";

	/**
	 * 说明这个节点的模式：实现模式(Implementation)、块活动模式(BlockActivity)、
	 * 路由模式(Route)
	 */
	private String modelChoice = "";

	/**
	 * Text for the Implementation element; only isImplementationActivity sets it, and the other
	 * two modes ignore it.
	 */
	private String modelChoiceValue = "";

	private String performer = "";

	/**
	 * 开始模式，有两种模式：自动 (Automatic) 、手动 (Manual)
	 */
	private String startMode = "";

	/**
	 * 完成模式，也有两种：自动 (Automatic) 和手动 (Manual)
	 */
	private String finishMode = "";

	private String priority = "";

	private String icon = "";

	private String documentation = "";

	private String id = "";

	private String name = "";

	private ExtendedAttributes extendedAttributesBean = null;

	private Object TransitionRestrictions = null;

	/**
	 * The defaults give an automatically started BlockActivity; finishMode stays empty, so
	 * FinishMode is written with no text until isAutomaticFinishMode is called.
	 */
	public Activity() {
		this.modelChoice = "BlockActivity";
		this.startMode = "Automatic";
		this.extendedAttributesBean = new ExtendedAttributes();
	}

	/**
	 * 设置为自动开始模式
	 */
	public void isAutomaticStartMode(boolean iscan) {
		// true stores "Automatic" and false stores "Manual"; because the setter is private, these
		// are the only start modes reachable after construction.
		if (iscan)
			setStartMode("Automatic");
		else
			setStartMode("Manual");
	}

	/**
	 * 设置为自动结束模式
	 */
	public void isAutomaticFinishMode(boolean iscan) {
		// Finish mode starts empty and, with a private setter, can only become "Automatic" or
		// "Manual" through this method.
		if (iscan)
			setFinishMode("Automatic");
		else
			setFinishMode("Manual");
	}

	/**
	 * 增加一个扩展节点元素。
	 * 
	 * @param nodeAttribute
	 */
	public void addExtendedAttribute(NodeAttribute nodeAttribute,
			List extendedAttributes) {
		// Delegates to the owned ExtendedAttributes, which ignores a null list and otherwise
		// attaches the list to nodeAttribute and queues the group, leaving its type unchanged.
		this.extendedAttributesBean.addExtendedAttributes(nodeAttribute,
				extendedAttributes);
	}

	/**
	 * 增加一个扩展节点元素。
	 * 
	 * @param nodeAttribute
	 */
	public void addExtendedAttribute(NodeAttribute nodeAttribute,
			List extendedAttributes, String type) {
		// Same as the two-argument form, but type is also stored on nodeAttribute and later
		// written as its type attribute.
		this.extendedAttributesBean.addExtendedAttributes(nodeAttribute,
				extendedAttributes, type);
	}

	/**
	 * 设置成路由模式
	 */
	public void isRouteActivity() {
		this.modelChoice = "Route";
	}

	/**
	 * 设置成执行模式
	 */
	public void isImplementationActivity(String value) {
		// For example, isImplementationActivity("x") makes createXPDL write
		// <Implementation>x</Implementation>.
		this.modelChoice = "Implementation";
		this.setModelChoiceValue(value);

	}

	/**
	 * 设置成块模式
	 */
	public void isBlockActivityActivity() {
		this.modelChoice = "BlockActivity";
	}

	public String getDeadline() {
		return this.deadline;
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

	public ExtendedAttributes getExtendedAttributesBean() {
		return extendedAttributesBean;
	}

	public void setExtendedAttributesBean(
			ExtendedAttributes extendedAttributesBean) {
		this.extendedAttributesBean = extendedAttributesBean;
	}

	public String getFinishMode() {
		return finishMode;
	}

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
		ExtendedAttribute extendedAttributeBean = null;
		// The Activity element is appended after any siblings that the parent element already has.
		Element activityElement = this.getParentElement().addElement("Activity");
		activityElement.addAttribute("Id", this.getId());
		activityElement.addAttribute("Name", this.getName());
		// These seven children are written in this order every time, even when their values are
		// empty strings.
		Element descriptionElement = activityElement
				.addElement("Description");
		Element deadlineElement = activityElement
				.addElement("Deadline");
		Element limitElement = activityElement
				.addElement("Limit");
		Element performerElement = activityElement
				.addElement("Performer");
		Element startModeElement = activityElement
				.addElement("StartMode");
		Element finishModeModeElement = activityElement
				.addElement("FinishMode");
		Element priorityElement = activityElement
				.addElement("Priority");
		Element iconElement = null;
		// Icon is the only optional child and is left out when the icon is null or empty.
		if (this.getIcon() != null) {
			if (!this.getIcon().equals(""))
				iconElement = activityElement.addElement("Icon");
		}

		Element blockActivityElement = null;
		Element implementationElement = null;
		Element routeActivityElement = null;
		Element extendedAttributesBeanElement = null;

		descriptionElement.addText(getDescription());
		deadlineElement.addText(this.getDeadline());
		limitElement.addText(this.getLimit());
		performerElement.addText(this.getPerformer());
		startModeElement.addText(this.getStartMode());
		finishModeModeElement.addText(this.getFinishMode());
		priorityElement.addText(this.getPriority());
		if (iconElement != null)
			iconElement.addText(this.getIcon());
		// Exactly one mode element follows the fixed children; any modelChoice other than
		// BlockActivity or Route falls through to Implementation.
		if (modelChoice.equals("BlockActivity")) {
			blockActivityElement = activityElement
					.addElement("BlockActivity");
		} else if (modelChoice.equals("Route")) {
			routeActivityElement = activityElement
					.addElement("Route");
		} else {
			implementationElement = activityElement
					.addElement("Implementation");
			implementationElement.addText(getModelChoiceValue());
		}
		// ExtendedAttributes nests its output inside this Activity element and adds nothing when
		// it holds no groups.
		this.extendedAttributesBean.setParentElement(activityElement);
		this.extendedAttributesBean.createXPDL();
		return activityElement;
	}
}
