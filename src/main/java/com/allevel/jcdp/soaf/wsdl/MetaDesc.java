/*
 * Describes one node of an XML Schema tree, a named element with a type string and child nodes,
 * and writes it into a DOM document. add2Element emits the node as an element with an inline
 * complexType and sequence under a parent. For each complex child that is not flagged as an array,
 * it calls addCmpType2Element, which appends a named complexType to the schema root and recurses
 * through that child's own children. equals compares names only, and OperationDesc relies on that
 * to drop repeats. Tag names are prefixNS followed by the schema keyword.
 */
package com.allevel.jcdp.soaf.wsdl;

import com.allevel.jcdp.soaf.util.WSDLConst;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * <br>
 * <b>功能：</b>MetadataDesc<br>
 * <b>用途：</b><br>
 * <b>描述：</b><br>
 */
public class MetaDesc {

    private String id;

    private String name;

    /**
     * <br>
     * <b>功能：</b>metadata类型<br>
     * <b>用途：</b><br>
     * <b>描述：</b>可为message，及xsd具体类型<br>
     */
    private String typ;

    private String parenType;// 父节点类型： "a" 表示父节点为数组类型

    /**
     * Prepended to every created tag name. add2Element also uses the child's own value in a simple
     * child's type attribute, while addCmpType2Element writes a literal "xsd:" there instead.
     */
    private String prefixNS = "xsd:";

    public String getPrefixNS() {
        return prefixNS;
    }

    public String getParenType() {
        return parenType;
    }

    public void setParenType(String parenType) {
        this.parenType = parenType;
    }


    private List<MetaDesc> subMetaDescs = new ArrayList<MetaDesc>();

    /**
     * Kept as text and copied verbatim into the maxOccurs attribute, only for children whose type
     * is complexType; minOccurs is copied only by addCmpType2Element.
     */
    private String maxOccurs;

    private String minOccurs;

    public MetaDesc() {

    }

    public MetaDesc(String name, String type) {
        this.name = name;
        this.typ = type;
    }

    public MetaDesc(String type) {
        this.typ = type;
    }

    public void addSubMetaDesc(MetaDesc sub) {
        subMetaDescs.add(sub);
    }

    /**
     * Writes this node under parentElm, while rootElm receives the named complexTypes of complex
     * children, so callers pass the schema root there. With a null name only an empty anonymous
     * complexType is appended and the children are ignored.
     */
    public void add2Element(Document doc, Element parentElm, Element rootElm) {
        if (name == null) {
            Element element = doc.createElement(prefixNS + "complexType");
            parentElm.appendChild(element);
            return;
        }
        Element element = doc.createElement(prefixNS + "element");
        element.setAttribute("name", this.name);
        Element complex = null;
        // A node without children still gets an empty complexType, so the element is declared
        // complex rather than left untyped.
        if (subMetaDescs.size() == 0) {
            // 如果没有子节点 没有suquence节点 再拼一个 type complexType 属性为空
            complex = doc.createElement(prefixNS + "complexType");
            element.appendChild(complex);
        } else if (subMetaDescs.size() > 0) {
            complex = doc.createElement(prefixNS + "complexType");
            Element su = doc.createElement(prefixNS + "sequence");
            for (int i = 0; i < subMetaDescs.size(); i++) {
                MetaDesc subMeta = subMetaDescs.get(i);
                Element subElm = doc.createElement(prefixNS + "element");
                subElm.setAttribute("name", subMeta.name);
                su.appendChild(subElm);
                // the child's own prefix joined with typ, e.g. "xsd:string"
                if (!WSDLConst.ElementType.complexType.equals(subMeta.typ)) {
                    subElm.setAttribute("type", subMeta.getPrefixNS() + subMeta.typ.toString());
                } else {
                    // Array children get an inline complexType/sequence instead of a named type.
                    // It lists each grandchild as an unbounded element typed by the grandchild's
                    // name under WSDLConst.CNPC_NS_Tag, and this branch emits no named complexType
                    // for those grandchildren.
                    if ("a".equals(subMeta.parenType)) {
                        Element comp = doc.createElement(prefixNS + "complexType");// 重新拼一个 complexType元素 作为suquence子元素
                        Element sequ = doc.createElement(prefixNS + "sequence");// 重新拼一个 suquence 元素 并在suquence元素中添加内容
                        comp.appendChild(sequ);
                        subElm.appendChild(comp);

                        List<MetaDesc> list = subMeta.getSubMetaDescs();
                        if (list != null) {
                            for (int j = 0; j < list.size(); j++) {
                                MetaDesc arraytMeta = list.get(j);
                                Element arrayElement = doc.createElement(prefixNS + "element");
                                arrayElement.setAttribute("name", arraytMeta.name);
                                arrayElement.setAttribute("maxOccurs", "unbounded");
                                arrayElement.setAttribute("type", WSDLConst.CNPC_NS_Tag + ":" + arraytMeta.name);
                                sequ.appendChild(arrayElement);
                            }
                        }


                    } else {
                        // A non-array complex child is referenced by its name, e.g. child
                        // ReturnCodeMsg gets type "<tag>:ReturnCodeMsg". Its named complexType is
                        // then generated on rootElm so the reference has a definition.
                        subElm.setAttribute("type", WSDLConst.CNPC_NS_Tag + ":" + subMeta.name);
                        if (subMeta.maxOccurs != null) {
                            subElm.setAttribute("maxOccurs", subMeta.maxOccurs);
                        }
                        subMeta.addCmpType2Element(doc, rootElm);
                    }

                }

            }
            complex.appendChild(su);
            element.appendChild(complex);
        }
        parentElm.appendChild(element);
    }

    /**
     * Appends a named complexType for this descriptor to rootElm, recursing into complex children.
     * A "ReturnCodeMsg" type already on rootElm is not appended again.
     */
    public void addCmpType2Element(Document doc, Element rootElm) {
        // Only this one name is deduplicated, by scanning rootElm's direct children for a matching
        // name attribute; any other name is appended again on every call. name must be non-null
        // here.
        if (name.equals("ReturnCodeMsg")) {
            NodeList children = rootElm.getChildNodes();
            for (int i = 0; i < children.getLength(); i++) {
                Element child = (Element) children.item(i);
                String cName = child.getAttribute("name");
                if (name.equals(cName)) {
                    return;
                } else {
                    continue;
                }
            }
        }
        Element complex = doc.createElement(prefixNS + "complexType");
        complex.setAttribute("name", name);
        Element su = doc.createElement(prefixNS + "sequence");
        for (int i = 0; i < subMetaDescs.size(); i++) {
            MetaDesc subMeta = subMetaDescs.get(i);
            Element subElm = doc.createElement(prefixNS + "element");
            subElm.setAttribute("name", subMeta.name);
            su.appendChild(subElm);
            // 属性的类型不是复合类型时  都是 xsd 
            if (!WSDLConst.ElementType.complexType.equals(subMeta.typ)) {
                subElm.setAttribute("type", "xsd:" + subMeta.typ.toString());
                // subElm is already su's last child, so appending it again leaves the order
                // unchanged.
                su.appendChild(subElm);
            } else {
                // 只有复合类型的元素 才加属性 cnpc_tns
                subElm.setAttribute("type", WSDLConst.CNPC_NS_Tag + ":" + subMeta.name);
                if (subMeta.maxOccurs != null) {
                    subElm.setAttribute("maxOccurs", subMeta.maxOccurs);
                }
                if (subMeta.minOccurs != null) {
                    subElm.setAttribute("minOccurs", subMeta.minOccurs);
                }
                // A child's named type reaches rootElm before its parent's, because the parent's
                // complexType is attached only after this loop.
                subMeta.addCmpType2Element(doc, rootElm);
            }
        }
        complex.appendChild(su);
        rootElm.appendChild(complex);
    }


    public List getSubMetaDescs() {
        return subMetaDescs;
    }

    public void setSubMetaDescs(List subMetaDescs) {
        this.subMetaDescs = subMetaDescs;
    }

    public void setPrefixNS(String prefixNS) {
        this.prefixNS = prefixNS;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public void setMaxOccurs(String maxOccurs) {
        this.maxOccurs = maxOccurs;
    }

    public void setMinOccurs(String minOccurs) {
        this.minOccurs = minOccurs;
    }


    /**
     * Equal when the names are equal; OperationDesc uses this to keep referenced elements unique.
     */
    @Override
    public boolean equals(Object obj) {
        // Two descriptors with the same name but different types or children count as equal; the
        // receiver's name must be non-null.
        if (obj instanceof MetaDesc) {
            MetaDesc md = (MetaDesc) obj;
            return name.equals(md.name);
        } else {
            return false;
        }
    }

}
