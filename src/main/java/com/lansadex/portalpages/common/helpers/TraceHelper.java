/*
 * Static wrappers around one debug logger for the Portal_Common component, plus a dump of form
 * data to that log. TraceQueryString writes each name with its first value, then any extra values
 * as name#index=value, all on one line.
 */
package com.lansadex.portalpages.common.helpers;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;

/**
 * This class provides utility functions for generating trace information
 */
public class TraceHelper
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Common"),"com.lansadex.portalpages.common.helpers.TraceHelper");

	
	public static boolean Enabled()
	{
		return log.IsDebugEnabled();
	}
	
	public static void Trace(String s)
	{
		log.Debug(s);
	}
	
	/**
	 * Write out the query string name/value pairs to the debug log
	 * when debug logging is enabled
	 */
	public static void TraceQueryString(XPHashtable _htFormData)
	{
		try {
			// Returning early avoids building the string when debug logging is off.
			if (!Enabled())
				return;
			XPStringBuilder sb = new XPStringBuilder();
			sb.Append("Query String: ");
			IXPEnumerator keys = _htFormData.GetKeys();
			IXPEnumerator values = _htFormData.GetElements();
			
			while (keys.MoveNext())
			{
				// Keys and values are walked in step, which relies on the table enumerating both
				// in the same order.
				values.MoveNext();
				// Example: a=[x,y] is written as "a=x a#1=y ".
				sb.Append(keys.GetCurrent()).Append('=').Append(((String[])values.GetCurrent())[0]).Append(' ');
				String[] moreValues = (String[])values.GetCurrent();
				for (int i = 1; i < moreValues.length; ++i)
				{
					sb.Append(keys.GetCurrent()).Append('#').Append(i).Append('=').Append(moreValues[i]).Append(' ');
				}
			}
			Trace(sb.ToString());
			
		} catch (Exception e) {
			Trace("TraceQueryString failed");
		}
		
	}
}
