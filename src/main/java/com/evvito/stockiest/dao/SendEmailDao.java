/*
 * Inserts one row into the send_email table from a SendEmailBean and stamps DATE_CREATED with the
 * JVM's current time, not a value from the bean. The caller owns the connection and any commit;
 * only the statement is closed.
 */
package com.evvito.stockiest.dao;

import com.evvito.stockiest.manager.ConnectionManager;
import com.evvito.stockiest.model.SendEmailBean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.util.Date;

public class SendEmailDao {
	
	private static final String TABLE_SEND_EMAIL = "send_email";
	
	public void insertSendEmail(Connection con, SendEmailBean sendEmailBean) throws Exception{
		PreparedStatement insertStmt = null;
		// i counts the placeholder index upwards from 1, so the setter calls must stay in the same
		// order as the column list: EMAIL_REF is 1 and OTHERS is 10.
		int i = 1;
		try{
			insertStmt = con.prepareStatement(
										new StringBuffer ("INSERT INTO ")
										.append(TABLE_SEND_EMAIL)
										.append(" (EMAIL_REF, DATE_CREATED, SENDER, RECIPIENT, ")
										.append("SUBJECT, BODY, ATTACHMENT1, STATUS, TRX_CODE, OTHERS) VALUES ")
										.append("(?,?,?,?,?,?,?,?,?,?)")
										.toString());
			insertStmt.setInt(i++, sendEmailBean.getEmailRefNo());
			insertStmt.setTimestamp(i++, new Timestamp(new Date().getTime()));
			insertStmt.setString(i++, sendEmailBean.getSender());
			insertStmt.setString(i++, sendEmailBean.getRecipient());
			insertStmt.setString(i++, sendEmailBean.getSubject());
			insertStmt.setString(i++, sendEmailBean.getBody());
			insertStmt.setString(i++, sendEmailBean.getAttachment1());
			insertStmt.setString(i++, sendEmailBean.getStatus());		
			insertStmt.setString(i++, sendEmailBean.getTrxCode());	
			insertStmt.setString(i++, sendEmailBean.getOthers());
				
			insertStmt.executeUpdate();
		}catch(Exception e){
			throw e;
		}finally{			
			ConnectionManager.closeStmtRs(insertStmt, null);
		}
	}
}
