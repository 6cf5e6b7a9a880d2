/*
 * Static helpers covering string replacement and SQL literal quoting, zero-padded ID building, a
 * reversible character substitution (encry/decry), number formatting and rounding, date and
 * timestamp conversion, and month arithmetic. The class holds no mutable state. The only shared
 * data is the constant lookup tables, which encry and decry must both read the same way. The
 * two-decimal formatting paths go through formatTo2decimal, and getRoundingValue builds on
 * format2Decimal. Several parse helpers print the failure and return null instead of throwing.
 */
package com.evvito.stockiest.utils;

import java.net.URLEncoder;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MyUtil {
	/**
	 * Plain alphabet for encry/decry: 36 entries, indices 0 to maxSize. Only these characters
	 * survive encry, so lowercase letters and punctuation are dropped.
	 */
	private static final char[] charText = {'A','B','C','D','E','F','G','H','I','J','K','L','M','N','O','P','Q','R','S','T','U','V',
	'W','X','Y','Z','0','1','2','3','4','5','6','7','8','9'};
    /**
     * Substitute table, index-aligned with charText. It holds no hash character, which is what
     * lets decry tell a marker from a substitute.
     */
    private static final char[] symbol = {'d','.','k','*','-','+','!','@','j','_','w','<','v','[',']','=','h','i','$','^','a','b',
    'f','g','%','|',';','z','x','y','~','`','o','r','p','q'};
    private static final char hash = 'c';
    /**
     * Highest valid index of both tables, so each table needs exactly maxSize + 1 entries.
     */
    private static final int maxSize = 35;
    
	/**
	 * Replaces every occurrence, scanning left to right. For example, ("a'b", "'", "''") gives
	 * "a''b". Returns the input unchanged when oldStr is longer than it or equal to newStr.
	 */
	public static String replace(String oriStr, String oldStr, String newStr) 
	{
		if (oriStr == null) return oriStr;

		int fromInd  = 0;
		int oriLen   = oriStr.length();
		int oldLen   = oldStr.length();
		int newLen   = newStr.length();
		boolean finished = false;

		if (oldLen > oriLen) return oriStr;
		if(oldStr.equals(newStr)) return oriStr;

		while (fromInd != -1 && !finished) {
			fromInd = oriStr.indexOf(oldStr, fromInd);
			if (fromInd == -1) {
				finished = true;
			} else {
				oriStr = oriStr.substring(0, fromInd) + newStr + oriStr.substring(fromInd+oldLen);
				// Skipping past the inserted text stops a newStr that contains oldStr from being
				// matched again.
				fromInd += newLen;
			}
		}
		return oriStr;
	}
	
	public static String encodeURL(String oriStr)
	{
		// The single-argument URLEncoder.encode uses the platform default charset, so the output
		// can differ between machines.
		return URLEncoder.encode(oriStr);
	}
	
	/**
	 * Repeats padVal padLength times. A zero or negative length gives "".
	 */
	public static String genPad(String padVal, int padLength)
	{
		String tmpVal  = "";
		for (int i = 0; i < padLength; i++)
			tmpVal += padVal;
		return  tmpVal ;
	}

	/**
	 * Left-pads the trimmed number with zeros to seven characters, then prefixes it. For example,
	 * ("AB", "42") gives "AB0000042". A number longer than seven characters is kept whole, not
	 * truncated.
	 */
	public static String genCoyID(String prefixVal, String strCoyIDNum)
	{
		int  totalCoyIDLen  = 7;
		String tmpVal  = prefixVal;
		int         coyIDLen  = 0;

		strCoyIDNum = strCoyIDNum.trim();
		coyIDLen = strCoyIDNum.length();
		tmpVal += genPad("0", (totalCoyIDLen-coyIDLen)) + strCoyIDNum;
		return tmpVal;
	}
	
	/**
	 * Maps each character at index i of charText to symbol[i + length], where length is the
	 * trimmed input length. When the sum passes maxSize, it wraps by subtracting 36 and writes
	 * hash first. For example, with length 2, 'A' (index 0) emits symbol[2], while '9' (index 35)
	 * gives 37, wraps to 1, and emits hash then symbol[1].
	 */
	public static String encry(String value)
	{
		String tmpVal = "";
		if(value != null)
		{
			value = value.trim();
			int oriLen = value.length();
			int index1, index2, total;
			for(index1=0; index1 < oriLen; index1++)
			{
				total = 0;
				for(index2=0; index2 <= maxSize; index2++)
				{
					if (value.charAt(index1) == charText[index2])
					{
						total = index2 + oriLen;
						if(total > maxSize)
						{
							total = total-maxSize-1;
							tmpVal += hash; 
						}
						tmpVal += symbol[total];
					}
				}
			}
			return tmpVal;
		}
		return tmpVal;
	}
	
	/**
	 * Reverses encry. It recovers the input only when every original character was in charText,
	 * because count must equal the original length used as the shift.
	 */
	public static String decry(String value)
	{
		String tmpVal = "";
		int oriLen = 0;
		int count = 0, tot, s;
		if(value != null)
		{
			value = value.trim();
			oriLen = value.length();
			// Markers are excluded from count, since encry adds one without adding an input
			// character.
			for(int i=0; i<oriLen; i++)
			{
				if(value.charAt(i) != hash)
					count++;
			}
			
			int index1, j;
			for(index1=0; index1 < oriLen; index1++)
			{
				if(value.charAt(index1) == hash)
				{
					// the character after the marker holds the wrapped value
					index1++;
					for(j=0; j<=maxSize; j++)
					{
						if (value.charAt(index1) == symbol[j])
						{
							// Undoes the wrap. For example, for length 2, symbol index 1 after a
							// marker gives 35 + 1 - 2 + 1 = 35, which is '9'.
							tot = maxSize + j - count + 1;
							tmpVal += charText[tot];
							break;
						}
					}
				}
				else{
					for(s=0; s<=maxSize; s++)
					{
						if(value.charAt(index1) == symbol[s])
						{
							tot = s - count;
							tmpVal += charText[tot];
							break;
						}
					}
				}
			}
			
			return tmpVal;
		}
		return tmpVal;
	}

	/**
	 * overloaded FormatNumber method, user defines patterns
	 */
	public static String FormatNumber(double aValue, String aPattern)
	{
		DecimalFormat ldecFormat = new DecimalFormat(aPattern);
		return ldecFormat.format(aValue);
	}
 
	/**
	 * overloaded FormatNumber method, formats a double to 2 decimals
	 */
	public static String FormatNumber(double aValue)
	{
		return formatTo2decimal(String.valueOf(aValue));
	}

	/**
	 * overloaded FormatNumber method, formats a String to 2 decimals
	 */
	public static String FormatNumber(String aValue)
	{
		return formatTo2decimal(aValue);
	}

	/**
	 * Returns null, not an exception, when aValue does not parse as a double.
	 */
	public static String FormatNumber(String aValue, String aPattern)
	{
		String rtnStr = null;
	    try
	    {
	        rtnStr = FormatNumber(Double.parseDouble(aValue), aPattern);
	    }
	    catch (Exception e)
	    {
	    	System.err.println("CWC: FormatNumber(String, String) "+e.getMessage());
	    }
	    return rtnStr;
	}

	 /**
	  * Treats the last two characters as a fraction part and everything before the third-last
	  * character as the whole part. The separator in between is skipped. For example, "1234.56"
	  * formats 1234 with aPattern and 56 with aPattern1, joined by a space. Inputs shorter than
	  * three characters return null.
	  */
	 public static String FormatRussianNumber(String aValue, String aPattern, String aPattern1)
		{
			String rtnStr = null;
			double tmpValue = 0.0d;
			double tmpDigit = 0.0d;
		    try
		    {
		    	tmpValue = Double.parseDouble(aValue.substring(0,aValue.length()-3));
		    	tmpDigit = Double.parseDouble(aValue.substring(aValue.length()-2));
		        rtnStr = FormatNumber(tmpValue, aPattern);
		        rtnStr = rtnStr + " " + FormatNumber(tmpDigit, aPattern1);
		        System.out.println(rtnStr);
		    }
		    catch (Exception e)
		    {
		    	System.err.println("CWC: FormatRussianNumber(String, String) "+e.getMessage());
		    }
		    return rtnStr;
		}

	 /**
	  * Keeps length-3 characters plus "...", so a cut result is exactly length long. For example,
	  * ("Hello world", 8) gives "Hello...". Shorter values come back untrimmed. A length under 3
	  * makes substring throw.
	  */
	 public static String substring(String myValue, int length)
	 {
		 String tmpVal = myValue;
		 if (myValue != null)
		 {
			myValue = myValue.trim();
			if(myValue.length() >= length)
				tmpVal = myValue.substring(0, length-3) + "...";
		 }
		 return tmpVal;
	 }
	 
	 /**
	  * Builds an SQL string literal by doubling single quotes, so "O'Neil" becomes 'O''Neil'. Null
	  * or empty input gives the bare word null.
	  */
	 public static String getString(String myValue)
	 {
		 if(myValue != null && myValue.length()!=0)
		 	return "'" + replace(myValue, "'", "''") + "'";
		return "null" ;
	 }

	 public static String getUpperCaseString(String myValue)
	 {
		 return getString(myValue).toUpperCase();
	 }

	 public static String getNumeric(String myValue)
	 {
		 if(myValue != null && myValue.length()!=0)
		 	return  myValue;
		return null;
	 }

	 public static String fmtDate(Date dateValue)
	 {
		// Month names come from the default locale.
		return fmtDate(dateValue, "dd MMMM yyyy");
	 }

	 public static String fmtDate(Date dateValue, String datetimeFormat)
	 {
		 SimpleDateFormat formatter = new SimpleDateFormat(datetimeFormat);
		 return formatter.format(dateValue);
	 }

	 public static Date formatStr2Date(String dateStr, String inputFormat)
	 {
		 SimpleDateFormat dataBaseDate = null;
		 Date dt = null;
		 try
		 {
			 dataBaseDate = new SimpleDateFormat(inputFormat);
			 dt = dataBaseDate.parse(dateStr);
		 }
		 catch (Exception ex)
		 {
			 System.err.println("formatStr2Date(String, String, String) "+ex.getMessage());
			 return null;
		 }
		 return dt;
	 }
	 
	/**
	 * Rounds half away from zero. The 0.0001 nudge lifts binary values stored just below a half,
	 * so 1.005 becomes 100.51 and rounds to 101, giving "1.01". On the negative side the nudge
	 * makes Math.round, which rounds halves upward, go away from zero too. US symbols keep '.' as
	 * the separator, which format2Decimal needs to parse the result back. Null gives "0.00", and
	 * unparseable text is returned as given.
	 */
	private static String formatTo2decimal(String myvalue) {
		double tempVal = 0;
		String tempValStr =null;
		try {
			try {
					if (myvalue!=null) {
						tempVal = Double.parseDouble(myvalue);
	                    if (tempVal>0){
	                             tempVal +=0.0001;
	                    } else if(tempVal<0){
	                             tempVal -=0.0001;
	                    }
						tempVal = Math.round((tempVal*100));
	                    tempVal = tempVal/100;
	                    tempValStr = new DecimalFormat("##########0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(tempVal);
					} else {
						tempValStr = "0.00";
					}
				} catch (Exception e) {
					tempValStr = myvalue;
				}
			} catch (Throwable e) {
			}
		return tempValStr;
		}
	
	 public static Date string2Date(String dateStr,String datetimeFormat)
	 {
		 SimpleDateFormat dataBaseDate = null;
		 Date dt = null;
		 try
		 {
			 dataBaseDate = new SimpleDateFormat(datetimeFormat);
			 dt = dataBaseDate.parse(dateStr);
		 }
		 catch (Exception e)
		 {
			  System.err.println("string2Date() "+e.getMessage());
		 }
		 return dt;
	 }

	 public static Timestamp parseTimestamp(String s, String pattern) 
	 {
		 try {
			 SimpleDateFormat sdf = new SimpleDateFormat (pattern);
			 return s != null && s.length() > 0 ? new Timestamp (sdf.parse (s).getTime ()) : null;
		 }
		 catch(Exception ex) {
			 System.err.println("parseTimestamp(String, String) "+ex.getMessage());
			 return null;
		 }
	 }
	 
	 /**
	  * Rounds to the nearest 0.05 by the hundredths digit. Digits 1 to 2 go down to 0, 3 to 4 go
	  * up to 5, 6 to 7 go down to 5, and 8 to 9 go up to the next tenth. For example, 12.33 gives
	  * 12.35 and -12.33 gives -12.35. Digits 0 and 5 are left as they are.
	  */
	 public static double getRoundingValue(double myNum) throws Exception 
	    {
	        double remainder = 0;
	        double newNum = myNum;
	        
	        try
	        {
	        	// The remainder is rounded to two decimals first, because % on doubles leaves
	        	// binary noise that would miss the range checks.
	        	remainder = format2Decimal(newNum%0.1);
	        	
	            if (remainder > 0) {
	                if((remainder >= 0.01) && (remainder <= 0.02)) {
	                    newNum = newNum - remainder;
	                }
	                else if ((remainder >= 0.03) && (remainder <= 0.04)) {
	                    newNum = newNum + (0.05 - remainder);
	                }
	                else if ((remainder >= 0.06 ) && (remainder <= 0.07)) {
	                    newNum = newNum - (remainder - 0.05);
	                }
	                else if ((remainder >= 0.08 ) && (remainder <= 0.09)) {
	                    newNum = newNum + (0.1 - remainder);
	                }
	            }
	            else if (remainder < 0) {
	                if((remainder >= -0.02) && (remainder <= -0.01)) {
	                    newNum = newNum - remainder;
	                }
	                else if ((remainder >= -0.04) && (remainder <= -0.03)) {
	                    newNum = newNum + (-0.05 - remainder);
	                }
	                else if ((remainder >= -0.07 ) && (remainder <= -0.06)) {
	                    newNum = newNum - (remainder + 0.05);
	                }
	                else if ((remainder >= -0.09 ) && (remainder <= -0.08)) {
	                    newNum = newNum + (-0.1 - remainder);
	                }
	            } 
	        }
	        catch (Exception e)
	        {
	            System.out.println("Error in rounding! " + e.getMessage());
	        } 
	        return format2Decimal(newNum);

	    }
	 
	 public static double format2Decimal(double aValue)
	 {
		 return Double.parseDouble(formatTo2decimal(String.valueOf(aValue)));
	 }
	 
	
	 /**
	  * Returns the month genMonth months before month/year as MMyyyy. For example, month 3, year
	  * Y, genMonth 5 gives "10" followed by Y-1, and genMonth 20 gives "07" followed by Y-2. A
	  * month of 0 returns null. Parse errors are printed and rethrown.
	  */
	 public static String genTransMonthYear(int genMonth, String month, String year) throws Exception
	 {
		 String transMMyyyy = null;
		 String tempYear = null;
		 String tempMonth = null;
		 int orgMonth = 0, orgYear = 0, tmpMonth = 0, tmpYear = 0, dividedYear = 0;
		 try
		 {
			
			 if(genMonth == 0)
			 {
				 // With no offset the year is used as given, only the month is zero-padded.
				 if(month.length() > 1)
						transMMyyyy = month + year;
					else
						transMMyyyy = "0" + month + year;
			 }
			 else
			 {
			 tmpMonth  = Integer.parseInt(month);
			 tmpYear  = Integer.parseInt(year);
			 
			 if(tmpMonth != 0)
			 {
				 if((tmpMonth+12)>genMonth)
					 {
					 	orgMonth = tmpMonth-genMonth;
					 	dividedYear = 0;
					 }
				 else
					 {
					 	// Whole years in the offset are taken out here. The remaining months are
					 	// handled by the borrow below.
					 	dividedYear = genMonth/12;
					 	orgMonth = tmpMonth-(genMonth-(12*dividedYear));
					 }
				 	
				 if(orgMonth <=0)
				 	{
				 	 orgYear = (tmpYear-1)-dividedYear;
					 // A result of exactly 0 means December of the previous year.
					 if(orgMonth == 0)
						 orgMonth = 12;
					 else
						 {
						 	if((tmpMonth+12) >=genMonth)
						 		orgMonth = 12+tmpMonth-genMonth;
						 	else
						 		orgMonth = 12+tmpMonth-(genMonth-(12*dividedYear));
						 }
				 	}
				 else
				 	orgYear = tmpYear-dividedYear;
				 
				 tempYear = String.valueOf(orgYear);
				 tempMonth = String.valueOf(orgMonth);
				 if(tempMonth.length() > 1)
					 transMMyyyy = tempMonth + tempYear;
				 else
					 transMMyyyy = "0" + tempMonth + tempYear;
			 }
			 } 
		 }
		 catch (Exception e)
		 {
			 System.out.println("Error :  genTransMonthYear(String month, String Year) : "+e.getMessage());
			 throw e;
		 }
	  
		 return transMMyyyy;
	 }
	 
	 /*
	  * convert a date string from one format to another.
	  */
	 public static String reformatDateString(String argDate, String fromDateFormat, String toDateFormat) {
		 SimpleDateFormat dateFormatter = null;
		 try {
			 dateFormatter = new SimpleDateFormat(fromDateFormat);

			 Date utilDate = dateFormatter.parse(argDate);

			 dateFormatter = new SimpleDateFormat(toDateFormat);
			 return dateFormatter.format(utilDate);

		 } catch (ParseException e) {
			 // Only parse failures become null. An invalid pattern throws IllegalArgumentException
			 // out of the method.
			 return null;
		 }
	    }
}
