/*
 * Loads the service configuration tables into SrvCfgPool when it runs as an auto-run bean. run
 * first reads all three tables in full, then clears the pool and refills it in order: services,
 * then operations filed under their service's name, then messages. Operations are linked to
 * services through a map from service_id to service name built from the loaded services.
 * Operations whose service_id matches no loaded service are logged and skipped.
 */
package com.allevel.jcdp.soa.srvMng;

import com.allevel.jcdp.cfg.BeanFactory;
import com.allevel.jcdp.common.IAutoRunBean;
import com.allevel.jcdp.dao.IJdbcDao;
import com.allevel.jcdp.dao.PageModel;
import com.allevel.jcdp.log.ILog;
import com.allevel.jcdp.log.LogFactory;
import com.allevel.jcdp.srvMng.pojo.MessageConfig;
import com.allevel.jcdp.srvMng.pojo.OperationConfig;
import com.allevel.jcdp.srvMng.pojo.ServiceConfig;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.simple.ParameterizedRowMapper;

/**
 * 从sys_config_*表装载服务、操作及返回码信息到SrvCfgPool
 */
public class SrvCfgInitializor implements IAutoRunBean {
	private static ILog log = LogFactory.getLogger(SrvCfgInitializor.class);

	static final String SERVICE_SQL = "SELECT * FROM sys_config_service";

	static final String OPERATION_SQL = "SELECT * FROM sys_config_operation";

	static final String MESSAGE_SQL = "SELECT * FROM sys_config_message";

	public void run() {
		IJdbcDao jdbcDao = BeanFactory.getQueryJdbcDAO();
		// All three queries finish before the pool is cleared, so an exception from any query
		// leaves the earlier pool contents in place.
		List<ServiceConfig> services = queryAll(jdbcDao, SERVICE_SQL,
				new ParameterizedRowMapper<ServiceConfig>() {
					public ServiceConfig mapRow(ResultSet rs, int rowNum)
							throws SQLException {
						return new ServiceConfig(rs);
					}
				});
		List<OperationConfig> operations = queryAll(jdbcDao, OPERATION_SQL,
				new ParameterizedRowMapper<OperationConfig>() {
					public OperationConfig mapRow(ResultSet rs, int rowNum)
							throws SQLException {
						OperationConfig opCfg = new OperationConfig(rs);
						// service_id is read from the row here so that the operation can be
						// matched to its service below.
						opCfg.setServiceId(rs.getString("service_id"));
						return opCfg;
					}
				});
		List<MessageConfig> messages = queryAll(jdbcDao, MESSAGE_SQL,
				new ParameterizedRowMapper<MessageConfig>() {
					public MessageConfig mapRow(ResultSet rs, int rowNum)
							throws SQLException {
						return new MessageConfig(rs);
					}
				});

		SrvCfgPool.clearPool();
		// Maps serviceId to serviceName; when a serviceId repeats, the last row's name wins.
		Map<String, String> srvNames = new HashMap<String, String>();
		for (ServiceConfig srvCfg : services) {
			SrvCfgPool.putServiceConfig(srvCfg);
			srvNames.put(srvCfg.getServiceId(), srvCfg.getServiceName());
		}
		for (OperationConfig opCfg : operations) {
			String serviceName = srvNames.get(opCfg.getServiceId());
			if (serviceName == null) {
				log.error("operation " + opCfg.getOptName()
						+ " belongs to no configured service: " + opCfg.getServiceId());
				continue;
			}
			SrvCfgPool.putOperationConfig(serviceName, opCfg);
		}
		for (MessageConfig msgCfg : messages) {
			SrvCfgPool.putMsgConfig(msgCfg);
		}
		// The counts are of rows read, so skipped operations are still counted.
		log.info("service config loaded: " + services.size() + " services, "
				+ operations.size() + " operations, " + messages.size() + " messages");
	}

	/**
	 * Runs sql through the DAO with rowMapper attached to a PageModel and returns the list from
	 * getData; callers assign this raw List to typed lists.
	 */
	private static List queryAll(IJdbcDao jdbcDao, String sql,
			ParameterizedRowMapper rowMapper) {
		PageModel pm = new PageModel();
		pm.setPageSize(-1);
		pm.setRowMapper(rowMapper);
		return jdbcDao.queryRecordsBySQL(sql, pm).getData();
	}
}
