package com.lansadex.portalpages.admin.editors.portlet.plugins;

/**
 * PChooseModelRO: Read only interface does not include the data from web service
 */
public interface IPChooseModelRO
{
	/**
	 * Returns variable data
	 * 
	 * @param strParam id of variable
	 * 
	 * @return variable data
	 */
	public String GetData(String strParam);
	
	/**
	 * In PChooseModel this is -1 until a creation mode has been saved.
	 */
	public int GetNextPMode();
	
	/**
	 * PChooseModel returns an empty string, never null, when no template is chosen.
	 */
	public String GetPortletTemplateName();
}
