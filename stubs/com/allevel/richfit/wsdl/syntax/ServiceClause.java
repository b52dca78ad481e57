/*
 * Small replacement, on wsdl4j, for the RichFit WSDL engine that GenerateWSDLByEngine calls.
 */
package com.allevel.richfit.wsdl.syntax;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务描述：地址及操作。input/output 作用于最近一次 operation 声明的操作，
 * 其内容为样例XML（根元素下的子元素即消息的字段）
 *
 */
public class ServiceClause {

    private String name;

    private String location;

    /**
     * 每个操作为 {操作名, 输入样例XML, 输出样例XML}
     */
    private List<String[]> operations = new ArrayList<String[]>();

    public ServiceClause(String name) {
        this.name = name;
    }

    public ServiceClause location(String location) {
        this.location = location;
        return this;
    }

    public ServiceClause operation(String name) {
        operations.add(new String[] { name, null, null });
        return this;
    }

    public ServiceClause input(String xml) {
        operations.get(operations.size() - 1)[1] = xml;
        return this;
    }

    public ServiceClause output(String xml) {
        operations.get(operations.size() - 1)[2] = xml;
        return this;
    }

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }

    public List<String[]> getOperations() {
        return operations;
    }
}
