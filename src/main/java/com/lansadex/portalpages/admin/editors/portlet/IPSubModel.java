package com.lansadex.portalpages.admin.editors.portlet;

import com.lansadex.server.IPTGadget;
import com.lansadex.server.IPTWebService;

/**
 * IPSubModel is essentially an interface for sub-models of the PortletModel
 * each PSubModel model must register itself with the PortletModel and
 * also have within it a link to the PortletModel
 */
public interface IPSubModel
{
	public void InitPModel(IPTGadget gadget);
	
	/**
	 * Name-based hook; the interface itself gives no contract beyond these signatures.
	 */
	public void DoTaskBeforePStore();

	public void DoTaskOnPModeUpdate(int nPMode);

	public void DoTaskOnWebServiceUpdate(IPTWebService wsNewWebService);
}
