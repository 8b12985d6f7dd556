/*
 * Read-only view of the web service selection model: posted form data by name, the chosen
 * service's name, path and ID, and whether the choice is locked.
 */
package com.lansadex.portalpages.ext.providers.rap.profilesource;

public abstract interface IProfileSourceSelectWebServiceModelRO
{
    public abstract String GetData(String name);

    public abstract String GetWebServiceName();

    public abstract String GetWebServicePath();

    public abstract int GetWebServiceID();

    public abstract boolean IsReadOnly();
}
