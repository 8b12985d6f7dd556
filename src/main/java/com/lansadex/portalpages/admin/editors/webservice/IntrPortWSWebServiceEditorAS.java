package com.lansadex.portalpages.admin.editors.webservice;

/**
 * A web service editor that differs from WebServiceEditorAS only in its registered name and in
 * Create returning this subclass.
 */
public class IntrPortWSWebServiceEditorAS extends WebServiceEditorAS
{

	public static final String STR_MVC_CLASS_NAME = "IntrPortWSWebServiceEditor";
	
	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

	public Object Create() {
		return new IntrPortWSWebServiceEditorAS();
	}
	
}
