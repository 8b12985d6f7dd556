package com.lansadex.portalpages.admin.editors.portlet.plugins;

import com.lansadex.portaluiinfrastructure.resultwrapper.PTObjectManagerQueryWrapper;

/**
 * Read only interface does not include methods to change the model.
 *
 */
public interface IPSelectTemplateModelRO {
	/**
	 * Returns the ID of the portlet template we should edit.
	 *
	 * @return int
	 */
	public int GetPortletTemplateID();

	/**
	 * Returns a list of available portlet templates to the authenticated user.
	 *
	 * @return PTObjectManagerQueryWrapper
	 */
	public PTObjectManagerQueryWrapper GetAvailableTemplates();

	/**
	 * Returns whether the "show header and footer" radio button should be selected.
	 *
	 * @return boolean
	 */
	public boolean GetShowHeaderAndFooter();

	/**
	 * Returns whether the free form radio button should be selected.
	 *
	 * @return boolean
	 */
	public boolean GetShowFreeForm();
}
