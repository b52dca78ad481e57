/*
 * Holds one message definition, a code and its text in three language slots. It is filled from a
 * JDBC row or set one field at a time through the setters.
 */
package com.allevel.jcdp.srvMng.pojo;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;

public class MessageConfig implements Serializable
{

    private String code;
    private String cnMsg;
    private String enMsg;
    private String otherMsg;
    
    
    /**
     * Reads the current row of rs by column label, so the caller must already have moved the
     * cursor onto a row. A missing column makes getString throw SQLException, and SQL NULL values
     * become null fields.
     */
    public MessageConfig(ResultSet rs) throws SQLException {
		this.code = rs.getString("msg_code");
		this.cnMsg = rs.getString("CN_msg");
		this.enMsg = rs.getString("EN_MSG");
		this.otherMsg = rs.getString("OTHER_MSG");
	}

    public String getCnMsg()
    {
        return cnMsg;
    }

    public void setCnMsg(String cnMsg)
    {
        this.cnMsg = cnMsg;
    }

   

    public String getCode()
    {
        return code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public String getEnMsg()
    {
        return enMsg;
    }

    public void setEnMsg(String enMsg)
    {
        this.enMsg = enMsg;
    }

    public String getOtherMsg()
    {
        return otherMsg;
    }

    public void setOtherMsg(String otherMsg)
    {
        this.otherMsg = otherMsg;
    }

}
