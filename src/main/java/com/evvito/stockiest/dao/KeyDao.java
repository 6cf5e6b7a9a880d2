/*
 * Keeps a per-table counter in the KEYS table: updateKeyMaxID raises KEYMAXID by one and
 * getKeyMaxID reads it back minus one. Both run on the caller's connection, so keeping an
 * increment and its read together is up to the caller's transaction.
 */
package com.evvito.stockiest.dao;

import com.evvito.stockiest.manager.ConnectionManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class KeyDao {
	private static final int TOTAL_KEY = 1;
	
	public int updateKeyMaxID(Connection con, String tableName) throws Exception {
		PreparedStatement updateStmt	=null;
		int rowUpdated					=0;
		
		try {
			updateStmt = con.prepareStatement("UPDATE KEYS SET KEYMAXID = (KEYMAXID + ?) WHERE KEYTABLE = ?");
			updateStmt.setInt(1, TOTAL_KEY);
			updateStmt.setString(2, tableName);
			
			// Returns 0 when no row has this table name; no row is created for an unknown table.
			rowUpdated = updateStmt.executeUpdate();	
		} catch (Exception e) {
			throw e;
		} finally {
			ConnectionManager.closeStmtRs(updateStmt, null);
		}
		
		return rowUpdated;
	}
	
	public int getKeyMaxID(Connection con, String tableName) throws SQLException {
		// Returned as 1 when no row matches tableName; otherwise a stored KEYMAXID of 8, for
		// example, gives 7.
		int maxCounter = 1;
		PreparedStatement queryStmt 	= null;
		ResultSet rs					= null;
		
		try {
			queryStmt = con.prepareStatement("SELECT KEYMAXID FROM KEYS WHERE KEYTABLE = ?");
			queryStmt.setString(1, tableName);
			
			rs = queryStmt.executeQuery();
			if(rs.next()){
				maxCounter = rs.getInt("KEYMAXID");
				maxCounter--;
			}
		}catch(SQLException e){		
			throw e;
		}finally{
			ConnectionManager.closeStmtRs(queryStmt, rs);
		}
		return maxCounter;
	}
	
}
