/*
 * Manual checks of the data-access layer, run from the command line and printing results to
 * standard output. Only main runs as the program entry. main1 to main4 keep other checks, for
 * paged queries, byte-array columns and stored-procedure or batch calls, and can be called in its
 * place. Each catches every Throwable and prints its stack trace instead of failing.
 */
package com.allevel.jcdp.test;

import com.allevel.jcdp.cfg.BeanFactory;
import com.allevel.jcdp.dao.IJdbcDao;
import com.allevel.jcdp.dao.PageModel;
import com.allevel.jcdp.icg.dao.IPureJdbcDao;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class DaoTest {
	
	public static void main3(String[] args)throws Exception
	{
		try {
			IJdbcDao jdbcDao = BeanFactory.getQueryJdbcDAO();

			String sql = "select t.* from bgp_comm_device_account t";
			
			PageModel model = new PageModel();
			model.setCurrPage(2);
			model.setPageSize(10);
			// With currPage 2 and pageSize 10 the DAO is asked for the second page of ten rows,
			// and the returned model replaces the one passed in.
			model = jdbcDao.queryRecordsByParamSQL(sql, null, model);
			System.out.println("数据量："+model.getData().size());

		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	@SuppressWarnings("unchecked")
	public static void main1(String[] args)throws Exception
	{
		try {
			IPureJdbcDao jdbcDao = BeanFactory.getPureJdbcDAO();
			
			Map params = new HashMap();
			byte[] b = new byte[1000];
			for(int i=0;i<b.length-1;i++)
			{
				b[i] = 9;
			}
			for(int i=0;i<b.length-1;i++)
			{
				System.out.println(b[i]);
			}
			params.put("TESTCLOB",b);
			Map ret = jdbcDao.queryEntity("bgp_query_predef","8ad8b68f2ab23000012ab23000410000");
			// The cast assumes the testclob value comes back as a byte array. Any other type
			// throws ClassCastException, and a missing key makes b null.
			b = (byte[])ret.get("testclob");
			for(int i=0;i<b.length-1;i++)
			{
				System.out.println(b[i]);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	private void printTime()
	{
		Calendar now = Calendar.getInstance();
		// Calendar.MONTH counts from zero, so January prints as 1; no field is padded, so 9:05
		// prints as 9:5.
		String time = now.get(Calendar.YEAR)+"-"+(now.get(Calendar.MONTH)+1)+"-"+now.get(Calendar.DATE)
			+" "+now.get(Calendar.HOUR_OF_DAY)+":"+now.get(Calendar.MINUTE)+":"+now.get(Calendar.SECOND);
		System.out.println("time:"+time);
	}
	
	public static void main2(String[] args)throws Exception
	{
		CallableStatement stat = null;
		try {
			IPureJdbcDao pureJdbcDao = BeanFactory.getPureJdbcDAO();
			String sql = "{call sp_Test(?,?) }";
			stat = pureJdbcDao.prepareCall(sql);
			//在这里为参数赋值
			stat.setString(1,"hello");
			// The OUT parameter must be registered before execute so getString(2) can read it
			// afterwards.
			stat.registerOutParameter(2, Types.VARCHAR);
			stat.execute();
			String testPrint = stat.getString(2);
			System.out.println("=testPrint=is="+testPrint);
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if (stat != null) stat.close();
		}
	}
	
	public static void main4(String[] args)throws Exception
	{
		CallableStatement stat = null;
		try {
			IPureJdbcDao pureJdbcDao = BeanFactory.getPureJdbcDAO();
			// With @pagesize 10 and @pageNum 8 the filter keeps rows whose rn lies between 70 and
			// 79.
			String sql = "declare @pagesize int,@pageNum int "+
			"set @pagesize=10 "+
			"set @pageNum=8 "+
			"select * from "+
			"( "+
				"select *,row_number() over(order by id) rn  from student "+
			") a where rn between @pagesize*(@pageNum-1) and @pagesize*(@pageNum)-1 ";
			stat = pureJdbcDao.prepareCall(sql);
			stat.execute();
			ResultSet rs = stat.getResultSet();
			while(rs.next())
			{
				System.out.println(rs.getInt(1));
			}
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if (stat != null) stat.close(); // 同时关闭其结果集
		}
	}
	
	public static void main(String[] args)throws Exception
	{
		try {
			IJdbcDao jdbcDao = BeanFactory.getQueryJdbcDAO();
			String sql1 = "declare @pagesize int,@pageNum int "+
			"set @pagesize=10 "+
			"set @pageNum=8 "+
			"select * from "+
			"( "+
				"select *,row_number() over(order by id) rn  from student "+
			") a where rn between @pagesize*(@pageNum-1) and @pagesize*(@pageNum)-1 ";
			String sql = "select *,row_number() over(order by id) rn  from student order by id";
			PageModel model = new PageModel();
			model.setCurrPage(2);
			model.setPageSize(10);
			model = jdbcDao.queryRecordsByParamSQL(sql, null, model);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
