/*
 * Holds constants shared by the web provider: property bag key names, crawl flag bits, length
 * limits, timeouts and HTTP defaults. The crawl flags are single bits combined in the integer
 * stored under PTC_WEB_CFLAGS. The crawler views test them with a bitwise AND, so each flag is
 * read independently of the others.
 */
package com.lansadex.portalpages.ext.providers.www;

import com.lansadex.portaluiinfrastructure.classtypedescriptors.providerframework.AExtensibilityConstants;

public abstract class AWWWProviderConstants extends AExtensibilityConstants
{
	//portions of strings stored in property bags
	public static final String PT_PROPBAG_WEB_USER_LOGIN = "PTC_WEB_LOGIN";
	public static final String PT_PROPBAG_WEB_PASSWORD = "PTC_WEB_PASS";
	public static final String PT_PROPBAG_WEB_PROXY = "PTC_WEB_PROXY";
	public static final String PT_PROPBAG_WEB_BYPASS_PROXY = "PTC_WEB_BYPASS";

	public static final String PT_PROPBAG_WEB_ADDRESSES = "PTC_WEB_ADDR";

	public static final String PT_PROPBAG_WEB_PROXY_USER_LOGIN = "PTC_WEB_PR_LOGIN";
	public static final String PT_PROPBAG_WEB_PROXY_PASSWORD = "PTC_WEB_PR_PASS";

	public static final String PT_PROPBAG_WEB_POST_URL = "PTC_WEB_PURL";
	public static final String PT_PROPBAG_WEB_POST_DATA = "PTC_WEB_PDATA";
	public static final String PT_PROPBAG_WEB_LOGIN_URL = "PTC_WEB_LURL";
	public static final String PT_PROPBAG_WEB_HEADERS = "PTC_WEB_HDRS";
	public static final String PT_PROPBAG_WEB_FRAME_URL = "PTC_WEB_FURL";
	public static final String PT_PROPBAG_WEB_TIMEOUT = "PTC_WEB_TIME";

	public static final String PT_PROPBAG_WEB_EXCLUSION_LIST = "PTC_WEB_LIST";
	public static final String PT_PROPBAG_WEB_INCLUSION_LIST = "PTC_WEB_ILIST";
	public static final String PT_PROPBAG_WEB_CRAWL_SCRIPT = "PTC_WEB_CSCRIPT";
	public static final String PT_PROPBAG_WEB_CRAWL_FLAGS = "PTC_WEB_CFLAGS";

	/**
	 * Each flag is a distinct bit, so they can be ORed together; for example 0x000A sets both
	 * CRAWL_EXCLUDED_URL and DO_NOT_INDEX_TOPLEVEL, and IGNORE_ROBOT_EXCLUSIONS stays clear.
	 */
	public static final int IGNORE_ROBOT_EXCLUSIONS = 0x0001;
	public static final int CRAWL_EXCLUDED_URL = 0x0002;
	public static final int DO_NOT_INDEX_TOPLEVEL = 0x0008;

	public static final int MAX_STRING_LEN = 255;
	public static final int MAX_ERR_MESSAGE = 128;
	public static final int SAFE_URL_LEN = 64;
	public static final int MAX_LIST_LEN = 2048;

	/**
	 * SERVER_TIMEOUT evaluates to 300 and SCRIPT_EXEC_TIMEOUT evaluates to 15000.
	 */
	public static final int SERVER_TIMEOUT = 5 * 60;
	public static final int UI_TIMEOUT = 20;
	public static final int SCRIPT_EXEC_TIMEOUT = 15 * 1000;

	public static final String g_sSecureHttp = "https:'";
	public static final String g_sHttp = "http://";
	public static final int STANDARD_PORT = 80;
	public static final int STANDARD_SECURE_PORT = 443;
	public static final String g_sAgentName = "lansadex";
	/**
	 * Every header line, the last included, ends in CRLF, so another header block such as
	 * g_sPostHeader can be appended directly after it.
	 */
	public static final String g_sDefaultLoginHeaders = "User-Agent: Mozilla/4.0 (compatible; MSIE 5.5 compatible; Lansadex 4.5WS; Windows NT 5.0)\r\nAccept: */*\r\nAccept-Language: en-us\r\n";
	public static final String g_sPostHeader = "Content-Type:application/x-www-form-urlencoded\r\n";

	public static final String g_sScriptMask = "sed";

}
