package com.allevel.jcdp.web.wf.xpdl;

import org.dom4j.Element;

/**
 * 实体类类的接口
 * 
 * 
 */
public interface IWfObject {

    /**
     * 创建XPDL文件模型
     *
     * @return
     */
    public Element createXPDL();

    /**
     * 设置父元素，一层一层treewalk
     *
     * @param element
     */
    public void setParentElement(Element element);

}
