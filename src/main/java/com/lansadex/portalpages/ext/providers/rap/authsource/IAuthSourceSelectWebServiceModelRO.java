/*
 * Read-only face of the web service selection model that the selection view uses to render the
 * section.
 */
package com.lansadex.portalpages.ext.providers.rap.authsource;

public interface IAuthSourceSelectWebServiceModelRO 
{
	  public String GetData(String name);

	  public String GetWebServiceName();
	  
	  public String GetWebServicePath();

	  public int GetWebServiceID();

	  public boolean IsReadOnly();
}
