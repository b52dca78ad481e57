/*
 * Holds the XML element names, attribute names, fixed attribute values and namespace used to write
 * or read XPDL workflow packages. WorkFlowPackage takes the Package name, its Id and Name
 * attributes, and the xpdl prefix with its namespace when it builds the root element.
 * WorkFlowParse takes the ExtendedAttributes, nodeAttribute and ExtendedAttribute names to read
 * input activities, and the Activities, Participants and Transitions names for the lists it fills.
 * Many constants share the text Id, Name or Description, and each one names that attribute only
 * within its own element, so changing one value changes only the tag or attribute written or read
 * in that context.
 */
package com.allevel.jcdp.web.wf.xpdl;

public class WorkFlowConstants {

	/**
	 * Prefix bound to NAMESPACE on the root Package element; WorkFlowPackage's constructor adds
	 * the pair as a namespace declaration there.
	 */
	public static final String XPDL = "xpdl";
	//NAMESPACE
	public static final String NAMESPACE="http://www.wfmc.org/standards/docs/xpdl";
	
	/**
	 * Root element name; its Id and Name attributes receive the two constructor arguments of
	 * WorkFlowPackage.
	 */
	public static final String WORKFLOW_PACKAGE="Package";
	public static final String WORKFLOW_PACKAGE_ATTRIBUTE_ID="Id";
	public static final String WORKFLOW_PACKAGE_ATTRIBUTE_NAME="Name";

	//PackageHeader
	public static final String WORKFLOW_PACKAGEHEAD="PackageHeader";
	/**
	 * Child element names of PackageHeader; the mixed-case suffixes belong only to the Java names,
	 * while the quoted values are the XML names.
	 */
	public static final String WORKFLOW_PACKAGEHEAD_xpdlVersion="XPDLVersion";
	public static final String WORKFLOW_PACKAGEHEAD_vendor="Vendor";
	public static final String WORKFLOW_PACKAGEHEAD_created="Created";
	public static final String WORKFLOW_PACKAGEHEAD_description="Description";
	public static final String WORKFLOW_PACKAGEHEAD_documentation="Documentation";
	public static final String WORKFLOW_PACKAGEHEAD_priorityUnit ="PriorityUnit";
	public static final String WORKFLOW_PACKAGEHEAD_costUnit ="CostUnit";
	
	//-----WorkFlowProcesses
	
	public static final String WORKFLOW_WORKFLOWPROCESSES="WorkflowProcesses";
	
	/**
	 * Names of the WorkflowProcess element and its attributes.
	 */
	public static final String WORKFLOWPROCESS="WorkflowProcess";
	/**
	 * Attributes of WorkflowProcess; Id and Name repeat the text of the package attributes but
	 * apply to the process element.
	 */
	public static final String WORKFLOWPROCESS_id="Id";
	public static final String WORKFLOWPROCESS_name="Name";
	public static final String WORKFLOWPROCESS_accessLevel="AccessLevel";
	
	/**
	 * ProcessHeader and its child names; WorkFlowParse sets values named Limit, ValidFrom, ValidTo
	 * and Created on the process header it builds.
	 */
	public static final String WORKFLOWPROCESS_ProcessHeader = "ProcessHeader";
	public static final String WORKFLOWPROCESS_ProcessHeader_Created = "Created";
	public static final String WORKFLOWPROCESS_ProcessHeader_Description = "Description";
	public static final String WORKFLOWPROCESS_ProcessHeader_Priority = "Priority";
	public static final String WORKFLOWPROCESS_ProcessHeader_Limit = "Limit";
	public static final String WORKFLOWPROCESS_ProcessHeader_ValidFrom = "ValidFrom";
	public static final String WORKFLOWPROCESS_ProcessHeader_ValidTo = "ValidTo";
	public static final String WORKFLOWPROCESS_ProcessHeader_TimeEstimation = "TimeEstimation";
	public static final String WORKFLOWPROCESS_ProcessHeader_DurationUnit = "DurationUnit";
	/**
	 * The Java name ends in Element, but the XML name written or read is WaitingTime.
	 */
	public static final String WORKFLOWPROCESS_ProcessHeader_WaitingTimeElement = "WaitingTime";
	public static final String WORKFLOWPROCESS_ProcessHeader_Duration = "Duration";
	public static final String WORKFLOWPROCESS_ProcessHeader_WorkingTime = "WorkingTime";
	
	//---WorkFlow Activitie
	public static final String WORKFLOW_WORKFLOWPACTIVITIESES="Activities";
	
	public static final String WORKFLOW_WORKFLOWPACTIVITIE_Automatic="Automatic";
	public static final String WORKFLOW_WORKFLOWPACTIVITIE_Manual="Manual";
	public static final String WORKFLOW_WORKFLOWPACTIVITIE_Route="Route";
	public static final String WORKFLOW_WORKFLOWPACTIVITIE_Implementation="Implementation";
	public static final String WORKFLOW_WORKFLOWPACTIVITIE_Implementation_SubFlow="SubFlow";
	public static final String WORKFLOW_WORKFLOWPACTIVITIE_Implementation_NOSubFlow="NO";
	
	public static final String WORKFLOW_WORKFLOWPACTIVITIE_BlockActivity="BlockActivity";
	
	/**
	 * Activity element and its attribute and child names; WorkFlowParse sets values named Id,
	 * Name, Description, Deadline and Performer on each Activity it builds.
	 */
	public static final String WORKFLOW_WORKFLOWPACTIVITIE_Activity="Activity";
	public static final String WORKFLOW_WORKFLOWPACTIVITIE_Id="Id";
	public static final String WORKFLOW_WORKFLOWPACTIVITIE_Name="Name";
	public static final String WORKFLOW_WORKFLOWPACTIVITIE_Description="Description";
	public static final String WORKFLOW_WORKFLOWPACTIVITIE_Deadline="Deadline";
	public static final String WORKFLOW_WORKFLOWPACTIVITIE_Limit="Limit";
	public static final String WORKFLOW_WORKFLOWPACTIVITIE_Performer="Performer";
	public static final String WORKFLOW_WORKFLOWPACTIVITIE_StartMode="StartMode";
	public static final String WORKFLOW_WORKFLOWPACTIVITIE_FinishMode="FinishMode";
	public static final String WORKFLOW_WORKFLOWPACTIVITIE_Priority="Priority";
	public static final String WORKFLOW_WORKFLOWPACTIVITIE_Icon="Icon";
	/**
	 * Name of each child inside a nodeAttribute group; WorkFlowParse converts only children with
	 * this name when it builds an activity's groups.
	 */
	public static final String WORKFLOW_WORKFLOWPACTIVITIE_ExtendedAttribute="ExtendedAttribute";
	
	//nodeAttribute
	public static final String WORKFLOW_WORKFLOWPACTIVITIE_ExtendedAttributes="ExtendedAttributes";
	/**
	 * One group of ExtendedAttribute elements inside ExtendedAttributes; WorkFlowParse reads the
	 * groups of input activities under this name.
	 */
	public static final String WORKFLOW_WORKFLOWPACTIVITIE_NodeAttribute ="nodeAttribute";
	/**
	 * Attribute names of an ExtendedAttribute element.
	 */
	public static final String WORKFLOW_WORKFLOWPACTIVITIE_ExtendedAttribute_Name="Name";
	public static final String WORKFLOW_WORKFLOWPACTIVITIE_ExtendedAttribute_Value="Value";

	/**
	 * Transitions also names the list WorkFlowParse fills with one Transition per input Transition
	 * element.
	 */
	public static final String WORKFLOW_Transitions = "Transitions";
	public static final String WORKFLOW_Transition = "Transition";
	public static final String WORKFLOW_Transition_Condition = "Condition";
	public static final String WORKFLOW_Transition_Description = "Description";
	public static final String WORKFLOW_Transition_Id = "Id";
	public static final String WORKFLOW_Transition_From = "From";
	public static final String WORKFLOW_Transition_To = "To";
	public static final String WORKFLOW_Transition_Name = "Name";

	/**
	 * Participants names the list WorkFlowParse fills with one Participant per collected performer
	 * key.
	 */
	public static final String WORKFLOW_Participants = "Participants";
	public static final String WORKFLOW_Participant_Id = "Id";
	public static final String WORKFLOW_Participant_Name = "Name";
	public static final String WORKFLOW_Participant = "Participant";
	public static final String WORKFLOW_Participant_Description = "Description";
	public static final String WORKFLOW_Participant_ParticipantType = "ParticipantType";
	/**
	 * Type is the attribute of ParticipantType, and the constants after it are the values defined
	 * here for it.
	 */
	public static final String WORKFLOW_Participant_ParticipantType_Type = "Type";
	public static final String WORKFLOW_Participant_ParticipantType_RESOURCE_SET = "RESOURCE_SET";
	public static final String WORKFLOW_Participant_ParticipantType_RESOURCE = "RESOURCE";
	public static final String WORKFLOW_Participant_ParticipantType_ROLE = "ROLE";
	public static final String WORKFLOW_Participant_ParticipantType_ORGANIZATIONAL_UNIT = "ORGANIZATIONAL_UNIT";
	public static final String WORKFLOW_Participant_ParticipantType_HUMAN = "HUMAN";
	public static final String WORKFLOW_Participant_ParticipantType_SYSTEM = "SYSTEM";
	
	/**
	 * Names used inside DataFields; the BasicType constants are the type values defined here for a
	 * DataField.
	 */
	public static final String WORKFLOW_DataFields="DataFields";
	public static final String WORKFLOW_DataField ="DataField";
	public static final String WORKFLOW_DataField_Id="Id";
	public static final String WORKFLOW_DataField_Name="Name";
	public static final String WORKFLOW_DataField_IsArray="IsArray";
	public static final String WORKFLOW_DataField_Type_BasicType_STRING="STRING";
	public static final String WORKFLOW_DataField_Type_BasicType_FLOAT="FLOAT";
	public static final String WORKFLOW_DataField_Type_BasicType_INTEGER="INTEGER";
	public static final String WORKFLOW_DataField_Type_BasicType_REFERENCE="REFERENCE";
	public static final String WORKFLOW_DataField_Type_BasicType_DATETIME="DATETIME";
	public static final String WORKFLOW_DataField_Type_BasicType_BOOLEAN="BOOLEAN";
	public static final String WORKFLOW_DataField_Type_BasicType_PERFORMER="PERFORMER";
	public static final String WORKFLOW_DataField_DataType="DataType";
	public static final String WORKFLOW_DataField_InitialValue="InitialValue";
	public static final String WORKFLOW_DataField_Length="Length";
	public static final String WORKFLOW_DataField_Description="Description";

}
