/*
 * Read-only view of the outgoing network search editor model, adding XUI, portal identity, web
 * service, user and group settings to the base editor model interface.
 */
package com.lansadex.portalpages.ext.providers.outgoingnetworksearch;

import com.lansadex.portaluiinfrastructure.editor.IObjEditorModelRO;

/**
 * Represents the read only interface for the OutgoingNSModel
 */
public interface IOutgoingNSModelRO extends IObjEditorModelRO
{
   public boolean GetXUIEnabled();
   public String GetThisPortalIdentity();
   public String GetPortalAuthPassword();
   public int GetWebServiceID();
   public Object[] GetUserNames();
   public Object[] GetUserGroups();
}
