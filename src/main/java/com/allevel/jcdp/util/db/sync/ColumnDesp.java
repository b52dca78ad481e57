package com.allevel.jcdp.util.db.sync;

/**
 * One column of an exchanged table: source name, destination name, type name, JDBC type code and
 * the value separator.
 */
public class ColumnDesp
{
	private String name;
	private String destName;
	private String type;
	private int sqlType;
	private String split;
	private int maxLength;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getDestName()
	{
		return destName;
	}

	public void setDestName(String destName)
	{
		this.destName = destName;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public int getSqlType()
	{
		return sqlType;
	}

	public void setSqlType(int sqlType)
	{
		this.sqlType = sqlType;
	}

	public String getSplit()
	{
		return split;
	}

	public void setSplit(String split)
	{
		this.split = split;
	}

	public int getMaxLength()
	{
		return maxLength;
	}
}
