/*
 * Read-only methods the web service selection view calls: posted form values, the chosen service's
 * name, path and ID, and edit permissions.
 */
package com.lansadex.portalpages.admin.editors.datasource;

public abstract interface IDataSourceSelectWebServiceModelRO
{
  public abstract String GetData(String name);

  public abstract String GetWebServiceName();

  public abstract String GetWebServicePath();

  public abstract int GetWebServiceID();

  public abstract boolean IsWebServiceChangeable();

  public abstract boolean IsWebServiceRemovable();
}
