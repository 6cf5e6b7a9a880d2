/*
 * Keeps one JDBC connection per thread in a ThreadLocal. getConn opens it lazily from the
 * configured URL, user and password and returns that same object on later calls, until
 * closeConnection closes it and clears the slot. closeStmtRs releases per-query objects and leaves
 * the connection open.
 */
package com.evvito.stockiest.manager;

import com.evvito.stockiest.common.CommonProperties;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * Hands each thread one open connection until closeConnection(), so that the
 * DAOs called by one service share it.
 */
public class ConnectionManager {

	private static Logger log = Logger.getLogger(ConnectionManager.class);
	private static ThreadLocal<Connection> threadConn = new ThreadLocal<Connection>();

	public static Connection getConn() throws SQLException {
		Connection con = threadConn.get();
		// A stored connection is returned without checking whether it is still open, so callers
		// release it through closeConnection rather than closing it themselves.
		if (con == null) {
			con = DriverManager.getConnection(CommonProperties.getDbUrl(), CommonProperties.getDbUsr(),
					CommonProperties.getDbPwd());
			threadConn.set(con);
		}
		return con;
	}

	public static void closeConnection() {
		Connection con = threadConn.get();
		// Cleared before closing, so a close that fails still leaves the next getConn to open a
		// fresh connection.
		threadConn.remove();
		try {
			if (con != null) con.close();
		} catch (SQLException e) {
			log.error(e.getMessage(), e);
		}
	}

	public static void closeStmtRs(PreparedStatement stmt, ResultSet rs) {
		try {
			if (rs != null) rs.close();
			if (stmt != null) stmt.close();
		} catch (SQLException e) {
			log.error(e.getMessage(), e);
		}
	}
}
