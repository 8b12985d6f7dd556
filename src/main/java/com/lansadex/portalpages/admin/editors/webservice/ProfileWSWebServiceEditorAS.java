/*
 * Registers an editor variant named RPPWebServiceEditor; Create returns a new instance on each
 * call, and all other behaviour comes from WebServiceEditorAS.
 */
package com.lansadex.portalpages.admin.editors.webservice;

public class ProfileWSWebServiceEditorAS extends WebServiceEditorAS
{
	public static final String STR_MVC_CLASS_NAME = "RPPWebServiceEditor";

	// Public Interface
	// -----------------------------------------------------------------------------------------

	public Object Create()
	{
		return (new ProfileWSWebServiceEditorAS());
	}

	public String GetName()
	{
		return (STR_MVC_CLASS_NAME);
	}

} // end class ProfileWSWebServiceEditorAS
