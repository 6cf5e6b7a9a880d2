/*
 * Builds a forgot-password email for a stockist and stores it as a record through SendEmailDao. It
 * looks the stockist up and loads the locale's subject and body templates. It fills in the ID,
 * name and decrypted password, reserves a new email reference number and reads the sender from the
 * ADMIN_EMAIL parameter. It then inserts the record. The shared ConnectionManager connection is
 * closed in the finally block whatever the outcome.
 */
package com.evvito.stockiest.service.impl;

import com.evvito.stockiest.dao.ParameterDao;
import com.evvito.stockiest.dao.SendEmailDao;
import com.evvito.stockiest.manager.ConnectionManager;
import com.evvito.stockiest.model.SendEmailBean;
import com.evvito.stockiest.model.StockistBean;
import com.evvito.stockiest.service.EmailPasswordService;
import com.evvito.stockiest.service.KeyService;
import com.evvito.stockiest.service.StockistService;
import com.evvito.stockiest.utils.MyUtil;
import com.evvito.stockiest.utils.PropertyFileUtil;

import org.apache.log4j.Logger;

public class EmailPasswordServiceImpl implements EmailPasswordService {

	private Logger log = Logger.getLogger(EmailPasswordServiceImpl.class);
	private static final String TABLE_SEND_EMAIL = "send_email";
	private static final String TABLE_PARAM_FIELD_VALUE_ADMIN_EMAIL = "ADMIN_EMAIL";
	
	@Override
	public void genForgotPasswordEmail(String stockistID, String locale, String countryCode) throws Exception {

		StockistService stockistService = new StockistServiceImpl();
		KeyService keyService = new KeyServiceImpl();
		ParameterDao paramDao = new ParameterDao();
		SendEmailDao sendEmailDao = new SendEmailDao();

		try {
			// The empty second argument and the false flag are passed as they stand. A null result
			// means no stockist was found: only a debug line is logged and the method returns
			// normally.
			StockistBean bean = stockistService.getStockistBean(stockistID, "", countryCode, false);
			if (bean != null) {
				PropertyFileUtil propertyFileUtil = PropertyFileUtil.getPropertyContent("EmailForgotPassword", locale);
				String subject = getSubject(propertyFileUtil, bean.getStockistID());
				String content = getContent(propertyFileUtil, bean);
				// getKeysByTableName closes the shared connection before it returns, so the sender
				// lookup below calls getConn again instead of reusing an earlier handle.
				int emailRefNo = keyService.getKeysByTableName(TABLE_SEND_EMAIL);
				String sender = paramDao.getNextParameterValueByName(ConnectionManager.getConn(),
						TABLE_PARAM_FIELD_VALUE_ADMIN_EMAIL);
				SendEmailBean sendEmailBean = prepareSendEmailBean(subject, content, emailRefNo, bean.getEmail(),
						sender);
				sendEmailDao.insertSendEmail(ConnectionManager.getConn(), sendEmailBean);
			} else {
				log.debug(new StringBuilder("Invalid stockist ID[").append(stockistID).append("]").toString());
			} 
		} catch (Exception e) {
			throw e;
		} finally {
			ConnectionManager.closeConnection();
		}
	}

	private String getSubject(PropertyFileUtil propertyFileUtil, String stockistID) throws Exception  {
		String subject = propertyFileUtil.getStringFromXml("subject");
		subject = replace(subject, "{ID}", stockistID);
	    return subject;
	}
	
	private String getContent(PropertyFileUtil propertyFileUtil, StockistBean bean) throws Exception  {
		String content = propertyFileUtil.getStringFromXml("content");
		content = replace(content, "{NAME}", bean.getStockistName());
		// The stored password is decrypted so that the email body carries it as readable text.
		content = replace(content, "{PASSWORD}", MyUtil.decry(bean.getPassword()));  
		return content;
	}
	
	private SendEmailBean prepareSendEmailBean(String subject, String content, int emailRefNo, String email, String sender) throws Exception {
		SendEmailBean sendEmailBean = new SendEmailBean();
		sendEmailBean.setEmailRefNo(emailRefNo);
		sendEmailBean.setSender(sender);
		sendEmailBean.setRecipient(email);
		sendEmailBean.setSubject(subject);
		sendEmailBean.setBody(content);
		// Every record created here carries this same fixed transaction code.
		sendEmailBean.setTrxCode("2170");
		return sendEmailBean;
	}
	
	// Replaces every occurrence of match in s; any failure yields an empty string
	private static String replace(String s, String match, String repl) {
		StringBuffer sb = new StringBuffer("");
		try {
			// For example, with s "Hi {ID}!", match "{ID}" and repl "A1": indexOf finds 3, so "Hi
			// " and "A1" are appended and p becomes 3+4=7. The next search returns -1, the tail
			// "!" is appended, and the result is "Hi A1!".
			for (int p = 0; p < s.length(); p += match.length()) {
				int oldp = p;
				p = s.indexOf(match, p);
				if (p == -1) {
					sb.append(s.substring(oldp));
					break;
				}
				sb.append(s.substring(oldp, p));
				sb.append(repl);
			}
		} catch (Exception e) {}
		return sb.toString();
	}
	
}
