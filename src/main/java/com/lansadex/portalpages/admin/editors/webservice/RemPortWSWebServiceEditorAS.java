/*
 * Registers an editor variant named RemPortWSWebServiceEditor; Create returns a new instance on
 * each call, and all other behaviour comes from WebServiceEditorAS.
 */
package com.lansadex.portalpages.admin.editors.webservice;

public class RemPortWSWebServiceEditorAS extends WebServiceEditorAS
{
	public static final String STR_MVC_CLASS_NAME = "RemPortWSWebServiceEditor";

	// Public Interface
	// -----------------------------------------------------------------------------------------

	public Object Create()
	{
		return (new RemPortWSWebServiceEditorAS());
	}

	public String GetName()
	{
		return (STR_MVC_CLASS_NAME);
	}

} // end class RemPortWSWebServiceEditorAS
