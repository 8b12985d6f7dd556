package com.lansadex.portalpages.ext.providers.outgoingnetworksearch;

/**
 * Represents the read only interface for the web service selection model
 */
public interface IOutgoingNSSelectWebServiceModelRO 
{
   /**
    * Getter-only interface, so code holding this type cannot change the web service selection.
    */
   public String GetWebServiceName();  
   public String GetWebServicePath();
   public String GetData(String strURL);
   public int GetWebServiceID();
   public boolean IsReadOnly();
}
