/*
 * Prints the result of filling a sample SQL with an empty parameter map, to show how ParamSqlUtil
 * treats the bracketed optional condition segment.
 */
package com.allevel.jcdp.soa.querySrv;

import com.allevel.jcdp.dao.ParamSqlUtil;

import java.util.HashMap;

public class QueryTestor {

	/**
	 * 测试用空参数填充带有"[ ]"可选条件段的SQL语句，并打印结果
	 * @param args
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception {
		String orig="SELECT RWBI.* "+
			" ,BCI.ITEM_C_NAME AS TYPE_NAME "+
			" ,RWEI.WELL_EXTEND_ID "+
			" FROM RMS_WELL_BASIC_INFO RWBI "+
			" JOIN RMS_WELL_EXTEND_INFO RWEI  "+
			" ON RWBI.WELL_NO=RWEI.WELL_NO "+
			" LEFT JOIN B_CODE_ITEM BCI  "+
			" ON RWBI.WELL_TYPE=BCI.ITEM_ID "+
			" WHERE RWBI.BSFLAG='0'  "+
			" [AND LOWER(RWBI.WELL_NO) LIKE '%1%'] "+
			" ORDER BY RWBI.MODIFY_TIME";
							
		// The empty HashMap supplies no values for the bracketed segment.
		String result=ParamSqlUtil.fillParamString(orig,new HashMap());		
	
		System.out.println(result);
	}

}
