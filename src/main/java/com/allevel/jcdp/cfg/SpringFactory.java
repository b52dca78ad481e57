/*
 * Starts a Spring application context once at class load and lets more bean definitions be added
 * at run time through a DynamicLoadBean bound to that context. Service beans are staged first:
 * initServiceBean appends bean elements to an in-memory dom4j document, and loadServiceBean
 * serializes that document and passes the bytes to addConfig, which loads the definitions and
 * reapplies property placeholders. After the flush the staged document is dropped, and initDoc
 * rebuilds an empty one on the next staging call. getBean looks in the startup context first and
 * falls back to the dynamic loader.
 */
package com.allevel.jcdp.cfg;

import com.allevel.jcdp.log.ILog;
import com.allevel.jcdp.log.LogFactory;
import com.allevel.jcdp.util.SaisClassLoader;

import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.beans.factory.config.PropertyPlaceholderConfigurer;
import org.springframework.beans.factory.support.ChildBeanDefinition;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.beans.factory.support.RootBeanDefinition;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.core.io.ClassPathResource;
import org.springframework.util.FileCopyUtils;

/**
 * 加载各个模块spring配置文件初始化类
 */
public class SpringFactory {
    /**
     * Created once the context exists and bound to it; addConfig post-processes its bean factory,
     * and getBean falls back to it.
     */
    private static DynamicLoadBean beanLoader;
    private static PropertyPlaceholderConfigurer placeholderConfigurer;

    protected static ILog log = LogFactory.getLogger(SpringFactory.class);
    private static String[] configLocations;
    // 记录service层配置信息
    private static Document serviceDoc;

    /**
     * Prepended to the service bean ids written by initServiceBean, and tried by getBean as the
     * last lookup so those ids can still be found from their unprefixed name.
     */
    private static String beanPrefix = "";

    private static ApplicationContext applicationContext;

    static {
        // Default locations, used only when the configuration parameter read in
        // initApplicationContext is absent or blank.
        configLocations = new String[]{
                unnamed.a.a(""),
                unnamed.a.a("")};
        // Any Throwable is printed and logged, not rethrown, so the class still loads; steps after
        // the failing one are skipped, e.g. a failed context start leaves placeholderConfigurer
        // and serviceDoc unset.
        try {
            initApplicationContext();
            placeholderConfigurer = new PropertyPlaceholderConfigurer();
            initDoc();
        } catch (Throwable e) {
            e.printStackTrace();
            log.error(e);
        }
    }

    /**
     * Serializes a dom4j document to the given file path with the encoding set on the output
     * format; an IOException is printed and swallowed, so callers get no signal that the write
     * failed.
     */
    public static void writeDocument(Document document, String path) {
        FileWriter fileWriter;
        try {
            fileWriter = new FileWriter(path);
            OutputFormat format = new OutputFormat();
            format.setEncoding(unnamed.a.a(""));
            // 在内存中创建一个XMLWriter对象
            XMLWriter output = new XMLWriter(fileWriter, format);
            // 输出
            output.write(document);
            // 使用XMLWriter来关闭流
            output.close();
        } catch (IOException e) {
            System.out.println(unnamed.a.a(""));
            e.printStackTrace();
        }
    }

    /**
     * 从spring 容器中查找是否有此bean信息
     */
    public static boolean getContainsBean(String beanName) {
        return applicationContext.containsBean(beanName);
    }

    /**
     * 根据class 找到其bean id
     */
    public static String[] getBeanNamesForType(Class clas) {
        return applicationContext.getBeanNamesForType(clas);
    }

    /**
     * 初始化spring bean 对象
     */
    private synchronized static ApplicationContext initApplicationContext() {
        // Builds the context only on the first call; later calls return the existing one.
        if (applicationContext == null) {
            String configPath = PropertyConfig
                    .getParam(unnamed.a.a(""));
            // A non-blank parameter replaces the defaults and is split into several locations by
            // the separator passed to split.
            if (configPath != null
                    && !"".equals(configPath.trim())) {
                configLocations = configPath.split(unnamed.a.a(""));
            }
            // Locations are joined with no separator, only for the log and console line.
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < configLocations.length; i++) {
                sb.append(configLocations[i]);
            }
            log.info(sb.toString());
            System.out.println(unnamed.a.a("") + sb.toString());
            applicationContext = new ClassPathXmlApplicationContext(configLocations);
            // The dynamic loader is created only after the context exists so it can be bound to
            // it.
            beanLoader = new DynamicLoadBean();
            beanLoader.setApplicationContext(applicationContext);
            // This nested call finds applicationContext already set and just returns it, so the
            // context is not built twice.
            log.info(unnamed.a.a("") + initApplicationContext().getBeanDefinitionCount());
        }

        return applicationContext;
    }

    /**
     * Flushes all bean elements staged by initServiceBean into the factory as one XML document; it
     * needs serviceDoc to be non-null, so a staging call or initDoc must come between two flushes,
     * and nulling it afterwards makes the next initServiceBean start a fresh document.
     */
    public static void loadServiceBean() throws Exception {
        log.debug(unnamed.a.a(""));

        addConfig(serviceDoc.asXML().getBytes(unnamed.a.a("")));

        serviceDoc = null;
    }

    /**
     * Copies the whole stream into memory before loading so it can be wrapped as a resource; a
     * null stream is ignored.
     */
    public synchronized static void addConfig(InputStream stream)
            throws Exception {
        if (stream != null) {
            byte[] bytes = FileCopyUtils.copyToByteArray(stream);
            ByteArrayResource resource = new ByteArrayResource(bytes);
            // count is the number of definitions this resource added, logged below next to the
            // factory's total.
            int count = DynamicLoadBean.getXmlBeanReader().loadBeanDefinitions(resource);
            // A fresh placeholder configurer is applied after each load so placeholders in the
            // newly added definitions are resolved from the properties resource.
            placeholderConfigurer = new PropertyPlaceholderConfigurer();
            placeholderConfigurer.setLocation(new ClassPathResource(unnamed.a.a("")));
            placeholderConfigurer.postProcessBeanFactory(beanLoader
                    .getBeanFactory());
            log.debug(unnamed.a.a("") + count);
            log.debug(unnamed.a.a("")
                    + beanLoader.getBeanFactory().getBeanDefinitionCount());
        }
        // The stream is closed by this method, so callers must not reuse it.
        if (stream != null) {
            stream.close();
        }
    }

    /**
     * Lookup order is the startup context, then the dynamic loader by the given name, then the
     * dynamic loader with beanPrefix prepended; e.g. "orderService" is tried in the context, then
     * in the loader, then as beanPrefix + "orderService", and an exception from that last attempt
     * reaches the caller.
     */
    public static Object getBean(String name) {
        Object obj = null;
        try {
            obj = applicationContext.getBean(name);
        } catch (NoSuchBeanDefinitionException e) {
            try {
                obj = beanLoader.getBean(name);
            } catch (Exception ex) {
                obj = beanLoader.getBean(beanPrefix + name);
            }
        }

        return obj;
    }

    /**
     * Prints a fixed message only; running it still triggers the static initializer and so starts
     * the context.
     */
    public static void main(String[] args) throws Exception {
        System.out.println(unnamed.a.a(""));
    }

    /**
     * Replaces serviceDoc with a document holding only a root element with three namespace
     * declarations and three attributes, to which initServiceBean appends bean elements.
     */
    public static void initDoc() {
        serviceDoc = DocumentHelper.createDocument();
        serviceDoc.setXMLEncoding(unnamed.a.a(""));
        Element root = serviceDoc.addElement(unnamed.a.a(""),
                unnamed.a.a(""));
        root.addNamespace(unnamed.a.a(""), unnamed.a.a(""));
        root.addNamespace(unnamed.a.a(""), unnamed.a.a(""));
        root.addNamespace(unnamed.a.a(""),
                unnamed.a.a(""));

        String location = unnamed.a.a("");
        root.addAttribute(unnamed.a.a(""), location);
        root.addAttribute(unnamed.a.a(""), unnamed.a.a(""));
        root.addAttribute(unnamed.a.a(""), unnamed.a.a(""));
    }

    /**
     * Same loading as the stream overload but without closing anything or logging a per-resource
     * count; this is the path loadServiceBean uses.
     */
    public synchronized static void addConfig(byte[] bytes)
            throws Exception {
        if (bytes != null) {
            ByteArrayResource resource = new ByteArrayResource(bytes);
            DynamicLoadBean.getXmlBeanReader().loadBeanDefinitions(resource);
            log.debug(unnamed.a.a("")
                    + beanLoader.getBeanFactory().getBeanDefinitionCount());
            placeholderConfigurer = new PropertyPlaceholderConfigurer();
            placeholderConfigurer.setLocation(new ClassPathResource(
                    unnamed.a.a("")));
            placeholderConfigurer.postProcessBeanFactory(beanLoader
                    .getBeanFactory());
        }
    }

    /**
     * For each bean entry parsed from the XML, loads its class through SaisClassLoader and
     * attaches it to the definition already registered under that id, only when that definition
     * has no class yet; each map must hold all three keys with non-null values, and the definition
     * must be the Root or Child type chosen by the parent entry, or the cast fails.
     */
    private static void registerBeanClasses(byte[] bytes)
            throws ClassNotFoundException {
        SaisClassLoader loader = SaisClassLoader.getInstance();
        List beans = CfgUtil.getBeanNames(bytes);
        for (int i = 0; i < beans.size(); i++) {
            Map map = (Map) beans.get(i);
            String refId = map.get(unnamed.a.a("")).toString();
            String className = map.get(unnamed.a.a("")).toString();
            String parent = map.get(unnamed.a.a("")).toString();
            System.out.println(unnamed.a.a("") + refId);
            // The class is loaded before the definition is checked, so a missing class throws
            // ClassNotFoundException even when the definition already has a class.
            Class beanClass = loader.loadClass(className);
            if (parent.equals(unnamed.a.a(""))) {
                RootBeanDefinition bean = (RootBeanDefinition) beanLoader
                        .getBeanFactory().getBeanDefinition(refId);
                if (bean.getBeanClass() == null) {
                    bean.setBeanClassName(className);
                    bean.setBeanClass(beanClass);
                    log.debug(unnamed.a.a("") + refId + unnamed.a.a(""));
                }
            } else {
                ChildBeanDefinition bean = (ChildBeanDefinition) beanLoader
                        .getBeanFactory().getBeanDefinition(refId);
                if (bean.getBeanClass() == null) {
                    bean.setBeanClass(beanClass);
                    bean.setBeanClassName(className);
                    log.debug(unnamed.a.a("") + refId + unnamed.a.a(""));
                }
            }
        }
    }

    /**
     * Stages one service bean: if the factory has no bean under the id taken from the map, appends
     * a bean element with a prefixed id and one nested property to serviceDoc, rebuilding
     * serviceDoc first if a flush nulled it; nothing is registered until loadServiceBean runs.
     */
    public static void initServiceBean(Map map) {
        DefaultListableBeanFactory factory = beanLoader.getBeanFactory();
        if (serviceDoc == null) {
            initDoc();
        }
        if (!factory.containsBean((String) map.get(unnamed.a.a("")))) {
            //添加服务bean
            Element node = serviceDoc.getRootElement().addElement(unnamed.a.a(""));
            node.addAttribute(unnamed.a.a(""), beanPrefix + map.get(unnamed.a.a("")));
            node.addAttribute(unnamed.a.a(""), unnamed.a.a(""));

            Element property = node.addElement(unnamed.a.a(""));
            property.addAttribute(unnamed.a.a(""), unnamed.a.a(""));
            property.addElement(unnamed.a.a("")).addAttribute(
                    unnamed.a.a(""),
                    (String) map.get(unnamed.a.a("")));
        }
    }

}
