/*
 * Holds one group of ExtendedAttribute objects plus a type string, and writes them as a
 * nodeAttribute element whose ExtendedAttribute children carry Name and Value attributes.
 */
package com.allevel.jcdp.web.wf.xpdl;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

/**
 * 扩展节点元素
 */
public class NodeAttribute extends AbstractEntity {

    /**
     * 表示节点的类型
     */
    private String attributeType = "";

    /**
     * setExtendedAttributes replaces this whole list, so the group writes whatever list was set
     * last; every entry must be an ExtendedAttribute, or the cast in createXPDL fails.
     */
    private List extendedAttributes = null;

    public List getExtendedAttributes() {
        return extendedAttributes;
    }

    public String getAttributeType() {
        return attributeType;
    }

    public void setAttributeType(String attributeType) {
        this.attributeType = attributeType;
    }

    public void setExtendedAttributes(List extendedAttributes) {
        this.extendedAttributes = extendedAttributes;
    }

    public NodeAttribute() {
        extendedAttributes = new ArrayList();
    }

    public Element createXPDL() {
        Element nodeAttributeElement = null;
        ExtendedAttribute extendedAttributeBean = null;
        Element extendedAttributeElement = null;
        if (this.extendedAttributes != null) {
            // The wrapper is created only when there is at least one entry, so an empty or null
            // list writes nothing and returns null.
            if (this.extendedAttributes.size() > 0) {
                nodeAttributeElement = this.getParentElement()
                        .addElement("nodeAttribute");
                // type is written even when it is empty, for example type="" for groups made by
                // addNewAttributeToNodeAttribute.
                nodeAttributeElement.addAttribute("type", this
                        .getAttributeType());
            }
            for (int i = 0; i < this.extendedAttributes.size(); i++) {
                extendedAttributeBean = (ExtendedAttribute) this.extendedAttributes
                        .get(i);
                extendedAttributeElement = nodeAttributeElement
                        .addElement("ExtendedAttribute");
                extendedAttributeElement.addAttribute("Name",
                        extendedAttributeBean.getAttributeName());
                extendedAttributeElement.addAttribute("Value",
                        extendedAttributeBean.getAttributeValue());
            }
            return nodeAttributeElement;
        }
        return nodeAttributeElement;
    }
}
