/*
 * Checks that updatePojoField ignores a property name the bean doesn't have, leaving port at its
 * default of 0.
 */
package com.allevel.jcdp.util;

import static org.junit.Assert.assertEquals;

import com.allevel.jcdp.msg.NodeInfo;

import org.junit.Test;

public class JavaBeanUtilsTest {

    @Test
    public void unknownPropertyIsNotWritten() throws Exception {
        NodeInfo node = new NodeInfo();
        JavaBeanUtils.updatePojoField(node, "missing", 5);
        assertEquals(0, node.getPort());
    }
}
