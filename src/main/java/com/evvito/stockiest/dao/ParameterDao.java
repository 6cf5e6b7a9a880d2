/*
 * Looks up the value of a named parameter that is active and in effect today, or returns null if
 * there is none; the statement and result set are closed, but the connection is not.
 */
package com.evvito.stockiest.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class ParameterDao {
	public String getNextParameterValueByName(Connection con, String paramName) 
													throws Exception{
		String paramValue		= null;

		PreparedStatement ps 	= null;
		ResultSet rs 			= null;

		try{
			ps = con.prepareStatement(new StringBuffer ("SELECT VALUE FROM PARAMETER WHERE ")
			.append("NAME = ? AND STATUS = 'A' AND EFFECTIVE_DATE <= CURRENT DATE AND ")
			.append("(END_DATE IS NULL OR END_DATE >= CURRENT DATE)").toString());
			ps.setString(1, paramName);
			
			rs = ps.executeQuery();
			
			if(rs.next()){
				// Only the first matching row is used; trim strips padding, and a null VALUE would
				// throw a NullPointerException here.
				paramValue = rs.getString("VALUE").trim();
			}			
		}catch(Exception e){
			throw e;
		}finally{
			if(rs!= null){rs.close();}
			if(ps!= null){ps.close();}
		}
		return paramValue;
	}
}
