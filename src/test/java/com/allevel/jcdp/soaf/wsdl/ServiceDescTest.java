/*
 * Checks that ServiceDesc writes a WSDL whose schema declares each operation's request and
 * response element once, and each shared complex type once. The WSDL is printed to a string, read
 * back with wsdl4j through WSDLTestorTest.read, and its direct schema children are counted. A
 * second test calls QueryOpOutputsPool's private getSql by reflection to check how parameters and
 * bracketed parts of a query are rewritten. Every operation is built through op, so every response
 * carries the same ReturnCodeMsg type.
 */
package com.allevel.jcdp.soaf.wsdl;

import static org.junit.Assert.*;

import com.allevel.jcdp.soaf.util.WsdlMtdtUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.wsdl.Definition;
import javax.wsdl.extensions.schema.Schema;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ServiceDescTest {

    /**
     * Builds an operation whose input is a complexType named after the operation and holding the
     * given fields. Its output, named name plus "_response", holds only
     * WsdlMtdtUtil.createReturnCodeMsg(), so two operations hand the writer the same return-code
     * type twice.
     */
    private static OperationDesc op(String name, MetaDesc... fields) {
        OperationDesc op = new OperationDesc(name);
        MetaDesc in = new MetaDesc(name, "complexType");
        for (MetaDesc f : fields) {
            in.addSubMetaDesc(f);
        }
        op.setInput(in);
        MetaDesc out = new MetaDesc(name + "_response", "complexType");
        out.addSubMetaDesc(WsdlMtdtUtil.createReturnCodeMsg());
        op.setOutput(out);
        return op;
    }

    /** Schema children by "tag:name", counting repeats. */
    private static Map<String, Integer> top(Element schema) {
        Map<String, Integer> m = new HashMap<String, Integer>();
        NodeList l = schema.getChildNodes();
        for (int i = 0; i < l.getLength(); i++) {
            if (l.item(i) instanceof Element) {
                Element e = (Element) l.item(i);
                // Only direct children of the schema are visited, so fields nested inside a
                // complexType never add keys.
                String k = e.getLocalName() + ":" + e.getAttribute("name");
                // A count above 1 marks a type or element written more than once, which the
                // assertions below reject.
                m.put(k, m.containsKey(k) ? m.get(k) + 1 : 1);
            }
        }
        return m;
    }

    @Test
    public void printWSDLWritesOperationsAndReturnCodeMsgOnce() throws Exception {
        MetaDesc addr = new MetaDesc("addr", "complexType");
        addr.addSubMetaDesc(new MetaDesc("city", "string"));
        MetaDesc roles = new MetaDesc("roles", "complexType");
        // The parent type "a" on roles is what the later check expects to turn its role child into
        // an element with maxOccurs unbounded.
        roles.setParenType("a");
        MetaDesc role = new MetaDesc("role", "complexType");
        role.addSubMetaDesc(new MetaDesc("code", "string"));
        roles.addSubMetaDesc(role);
        OperationDesc add = op("addUser", new MetaDesc("name", "string"), addr, roles);
        // role is registered twice as a referenced element, once as the same object and once as a
        // new MetaDesc of the same name. The count check below still expects a single complexType
        // role.
        add.addRefElementMetadata(role);
        add.addRefElementMetadata(new MetaDesc("role", "complexType"));

        ServiceDesc srv = new ServiceDesc("UserMgr");
        srv.setEndPoint("http://localhost/SOAPEngine/");
        srv.addOperationDesc(add);
        srv.addOperationDesc(op("delUser", new MetaDesc("id", "string")));
        StringWriter text = new StringWriter();
        srv.printWSDL(new PrintWriter(text));

        // The printed text is parsed again so the checks see the WSDL as a reader does; the first
        // extensibility element of types is taken as the schema.
        Definition def = WSDLTestorTest.read(text.toString());
        Element schema = ((Schema) def.getTypes().getExtensibilityElements().get(0)).getElement();
        Map<String, Integer> top = top(schema);
        for (String name : new String[] {"addUser", "addUser_response", "delUser", "delUser_response"}) {
            assertEquals(name, Integer.valueOf(1), top.get("element:" + name));
        }
        assertEquals(Integer.valueOf(1), top.get("complexType:ReturnCodeMsg"));
        assertEquals(Integer.valueOf(1), top.get("complexType:addr"));
        assertEquals(Integer.valueOf(1), top.get("complexType:role"));

        // byName keeps the last element of each name found anywhere in the schema, so only names
        // expected once are looked up in it.
        NodeList els = schema.getElementsByTagNameNS("http://www.w3.org/2001/XMLSchema", "element");
        Map<String, Element> byName = new HashMap<String, Element>();
        for (int i = 0; i < els.getLength(); i++) {
            byName.put(((Element) els.item(i)).getAttribute("name"), (Element) els.item(i));
        }
        assertEquals("xsd:string", byName.get("name").getAttribute("type"));
        assertEquals("cnpc_tns:addr", byName.get("addr").getAttribute("type"));
        assertEquals("cnpc_tns:role", byName.get("role").getAttribute("type"));
        assertEquals("unbounded", byName.get("role").getAttribute("maxOccurs"));
        // The cnpc_tns prefix must map to the target namespace, both in the definitions and on the
        // schema, for the prefixed type references above to resolve.
        assertEquals(def.getTargetNamespace(), def.getNamespace("cnpc_tns"));
        assertEquals(def.getTargetNamespace(), schema.getAttribute("targetNamespace"));
    }

    @Test(timeout = 20000)
    public void outputQueryTakesParametersAndBracketsOut() throws Exception {
        // getSql is private and static, so it is fetched by reflection and invoked with a null
        // target; the timeout fails the test if the call does not return within 20 seconds.
        Method m = QueryOpOutputsPool.class.getDeclaredMethod("getSql", String.class);
        m.setAccessible(true);
        // The brackets go away and the :A parameter becomes an empty quoted value '', leaving two
        // spaces before ORDER BY.
        assertEquals("SELECT * FROM T WHERE 1=1 AND A=''  ORDER BY A",
                m.invoke(null, "SELECT * FROM T WHERE 1=1 [AND A=:A] ORDER BY A"));
        // a colon before the first bracket stops the bracket handling
        assertEquals("SELECT * FROM T WHERE T>'10:30' [AND B='' ]",
                m.invoke(null, "SELECT * FROM T WHERE T>'10:30' [AND B=':B']"));
    }
}
