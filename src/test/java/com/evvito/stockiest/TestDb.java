package com.evvito.stockiest;

import com.evvito.stockiest.common.CommonProperties;
import com.evvito.stockiest.manager.ConnectionManager;

import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * The tests' in-memory Derby database, built from the shipped schema file.
 */
public class TestDb {

	/** Drops the database, builds it again from schema.sql and runs the given statements. */
	public static void reset(String... rows) throws Exception {
		// The shared connection is closed first so the next getConn opens a fresh one on the
		// rebuilt database.
		ConnectionManager.closeConnection();
		try {
			// Derby reports even a successful drop by throwing an SQLException, so the catch below
			// is the normal path.
			DriverManager.getConnection(CommonProperties.getDbUrl().replace("create=true", "drop=true"));
		} catch (SQLException e) {
			// dropped, or not made yet
		}
		String schema = new String(TestDb.class.getResourceAsStream("/schema.sql").readAllBytes(), "UTF-8");
		// Splits on every semicolon, so schema.sql must not hold one inside a literal or comment;
		// the given rows run after the schema so their tables exist.
		List<String> sqls = new ArrayList<String>(List.of(schema.split(";")));
		sqls.addAll(List.of(rows));
		try {
			Statement stmt = ConnectionManager.getConn().createStatement();
			for (String sql : sqls) {
				// Blank pieces, such as the text after the last semicolon, are skipped.
				if (sql.trim().length() > 0) stmt.execute(sql);
			}
			stmt.close();
		} finally {
			ConnectionManager.closeConnection();
		}
	}

	/** The first row of a query, each column as a string; null when there is none. */
	public static List<String> row(String sql) throws Exception {
		try {
			ResultSet rs = ConnectionManager.getConn().createStatement().executeQuery(sql);
			if (!rs.next()) return null;
			List<String> row = new ArrayList<String>();
			for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
				row.add(rs.getString(i));
			}
			return row;
		} finally {
			// The connection is closed once the row is copied into strings, so callers never hold
			// an open result set.
			ConnectionManager.closeConnection();
		}
	}
}
