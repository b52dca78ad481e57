/*
 * Checks that ConfigFactory reads the same fixture file by classpath name and by absolute path,
 * and that lookups of missing files and nodes return null. It also checks that
 * SpringFactory.addConfig registers beans from a stream that arrives in pieces.
 */
package com.allevel.jcdp.cfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.SequenceInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.springframework.context.support.GenericApplicationContext;

public class ConfigFactoryTest {

    /**
     * The cfg_test.xml fixture must hold env 1 and two apps/app nodes. The second has id a2 and
     * value two, and the one named first has value one.
     */
    private void assertConfig(ConfigHandler h) {
        assertEquals("1", h.getSingleNodeValue("env"));
        List<ICfgNode> apps = h.selectNodes("apps/app");
        assertEquals(2, apps.size());
        assertEquals("a2", apps.get(1).getAttrValue("id"));
        assertEquals("two", apps.get(1).getValue());
        ICfgNode first = h.selectSingleNode("apps/app[@name='first']");
        assertEquals("one", first.getValue());
        assertNull(first.getAttrValue("missing"));
    }

    @Test
    public void readsNamedFileFromClasspathAndPath() throws Exception {
        assertConfig(ConfigFactory.getXMLHandlerByFilename("cfg_test.xml"));
        File copy = File.createTempFile("cfg", ".xml");
        copy.deleteOnExit();
        // Paths.get on the resource URI needs the fixture to be a plain file, not an entry inside
        // a jar.
        Files.copy(Paths.get(getClass().getResource("/cfg_test.xml").toURI()), copy.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        assertConfig(ConfigFactory.getXMLHandlerByFullFilename(copy.getAbsolutePath()));
    }

    @Test
    public void missingFileOrNodeGivesNull() throws Exception {
        assertNull(ConfigFactory.getXMLHandlerByFilename("no_such_cfg.xml"));
        ConfigHandler h = ConfigFactory.getXMLHandlerByFilename("cfg_test.xml");
        assertNull(h.selectSingleNode("nothing"));
        // selectNodes returns null, not an empty list, when nothing matches.
        assertNull(h.selectNodes("apps/nothing"));
        assertNull(h.getSingleNodeValue("nothing"));
    }

    @Test
    public void addConfigReadsTheWholeStream() throws Exception {
        // DynamicLoadBean's context is set first; the assertion then looks up the added bean
        // through DynamicLoadBean.getBeanFactory.
        new DynamicLoadBean().setApplicationContext(new GenericApplicationContext());
        byte[] b = ("<!DOCTYPE beans PUBLIC '-//SPRING//DTD BEAN//EN' 'http://www.springframework.org/dtd/spring-beans.dtd'>"
                + "<beans><bean id='added' class='java.lang.StringBuilder'/></beans>").getBytes("UTF-8");
        // Because the stream is split at byte 10, a first read can return just 10 bytes, so the
        // bean is found only if addConfig keeps reading to the end.
        SpringFactory.addConfig(new SequenceInputStream(new ByteArrayInputStream(b, 0, 10),
                new ByteArrayInputStream(b, 10, b.length - 10)));
        assertTrue(DynamicLoadBean.getBeanFactory().containsBean("added"));
    }
}
