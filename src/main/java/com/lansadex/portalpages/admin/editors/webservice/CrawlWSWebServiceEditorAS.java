/*
 * A web service editor variant that overrides only GetName, which returns "SOAPWebServiceEditor",
 * and Create, which returns a new instance of this subclass.
 */
package com.lansadex.portalpages.admin.editors.webservice;

public class CrawlWSWebServiceEditorAS extends WebServiceEditorAS
{
	public static final String STR_MVC_CLASS_NAME = "SOAPWebServiceEditor";

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public Object Create()
	{
		return new CrawlWSWebServiceEditorAS();
	}
}
