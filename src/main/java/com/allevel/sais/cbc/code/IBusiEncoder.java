package com.allevel.sais.cbc.code;

/**
 * 业务编码器：按编码规则生成下一个业务编码
 */
public interface IBusiEncoder {
	/**
	 * 取下一个编码
	 * @param codeRule 编码规则
	 * @return 新编码
	 */
	public String getNextCode(String codeRule);
}
