/*
 * Small replacement, on wsdl4j, for the RichFit WSDL engine that GenerateWSDLByEngine calls.
 */
package com.allevel.richfit.wsdl;

import com.allevel.richfit.wsdl.syntax.ServiceClause;

/**
 * WSDL构建器：子类在define()中描述WSDL
 *
 */
public abstract class WSDLBuilder {

    private WSDLDefinition definition;

    /**
     * 描述WSDL，由WSDLDefinition.defineWSDL调用
     */
    public abstract void define();

    void setDefinition(WSDLDefinition definition) {
        this.definition = definition;
    }

    /**
     * WSDL的全局配置（目标名称空间）
     */
    protected WSDLDefinition config() {
        return definition;
    }

    /**
     * 添加一个服务
     */
    protected ServiceClause service(String name) {
        ServiceClause clause = new ServiceClause(name);
        definition.addService(clause);
        return clause;
    }
}
