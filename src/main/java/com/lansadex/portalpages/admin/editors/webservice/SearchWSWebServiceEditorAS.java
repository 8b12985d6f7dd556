/*
 * Registers an editor variant named OutgoingNetworkSearchWebServiceEditor; Create returns a new
 * instance on each call, and all other behaviour comes from WebServiceEditorAS.
 */
package com.lansadex.portalpages.admin.editors.webservice;

public class SearchWSWebServiceEditorAS extends WebServiceEditorAS
{
	public static final String STR_MVC_CLASS_NAME = "OutgoingNetworkSearchWebServiceEditor";

	// Public Interface
	// -----------------------------------------------------------------------------------------

	public Object Create()
	{
		return (new SearchWSWebServiceEditorAS());
	}

	public String GetName()
	{
		return (STR_MVC_CLASS_NAME);
	}

} // end class SearchWSWebServiceEditorAS
