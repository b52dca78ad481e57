package com.allevel.jcdp.soa.soapEngine;

import com.allevel.jcdp.cfg.BeanFactory;
import com.allevel.jcdp.cfg.ConfigFactory;
import com.allevel.jcdp.cfg.ICfgNode;
import com.allevel.jcdp.cfg.PropertyConfig;
import com.allevel.jcdp.cfg.SystemConfig;
import com.allevel.jcdp.common.IAutoRunBean;
import com.allevel.jcdp.log.ILog;
import com.allevel.jcdp.log.LogFactory;
import com.allevel.jcdp.soa.msg.ElementUtil;
import com.allevel.jcdp.soa.msg.ISrvMsg;
import com.allevel.jcdp.soa.msg.SrvMsgUtil;
import com.allevel.jcdp.soa.srvMng.SrvCfgInitializor;
import com.allevel.jcdp.soa.srvMng.SrvCfgPool;
import com.allevel.jcdp.soa.sst.UserToken;
import com.allevel.jcdp.soa.sst.WSSecurityMgr;
import com.allevel.jcdp.soaf.util.GenerateWSDLByEngine;
import com.allevel.jcdp.srvMng.pojo.ServiceConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.wsdl.WSDLException;
import javax.wsdl.factory.WSDLFactory;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPConstants;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

import org.apache.log4j.PropertyConfigurator;

/**
 * basic servlet for soap engine, subclasses of this class process the
 * message.
 */

public abstract class SOAPEngineBaseNew extends HttpServlet {
	/** Load factory SOAP message protocol / processing */
	protected MessageFactory msgFactory = null;

	/** factory definition wsdl */
	protected static WSDLFactory wsdlFactory = null;

	/** a request path info must be longer than this */
	private static int REQ_TRANS_LEN = 4;

	/** used to merge into Endpoint address url, the default value /wsdl/ */
	static String wsdlurlbase = "/wsdl/";

	static DocumentBuilderFactory dbf = null;
	static DocumentBuilder db = null;

	/** log implements */
	static ILog log = LogFactory.getLogger(SOAPEngineBaseNew.class);

	private static boolean isWSSecurity = false;

	static {
		try {
			wsdlFactory = WSDLFactory.newInstance();
			ICfgNode node = ConfigFactory.getCfgHandler().selectSingleNode(
					"ep_service/Security");
			if (node != null && "open".equals(node.getAttrValue("status"))) {
				isWSSecurity = true;
			}

		} catch (Throwable ex) {
			// the security setting is unknown: keep the check on
			isWSSecurity = true;
			ex.printStackTrace();
		}
	}

	public SOAPEngineBaseNew() {
	}

	/**
	 * Stores the class loader root path as the web root path, configures
	 * log4j from "log4j.properties", creates the message factory and runs
	 * the auto run beans.
	 * 
	 * @throws ServletException
	 */
	public void init() throws ServletException {

		super.init();

		try {
			String prefix = this.getClass().getClassLoader().getResource("/")
					.getPath();
			SystemConfig.WEB_ROOT_PATH = prefix;
			InputStream confs_is = PropertyConfig.class.getClassLoader()
					.getResourceAsStream("log4j.properties");
			Properties properties = new Properties();
			properties.load(confs_is);
			confs_is.close();
			PropertyConfigurator.configure(properties);
			msgFactory = MessageFactory.newInstance();
			runInitBean();
		} catch (Exception e) {
			wsdlurlbase = null;
			dbf = null;
			msgFactory = null;
			db = null;
			e.printStackTrace();
		}
	}

	/**
	 * init all auto_run_bean
	 */
	private void runInitBean() {
		List<ICfgNode> nodes = ConfigFactory.getCfgHandler().selectNodes(
				"//auto_run_bean/bean");
		if (nodes == null)
			return;
		IAutoRunBean bean;
		for (int i = 0; i < nodes.size(); i++) {
			try {
				bean = (IAutoRunBean) BeanFactory.getBean(nodes.get(i)
						.getValue());
				bean.run();
			} catch (Exception ex) {
				ex.printStackTrace();
				log.error(ex);
			}
		}
	}

	/**
	 * GET method returns the WSDL of a service, reloads configurations, or
	 * shows a notice page.
	 */
	public void doGet(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {

		String msg = null;
		resp.setContentType("text/xml");

		try {

			String pathInfo = req.getRequestURL().toString();
			String queryStr = req.getQueryString();

			if (queryStr != null
					&& (queryStr.endsWith("wsdl") || queryStr.startsWith("wsdl&"))) {
				String[] parts = pathInfo.split("/");
				String serviceName = parts[parts.length - 1];
				ServiceConfig serviceCfg = SrvCfgPool
						.getServiceCfg(serviceName);
				if (serviceCfg != null) {
					if (serviceCfg.getOperationConfigs()
							.size() > 0) {
						printServiceWSDL(serviceCfg, resp
								.getWriter());
					} else {
						GenerateWSDLByEngine engine = new GenerateWSDLByEngine();
						engine.genByEngine(serviceCfg
								.getClsName(), pathInfo,serviceName, resp
								.getWriter());
					}
					return;
				}
				msg = new StringBuilder("Service<").append(serviceName)
						.append("> is not exist!").toString();
			}
		} catch (Exception ex) {
			log.error("", ex);
			msg = "System error,please contact Administrator!";
		}

		if (msg == null) {
			String param = req.getParameter("Reload");
			if ("ServiceCfg".equals(param)) {
				reloadServiceConfigs();
				msg = "reload service config success!";
			} else if ("AuthCfg".equals(param)) {
				msg = "reload auth config success!";
			}
		}

		System.out
				.println("-------------set a message, said POST is nessary-----------------");
		// set a message to the HTTP.
		resp.setContentType("text/html");
		PrintWriter out = resp.getWriter();
		writeNoteMsg(out, msg);
		out.flush();
		out.close();
	}

	private void reloadServiceConfigs() {
		SrvCfgInitializor srvCfgInit = new SrvCfgInitializor();
		srvCfgInit.run();
	}

	/**
	 * handles service requests sent as SOAP messages.
	 */
	public void doPost(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		perform(req, resp);
	}

	private void perform(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		SOAPParams soapParams = new SOAPParams();
		try {
			String soapVer = checkSoapVer(request);
			String pathInfo = request.getPathInfo();
			// Get rid of the closing /, if any
			if (pathInfo.endsWith("/")) {
				pathInfo = pathInfo.substring(0, pathInfo.length() - 1);
			}

			if (!validateRequest(pathInfo)) {
				throw new ServletException("Invalid request");
			}
			// parse the url to get the service name and operation name
			String[] up = paseUrl(pathInfo, "/");
			if (up.length > 1) {
				soapParams.setOperationName(up[1]);
			}
			soapParams.setServiceName(up[0]);

			MessageFactory msgFactory = null;
			// choose the message factory by SOAP version
			if (soapVer.equals(VERSION_SOAP11)) {
				msgFactory = MessageFactory.newInstance();
				response.setContentType("text/xml; charset=utf-8");
			} else {
				msgFactory = MessageFactory.newInstance(SOAPConstants.SOAP_1_2_PROTOCOL);
				response.setContentType("application/soap+xml; charset=UTF-8");
			}
			MimeHeaders mt = new MimeHeaders();
			SOAPMessage reqMessage = msgFactory.createMessage(mt, request
					.getInputStream());

			request.getHeader("");
			SOAPMessage respSOAPMsg = null;
			if (securityCheck(request, reqMessage)) {
				// without an operation name in the url, take it from the first body element
				if (soapParams.getOperationName() == null) {
					SOAPElement bd = reqMessage.getSOAPBody();
					SOAPElement element = ElementUtil.getFirstSubElement(bd);
					String tag = element.getElementName().getLocalName();
					soapParams.setOperationName(tag);
				}

				Iterator iter = reqMessage.getAttachments();
				while (iter.hasNext()) {
					Object o = iter.next();
					System.out.println(o);
				}

				respSOAPMsg = onMessage(reqMessage, soapParams);
			} else {
				ISrvMsg retMsg = SrvMsgUtil.createResponseMsg(SrvMsgUtil
						.getISrvMsg(reqMessage));
				retMsg.setRetCode("EP_DBD_SECURITY_ERROR");
				respSOAPMsg = SrvMsgUtil.getSOAPMessage(retMsg);
			}

			// Save the response changes.
			if (respSOAPMsg.saveRequired()) {
				respSOAPMsg.saveChanges();
			}

			response.setStatus(HttpServletResponse.SC_OK);

			if (request.getHeader("SOAPAction") != null) {
				response.addHeader("SOAPAction", request
						.getHeader("SOAPAction"));
			}

			SOAHelper.putHeaders(respSOAPMsg.getMimeHeaders(), response);

			ServletOutputStream servletOS = response.getOutputStream();
			respSOAPMsg.writeTo(servletOS);
			servletOS.flush();

		} catch (Exception e) {
			e.printStackTrace();
			ServletOutputStream servletOS = response.getOutputStream();
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			try {
				SOAPFaulMessage.createFaltMsg(servletOS, e, msgFactory);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			servletOS.flush();
		}
	}

	private String checkSoapVer(HttpServletRequest request) {
		String version = VERSION_SOAP11;
		if (request.getContentType() != null) {
			String contentType = request.getContentType();
			if (contentType.startsWith(SOAPConstants.SOAP_1_2_CONTENT_TYPE)) {
				version = VERSION_SOAP12;
			}
		}
		return version;
	}

	private boolean securityCheck(HttpServletRequest request,
			SOAPMessage reqMsg) throws SOAPException {
		if (!isWSSecurity) {
			return true;
		}
		String ip = request.getRemoteHost();
		UserToken currentUser = new UserToken();
		currentUser.setIp(ip);
		return WSSecurityMgr.check(reqMsg, currentUser);
	}

	static String VERSION_SOAP11 = "soap11";
	static String VERSION_SOAP12 = "soap12";

	void writeNoteMsg(PrintWriter out, String msg) {
		if (msg == null) {
			msg = "Sorry, I don't speak via HTTP GET- you have to use";
		}
		// HTML intro
		out.println("<html><head><title>SOA SOAP Engine Notice</title></head>");
		out
				.println("<body><font SIZE=\"4\" FACE=\"Verdana\" color=\"ff6633\">EA/SOA SOAP Engine Message</font><br>");
		out.println("<hr size=1 width=200 align=left>");
		out
				.println(new StringBuilder(
						"<font SIZE=\"2\" FACE=\"Verdana\" color=\"336699\">")
						.append(escapeHtml(msg)).toString());
		out.println("</font></body></html>");
	}

	private static String escapeHtml(String text) {
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '&':
				sb.append("&amp;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Splits the url ".../servicename/operationname" by the separator; the
	 * result has at least 3 entries, missing parts are null.
	 * 
	 * @param url
	 * @param split
	 * @return the url sections
	 */
	private String[] paseUrl(String url, String split) {
		StringTokenizer valuetmp = new StringTokenizer(url, split);
		int insize = valuetmp.countTokens();
		// keep room for a missing operation name, which then stays null
		int start = 2;
		if (insize < start + 1) {
			insize = start + 1;
		}
		String[] up = new String[insize];
		for (int i = 0; i < insize && valuetmp.hasMoreTokens(); i++) {
			up[i] = valuetmp.nextToken();
		}
		return up;
	}

	/** prepare method to determine whether the client requests are valid */
	private boolean validateRequest(String pathInfo) {
		if (pathInfo.length() < REQ_TRANS_LEN + 1) {
			return false;
		}
		return true;
	}

	/**
	 * Processes the request message and returns the response message.
	 * 
	 * @param elmReq
	 * @param soapParams
	 * @return the response message
	 */
	protected abstract SOAPMessage onMessage(SOAPMessage elmReq,
			SOAPParams soapParams) throws SOAPException, Exception;

	/**
	 * Writes the WSDL of the service.
	 * 
	 * @param serviceCfg
	 * @param out
	 * @throws WSDLException
	 */
	protected abstract void printServiceWSDL(ServiceConfig serviceCfg,
			PrintWriter out) throws WSDLException;

}
