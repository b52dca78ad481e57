/*
 * Converts a diagram document read with JDOM into XPDL text. parseXPDL turns every Activitie
 * element into an Activity carrying its layout values and its nodeAttribute groups, and records
 * the performers found in those groups in ParticipantsMap. parsePerformer then turns that map into
 * Participant entries, and every Transition element becomes a Transition. All of these go into one
 * process inside a WorkFlowPackage, whose getXPDL output is returned as a string. Activities must
 * be parsed before participants, because parsePerformer reads only what parseActivities put into
 * the map.
 */
package com.allevel.jcdp.web.wf.xpdl;

import com.allevel.sais.bpm.util.WFUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.xpath.XPath;

public class WorkFlowParse {

	/**
	 * Names read from the input: each Activitie element supplies id, name, type and four layout
	 * values.
	 */
	public static final String PARSE_Activitie = "Activitie";
	public static final String PARSE_Activitie_ID = "id";
	public static final String PARSE_Activitie_NAME = "name";
	public static final String PARSE_Activitie_TYPE = "type";
	public static final String PARSE_Activitie_xCoordinate = "xCoordinate";
	public static final String PARSE_Activitie_yCoordinate = "yCoordinate";
	public static final String PARSE_Activitie_width = "width";
	public static final String PARSE_Activitie_height = "height";

	/**
	 * Each input Transition element supplies id, name, from and to.
	 */
	public static final String PARSE_Transition = "Transition";
	public static final String PARSE_Transition_ID = "id";
	public static final String PARSE_Transition_NAME = "name";
	public static final String PARSE_Transition_FROM = "from";
	public static final String PARSE_Transition_TO = "to";

	/**
	 * Texts of the attributeName attribute on ExtendedAttribute children of a nodeAttribute group.
	 * attributeId marks the child whose text is tested for USERVIEW, Union, SelfApprove and
	 * UserID, and attributeValue marks the child holding the comma-separated performers.
	 */
	public static final String PARSE_HTML_attributeId = "attributeId";
	public static final String PARSE_HTML_attributeName = "attributeName";
	public static final String PARSE_HTML_isShow = "isShow";
	public static final String PARSE_HTML_isHtmlElement = "isHtmlElement";
	public static final String PARSE_HTML_htmlflag = "htmlflag";
	public static final String PARSE_HTML_attributeValue = "attributeValue";
	public static final String PARSE_HTML_jsMethod = "jsMethod";
	public static final String PARSE_HTML_jsFunction = "jsFunction";
	public static final String PARSE_HTML_isUnion = "isUnion";

	public static final String PARSE_NODE_PEOPLES_NODE = "PEOPLES_NODE";

	public static final String PARSE_NODE_FORK_NODE = "FORK_NODE";

	/**
	 * Attribute that labels each ExtendedAttribute child; a child without it makes
	 * getPeroFormByExtendedAttribute and getUserIdElement throw NullPointerException.
	 */
	public static final String PARSE_attributeName = "attributeName";

	/**
	 * Keys are attributeId plus an index that runs on across activities (e.g. X0); each value is
	 * one performer. parseActivities fills it and parsePerformer reads it. Entries from earlier
	 * calls on the same instance remain.
	 */
	private Map ParticipantsMap = new HashMap();

	/**
	 * The package id, header dates, limit and validity range are fixed here rather than read from
	 * doc; only procName, the activities, the performers and the transitions come from the caller.
	 * JDOMException comes from building and running the XPath expressions.
	 */
	public String parseXPDL(Document doc, String procName) throws JDOMException {
		SAXBuilder sb = new SAXBuilder();
		Element root = doc.getRootElement();

		// WorkFlowPackage
		WorkFlowPackage workFlowPackage = new WorkFlowPackage("1bb4be4e-b1f6-11d7-8f65-c744f94f97c4", procName);
		// PackageHeader
		PackageHeader packageHeaderBean = new PackageHeader();

		packageHeaderBean.setCreated("2009-01-12 10:17:33");
		workFlowPackage.setPackageHeader(packageHeaderBean);

		Processes processes = new Processes();
		Proces proces = new Proces();

		// ProcessHeader
		ProcHeader processHeaderBean = new ProcHeader();
		processHeaderBean.setLimit("0");
		processHeaderBean.setValidFrom("2004-01-01Z");
		processHeaderBean.setValidTo("2014-01-01Z");
		processHeaderBean.setCreated("2009-01-12 10:17:33");
		proces.addProcessHeaderBean(processHeaderBean);

		// add Activity

		WfObjectList activities = new WfObjectList(WorkFlowConstants.WORKFLOW_WORKFLOWPACTIVITIESES);

		// 获取所有Activity
		XPath xpath = XPath.newInstance("//" + PARSE_Activitie);
		// The // path selects matching elements at any depth in document order, so nested
		// Activitie elements become activities too.
		List list = xpath.selectNodes(root);
		parseActivities(list, activities);


		// 添加Participant
		WfObjectList participants = new WfObjectList(WorkFlowConstants.WORKFLOW_Participants);
		// Must run after parseActivities, because it reads only the performers that
		// parseActivities stored in ParticipantsMap.
		parsePerformer(participants);

		// add transition
		WfObjectList transitions = new WfObjectList(WorkFlowConstants.WORKFLOW_Transitions);

		XPath xpathTran = XPath.newInstance("//" + PARSE_Transition);
		List tranList = xpathTran.selectNodes(root);

		parseTransitions(tranList, transitions);

		// add All Bean in process
		proces.addParticipants(participants);
		proces.addActivities(activities);
		proces.addTransition(transitions);

		processes.addProces(proces);
		workFlowPackage.addWorkflowProcesses(processes);

		// getXPDL also prints this XML to standard output.
		return workFlowPackage.getXPDL().asXML();
	}

	// 获取活动设置
	private void parseActivities(List activelist, WfObjectList activities) {
		String id = "";
		String type = "";
		String name = "";
		String xCoordinate = "";
		String yCoordinate = "";
		String width = "";
		String height = "";
		String performer = "";

		Activity activityBean = null;

		ExtendedAttribute extendXCoordinate = null;
		ExtendedAttribute extendYCoordinate = null;
		ExtendedAttribute extendWidth = null;
		ExtendedAttribute extendHeight = null;

		WFUtils wfu = new WFUtils();

		// A null list or target adds nothing, and with no Activitie elements the Activities list
		// stays empty.
		if (activelist == null || activities == null) {
			return;
		}

		Iterator iter = activelist.iterator();
		while (iter.hasNext()) {
			Element item = (Element) iter.next();

			// A missing attribute gives null, which is passed unchanged to the Activity and its
			// extended attributes.
			id = item.getAttributeValue(PARSE_Activitie_ID);
			type = item.getAttributeValue(PARSE_Activitie_TYPE);
			name = item.getAttributeValue(PARSE_Activitie_NAME);

			xCoordinate = item.getAttributeValue(PARSE_Activitie_xCoordinate);
			yCoordinate = item.getAttributeValue(PARSE_Activitie_yCoordinate);
			width = item.getAttributeValue(PARSE_Activitie_width);
			height = item.getAttributeValue(PARSE_Activitie_height);

			activityBean = new Activity();
			activityBean.setId(id);
			activityBean.setName(name);
			activityBean.setDescription(type);
			activityBean.setDeadline("-999");

			// 设置节点坐标
			extendXCoordinate = new ExtendedAttribute(PARSE_Activitie_xCoordinate, xCoordinate);
			extendYCoordinate = new ExtendedAttribute(PARSE_Activitie_yCoordinate, yCoordinate);
			extendWidth = new ExtendedAttribute(PARSE_Activitie_width, width);
			extendHeight = new ExtendedAttribute(PARSE_Activitie_height, height);
			List extendedAttributeList = new ArrayList();
			extendedAttributeList.add(extendXCoordinate);
			extendedAttributeList.add(extendYCoordinate);
			extendedAttributeList.add(extendWidth);
			extendedAttributeList.add(extendHeight);
			NodeAttribute NodeAttribute = new NodeAttribute();
			// The four layout values form the first group, typed base, so they come before the
			// form groups that paresHtmlElement adds.
			activityBean.addExtendedAttribute(NodeAttribute, extendedAttributeList, "base");

			// 设置活动表单信息
			if (getExtendedAttributes(item).size() > 0) {

				// setPerformer is called only when the activity has nodeAttribute groups.
				performer = paresHtmlElement(getExtendedAttributes(item), activityBean);
				activityBean.setPerformer(performer);
			}

			activities.addSubElement(activityBean);
		}
	}

	/**
	 * Each nodeAttribute group becomes one NodeAttribute on the activity, holding its children as
	 * converted by setAttributeInfo and typed by getNodeAttributeType. The performer string then
	 * comes from the group picked by getUserIdElement, as the comma-joined ParticipantsMap keys.
	 */
	private String paresHtmlElement(List htmlExtends, Activity activity) {
		List extendedAttributeList = null;

		List extendedAttributeAllList = new ArrayList();
		String userIdStr = "";
		String performer = "";

		Element item;

		if (htmlExtends == null || activity == null) {
			return performer;
		}

		for (int i = 0; i < htmlExtends.size(); i++) {
			extendedAttributeList = new ArrayList();
			Element attributeItem = (Element) htmlExtends.get(i);
			// Named getChildren returns only direct children with that name, so other children of
			// the group are skipped here.
			List extendeditems = attributeItem.getChildren(WorkFlowConstants.WORKFLOW_WORKFLOWPACTIVITIE_ExtendedAttribute);

			for (int k = 0; k < extendeditems.size(); k++) {
				item = (Element) extendeditems.get(k);
				if (item != null) {

					ExtendedAttribute extendedAttribute = setAttributeInfo(item, activity);

					extendedAttributeList.add(extendedAttribute);

					extendedAttributeAllList.add(extendedAttribute);

				}
			}

			NodeAttribute NodeAttribute = new NodeAttribute();
			activity.addExtendedAttribute(NodeAttribute, extendedAttributeList, getNodeAttributeType(extendedAttributeList));
		}

		// With no group qualifying in getUserIdElement, the performer is "".
		Map map = getPeroFormByExtendedAttribute(htmlExtends);
		String performerStr = (String) map.get("userId");
		String attributeId = (String) map.get("attributeId");

		performer = getPerformerStr(performerStr, attributeId);

		return performer;
	}

	/**
	 * Splits performerStr on commas and registers each part under attributeId plus its index.
	 * The index is the map's size, so keys from earlier activities are kept. Example: on an empty
	 * map, attributeId "X" and performerStr "a,b" give X0→a and X1→b, and return "X0,X1". An
	 * empty performerStr still yields one key (X0→""); null yields "".
	 */
	private String getPerformerStr(String performerStr, String attributeId) {
		String[] Performers = null;
		String str = "";
		String key = "";

		if (performerStr != null) {
			// String.split drops trailing empty parts: "a,b," gives two performers, while "a,,b"
			// gives three with an empty middle one.
			Performers = performerStr.split(",");

			for (int j = 0; j < Performers.length; j++) {
				// The map's size before the put is the index, so indices continue across
				// activities: with three entries already stored, attributeId Y and performers p,q
				// give Y3 and Y4.
				key = attributeId + ParticipantsMap.size();
				ParticipantsMap.put(key, Performers[j]);
				str += key + ",";
			}
		}
		// Drops the comma after the last key, turning X0,X1, into X0,X1.
		if (str.length() > 0)
			str = str.substring(0, str.length() - 1);

		return str;
	}

	// 得到节点属性中的人员属性
	private String getNodeAttributeType(List list) {

		String attributeType = "common";

		if (list != null) {

			for (int i = 0; i < list.size(); i++) {
				ExtendedAttribute extendedAttribute = (ExtendedAttribute) list.get(i);

				// 第一优先考虑是角色，如果是，就不再考虑USERID标志，
				if (extendedAttribute.getAttributeName().equals(WorkFlowParse.PARSE_HTML_attributeId)) {
					if (extendedAttribute.getAttributeValue().indexOf("USERVIEW") != -1) {
						attributeType = "userview";

						break;
					} else if (extendedAttribute.getAttributeValue().indexOf("Union") != -1) {
						attributeType = "isunion";

						break;
					} else if (extendedAttribute.getAttributeValue().indexOf("SelfApprove") != -1) {
						attributeType = "isselfapprove";
						break;
					} else if ((extendedAttribute.getAttributeValue().indexOf("UserID") != -1)
							&& !(extendedAttribute.getAttributeName().indexOf("USERVIEW") != -1)) {
						attributeType = "userid";

						break;
					}

				}

			}

		}

		return attributeType;
	}

	/**
	 * Reads the attributeId and attributeValue texts from the group chosen by getUserIdElement.
	 * Each of its ExtendedAttribute children must have attributeName. An entry that is not found
	 * is stored as ""; with no such group the map is empty.
	 */
	private Map getPeroFormByExtendedAttribute(List list) {
		Element userIdElement = null;
		String str = "";
		String attName = "";
		Map map = new HashMap();
		if (list != null && (userIdElement = getUserIdElement(list)) != null) {
			Iterator iter = userIdElement.getChildren(WorkFlowConstants.WORKFLOW_WORKFLOWPACTIVITIE_ExtendedAttribute).iterator();

			while (iter.hasNext()) {
				Element item = (Element) iter.next();

				// If several children carry the same attributeName, the text of the last one is
				// kept.
				if (item.getAttributeValue(PARSE_attributeName).equals(PARSE_HTML_attributeId)) {
					attName = item.getText();
				} else if (item.getAttributeValue(PARSE_attributeName).equals(PARSE_HTML_attributeValue)) {
					str = item.getText();
				}

			}
			map.put("attributeId", attName);
			map.put("userId", str);
			return map;
		}
		return map;

	}

	/**
	 * Returns the nodeAttribute elements of the ExtendedAttributes child, or none when it is absent.
	 */
	private List getExtendedAttributes(Element item) {
		List nodeAttributeList = new ArrayList();

		if (item != null) {
			// getChild returns only the first ExtendedAttributes child, so groups inside any later
			// one are not read.
			Element extendedAttributesElement = item.getChild(WorkFlowConstants.WORKFLOW_WORKFLOWPACTIVITIE_ExtendedAttributes);

			if (extendedAttributesElement != null)
				nodeAttributeList = extendedAttributesElement.getChildren(WorkFlowConstants.WORKFLOW_WORKFLOWPACTIVITIE_NodeAttribute);

		}

		return nodeAttributeList;
	}

	/**
	 * Builds a new ExtendedAttribute from the value of the element's last attribute and from its
	 * text. A child whose only attribute is attributeName="attributeId" and whose text is X_UserID
	 * gives ("attributeId", "X_UserID"). With no attributes, the first argument is "".
	 */
	private ExtendedAttribute setAttributeInfo(Element item, Activity activity) {
		List extendedAttributeList = new ArrayList();
		List list = item.getAttributes();
		String attName = "";
		String attValue = "";
		Attribute att;
		for (int i = 0; i < list.size(); i++) {
			att = (Attribute) list.get(i);

			if (att.getName() != null) {
				attName = att.getName();
			}
			if (att.getValue() != null) {
				attValue = att.getValue();
			}

		}

		return new ExtendedAttribute(attValue, item.getText());
	}

	// 添加Participant
	private void parsePerformer(WfObjectList participants) {
		Participant participant = null;

		Iterator keys = ParticipantsMap.keySet().iterator();
		String key = "";

		while (keys.hasNext()) {
			key = keys.next().toString();

			participant = new Participant();
			participant.setId(key);
			participant.setName(ParticipantsMap.get(key).toString());
			participant.isHumanType();
			participants.addSubElement(participant);
		}

	}

	// add transition
	private void parseTransitions(List list, WfObjectList transitions) {
		String id = "";
		String name = "";
		String from = "";
		String to = "";

		Transition transition = null;

		if (list != null) {

			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				Element item = (Element) iter.next();

				id = item.getAttributeValue(PARSE_Transition_ID);
				name = item.getAttributeValue(PARSE_Transition_NAME);
				from = item.getAttributeValue(PARSE_Transition_FROM);
				to = item.getAttributeValue(PARSE_Transition_TO);

				transition = new Transition();
				transition.setId(id);
				transition.setName(name);
				transition.setFrom(from);
				transition.setTo(to);

				transitions.addSubElement(transition);

			}
		}

	}

	/**
	 * Scans every child of every group, whatever its element name, and returns the group of the
	 * last child whose attributeName is attributeId and whose text contains UserID but not
	 * USERVIEW. With attributeId texts A_UserID in one group and then B_UserID in a later one, the
	 * later group is returned; with no such child, null.
	 */
	private Element getUserIdElement(List nodeAttributeList) {
		Element userIdElement = null;
		List extendedAttributeList;
		Element nodeAttributeElement;
		String attributeName;
		String attributeValue;
		Element extendedAttributeElement;

		if (nodeAttributeList != null) {

			for (int i = 0; i < nodeAttributeList.size(); i++) {
				nodeAttributeElement = (Element) nodeAttributeList.get(i);

				extendedAttributeList = nodeAttributeElement.getChildren();

				if (extendedAttributeList != null) {

					for (int k = 0; k < extendedAttributeList.size(); k++) {
						extendedAttributeElement = (Element) extendedAttributeList.get(k);
						attributeName = extendedAttributeElement.getAttributeValue(PARSE_HTML_attributeName);
						attributeValue = extendedAttributeElement.getText();

						if (attributeName.equals(PARSE_HTML_attributeId)) {
							if ((attributeValue.indexOf("UserID") != -1) && !(attributeValue.indexOf("USERVIEW") != -1)) {

								userIdElement = extendedAttributeElement.getParentElement();

							}
						}
					}
				}
			}
			return userIdElement;
		}
		return userIdElement;
	}

}
